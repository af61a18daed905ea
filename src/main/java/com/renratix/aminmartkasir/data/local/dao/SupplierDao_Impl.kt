/*
 * Implements SupplierDao with Room on the suppliers table. Three adapters built once in init
 * handle whole-entity insert, update and delete, and insert and update both fill positions through
 * __bindSupplier. deleteById, the lookups, the pages and the count prepare their own SQL, and
 * __readSuppliers maps each row. Writes run in a write transaction, one-shot reads run read-only,
 * and getAllSuppliers and getSupplierCount are Flows that run again after any change to suppliers.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.SupplierEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class SupplierDao_Impl(
  __db: RoomDatabase,
) : SupplierDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSupplierEntity: EntityInsertAdapter<SupplierEntity>

  private val __deleteAdapterOfSupplierEntity: EntityDeleteOrUpdateAdapter<SupplierEntity>

  private val __updateAdapterOfSupplierEntity: EntityDeleteOrUpdateAdapter<SupplierEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSupplierEntity = object : EntityInsertAdapter<SupplierEntity>() {
      // Six placeholders for six columns: an id of 0 becomes NULL through nullif so SQLite assigns
      // the id, while a nonzero id is kept and OR REPLACE lets it overwrite a conflicting row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `suppliers` (`id`,`name`,`phone`,`address`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SupplierEntity) {
        __bindSupplier(statement, entity)
      }
    }
    this.__deleteAdapterOfSupplierEntity = object : EntityDeleteOrUpdateAdapter<SupplierEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `suppliers` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SupplierEntity) {
        // Only the id decides which row is deleted.
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfSupplierEntity = object : EntityDeleteOrUpdateAdapter<SupplierEntity>() {
      // Overwrites name, phone, address and both timestamps of the row found by id; updatedAt is
      // written exactly as the entity holds it, and this statement does not refresh it.
      protected override fun createQuery(): String = "UPDATE OR ABORT `suppliers` SET `id` = ?,`name` = ?,`phone` = ?,`address` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SupplierEntity) {
        __bindSupplier(statement, entity)
        // Position 7 holds the WHERE id, the same value as position 1.
        statement.bindLong(7, entity.id)
      }
    }
  }

  /**
   * Binds positions 1 to 6 in column order; shared by the insert and update adapters.
   */
  private fun __bindSupplier(statement: SQLiteStatement, entity: SupplierEntity) {
    statement.bindLong(1, entity.id)
    // name is bound directly; phone, address, createdAt and updatedAt bind NULL when absent.
    statement.bindText(2, entity.name)
    val _tmpPhone: String? = entity.phone
    if (_tmpPhone == null) statement.bindNull(3) else statement.bindText(3, _tmpPhone)
    val _tmpAddress: String? = entity.address
    if (_tmpAddress == null) statement.bindNull(4) else statement.bindText(4, _tmpAddress)
    val _tmpCreatedAt: String? = entity.createdAt
    if (_tmpCreatedAt == null) statement.bindNull(5) else statement.bindText(5, _tmpCreatedAt)
    val _tmpUpdatedAt: String? = entity.updatedAt
    if (_tmpUpdatedAt == null) statement.bindNull(6) else statement.bindText(6, _tmpUpdatedAt)
  }

  /**
   * Maps each remaining row to a SupplierEntity using indexes found by column name, so the column
   * order of SELECT * does not matter; a missing column throws, and no rows give an empty list.
   */
  private fun __readSuppliers(_stmt: SQLiteStatement): MutableList<SupplierEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
    val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    val _result: MutableList<SupplierEntity> = mutableListOf()
    while (_stmt.step()) {
      // Arguments follow SupplierEntity's constructor order: id, name, phone, address, createdAt,
      // updatedAt.
      _result.add(SupplierEntity(
        _stmt.getLong(_columnIndexOfId),
        _stmt.getText(_columnIndexOfName),
        if (_stmt.isNull(_columnIndexOfPhone)) null else _stmt.getText(_columnIndexOfPhone),
        if (_stmt.isNull(_columnIndexOfAddress)) null else _stmt.getText(_columnIndexOfAddress),
        if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getText(_columnIndexOfCreatedAt),
        if (_stmt.isNull(_columnIndexOfUpdatedAt)) null else _stmt.getText(_columnIndexOfUpdatedAt),
      ))
    }
    return _result
  }

  /**
   * Returns the stored row's id, which is newly assigned when supplier.id is 0.
   */
  public override suspend fun insert(supplier: SupplierEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSupplierEntity.insertAndReturnId(_connection, supplier)
  }

  /**
   * Drops the changed-row count, so updating an id with no row does nothing and throws nothing.
   */
  public override suspend fun update(supplier: SupplierEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSupplierEntity.handle(_connection, supplier)
  }

  public override suspend fun delete(supplier: SupplierEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSupplierEntity.handle(_connection, supplier)
  }

  /**
   * Deletes by id without needing an entity; an id with no row does nothing.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM suppliers WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, id)
      _stmt.step()
    }
  }

  public override fun getAllSuppliers(): Flow<List<SupplierEntity>> {
    // Highest id first; the Flow runs this query again after each write to suppliers.
    val _sql: String = "SELECT * FROM suppliers ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("suppliers")) { _connection ->
      _connection.prepare(_sql).use { _stmt -> __readSuppliers(_stmt) }
    }
  }

  public override suspend fun getSupplierById(id: Long): SupplierEntity? {
    val _sql: String = "SELECT * FROM suppliers WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, id)
        // Null when no supplier has the id.
        __readSuppliers(_stmt).firstOrNull()
      }
    }
  }

  public override suspend fun getSuppliers(limit: Int, offset: Int): List<SupplierEntity> {
    // Pages in highest-id-first order: limit 15 with offset 0 returns the 15 highest ids, and
    // offset 15 returns the next 15.
    val _sql: String = "SELECT * FROM suppliers ORDER BY id DESC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, limit.toLong())
        _stmt.bindLong(2, offset.toLong())
        __readSuppliers(_stmt)
      }
    }
  }

  public override fun getSupplierCount(): Flow<Int> {
    // COUNT(*) yields one row even on an empty table, so an empty table emits 0; the count is
    // narrowed to Int.
    val _sql: String = "SELECT COUNT(*) FROM suppliers"
    return createFlow(__db, false, arrayOf("suppliers")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      }
    }
  }

  public companion object {
    /**
     * Empty, since every column binds as a Long or as text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
