package app.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.PaymentMethodRepository
import app.data.repository.ShopProfileRepository
import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity
import com.renratix.aminmartkasir.data.local.entity.ShopProfileEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Shop profile (one stored row) and the payment methods list.
 */
class SettingsViewModel(
    private val shopProfileRepository: ShopProfileRepository,
    private val paymentMethodRepository: PaymentMethodRepository
) : ViewModel() {

    // Serializes saves so two quick saves cannot both see "no profile" and insert twice.
    private val saveMutex = Mutex()

    val shopProfile: StateFlow<ShopProfileEntity?> = shopProfileRepository.shopProfile
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val paymentMethods: StateFlow<List<PaymentMethodEntity>> = paymentMethodRepository.paymentMethods
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Inserts the profile when none is stored, otherwise updates the stored row (its id is kept).
     */
    fun saveShopProfile(profile: ShopProfileEntity) {
        viewModelScope.launch {
            saveMutex.withLock {
                val stored = shopProfileRepository.getShopProfileOnce()
                if (stored == null) {
                    shopProfileRepository.insertShopProfile(profile.copy(id = 0))
                } else {
                    shopProfileRepository.updateShopProfile(profile.copy(id = stored.id))
                }
            }
        }
    }

    fun deletePaymentMethod(paymentMethod: PaymentMethodEntity) {
        viewModelScope.launch {
            paymentMethodRepository.deletePaymentMethod(paymentMethod)
        }
    }
}
