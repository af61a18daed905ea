/*
 * Stores and reads payables rows through Room. Three adapters, built once, write whole
 * PayableEntity rows with insert, update and delete. Hand-written statements look rows up, list
 * them and change a single status. Writes run through performSuspending as transactional writes
 * and one-shot lookups as read-only calls. List reads go through createFlow, which runs its query
 * again whenever the payables table changes. Every read maps the same seven columns back into a
 * PayableEntity, turning SQL NULL into Kotlin null for the nullable fields.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import androidx.room.coroutines.createFlow

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

import androidx.sqlite.SQLiteStatement

import com.renratix.aminmartkasir.data.local.entity.PayableEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase that holds the payables table. Every adapter call and query goes through
 * its connections, so one instance is tied to one database.
 */
public class PayableDao_Impl(
  __db: RoomDatabase,
) : PayableDao {
  /**
   * Kept for the life of the DAO and passed to each performSuspending and createFlow call below.
   */
  private val db: RoomDatabase

  /**
   * Builds its SQL once and reuses it for every insert call. It turns a PayableEntity into a row
   * with replace-on-conflict behaviour.
   */
  private val insertAdapterOfPayableEntity: EntityInsertAdapter<PayableEntity>

  /**
   * Matches on id alone, so every other field of the passed entity is ignored. An id with no
   * matching row deletes nothing.
   */
  private val deleteAdapterOfPayableEntity: EntityDeleteOrUpdateAdapter<PayableEntity>

  /**
   * Rewrites all seven columns of the row whose id equals the entity's id. If no row has that id,
   * the table is left unchanged.
   */
  private val updateAdapterOfPayableEntity: EntityDeleteOrUpdateAdapter<PayableEntity>
  init {
    this.db = __db
    // Because of OR REPLACE, an entity whose nonzero id already exists overwrites that row instead
    // of failing. For example, id 7 replaces row 7, while id 0 creates a fresh row.
    this.insertAdapterOfPayableEntity = object : EntityInsertAdapter<PayableEntity>() {
      // nullif turns an id of 0 into NULL so SQLite assigns a new row id
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `payables` (`id`,`purchaseId`,`supplierId`,`supplier`,`amount`,`dueDate`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Binds by 1-based placeholder position, so this order must follow the column list in the
      // query. Nullable fields bind NULL when absent.
      protected override fun bind(statement: SQLiteStatement, entity: PayableEntity) {
        statement.bindLong(1, entity.id)
        val _tmpPurchaseId: Long? = entity.purchaseId
        if (_tmpPurchaseId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpPurchaseId)
        }
        val _tmpSupplierId: Long? = entity.supplierId
        if (_tmpSupplierId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSupplierId)
        }
        val _tmpSupplier: String? = entity.supplier
        if (_tmpSupplier == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSupplier)
        }
        // amount is a non-null Double, so it is bound as a REAL value with no null check. The same
        // holds for status as text below.
        statement.bindDouble(5, entity.amount)
        val _tmpDueDate: String? = entity.dueDate
        if (_tmpDueDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDueDate)
        }
        statement.bindText(7, entity.status)
      }
    }
    this.deleteAdapterOfPayableEntity = object : EntityDeleteOrUpdateAdapter<PayableEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `payables` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PayableEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    // OR ABORT makes a constraint violation fail and undo this one statement, which surfaces as an
    // exception from update.
    this.updateAdapterOfPayableEntity = object : EntityDeleteOrUpdateAdapter<PayableEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `payables` SET `id` = ?,`purchaseId` = ?,`supplierId` = ?,`supplier` = ?,`amount` = ?,`dueDate` = ?,`status` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PayableEntity) {
        statement.bindLong(1, entity.id)
        val _tmpPurchaseId: Long? = entity.purchaseId
        if (_tmpPurchaseId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpPurchaseId)
        }
        val _tmpSupplierId: Long? = entity.supplierId
        if (_tmpSupplierId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSupplierId)
        }
        val _tmpSupplier: String? = entity.supplier
        if (_tmpSupplier == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSupplier)
        }
        statement.bindDouble(5, entity.amount)
        val _tmpDueDate: String? = entity.dueDate
        if (_tmpDueDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDueDate)
        }
        statement.bindText(7, entity.status)
        // The eighth placeholder is the WHERE key. Binding the same id as the first placeholder
        // keeps the row's id as it was, so this path never renumbers a row.
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * Runs as a write inside a transaction and returns the row id SQLite reports for the inserted
   * row. That is a newly assigned id when payable.id is 0, or the given id when it replaced an
   * existing row.
   */
  public override suspend fun insert(payable: PayableEntity): Long = performSuspending(db, false,
      true) { _connection ->
    val _result: Long = insertAdapterOfPayableEntity.insertAndReturnId(_connection, payable)
    _result
  }

  /**
   * Returns Unit, so a caller cannot tell whether any row matched the id.
   */
  public override suspend fun update(payable: PayableEntity): Unit = performSuspending(db, false,
      true) { _connection ->
    updateAdapterOfPayableEntity.handle(_connection, payable)
  }

  /**
   * Uses the same transactional write path as update. Deleting an entity whose id is not stored is
   * not an error.
   */
  public override suspend fun delete(payable: PayableEntity): Unit = performSuspending(db, false,
      true) { _connection ->
    deleteAdapterOfPayableEntity.handle(_connection, payable)
  }

  /**
   * Returns a Flow that emits the whole table again each time the payables table changes. An empty
   * table emits an empty list.
   */
  public override fun getAllPayables(): Flow<List<PayableEntity>> {
    // dueDate is read and written as text, so ordering is by string comparison, and SQLite puts
    // NULL dueDates first when ascending. For example, "10" sorts before "9", so the stored format
    // decides whether this order matches time order.
    val _sql: String = "SELECT * FROM payables ORDER BY dueDate ASC"
    // The false argument runs each query outside a transaction. The table name array lists the
    // tables whose changes trigger a new emission.
    return createFlow(db, false, arrayOf("payables"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally closes the prepared statement even when a column lookup or a row read throws.
      try {
        // Columns are looked up by name rather than by assumed position, so SELECT * still maps
        // correctly if the column order differs. A missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "purchaseId")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfSupplier: Int = getColumnIndexOrThrow(_stmt, "supplier")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<PayableEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: PayableEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPurchaseId: Long?
          if (_stmt.isNull(_columnIndexOfPurchaseId)) {
            _tmpPurchaseId = null
          } else {
            _tmpPurchaseId = _stmt.getLong(_columnIndexOfPurchaseId)
          }
          val _tmpSupplierId: Long?
          if (_stmt.isNull(_columnIndexOfSupplierId)) {
            _tmpSupplierId = null
          } else {
            _tmpSupplierId = _stmt.getLong(_columnIndexOfSupplierId)
          }
          val _tmpSupplier: String?
          if (_stmt.isNull(_columnIndexOfSupplier)) {
            _tmpSupplier = null
          } else {
            _tmpSupplier = _stmt.getText(_columnIndexOfSupplier)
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
          // The constructor arguments are positional, so they must stay in the order id,
          // purchaseId, supplierId, supplier, amount, dueDate, status.
          _item = PayableEntity(_tmpId,_tmpPurchaseId,_tmpSupplierId,_tmpSupplier,_tmpAmount,_tmpDueDate,_tmpStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Runs read-only and outside a transaction. It returns null when no row has this id.
   */
  public override suspend fun getPayableById(id: Long): PayableEntity? {
    val _sql: String = "SELECT * FROM payables WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "purchaseId")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfSupplier: Int = getColumnIndexOrThrow(_stmt, "supplier")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: PayableEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPurchaseId: Long?
          if (_stmt.isNull(_columnIndexOfPurchaseId)) {
            _tmpPurchaseId = null
          } else {
            _tmpPurchaseId = _stmt.getLong(_columnIndexOfPurchaseId)
          }
          val _tmpSupplierId: Long?
          if (_stmt.isNull(_columnIndexOfSupplierId)) {
            _tmpSupplierId = null
          } else {
            _tmpSupplierId = _stmt.getLong(_columnIndexOfSupplierId)
          }
          val _tmpSupplier: String?
          if (_stmt.isNull(_columnIndexOfSupplier)) {
            _tmpSupplier = null
          } else {
            _tmpSupplier = _stmt.getText(_columnIndexOfSupplier)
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
          _result = PayableEntity(_tmpId,_tmpPurchaseId,_tmpSupplierId,_tmpSupplier,_tmpAmount,_tmpDueDate,_tmpStatus)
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
   * Compares purchaseId with =, so rows whose purchaseId is NULL never match. With no ORDER BY, if
   * several rows share the purchaseId, which one is returned is left to SQLite.
   */
  public override suspend fun getPayableByPurchaseId(purchaseId: Long): PayableEntity? {
    val _sql: String = "SELECT * FROM payables WHERE purchaseId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, purchaseId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "purchaseId")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfSupplier: Int = getColumnIndexOrThrow(_stmt, "supplier")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: PayableEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPurchaseId: Long?
          if (_stmt.isNull(_columnIndexOfPurchaseId)) {
            _tmpPurchaseId = null
          } else {
            _tmpPurchaseId = _stmt.getLong(_columnIndexOfPurchaseId)
          }
          val _tmpSupplierId: Long?
          if (_stmt.isNull(_columnIndexOfSupplierId)) {
            _tmpSupplierId = null
          } else {
            _tmpSupplierId = _stmt.getLong(_columnIndexOfSupplierId)
          }
          val _tmpSupplier: String?
          if (_stmt.isNull(_columnIndexOfSupplier)) {
            _tmpSupplier = null
          } else {
            _tmpSupplier = _stmt.getText(_columnIndexOfSupplier)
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
          _result = PayableEntity(_tmpId,_tmpPurchaseId,_tmpSupplierId,_tmpSupplier,_tmpAmount,_tmpDueDate,_tmpStatus)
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
   * Emits the rows whose status equals the argument, ordered by due date. It emits again after any
   * write to the table, including updateStatus moving a row into or out of this status.
   */
  public override fun getPayablesByStatus(status: String): Flow<List<PayableEntity>> {
    val _sql: String = "SELECT * FROM payables WHERE status = ? ORDER BY dueDate ASC"
    return createFlow(db, false, arrayOf("payables"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "purchaseId")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfSupplier: Int = getColumnIndexOrThrow(_stmt, "supplier")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<PayableEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PayableEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPurchaseId: Long?
          if (_stmt.isNull(_columnIndexOfPurchaseId)) {
            _tmpPurchaseId = null
          } else {
            _tmpPurchaseId = _stmt.getLong(_columnIndexOfPurchaseId)
          }
          val _tmpSupplierId: Long?
          if (_stmt.isNull(_columnIndexOfSupplierId)) {
            _tmpSupplierId = null
          } else {
            _tmpSupplierId = _stmt.getLong(_columnIndexOfSupplierId)
          }
          val _tmpSupplier: String?
          if (_stmt.isNull(_columnIndexOfSupplier)) {
            _tmpSupplier = null
          } else {
            _tmpSupplier = _stmt.getText(_columnIndexOfSupplier)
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
          _item = PayableEntity(_tmpId,_tmpPurchaseId,_tmpSupplierId,_tmpSupplier,_tmpAmount,_tmpDueDate,_tmpStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Rows with a NULL supplierId never match any argument, because NULL = value is never true in
   * SQL.
   */
  public override fun getPayablesBySupplierId(supplierId: Long): Flow<List<PayableEntity>> {
    val _sql: String = "SELECT * FROM payables WHERE supplierId = ? ORDER BY dueDate ASC"
    return createFlow(db, false, arrayOf("payables"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, supplierId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPurchaseId: Int = getColumnIndexOrThrow(_stmt, "purchaseId")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfSupplier: Int = getColumnIndexOrThrow(_stmt, "supplier")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<PayableEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PayableEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPurchaseId: Long?
          if (_stmt.isNull(_columnIndexOfPurchaseId)) {
            _tmpPurchaseId = null
          } else {
            _tmpPurchaseId = _stmt.getLong(_columnIndexOfPurchaseId)
          }
          val _tmpSupplierId: Long?
          if (_stmt.isNull(_columnIndexOfSupplierId)) {
            _tmpSupplierId = null
          } else {
            _tmpSupplierId = _stmt.getLong(_columnIndexOfSupplierId)
          }
          val _tmpSupplier: String?
          if (_stmt.isNull(_columnIndexOfSupplier)) {
            _tmpSupplier = null
          } else {
            _tmpSupplier = _stmt.getText(_columnIndexOfSupplier)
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
          _item = PayableEntity(_tmpId,_tmpPurchaseId,_tmpSupplierId,_tmpSupplier,_tmpAmount,_tmpDueDate,_tmpStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Changes only the status column of one row inside a write transaction, leaving the other fields
   * as stored. An unknown id changes nothing and raises no error.
   */
  public override suspend fun updateStatus(id: Long, status: String): Unit = performSuspending(db,
      false, true) { _connection ->
    val _sql: String = "UPDATE payables SET status = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      // status fills the first placeholder and id the second, following their order in the SQL.
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      // An UPDATE produces no result rows, so a single step runs it to completion.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists the type converters this DAO needs. The list is empty because every column maps directly
   * to Long, Double or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
