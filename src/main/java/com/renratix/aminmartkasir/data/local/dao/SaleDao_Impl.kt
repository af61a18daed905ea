/*
 * Implements SaleDao against the sales table of a RoomDatabase. It turns SaleEntity objects into
 * bound SQLite statements and turns result rows back into SaleEntity objects. Writes go through
 * three adapters built once in the constructor, and each write runs inside performSuspending with
 * a writable transaction. Reads either run once through performSuspending on a read-only
 * connection, or return a Flow from createFlow that reruns the query whenever the sales table is
 * reported changed. Every row reader resolves column positions by name, then copies the nine
 * columns in the same order, keeping SQL NULL as Kotlin null for customerId, paymentMethodId and
 * createdAt.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.SaleEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
class SaleDao_Impl(
  __db: RoomDatabase,
) : SaleDao {
  /**
   * Database handle used by every method; all connections, transactions and change tracking for
   * the Flow queries come from it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert, so the SQL text is created a single time per
   * DAO instance.
   */
  private val __insertAdapterOfSaleEntity: EntityInsertAdapter<SaleEntity>

  private val __deleteAdapterOfSaleEntity: EntityDeleteOrUpdateAdapter<SaleEntity>

  private val __updateAdapterOfSaleEntity: EntityDeleteOrUpdateAdapter<SaleEntity>
  /**
   * Assigns the database first, then builds the three statement adapters. Each adapter supplies
   * SQL text and a bind step that fills its ? placeholders by 1-based position.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfSaleEntity = object : EntityInsertAdapter<SaleEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so a SaleEntity with id 0 is stored without an
      // explicit key and the table's key rule supplies one, while any other id is written as
      // given. OR REPLACE means a row that clashes on a unique constraint, such as an existing id,
      // is removed and the new row takes its place instead of the insert failing.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sales` (`id`,`customerId`,`paymentMethodId`,`total`,`paid`,`change`,`pointsEarned`,`pointsRedeemed`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Bind positions must match the column list in the SQL: 1 to 9 are id, customerId,
      // paymentMethodId, total, paid, change, pointsEarned, pointsRedeemed and createdAt.
      override fun bind(statement: SQLiteStatement, entity: SaleEntity) {
        statement.bindLong(1, entity.id)
        val _tmpCustomerId: Long? = entity.customerId
        // Nullable columns need an explicit bindNull, because bindLong only accepts a non-null
        // value.
        if (_tmpCustomerId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpCustomerId)
        }
        val _tmpPaymentMethodId: Long? = entity.paymentMethodId
        if (_tmpPaymentMethodId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpPaymentMethodId)
        }
        // Money amounts are bound as doubles, so they are stored as floating-point REAL values and
        // carry the usual binary rounding.
        statement.bindDouble(4, entity.total)
        statement.bindDouble(5, entity.paid)
        statement.bindDouble(6, entity.change)
        // Int point counts are widened to Long, because integers are bound as 64-bit values.
        statement.bindLong(7, entity.pointsEarned.toLong())
        statement.bindLong(8, entity.pointsRedeemed.toLong())
        // createdAt is stored as text exactly as held in the entity; no parsing or formatting
        // happens here.
        val _tmpCreatedAt: String? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
      }
    }
    this.__deleteAdapterOfSaleEntity = object : EntityDeleteOrUpdateAdapter<SaleEntity>() {
      // Deletes match on id alone; the other fields of the passed entity play no part.
      override fun createQuery(): String = "DELETE FROM `sales` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: SaleEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfSaleEntity = object : EntityDeleteOrUpdateAdapter<SaleEntity>() {
      // OR ABORT makes a constraint clash fail this statement with an error. The id appears twice:
      // position 1 writes the stored id and position 10 selects the row, so the row is found by
      // the entity's id and keeps that same id.
      override fun createQuery(): String =
          "UPDATE OR ABORT `sales` SET `id` = ?,`customerId` = ?,`paymentMethodId` = ?,`total` = ?,`paid` = ?,`change` = ?,`pointsEarned` = ?,`pointsRedeemed` = ?,`createdAt` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: SaleEntity) {
        statement.bindLong(1, entity.id)
        val _tmpCustomerId: Long? = entity.customerId
        if (_tmpCustomerId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpCustomerId)
        }
        val _tmpPaymentMethodId: Long? = entity.paymentMethodId
        if (_tmpPaymentMethodId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpPaymentMethodId)
        }
        statement.bindDouble(4, entity.total)
        statement.bindDouble(5, entity.paid)
        statement.bindDouble(6, entity.change)
        statement.bindLong(7, entity.pointsEarned.toLong())
        statement.bindLong(8, entity.pointsRedeemed.toLong())
        val _tmpCreatedAt: String? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
        // Position 10 feeds the WHERE clause. An entity whose id matches no row updates nothing,
        // and no error is raised.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * The arguments false, true request a writable connection inside a transaction. The result is
   * the rowid reported for the inserted row, so a caller passing id 0 learns the key that was
   * assigned.
   */
  public override suspend fun insert(sale: SaleEntity): Long = performSuspending(__db, false, true, { _connection: SQLiteConnection ->
    val _result: Long = __insertAdapterOfSaleEntity.insertAndReturnId(_connection, sale)
    _result
  })

  /**
   * handle binds this one entity and runs the UPDATE inside the same kind of write transaction as
   * insert.
   */
  public override suspend fun update(sale: SaleEntity): Unit = performSuspending(__db, false, true, { _connection: SQLiteConnection ->
    __updateAdapterOfSaleEntity.handle(_connection, sale)
  })

  /**
   * Removes the row whose id equals sale.id. A sale that was never stored deletes nothing.
   */
  public override suspend fun delete(sale: SaleEntity): Unit = performSuspending(__db, false, true, { _connection: SQLiteConnection ->
    __deleteAdapterOfSaleEntity.handle(_connection, sale)
  })

  /**
   * Prepares its own statement on each call instead of using an adapter. The finally block closes
   * the statement even if binding or stepping throws. An id that matches no row changes nothing
   * and raises no error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true, { _connection: SQLiteConnection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM sales WHERE id = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // step executes the DELETE. Its boolean result is ignored because a DELETE produces no
      // result rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  /**
   * The Flow runs its query when collected and again each time a write invalidates the sales
   * table, emitting the full list with the highest id first. An empty table emits an empty list.
   */
  public override fun getAllSales(): Flow<List<SaleEntity>> {
    val _sql: String = "SELECT * FROM sales ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("sales"), { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by name, so the code does not depend on the column order that
        // SELECT * returns. A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfPaymentMethodId: Int = getColumnIndexOrThrow(_stmt, "paymentMethodId")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfChange: Int = getColumnIndexOrThrow(_stmt, "change")
        val _columnIndexOfPointsEarned: Int = getColumnIndexOrThrow(_stmt, "pointsEarned")
        val _columnIndexOfPointsRedeemed: Int = getColumnIndexOrThrow(_stmt, "pointsRedeemed")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // Built fresh on every run of the query, so each emission is a separate list.
        val _result: MutableList<SaleEntity> = mutableListOf()
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpPaymentMethodId: Long?
          if (_stmt.isNull(_columnIndexOfPaymentMethodId)) {
            _tmpPaymentMethodId = null
          } else {
            _tmpPaymentMethodId = _stmt.getLong(_columnIndexOfPaymentMethodId)
          }
          val _tmpTotal: Double
          _tmpTotal = _stmt.getDouble(_columnIndexOfTotal)
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpChange: Double
          _tmpChange = _stmt.getDouble(_columnIndexOfChange)
          val _tmpPointsEarned: Int
          // Points are read as Long and narrowed with toInt(), so a stored value beyond the Int
          // range wraps instead of failing.
          _tmpPointsEarned = _stmt.getLong(_columnIndexOfPointsEarned).toInt()
          val _tmpPointsRedeemed: Int
          _tmpPointsRedeemed = _stmt.getLong(_columnIndexOfPointsRedeemed).toInt()
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // Arguments are passed by position and must follow the order of SaleEntity's constructor
          // parameters.
          _item = SaleEntity(_tmpId,_tmpCustomerId,_tmpPaymentMethodId,_tmpTotal,_tmpPaid,_tmpChange,_tmpPointsEarned,_tmpPointsRedeemed,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * true, false requests a read-only connection without a transaction. LIMIT and OFFSET page
   * through the id-descending list: limit 20 with offset 40 skips the 40 highest ids and returns
   * up to the next 20. An offset past the end returns an empty list.
   */
  public override suspend fun getSales(limit: Int, offset: Int): List<SaleEntity> {
    val _sql: String = "SELECT * FROM sales ORDER BY id DESC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false, { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit goes to placeholder 1 and offset to placeholder 2, matching their order in the
        // SQL.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfPaymentMethodId: Int = getColumnIndexOrThrow(_stmt, "paymentMethodId")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfChange: Int = getColumnIndexOrThrow(_stmt, "change")
        val _columnIndexOfPointsEarned: Int = getColumnIndexOrThrow(_stmt, "pointsEarned")
        val _columnIndexOfPointsRedeemed: Int = getColumnIndexOrThrow(_stmt, "pointsRedeemed")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<SaleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpPaymentMethodId: Long?
          if (_stmt.isNull(_columnIndexOfPaymentMethodId)) {
            _tmpPaymentMethodId = null
          } else {
            _tmpPaymentMethodId = _stmt.getLong(_columnIndexOfPaymentMethodId)
          }
          val _tmpTotal: Double
          _tmpTotal = _stmt.getDouble(_columnIndexOfTotal)
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpChange: Double
          _tmpChange = _stmt.getDouble(_columnIndexOfChange)
          val _tmpPointsEarned: Int
          _tmpPointsEarned = _stmt.getLong(_columnIndexOfPointsEarned).toInt()
          val _tmpPointsRedeemed: Int
          _tmpPointsRedeemed = _stmt.getLong(_columnIndexOfPointsRedeemed).toInt()
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _item = SaleEntity(_tmpId,_tmpCustomerId,_tmpPaymentMethodId,_tmpTotal,_tmpPaid,_tmpChange,_tmpPointsEarned,_tmpPointsRedeemed,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Runs the same SQL as getAllSales with no WHERE clause, so it reads every sale with the highest
   * id first. It emits again after each change to sales.
   */
  public override fun getSalesByDateRange(): Flow<List<SaleEntity>> {
    val _sql: String = "SELECT * FROM sales ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("sales"), { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfPaymentMethodId: Int = getColumnIndexOrThrow(_stmt, "paymentMethodId")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfChange: Int = getColumnIndexOrThrow(_stmt, "change")
        val _columnIndexOfPointsEarned: Int = getColumnIndexOrThrow(_stmt, "pointsEarned")
        val _columnIndexOfPointsRedeemed: Int = getColumnIndexOrThrow(_stmt, "pointsRedeemed")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<SaleEntity> = mutableListOf()
        // Row mapping is identical to getAllSales. A change to the entity's columns must be
        // repeated in every reader in this class.
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpPaymentMethodId: Long?
          if (_stmt.isNull(_columnIndexOfPaymentMethodId)) {
            _tmpPaymentMethodId = null
          } else {
            _tmpPaymentMethodId = _stmt.getLong(_columnIndexOfPaymentMethodId)
          }
          val _tmpTotal: Double
          _tmpTotal = _stmt.getDouble(_columnIndexOfTotal)
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpChange: Double
          _tmpChange = _stmt.getDouble(_columnIndexOfChange)
          val _tmpPointsEarned: Int
          _tmpPointsEarned = _stmt.getLong(_columnIndexOfPointsEarned).toInt()
          val _tmpPointsRedeemed: Int
          _tmpPointsRedeemed = _stmt.getLong(_columnIndexOfPointsRedeemed).toInt()
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _item = SaleEntity(_tmpId,_tmpCustomerId,_tmpPaymentMethodId,_tmpTotal,_tmpPaid,_tmpChange,_tmpPointsEarned,_tmpPointsRedeemed,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Uses the same paging SQL and mapping as getSales: it skips offset rows of the id-descending
   * list and then returns at most limit rows.
   */
  public override suspend fun getSalesByDateRange(limit: Int, offset: Int): List<SaleEntity> {
    val _sql: String = "SELECT * FROM sales ORDER BY id DESC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false, { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfPaymentMethodId: Int = getColumnIndexOrThrow(_stmt, "paymentMethodId")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfChange: Int = getColumnIndexOrThrow(_stmt, "change")
        val _columnIndexOfPointsEarned: Int = getColumnIndexOrThrow(_stmt, "pointsEarned")
        val _columnIndexOfPointsRedeemed: Int = getColumnIndexOrThrow(_stmt, "pointsRedeemed")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<SaleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpPaymentMethodId: Long?
          if (_stmt.isNull(_columnIndexOfPaymentMethodId)) {
            _tmpPaymentMethodId = null
          } else {
            _tmpPaymentMethodId = _stmt.getLong(_columnIndexOfPaymentMethodId)
          }
          val _tmpTotal: Double
          _tmpTotal = _stmt.getDouble(_columnIndexOfTotal)
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpChange: Double
          _tmpChange = _stmt.getDouble(_columnIndexOfChange)
          val _tmpPointsEarned: Int
          _tmpPointsEarned = _stmt.getLong(_columnIndexOfPointsEarned).toInt()
          val _tmpPointsRedeemed: Int
          _tmpPointsRedeemed = _stmt.getLong(_columnIndexOfPointsRedeemed).toInt()
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _item = SaleEntity(_tmpId,_tmpCustomerId,_tmpPaymentMethodId,_tmpTotal,_tmpPaid,_tmpChange,_tmpPointsEarned,_tmpPointsRedeemed,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Sums total over every row, for example totals of 10.5 and 4.5 give 15.0. On an empty table SUM
   * yields one row holding NULL, which maps to null rather than 0.0.
   */
  public override suspend fun getTotalSalesByDateRange(): Double? {
    val _sql: String = "SELECT SUM(total) FROM sales"
    return performSuspending(__db, true, false, { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * COUNT(*) gives 0 on an empty table, not NULL. The Flow emits the count again after each change
   * to sales.
   */
  public override fun getSaleCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM sales"
    return createFlow(__db, false, arrayOf("sales"), { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // The count is read as Long and narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Fallback used only if the query returns no row, so collectors still receive 0.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns the matching sale, or null when no row has that id.
   */
  public override suspend fun getSaleById(id: Long): SaleEntity? {
    val _sql: String = "SELECT * FROM sales WHERE id = ?"
    return performSuspending(__db, true, false, { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfPaymentMethodId: Int = getColumnIndexOrThrow(_stmt, "paymentMethodId")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfChange: Int = getColumnIndexOrThrow(_stmt, "change")
        val _columnIndexOfPointsEarned: Int = getColumnIndexOrThrow(_stmt, "pointsEarned")
        val _columnIndexOfPointsRedeemed: Int = getColumnIndexOrThrow(_stmt, "pointsRedeemed")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: SaleEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCustomerId: Long?
          if (_stmt.isNull(_columnIndexOfCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          }
          val _tmpPaymentMethodId: Long?
          if (_stmt.isNull(_columnIndexOfPaymentMethodId)) {
            _tmpPaymentMethodId = null
          } else {
            _tmpPaymentMethodId = _stmt.getLong(_columnIndexOfPaymentMethodId)
          }
          val _tmpTotal: Double
          _tmpTotal = _stmt.getDouble(_columnIndexOfTotal)
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpChange: Double
          _tmpChange = _stmt.getDouble(_columnIndexOfChange)
          val _tmpPointsEarned: Int
          _tmpPointsEarned = _stmt.getLong(_columnIndexOfPointsEarned).toInt()
          val _tmpPointsRedeemed: Int
          _tmpPointsRedeemed = _stmt.getLong(_columnIndexOfPointsRedeemed).toInt()
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _result = SaleEntity(_tmpId,_tmpCustomerId,_tmpPaymentMethodId,_tmpTotal,_tmpPaid,_tmpChange,_tmpPointsEarned,_tmpPointsRedeemed,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Lists the type converters this DAO needs from the database. The list is empty because every
   * column maps directly to Long, Double, Int or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
