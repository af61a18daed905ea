/*
 * Exposes stored sales, their count and their summed total as eagerly started StateFlows, and
 * hands out item flows per sale on request.
 */
package app.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.SaleRepository
import com.renratix.aminmartkasir.data.local.entity.SaleEntity
import com.renratix.aminmartkasir.data.local.entity.SaleItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Stored sales, newest first (the DAO orders them by id descending), with their count and total.
 */
class SalesHistoryViewModel(
    private val saleRepository: SaleRepository
) : ViewModel() {

    val sales: StateFlow<List<SaleEntity>> = saleRepository.sales
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The count comes from its own repository flow, not from the size of sales.
     */
    val saleCount: StateFlow<Int> = saleRepository.saleCount
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val totalSales: StateFlow<Double> = sales.map { list -> list.sumOf { it.total } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0.0)

    /**
     * Returns the repository flow as is, without caching or sharing it.
     */
    fun getSaleItems(saleId: Long): Flow<List<SaleItemEntity>> {
        return saleRepository.getSaleItemsBySaleId(saleId)
    }
}
