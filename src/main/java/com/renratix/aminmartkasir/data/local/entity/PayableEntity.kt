/*
 * Room table of amounts owed, each with a due date and a status as text, optionally linked to a
 * purchase and to a supplier, with the supplier also kept as text.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the linked purchase or the linked supplier deletes the payable. A null key links
 * nothing, so SQLite does not check it.
 */
@Entity(
    tableName = "payables",
    foreignKeys = [
        ForeignKey(
            entity = PurchaseEntity::class,
            parentColumns = ["id"],
            childColumns = ["purchaseId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = SupplierEntity::class,
            parentColumns = ["id"],
            childColumns = ["supplierId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("purchaseId"), Index("supplierId")]
)
data class PayableEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val purchaseId: Long? = null,
    val supplierId: Long? = null,
    val supplier: String? = null,
    val amount: Double,
    val dueDate: String? = null,
    val status: String
)
