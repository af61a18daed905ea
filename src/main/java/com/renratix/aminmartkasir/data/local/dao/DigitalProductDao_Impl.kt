/*
 * Stores and reads digital product rows in the SQLite table digital_products through a Room
 * database handle. Three statement adapters, built once at construction, turn an entity into bound
 * parameters for insert, update and delete, and each of those writes runs inside a write
 * transaction. Reads map each result row back into an entity column by column. The list queries
 * return Flows that re-run whenever the table changes, while the lookup by id runs once as a
 * read-only suspend call. All methods share the one database handle and keep no other state
 * between calls.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements DigitalProductDao on top of the given RoomDatabase. Every query and adapter goes
 * through that one handle, and an entity always maps to eight columns in the fixed order id,
 * category, provider, name, nominal, costPrice, sellingPrice, createdAt.
 */
@Suppress("UNCHECKED_CAST")
public class DigitalProductDao_Impl(
  __db: RoomDatabase,
) : DigitalProductDao {
  /**
   * The one database handle shared by every method and adapter; all reads and writes go through
   * it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for each insert; it holds the SQL text and the binding rules,
   * not a live statement.
   */
  private val __insertAdapterOfDigitalProductEntity: EntityInsertAdapter<DigitalProductEntity>

  private val __deleteAdapterOfDigitalProductEntity: EntityDeleteOrUpdateAdapter<DigitalProductEntity>

  private val __updateAdapterOfDigitalProductEntity: EntityDeleteOrUpdateAdapter<DigitalProductEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDigitalProductEntity = object :
        EntityInsertAdapter<DigitalProductEntity>() {
      // nullif(?, 0) turns a bound id of 0 into NULL, so an entity with id 0 is written without an
      // explicit key value, while any other id is written as given. OR REPLACE means a row that
      // clashes on a unique constraint is removed and replaced by this one instead of the insert
      // failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `digital_products` (`id`,`category`,`provider`,`name`,`nominal`,`costPrice`,`sellingPrice`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DigitalProductEntity) {
        // Parameter positions follow the column list in the INSERT text; reordering either one
        // without the other writes values into the wrong columns.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.category)
        statement.bindText(3, entity.provider)
        statement.bindText(4, entity.name)
        statement.bindDouble(5, entity.nominal)
        statement.bindDouble(6, entity.costPrice)
        statement.bindDouble(7, entity.sellingPrice)
        val _tmpCreatedAt: String? = entity.createdAt
        // createdAt is the only nullable column, so a null timestamp is bound as SQL NULL rather
        // than as text.
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
      }
    }
    this.__deleteAdapterOfDigitalProductEntity = object :
        EntityDeleteOrUpdateAdapter<DigitalProductEntity>() {
      // Only the id is used to find the row and the other fields of the passed entity are ignored,
      // so a stale copy still deletes the current row.
      protected override fun createQuery(): String = "DELETE FROM `digital_products` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DigitalProductEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfDigitalProductEntity = object :
        EntityDeleteOrUpdateAdapter<DigitalProductEntity>() {
      // The row is matched by the entity's id and every column is overwritten, so fields left at
      // default values in the passed entity replace the stored ones. OR ABORT stops the statement
      // on a constraint clash and leaves the row unchanged, and an id with no matching row changes
      // nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `digital_products` SET `id` = ?,`category` = ?,`provider` = ?,`name` = ?,`nominal` = ?,`costPrice` = ?,`sellingPrice` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DigitalProductEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.category)
        statement.bindText(3, entity.provider)
        statement.bindText(4, entity.name)
        statement.bindDouble(5, entity.nominal)
        statement.bindDouble(6, entity.costPrice)
        statement.bindDouble(7, entity.sellingPrice)
        val _tmpCreatedAt: String? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
        // Position 9 is the WHERE id = ? value; it is the same id as position 1, so update never
        // changes a row's key.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * performSuspending(__db, false, true) runs the block as a write inside a transaction and
   * returns the row id reported by the insert.
   */
  public override suspend fun insert(digitalProduct: DigitalProductEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDigitalProductEntity.insertAndReturnId(_connection, digitalProduct)
    _result
  }

  /**
   * The affected-row count from handle is not returned, so a caller cannot tell whether any row
   * matched.
   */
  public override suspend fun update(digitalProduct: DigitalProductEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDigitalProductEntity.handle(_connection, digitalProduct)
  }

  public override suspend fun delete(digitalProduct: DigitalProductEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDigitalProductEntity.handle(_connection, digitalProduct)
  }

  /**
   * createFlow watches the digital_products table: the block runs on first collection and again
   * after each write to that table, and every run emits a fresh list.
   */
  public override fun getAllDigitalProducts(): Flow<List<DigitalProductEntity>> {
    // ORDER BY name uses SQLite's default binary collation, so uppercase sorts before lowercase,
    // e.g. 'Zeta' comes before 'alpha'.
    val _sql: String = "SELECT * FROM digital_products ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("digital_products")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // getColumnIndexOrThrow throws if a column is missing from the SELECT * result, so a
        // schema change that drops or renames a column fails here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNominal: Int = getColumnIndexOrThrow(_stmt, "nominal")
        val _columnIndexOfCostPrice: Int = getColumnIndexOrThrow(_stmt, "costPrice")
        val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<DigitalProductEntity> = mutableListOf()
        // Each step() advances one row and returns false after the last one; an empty table gives
        // an empty list, not null.
        while (_stmt.step()) {
          val _item: DigitalProductEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpProvider: String
          _tmpProvider = _stmt.getText(_columnIndexOfProvider)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNominal: Double
          _tmpNominal = _stmt.getDouble(_columnIndexOfNominal)
          val _tmpCostPrice: Double
          _tmpCostPrice = _stmt.getDouble(_columnIndexOfCostPrice)
          val _tmpSellingPrice: Double
          _tmpSellingPrice = _stmt.getDouble(_columnIndexOfSellingPrice)
          // The null check must come before getText, because createdAt may be NULL while the other
          // columns are read as non-null values.
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // Constructor arguments follow the entity's parameter order, which matches the column
          // order read above.
          _item = DigitalProductEntity(_tmpId,_tmpCategory,_tmpProvider,_tmpName,_tmpNominal,_tmpCostPrice,_tmpSellingPrice,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even if a column lookup or a row read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * The category is bound as a parameter and matched exactly with =, so a difference in case or
   * spacing returns no rows.
   */
  public override fun getDigitalProductsByCategory(category: String): Flow<List<DigitalProductEntity>> {
    val _sql: String = "SELECT * FROM digital_products WHERE category = ? ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("digital_products")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // _argIndex starts at 1 because SQLite parameter positions are one-based.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNominal: Int = getColumnIndexOrThrow(_stmt, "nominal")
        val _columnIndexOfCostPrice: Int = getColumnIndexOrThrow(_stmt, "costPrice")
        val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<DigitalProductEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DigitalProductEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpProvider: String
          _tmpProvider = _stmt.getText(_columnIndexOfProvider)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNominal: Double
          _tmpNominal = _stmt.getDouble(_columnIndexOfNominal)
          val _tmpCostPrice: Double
          _tmpCostPrice = _stmt.getDouble(_columnIndexOfCostPrice)
          val _tmpSellingPrice: Double
          _tmpSellingPrice = _stmt.getDouble(_columnIndexOfSellingPrice)
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _item = DigitalProductEntity(_tmpId,_tmpCategory,_tmpProvider,_tmpName,_tmpNominal,_tmpCostPrice,_tmpSellingPrice,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchDigitalProducts(query: String): Flow<List<DigitalProductEntity>> {
    // The bound text is wrapped in % on both sides for a substring match: a query of 'pul' matches
    // 'Pulsa 5000', since SQLite LIKE ignores ASCII case by default. The text is not escaped, so %
    // or _ in the query act as wildcards, and an empty query matches every row with a non-null
    // name.
    val _sql: String = "SELECT * FROM digital_products WHERE name LIKE '%' || ? || '%' ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("digital_products")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNominal: Int = getColumnIndexOrThrow(_stmt, "nominal")
        val _columnIndexOfCostPrice: Int = getColumnIndexOrThrow(_stmt, "costPrice")
        val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<DigitalProductEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DigitalProductEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpProvider: String
          _tmpProvider = _stmt.getText(_columnIndexOfProvider)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNominal: Double
          _tmpNominal = _stmt.getDouble(_columnIndexOfNominal)
          val _tmpCostPrice: Double
          _tmpCostPrice = _stmt.getDouble(_columnIndexOfCostPrice)
          val _tmpSellingPrice: Double
          _tmpSellingPrice = _stmt.getDouble(_columnIndexOfSellingPrice)
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _item = DigitalProductEntity(_tmpId,_tmpCategory,_tmpProvider,_tmpName,_tmpNominal,_tmpCostPrice,_tmpSellingPrice,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getDigitalProductById(id: Long): DigitalProductEntity? {
    val _sql: String = "SELECT * FROM digital_products WHERE id = ?"
    // performSuspending(__db, true, false) runs a single read-only query outside a transaction;
    // unlike the list queries, the result does not follow later changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNominal: Int = getColumnIndexOrThrow(_stmt, "nominal")
        val _columnIndexOfCostPrice: Int = getColumnIndexOrThrow(_stmt, "costPrice")
        val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // Only the first row is read, and when no row has this id the result is null.
        val _result: DigitalProductEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpProvider: String
          _tmpProvider = _stmt.getText(_columnIndexOfProvider)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNominal: Double
          _tmpNominal = _stmt.getDouble(_columnIndexOfNominal)
          val _tmpCostPrice: Double
          _tmpCostPrice = _stmt.getDouble(_columnIndexOfCostPrice)
          val _tmpSellingPrice: Double
          _tmpSellingPrice = _stmt.getDouble(_columnIndexOfSellingPrice)
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _result = DigitalProductEntity(_tmpId,_tmpCategory,_tmpProvider,_tmpName,_tmpNominal,_tmpCostPrice,_tmpSellingPrice,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM digital_products WHERE id = ?"
    // The single step() executes the DELETE; an id with no row deletes nothing, and the method
    // returns nothing to report that.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to Long, String or Double, so no
     * type converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
