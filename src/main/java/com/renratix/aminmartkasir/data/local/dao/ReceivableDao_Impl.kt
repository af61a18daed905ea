/*
 * Maps rows of the receivables table to ReceivableEntity values and back through Room's SQLite
 * driver API. Three adapter fields hold the insert, update and delete SQL with their binding code.
 * The suspend write methods run these adapters inside a write transaction, on a connection lent by
 * performSuspending. The list queries return Flows from createFlow that re-run their SELECT
 * whenever the receivables table changes, while the single-row lookups run once, read-only. Every
 * read maps columns by name into the same six constructor arguments, turning SQL NULL into Kotlin
 * null for saleId, customerId and dueDate.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.ReceivableEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Backs ReceivableDao with the RoomDatabase given here; every method borrows its connection from
 * db, so this class keeps no connection or statement open between calls.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class ReceivableDao_Impl(
  private val db: RoomDatabase,
) : ReceivableDao {
  /**
   * Holds the insert SQL and its binding; used only by insert, which reads back the row id the
   * insert produced.
   */
  private val insertAdapterOfReceivableEntity: EntityInsertAdapter<ReceivableEntity> = object :
      EntityInsertAdapter<ReceivableEntity>() {
    // Parameters bind in column order, one to six. nullif turns an id of 0 into NULL, which SQLite
    // treats as a request to pick a new row id when id is an integer primary key; any other id is
    // stored as given. OR REPLACE removes an existing row that clashes before inserting, so id 0
    // makes a new row, while id 7 over an existing row 7 overwrites it.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `receivables` (`id`,`saleId`,`customerId`,`amount`,`dueDate`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ReceivableEntity) {
      statement.bindLong(1, entity.id)
      val _tmpSaleId: Long? = entity.saleId
      // Nullable fields go through bindNull because bindLong and bindText take non-null values;
      // the same pattern repeats for customerId and dueDate.
      if (_tmpSaleId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpSaleId)
      }
      val _tmpCustomerId: Long? = entity.customerId
      if (_tmpCustomerId == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpCustomerId)
      }
      statement.bindDouble(4, entity.amount)
      val _tmpDueDate: String? = entity.dueDate
      if (_tmpDueDate == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpDueDate)
      }
      // status is bound with no null check because the entity field is non-null.
      statement.bindText(6, entity.status)
    }
  }

  /**
   * Only the key is bound, so the other fields of the passed entity play no part in which row is
   * removed.
   */
  private val deleteAdapterOfReceivableEntity: EntityDeleteOrUpdateAdapter<ReceivableEntity> = object
      : EntityDeleteOrUpdateAdapter<ReceivableEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `receivables` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ReceivableEntity) {
      statement.bindLong(1, entity.id)
    }
  }

  private val updateAdapterOfReceivableEntity: EntityDeleteOrUpdateAdapter<ReceivableEntity> = object
      : EntityDeleteOrUpdateAdapter<ReceivableEntity>() {
    // Seven parameters: the six columns in order, then the id again for the WHERE clause, so the
    // key written back equals the one matched. OR ABORT stops and undoes this statement if it
    // breaks a constraint.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `receivables` SET `id` = ?,`saleId` = ?,`customerId` = ?,`amount` = ?,`dueDate` = ?,`status` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ReceivableEntity) {
      statement.bindLong(1, entity.id)
      val _tmpSaleId: Long? = entity.saleId
      if (_tmpSaleId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpSaleId)
      }
      val _tmpCustomerId: Long? = entity.customerId
      if (_tmpCustomerId == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpCustomerId)
      }
      statement.bindDouble(4, entity.amount)
      val _tmpDueDate: String? = entity.dueDate
      if (_tmpDueDate == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpDueDate)
      }
      statement.bindText(6, entity.status)
      // Index 7 fills the WHERE placeholder; if it were left unbound, SQLite would treat it as
      // NULL and the update would match no row.
      statement.bindLong(7, entity.id)
    }
  }

  /**
   * Runs as a write (isReadOnly false) inside a transaction (true). The result is the row id
   * SQLite reports for the inserted row, which for an id of 0 is the newly chosen key.
   */
  public override suspend fun insert(receivable: ReceivableEntity): Long = performSuspending(db, false, true) { _connection ->
    insertAdapterOfReceivableEntity.insertAndReturnId(_connection, receivable)
  }

  /**
   * handle returns how many rows changed, but the count is dropped here, so an entity whose id has
   * no row is a silent no-op.
   */
  public override suspend fun update(receivable: ReceivableEntity) {
    performSuspending(db, false, true) { _connection ->
      updateAdapterOfReceivableEntity.handle(_connection, receivable)
    }
  }

  /**
   * Same transaction settings as update; deleting an id that is not present changes nothing and
   * raises no error.
   */
  public override suspend fun delete(receivable: ReceivableEntity) {
    performSuspending(db, false, true) { _connection ->
      deleteAdapterOfReceivableEntity.handle(_connection, receivable)
    }
  }

  /**
   * createFlow watches the receivables table, so each write to it makes the Flow run this block
   * again and emit a fresh list. Collectors get the whole list each time, not a change set.
   */
  public override fun getReceivablesByStatus(status: String): Flow<List<ReceivableEntity>> {
    // SQLite sorts NULL dueDate values first in ascending order, and text compares character by
    // character. So rows come out in time order only when all due dates share one fixed-width,
    // largest-unit-first format.
    val _sql: String = "SELECT * FROM receivables WHERE status = ? ORDER BY dueDate ASC"
    return createFlow(db, false, arrayOf("receivables")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        // Columns are looked up by name once per run, before stepping; a column missing from the
        // result throws here rather than inside the loop.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<ReceivableEntity> = mutableListOf()
        // Each step moves to the next row and returns false when rows run out, so no match yields
        // an empty list, never null.
        while (_stmt.step()) {
          val _item: ReceivableEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // isNull is checked before getLong because SQLite returns 0 for a NULL integer column.
          // That 0 could not be told apart from a stored 0.
          val _tmpSaleId: Long?
          if (_stmt.isNull(_columnIndexOfSaleId)) {
            _tmpSaleId = null
          } else {
            _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
          }
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpDueDate: String?
          if (_stmt.isNull(_columnIndexOfDueDate)) {
            _tmpDueDate = null
          } else {
            _tmpDueDate = _stmt.getText(_columnIndexOfDueDate)
          }
          val _tmpStatus: String
          // status is read with no null check, matching the non-null entity field.
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          _item = ReceivableEntity(_tmpId, _tmpSaleId, _tmpCustomerId, _tmpAmount, _tmpDueDate,
              _tmpStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping and ordering as getReceivablesByStatus, filtered on customerId instead. A row
   * whose customerId is NULL never equals the bound value, so such rows never appear here.
   */
  public override fun getReceivablesByCustomerId(customerId: Long): Flow<List<ReceivableEntity>> {
    val _sql: String = "SELECT * FROM receivables WHERE customerId = ? ORDER BY dueDate ASC"
    return createFlow(db, false, arrayOf("receivables")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<ReceivableEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReceivableEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSaleId: Long?
          if (_stmt.isNull(_columnIndexOfSaleId)) {
            _tmpSaleId = null
          } else {
            _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
          }
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpDueDate: String?
          if (_stmt.isNull(_columnIndexOfDueDate)) {
            _tmpDueDate = null
          } else {
            _tmpDueDate = _stmt.getText(_columnIndexOfDueDate)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          _item = ReceivableEntity(_tmpId, _tmpSaleId, _tmpCustomerId, _tmpAmount, _tmpDueDate,
              _tmpStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unfiltered form of the two queries above; there is no parameter to bind, so all rows are
   * listed by dueDate.
   */
  public override fun getAllReceivables(): Flow<List<ReceivableEntity>> {
    val _sql: String = "SELECT * FROM receivables ORDER BY dueDate ASC"
    return createFlow(db, false, arrayOf("receivables")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<ReceivableEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReceivableEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSaleId: Long?
          if (_stmt.isNull(_columnIndexOfSaleId)) {
            _tmpSaleId = null
          } else {
            _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
          }
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpDueDate: String?
          if (_stmt.isNull(_columnIndexOfDueDate)) {
            _tmpDueDate = null
          } else {
            _tmpDueDate = _stmt.getText(_columnIndexOfDueDate)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          _item = ReceivableEntity(_tmpId, _tmpSaleId, _tmpCustomerId, _tmpAmount, _tmpDueDate,
              _tmpStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads once on a read-only connection without a transaction (true, false) and does not watch
   * the table, so later changes are not reported to the caller.
   */
  public override suspend fun getReceivableById(id: Long): ReceivableEntity? {
    val _sql: String = "SELECT * FROM receivables WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        // Only the first row is mapped; when step finds no row, the result is null.
        val _result: ReceivableEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSaleId: Long?
          if (_stmt.isNull(_columnIndexOfSaleId)) {
            _tmpSaleId = null
          } else {
            _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
          }
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpDueDate: String?
          if (_stmt.isNull(_columnIndexOfDueDate)) {
            _tmpDueDate = null
          } else {
            _tmpDueDate = _stmt.getText(_columnIndexOfDueDate)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          _result = ReceivableEntity(_tmpId, _tmpSaleId, _tmpCustomerId, _tmpAmount, _tmpDueDate,
              _tmpStatus)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same one-shot read as getReceivableById, keyed on saleId. If several rows share a saleId, only
   * the first row SQLite returns is mapped, and with no ORDER BY the query does not fix which one
   * that is.
   */
  public override suspend fun getReceivableBySaleId(saleId: Long): ReceivableEntity? {
    val _sql: String = "SELECT * FROM receivables WHERE saleId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, saleId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: ReceivableEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSaleId: Long?
          if (_stmt.isNull(_columnIndexOfSaleId)) {
            _tmpSaleId = null
          } else {
            _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
          }
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpDueDate: String?
          if (_stmt.isNull(_columnIndexOfDueDate)) {
            _tmpDueDate = null
          } else {
            _tmpDueDate = _stmt.getText(_columnIndexOfDueDate)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          _result = ReceivableEntity(_tmpId, _tmpSaleId, _tmpCustomerId, _tmpAmount, _tmpDueDate,
              _tmpStatus)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the status column and leaves the other fields as stored; it runs as a write in a
   * transaction. step is called once to execute the UPDATE, and an id with no row changes nothing
   * without error.
   */
  public override suspend fun updateStatus(id: Long, status: String) {
    val _sql: String = "UPDATE receivables SET status = ? WHERE id = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        // Parameter indexes follow placeholder order in the SQL: status is first and id is second.
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns an empty list because every column maps to Long, Double or String, none of which needs
   * a type converter.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
