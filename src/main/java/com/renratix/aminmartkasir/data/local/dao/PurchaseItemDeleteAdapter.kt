/*
 * Supplies the DELETE statement the DAO's delete runs, choosing the row by its id column alone.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.PurchaseItemEntity

@Suppress(
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier",
    "UNUSED_VARIABLE",
)
internal class PurchaseItemDeleteAdapter : EntityDeleteOrUpdateAdapter<PurchaseItemEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `purchase_items` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: PurchaseItemEntity) {
    // Only id fills the single placeholder, so the entity's other fields have no effect on which
    // row goes.
    statement.bindLong(1, entity.id)
  }
}
