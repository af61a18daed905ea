/*
 * Declares payable operations: suspend writes, single lookups by id or by purchase id, Flows
 * filtered by a status string or a supplier id, and updateStatus, which takes only an id and a new
 * status rather than a whole entity.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.PayableEntity

interface PayableDao {
    suspend fun insert(payable: PayableEntity): Long

    suspend fun update(payable: PayableEntity)

    suspend fun delete(payable: PayableEntity)

    fun getAllPayables(): Flow<List<PayableEntity>>

    suspend fun getPayableById(id: Long): PayableEntity?

    suspend fun getPayableByPurchaseId(purchaseId: Long): PayableEntity?

    fun getPayablesByStatus(status: String): Flow<List<PayableEntity>>

    fun getPayablesBySupplierId(supplierId: Long): Flow<List<PayableEntity>>

    suspend fun updateStatus(id: Long, status: String)
}
