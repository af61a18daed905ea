/*
 * Customer row of the customers table; Room assigns the id when 0 is inserted, and createdAt is
 * stamped at construction.
 */
package com.renratix.aminmartkasir.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "customers")
data class CustomerEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val phone: String? = null,
    val address: String? = null,
    val points: Int,
    val createdAt: String? = currentTimestamp(),
    val updatedAt: String? = null
)
