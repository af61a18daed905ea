/*
 * Stores and reads the shop profile in the `shop_profile` table through Room. Three adapters are
 * built once in `init` and hold the SQL and parameter binding for insert, update and delete. The
 * suspend write methods pass the entity to these adapters inside `performSuspending`, on a
 * writable connection and in a transaction. Reads come in two forms that share the same query and
 * the same row-to-entity mapping: a `Flow` that re-runs while observed and a one-shot suspend
 * call. Both read at most one row and yield null when the table is empty.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.ShopProfileEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ShopProfileDao_Impl(
  private val __db: RoomDatabase,
) : ShopProfileDao {
  /**
   * Each adapter field is assigned once in `init` and reused for every call, so the SQL text and
   * binding order live in one place per operation.
   */
  private val __insertAdapterOfShopProfileEntity: EntityInsertAdapter<ShopProfileEntity>
  private val __deleteAdapterOfShopProfileEntity: EntityDeleteOrUpdateAdapter<ShopProfileEntity>
  private val __updateAdapterOfShopProfileEntity: EntityDeleteOrUpdateAdapter<ShopProfileEntity>
  init {
    this.__insertAdapterOfShopProfileEntity = object : EntityInsertAdapter<ShopProfileEntity>() {
      // `nullif(?, 0)` turns an id of 0 into NULL, so an entity built with id 0 is inserted
      // without a key of its own and the table's definition decides its key. Any other id that
      // matches an existing row makes `OR REPLACE` overwrite that row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `shop_profile` (`id`,`name`,`footerNote`,`cashierName`,`phoneNumber`,`address`,`poinEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Parameter positions 1 to 7 must follow the column order in the INSERT text above; a
      // shifted index would write a value into the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: ShopProfileEntity) {
        statement.bindLong(1, entity.id)
        val name: String? = entity.name
        // Each nullable string is bound as SQL NULL when absent rather than as text, and the same
        // pattern repeats for every optional column.
        if (name == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, name)
        }
        val footerNote: String? = entity.footerNote
        if (footerNote == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, footerNote)
        }
        val cashierName: String? = entity.cashierName
        if (cashierName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, cashierName)
        }
        val phoneNumber: String? = entity.phoneNumber
        if (phoneNumber == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, phoneNumber)
        }
        val address: String? = entity.address
        if (address == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, address)
        }
        // `poinEnabled` is written as an integer column; for example, an entity value of 1 is
        // bound as 1L.
        statement.bindLong(7, entity.poinEnabled.toLong())
      }
    }
    this.__deleteAdapterOfShopProfileEntity = object : EntityDeleteOrUpdateAdapter<ShopProfileEntity>() {
      // Rows are matched by id alone, so the other fields of the passed entity play no part in
      // which row is removed.
      protected override fun createQuery(): String = "DELETE FROM `shop_profile` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ShopProfileEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfShopProfileEntity = object : EntityDeleteOrUpdateAdapter<ShopProfileEntity>() {
      // `OR ABORT` makes a constraint conflict fail the statement with an error instead of
      // replacing or skipping rows.
      protected override fun createQuery(): String = "UPDATE OR ABORT `shop_profile` SET `id` = ?,`name` = ?,`footerNote` = ?,`cashierName` = ?,`phoneNumber` = ?,`address` = ?,`poinEnabled` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ShopProfileEntity) {
        statement.bindLong(1, entity.id)
        val name: String? = entity.name
        if (name == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, name)
        }
        val footerNote: String? = entity.footerNote
        if (footerNote == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, footerNote)
        }
        val cashierName: String? = entity.cashierName
        if (cashierName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, cashierName)
        }
        val phoneNumber: String? = entity.phoneNumber
        if (phoneNumber == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, phoneNumber)
        }
        val address: String? = entity.address
        if (address == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, address)
        }
        statement.bindLong(7, entity.poinEnabled.toLong())
        // Parameter 8 feeds the WHERE clause with the same id as parameter 1, so an update
        // rewrites every column but keeps the key. If no row has that id, the statement changes
        // nothing.
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * Returns the row id that `insertAndReturnId` reports for the inserted row; with id 0 this is
   * the key the database assigned.
   */
  public override suspend fun insert(profile: ShopProfileEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfShopProfileEntity.insertAndReturnId(_connection, profile)
    _result
  }

  /**
   * Runs the adapter's UPDATE for this one entity inside a write transaction.
   */
  public override suspend fun update(profile: ShopProfileEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfShopProfileEntity.handle(_connection, profile)
  }

  /**
   * Runs the adapter's DELETE for this entity's id inside a write transaction.
   */
  public override suspend fun delete(profile: ShopProfileEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfShopProfileEntity.handle(_connection, profile)
  }

  /**
   * `createFlow` is registered on the `shop_profile` table, so the query runs again and emits a
   * fresh value, or null, after writes that invalidate that table.
   */
  public override fun getShopProfile(): Flow<ShopProfileEntity?> {
    // `LIMIT 1` with no ORDER BY reads whichever row SQLite returns first; no sort order fixes
    // which row that is.
    val _sql: String = "SELECT * FROM shop_profile LIMIT 1"
    return createFlow(__db, false, arrayOf("shop_profile")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name because `SELECT *` gives no fixed order in the code; a
        // missing column makes this call throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFooterNote: Int = getColumnIndexOrThrow(_stmt, "footerNote")
        val _columnIndexOfCashierName: Int = getColumnIndexOrThrow(_stmt, "cashierName")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfPoinEnabled: Int = getColumnIndexOrThrow(_stmt, "poinEnabled")
        val _result: ShopProfileEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpFooterNote: String?
          if (_stmt.isNull(_columnIndexOfFooterNote)) {
            _tmpFooterNote = null
          } else {
            _tmpFooterNote = _stmt.getText(_columnIndexOfFooterNote)
          }
          val _tmpCashierName: String?
          if (_stmt.isNull(_columnIndexOfCashierName)) {
            _tmpCashierName = null
          } else {
            _tmpCashierName = _stmt.getText(_columnIndexOfCashierName)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpPoinEnabled: Int
          // The column is read as a Long and narrowed to Int to match the entity's field type.
          _tmpPoinEnabled = _stmt.getLong(_columnIndexOfPoinEnabled).toInt()
          _result = ShopProfileEntity(_tmpId,_tmpName,_tmpFooterNote,_tmpCashierName,_tmpPhoneNumber,_tmpAddress,_tmpPoinEnabled)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed in `finally`, so it is released even when a column lookup or the
        // mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Gives the same single-row result as `getShopProfile`, but reads once and does not watch the
   * table for later changes.
   */
  public override suspend fun getShopProfileOnce(): ShopProfileEntity? {
    val _sql: String = "SELECT * FROM shop_profile LIMIT 1"
    // The arguments here ask for a read-only connection with no transaction, unlike the writes,
    // which use a writable connection and a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFooterNote: Int = getColumnIndexOrThrow(_stmt, "footerNote")
        val _columnIndexOfCashierName: Int = getColumnIndexOrThrow(_stmt, "cashierName")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfPoinEnabled: Int = getColumnIndexOrThrow(_stmt, "poinEnabled")
        val _result: ShopProfileEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpFooterNote: String?
          if (_stmt.isNull(_columnIndexOfFooterNote)) {
            _tmpFooterNote = null
          } else {
            _tmpFooterNote = _stmt.getText(_columnIndexOfFooterNote)
          }
          val _tmpCashierName: String?
          if (_stmt.isNull(_columnIndexOfCashierName)) {
            _tmpCashierName = null
          } else {
            _tmpCashierName = _stmt.getText(_columnIndexOfCashierName)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpPoinEnabled: Int
          _tmpPoinEnabled = _stmt.getLong(_columnIndexOfPoinEnabled).toInt()
          _result = ShopProfileEntity(_tmpId,_tmpName,_tmpFooterNote,_tmpCashierName,_tmpPhoneNumber,_tmpAddress,_tmpPoinEnabled)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps straight to a Long, Int or String without a type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
