/*
 * Implements CustomerDao on the given RoomDatabase. The two reads are flows built with createFlow,
 * which re-run their query whenever the customers table changes. The two point methods each run
 * one UPDATE statement inside a write transaction through performSuspending.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import com.renratix.aminmartkasir.data.local.entity.CustomerEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class CustomerDao_Impl(
  __db: RoomDatabase,
) : CustomerDao {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public override fun getAllCustomers(): Flow<List<CustomerEntity>> {
    // Highest id first, which lists the most recently inserted customers first.
    val _sql: String = "SELECT * FROM customers ORDER BY id DESC"
    // The table list tells Room which table's changes re-run the query. false means the read
    // doesn't run in a transaction.
    return createFlow(__db, false, arrayOf("customers")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfPoints: Int = getColumnIndexOrThrow(_stmt, "points")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CustomerEntity> = mutableListOf()
        while (_stmt.step()) {
          // Nullable columns are checked with isNull first. name is read directly, and points is
          // stored as a long and narrowed to Int.
          _result.add(CustomerEntity(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getText(_columnIndexOfName),
            if (_stmt.isNull(_columnIndexOfPhone)) null else _stmt.getText(_columnIndexOfPhone),
            if (_stmt.isNull(_columnIndexOfAddress)) null else _stmt.getText(_columnIndexOfAddress),
            _stmt.getLong(_columnIndexOfPoints).toInt(),
            if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getText(_columnIndexOfCreatedAt),
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) null else _stmt.getText(_columnIndexOfUpdatedAt),
          ))
        }
        _result
      }
    }
  }

  public override fun getCustomerCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM customers"
    return createFlow(__db, false, arrayOf("customers")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      }
    }
  }

  /**
   * false marks a write and true wraps it in a transaction. The new value is computed in SQL, so
   * two additions both count.
   */
  public override suspend fun addPoints(customerId: Long, points: Int): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE customers SET points = points + ? WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, points.toLong())
      // The bind positions follow the placeholders: 1 is the point amount and 2 is the id. An
      // unknown id updates no row.
      _stmt.bindLong(2, customerId)
      _stmt.step()
    }
  }

  public override suspend fun deductPoints(customerId: Long, points: Int): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE customers SET points = points - ? WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, points.toLong())
      // The same layout as addPoints. The subtraction happens in SQL on the stored value, e.g. 5
      // points less 8 stores -3.
      _stmt.bindLong(2, customerId)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * None of CustomerEntity's columns need a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
