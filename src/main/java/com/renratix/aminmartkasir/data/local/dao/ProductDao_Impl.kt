/*
 * Implements ProductDao with Room on the products table. Whole-entity insert, update and delete go
 * through three adapters built once in init, and insert and update share __bindProduct. Every
 * other method prepares its own SQL, and __readProducts maps each SELECT * result. Writes,
 * including the stock adjustments, run in a write transaction, and lookups and pages run
 * read-only. The list, search, count and low-stock Flows run their query again after any change to
 * products, so a stock change makes them emit again.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.ProductEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class ProductDao_Impl(
  __db: RoomDatabase,
) : ProductDao {
  /**
   * Supplies the connection for every adapter call and query; it is assigned in init before the
   * adapters are built.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfProductEntity: EntityInsertAdapter<ProductEntity>

  private val __deleteAdapterOfProductEntity: EntityDeleteOrUpdateAdapter<ProductEntity>

  private val __updateAdapterOfProductEntity: EntityDeleteOrUpdateAdapter<ProductEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfProductEntity = object : EntityInsertAdapter<ProductEntity>() {
      // The thirteen placeholders match the thirteen positions __bindProduct fills. nullif turns
      // an id of 0 into NULL so SQLite assigns the id, and OR REPLACE lets a nonzero id overwrite
      // a conflicting row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `products` (`id`,`code`,`name`,`purchasePrice`,`purchasePackagePrice`,`purchasePackageQty`,`sellingPrice`,`packagePrice`,`packageQty`,`discount`,`stock`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProductEntity) {
        __bindProduct(statement, entity)
      }
    }
    this.__deleteAdapterOfProductEntity = object : EntityDeleteOrUpdateAdapter<ProductEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `products` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProductEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfProductEntity = object : EntityDeleteOrUpdateAdapter<ProductEntity>() {
      // Writes all thirteen columns back, stock included, so saving an entity read earlier
      // overwrites any increaseStock or decreaseStock made since that read.
      protected override fun createQuery(): String = "UPDATE OR ABORT `products` SET `id` = ?,`code` = ?,`name` = ?,`purchasePrice` = ?,`purchasePackagePrice` = ?,`purchasePackageQty` = ?,`sellingPrice` = ?,`packagePrice` = ?,`packageQty` = ?,`discount` = ?,`stock` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProductEntity) {
        __bindProduct(statement, entity)
        // Position 14 is the WHERE id and equals position 1, so the row keeps its id; OR ABORT
        // throws on a constraint violation.
        statement.bindLong(14, entity.id)
      }
    }
  }

  /**
   * Binds positions 1 to 13 in column order; shared by the insert and update adapters.
   */
  private fun __bindProduct(statement: SQLiteStatement, entity: ProductEntity) {
    statement.bindLong(1, entity.id)
    val _tmpCode: String? = entity.code
    // code, createdAt and updatedAt bind NULL when absent; name and the numeric fields are bound
    // directly.
    if (_tmpCode == null) statement.bindNull(2) else statement.bindText(2, _tmpCode)
    statement.bindText(3, entity.name)
    statement.bindDouble(4, entity.purchasePrice)
    statement.bindDouble(5, entity.purchasePackagePrice)
    // Int quantities and stock are widened to Long for binding, and __readProducts narrows them
    // back with toInt().
    statement.bindLong(6, entity.purchasePackageQty.toLong())
    statement.bindDouble(7, entity.sellingPrice)
    statement.bindDouble(8, entity.packagePrice)
    statement.bindLong(9, entity.packageQty.toLong())
    statement.bindDouble(10, entity.discount)
    statement.bindLong(11, entity.stock.toLong())
    val _tmpCreatedAt: String? = entity.createdAt
    if (_tmpCreatedAt == null) statement.bindNull(12) else statement.bindText(12, _tmpCreatedAt)
    val _tmpUpdatedAt: String? = entity.updatedAt
    if (_tmpUpdatedAt == null) statement.bindNull(13) else statement.bindText(13, _tmpUpdatedAt)
  }

  /**
   * Reads every remaining row of a `SELECT *` statement on products.
   */
  private fun __readProducts(_stmt: SQLiteStatement): MutableList<ProductEntity> {
    // Column indexes are found by name, so any SELECT * on products works regardless of column
    // order; the caller must bind parameters first, because this method steps the statement.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfPurchasePrice: Int = getColumnIndexOrThrow(_stmt, "purchasePrice")
    val _columnIndexOfPurchasePackagePrice: Int = getColumnIndexOrThrow(_stmt, "purchasePackagePrice")
    val _columnIndexOfPurchasePackageQty: Int = getColumnIndexOrThrow(_stmt, "purchasePackageQty")
    val _columnIndexOfSellingPrice: Int = getColumnIndexOrThrow(_stmt, "sellingPrice")
    val _columnIndexOfPackagePrice: Int = getColumnIndexOrThrow(_stmt, "packagePrice")
    val _columnIndexOfPackageQty: Int = getColumnIndexOrThrow(_stmt, "packageQty")
    val _columnIndexOfDiscount: Int = getColumnIndexOrThrow(_stmt, "discount")
    val _columnIndexOfStock: Int = getColumnIndexOrThrow(_stmt, "stock")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    val _result: MutableList<ProductEntity> = mutableListOf()
    // step() returns false after the last row, so no matching rows give an empty list.
    while (_stmt.step()) {
      // Arguments follow ProductEntity's constructor order. The three nullable text columns go
      // through isNull, and the quantities and stock are read as Long and narrowed with toInt(),
      // which keeps only the low 32 bits.
      _result.add(ProductEntity(
        _stmt.getLong(_columnIndexOfId),
        if (_stmt.isNull(_columnIndexOfCode)) null else _stmt.getText(_columnIndexOfCode),
        _stmt.getText(_columnIndexOfName),
        _stmt.getDouble(_columnIndexOfPurchasePrice),
        _stmt.getDouble(_columnIndexOfPurchasePackagePrice),
        _stmt.getLong(_columnIndexOfPurchasePackageQty).toInt(),
        _stmt.getDouble(_columnIndexOfSellingPrice),
        _stmt.getDouble(_columnIndexOfPackagePrice),
        _stmt.getLong(_columnIndexOfPackageQty).toInt(),
        _stmt.getDouble(_columnIndexOfDiscount),
        _stmt.getLong(_columnIndexOfStock).toInt(),
        if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getText(_columnIndexOfCreatedAt),
        if (_stmt.isNull(_columnIndexOfUpdatedAt)) null else _stmt.getText(_columnIndexOfUpdatedAt),
      ))
    }
    return _result
  }

  /**
   * Returns the stored row's id, which is newly assigned when product.id is 0.
   */
  public override suspend fun insert(product: ProductEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProductEntity.insertAndReturnId(_connection, product)
  }

  /**
   * The changed-row count is dropped, so an id with no row updates nothing and raises nothing.
   */
  public override suspend fun update(product: ProductEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfProductEntity.handle(_connection, product)
  }

  public override suspend fun delete(product: ProductEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfProductEntity.handle(_connection, product)
  }

  /**
   * Deletes by id without needing an entity; an unknown id removes nothing and raises no error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM products WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, id)
      _stmt.step()
    }
  }

  public override fun getAllProducts(): Flow<List<ProductEntity>> {
    // Sorted alphabetically by name.
    val _sql: String = "SELECT * FROM products ORDER BY name ASC"
    // The Flow runs this query again whenever Room sees a write to products, including the stock
    // updates below.
    return createFlow(__db, false, arrayOf("products")) { _connection ->
      _connection.prepare(_sql).use { _stmt -> __readProducts(_stmt) }
    }
  }

  /**
   * Matches the text anywhere in the name or the code; the same value is bound to both.
   */
  public override fun searchProducts(query: String): Flow<List<ProductEntity>> {
    // Substring match on name or code: query "ab" matches the name "Cable" or the code "AB12",
    // because SQLite's LIKE ignores ASCII case by default. An empty query matches every row, % or
    // _ in the query act as wildcards, and a NULL code never matches, though that row can still
    // match on its name.
    val _sql: String = "SELECT * FROM products WHERE name LIKE '%' || ? || '%' OR code LIKE '%' || ? || '%' ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("products")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindText(1, query)
        // The second placeholder needs its own bind even though the value is the same.
        _stmt.bindText(2, query)
        __readProducts(_stmt)
      }
    }
  }

  public override suspend fun getProductById(id: Long): ProductEntity? {
    val _sql: String = "SELECT * FROM products WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, id)
        // Reads every matching row and keeps the first; returns null when no product has the id.
        __readProducts(_stmt).firstOrNull()
      }
    }
  }

  public override suspend fun getProductByCode(code: String): ProductEntity? {
    // There is no ORDER BY, so when several products share a code, which one comes back is not
    // fixed; rows whose code is NULL never match.
    val _sql: String = "SELECT * FROM products WHERE code = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindText(1, code)
        __readProducts(_stmt).firstOrNull()
      }
    }
  }

  public override suspend fun getProducts(limit: Int, offset: Int): List<ProductEntity> {
    // Returns one page of the alphabetical list: limit 20 with offset 40 gives the 41st to 60th
    // products by name, and a negative limit makes SQLite return every row from the offset on.
    val _sql: String = "SELECT * FROM products ORDER BY name ASC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, limit.toLong())
        _stmt.bindLong(2, offset.toLong())
        __readProducts(_stmt)
      }
    }
  }

  public override fun getProductCount(): Flow<Int> {
    // COUNT(*) yields one row even on an empty table, so an empty table emits 0; the count is
    // narrowed to Int.
    val _sql: String = "SELECT COUNT(*) FROM products"
    return createFlow(__db, false, arrayOf("products")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      }
    }
  }

  public override fun getLowStockProducts(threshold: Int): Flow<List<ProductEntity>> {
    // Strictly below the threshold, lowest stock first: with threshold 5, stock 4, 0 or a negative
    // value qualifies and stock 5 does not.
    val _sql: String = "SELECT * FROM products WHERE stock < ? ORDER BY stock ASC"
    return createFlow(__db, false, arrayOf("products")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, threshold.toLong())
        __readProducts(_stmt)
      }
    }
  }

  /**
   * Adds qty inside one UPDATE statement, so qty 3 on stock 10 gives 13; a negative qty lowers
   * stock, and an id with no row changes nothing.
   */
  public override suspend fun increaseStock(productId: Long, qty: Int): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE products SET stock = stock + ? WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, qty.toLong())
      _stmt.bindLong(2, productId)
      _stmt.step()
    }
  }

  /**
   * Subtracts with no floor, so qty 12 on stock 10 leaves -2; an id with no row changes nothing.
   */
  public override suspend fun decreaseStock(productId: Long, qty: Int): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE products SET stock = stock - ? WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, qty.toLong())
      _stmt.bindLong(2, productId)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty, since every column binds as a Long, a Double or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
