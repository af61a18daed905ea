/*
 * Declares purchase operations: suspend insert, update, delete and delete by id, a one-shot lookup
 * by id, a limit/offset page, and a Flow of all purchases.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.PurchaseEntity

interface PurchaseDao {
    suspend fun insert(purchase: PurchaseEntity): Long

    suspend fun update(purchase: PurchaseEntity)

    suspend fun delete(purchase: PurchaseEntity)

    fun getAllPurchases(): Flow<List<PurchaseEntity>>

    suspend fun getPurchaseById(id: Long): PurchaseEntity?

    suspend fun getPurchases(limit: Int, offset: Int): List<PurchaseEntity>

    suspend fun deleteById(id: Long)
}
