/*
 * Stores and reads customer point history rows through the given RoomDatabase. The insert adapter
 * is built once in init and reused by every insert, which binds an entity's fields and runs in a
 * write transaction. getAllCustomerPointsHistory maps each result row back into an entity by
 * column name. It is re-run whenever the customer_points_history table changes.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.CustomerPointsHistoryEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class CustomerPointsHistoryDao_Impl(
  __db: RoomDatabase,
) : CustomerPointsHistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCustomerPointsHistoryEntity: EntityInsertAdapter<CustomerPointsHistoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCustomerPointsHistoryEntity = object : EntityInsertAdapter<CustomerPointsHistoryEntity>() {
      // nullif turns an id of 0 into NULL, so SQLite assigns a new id. A nonzero id such as 7
      // replaces row 7 because of OR REPLACE.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `customer_points_history` (`id`,`customerId`,`saleId`,`points`,`type`,`notes`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomerPointsHistoryEntity) {
        // The bind indexes follow the column order in the statement above, from 1 for id to 7 for
        // createdAt.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.customerId)
        val _tmpSaleId: Long? = entity.saleId
        // saleId, notes and createdAt are bound as SQL NULL when they are null.
        if (_tmpSaleId == null) statement.bindNull(3) else statement.bindLong(3, _tmpSaleId)
        statement.bindLong(4, entity.points.toLong())
        statement.bindText(5, entity.type)
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) statement.bindNull(6) else statement.bindText(6, _tmpNotes)
        val _tmpCreatedAt: String? = entity.createdAt
        if (_tmpCreatedAt == null) statement.bindNull(7) else statement.bindText(7, _tmpCreatedAt)
      }
    }
  }

  /**
   * Returns the row id SQLite assigned or reused, read inside the same write transaction.
   */
  public override suspend fun insert(history: CustomerPointsHistoryEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCustomerPointsHistoryEntity.insertAndReturnId(_connection, history)
  }

  public override fun getAllCustomerPointsHistory(): Flow<List<CustomerPointsHistoryEntity>> {
    // Highest id first, so the newest entries are listed first.
    val _sql: String = "SELECT * FROM customer_points_history ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("customer_points_history")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
        val _columnIndexOfSaleId: Int = getColumnIndexOrThrow(_stmt, "saleId")
        val _columnIndexOfPoints: Int = getColumnIndexOrThrow(_stmt, "points")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<CustomerPointsHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          // type is read without a null check, and points is narrowed from long to Int.
          _result.add(CustomerPointsHistoryEntity(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getLong(_columnIndexOfCustomerId),
            if (_stmt.isNull(_columnIndexOfSaleId)) null else _stmt.getLong(_columnIndexOfSaleId),
            _stmt.getLong(_columnIndexOfPoints).toInt(),
            _stmt.getText(_columnIndexOfType),
            if (_stmt.isNull(_columnIndexOfNotes)) null else _stmt.getText(_columnIndexOfNotes),
            if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getText(_columnIndexOfCreatedAt),
          ))
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * The entity's columns need no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
