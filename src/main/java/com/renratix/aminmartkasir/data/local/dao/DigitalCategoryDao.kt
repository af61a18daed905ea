/*
 * Declares storage operations on DigitalCategoryEntity: suspend calls to insert, update and delete
 * by entity or id and to look up one category by id, plus a Flow of the full category list.
 */
package com.renratix.aminmartkasir.data.local.dao

import kotlinx.coroutines.flow.Flow

import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity

interface DigitalCategoryDao {
    suspend fun insert(digitalCategory: DigitalCategoryEntity): Long

    suspend fun update(digitalCategory: DigitalCategoryEntity)

    suspend fun delete(digitalCategory: DigitalCategoryEntity)

    suspend fun deleteById(id: Long)

    fun getAllDigitalCategories(): Flow<List<DigitalCategoryEntity>>

    suspend fun getDigitalCategoryById(id: Long): DigitalCategoryEntity?
}
