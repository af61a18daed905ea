/*
 * Declares stock-history operations: suspend writes, lookup by id, deletion of all history for one
 * product id, and Flows of the history of one product or of every product.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.StockHistoryEntity

interface StockHistoryDao {
    suspend fun insert(history: StockHistoryEntity): Long

    suspend fun delete(history: StockHistoryEntity)

    suspend fun update(history: StockHistoryEntity)

    fun getStockHistoryByProduct(productId: Long): Flow<List<StockHistoryEntity>>

    fun getAllStockHistory(): Flow<List<StockHistoryEntity>>

    suspend fun deleteByProductId(productId: Long)

    suspend fun getStockHistoryById(id: Long): StockHistoryEntity?
}
