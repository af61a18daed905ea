/*
 * Declares storage operations on DigitalProductEntity: suspend writes, deletion by id and lookup
 * by id, plus Flows for all products, for the products of one category given as a String, and for
 * a text search query.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity

interface DigitalProductDao {
    suspend fun insert(digitalProduct: DigitalProductEntity): Long

    suspend fun update(digitalProduct: DigitalProductEntity)

    suspend fun delete(digitalProduct: DigitalProductEntity)

    fun getAllDigitalProducts(): Flow<List<DigitalProductEntity>>

    fun getDigitalProductsByCategory(category: String): Flow<List<DigitalProductEntity>>

    fun searchDigitalProducts(query: String): Flow<List<DigitalProductEntity>>

    suspend fun getDigitalProductById(id: Long): DigitalProductEntity?

    suspend fun deleteById(id: Long)
}
