/*
 * Declares the expense operations; ExpenseDao_Impl implements them with Room on the expenses
 * table, and its getTotalExpensesByDateRange sums every row.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.ExpenseEntity

interface ExpenseDao {
    fun getAllExpenses(): Flow<List<ExpenseEntity>>

    suspend fun insert(expense: ExpenseEntity): Long

    suspend fun update(expense: ExpenseEntity)

    suspend fun delete(expense: ExpenseEntity)

    /**
     * Null when there are no expenses.
     */
    suspend fun getTotalExpensesByDateRange(): Double?
}
