/*
 * Implements AttachmentEntityDao on a RoomDatabase, turning AttachmentEntity objects into
 * panda_attachment rows and back. The init block builds three statement adapters for insert,
 * update and delete. Each binds the entity's fields by position and passes type and url through
 * the two converters. The three reads share one mapping: bind the id, look up column indexes by
 * name, step once, then build an entity or return null. Writes run inside a transaction.
 * insertOrUpdate wraps BaseDao's per-entity update-then-insert loop in one transaction, so a whole
 * list is written as one unit.
 */
package com.quadaro.mindmeister.data.model.local.dao

import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import com.quadaro.mindmeister.data.model.local.converter.AttachmentTypeConverter
import com.quadaro.mindmeister.data.model.local.converter.URLConverter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import java.net.URL

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:class-signature", "CAST_NEVER_SUCCEEDS")
public class AttachmentEntityDao_Impl(
  __db: RoomDatabase,
) : AttachmentEntityDao() {
  /**
   * Every read, write and Flow in this class runs through this database, set once in init before
   * the adapters are built.
   */
  private val __db: RoomDatabase

  /**
   * The converters are built here for this DAO, not supplied from outside. Both the write adapters
   * and the read mapping use these same instances.
   */
  private val __attachmentTypeConverter: AttachmentTypeConverter = AttachmentTypeConverter()

  private val __uRLConverter: URLConverter = URLConverter()

  private val __insertAdapterOfAttachmentEntity: EntityInsertAdapter<AttachmentEntity>

  private val __deleteAdapterOfAttachmentEntity: EntityDeleteOrUpdateAdapter<AttachmentEntity>

  private val __updateAdapterOfAttachmentEntity: EntityDeleteOrUpdateAdapter<AttachmentEntity>

  init {
    this.__db = __db
    // INSERT OR IGNORE means a row that breaks a uniqueness constraint, such as an existing
    // local_id, is skipped without an error. The eight placeholders are bound in the order of the
    // column list, from local_id at 1 to owner_id at 8.
    this.__insertAdapterOfAttachmentEntity = object : EntityInsertAdapter<AttachmentEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `panda_attachment` (`local_id`,`local_map_id`,`remote_id`,`name`,`type`,`size`,`url`,`owner_id`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AttachmentEntity) {
        statement.bindLong(1, entity.localId)
        statement.bindLong(2, entity.localMapId)
        // A null remoteId is stored as SQL NULL. The read methods map NULL back to null, so the
        // value survives a round trip.
        val _tmpRemoteId: Long? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpRemoteId)
        }
        statement.bindText(4, entity.name)
        // If the converter yields null for the type, NULL is stored. Every read method throws on
        // such a row, so it can be written but never read back.
        val _tmp: String? = __attachmentTypeConverter.to(entity.type)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        // size is a plain Long and is bound as is. Reads use getLong with no NULL check.
        statement.bindLong(6, entity.size)
        val _tmp_1: URL? = entity.url
        // A null url, or a null text form of it, is stored as NULL.
        val _tmp_2: String? = __uRLConverter.urlToString(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_2)
        }
        val _tmpOwnerId: Long? = entity.ownerId
        if (_tmpOwnerId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpOwnerId)
        }
      }
    }
    // Deletion matches on local_id alone, so every other field of the passed entity is ignored. A
    // stale copy with the right localId still removes the row.
    this.__deleteAdapterOfAttachmentEntity = object : EntityDeleteOrUpdateAdapter<AttachmentEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `panda_attachment` WHERE `local_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AttachmentEntity) {
        statement.bindLong(1, entity.localId)
      }
    }
    // Every column is rewritten, local_id included, and the row is chosen by the ninth
    // placeholder. OR ABORT makes a constraint violation fail the statement with an error instead
    // of skipping it.
    this.__updateAdapterOfAttachmentEntity = object : EntityDeleteOrUpdateAdapter<AttachmentEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `panda_attachment` SET `local_id` = ?,`local_map_id` = ?,`remote_id` = ?,`name` = ?,`type` = ?,`size` = ?,`url` = ?,`owner_id` = ? WHERE `local_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AttachmentEntity) {
        statement.bindLong(1, entity.localId)
        statement.bindLong(2, entity.localMapId)
        val _tmpRemoteId: Long? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpRemoteId)
        }
        statement.bindText(4, entity.name)
        val _tmp: String? = __attachmentTypeConverter.to(entity.type)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        statement.bindLong(6, entity.size)
        val _tmp_1: URL? = entity.url
        val _tmp_2: String? = __uRLConverter.urlToString(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_2)
        }
        val _tmpOwnerId: Long? = entity.ownerId
        if (_tmpOwnerId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpOwnerId)
        }
        // The WHERE key is the same localId bound to position 1, so an update never moves a row to
        // a different local_id.
        statement.bindLong(9, entity.localId)
      }
    }
  }

  /**
   * Runs read-only and outside a transaction. It prepares the SELECT, binds localId, and turns at
   * most one result row into an entity.
   */
  public override suspend fun findByLocal(localId: Long): AttachmentEntity? {
    val _sql: String = "SELECT * FROM panda_attachment WHERE local_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, localId)
        // Indexes are found by column name, not fixed positions, so the mapping holds whatever
        // column order SELECT * returns. A missing column throws.
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfLocalMapId: Int = getColumnIndexOrThrow(_stmt, "local_map_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _result: AttachmentEntity?
        if (_stmt.step()) {
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpLocalMapId: Long
          _tmpLocalMapId = _stmt.getLong(_columnIndexOfLocalMapId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpType: AttachmentType
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfType)
          }
          // The type column must hold a value the converter accepts. A NULL column, or text the
          // converter maps to null, raises IllegalStateException and fails the whole lookup.
          val _tmp_1: AttachmentType? = if (_tmp == null) null else __attachmentTypeConverter.from(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'com.quadaro.meisterkit.attachment.Attachment.Type', but it was NULL.")
          } else {
            _tmpType = _tmp_1
          }
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpUrl: URL?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUrl)
          }
          // The converter receives null for a NULL column and returns null for it.
          _tmpUrl = __uRLConverter.fromString(_tmp_2)
          val _tmpOwnerId: Long?
          if (_stmt.isNull(_columnIndexOfOwnerId)) {
            _tmpOwnerId = null
          } else {
            _tmpOwnerId = _stmt.getLong(_columnIndexOfOwnerId)
          }
          _result = AttachmentEntity(_tmpLocalId, _tmpLocalMapId, _tmpRemoteId, _tmpName, _tmpType,
              _tmpSize, _tmpUrl, _tmpOwnerId)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed in finally, so it is released whether mapping succeeds or
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as findByLocal but filters on remote_id. The statement is stepped
   * once, so if several rows share a remote id, only the first one SQLite returns is read.
   */
  public override suspend fun findByRemote(remoteId: Long): AttachmentEntity? {
    val _sql: String = "SELECT * FROM panda_attachment WHERE remote_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, remoteId)
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfLocalMapId: Int = getColumnIndexOrThrow(_stmt, "local_map_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _result: AttachmentEntity?
        if (_stmt.step()) {
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpLocalMapId: Long
          _tmpLocalMapId = _stmt.getLong(_columnIndexOfLocalMapId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpType: AttachmentType
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfType)
          }
          val _tmp_1: AttachmentType? = if (_tmp == null) null else __attachmentTypeConverter.from(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'com.quadaro.meisterkit.attachment.Attachment.Type', but it was NULL.")
          } else {
            _tmpType = _tmp_1
          }
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpUrl: URL?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUrl)
          }
          _tmpUrl = __uRLConverter.fromString(_tmp_2)
          val _tmpOwnerId: Long?
          if (_stmt.isNull(_columnIndexOfOwnerId)) {
            _tmpOwnerId = null
          } else {
            _tmpOwnerId = _stmt.getLong(_columnIndexOfOwnerId)
          }
          _result = AttachmentEntity(_tmpLocalId, _tmpLocalMapId, _tmpRemoteId, _tmpName, _tmpType,
              _tmpSize, _tmpUrl, _tmpOwnerId)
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
   * Runs BaseDao's list loop inside one transaction, so an exception from any entity rolls back
   * the ones already written. For example, with [new A, known B], A is inserted, then B's update
   * returns 1, and a failure on B also undoes A.
   */
  public override suspend fun insertOrUpdate(entities: List<AttachmentEntity>): List<AttachmentEntity> = performInTransactionSuspending(__db) {
    super.insertOrUpdate(entities)
  }

  /**
   * createFlow runs the query again each time panda_attachment is invalidated by a write. It emits
   * the mapped entity, or null while no row has that localId. The false argument means the query
   * does not run in a transaction.
   */
  public override fun observeWithLocalId(localId: Long): Flow<AttachmentEntity?> {
    val _sql: String = "SELECT * FROM panda_attachment WHERE local_id = ?"
    return createFlow(__db, false, arrayOf("panda_attachment")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, localId)
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfLocalMapId: Int = getColumnIndexOrThrow(_stmt, "local_map_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _result: AttachmentEntity?
        if (_stmt.step()) {
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpLocalMapId: Long
          _tmpLocalMapId = _stmt.getLong(_columnIndexOfLocalMapId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpType: AttachmentType
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfType)
          }
          val _tmp_1: AttachmentType? = if (_tmp == null) null else __attachmentTypeConverter.from(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'com.quadaro.meisterkit.attachment.Attachment.Type', but it was NULL.")
          } else {
            _tmpType = _tmp_1
          }
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpUrl: URL?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUrl)
          }
          _tmpUrl = __uRLConverter.fromString(_tmp_2)
          val _tmpOwnerId: Long?
          if (_stmt.isNull(_columnIndexOfOwnerId)) {
            _tmpOwnerId = null
          } else {
            _tmpOwnerId = _stmt.getLong(_columnIndexOfOwnerId)
          }
          _result = AttachmentEntity(_tmpLocalId, _tmpLocalMapId, _tmpRemoteId, _tmpName, _tmpType,
              _tmpSize, _tmpUrl, _tmpOwnerId)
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
   * Runs in a write transaction and removes the row whose local_id equals entity.localId. Nothing
   * is reported when no row matches.
   */
  public override suspend fun delete(entity: AttachmentEntity): Unit = performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfAttachmentEntity.handle(_connection, entity)
    }

  /**
   * Returns the row id that the insert adapter reports. BaseDao.insertOrUpdate copies it into the
   * entity with copyWithLocalId.
   */
  public override suspend fun insert(entity: AttachmentEntity): Long = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAttachmentEntity.insertAndReturnId(_connection, entity)
    }

  /**
   * Returns the number of rows changed. A 0 here, meaning no row with that local_id, makes
   * BaseDao.insertOrUpdate fall back to insert.
   */
  public override suspend fun update(entity: AttachmentEntity): Int = performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfAttachmentEntity.handle(_connection, entity)
    }

  /**
   * All deletes in the list share one transaction, each keyed only by its entity's local_id.
   */
  public override suspend fun delete(entities: List<AttachmentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfAttachmentEntity.handleMultiple(_connection, entities)
    }

  public companion object {
    /**
     * The list is empty because both converters this DAO uses are created in the fields above, not
     * supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
