package app.ui3

import com.renratix.aminmartkasir.data.local.entity.ProductEntity

/**
 * ProductViewModel's state. stockHistory holds the low-stock products (stock under 10), not stock
 * history rows.
 */
data class LowStockUiState(
    val products: List<ProductEntity> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val stockHistory: List<ProductEntity> = emptyList(),
    val selectedProduct: ProductEntity? = null
)
