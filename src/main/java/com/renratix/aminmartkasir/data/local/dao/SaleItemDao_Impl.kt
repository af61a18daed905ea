/*
 * Implements SaleItemDao on a RoomDatabase, turning SaleItemEntity objects into rows of the
 * sales_items table and back. The constructor builds three reusable statement adapters, one each
 * for insert, update and delete, and each binds entity fields to its SQL placeholders in column
 * order. Writes run through performSuspending as read-write transactions. One-shot reads run as
 * read-only calls without a transaction, and the two Flow queries run through createFlow, which
 * re-runs the query whenever sales_items changes. Every read maps the same six columns into a
 * SaleItemEntity, and it looks the columns up by name once per statement.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.SaleItemEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class SaleItemDao_Impl(
  __db: RoomDatabase,
) : SaleItemDao {
  /**
   * Database that every method borrows a connection from; it is assigned once in init and never
   * changed.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insert; its SQL replaces a row on a key conflict instead of failing.
   */
  private val __insertAdapterOfSaleItemEntity: EntityInsertAdapter<SaleItemEntity>

  /**
   * Used only by delete; it binds nothing but the entity id.
   */
  private val __deleteAdapterOfSaleItemEntity: EntityDeleteOrUpdateAdapter<SaleItemEntity>

  /**
   * Used only by update; it rewrites all six columns of the row found by id.
   */
  private val __updateAdapterOfSaleItemEntity: EntityDeleteOrUpdateAdapter<SaleItemEntity>
  init {
    this.__db = __db
    // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is not stored under key 0.
    // Because of OR REPLACE, inserting an entity whose id already exists deletes the old row and
    // writes the new one rather than throwing.
    this.__insertAdapterOfSaleItemEntity = object : EntityInsertAdapter<SaleItemEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sales_items` (`id`,`saleId`,`productId`,`qty`,`price`,`subtotal`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SaleItemEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.saleId)
        statement.bindLong(3, entity.productId)
        // qty is an Int on the entity but is bound with bindLong, the only integer bind
        // SQLiteStatement offers, so it is widened here.
        statement.bindLong(4, entity.qty.toLong())
        statement.bindDouble(5, entity.price)
        statement.bindDouble(6, entity.subtotal)
      }
    }
    // The row is matched on id alone, so the other fields of the passed entity have no effect on
    // which row is removed.
    this.__deleteAdapterOfSaleItemEntity = object : EntityDeleteOrUpdateAdapter<SaleItemEntity>()
        {
      protected override fun createQuery(): String = "DELETE FROM `sales_items` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SaleItemEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    // OR ABORT makes a constraint violation throw and undo this one statement.
    this.__updateAdapterOfSaleItemEntity = object : EntityDeleteOrUpdateAdapter<SaleItemEntity>()
        {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `sales_items` SET `id` = ?,`saleId` = ?,`productId` = ?,`qty` = ?,`price` = ?,`subtotal` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SaleItemEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.saleId)
        statement.bindLong(3, entity.productId)
        statement.bindLong(4, entity.qty.toLong())
        statement.bindDouble(5, entity.price)
        statement.bindDouble(6, entity.subtotal)
        // Position 7 fills the WHERE clause with the same id written in position 1, so the row is
        // located by the entity's id. An id that matches no row updates nothing and raises no
        // error.
        statement.bindLong(7, entity.id)
      }
    }
  }

  /**
   * Runs read-write inside a transaction (isReadOnly false, inTransaction true) and returns the
   * rowid that SQLite reports for the written row.
   */
  public override suspend fun insert(saleItem: SaleItemEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfSaleItemEntity.insertAndReturnId(_connection, saleItem)
    _result
  }

  /**
   * Same write-transaction setup as insert; handle runs the prepared UPDATE for this one entity.
   */
  public override suspend fun update(saleItem: SaleItemEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfSaleItemEntity.handle(_connection, saleItem)
  }

  /**
   * Same write-transaction setup as insert; only saleItem.id is used to pick the row.
   */
  public override suspend fun delete(saleItem: SaleItemEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfSaleItemEntity.handle(_connection, saleItem)
  }

  /**
   * Removes every item whose saleId matches, such as all lines of one sale; when no row matches,
   * nothing changes and no error is raised.
   */
  public override suspend fun deleteBySaleId(saleId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM sales_items WHERE saleId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, saleId)
      // One step runs the DELETE; it yields no rows, and use closes the statement afterwards.
      _stmt.step()
    }
  }

  /**
   * Returns a Flow that runs the query on collection and again after each write to sales_items,
   * because that table name is passed to createFlow. Each emission is a new list, which is empty
   * when the sale has no items.
   */
  public override fun getSaleItemsBySaleId(saleId: Long): Flow<List<SaleItemEntity>> {
    val _sql: String = "SELECT * FROM sales_items WHERE saleId = ? ORDER BY id ASC"
    return createFlow(__db, false, arrayOf("sales_items")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, saleId)
        // Columns are resolved by name once, before the row loop; getColumnIndexOrThrow throws if
        // the SELECT * result lacks one.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
        val _result: MutableList<SaleItemEntity> = mutableListOf()
        // step returns true once per result row and false after the last, so the loop reads all
        // items in id order.
        while (_stmt.step()) {
          val _item: SaleItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSaleId: Long
          _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
          val _tmpProductId: Long
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
          val _tmpQty: Int
          // qty is stored as an integer column, read as Long and narrowed back to Int with toInt.
          _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpSubtotal: Double
          _tmpSubtotal = _stmt.getDouble(_columnIndexOfSubtotal)
          _item =
              SaleItemEntity(_tmpId,_tmpSaleId,_tmpProductId,_tmpQty,_tmpPrice,_tmpSubtotal)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Same query and row mapping as getSaleItemsBySaleId, but run once as a read-only call
   * (isReadOnly true, no transaction), and it does not react to later changes.
   */
  public override suspend fun getSaleItemsBySaleIdOnce(saleId: Long): List<SaleItemEntity> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM sales_items WHERE saleId = ? ORDER BY id ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, saleId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
      val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
      val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
      val _result: MutableList<SaleItemEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: SaleItemEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpSaleId: Long
        _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
        val _tmpProductId: Long
        _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
        val _tmpQty: Int
        _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
        val _tmpPrice: Double
        _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
        val _tmpSubtotal: Double
        _tmpSubtotal = _stmt.getDouble(_columnIndexOfSubtotal)
        _item =
            SaleItemEntity(_tmpId,_tmpSaleId,_tmpProductId,_tmpQty,_tmpPrice,_tmpSubtotal)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Emits every item of every sale, unfiltered and in id order, and re-emits the whole list after
   * any write to sales_items.
   */
  public override fun getAllSaleItemsForBackup(): Flow<List<SaleItemEntity>> {
    val _sql: String = "SELECT * FROM sales_items ORDER BY id ASC"
    return createFlow(__db, false, arrayOf("sales_items")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
        val _result: MutableList<SaleItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSaleId: Long
          _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
          val _tmpProductId: Long
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
          val _tmpQty: Int
          _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpSubtotal: Double
          _tmpSubtotal = _stmt.getDouble(_columnIndexOfSubtotal)
          _item =
              SaleItemEntity(_tmpId,_tmpSaleId,_tmpProductId,_tmpQty,_tmpPrice,_tmpSubtotal)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Reads as a read-only call with no transaction and returns null when no row has this id.
   */
  public override suspend fun getSaleItemById(id: Long): SaleItemEntity? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM sales_items WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
      val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
      val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
      // Only the first row is read; if step returns false at once, there is no match and the
      // result is null.
      val _result: SaleItemEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpSaleId: Long
        _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
        val _tmpProductId: Long
        _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
        val _tmpQty: Int
        _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
        val _tmpPrice: Double
        _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
        val _tmpSubtotal: Double
        _tmpSubtotal = _stmt.getDouble(_columnIndexOfSubtotal)
        _result =
            SaleItemEntity(_tmpId,_tmpSaleId,_tmpProductId,_tmpQty,_tmpPrice,_tmpSubtotal)
      } else {
        _result = null
      }
      _result
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to a Long, Int or Double with no
     * type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
