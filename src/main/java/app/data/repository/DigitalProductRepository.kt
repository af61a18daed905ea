/*
 * Forwards digital product writes to its DAO and exposes two reads: the full list as a flow
 * fetched once at construction, and a per-category flow built on each call.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.DigitalProductDao
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity
import kotlinx.coroutines.flow.Flow

class DigitalProductRepository(
    private val digitalProductDao: DigitalProductDao
) {
    val products: Flow<List<DigitalProductEntity>> = digitalProductDao.getAllDigitalProducts()
    
    suspend fun insertProduct(product: DigitalProductEntity): Long {
        return digitalProductDao.insert(product)
    }
    
    suspend fun updateProduct(product: DigitalProductEntity) {
        digitalProductDao.update(product)
    }
    
    suspend fun deleteProduct(product: DigitalProductEntity) {
        digitalProductDao.delete(product)
    }
    
    /**
     * Each call asks the DAO for a new flow filtered by the given category string.
     */
    fun getProductsByCategory(category: String): Flow<List<DigitalProductEntity>> {
        return digitalProductDao.getDigitalProductsByCategory(category)
    }
}
