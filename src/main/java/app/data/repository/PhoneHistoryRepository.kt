/*
 * Exposes phone history as a DAO flow captured at construction, and forwards new history rows to
 * the DAO insert, returning its id.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.PhoneHistoryDao
import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity
import kotlinx.coroutines.flow.Flow

class PhoneHistoryRepository(
    private val phoneHistoryDao: PhoneHistoryDao
) {
    val phoneHistory: Flow<List<PhoneHistoryEntity>> = phoneHistoryDao.getAllPhoneHistory()

    suspend fun insertPhoneHistory(history: PhoneHistoryEntity): Long {
        return phoneHistoryDao.insert(history)
    }
}
