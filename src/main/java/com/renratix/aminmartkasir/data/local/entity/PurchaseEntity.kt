/*
 * Room table of purchases: a total, a creation time, and the supplier kept both as an optional
 * link and as text.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the supplier sets supplierId to null, while the purchase and its supplier text stay.
 */
@Entity(
    tableName = "purchases",
    foreignKeys = [
        ForeignKey(
            entity = SupplierEntity::class,
            parentColumns = ["id"],
            childColumns = ["supplierId"],
            onDelete = ForeignKey.SET_NULL
        )
    ],
    indices = [Index("supplierId")]
)
data class PurchaseEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val supplierId: Long? = null,
    val supplier: String? = null,
    val total: Double,
    val createdAt: String? = currentTimestamp()
)
