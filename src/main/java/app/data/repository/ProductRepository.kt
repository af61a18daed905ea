/*
 * Wraps the product DAO: list and count flows fixed at construction, suspend writes and lookups,
 * and flows built per call for search and low stock.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.ProductDao
import com.renratix.aminmartkasir.data.local.entity.ProductEntity
import kotlinx.coroutines.flow.Flow

class ProductRepository(
    private val productDao: ProductDao
) {
    val products: Flow<List<ProductEntity>> = productDao.getAllProducts()
    val productCount: Flow<Int> = productDao.getProductCount()

    suspend fun insertProduct(product: ProductEntity): Long {
        return productDao.insert(product)
    }

    suspend fun updateProduct(product: ProductEntity) {
        productDao.update(product)
    }

    suspend fun deleteProduct(product: ProductEntity) {
        productDao.delete(product)
    }

    /**
     * Passes the quantity through as given; the stock reduction itself happens in the DAO.
     */
    suspend fun decreaseStock(productId: Long, quantity: Int) {
        productDao.decreaseStock(productId, quantity)
    }

    fun searchProducts(query: String): Flow<List<ProductEntity>> {
        return productDao.searchProducts(query)
    }

    suspend fun getProductById(id: Long): ProductEntity? {
        return productDao.getProductById(id)
    }

    /**
     * With no argument the threshold is 10, so getLowStockProducts() asks the DAO for that cutoff.
     */
    fun getLowStockProducts(threshold: Int = 10): Flow<List<ProductEntity>> {
        return productDao.getLowStockProducts(threshold)
    }
}
