/*
 * Reads the shop profile either as a nullable flow or once on demand, and forwards insert and
 * update of the profile to its DAO.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.ShopProfileDao
import com.renratix.aminmartkasir.data.local.entity.ShopProfileEntity
import kotlinx.coroutines.flow.Flow

class ShopProfileRepository(
    private val shopProfileDao: ShopProfileDao
) {
    val shopProfile: Flow<ShopProfileEntity?> = shopProfileDao.getShopProfile()
    
    /**
     * Suspends for a single read; the result is null when the DAO finds no profile.
     */
    suspend fun getShopProfileOnce(): ShopProfileEntity? {
        return shopProfileDao.getShopProfileOnce()
    }
    
    suspend fun insertShopProfile(profile: ShopProfileEntity): Long {
        return shopProfileDao.insert(profile)
    }
    
    suspend fun updateShopProfile(profile: ShopProfileEntity) {
        shopProfileDao.update(profile)
    }
}
