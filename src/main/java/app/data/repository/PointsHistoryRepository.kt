/*
 * Gives read access to all customer points history through one flow fetched at construction, and
 * records new entries by forwarding them to the DAO insert.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.CustomerPointsHistoryDao
import com.renratix.aminmartkasir.data.local.entity.CustomerPointsHistoryEntity
import kotlinx.coroutines.flow.Flow

class PointsHistoryRepository(
    private val customerPointsHistoryDao: CustomerPointsHistoryDao
) {
    val allPointsHistory: Flow<List<CustomerPointsHistoryEntity>> = customerPointsHistoryDao.getAllCustomerPointsHistory()
    
    suspend fun insertPointsHistory(history: CustomerPointsHistoryEntity): Long {
        return customerPointsHistoryDao.insert(history)
    }
}
