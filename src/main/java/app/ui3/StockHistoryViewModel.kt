package app.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.StockHistoryRepository
import com.renratix.aminmartkasir.data.local.entity.StockHistoryEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Stock history rows, newest first (the DAO orders them by createdAt, then id, descending).
 */
class StockHistoryViewModel(
    stockHistoryRepository: StockHistoryRepository
) : ViewModel() {

    val stockHistory: StateFlow<List<StockHistoryEntity>> = stockHistoryRepository.allStockHistory
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
