/*
 * Declares phone-history operations: suspend insert, update and delete by entity or id, a lookup
 * by id, a page read with limit and offset, and Flows for all rows, for one category, and for
 * getPhoneHistoryByDateRange, which takes no arguments.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity

interface PhoneHistoryDao {
    suspend fun insert(phoneHistory: PhoneHistoryEntity): Long

    suspend fun delete(phoneHistory: PhoneHistoryEntity)

    suspend fun update(phoneHistory: PhoneHistoryEntity)

    suspend fun deleteById(id: Long)

    fun getAllPhoneHistory(): Flow<List<PhoneHistoryEntity>>

    fun getPhoneHistoryByDateRange(): Flow<List<PhoneHistoryEntity>>

    fun getPhoneHistoryByCategory(category: String): Flow<List<PhoneHistoryEntity>>

    suspend fun getPhoneHistoryById(id: Long): PhoneHistoryEntity?

    suspend fun getPhoneHistory(limit: Int, offset: Int): List<PhoneHistoryEntity>
}
