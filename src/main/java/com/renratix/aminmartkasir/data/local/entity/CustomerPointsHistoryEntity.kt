/*
 * Room table of point entries, each tied to one customer and optionally to one sale, with a points
 * amount, a type as text, optional notes and a creation time.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a customer deletes its entries, but deleting a sale keeps them with saleId set to null.
 * Both key columns are indexed.
 */
@Entity(
    tableName = "customer_points_history",
    foreignKeys = [
        ForeignKey(
            entity = CustomerEntity::class,
            parentColumns = ["id"],
            childColumns = ["customerId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = SaleEntity::class,
            parentColumns = ["id"],
            childColumns = ["saleId"],
            onDelete = ForeignKey.SET_NULL
        )
    ],
    indices = [Index("customerId"), Index("saleId")]
)
data class CustomerPointsHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val customerId: Long,
    val saleId: Long? = null,
    val points: Int,
    val type: String,
    val notes: String? = null,
    val createdAt: String? = currentTimestamp()
)
