/*
 * Room table of digital sales to a phone number. Each row stores the provider, the cost and
 * selling prices, the profit, the amount paid and a creation time.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "phone_history")
data class PhoneHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val category: String,
    val phoneNumber: String? = null,
    val customerName: String? = null,
    val provider: String? = null,
    val amount: Double,
    val costPrice: Double,
    val sellingPrice: Double,
    val profit: Double,
    val notes: String? = null,
    val paid: Double,
    val createdAt: String? = currentTimestamp()
)
