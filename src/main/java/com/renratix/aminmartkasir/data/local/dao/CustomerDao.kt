/*
 * Reads customers and their count as flows, and adds or deducts loyalty points by customer id.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.CustomerEntity

interface CustomerDao {
    fun getAllCustomers(): Flow<List<CustomerEntity>>

    fun getCustomerCount(): Flow<Int>

    suspend fun addPoints(customerId: Long, points: Int)

    suspend fun deductPoints(customerId: Long, points: Int)
}
