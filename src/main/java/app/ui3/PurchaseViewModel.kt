/*
 * Turns repository flows into eagerly started StateFlows for a purchase report. The total is
 * derived from the purchase list itself, and the supplier count comes from its own repository
 * flow.
 */
package app.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.PurchaseRepository
import app.data.repository.SupplierPurchaseRepository
import com.renratix.aminmartkasir.data.local.entity.PurchaseEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Read-only purchase report: the purchases, their sum and the number of suppliers.
 */
class PurchaseViewModel(
    private val purchaseRepository: PurchaseRepository,
    private val supplierPurchaseRepository: SupplierPurchaseRepository
) : ViewModel() {

    val purchases: StateFlow<List<PurchaseEntity>> = purchaseRepository.purchases
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Sums each purchase's total, e.g. 250000 and 125000 give 375000. An empty list gives 0.0.
     */
    val totalPurchases: StateFlow<Double> = purchases
        .map { list -> list.sumOf { it.total } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0.0)

    val supplierCount: StateFlow<Int> = supplierPurchaseRepository.supplierCount
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)
}
