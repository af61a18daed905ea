/*
 * Room table of receivables, each with a due date and a status as text, optionally linked to a
 * sale and to a customer.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the linked sale or the linked customer deletes the receivable. A null key is not
 * checked, and both key columns are indexed.
 */
@Entity(
    tableName = "receivables",
    foreignKeys = [
        ForeignKey(
            entity = SaleEntity::class,
            parentColumns = ["id"],
            childColumns = ["saleId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = CustomerEntity::class,
            parentColumns = ["id"],
            childColumns = ["customerId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("saleId"), Index("customerId")]
)
data class ReceivableEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val saleId: Long? = null,
    val customerId: Long? = null,
    val amount: Double,
    val dueDate: String? = null,
    val status: String
)
