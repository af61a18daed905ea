/*
 * Records stock quantity changes in the stock_history table of a RoomDatabase and reads them back.
 * The constructor builds three statement adapters holding the insert, delete and update SQL, each
 * binding an entity's fields by position. The suspending write methods run those adapters, or a
 * direct statement, on a writable connection inside a transaction. The two list reads return Flows
 * that re-run their query whenever stock_history changes, while the lookup by id runs once. Every
 * read resolves each column's index once, then steps through the rows and builds a
 * StockHistoryEntity from each.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import androidx.room.coroutines.createFlow

import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement


import com.renratix.aminmartkasir.data.local.entity.StockHistoryEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements StockHistoryDao on top of the database passed in; the annotation only silences
 * warnings about the underscore-prefixed names and shadowed locals used below.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName")
public class StockHistoryDao_Impl(
  __db: RoomDatabase,
) : StockHistoryDao {
  /**
   * Source of every connection used below and of the table-change signals that make the Flow reads
   * emit again.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfStockHistoryEntity: EntityInsertAdapter<StockHistoryEntity>

  private val __deleteAdapterOfStockHistoryEntity: EntityDeleteOrUpdateAdapter<StockHistoryEntity>

  private val __updateAdapterOfStockHistoryEntity: EntityDeleteOrUpdateAdapter<StockHistoryEntity>
  init {
    this.__db = __db
    // Built once and reused by insert(), so the same SQL text and column order serve every call.
    this.__insertAdapterOfStockHistoryEntity = object : EntityInsertAdapter<StockHistoryEntity>() {
      // nullif turns an id of 0 into NULL, so a new entity with id 0 is not stored under key 0;
      // with OR REPLACE, a row that clashes on a constraint is removed and replaced by the new
      // one.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `stock_history` (`id`,`productId`,`productName`,`changeQty`,`stockBefore`,`stockAfter`,`reason`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StockHistoryEntity) {
        // Parameter positions 1 to 8 must follow the column list in the SQL above; reordering one
        // side without the other stores values in the wrong columns.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.productId)
        statement.bindText(3, entity.productName)
        // Int fields are widened to Long for binding; reads narrow them back with toInt().
        statement.bindLong(4, entity.changeQty.toLong())
        statement.bindLong(5, entity.stockBefore.toLong())
        statement.bindLong(6, entity.stockAfter.toLong())
        statement.bindText(7, entity.reason)
        statement.bindText(8, entity.createdAt)
      }
    }
    this.__deleteAdapterOfStockHistoryEntity = object : EntityDeleteOrUpdateAdapter<StockHistoryEntity>() {
      // Matches on id alone, so the other fields of the entity passed in have no effect on which
      // row is removed.
      protected override fun createQuery(): String = "DELETE FROM `stock_history` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StockHistoryEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfStockHistoryEntity = object : EntityDeleteOrUpdateAdapter<StockHistoryEntity>() {
      // OR ABORT makes a constraint violation fail this statement and roll back its change rather
      // than replace a row.
      protected override fun createQuery(): String = "UPDATE OR ABORT `stock_history` SET `id` = ?,`productId` = ?,`productName` = ?,`changeQty` = ?,`stockBefore` = ?,`stockAfter` = ?,`reason` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StockHistoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.productId)
        statement.bindText(3, entity.productName)
        statement.bindLong(4, entity.changeQty.toLong())
        statement.bindLong(5, entity.stockBefore.toLong())
        statement.bindLong(6, entity.stockAfter.toLong())
        statement.bindText(7, entity.reason)
        statement.bindText(8, entity.createdAt)
        // The WHERE parameter is the same id as SET parameter 1, so an update can rewrite every
        // column but never move a row to another key.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * Returns the row id that the insert adapter reports; the flags ask for a writable connection in
   * a transaction.
   */
  public override suspend fun insert(history: StockHistoryEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStockHistoryEntity.insertAndReturnId(_connection, history)
  }

  /**
   * A history row whose id is absent deletes nothing and raises no error.
   */
  public override suspend fun delete(history: StockHistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfStockHistoryEntity.handle(_connection, history)
  }

  /**
   * If no row has the entity's id, nothing changes and nothing is reported to the caller.
   */
  public override suspend fun update(history: StockHistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfStockHistoryEntity.handle(_connection, history)
  }

  public override fun getStockHistoryByProduct(productId: Long): Flow<List<StockHistoryEntity>> {
    // createdAt is compared as text; among rows with equal createdAt the larger id comes first, so
    // ids 9 and 7 list as 9 then 7.
    val _sql: String = "SELECT * FROM stock_history WHERE productId = ? ORDER BY createdAt DESC, id DESC"
    // Watches only stock_history: every change to that table re-runs the block below and emits a
    // fresh list.
    return createFlow(__db, false, arrayOf("stock_history")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameters are numbered from 1, so the product id fills the only placeholder.
        _stmt.bindLong(_argIndex, productId)
        // Indexes are looked up by name once, before the loop; a missing column throws here
        // instead of yielding a partial row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
        val _columnIndexOfChangeQty: Int = getColumnIndexOrThrow(_stmt, "changeQty")
        val _columnIndexOfStockBefore: Int = getColumnIndexOrThrow(_stmt, "stockBefore")
        val _columnIndexOfStockAfter: Int = getColumnIndexOrThrow(_stmt, "stockAfter")
        val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<StockHistoryEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one, ending the loop.
        while (_stmt.step()) {
          val _item: StockHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProductId: Long
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
          val _tmpProductName: String
          _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          val _tmpChangeQty: Int
          // Narrowing with toInt() keeps only the low 32 bits, so a stored value outside the Int
          // range comes back changed.
          _tmpChangeQty = _stmt.getLong(_columnIndexOfChangeQty).toInt()
          val _tmpStockBefore: Int
          _tmpStockBefore = _stmt.getLong(_columnIndexOfStockBefore).toInt()
          val _tmpStockAfter: Int
          _tmpStockAfter = _stmt.getLong(_columnIndexOfStockAfter).toInt()
          val _tmpReason: String
          _tmpReason = _stmt.getText(_columnIndexOfReason)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          _item = StockHistoryEntity(_tmpId,_tmpProductId,_tmpProductName,_tmpChangeQty,_tmpStockBefore,_tmpStockAfter,_tmpReason,_tmpCreatedAt)
          _result.add(_item)
        }
        // A product with no history yields an empty list, not null.
        _result
      } finally {
        // Closed in finally so the statement is released even when a column lookup or row read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as the per-product read but with no filter, so every history row of every product
   * is listed newest first.
   */
  public override fun getAllStockHistory(): Flow<List<StockHistoryEntity>> {
    val _sql: String = "SELECT * FROM stock_history ORDER BY createdAt DESC, id DESC"
    return createFlow(__db, false, arrayOf("stock_history")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
        val _columnIndexOfChangeQty: Int = getColumnIndexOrThrow(_stmt, "changeQty")
        val _columnIndexOfStockBefore: Int = getColumnIndexOrThrow(_stmt, "stockBefore")
        val _columnIndexOfStockAfter: Int = getColumnIndexOrThrow(_stmt, "stockAfter")
        val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<StockHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: StockHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProductId: Long
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
          val _tmpProductName: String
          _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          val _tmpChangeQty: Int
          _tmpChangeQty = _stmt.getLong(_columnIndexOfChangeQty).toInt()
          val _tmpStockBefore: Int
          _tmpStockBefore = _stmt.getLong(_columnIndexOfStockBefore).toInt()
          val _tmpStockAfter: Int
          _tmpStockAfter = _stmt.getLong(_columnIndexOfStockAfter).toInt()
          val _tmpReason: String
          _tmpReason = _stmt.getText(_columnIndexOfReason)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          _item = StockHistoryEntity(_tmpId,_tmpProductId,_tmpProductName,_tmpChangeQty,_tmpStockBefore,_tmpStockAfter,_tmpReason,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes all history rows for one product in a single statement; a product with no rows is
   * simply a no-op.
   */
  public override suspend fun deleteByProductId(productId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM stock_history WHERE productId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, productId)
      // One step runs the DELETE; it returns no rows, so the result is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs once on a read-only connection with no transaction, and does not watch the table for
   * later changes.
   */
  public override suspend fun getStockHistoryById(id: Long): StockHistoryEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM stock_history WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
      val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
      val _columnIndexOfChangeQty: Int = getColumnIndexOrThrow(_stmt, "changeQty")
      val _columnIndexOfStockBefore: Int = getColumnIndexOrThrow(_stmt, "stockBefore")
      val _columnIndexOfStockAfter: Int = getColumnIndexOrThrow(_stmt, "stockAfter")
      val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _result: StockHistoryEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpProductId: Long
        _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
        val _tmpProductName: String
        _tmpProductName = _stmt.getText(_columnIndexOfProductName)
        val _tmpChangeQty: Int
        _tmpChangeQty = _stmt.getLong(_columnIndexOfChangeQty).toInt()
        val _tmpStockBefore: Int
        _tmpStockBefore = _stmt.getLong(_columnIndexOfStockBefore).toInt()
        val _tmpStockAfter: Int
        _tmpStockAfter = _stmt.getLong(_columnIndexOfStockAfter).toInt()
        val _tmpReason: String
        _tmpReason = _stmt.getText(_columnIndexOfReason)
        val _tmpCreatedAt: String
        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
        _result = StockHistoryEntity(_tmpId,_tmpProductId,_tmpProductName,_tmpChangeQty,_tmpStockBefore,_tmpStockAfter,_tmpReason,_tmpCreatedAt)
      } else {
        // No row with this id gives null rather than an exception.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The entity's columns map straight to Long, Int and String, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
