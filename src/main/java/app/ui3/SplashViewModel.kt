package app.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ShopProfileRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The shop's name from the profile, or DEFAULT_TITLE when none (or a blank one) is saved.
 */
class SplashViewModel(
    private val shopProfileRepository: ShopProfileRepository
) : ViewModel() {

    val shopName: StateFlow<String> = shopProfileRepository.shopProfile
        .map { profile -> profile?.name?.takeIf { it.isNotBlank() } ?: DEFAULT_TITLE }
        .stateIn(viewModelScope, SharingStarted.Eagerly, DEFAULT_TITLE)

    companion object {
        const val DEFAULT_TITLE = "Kasir"
    }
}
