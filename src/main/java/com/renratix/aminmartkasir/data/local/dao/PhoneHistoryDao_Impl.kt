/*
 * Stores and reads rows of the phone_history table as PhoneHistoryEntity objects, implementing
 * PhoneHistoryDao on a Room database. The init block builds three statement adapters once:
 * insert-or-replace, delete by id and update by id. Each suspend write runs one of these adapters
 * inside performSuspending on a writable connection within a transaction. Reads either return a
 * Flow from createFlow, which reruns its query whenever Room reports a change to phone_history, or
 * run one read-only query through performSuspending. Every read finds columns by name rather than
 * position, and it turns SQL NULL into Kotlin null only for the nullable text fields.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement


import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Holds the database and the three write adapters. All four are assigned once in init and never
 * reassigned, so every method on one instance shares the same prepared SQL text.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PhoneHistoryDao_Impl(
  __db: RoomDatabase,
) : PhoneHistoryDao {
  /**
   * Database passed to every performSuspending and createFlow call; the flows rely on it to learn
   * when phone_history has been written.
   */
  private val db: RoomDatabase

  /**
   * Because its SQL uses INSERT OR REPLACE, an entity whose id already exists overwrites that row
   * instead of failing, so insert acts as an upsert.
   */
  private val __insertAdapterOfPhoneHistoryEntity: EntityInsertAdapter<PhoneHistoryEntity>

  /**
   * Matches on id alone, so every other field of the entity handed to delete is ignored.
   */
  private val __deleteAdapterOfPhoneHistoryEntity: EntityDeleteOrUpdateAdapter<PhoneHistoryEntity>

  /**
   * Rewrites all twelve columns of the row whose id matches the entity; if no row has that id,
   * nothing changes and no error is raised.
   */
  private val __updateAdapterOfPhoneHistoryEntity: EntityDeleteOrUpdateAdapter<PhoneHistoryEntity>
  init {
    this.db = __db
    this.__insertAdapterOfPhoneHistoryEntity = object : EntityInsertAdapter<PhoneHistoryEntity>() {
      // nullif(?, 0) binds an id of 0 as NULL, which leaves the table to assign the key. Any other
      // id is used as given, and OR REPLACE then overwrites an existing row with that id. For
      // example, id 0 yields a new row, while id 7 replaces row 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `phone_history` (`id`,`category`,`phoneNumber`,`customerName`,`provider`,`amount`,`costPrice`,`sellingPrice`,`profit`,`notes`,`paid`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Parameters 1 to 12 follow the column order of the INSERT text. Parameter 1 feeds nullif,
      // so an entity.id of 0 is what asks for a new key.
      protected override fun bind(statement: SQLiteStatement, entity: PhoneHistoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.category)
        // bindText takes a non-null String, so each nullable text field is checked first and bound
        // as SQL NULL when it is absent.
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPhoneNumber)
        }
        val _tmpCustomerName: String? = entity.customerName
        if (_tmpCustomerName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCustomerName)
        }
        val _tmpProvider: String? = entity.provider
        if (_tmpProvider == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpProvider)
        }
        // The five money fields (amount, costPrice, sellingPrice, profit and paid) are non-null
        // Doubles, so they are bound directly with no null branch.
        statement.bindDouble(6, entity.amount)
        statement.bindDouble(7, entity.costPrice)
        statement.bindDouble(8, entity.sellingPrice)
        statement.bindDouble(9, entity.profit)
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNotes)
        }
        statement.bindDouble(11, entity.paid)
        // createdAt is stored as text, not as a number, so any ordering by date would compare
        // strings; every query here orders by id instead.
        val _tmpCreatedAt: String? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpCreatedAt)
        }
      }
    }
    this.__deleteAdapterOfPhoneHistoryEntity = object :
        EntityDeleteOrUpdateAdapter<PhoneHistoryEntity>() {
      // Deleting an entity whose id matches no row removes nothing and does not throw.
      protected override fun createQuery(): String = "DELETE FROM `phone_history` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PhoneHistoryEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfPhoneHistoryEntity = object :
        EntityDeleteOrUpdateAdapter<PhoneHistoryEntity>() {
      // OR ABORT makes a constraint violation fail this statement. id appears in the SET list, but
      // it is bound to the same value as the WHERE id, so the key never changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `phone_history` SET `id` = ?,`category` = ?,`phoneNumber` = ?,`customerName` = ?,`provider` = ?,`amount` = ?,`costPrice` = ?,`sellingPrice` = ?,`profit` = ?,`notes` = ?,`paid` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PhoneHistoryEntity) {
        // Parameters 1 to 12 are bound exactly as the insert adapter binds them, so the two column
        // lists must be kept in the same order.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.category)
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPhoneNumber)
        }
        val _tmpCustomerName: String? = entity.customerName
        if (_tmpCustomerName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCustomerName)
        }
        val _tmpProvider: String? = entity.provider
        if (_tmpProvider == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpProvider)
        }
        statement.bindDouble(6, entity.amount)
        statement.bindDouble(7, entity.costPrice)
        statement.bindDouble(8, entity.sellingPrice)
        statement.bindDouble(9, entity.profit)
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNotes)
        }
        statement.bindDouble(11, entity.paid)
        val _tmpCreatedAt: String? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpCreatedAt)
        }
        // Parameter 13 is the WHERE id. It reuses entity.id from parameter 1, so the matched row
        // is rewritten in place.
        statement.bindLong(13, entity.id)
      }
    }
  }

  /**
   * The flags are not read-only and in a transaction. insertAndReturnId yields the row id of the
   * written row, so inserting with id 0 returns the newly assigned key, and replacing row 7
   * returns 7.
   */
  public override suspend fun insert(phoneHistory: PhoneHistoryEntity): Long = performSuspending(db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPhoneHistoryEntity.insertAndReturnId(_connection, phoneHistory)
    _result
  }

  /**
   * The row count that handle reports is discarded, so a caller cannot tell whether a row was
   * actually removed.
   */
  public override suspend fun delete(phoneHistory: PhoneHistoryEntity) {
    performSuspending(db, false, true) { _connection ->
      __deleteAdapterOfPhoneHistoryEntity.handle(_connection, phoneHistory)
    }
  }

  /**
   * Like delete, this discards the affected-row count, so updating an entity with an unknown id
   * returns normally.
   */
  public override suspend fun update(phoneHistory: PhoneHistoryEntity) {
    performSuspending(db, false, true) { _connection ->
      __updateAdapterOfPhoneHistoryEntity.handle(_connection, phoneHistory)
    }
  }

  /**
   * Same effect as delete, but it takes a bare id, so a caller does not need to load the entity
   * first. The prepared statement is closed by use even if step throws.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM phone_history WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // One step executes the DELETE; it returns no rows, so its Boolean result is ignored.
      _stmt.step()
    }
  }

  /**
   * Emits the whole table with the highest id first. createFlow is called with inTransaction false
   * and watches only phone_history, so each write to that table rebuilds and re-emits the full
   * list.
   */
  public override fun getAllPhoneHistory(): Flow<List<PhoneHistoryEntity>> {
    val _sql: String = "SELECT * FROM phone_history ORDER BY id DESC"
    return createFlow(db, false, arrayOf("phone_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are resolved by name once per run, before the loop. getColumnIndexOrThrow
        // throws if a column is absent, for example if the table's columns change without this
        // mapping changing.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCostPrice: Int = getColumnIndexOrThrow(_stmt, "costPrice")
        val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
        val _columnIndexOfProfit: Int = getColumnIndexOrThrow(_stmt, "profit")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PhoneHistoryEntity> = mutableListOf()
        // Each step advances one row until it returns false, so an empty table produces an empty
        // list, never null.
        while (_stmt.step()) {
          val _item: PhoneHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: String
          // category is read with no isNull check, in line with its non-null type in the entity.
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          // Nullable columns test isNull first, so a stored NULL becomes Kotlin null rather than
          // being read as text.
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpCustomerName: String?
          if (_stmt.isNull(_columnIndexOfCustomerName)) {
            _tmpCustomerName = null
          } else {
            _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          }
          val _tmpProvider: String?
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _tmpProvider = null
          } else {
            _tmpProvider = _stmt.getText(_columnIndexOfProvider)
          }
          val _tmpAmount: Double
          // getDouble is called without an isNull check; in SQLite, reading a NULL as a double
          // gives 0.0.
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCostPrice: Double
          _tmpCostPrice = _stmt.getDouble(_columnIndexOfCostPrice)
          val _tmpSellingPrice: Double
          _tmpSellingPrice = _stmt.getDouble(_columnIndexOfSellingPrice)
          val _tmpProfit: Double
          _tmpProfit = _stmt.getDouble(_columnIndexOfProfit)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // Arguments are passed by position, so their order must match the parameter order of
          // PhoneHistoryEntity's constructor.
          _item = PhoneHistoryEntity(_tmpId,_tmpCategory,_tmpPhoneNumber,_tmpCustomerName,_tmpProvider,_tmpAmount,_tmpCostPrice,_tmpSellingPrice,_tmpProfit,_tmpNotes,_tmpPaid,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Takes no range: emits the latest 100 entries.
  public override fun getPhoneHistoryByDateRange(): Flow<List<PhoneHistoryEntity>> {
    // With ids 1 to 150, ORDER BY id DESC followed by LIMIT 100 emits ids 150 down to 51; the cap
    // applies after sorting.
    val _sql: String = "SELECT * FROM phone_history ORDER BY id DESC LIMIT 100"
    // This flow watches the same table as getAllPhoneHistory, so a write to any row reruns it,
    // even a row outside the latest 100.
    return createFlow(db, false, arrayOf("phone_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The column mapping here is identical to getAllPhoneHistory; any change to the entity's
        // columns must be made in every read method.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCostPrice: Int = getColumnIndexOrThrow(_stmt, "costPrice")
        val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
        val _columnIndexOfProfit: Int = getColumnIndexOrThrow(_stmt, "profit")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PhoneHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PhoneHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpCustomerName: String?
          if (_stmt.isNull(_columnIndexOfCustomerName)) {
            _tmpCustomerName = null
          } else {
            _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          }
          val _tmpProvider: String?
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _tmpProvider = null
          } else {
            _tmpProvider = _stmt.getText(_columnIndexOfProvider)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCostPrice: Double
          _tmpCostPrice = _stmt.getDouble(_columnIndexOfCostPrice)
          val _tmpSellingPrice: Double
          _tmpSellingPrice = _stmt.getDouble(_columnIndexOfSellingPrice)
          val _tmpProfit: Double
          _tmpProfit = _stmt.getDouble(_columnIndexOfProfit)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _item = PhoneHistoryEntity(_tmpId,_tmpCategory,_tmpPhoneNumber,_tmpCustomerName,_tmpProvider,_tmpAmount,_tmpCostPrice,_tmpSellingPrice,_tmpProfit,_tmpNotes,_tmpPaid,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Keeps only rows whose category equals the argument, newest id first. It still reruns on any
   * write to phone_history, including writes to rows of other categories.
   */
  public override fun getPhoneHistoryByCategory(category: String): Flow<List<PhoneHistoryEntity>> {
    val _sql: String = "SELECT * FROM phone_history WHERE category = ? ORDER BY id DESC"
    return createFlow(db, false, arrayOf("phone_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The category is bound inside the flow block, so it is bound again on every rerun of the
        // query.
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCostPrice: Int = getColumnIndexOrThrow(_stmt, "costPrice")
        val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
        val _columnIndexOfProfit: Int = getColumnIndexOrThrow(_stmt, "profit")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PhoneHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PhoneHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpCustomerName: String?
          if (_stmt.isNull(_columnIndexOfCustomerName)) {
            _tmpCustomerName = null
          } else {
            _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          }
          val _tmpProvider: String?
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _tmpProvider = null
          } else {
            _tmpProvider = _stmt.getText(_columnIndexOfProvider)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCostPrice: Double
          _tmpCostPrice = _stmt.getDouble(_columnIndexOfCostPrice)
          val _tmpSellingPrice: Double
          _tmpSellingPrice = _stmt.getDouble(_columnIndexOfSellingPrice)
          val _tmpProfit: Double
          _tmpProfit = _stmt.getDouble(_columnIndexOfProfit)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _item = PhoneHistoryEntity(_tmpId,_tmpCategory,_tmpPhoneNumber,_tmpCustomerName,_tmpProvider,_tmpAmount,_tmpCostPrice,_tmpSellingPrice,_tmpProfit,_tmpNotes,_tmpPaid,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read: the flags are read-only and not in a transaction. It returns null when no row
   * has this id.
   */
  public override suspend fun getPhoneHistoryById(id: Long): PhoneHistoryEntity? {
    val _sql: String = "SELECT * FROM phone_history WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCostPrice: Int = getColumnIndexOrThrow(_stmt, "costPrice")
        val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
        val _columnIndexOfProfit: Int = getColumnIndexOrThrow(_stmt, "profit")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: PhoneHistoryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpCustomerName: String?
          if (_stmt.isNull(_columnIndexOfCustomerName)) {
            _tmpCustomerName = null
          } else {
            _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          }
          val _tmpProvider: String?
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _tmpProvider = null
          } else {
            _tmpProvider = _stmt.getText(_columnIndexOfProvider)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCostPrice: Double
          _tmpCostPrice = _stmt.getDouble(_columnIndexOfCostPrice)
          val _tmpSellingPrice: Double
          _tmpSellingPrice = _stmt.getDouble(_columnIndexOfSellingPrice)
          val _tmpProfit: Double
          _tmpProfit = _stmt.getDouble(_columnIndexOfProfit)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _result = PhoneHistoryEntity(_tmpId,_tmpCategory,_tmpPhoneNumber,_tmpCustomerName,_tmpProvider,_tmpAmount,_tmpCostPrice,_tmpSellingPrice,_tmpProfit,_tmpNotes,_tmpPaid,_tmpCreatedAt)
        } else {
          // A missing id yields null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot page with the highest id first. For example, limit 20 and offset 40 return the 41st
   * to 60th rows in that order. Unlike the Flow reads, it does not update after later writes.
   */
  public override suspend fun getPhoneHistory(limit: Int, offset: Int): List<PhoneHistoryEntity> {
    val _sql: String = "SELECT * FROM phone_history ORDER BY id DESC LIMIT ? OFFSET ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit and offset are widened from Int to Long for binding. In SQLite a negative LIMIT
        // means no upper bound, so limit -1 returns every row after the offset.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCostPrice: Int = getColumnIndexOrThrow(_stmt, "costPrice")
        val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
        val _columnIndexOfProfit: Int = getColumnIndexOrThrow(_stmt, "profit")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPaid: Int = getColumnIndexOrThrow(_stmt, "paid")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PhoneHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PhoneHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpCustomerName: String?
          if (_stmt.isNull(_columnIndexOfCustomerName)) {
            _tmpCustomerName = null
          } else {
            _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          }
          val _tmpProvider: String?
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _tmpProvider = null
          } else {
            _tmpProvider = _stmt.getText(_columnIndexOfProvider)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCostPrice: Double
          _tmpCostPrice = _stmt.getDouble(_columnIndexOfCostPrice)
          val _tmpSellingPrice: Double
          _tmpSellingPrice = _stmt.getDouble(_columnIndexOfSellingPrice)
          val _tmpProfit: Double
          _tmpProfit = _stmt.getDouble(_columnIndexOfProfit)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpPaid: Double
          _tmpPaid = _stmt.getDouble(_columnIndexOfPaid)
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _item = PhoneHistoryEntity(_tmpId,_tmpCategory,_tmpPhoneNumber,_tmpCustomerName,_tmpProvider,_tmpAmount,_tmpCostPrice,_tmpSellingPrice,_tmpProfit,_tmpNotes,_tmpPaid,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column is read and written as a Long, Double or String
     * directly, with no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
