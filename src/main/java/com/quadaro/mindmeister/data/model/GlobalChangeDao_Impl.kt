/*
 * Implements GlobalChangeDao on a Room database. Three statement adapters bind a GlobalChange's
 * five fields for insert, delete and update. Each query method prepares its SQL, steps through the
 * rows and maps the columns back into new GlobalChange objects. Every call goes through
 * performBlocking: reads are marked read-only and writes run inside a transaction.
 * GlobalChangeTypeConverter and DateConverter convert the type and the dates in both directions,
 * so all three are stored as integers. Each statement is closed in a finally block, even when
 * mapping throws.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.data.database.converter.DateConverter
import com.quadaro.mindmeister.data.model.converter.GlobalChangeTypeConverter
import java.util.Date
import kotlin.reflect.KClass

@Suppress("unused")
class GlobalChangeDao_Impl(
  __db: RoomDatabase,
) : GlobalChangeDao() {
  /**
   * The database that every operation runs against; it is set once in init.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfGlobalChange: EntityInsertAdapter<GlobalChange>

  private val __deleteAdapterOfGlobalChange: EntityDeleteOrUpdateAdapter<GlobalChange>

  private val __updateAdapterOfGlobalChange: EntityDeleteOrUpdateAdapter<GlobalChange>
  init {
    this.__db = __db
    // nullif turns an id of 0 into NULL, so SQLite assigns a new row id. A nonzero id that already
    // exists makes OR IGNORE skip the row instead of failing.
    this.__insertAdapterOfGlobalChange = object : EntityInsertAdapter<GlobalChange>() {
      public override fun createQuery(): String = "INSERT OR IGNORE INTO `global_change` (`id`,`type`,`created_at`,`synced_at`,`data`) VALUES (nullif(?, 0),?,?,?,?)"

      // Parameters follow the column order id, type, created_at, synced_at, data. Each nullable
      // value is bound as SQL NULL when its converter or field gives null.
      public override fun bind(statement: SQLiteStatement, entity: GlobalChange) {
        statement.bindLong(1, entity.id)
        // The enum is stored as its converter's integer, widened to Long because SQLiteStatement
        // binds integers only as Long.
        val _tmp: Int? = GlobalChangeTypeConverter.toInt(entity.type)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp.toLong())
        }
        val _tmp_1: Long? = DateConverter.toInt(entity.createdAt)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp_1)
        }
        // A null syncedAt stays NULL in the row, and allUnsynced selects on exactly that.
        val _tmp_2: Long? = DateConverter.toInt(entity.syncedAt)
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_2)
        }
        val _tmp_3: String? = entity.data
        if (_tmp_3 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_3)
        }
      }
    }
    // Matches on id alone; the other fields of the passed entity are not read.
    this.__deleteAdapterOfGlobalChange = object : EntityDeleteOrUpdateAdapter<GlobalChange>() {
      public override fun createQuery(): String = "DELETE FROM `global_change` WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: GlobalChange) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfGlobalChange = object : EntityDeleteOrUpdateAdapter<GlobalChange>() {
      // With OR ABORT, a constraint violation fails the statement instead of being skipped.
      public override fun createQuery(): String = "UPDATE OR ABORT `global_change` SET `id` = ?,`type` = ?,`created_at` = ?,`synced_at` = ?,`data` = ? WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: GlobalChange) {
        statement.bindLong(1, entity.id)
        val _tmp: Int? = GlobalChangeTypeConverter.toInt(entity.type)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp.toLong())
        }
        val _tmp_1: Long? = DateConverter.toInt(entity.createdAt)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp_1)
        }
        val _tmp_2: Long? = DateConverter.toInt(entity.syncedAt)
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_2)
        }
        val _tmp_3: String? = entity.data
        if (_tmp_3 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_3)
        }
        // The sixth parameter is the WHERE id and gets the same value as the SET id, so the row
        // keeps its key. An entity whose id has no row updates nothing.
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction and returns the row id SQLite reports for the insert. For an
   * entity with id 0, that is the newly assigned id.
   */
  public override fun insert(entity: GlobalChange): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfGlobalChange.insertAndReturnId(_connection, entity)
  }

  /**
   * The count from handle is discarded, so deleting a row that is not there is not an error.
   */
  public override fun delete(entity: GlobalChange) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfGlobalChange.handle(_connection, entity)
    }
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has the entity's id.
   */
  public override fun update(entity: GlobalChange): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfGlobalChange.handle(_connection, entity)
  }

  /**
   * Wraps the inherited insertOrUpdate in one write transaction so that its steps share that
   * transaction. The connection passed in is not used here.
   */
  public override fun insertOrUpdate(entity: GlobalChange): Long = performBlocking(__db, false, true) { _ ->
    super.insertOrUpdate(entity)
  }

  public override fun all(): List<GlobalChange> {
    // The upper-case table name still matches global_change, because SQLite identifiers are
    // case-insensitive.
    val _sql: String = "SELECT * FROM GLOBAL_CHANGE"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once per query, and a missing column throws before
        // any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: MutableList<GlobalChange> = ArrayList<GlobalChange>()
        // Each step yields one row; an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: GlobalChange
          _item = GlobalChange()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            // The type code is read as Long and narrowed with toInt before it goes to the
            // converter.
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          _item.type = GlobalChangeTypeConverter.toModel(_tmpType)
          val _tmpCreatedAt: Date?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = DateConverter.toModel(_tmp)
          // createdAt is non-null in the model, so a NULL created_at column aborts the whole read
          // with IllegalStateException rather than returning a partial list.
          if (_tmpCreatedAt == null) {
            throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _item.createdAt = _tmpCreatedAt
          }
          val _tmpSyncedAt: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          _tmpSyncedAt = DateConverter.toModel(_tmp_1)
          // Left null when synced_at is NULL, which marks the change as not yet synced.
          _item.syncedAt = _tmpSyncedAt
          val _tmpData: String?
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData)
          }
          _item.data = _tmpData
          _result.add(_item)
        }
        // The list is the value of the block, which performBlocking returns.
        _result
      } finally {
        // Runs even when mapping throws, so the prepared statement is released on every path.
        _stmt.close()
      }
    }
  }

  /**
   * Maps rows the same way as all, but SQL keeps only rows whose synced_at is NULL. A change drops
   * out once update stores a sync time for it.
   */
  public override fun allUnsynced(): List<GlobalChange> {
    val _sql: String = "SELECT * FROM GLOBAL_CHANGE WHERE SYNCED_AT IS NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: MutableList<GlobalChange> = ArrayList<GlobalChange>()
        while (_stmt.step()) {
          val _item: GlobalChange
          _item = GlobalChange()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          _item.type = GlobalChangeTypeConverter.toModel(_tmpType)
          val _tmpCreatedAt: Date?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = DateConverter.toModel(_tmp)
          // Follows the same rule as all: one NULL created_at fails the whole list.
          if (_tmpCreatedAt == null) {
            throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _item.createdAt = _tmpCreatedAt
          }
          val _tmpSyncedAt: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          _tmpSyncedAt = DateConverter.toModel(_tmp_1)
          _item.syncedAt = _tmpSyncedAt
          val _tmpData: String?
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData)
          }
          _item.data = _tmpData
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns null when no row has the id. Only the first matching row is read; any further rows are
   * ignored.
   */
  public override fun findWithId(id: Long): GlobalChange? {
    val _sql: String = "SELECT * FROM GLOBAL_CHANGE WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameters are 1-based, so the single placeholder is index 1.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: GlobalChange?
        if (_stmt.step()) {
          _result = GlobalChange()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _result.id = _tmpId
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          _result.type = GlobalChangeTypeConverter.toModel(_tmpType)
          val _tmpCreatedAt: Date?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = DateConverter.toModel(_tmp)
          if (_tmpCreatedAt == null) {
            throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _result.createdAt = _tmpCreatedAt
          }
          val _tmpSyncedAt: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          _tmpSyncedAt = DateConverter.toModel(_tmp_1)
          _result.syncedAt = _tmpSyncedAt
          val _tmpData: String?
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData)
          }
          _result.data = _tmpData
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs in a write transaction; an id with no row deletes nothing and does not fail.
   */
  public override fun deleteWithId(id: Long) {
    val _sql: String = "DELETE FROM GLOBAL_CHANGE WHERE id = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // One step executes the DELETE, and it yields no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every change, whether synced or not, in one write transaction.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM GLOBAL_CHANGE"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty, because the converters used here are called on their class directly, so the database
     * does not need to supply any.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
