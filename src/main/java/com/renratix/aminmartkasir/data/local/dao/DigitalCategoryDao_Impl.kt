package com.renratix.aminmartkasir.data.local.dao

import N.e_2
import N.f_2
import N.r_2
import P.a
import R.c
import T.d_2
import com.renratix.aminmartkasir.`data`.local.entity.DigitalCategoryEntity
import kotlin.reflect.KClass

public class DigitalCategoryDao_Impl(
  __db: r_2,
) : DigitalCategoryDao {
  private val __db: r_2

  private val __insertAdapterOfDigitalCategoryEntity: f_2<DigitalCategoryEntity>

  private val __deleteAdapterOfDigitalCategoryEntity: e_2<DigitalCategoryEntity>

  private val __updateAdapterOfDigitalCategoryEntity: e_2<DigitalCategoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDigitalCategoryEntity = object : f_2<DigitalCategoryEntity>() {
      // An id of 0 becomes NULL through nullif, so SQLite assigns a new row id. Any other id
      // replaces the row that already has that id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `digital_categories` (`id`,`name`,`icon`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: d_2, entity: DigitalCategoryEntity) {
        statement.e(1, entity.id)
        statement.H(2, entity.name)
        val _tmpIcon: String? = entity.icon
        // The icon column accepts NULL, so a missing icon is stored as NULL rather than as text.
        if (_tmpIcon == null) {
          statement.a(3)
        } else {
          statement.H(3, _tmpIcon)
        }
      }
    }
    this.__deleteAdapterOfDigitalCategoryEntity = object : e_2<DigitalCategoryEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `digital_categories` WHERE `id` = ?"

      protected override fun bind(statement: d_2, entity: DigitalCategoryEntity) {
        statement.e(1, entity.id)
      }
    }
    this.__updateAdapterOfDigitalCategoryEntity = object : e_2<DigitalCategoryEntity>() {
      // The same id is written back and matched, so this never moves a row to another id. A
      // constraint failure aborts the statement.
      protected override fun createQuery(): String = "UPDATE OR ABORT `digital_categories` SET `id` = ?,`name` = ?,`icon` = ? WHERE `id` = ?"

      protected override fun bind(statement: d_2, entity: DigitalCategoryEntity) {
        statement.e(1, entity.id)
        statement.H(2, entity.name)
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.a(3)
        } else {
          statement.H(3, _tmpIcon)
        }
        // Placeholder 4 is the WHERE id. When no row has that id, the update changes nothing.
        statement.e(4, entity.id)
      }
    }
  }

  public override suspend fun insert(digitalCategory: DigitalCategoryEntity): Long = c(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDigitalCategoryEntity.insertAndReturnId(_connection, digitalCategory)
    _result
  }

  public override suspend fun update(digitalCategory: DigitalCategoryEntity): Unit = c(__db, false, true) { _connection ->
    __updateAdapterOfDigitalCategoryEntity.handle(_connection, digitalCategory)
  }

  public override suspend fun delete(digitalCategory: DigitalCategoryEntity): Unit = c(__db, false, true) { _connection ->
    __deleteAdapterOfDigitalCategoryEntity.handle(_connection, digitalCategory)
  }

  public override suspend fun deleteById(id: Long): Unit = c(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM digital_categories WHERE id = ?"
    _connection.S(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.e(_argIndex, id)
      _stmt.P()
    }
  }

  public override fun getAllDigitalCategories(): R0.d_2<List<DigitalCategoryEntity>> {
    val _sql: String = "SELECT * FROM digital_categories ORDER BY name ASC"
    return a(__db, false, arrayOf("digital_categories")) { _connection ->
      _connection.S(_sql).use { _stmt ->
        val _columnIndexOfId: Int = c(_stmt, "id")
        val _columnIndexOfName: Int = c(_stmt, "name")
        val _columnIndexOfIcon: Int = c(_stmt, "icon")
        // An empty table gives an empty list, never null.
        val _result: MutableList<DigitalCategoryEntity> = mutableListOf()
        while (_stmt.P()) {
          val _item: DigitalCategoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.m(_columnIndexOfName)
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.m(_columnIndexOfIcon)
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
    return c(__db, true, false) { _connection ->
      _connection.S(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.e(_argIndex, id)
        val _columnIndexOfId: Int = c(_stmt, "id")
        val _columnIndexOfName: Int = c(_stmt, "name")
        val _columnIndexOfIcon: Int = c(_stmt, "icon")
        val _result: DigitalCategoryEntity?
        if (_stmt.P()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.m(_columnIndexOfName)
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.m(_columnIndexOfIcon)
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
     * No type converters are needed because every column is read directly as a Long or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
