/*
 * Stores and reads purchase line items in the purchase_items table through Room. Insert, update
 * and delete each run in a write transaction on the connection Room supplies. Each hands the
 * entity to one of three statement adapters, which hold the SQL and the order fields are bound in.
 * Reads map every result row back into a PurchaseItemEntity, field by field. The Flow queries
 * re-run whenever Room reports a change to purchase_items, while the Once variant returns a single
 * snapshot.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.renratix.aminmartkasir.data.local.entity.PurchaseItemEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PurchaseItemDao_Impl(
  __db: RoomDatabase,
) : PurchaseItemDao {
  /**
   * The database every operation runs against; it is set in init from the constructor parameter of
   * the same name.
   */
  private val __db: RoomDatabase

  /**
   * One adapter instance is shared by all insert calls; the SQL and binding order live in
   * PurchaseItemInsertAdapter.
   */
  private val __insertAdapterOfPurchaseItemEntity: EntityInsertAdapter<PurchaseItemEntity> = PurchaseItemInsertAdapter()

  private val __deleteAdapterOfPurchaseItemEntity: EntityDeleteOrUpdateAdapter<PurchaseItemEntity> = PurchaseItemDeleteAdapter()

  private val __updateAdapterOfPurchaseItemEntity: EntityDeleteOrUpdateAdapter<PurchaseItemEntity> = PurchaseItemUpdateAdapter()
  init {
    // The constructor parameter shadows the property, so the explicit this is what stores it.
    this.__db = __db
  }

  /**
   * The flags mean not read-only and inside a transaction; the result is the row id SQLite reports
   * for the written row, which is freshly assigned when the entity id is 0.
   */
  public override suspend fun insert(purchaseItem: PurchaseItemEntity): Long = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _result: Long = __insertAdapterOfPurchaseItemEntity.insertAndReturnId(_connection, purchaseItem)
    _result
  }

  /**
   * Only purchaseItem.id decides which row is removed; if no row has that id the table is left
   * unchanged.
   */
  public override suspend fun delete(purchaseItem: PurchaseItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPurchaseItemEntity.handle(_connection, purchaseItem)
  }

  /**
   * Rewrites every column of the row matching purchaseItem.id; no matching row means nothing
   * changes.
   */
  public override suspend fun update(purchaseItem: PurchaseItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPurchaseItemEntity.handle(_connection, purchaseItem)
  }

  /**
   * Removes every item of one purchase in a single statement; a purchase with no items leaves the
   * table as it was.
   */
  public override suspend fun deleteByPurchaseId(purchaseId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM purchase_items WHERE purchaseId = ?"
    // use closes the prepared statement even when binding or stepping throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, purchaseId)
      // One step executes the DELETE, which yields no rows.
      _stmt.step()
    }
  }

  /**
   * Emits the items of one purchase in ascending id order, as an empty list when there are none,
   * and emits again after writes to purchase_items.
   */
  public override fun getPurchaseItemsByPurchaseId(purchaseId: Long): Flow<List<PurchaseItemEntity>> {
    val _sql: String = "SELECT * FROM purchase_items WHERE purchaseId = ? ORDER BY id ASC"
    // false runs the query outside a transaction; the table list tells Room which invalidations
    // trigger a re-query.
    return createFlow(__db, false, arrayOf("purchase_items")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, purchaseId)
        // Column positions are resolved by name once before the loop; a missing column throws
        // rather than reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "purchaseId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
        val _result: MutableList<PurchaseItemEntity> = mutableListOf()
        // step advances one row per pass and returns false after the last row.
        while (_stmt.step()) {
          val _item: PurchaseItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPurchaseId: Long
          _tmpPurchaseId = _stmt.getLong(_columnIndexOfPurchaseId)
          val _tmpProductId: Long
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
          val _tmpQty: Int
          // qty is read as a 64-bit integer and narrowed to Int to fit the entity field.
          _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpSubtotal: Double
          _tmpSubtotal = _stmt.getDouble(_columnIndexOfSubtotal)
          // Arguments follow the constructor order id, purchaseId, productId, qty, price,
          // subtotal.
          _item = PurchaseItemEntity(_tmpId,_tmpPurchaseId,_tmpProductId,_tmpQty,_tmpPrice,_tmpSubtotal)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Same query as the Flow version, run once as read-only without a transaction; no matching items
   * gives an empty list.
   */
  public override suspend fun getPurchaseItemsByPurchaseIdOnce(purchaseId: Long): List<PurchaseItemEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM purchase_items WHERE purchaseId = ? ORDER BY id ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, purchaseId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "purchaseId")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
      val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
      val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
      val _result: MutableList<PurchaseItemEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: PurchaseItemEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpPurchaseId: Long
        _tmpPurchaseId = _stmt.getLong(_columnIndexOfPurchaseId)
        val _tmpProductId: Long
        _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
        val _tmpQty: Int
        _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
        val _tmpPrice: Double
        _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
        val _tmpSubtotal: Double
        _tmpSubtotal = _stmt.getDouble(_columnIndexOfSubtotal)
        _item = PurchaseItemEntity(_tmpId,_tmpPurchaseId,_tmpProductId,_tmpQty,_tmpPrice,_tmpSubtotal)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Streams the whole table in id order and re-emits whenever purchase_items changes.
   */
  public override fun getAllPurchaseItemsForBackup(): Flow<List<PurchaseItemEntity>> {
    val _sql: String = "SELECT * FROM purchase_items ORDER BY id ASC"
    return createFlow(__db, false, arrayOf("purchase_items")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "purchaseId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
        val _result: MutableList<PurchaseItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PurchaseItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPurchaseId: Long
          _tmpPurchaseId = _stmt.getLong(_columnIndexOfPurchaseId)
          val _tmpProductId: Long
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
          val _tmpQty: Int
          _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpSubtotal: Double
          _tmpSubtotal = _stmt.getDouble(_columnIndexOfSubtotal)
          _item = PurchaseItemEntity(_tmpId,_tmpPurchaseId,_tmpProductId,_tmpQty,_tmpPrice,_tmpSubtotal)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * The list is empty because every column maps directly to Long, Int or Double.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
