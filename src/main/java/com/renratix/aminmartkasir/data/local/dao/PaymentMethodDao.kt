/*
 * Declares how payment methods are stored and read: a Flow of all of them, lookup by id giving
 * null when absent, insert returning a Long, update, and delete by entity or id.
 */
package com.renratix.aminmartkasir.data.local.dao

import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity

import kotlinx.coroutines.flow.Flow

interface PaymentMethodDao {
    fun getAllPaymentMethods(): Flow<List<PaymentMethodEntity>>

    suspend fun getPaymentMethodById(id: Long): PaymentMethodEntity?

    suspend fun insert(paymentMethod: PaymentMethodEntity): Long

    suspend fun update(paymentMethod: PaymentMethodEntity)

    suspend fun delete(paymentMethod: PaymentMethodEntity)

    suspend fun deleteById(id: Long)
}
