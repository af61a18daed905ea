/*
 * Stores sales with their items, and exposes sales, sale count and total sales from the sale DAOs.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.SaleDao
import com.renratix.aminmartkasir.data.local.dao.SaleItemDao
import com.renratix.aminmartkasir.data.local.entity.SaleEntity
import com.renratix.aminmartkasir.data.local.entity.SaleItemEntity
import kotlinx.coroutines.flow.Flow

class SaleRepository(
    private val saleDao: SaleDao,
    private val saleItemDao: SaleItemDao
) {
    val sales: Flow<List<SaleEntity>> = saleDao.getAllSales()
    val saleCount: Flow<Int> = saleDao.getSaleCount()

    /**
     * A null total from the DAO is returned as 0.0.
     */
    suspend fun getTotalSales(): Double {
        return saleDao.getTotalSalesByDateRange() ?: 0.0
    }

    // Inserts the sale, then every item linked to the new sale's id.
    suspend fun insertSaleWithItems(sale: SaleEntity, items: List<SaleItemEntity>): Long {
        // Insert order matters: the items need this returned id.
        val saleId = saleDao.insert(sale)
        // Any saleId already on an item is replaced by the copy; an empty list stores just the
        // sale.
        items.forEach { item ->
            saleItemDao.insert(item.copy(saleId = saleId))
        }
        return saleId
    }

    fun getSaleItemsBySaleId(saleId: Long): Flow<List<SaleItemEntity>> {
        return saleItemDao.getSaleItemsBySaleId(saleId)
    }
}
