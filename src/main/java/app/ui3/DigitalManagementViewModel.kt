/*
 * Sells digital products and edits their categories and products. Three collectors started in init
 * keep the state current: the category list, a private cache of all products, and the phone
 * history. The visible products list is always recomputed from that cache for the selected
 * category name. A purchase is validated against the state snapshot and then inserted as a phone
 * history row in a coroutine, with success or failure written to successMessage or error. Edits go
 * straight to the repositories, and the resulting lists come back through the collectors rather
 * than being changed here.
 */
package app.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.DigitalCategoryRepository
import app.data.repository.DigitalProductRepository
import app.data.repository.PhoneHistoryRepository
import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity
import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the digital screens. products holds only the selected category's products, and
 * phoneHistory holds every stored transaction, newest first.
 */
data class DigitalTransactionUiState(
    val categories: List<String> = emptyList(),
    val digitalCategories: List<DigitalCategoryEntity> = emptyList(),
    val selectedCategory: String? = null,
    val products: List<DigitalProductEntity> = emptyList(),
    val selectedProvider: String? = null,
    val isLoading: Boolean = true,
    val phoneHistory: List<PhoneHistoryEntity> = emptyList(),
    val isHistoryLoaded: Boolean = false,
    val targetNumber: String = "",
    val transactionNote: String = "",
    val paidAmount: String = "",
    val error: String? = null,
    val successMessage: String? = null,
    val isProcessing: Boolean = false,
    val lastProcessedTransaction: PhoneHistoryEntity? = null
)

/**
 * Sells digital products (each sale is a phone_history row) and manages digital categories and
 * products.
 */
