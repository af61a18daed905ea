/*
 * Exposes stock history records from StockHistoryDao as a Flow and passes inserts straight to the
 * same DAO, adding no logic of its own.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.StockHistoryDao
import com.renratix.aminmartkasir.data.local.entity.StockHistoryEntity
import kotlinx.coroutines.flow.Flow

class StockHistoryRepository(private val stockHistoryDao: StockHistoryDao) {
    val allStockHistory: Flow<List<StockHistoryEntity>> = stockHistoryDao.getAllStockHistory()

    suspend fun insertStockHistory(entity: StockHistoryEntity) = stockHistoryDao.insert(entity)
}
