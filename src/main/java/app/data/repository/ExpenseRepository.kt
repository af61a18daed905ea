/*
 * Forwards expense inserts, updates and deletes to its DAO, and exposes all expenses as a flow
 * plus a one-shot total.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.ExpenseDao
import com.renratix.aminmartkasir.data.local.entity.ExpenseEntity
import kotlinx.coroutines.flow.Flow

class ExpenseRepository(
    private val expenseDao: ExpenseDao
) {
    val expenses: Flow<List<ExpenseEntity>> = expenseDao.getAllExpenses()
    
    suspend fun insertExpense(expense: ExpenseEntity): Long {
        return expenseDao.insert(expense)
    }
    
    suspend fun updateExpense(expense: ExpenseEntity) {
        expenseDao.update(expense)
    }
    
    suspend fun deleteExpense(expense: ExpenseEntity) {
        expenseDao.delete(expense)
    }
    
    /**
     * A null total from the DAO is reported as 0.0, so callers always get a number.
     */
    suspend fun getTotalExpenses(): Double {
        return expenseDao.getTotalExpensesByDateRange() ?: 0.0
    }
}
