/*
 * Implements ExpenseDao with Room on the expenses table. Three adapters built once in init handle
 * whole-entity insert, update and delete, and insert and update share __bindExpense. The queries
 * prepare their own SQL and map each row into an ExpenseEntity. Writes run in a write transaction,
 * the total runs read-only, and getAllExpenses is a Flow that runs its query again after every
 * change to expenses.
 */
package com.renratix.aminmartkasir.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.aminmartkasir.data.local.entity.ExpenseEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class ExpenseDao_Impl(
  __db: RoomDatabase,
) : ExpenseDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfExpenseEntity: EntityInsertAdapter<ExpenseEntity>

  private val __deleteAdapterOfExpenseEntity: EntityDeleteOrUpdateAdapter<ExpenseEntity>

  private val __updateAdapterOfExpenseEntity: EntityDeleteOrUpdateAdapter<ExpenseEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfExpenseEntity = object : EntityInsertAdapter<ExpenseEntity>() {
      // nullif turns an id of 0 into NULL, so SQLite assigns a new id; a nonzero id is kept, and
      // OR REPLACE overwrites a conflicting row instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `expenses` (`id`,`category`,`amount`,`notes`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExpenseEntity) {
        __bindExpense(statement, entity)
      }
    }
    this.__deleteAdapterOfExpenseEntity = object : EntityDeleteOrUpdateAdapter<ExpenseEntity>() {
      // Only the id is bound, so the entity's other fields play no part; an id with no row deletes
      // nothing.
      protected override fun createQuery(): String = "DELETE FROM `expenses` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExpenseEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfExpenseEntity = object : EntityDeleteOrUpdateAdapter<ExpenseEntity>() {
      // Sets every column of the row found by id; OR ABORT makes a constraint violation throw
      // instead of replacing other rows.
      protected override fun createQuery(): String = "UPDATE OR ABORT `expenses` SET `id` = ?,`category` = ?,`amount` = ?,`notes` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExpenseEntity) {
        __bindExpense(statement, entity)
        // Position 6 is the WHERE id and holds the same value as position 1, so the row keeps its
        // id.
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * Binds positions 1 to 5 in column order; shared by the insert and update adapters.
   */
  private fun __bindExpense(statement: SQLiteStatement, entity: ExpenseEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.category)
    statement.bindDouble(3, entity.amount)
    val _tmpNotes: String? = entity.notes
    // notes and createdAt may be null and then bind NULL; category and amount are bound directly.
    if (_tmpNotes == null) statement.bindNull(4) else statement.bindText(4, _tmpNotes)
    val _tmpCreatedAt: String? = entity.createdAt
    if (_tmpCreatedAt == null) statement.bindNull(5) else statement.bindText(5, _tmpCreatedAt)
  }

  /**
   * Runs in a write transaction and returns the stored row's id, which is the newly assigned one
   * when expense.id is 0.
   */
  public override suspend fun insert(expense: ExpenseEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExpenseEntity.insertAndReturnId(_connection, expense)
  }

  /**
   * The changed-row count is dropped, so an id with no row updates nothing and raises nothing.
   */
  public override suspend fun update(expense: ExpenseEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfExpenseEntity.handle(_connection, expense)
  }

  public override suspend fun delete(expense: ExpenseEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfExpenseEntity.handle(_connection, expense)
  }

  public override fun getAllExpenses(): Flow<List<ExpenseEntity>> {
    val _sql: String = "SELECT * FROM expenses ORDER BY id DESC"
    // Rows come highest id first; Room runs the query again and emits a new list after any write
    // to expenses, and an empty table emits an empty list.
    return createFlow(__db, false, arrayOf("expenses")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Indexes are found by column name, so the column order of SELECT * does not matter; a
        // missing column throws before any row is read.
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<ExpenseEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(ExpenseEntity(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getText(_columnIndexOfCategory),
            _stmt.getDouble(_columnIndexOfAmount),
            if (_stmt.isNull(_columnIndexOfNotes)) null else _stmt.getText(_columnIndexOfNotes),
            if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getText(_columnIndexOfCreatedAt),
          ))
        }
        _result
      }
    }
  }

  /**
   * SUM over an empty table yields one row holding NULL, so this returns null when there are no
   * expenses.
   */
  public override suspend fun getTotalExpensesByDateRange(): Double? {
    // No WHERE clause, so every row counts: amounts of 10000.0 and 2500.5 give 12500.5.
    val _sql: String = "SELECT SUM(amount) FROM expenses"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        if (_stmt.step() && !_stmt.isNull(0)) _stmt.getDouble(0) else null
      }
    }
  }

  public companion object {
    /**
     * Empty, since every column binds as a Long, a Double or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
