/*
 * Room table of digital products, with category and provider kept as plain text, a nominal value,
 * cost and selling prices, and a creation time.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "digital_products")
data class DigitalProductEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val category: String,
    val provider: String,
    val name: String,
    val nominal: Double,
    val costPrice: Double,
    val sellingPrice: Double,
    val createdAt: String? = currentTimestamp()
)