class DigitalManagementViewModel(
    private val digitalProductRepository: DigitalProductRepository,
    private val digitalCategoryRepository: DigitalCategoryRepository,
    private val phoneHistoryRepository: PhoneHistoryRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(DigitalTransactionUiState())
    val uiState: StateFlow<DigitalTransactionUiState> = _uiState.asStateFlow()

    /**
     * Every product from the latest repository emission. productsOf filters this list, so until
     * the first emission arrives each category shows no products.
     */
    private var allProducts: List<DigitalProductEntity> = emptyList()

    init {
        viewModelScope.launch {
            digitalCategoryRepository.categories.collect { list ->
                _uiState.update { state ->
                    val names = list.map { it.name }
                    // A selection that no longer exists falls back to the first category.
                    val selected = state.selectedCategory?.takeIf { it in names } ?: names.firstOrNull()
                    // The provider is kept only if the selection survived. For example, if "Pulsa"
                    // was selected and disappears from the list, the first category is selected
                    // and selectedProvider becomes null.
                    state.copy(
                        categories = names,
                        digitalCategories = list,
                        selectedCategory = selected,
                        selectedProvider = if (selected == state.selectedCategory) state.selectedProvider else null,
                        products = productsOf(selected)
                    )
                }
            }
        }
        viewModelScope.launch {
            digitalProductRepository.products.collect { list ->
                allProducts = list
                // isLoading turns false on the first product emission; category emissions don't
                // change it.
                _uiState.update { it.copy(products = productsOf(it.selectedCategory), isLoading = false) }
            }
        }
        viewModelScope.launch {
            // isHistoryLoaded tells an empty history apart from one that hasn't loaded yet.
            phoneHistoryRepository.phoneHistory.collect { list ->
                _uiState.update { it.copy(phoneHistory = list, isHistoryLoaded = true) }
            }
        }
    }

    /**
     * Products belong to a category by exact, case-sensitive equality between their category
     * string and the category name.
     */
    private fun productsOf(category: String?): List<DigitalProductEntity> =
        if (category == null) emptyList() else allProducts.filter { it.category == category }

    fun selectCategory(category: String) {
        _uiState.update {
            // Switching category always clears the provider filter and refilters the cached
            // products.
            it.copy(selectedCategory = category, selectedProvider = null, products = productsOf(category))
        }
    }

    fun selectProvider(provider: String?) {
        _uiState.update { it.copy(selectedProvider = provider) }
    }

    fun onPhoneNumberChanged(value: String) {
        _uiState.update { it.copy(targetNumber = value) }
    }

    fun onTransactionNoteChanged(value: String) {
        _uiState.update { it.copy(transactionNote = value) }
    }

    fun onPaymentAmountChanged(value: String) {
        _uiState.update { it.copy(paidAmount = value) }
    }

    /**
     * Stores the sale of product paid with paid. A payment under the selling price is refused.
     */
    fun onPurchaseClicked(product: DigitalProductEntity, paid: Double) {
        val state = _uiState.value
        // Ignores another purchase while one is being saved. isProcessing is set further down,
        // before the launch.
        if (state.isProcessing) return
        // For example, with a price of 12000 and a payment of 10000, the error reads "Pembayaran
        // kurang Rp 2.000" and nothing is stored.
        if (paid < product.sellingPrice) {
            _uiState.update {
                it.copy(error = "Pembayaran kurang ${CurrencyFormatter.format(product.sellingPrice - paid)}", successMessage = null)
            }
            return
        }
        _uiState.update { it.copy(isProcessing = true, error = null, successMessage = null) }
        // Built from the snapshot taken at entry. A blank number or note is stored as null, and
        // profit is the selling price minus the cost, e.g. 12000 − 11000 = 1000.
        val history = PhoneHistoryEntity(
            category = product.category,
            phoneNumber = state.targetNumber.trim().ifBlank { null },
            customerName = null,
            provider = product.provider,
            amount = product.nominal,
            costPrice = product.costPrice,
            sellingPrice = product.sellingPrice,
            profit = product.sellingPrice - product.costPrice,
            notes = state.transactionNote.trim().ifBlank { null },
            paid = paid
        )
        viewModelScope.launch {
            try {
                // The returned row id is put into lastProcessedTransaction, so that copy carries
                // its real id.
                val id = phoneHistoryRepository.insertPhoneHistory(history)
                _uiState.update {
                    // The change shown is the payment minus the price, e.g. 15000 − 12000 gives
                    // "Kembalian: Rp 3.000". The input fields are cleared only on success.
                    it.copy(
                        isProcessing = false,
                        successMessage = "Transaksi ${product.name} berhasil. Kembalian: ${CurrencyFormatter.format(paid - product.sellingPrice)}",
                        lastProcessedTransaction = history.copy(id = id),
                        targetNumber = "",
                        transactionNote = "",
                        paidAmount = ""
                    )
                }
            } catch (e: Exception) {
                // On failure the typed number, note and payment stay in place.
                _uiState.update { it.copy(isProcessing = false, error = "Transaksi gagal: ${e.message}") }
            }
        }
    }

    /**
     * State isn't touched on success; the products collector brings the edited row back into the
     * lists.
     */
    fun updateProduct(product: DigitalProductEntity) {
        viewModelScope.launch {
            try {
                digitalProductRepository.updateProduct(product)
            } catch (e: Exception) {
                _uiState.update { it.copy(error = "Gagal memperbarui produk: ${e.message}") }
            }
        }
    }

    /**
     * A null product does nothing.
     */
    fun deleteProduct(product: DigitalProductEntity?) {
        if (product == null) return
        viewModelScope.launch {
            try {
                digitalProductRepository.deleteProduct(product)
            } catch (e: Exception) {
                _uiState.update { it.copy(error = "Gagal menghapus produk: ${e.message}") }
            }
        }
    }

    /**
     * Adds a product to the selected category. Returns false, with an error, when it is refused.
     */
    fun addProduct(name: String, provider: String, nominal: Double, costPrice: Double, sellingPrice: Double): Boolean {
        // The category is read from state at call time. Name and provider are trimmed, and only
        // the name is checked for blankness.
        val category = _uiState.value.selectedCategory
        if (category == null) {
            _uiState.update { it.copy(error = "Pilih kategori terlebih dahulu") }
            return false
        }
        if (name.isBlank()) {
            _uiState.update { it.copy(error = "Nama produk tidak boleh kosong") }
            return false
        }
        val product = DigitalProductEntity(
            category = category,
            provider = provider.trim(),
            name = name.trim(),
            nominal = nominal,
            costPrice = costPrice,
            sellingPrice = sellingPrice
        )
        viewModelScope.launch {
            try {
                digitalProductRepository.insertProduct(product)
            } catch (e: Exception) {
                _uiState.update { it.copy(error = "Gagal menambah produk: ${e.message}") }
            }
        }
        // true means only that validation passed and the insert was launched. A later insert
        // failure shows up as error.
        return true
    }

    /**
     * Adds a category and selects it. A blank or existing name is refused and returns false.
     */
    fun addCategory(name: String): Boolean {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) {
            _uiState.update { it.copy(error = "Nama kategori tidak boleh kosong") }
            return false
        }
        // The duplicate check ignores case and uses the names currently in state, so "pulsa" is
        // refused when "Pulsa" is listed.
        if (_uiState.value.categories.any { it.equals(trimmed, ignoreCase = true) }) {
            _uiState.update { it.copy(error = "Kategori $trimmed sudah ada") }
            return false
        }
        viewModelScope.launch {
            try {
                digitalCategoryRepository.insertCategory(DigitalCategoryEntity(name = trimmed, icon = null))
                // Runs only after the insert returns. The new name is kept when the categories
                // collector next emits, because it is then in the list.
                selectCategory(trimmed)
            } catch (e: Exception) {
                _uiState.update { it.copy(error = "Gagal menambah kategori: ${e.message}") }
            }
        }
        return true
    }

    fun deleteCategory(category: DigitalCategoryEntity) {
        viewModelScope.launch {
            try {
                // If the deleted category was selected, the categories collector falls back to the
                // first remaining one.
                digitalCategoryRepository.deleteCategory(category)
            } catch (e: Exception) {
                _uiState.update { it.copy(error = "Gagal menghapus kategori: ${e.message}") }
            }
        }
    }

    fun clearMessages() {
        _uiState.update { it.copy(error = null, successMessage = null) }
    }
}
