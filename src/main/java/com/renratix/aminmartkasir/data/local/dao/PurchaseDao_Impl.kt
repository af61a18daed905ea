/*
 * Implements PurchaseDao with Room on the purchases table. Three adapters built once in init
 * handle whole-entity insert, update and delete, and insert and update share __bindPurchase.
 * deleteById and the queries prepare their own SQL, and __readPurchases maps every SELECT *
 * result. Writes run in a write transaction, one-shot reads run read-only, and getAllPurchases is
 * a Flow that runs its query again after each change to purchases.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.PurchaseEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class PurchaseDao_Impl(
  __db: RoomDatabase,
) : PurchaseDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPurchaseEntity: EntityInsertAdapter<PurchaseEntity>

  private val __deleteAdapterOfPurchaseEntity: EntityDeleteOrUpdateAdapter<PurchaseEntity>

  private val __updateAdapterOfPurchaseEntity: EntityDeleteOrUpdateAdapter<PurchaseEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPurchaseEntity = object : EntityInsertAdapter<PurchaseEntity>() {
      // An id of 0 binds as NULL through nullif, so SQLite assigns the id that insert returns; a
      // nonzero id is kept, and OR REPLACE lets it overwrite a conflicting row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `purchases` (`id`,`supplierId`,`supplier`,`total`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PurchaseEntity) {
        __bindPurchase(statement, entity)
      }
    }
    this.__deleteAdapterOfPurchaseEntity = object : EntityDeleteOrUpdateAdapter<PurchaseEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `purchases` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PurchaseEntity) {
        // Rows are matched by id alone; supplier and total on the passed entity are ignored.
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfPurchaseEntity = object : EntityDeleteOrUpdateAdapter<PurchaseEntity>() {
      // Rewrites supplierId, supplier, total and createdAt of the row found by id; OR ABORT throws
      // on a constraint violation.
      protected override fun createQuery(): String = "UPDATE OR ABORT `purchases` SET `id` = ?,`supplierId` = ?,`supplier` = ?,`total` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PurchaseEntity) {
        __bindPurchase(statement, entity)
        // Position 6 is the lookup id, bound after the five SET values.
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * Binds positions 1 to 5 in column order; shared by the insert and update adapters.
   */
  private fun __bindPurchase(statement: SQLiteStatement, entity: PurchaseEntity) {
    statement.bindLong(1, entity.id)
    val _tmpSupplierId: Long? = entity.supplierId
    // A missing supplierId binds NULL, and __readPurchases reads NULL back as null, so an absent
    // supplier survives a round trip; the supplier name and the supplierId are bound
    // independently, so either can be null without the other.
    if (_tmpSupplierId == null) statement.bindNull(2) else statement.bindLong(2, _tmpSupplierId)
    val _tmpSupplier: String? = entity.supplier
    if (_tmpSupplier == null) statement.bindNull(3) else statement.bindText(3, _tmpSupplier)
    statement.bindDouble(4, entity.total)
    val _tmpCreatedAt: String? = entity.createdAt
    if (_tmpCreatedAt == null) statement.bindNull(5) else statement.bindText(5, _tmpCreatedAt)
  }

  /**
   * Maps every remaining row into a PurchaseEntity in query order and returns an empty list when
   * there are none; parameters must be bound before the call, because it steps the statement.
   */
  private fun __readPurchases(_stmt: SQLiteStatement): MutableList<PurchaseEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
    val _columnIndexOfSupplier: Int = getColumnIndexOrThrow(_stmt, "supplier")
    val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    val _result: MutableList<PurchaseEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(PurchaseEntity(
        _stmt.getLong(_columnIndexOfId),
        if (_stmt.isNull(_columnIndexOfSupplierId)) null else _stmt.getLong(_columnIndexOfSupplierId),
        if (_stmt.isNull(_columnIndexOfSupplier)) null else _stmt.getText(_columnIndexOfSupplier),
        _stmt.getDouble(_columnIndexOfTotal),
        if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getText(_columnIndexOfCreatedAt),
      ))
    }
    return _result
  }

  public override suspend fun insert(purchase: PurchaseEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPurchaseEntity.insertAndReturnId(_connection, purchase)
  }

  /**
   * The changed-row count is discarded, so an id with no row changes nothing.
   */
  public override suspend fun update(purchase: PurchaseEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPurchaseEntity.handle(_connection, purchase)
  }

  public override suspend fun delete(purchase: PurchaseEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPurchaseEntity.handle(_connection, purchase)
  }

  /**
   * Deletes by id without needing an entity; an unknown id does nothing.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM purchases WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, id)
      _stmt.step()
    }
  }

  public override fun getAllPurchases(): Flow<List<PurchaseEntity>> {
    // Highest id first; the Flow runs this query again after each write to purchases.
    val _sql: String = "SELECT * FROM purchases ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("purchases")) { _connection ->
      _connection.prepare(_sql).use { _stmt -> __readPurchases(_stmt) }
    }
  }

  public override suspend fun getPurchaseById(id: Long): PurchaseEntity? {
    val _sql: String = "SELECT * FROM purchases WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, id)
        // Null when no row has the id.
        __readPurchases(_stmt).firstOrNull()
      }
    }
  }

  public override suspend fun getPurchases(limit: Int, offset: Int): List<PurchaseEntity> {
    // Uses the same highest-id-first order as getAllPurchases, so limit 10 with offset 20 gives
    // the 21st to 30th rows; a purchase inserted between calls shifts later pages by one.
    val _sql: String = "SELECT * FROM purchases ORDER BY id DESC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, limit.toLong())
        _stmt.bindLong(2, offset.toLong())
        __readPurchases(_stmt)
      }
    }
  }

  public companion object {
    /**
     * Empty, since no column needs a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
