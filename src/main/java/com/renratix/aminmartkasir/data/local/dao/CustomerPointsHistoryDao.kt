/*
 * Lists customer point history rows and inserts one, returning its id.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.CustomerPointsHistoryEntity

interface CustomerPointsHistoryDao {
    fun getAllCustomerPointsHistory(): Flow<List<CustomerPointsHistoryEntity>>

    suspend fun insert(history: CustomerPointsHistoryEntity): Long
}
