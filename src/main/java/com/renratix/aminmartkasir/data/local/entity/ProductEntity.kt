/*
 * Room table of products. Each has unit and package prices for buying and selling, package
 * quantities, a discount, the current stock, an optional code, and creation and update times.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "products")
data class ProductEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val code: String? = null,
    val name: String,
    val purchasePrice: Double,
    val purchasePackagePrice: Double,
    val purchasePackageQty: Int,
    val sellingPrice: Double,
    val packagePrice: Double,
    val packageQty: Int,
    val discount: Double,
    val stock: Int,
    val createdAt: String? = currentTimestamp(),
    val updatedAt: String? = null
)
