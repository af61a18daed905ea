/*
 * Declares receivable operations: suspend writes, lookups by id or by sale id, Flows of all
 * receivables or of those matching a status string or a customer id, and updateStatus, which
 * changes a status by id without a whole entity.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.ReceivableEntity

interface ReceivableDao {
    suspend fun insert(receivable: ReceivableEntity): Long

    suspend fun update(receivable: ReceivableEntity)

    suspend fun delete(receivable: ReceivableEntity)

    fun getReceivablesByStatus(status: String): Flow<List<ReceivableEntity>>

    fun getReceivablesByCustomerId(customerId: Long): Flow<List<ReceivableEntity>>

    fun getAllReceivables(): Flow<List<ReceivableEntity>>

    suspend fun getReceivableById(id: Long): ReceivableEntity?

    suspend fun getReceivableBySaleId(saleId: Long): ReceivableEntity?

    suspend fun updateStatus(id: Long, status: String)
}
