/*
 * Declares shop profile access: a Flow read and a one-shot suspending read, both of which may
 * yield null, plus suspending insert, update and delete, with insert returning a Long.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow
import com.renratix.aminmartkasir.data.local.entity.ShopProfileEntity

/**
 * Data Access Object for Shop Profile
 */
interface ShopProfileDao {
    
    fun getShopProfile(): Flow<ShopProfileEntity?>
    
    suspend fun getShopProfileOnce(): ShopProfileEntity?
    
    suspend fun insert(profile: ShopProfileEntity): Long
    
    suspend fun update(profile: ShopProfileEntity)
    
    suspend fun delete(profile: ShopProfileEntity)
}
