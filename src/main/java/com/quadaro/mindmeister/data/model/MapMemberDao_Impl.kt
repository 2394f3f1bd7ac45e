/*
 * Stores and reads MapMember rows in the SQLite table `right` through Room's connection API. The
 * hand-written queries spell the table `RIGHT`, and SQLite treats both spellings as the same
 * table. Writes go through three statement adapters built once in init. Each adapter binds the
 * entity's eight fields by position, and Type and Role are turned into integers by the two
 * converter fields. Reads map each row back through the same converters. Blocking calls use
 * performBlocking: reads are read-only and run outside a transaction, writes run in a write
 * transaction, and getCollaboratorsFlow re-runs its query whenever the table changes.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.data.model.converter.MapMemberConverter
import com.quadaro.mindmeister.data.model.converter.MapMemberType
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class MapMemberDao_Impl(
  __db: RoomDatabase,
) : MapMemberDao() {
  /**
   * Database behind every connection, assigned once in init and never reassigned.
   */
  private val __db: RoomDatabase

  /**
   * Converts MapMember.Type to and from the integer stored in the `type` column, on both the write
   * and the read paths.
   */
  private val __mapMemberType: MapMemberType = MapMemberType()

  /**
   * Does the same for MapMember.Role and the `role` column.
   */
  private val __mapMemberConverter: MapMemberConverter = MapMemberConverter()

  /**
   * The three adapters are created once in init, and each pairs a fixed SQL string with a bind
   * method that fills its placeholders from one entity.
   */
  private val __insertAdapterOfMapMember: EntityInsertAdapter<MapMember>

  private val __deleteAdapterOfMapMember: EntityDeleteOrUpdateAdapter<MapMember>

  private val __updateAdapterOfMapMember: EntityDeleteOrUpdateAdapter<MapMember>

  init {
    this.__db = __db
    // INSERT OR IGNORE skips a row that breaks a constraint instead of throwing, so inserting a
    // duplicate key leaves the existing row as it was.
    this.__insertAdapterOfMapMember = object : EntityInsertAdapter<MapMember>() {
      // nullif(?, 0) lets SQLite assign a new id when the entity's id is 0
      public override fun createQuery(): String =
          "INSERT OR IGNORE INTO `right` (`id`,`online_id`,`type`,`role`,`name`,`email`,`avatar_thumb`,`map_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Parameters 1 to 8 follow the column list of the INSERT. Each nullable field is bound as
      // NULL when it is null, because bindLong and bindText need a value.
      public override fun bind(statement: SQLiteStatement, entity: MapMember) {
        statement.bindLong(1, entity.id)
        val _tmpOnlineId: Long? = entity.onlineId
        if (_tmpOnlineId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpOnlineId)
        }
        val _tmpType: MapMember.Type? = entity.type
        // A null type, or a null result from the converter, leaves column 3 NULL.
        val _tmp: Int? = __mapMemberType.toInt(_tmpType)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp.toLong())
        }
        val _tmpRole: MapMember.Role? = entity.role
        // A null role, or a null result of toInt, is bound as NULL.
        val _tmp_1: Int? = __mapMemberConverter.toInt(_tmpRole)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_1.toLong())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpName)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEmail)
        }
        val _tmpAvatarThumb: String? = entity.avatarThumb
        if (_tmpAvatarThumb == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAvatarThumb)
        }
        // A NULL map_id is allowed here, but such rows never match the MAP_ID = ? queries below,
        // because NULL = value is not true in SQL.
        val _tmpMapID: Long? = entity.mapID
        if (_tmpMapID == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpMapID)
        }
      }
    }
    // Deletes by primary key alone and ignores every other field, so an entity whose other fields
    // are out of date still removes its row.
    this.__deleteAdapterOfMapMember = object : EntityDeleteOrUpdateAdapter<MapMember>() {
      public override fun createQuery(): String = "DELETE FROM `right` WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: MapMember) {
        statement.bindLong(1, entity.id)
      }
    }
    // UPDATE OR ABORT makes a constraint conflict abort the statement and throw, leaving the row
    // unchanged.
    this.__updateAdapterOfMapMember = object : EntityDeleteOrUpdateAdapter<MapMember>() {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `right` SET `id` = ?,`online_id` = ?,`type` = ?,`role` = ?,`name` = ?,`email` = ?,`avatar_thumb` = ?,`map_id` = ? WHERE `id` = ?"

      // Binds the same eight columns as the insert adapter, then the id once more for the WHERE
      // clause.
      public override fun bind(statement: SQLiteStatement, entity: MapMember) {
        statement.bindLong(1, entity.id)
        val _tmpOnlineId: Long? = entity.onlineId
        if (_tmpOnlineId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpOnlineId)
        }
        val _tmpType: MapMember.Type? = entity.type
        val _tmp: Int? = __mapMemberType.toInt(_tmpType)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp.toLong())
        }
        val _tmpRole: MapMember.Role? = entity.role
        val _tmp_1: Int? = __mapMemberConverter.toInt(_tmpRole)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_1.toLong())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpName)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEmail)
        }
        val _tmpAvatarThumb: String? = entity.avatarThumb
        if (_tmpAvatarThumb == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAvatarThumb)
        }
        val _tmpMapID: Long? = entity.mapID
        if (_tmpMapID == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpMapID)
        }
        // Parameter 9 repeats entity.id, so the row is found by its id and its id is rewritten to
        // the same value. For example, an entity with id 5 binds 5 at positions 1 and 9, and if no
        // row has id 5 the statement changes 0 rows.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * Returns every row in no guaranteed order, since the query has no ORDER BY; an empty table
   * gives an empty list.
   */
  public override fun all(): List<MapMember> {
    val _sql: String = "SELECT * FROM `RIGHT`"
    // The arguments true, false ask for a read-only connection without a transaction, and the
    // calling thread blocks until the block returns.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once by name before stepping, so mapping does not depend
        // on the column order of SELECT *. getColumnIndexOrThrow throws if a column is missing
        // from the result.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineId: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfAvatarThumb: Int = getColumnIndexOrThrow(_stmt, "avatar_thumb")
        val _columnIndexOfMapID: Int = getColumnIndexOrThrow(_stmt, "map_id")
        val _result: MutableList<MapMember> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one.
        while (_stmt.step()) {
          val _item: MapMember
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineId: Long?
          if (_stmt.isNull(_columnIndexOfOnlineId)) {
            _tmpOnlineId = null
          } else {
            _tmpOnlineId = _stmt.getLong(_columnIndexOfOnlineId)
          }
          val _tmpType: MapMember.Type?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp = null
          } else {
            // The stored integer is read as a Long and narrowed to Int before the converter sees
            // it.
            _tmp = _stmt.getLong(_columnIndexOfType).toInt()
          }
          _tmpType = __mapMemberType.toModel(_tmp)
          val _tmpRole: MapMember.Role?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRole).toInt()
          }
          // A NULL column gives a null role.
          _tmpRole = __mapMemberConverter.toModel(_tmp_1)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpAvatarThumb: String?
          if (_stmt.isNull(_columnIndexOfAvatarThumb)) {
            _tmpAvatarThumb = null
          } else {
            _tmpAvatarThumb = _stmt.getText(_columnIndexOfAvatarThumb)
          }
          val _tmpMapID: Long?
          if (_stmt.isNull(_columnIndexOfMapID)) {
            _tmpMapID = null
          } else {
            _tmpMapID = _stmt.getLong(_columnIndexOfMapID)
          }
          // Arguments follow the MapMember constructor order: id, onlineId, type, role, name,
          // email, avatarThumb, mapID.
          _item = MapMember(_tmpId, _tmpOnlineId, _tmpType, _tmpRole, _tmpName, _tmpEmail,
              _tmpAvatarThumb, _tmpMapID)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the native statement even when reading or mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Maps rows the same way as all(), but only rows whose map_id equals mapId; rows with a NULL
   * map_id are never returned.
   */
  public override fun allWithMapId(mapId: Long): List<MapMember> {
    val _sql: String = "SELECT * FROM `RIGHT` WHERE MAP_ID = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, mapId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineId: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfAvatarThumb: Int = getColumnIndexOrThrow(_stmt, "avatar_thumb")
        val _columnIndexOfMapID: Int = getColumnIndexOrThrow(_stmt, "map_id")
        val _result: MutableList<MapMember> = mutableListOf()
        while (_stmt.step()) {
          val _item: MapMember
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineId: Long?
          if (_stmt.isNull(_columnIndexOfOnlineId)) {
            _tmpOnlineId = null
          } else {
            _tmpOnlineId = _stmt.getLong(_columnIndexOfOnlineId)
          }
          val _tmpType: MapMember.Type?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfType).toInt()
          }
          _tmpType = __mapMemberType.toModel(_tmp)
          val _tmpRole: MapMember.Role?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRole).toInt()
          }
          _tmpRole = __mapMemberConverter.toModel(_tmp_1)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpAvatarThumb: String?
          if (_stmt.isNull(_columnIndexOfAvatarThumb)) {
            _tmpAvatarThumb = null
          } else {
            _tmpAvatarThumb = _stmt.getText(_columnIndexOfAvatarThumb)
          }
          val _tmpMapID: Long?
          if (_stmt.isNull(_columnIndexOfMapID)) {
            _tmpMapID = null
          } else {
            _tmpMapID = _stmt.getLong(_columnIndexOfMapID)
          }
          _item = MapMember(_tmpId, _tmpOnlineId, _tmpType, _tmpRole, _tmpName, _tmpEmail,
              _tmpAvatarThumb, _tmpMapID)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by id without loading the entity and runs in a write transaction. An id with no
   * matching row is a no-op.
   */
  public override fun deleteWithId(id: Long) {
    val _sql: String = "DELETE FROM `RIGHT` WHERE id = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // A single step() executes the DELETE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row with the given online_id, or null when none matches. With several
   * matches, which row is picked is not defined, since there is no ORDER BY.
   */
  public override fun findWithOnlineId(onlineId: Long): MapMember? {
    val _sql: String = "SELECT * FROM `RIGHT` WHERE ONLINE_ID = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, onlineId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineId: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfAvatarThumb: Int = getColumnIndexOrThrow(_stmt, "avatar_thumb")
        val _columnIndexOfMapID: Int = getColumnIndexOrThrow(_stmt, "map_id")
        val _result: MapMember?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineId: Long?
          if (_stmt.isNull(_columnIndexOfOnlineId)) {
            _tmpOnlineId = null
          } else {
            _tmpOnlineId = _stmt.getLong(_columnIndexOfOnlineId)
          }
          val _tmpType: MapMember.Type?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfType).toInt()
          }
          _tmpType = __mapMemberType.toModel(_tmp)
          val _tmpRole: MapMember.Role?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRole).toInt()
          }
          _tmpRole = __mapMemberConverter.toModel(_tmp_1)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpAvatarThumb: String?
          if (_stmt.isNull(_columnIndexOfAvatarThumb)) {
            _tmpAvatarThumb = null
          } else {
            _tmpAvatarThumb = _stmt.getText(_columnIndexOfAvatarThumb)
          }
          val _tmpMapID: Long?
          if (_stmt.isNull(_columnIndexOfMapID)) {
            _tmpMapID = null
          } else {
            _tmpMapID = _stmt.getLong(_columnIndexOfMapID)
          }
          _result = MapMember(_tmpId, _tmpOnlineId, _tmpType, _tmpRole, _tmpName, _tmpEmail,
              _tmpAvatarThumb, _tmpMapID)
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
   * Runs the same query as allWithMapId, but as a Flow. createFlow runs it when the Flow is
   * collected and again after each write to the RIGHT table, emitting a fresh list each time.
   */
  public override fun getCollaboratorsFlow(localMapId: Long): Flow<List<MapMember>> {
    val _sql: String = "SELECT * FROM `RIGHT` WHERE MAP_ID = ?"
    // The false argument runs each query outside a transaction, and the array names the tables
    // whose changes trigger a re-query.
    return createFlow(__db, false, arrayOf("RIGHT")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, localMapId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOnlineId: Int = getColumnIndexOrThrow(_stmt, "online_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfAvatarThumb: Int = getColumnIndexOrThrow(_stmt, "avatar_thumb")
        val _columnIndexOfMapID: Int = getColumnIndexOrThrow(_stmt, "map_id")
        val _result: MutableList<MapMember> = mutableListOf()
        while (_stmt.step()) {
          val _item: MapMember
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOnlineId: Long?
          if (_stmt.isNull(_columnIndexOfOnlineId)) {
            _tmpOnlineId = null
          } else {
            _tmpOnlineId = _stmt.getLong(_columnIndexOfOnlineId)
          }
          val _tmpType: MapMember.Type?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfType).toInt()
          }
          _tmpType = __mapMemberType.toModel(_tmp)
          val _tmpRole: MapMember.Role?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRole).toInt()
          }
          _tmpRole = __mapMemberConverter.toModel(_tmp_1)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpAvatarThumb: String?
          if (_stmt.isNull(_columnIndexOfAvatarThumb)) {
            _tmpAvatarThumb = null
          } else {
            _tmpAvatarThumb = _stmt.getText(_columnIndexOfAvatarThumb)
          }
          val _tmpMapID: Long?
          if (_stmt.isNull(_columnIndexOfMapID)) {
            _tmpMapID = null
          } else {
            _tmpMapID = _stmt.getLong(_columnIndexOfMapID)
          }
          _item = MapMember(_tmpId, _tmpOnlineId, _tmpType, _tmpRole, _tmpName, _tmpEmail,
              _tmpAvatarThumb, _tmpMapID)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the delete adapter in a write transaction; the count of deleted rows that handle returns
   * is dropped here.
   */
  public override fun delete(entity: MapMember) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfMapMember.handle(_connection, entity)
    }
  }

  /**
   * Returns the row id given by insertAndReturnId. Because the SQL is INSERT OR IGNORE, a
   * conflicting entity leaves the table unchanged instead of throwing.
   */
  public override fun insert(entity: MapMember): Long = performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfMapMember.insertAndReturnId(_connection, entity)
  }

  // Runs the base class implementation inside a write transaction
  public override fun insertOrUpdate(entity: MapMember): Long = performBlocking(__db, false, true) { _ ->
      super.insertOrUpdate(entity)
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has the entity's id.
   */
  public override fun update(entity: MapMember): Int = performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfMapMember.handle(_connection, entity)
  }

  public companion object {
    /**
     * Empty, because both converters are created directly as fields of this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
