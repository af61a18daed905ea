/*
 * Declares sale operations: suspend writes and deletion by id, full and paged listings, a nullable
 * total, a Flow of the sale count, and lookup by id.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.SaleEntity

interface SaleDao {
    suspend fun insert(sale: SaleEntity): Long

    suspend fun update(sale: SaleEntity)

    suspend fun delete(sale: SaleEntity)

    suspend fun deleteById(id: Long)

    fun getAllSales(): Flow<List<SaleEntity>>

    suspend fun getSales(limit: Int, offset: Int): List<SaleEntity>

    fun getSalesByDateRange(): Flow<List<SaleEntity>>

    /**
     * Overloads the parameterless Flow above with a suspend call that returns one page chosen by
     * limit and offset.
     */
    suspend fun getSalesByDateRange(limit: Int, offset: Int): List<SaleEntity>

    suspend fun getTotalSalesByDateRange(): Double?

    fun getSaleCount(): Flow<Int>

    suspend fun getSaleById(id: Long): SaleEntity?
}
