/*
 * Exposes the stored expenses, sorted newest first, together with their sum. Both are kept as
 * eagerly started StateFlows tied to viewModelScope. Adding, editing and deleting go straight to
 * the repository, and the lists update through the same flow.
 */
package app.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ExpenseRepository
import com.renratix.aminmartkasir.data.local.entity.ExpenseEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Expenses newest first (by createdAt, then id) and their total.
 */
class ExpenseViewModel(
    private val expenseRepository: ExpenseRepository
) : ViewModel() {

    /**
     * A null createdAt sorts as "", which puts it after any non-empty value in descending order.
     * Equal dates are ordered by id, highest first.
     */
    val expenses: StateFlow<List<ExpenseEntity>> = expenseRepository.expenses
        .map { list ->
            list.sortedWith(
                compareByDescending<ExpenseEntity> { it.createdAt ?: "" }.thenByDescending { it.id }
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Derived from the sorted list, so the total always matches what is shown.
     */
    val totalExpenses: StateFlow<Double> = expenses
        .map { list -> list.sumOf { it.amount } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0.0)

    fun addExpense(category: String, amount: Double, notes: String?) {
        viewModelScope.launch {
            expenseRepository.insertExpense(
                ExpenseEntity(
                    category = category,
                    amount = amount,
                    notes = notes?.takeIf { it.isNotBlank() }
                )
            )
        }
    }

    fun updateExpense(expense: ExpenseEntity) {
        viewModelScope.launch {
            expenseRepository.updateExpense(expense)
        }
    }

    fun deleteExpense(expense: ExpenseEntity) {
        viewModelScope.launch {
            expenseRepository.deleteExpense(expense)
        }
    }
}
