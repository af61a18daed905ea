/*
 * Supplies the update statement the DAO runs, rewriting every column of the row whose id equals
 * the entity's id.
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
internal class PurchaseItemUpdateAdapter : EntityDeleteOrUpdateAdapter<PurchaseItemEntity>() {
  /**
   * OR ABORT makes a constraint violation fail this statement and undo its changes rather than
   * replace or skip rows.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `purchase_items` SET `id` = ?,`purchaseId` = ?,`productId` = ?,`qty` = ?,`price` = ?,`subtotal` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: PurchaseItemEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.purchaseId)
    statement.bindLong(3, entity.productId)
    statement.bindLong(4, entity.qty.toLong())
    statement.bindDouble(5, entity.price)
    statement.bindDouble(6, entity.subtotal)
    // id is bound twice: index 1 sets the column and index 7 picks the row, so the id never
    // changes; an entity with id 3 updates row 3 in place.
    statement.bindLong(7, entity.id)
  }
}
