/*
 * Declares the product operations: live Flows for all products, search results, the product count
 * and low-stock items, plus suspend calls for lookup by id or code, paged reads, writes and
 * changes to a product's stock by a quantity.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.ProductEntity

interface ProductDao {
    fun getAllProducts(): Flow<List<ProductEntity>>

    fun searchProducts(query: String): Flow<List<ProductEntity>>

    suspend fun getProductById(id: Long): ProductEntity?

    suspend fun getProductByCode(code: String): ProductEntity?

    suspend fun insert(product: ProductEntity): Long

    suspend fun update(product: ProductEntity)

    suspend fun delete(product: ProductEntity)

    suspend fun deleteById(id: Long)

    suspend fun getProducts(limit: Int, offset: Int): List<ProductEntity>

    fun getProductCount(): Flow<Int>

    /**
     * threshold defaults to 10 when a caller omits it.
     */
    fun getLowStockProducts(threshold: Int = 10): Flow<List<ProductEntity>>

    suspend fun increaseStock(productId: Long, qty: Int)

    suspend fun decreaseStock(productId: Long, qty: Int)
}
