/*
 * Declares purchase-item operations: per-entity writes, deleteByPurchaseId for all items of one
 * purchase, the items of one purchase either as a Flow or once through a suspend call, and a Flow
 * of every item for backup.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.PurchaseItemEntity

interface PurchaseItemDao {
    suspend fun insert(purchaseItem: PurchaseItemEntity): Long

    suspend fun delete(purchaseItem: PurchaseItemEntity)

    suspend fun update(purchaseItem: PurchaseItemEntity)

    suspend fun deleteByPurchaseId(purchaseId: Long)

    fun getPurchaseItemsByPurchaseId(purchaseId: Long): Flow<List<PurchaseItemEntity>>

    suspend fun getPurchaseItemsByPurchaseIdOnce(purchaseId: Long): List<PurchaseItemEntity>

    fun getAllPurchaseItemsForBackup(): Flow<List<PurchaseItemEntity>>
}
