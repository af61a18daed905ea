/*
 * Declares sale-item operations: per-entity writes, deleteBySaleId for all items of one sale, a
 * sale's items as a Flow or once through a suspend call, a Flow of every item for backup, and
 * lookup by id.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.SaleItemEntity

interface SaleItemDao {
    suspend fun insert(saleItem: SaleItemEntity): Long

    suspend fun update(saleItem: SaleItemEntity)

    suspend fun delete(saleItem: SaleItemEntity)

    suspend fun deleteBySaleId(saleId: Long)

    fun getSaleItemsBySaleId(saleId: Long): Flow<List<SaleItemEntity>>

    suspend fun getSaleItemsBySaleIdOnce(saleId: Long): List<SaleItemEntity>

    fun getAllSaleItemsForBackup(): Flow<List<SaleItemEntity>>

    suspend fun getSaleItemById(id: Long): SaleItemEntity?
}
