/*
 * Holds one LowStockUiState flow for the product screens. On creation it streams the full product
 * list and the low-stock list from the repository. Setting a non-blank query swaps the full list
 * for search results. Adding, updating and deleting run in viewModelScope, and any exception is
 * caught and stored in errorMessage. Adding a product with stock, or changing a product's stock,
 * also writes a stock history row with before and after values.
 */
package app.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ProductRepository
import app.data.repository.StockHistoryRepository
import com.renratix.aminmartkasir.data.local.entity.ProductEntity
import com.renratix.aminmartkasir.data.local.entity.StockHistoryEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProductViewModel(
    private val productRepository: ProductRepository,
    private val stockHistoryRepository: StockHistoryRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LowStockUiState())
    val uiState: StateFlow<LowStockUiState> = _uiState.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    // The one collector of the full list; a search stops it, so it cannot overwrite the results.
    private var productsJob: Job? = null
    /**
     * Formats the createdAt text of history rows using the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    init {
        observeProducts()
        observeLowStockProducts()

        // Watch search query changes; a new query cancels the search of the previous one.
        viewModelScope.launch {
            // The initial empty query is collected at once, so observeProducts runs a second time
            // on start and replaces the job launched just above.
            _searchQuery.collectLatest { query ->
                if (query.isBlank()) {
                    observeProducts()
                } else {
                    productsJob?.cancel()
                    // This collect only ends when the next query cancels it. Search results leave
                    // isLoading and errorMessage as they were.
                    productRepository.searchProducts(query).collect { products ->
                        _uiState.update {
                            it.copy(products = products, searchQuery = query)
                        }
                    }
                }
            }
        }
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun observeProducts() {
        // Cancelling first keeps a single full-list collector writing products, even when this is
        // called repeatedly.
        productsJob?.cancel()
        productsJob = viewModelScope.launch {
            productRepository.products.collect { products ->
                _uiState.update { it.copy(products = products, isLoading = false, errorMessage = null) }
            }
        }
    }

    /**
     * Runs for the whole life of the view model and is never cancelled by searches, so the
     * low-stock list stays live alongside either list.
     */
    fun observeLowStockProducts() {
        viewModelScope.launch {
            productRepository.getLowStockProducts().collect { lowStockProducts ->
                _uiState.update { it.copy(lowStockProducts = lowStockProducts) }
            }
        }
    }

    fun loadProduct(id: Long) {
        viewModelScope.launch {
            try {
                // The lookup may yield null, which is stored as selectedProduct and also clears
                // errorMessage.
                val product = productRepository.getProductById(id)
                _uiState.update { it.copy(selectedProduct = product, errorMessage = null) }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = e.message) }
            }
        }
    }

    fun addProduct(product: ProductEntity) {
        viewModelScope.launch {
            try {
                val generatedId = productRepository.insertProduct(product)
                // History is written only for positive starting stock, keyed by the id returned
                // from the insert. For example, stock 12 records changeQty 12, from 0 to 12.
                if (product.stock > 0) {
                    val history = StockHistoryEntity(
                        productId = generatedId,
                        productName = product.name,
                        changeQty = product.stock,
                        stockBefore = 0,
                        stockAfter = product.stock,
                        reason = "Tambah produk baru",
                        createdAt = dateFormat.format(Date())
                    )
                    stockHistoryRepository.insertStockHistory(history)
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = e.message) }
            }
        }
    }

    fun updateStock(product: ProductEntity) {
        viewModelScope.launch {
            try {
                // The stored row is read before the update, so stockBefore is the saved value and
                // not the edited one. For example, stored 10 and new 7 gives changeQty -3 with the
                // reduction note. If no stored row is found, the update still runs but no history
                // is written.
                val originalProduct = productRepository.getProductById(product.id)
                productRepository.updateProduct(product)
                
                if (originalProduct != null && originalProduct.stock != product.stock) {
                    val changeQty = product.stock - originalProduct.stock
                    val notes = if (changeQty > 0) "Penambahan stok manual" else "Pengurangan stok manual"
                    val history = StockHistoryEntity(
                        productId = product.id,
                        productName = product.name,
                        changeQty = changeQty,
                        stockBefore = originalProduct.stock,
                        stockAfter = product.stock,
                        reason = notes,
                        createdAt = dateFormat.format(Date())
                    )
                    stockHistoryRepository.insertStockHistory(history)
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = e.message) }
            }
        }
    }

    /**
     * Deletion records no stock history.
     */
    fun deleteProduct(product: ProductEntity) {
        viewModelScope.launch {
            try {
                productRepository.deleteProduct(product)
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = e.message) }
            }
        }
    }
}
