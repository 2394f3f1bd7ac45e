/*
 * Persists comments in the panda_comment table through Room's SQLite driver API. Each query method
 * prepares a statement on a connection lent by performSuspending or createFlow, binds its
 * parameters, steps it and closes it. readRow turns the current row into a CommentEntity, and
 * bindColumns writes the seven shared columns for both the insert and update adapters. One
 * DateConverter instance converts created_at and updated_at in both directions. insertOrUpdate
 * runs the inherited logic inside a transaction, and the Flow query runs again whenever Room
 * reports that panda_comment has changed.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.data.model.local.CommentEntity
import com.quadaro.mindmeister.data.model.local.converter.DateConverter
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Written like the other DAO implementations of this package: each query prepares its own
 * statement and closes it in a finally block. Dates are stored as epoch milliseconds.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:class-signature")
public class CommentEntityDao_Impl(
  __db: RoomDatabase,
) : CommentEntityDao() {
  /**
   * Every method borrows its connections from this database. It is assigned in init from the
   * constructor parameter of the same name.
   */
  private val __db: RoomDatabase

  /**
   * readRow and bindColumns share this converter for the two date columns.
   */
  private val __dateConverter: DateConverter = DateConverter()

  private val __insertAdapterOfCommentEntity: EntityInsertAdapter<CommentEntity>

  private val __deleteAdapterOfCommentEntity: EntityDeleteOrUpdateAdapter<CommentEntity>

  private val __updateAdapterOfCommentEntity: EntityDeleteOrUpdateAdapter<CommentEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfCommentEntity = object : EntityInsertAdapter<CommentEntity>() {
      // nullif(?, 0) turns a localId of 0 into NULL, so an unsaved entity binds no key value
      // rather than 0. OR IGNORE skips a row that hits a constraint conflict instead of failing
      // the insert.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `panda_comment` (`local_id`,`local_node_id`,`remote_id`,`created_at`,`updated_at`,`text`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
        bindColumns(statement, entity)
      }
    }
    // Matches on local_id alone, so the other fields of the passed entity play no part in which
    // row is deleted.
    this.__deleteAdapterOfCommentEntity = object : EntityDeleteOrUpdateAdapter<CommentEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `panda_comment` WHERE `local_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
        statement.bindLong(1, entity.localId)
      }
    }
    this.__updateAdapterOfCommentEntity = object : EntityDeleteOrUpdateAdapter<CommentEntity>() {
      // OR ABORT makes a constraint conflict fail this statement. The WHERE placeholder comes
      // after the seven SET values.
      protected override fun createQuery(): String = "UPDATE OR ABORT `panda_comment` SET `local_id` = ?,`local_node_id` = ?,`remote_id` = ?,`created_at` = ?,`updated_at` = ?,`text` = ?,`user_id` = ? WHERE `local_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
        bindColumns(statement, entity)
        // Position 8 is the WHERE key. Binding the same localId at positions 1 and 8 rewrites
        // local_id with its own value, so the key never changes.
        statement.bindLong(8, entity.localId)
      }
    }
  }

  /**
   * Binds positions 1 to 7 in the column order of the insert and update statements.
   */
  private fun bindColumns(statement: SQLiteStatement, entity: CommentEntity) {
    // These positions must stay in step with the column lists of both the INSERT and UPDATE
    // statements above.
    statement.bindLong(1, entity.localId)
    statement.bindLong(2, entity.localNodeId)
    // A null remoteId is stored as SQL NULL. findByRemote can never match such rows, because "= ?"
    // is never true for NULL.
    val _tmpRemoteId: Long? = entity.remoteId
    if (_tmpRemoteId == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpRemoteId)
    }
    // When the converter returns null, NULL is stored. readRow later throws on that row, so a null
    // date can be written but not read back.
    val _tmp: Long? = __dateConverter.dateToLong(entity.createdAt)
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmp)
    }
    val _tmp_1: Long? = __dateConverter.dateToLong(entity.updatedAt)
    if (_tmp_1 == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmp_1)
    }
    statement.bindText(6, entity.text)
    statement.bindLong(7, entity.userId)
  }

  /**
   * Reads the row the statement stands on. A NULL date fails the read, as the fields are non-null.
   */
  private fun readRow(_stmt: SQLiteStatement): CommentEntity {
    // Columns are looked up by name on every call because SELECT * does not fix their order. A
    // missing column throws here.
    val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
    val _columnIndexOfLocalNodeId: Int = getColumnIndexOrThrow(_stmt, "local_node_id")
    val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
    val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
    val _tmpRemoteId: Long? = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getLong(_columnIndexOfRemoteId)
    // A NULL column passes null into fromLong. A null result fails the whole read instead of
    // producing an entity.
    val _tmpCreatedAt: Date = __dateConverter.fromLong(if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt))
      ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
    val _tmpUpdatedAt: Date = __dateConverter.fromLong(if (_stmt.isNull(_columnIndexOfUpdatedAt)) null else _stmt.getLong(_columnIndexOfUpdatedAt))
      ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
    // The constructor arguments follow the order localId, localNodeId, remoteId, createdAt,
    // updatedAt, text, userId.
    return CommentEntity(_stmt.getLong(_columnIndexOfLocalId), _stmt.getLong(_columnIndexOfLocalNodeId), _tmpRemoteId,
        _tmpCreatedAt, _tmpUpdatedAt, _stmt.getText(_columnIndexOfText), _stmt.getLong(_columnIndexOfUserId))
  }

  public override suspend fun findByLocal(localId: Long): CommentEntity? {
    val _sql: String = "SELECT * FROM panda_comment WHERE local_id = ?"
    // The flags are read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, localId)
        // step() is false when no row matches, which gives null. Only the first row is read.
        if (_stmt.step()) readRow(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findByRemote(remoteId: Long): CommentEntity? {
    val _sql: String = "SELECT * FROM panda_comment WHERE remote_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, remoteId)
        // If several rows share a remoteId, only the first one stepped is returned, and with no
        // ORDER BY that pick is not fixed.
        if (_stmt.step()) readRow(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllOrderedWithLocalNodeIdFlow(localNodeId: Long): Flow<List<CommentEntity>> {
    // Newest updated_at comes first. Rows with equal timestamps have no defined order.
    val _sql: String = "SELECT * FROM panda_comment WHERE local_node_id = ? ORDER BY updated_at DESC"
    // The query runs again after any write to panda_comment, including writes to other nodes'
    // comments. A node with no comments emits an empty list.
    return createFlow(__db, false, arrayOf("panda_comment")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, localNodeId)
        val _result: MutableList<CommentEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readRow(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(localId: Long) {
    val _sql: String = "DELETE FROM panda_comment WHERE local_id = ?"
    // Runs as a write (not read-only) inside a transaction. An id with no row simply deletes
    // nothing.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, localId)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertOrUpdate(entities: List<CommentEntity>): List<CommentEntity> = performInTransactionSuspending(__db) {
    // Whatever the inherited implementation does commits or rolls back as one unit.
    super.insertOrUpdate(entities)
  }

  /**
   * handle returns the number of changed rows, but it is discarded here.
   */
  public override suspend fun delete(entity: CommentEntity): Unit = performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfCommentEntity.handle(_connection, entity)
    }

  public override suspend fun insert(entity: CommentEntity): Long = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCommentEntity.insertAndReturnId(_connection, entity)
    }

  /**
   * Returns the number of rows changed, which is 0 when no row has the entity's localId.
   */
  public override suspend fun update(entity: CommentEntity): Int = performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfCommentEntity.handle(_connection, entity)
    }

  /**
   * The entities are deleted one by one on the same connection inside a single transaction.
   */
  public override suspend fun delete(entities: List<CommentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfCommentEntity.handleMultiple(_connection, entities)
    }

  public companion object {
    /**
     * Empty, because this class constructs its only converter, DateConverter, itself instead of
     * receiving it from the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
