package app.ui3

import com.renratix.aminmartkasir.data.local.entity.ProductEntity

/**
 * ProductViewModel's state. lowStockProducts holds the products whose stock is under 10.
 */
data class LowStockUiState(
    val products: List<ProductEntity> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val lowStockProducts: List<ProductEntity> = emptyList(),
    val selectedProduct: ProductEntity? = null
)
