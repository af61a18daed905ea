/*
 * Supplies the insert statement the DAO runs, writing all six purchase_items columns and replacing
 * any row it conflicts with.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.PurchaseItemEntity

@Suppress(
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier",
    "UNUSED_VARIABLE",
)
internal class PurchaseItemInsertAdapter : EntityInsertAdapter<PurchaseItemEntity>() {
  /**
   * nullif turns an id of 0 into NULL so SQLite assigns a new id; any other id, such as 7, is
   * written as given and replaces a row that already has id 7.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `purchase_items` (`id`,`purchaseId`,`productId`,`qty`,`price`,`subtotal`) VALUES (nullif(?, 0),?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: PurchaseItemEntity) {
    // Indexes follow the column list in the query, so changing the order on one side only would
    // write fields into the wrong columns.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.purchaseId)
    statement.bindLong(3, entity.productId)
    statement.bindLong(4, entity.qty.toLong())
    statement.bindDouble(5, entity.price)
    statement.bindDouble(6, entity.subtotal)
  }
}
