/*
 * Room table of expenses: a category, an amount, optional notes and a creation time that defaults
 * to now.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "expenses")
data class ExpenseEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val category: String,
    val amount: Double,
    val notes: String? = null,
    val createdAt: String? = currentTimestamp()
)
