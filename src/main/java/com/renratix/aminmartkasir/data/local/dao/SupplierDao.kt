package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.SupplierEntity

/**
 * Single-supplier reads return a nullable value. The list and count reads return Flow values and
 * are not suspending.
 */
interface SupplierDao {

    suspend fun insert(supplier: SupplierEntity): Long

    suspend fun update(supplier: SupplierEntity)

    suspend fun delete(supplier: SupplierEntity)

    suspend fun deleteById(id: Long)

    fun getAllSuppliers(): Flow<List<SupplierEntity>>

    suspend fun getSupplierById(id: Long): SupplierEntity?

    suspend fun getSuppliers(limit: Int, offset: Int): List<SupplierEntity>

    fun getSupplierCount(): Flow<Int>
}
