/*
 * Implements DigitalCategoryDao on a Room database for the `digital_categories` table, which has
 * the columns id, name and icon. The constructor builds three reusable statement adapters for
 * insert, delete and update. The write methods run these adapters, or a raw delete-by-id
 * statement, through performSuspending on a writable connection inside a transaction. Both reads
 * map each row to a DigitalCategoryEntity, turning a SQL NULL icon into null.
 * getAllDigitalCategories returns a Flow that re-queries when the table changes, while
 * getDigitalCategoryById runs once.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.`data`.local.entity.DigitalCategoryEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class DigitalCategoryDao_Impl(
  __db: RoomDatabase,
) : DigitalCategoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDigitalCategoryEntity: EntityInsertAdapter<DigitalCategoryEntity>

  private val __deleteAdapterOfDigitalCategoryEntity: EntityDeleteOrUpdateAdapter<DigitalCategoryEntity>

  private val __updateAdapterOfDigitalCategoryEntity: EntityDeleteOrUpdateAdapter<DigitalCategoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDigitalCategoryEntity = object : EntityInsertAdapter<DigitalCategoryEntity>() {
      // nullif turns an id of 0 into NULL so SQLite assigns a fresh rowid, and an entity with id 0
      // gets the next free id. A nonzero id that already exists hits OR REPLACE, which removes the
      // old row before inserting the new one.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `digital_categories` (`id`,`name`,`icon`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DigitalCategoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          // A null icon is stored as SQL NULL rather than as text, and the read paths turn it back
          // into null.
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIcon)
        }
      }
    }
    this.__deleteAdapterOfDigitalCategoryEntity = object : EntityDeleteOrUpdateAdapter<DigitalCategoryEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `digital_categories` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DigitalCategoryEntity) {
        // Only the id is bound, so rows are matched by id alone and the entity's name and icon are
        // ignored.
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfDigitalCategoryEntity = object : EntityDeleteOrUpdateAdapter<DigitalCategoryEntity>() {
      // The id is bound twice: once as the new value and once in the WHERE clause, so the row
      // keeps its id. If no row has that id, nothing changes. A constraint conflict aborts the
      // statement.
      protected override fun createQuery(): String = "UPDATE OR ABORT `digital_categories` SET `id` = ?,`name` = ?,`icon` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DigitalCategoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIcon)
        }
        // Parameter 4 ties the WHERE clause to the same entity.id that was bound at parameter 1.
        statement.bindLong(4, entity.id)
      }
    }
  }

  public override suspend fun insert(digitalCategory: DigitalCategoryEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDigitalCategoryEntity.insertAndReturnId(_connection, digitalCategory)
    _result
  }

  public override suspend fun update(digitalCategory: DigitalCategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDigitalCategoryEntity.handle(_connection, digitalCategory)
  }

  public override suspend fun delete(digitalCategory: DigitalCategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDigitalCategoryEntity.handle(_connection, digitalCategory)
  }

  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM digital_categories WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // A single step executes the delete; an id that matches no row deletes nothing and raises no
      // error.
      _stmt.step()
    }
  }

  public override fun getAllDigitalCategories(): Flow<List<DigitalCategoryEntity>> {
    // Names sort with SQLite's default BINARY collation, so "Zeta" comes before "alpha".
    val _sql: String = "SELECT * FROM digital_categories ORDER BY name ASC"
    // The table array is what Room watches. Any write to digital_categories through this database
    // re-runs the query and emits a new list.
    return createFlow(__db, false, arrayOf("digital_categories")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _result: MutableList<DigitalCategoryEntity> = mutableListOf()
        // An empty table leaves the loop at once and emits an empty list.
        while (_stmt.step()) {
          val _item: DigitalCategoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          _item = DigitalCategoryEntity(_tmpId,_tmpName,_tmpIcon)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override suspend fun getDigitalCategoryById(id: Long): DigitalCategoryEntity? {
    val _sql: String = "SELECT * FROM digital_categories WHERE id = ?"
    // The flags request a read-only connection with no transaction, unlike the write methods
    // above.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _result: DigitalCategoryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          _result = DigitalCategoryEntity(_tmpId,_tmpName,_tmpIcon)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * The entity has only Long and String columns, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
