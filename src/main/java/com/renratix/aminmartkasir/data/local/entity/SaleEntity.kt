/*
 * Room table of sales with total, paid and change amounts, points earned and redeemed, and
 * optional customer and payment method ids that are plain columns, not foreign keys.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sales")
data class SaleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val customerId: Long? = null,
    val paymentMethodId: Long? = null,
    val total: Double,
    val paid: Double,
    val change: Double,
    val pointsEarned: Int,
    val pointsRedeemed: Int,
    val createdAt: String? = currentTimestamp()
)
