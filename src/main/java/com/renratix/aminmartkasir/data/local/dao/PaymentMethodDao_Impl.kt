/*
 * Stores and reads payment methods in the SQLite table payment_methods, whose rows hold an id and
 * a name, by implementing PaymentMethodDao on a RoomDatabase. The init block builds the insert,
 * update and delete statement adapters once, and the matching suspend methods reuse them.
 * deleteById and both queries instead prepare their own SQL on the connection they are given.
 * Writes run through performSuspending with write flags. getAllPaymentMethods returns a Flow that
 * Room runs again whenever payment_methods is invalidated.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
public class PaymentMethodDao_Impl(
  __db: RoomDatabase,
) : PaymentMethodDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPaymentMethodEntity: EntityInsertAdapter<PaymentMethodEntity>

  private val __deleteAdapterOfPaymentMethodEntity: EntityDeleteOrUpdateAdapter<PaymentMethodEntity>

  private val __updateAdapterOfPaymentMethodEntity: EntityDeleteOrUpdateAdapter<PaymentMethodEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfPaymentMethodEntity = object : EntityInsertAdapter<PaymentMethodEntity>() {
      // nullif turns an id of 0 into NULL, so SQLite assigns a fresh id; OR REPLACE makes an
      // entity whose id already exists overwrite that row. For example, id 0 inserts a new row,
      // while id 5 replaces row 5.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `payment_methods` (`id`,`name`) VALUES (nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: PaymentMethodEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
      }
    }
    this.__deleteAdapterOfPaymentMethodEntity = object : EntityDeleteOrUpdateAdapter<PaymentMethodEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `payment_methods` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PaymentMethodEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfPaymentMethodEntity = object : EntityDeleteOrUpdateAdapter<PaymentMethodEntity>() {
      // The id is bound both as the new value and in the WHERE clause, so the key never changes.
      // OR ABORT stops the statement on a constraint violation instead of replacing rows.
      protected override fun createQuery(): String = "UPDATE OR ABORT `payment_methods` SET `id` = ?,`name` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PaymentMethodEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.id)
      }
    }
  }

  /**
   * Returns the rowid of the written row, which for an entity with id 0 is the newly assigned id.
   */
  public override suspend fun insert(paymentMethod: PaymentMethodEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPaymentMethodEntity.insertAndReturnId(_connection, paymentMethod)
  }

  public override suspend fun update(paymentMethod: PaymentMethodEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPaymentMethodEntity.handle(_connection, paymentMethod)
  }

  public override suspend fun delete(paymentMethod: PaymentMethodEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPaymentMethodEntity.handle(_connection, paymentMethod)
  }

  /**
   * Deletes by key without building an entity. An id that matches no row deletes nothing and
   * raises no error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM payment_methods WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  public override fun getAllPaymentMethods(): Flow<List<PaymentMethodEntity>> {
    // Rows come back sorted by name, and an empty table yields an empty list.
    val _sql: String = "SELECT * FROM payment_methods ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("payment_methods")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: MutableList<PaymentMethodEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentMethodEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item = PaymentMethodEntity(_tmpId,_tmpName)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override suspend fun getPaymentMethodById(id: Long): PaymentMethodEntity? {
    val _sql: String = "SELECT * FROM payment_methods WHERE id = ?"
    // The flags mark this as a read, unlike the write methods above, which pass false and true.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: PaymentMethodEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _result = PaymentMethodEntity(_tmpId,_tmpName)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * Both columns map directly to Long and String, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
