/*
 * Maps ConnectionEntity objects to and from rows of the panda_connection table. Each row links a
 * from_node_id to a to_node_id and carries a label, styling, anchor positions, ending types and an
 * optional control point. Writes go through three statement adapters built once in init: an INSERT
 * OR IGNORE, an UPDATE OR ABORT and a DELETE. Each adapter binds entity fields through the shared
 * converter instances held as fields. Reads prepare a SELECT *, bind the query arguments, resolve
 * column indexes by name and rebuild each entity field by field, turning stored text and integers
 * back into HexColor, LineType, LineStyle, ConnectionPosition and ConnectionEndingType. Every call
 * runs on the database held in __db, with reads opened read-only outside a transaction and writes
 * opened writable inside one.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.local.ConnectionEntity
import com.quadaro.mindmeister.data.model.local.converter.ConnectionEndingTypeConverter
import com.quadaro.mindmeister.data.model.local.converter.ConnectionPositionConverter
import com.quadaro.mindmeister.data.model.local.converter.HexColorConverter
import com.quadaro.mindmeister.data.model.local.converter.LineStyleConverter
import com.quadaro.mindmeister.data.model.local.converter.LineTypeConverter
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ConnectionEntityDao_Impl(
  __db: RoomDatabase,
) : ConnectionEntityDao() {
  /**
   * Database that every query and write runs against. It is assigned once in init from the
   * constructor argument and shared by all methods.
   */
  private val __db: RoomDatabase

  /**
   * Statement recipe used by insert(). Its SQL and parameter order are defined in init.
   */
  private val __insertAdapterOfConnectionEntity: EntityInsertAdapter<ConnectionEntity>

  /**
   * Shared by both delete overloads. It matches rows on local_id only.
   */
  private val __deleteAdapterOfConnectionEntity: EntityDeleteOrUpdateAdapter<ConnectionEntity>

  /**
   * Used by update(). It rewrites all fourteen columns of the row whose local_id equals the
   * entity's localId.
   */
  private val __updateAdapterOfConnectionEntity: EntityDeleteOrUpdateAdapter<ConnectionEntity>

  /**
   * Each converter is created once per DAO and used by both the bind methods and the row readers,
   * so writes and reads go through the same mapping object.
   */
  private val __hexColorConverter: HexColorConverter = HexColorConverter()

  private val __lineTypeConverter: LineTypeConverter = LineTypeConverter()

  private val __lineStyleConverter: LineStyleConverter = LineStyleConverter()

  /**
   * One instance serves both from_position and to_position, so the two columns use a single
   * mapping.
   */
  private val __connectionPositionConverter: ConnectionPositionConverter =
      ConnectionPositionConverter()

  /**
   * Serves both from_ending_type and to_ending_type. Its to() result is bound without a null
   * check, and its from() result is used as a non-null value.
   */
  private val __connectionEndingTypeConverter: ConnectionEndingTypeConverter =
      ConnectionEndingTypeConverter()

  /**
   * Builds the three adapters once per DAO instance. Each one only overrides createQuery and bind,
   * so the same objects serve every later insert, update and delete call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfConnectionEntity = object : EntityInsertAdapter<ConnectionEntity>() {
      // The nullif(?, 0) turns a localId of 0 into SQL NULL before it reaches local_id. For
      // example, an entity built with localId 0 inserts NULL there, while localId 7 is stored as
      // 7. OR IGNORE means a row that breaks a table constraint is skipped instead of raising an
      // exception.
      public override fun createQuery(): String =
          "INSERT OR IGNORE INTO `panda_connection` (`local_id`,`remote_id`,`from_node_id`,`to_node_id`,`label`,`line_color`,`line_type`,`line_style`,`from_position`,`to_position`,`from_ending_type`,`to_ending_type`,`control_point_x`,`control_point_y`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds parameters 1 to 14 in the same order as the column list in the SQL, using SQLite's
      // 1-based indexes: localId goes to 1 and controlPointY to 14. Adding or reordering a column
      // means changing both the SQL text and every index below.
      public override fun bind(statement: SQLiteStatement, entity: ConnectionEntity) {
        // Bound unchanged. The SQL, not this code, maps 0 to NULL.
        statement.bindLong(1, entity.localId)
        // remoteId is optional. A null value binds SQL NULL, so the row has no remote id until one
        // is set.
        val _tmpRemoteId: Long? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpRemoteId)
        }
        // Node ids are non-null Long values and are bound directly.
        statement.bindLong(3, entity.fromNodeId)
        statement.bindLong(4, entity.toNodeId)
        // A null label binds SQL NULL, so an empty label and a missing label stay distinct.
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLabel)
        }
        // The colour is stored as text returned by HexColorConverter. If the converter returns
        // null, SQL NULL is bound instead.
        val _tmp: String? = __hexColorConverter.hexColorToString(entity.lineColor)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        // Styling enums are stored as integers. Each converter returns an Int?, which is widened
        // with toLong() for bindLong, and a null result binds SQL NULL.
        val _tmp_1: Int? = __lineTypeConverter.to(entity.lineType)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmp_2: Int? = __lineStyleConverter.to(entity.lineStyle)
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_2.toLong())
        }
        // Both position columns use the same converter and the same null handling. Only the
        // parameter index (9 or 10) and the source field differ.
        val _tmp_3: Int? = __connectionPositionConverter.to(entity.fromPosition)
        if (_tmp_3 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_3.toLong())
        }
        val _tmp_4: Int? = __connectionPositionConverter.to(entity.toPosition)
        if (_tmp_4 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_4.toLong())
        }
        // No null check is needed here because this converter's to() returns a plain Int. Each
        // ending type is widened and bound directly.
        statement.bindLong(11, __connectionEndingTypeConverter.to(entity.fromEndingType).toLong())
        statement.bindLong(12, __connectionEndingTypeConverter.to(entity.toEndingType).toLong())
        // Control point coordinates are optional Long values and are handled independently. For
        // example, X = 120 with Y = null stores 120 in control_point_x and NULL in
        // control_point_y.
        val _tmpControlPointX: Long? = entity.controlPointX
        if (_tmpControlPointX == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpControlPointX)
        }
        val _tmpControlPointY: Long? = entity.controlPointY
        if (_tmpControlPointY == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpControlPointY)
        }
      }
    }
    // Only localId is bound, so every other field of the passed entity is ignored. An entity whose
    // localId matches no row deletes nothing.
    this.__deleteAdapterOfConnectionEntity = object :
        EntityDeleteOrUpdateAdapter<ConnectionEntity>() {
      public override fun createQuery(): String = "DELETE FROM `panda_connection` WHERE `local_id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: ConnectionEntity) {
        statement.bindLong(1, entity.localId)
      }
    }
    this.__updateAdapterOfConnectionEntity = object :
        EntityDeleteOrUpdateAdapter<ConnectionEntity>() {
      // OR ABORT makes a constraint violation stop this statement with an exception. The SET list
      // includes local_id itself, bound to the same value as the WHERE key, so update() never
      // moves a row to another key.
      public override fun createQuery(): String = "UPDATE OR ABORT `panda_connection` SET `local_id` = ?,`remote_id` = ?,`from_node_id` = ?,`to_node_id` = ?,`label` = ?,`line_color` = ?,`line_type` = ?,`line_style` = ?,`from_position` = ?,`to_position` = ?,`from_ending_type` = ?,`to_ending_type` = ?,`control_point_x` = ?,`control_point_y` = ? WHERE `local_id` = ?"

      // Parameters 1 to 14 mirror the insert binding. However, this SQL has no nullif, so a
      // localId of 0 is matched literally against local_id = 0. Parameter 15 is the WHERE key.
      public override fun bind(statement: SQLiteStatement, entity: ConnectionEntity) {
        statement.bindLong(1, entity.localId)
        val _tmpRemoteId: Long? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpRemoteId)
        }
        statement.bindLong(3, entity.fromNodeId)
        statement.bindLong(4, entity.toNodeId)
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLabel)
        }
        val _tmp: String? = __hexColorConverter.hexColorToString(entity.lineColor)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        val _tmp_1: Int? = __lineTypeConverter.to(entity.lineType)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmp_2: Int? = __lineStyleConverter.to(entity.lineStyle)
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_2.toLong())
        }
        val _tmp_3: Int? = __connectionPositionConverter.to(entity.fromPosition)
        if (_tmp_3 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_3.toLong())
        }
        val _tmp_4: Int? = __connectionPositionConverter.to(entity.toPosition)
        if (_tmp_4 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_4.toLong())
        }
        statement.bindLong(11, __connectionEndingTypeConverter.to(entity.fromEndingType).toLong())
        statement.bindLong(12, __connectionEndingTypeConverter.to(entity.toEndingType).toLong())
        val _tmpControlPointX: Long? = entity.controlPointX
        if (_tmpControlPointX == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpControlPointX)
        }
        val _tmpControlPointY: Long? = entity.controlPointY
        if (_tmpControlPointY == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpControlPointY)
        }
        // This is the same localId as parameter 1. For localId 42 the statement becomes SET
        // local_id = 42, … WHERE local_id = 42.
        statement.bindLong(15, entity.localId)
      }
    }
  }

  /**
   * Looks up a connection going from fromId to toId. Direction matters: a row stored with the node
   * ids swapped is not found. The true, false flags open a read-only connection outside a
   * transaction. The result is null when no row matches.
   */
  public override suspend fun findBy(fromId: Long, toId: Long): ConnectionEntity? = performSuspending(__db, true,
      false) { _connection ->
      val _sql: String = "SELECT * FROM panda_connection WHERE from_node_id = ? AND to_node_id = ?"
      // The prepared statement is closed in the finally block, whether reading succeeds or throws.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments bind by position: 1 fills from_node_id and 2 fills to_node_id.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toId)
        // Column indexes are resolved by name once, before any row is stepped, so each row is then
        // read by index. If a column is missing from the result, this throws before any data is
        // read.
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfFromNodeId: Int = getColumnIndexOrThrow(_stmt, "from_node_id")
        val _columnIndexOfToNodeId: Int = getColumnIndexOrThrow(_stmt, "to_node_id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfLineColor: Int = getColumnIndexOrThrow(_stmt, "line_color")
        val _columnIndexOfLineType: Int = getColumnIndexOrThrow(_stmt, "line_type")
        val _columnIndexOfLineStyle: Int = getColumnIndexOrThrow(_stmt, "line_style")
        val _columnIndexOfFromPosition: Int = getColumnIndexOrThrow(_stmt, "from_position")
        val _columnIndexOfToPosition: Int = getColumnIndexOrThrow(_stmt, "to_position")
        val _columnIndexOfFromEndingType: Int = getColumnIndexOrThrow(_stmt, "from_ending_type")
        val _columnIndexOfToEndingType: Int = getColumnIndexOrThrow(_stmt, "to_ending_type")
        val _columnIndexOfControlPointX: Int = getColumnIndexOrThrow(_stmt, "control_point_x")
        val _columnIndexOfControlPointY: Int = getColumnIndexOrThrow(_stmt, "control_point_y")
        // step() moves to the first row and returns false when the query returned none, which
        // produces the null result. Only this one step is taken, so with several matching rows
        // only the first one SQLite yields is returned; there is no ORDER BY.
        val _result: ConnectionEntity?
        if (_stmt.step()) {
          // local_id, from_node_id and to_node_id are read with getLong and no null check, and are
          // treated as non-null Long values.
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          // Nullable columns are tested with isNull first, so SQL NULL becomes a Kotlin null
          // rather than a default number.
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpFromNodeId: Long
          _tmpFromNodeId = _stmt.getLong(_columnIndexOfFromNodeId)
          val _tmpToNodeId: Long
          _tmpToNodeId = _stmt.getLong(_columnIndexOfToNodeId)
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          // Converted columns follow one pattern: read the raw value or null, pass it to the
          // converter, then call error() if the converter yields null. error() throws
          // IllegalStateException, so a single such row fails the whole call instead of being
          // skipped.
          val _tmpLineColor: HexColor?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLineColor)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLineColor)
          }
          _tmpLineColor = __hexColorConverter.fromString(_tmp)
          if (_tmpLineColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpLineType: LineType?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfLineType)) {
            _tmp_1 = null
          } else {
            // Values stored as 64-bit integers are narrowed with toInt() before the converter
            // receives them, matching the Int the bind side widened.
            _tmp_1 = _stmt.getLong(_columnIndexOfLineType).toInt()
          }
          _tmpLineType = __lineTypeConverter.from(_tmp_1)
          if (_tmpLineType == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.LineType', but it was NULL.")
          }
          val _tmpLineStyle: LineStyle?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfLineStyle)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfLineStyle).toInt()
          }
          _tmpLineStyle = __lineStyleConverter.from(_tmp_2)
          if (_tmpLineStyle == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.LineStyle', but it was NULL.")
          }
          val _tmpFromPosition: ConnectionPosition?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfFromPosition)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfFromPosition).toInt()
          }
          _tmpFromPosition = __connectionPositionConverter.from(_tmp_3)
          if (_tmpFromPosition == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.ConnectionPosition', but it was NULL.")
          }
          // Same handling as from_position, using the same shared converter.
          val _tmpToPosition: ConnectionPosition?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfToPosition)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfToPosition).toInt()
          }
          _tmpToPosition = __connectionPositionConverter.from(_tmp_4)
          if (_tmpToPosition == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.ConnectionPosition', but it was NULL.")
          }
          // Ending type columns are read with getLong and no isNull check, so the converter always
          // receives an Int. Under SQLite's type conversion rules, a NULL in these columns would
          // read as 0.
          val _tmpFromEndingType: ConnectionEndingType
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfFromEndingType).toInt()
          _tmpFromEndingType = __connectionEndingTypeConverter.from(_tmp_5)
          val _tmpToEndingType: ConnectionEndingType
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfToEndingType).toInt()
          _tmpToEndingType = __connectionEndingTypeConverter.from(_tmp_6)
          // Control points keep their nullability: a NULL column gives a null field, and any
          // stored number is returned unchanged.
          val _tmpControlPointX: Long?
          if (_stmt.isNull(_columnIndexOfControlPointX)) {
            _tmpControlPointX = null
          } else {
            _tmpControlPointX = _stmt.getLong(_columnIndexOfControlPointX)
          }
          val _tmpControlPointY: Long?
          if (_stmt.isNull(_columnIndexOfControlPointY)) {
            _tmpControlPointY = null
          } else {
            _tmpControlPointY = _stmt.getLong(_columnIndexOfControlPointY)
          }
          // Arguments are passed by position, so their order must match ConnectionEntity's
          // constructor. Swapping two Long arguments, such as the from and to node ids, would
          // still compile but would reverse the connection.
          _result = ConnectionEntity(_tmpLocalId,_tmpRemoteId,_tmpFromNodeId,_tmpToNodeId,_tmpLabel,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpFromPosition,_tmpToPosition,_tmpFromEndingType,_tmpToEndingType,_tmpControlPointX,_tmpControlPointY,)
        } else {
          _result = null
        }
        // The last expression of the lambda is the value performSuspending returns to the caller.
        _result
      } finally {
        _stmt.close()
      }
  }

  /**
   * Reads the row whose local_id equals id, using the same column resolution, null handling and
   * converter checks as findBy(fromId, toId). It runs read-only outside a transaction and returns
   * null when no row has that id.
   */
  public override suspend fun findByLocalId(id: Long): ConnectionEntity? = performSuspending(__db, true,
      false) { _connection ->
      val _sql: String = "SELECT * FROM panda_connection WHERE local_id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // id is the only argument and fills the single placeholder.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfFromNodeId: Int = getColumnIndexOrThrow(_stmt, "from_node_id")
        val _columnIndexOfToNodeId: Int = getColumnIndexOrThrow(_stmt, "to_node_id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfLineColor: Int = getColumnIndexOrThrow(_stmt, "line_color")
        val _columnIndexOfLineType: Int = getColumnIndexOrThrow(_stmt, "line_type")
        val _columnIndexOfLineStyle: Int = getColumnIndexOrThrow(_stmt, "line_style")
        val _columnIndexOfFromPosition: Int = getColumnIndexOrThrow(_stmt, "from_position")
        val _columnIndexOfToPosition: Int = getColumnIndexOrThrow(_stmt, "to_position")
        val _columnIndexOfFromEndingType: Int = getColumnIndexOrThrow(_stmt, "from_ending_type")
        val _columnIndexOfToEndingType: Int = getColumnIndexOrThrow(_stmt, "to_ending_type")
        val _columnIndexOfControlPointX: Int = getColumnIndexOrThrow(_stmt, "control_point_x")
        val _columnIndexOfControlPointY: Int = getColumnIndexOrThrow(_stmt, "control_point_y")
        val _result: ConnectionEntity?
        if (_stmt.step()) {
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpFromNodeId: Long
          _tmpFromNodeId = _stmt.getLong(_columnIndexOfFromNodeId)
          val _tmpToNodeId: Long
          _tmpToNodeId = _stmt.getLong(_columnIndexOfToNodeId)
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          // A NULL or unconvertible line_color makes this lookup throw rather than return null. A
          // null result therefore only ever means no row was found.
          val _tmpLineColor: HexColor?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLineColor)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLineColor)
          }
          _tmpLineColor = __hexColorConverter.fromString(_tmp)
          if (_tmpLineColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpLineType: LineType?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfLineType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLineType).toInt()
          }
          _tmpLineType = __lineTypeConverter.from(_tmp_1)
          if (_tmpLineType == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.LineType', but it was NULL.")
          }
          val _tmpLineStyle: LineStyle?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfLineStyle)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfLineStyle).toInt()
          }
          _tmpLineStyle = __lineStyleConverter.from(_tmp_2)
          if (_tmpLineStyle == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.LineStyle', but it was NULL.")
          }
          val _tmpFromPosition: ConnectionPosition?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfFromPosition)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfFromPosition).toInt()
          }
          _tmpFromPosition = __connectionPositionConverter.from(_tmp_3)
          if (_tmpFromPosition == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.ConnectionPosition', but it was NULL.")
          }
          val _tmpToPosition: ConnectionPosition?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfToPosition)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfToPosition).toInt()
          }
          _tmpToPosition = __connectionPositionConverter.from(_tmp_4)
          if (_tmpToPosition == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.ConnectionPosition', but it was NULL.")
          }
          val _tmpFromEndingType: ConnectionEndingType
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfFromEndingType).toInt()
          _tmpFromEndingType = __connectionEndingTypeConverter.from(_tmp_5)
          val _tmpToEndingType: ConnectionEndingType
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfToEndingType).toInt()
          _tmpToEndingType = __connectionEndingTypeConverter.from(_tmp_6)
          val _tmpControlPointX: Long?
          if (_stmt.isNull(_columnIndexOfControlPointX)) {
            _tmpControlPointX = null
          } else {
            _tmpControlPointX = _stmt.getLong(_columnIndexOfControlPointX)
          }
          val _tmpControlPointY: Long?
          if (_stmt.isNull(_columnIndexOfControlPointY)) {
            _tmpControlPointY = null
          } else {
            _tmpControlPointY = _stmt.getLong(_columnIndexOfControlPointY)
          }
          // Same positional order as in findBy(fromId, toId).
          _result = ConnectionEntity(_tmpLocalId,_tmpRemoteId,_tmpFromNodeId,_tmpToNodeId,_tmpLabel,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpFromPosition,_tmpToPosition,_tmpFromEndingType,_tmpToEndingType,_tmpControlPointX,_tmpControlPointY,)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
  }

  /**
   * Finds a connection by its remote id. The condition remote_id = ? is never true for a NULL
   * remote_id, so rows whose remoteId is null cannot be found through this method, whatever id is
   * passed.
   */
  public override suspend fun findByRemoteId(id: Long): ConnectionEntity? = performSuspending(__db, true,
      false) { _connection ->
      val _sql: String = "SELECT * FROM panda_connection WHERE remote_id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the id as a Long into the only placeholder.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfFromNodeId: Int = getColumnIndexOrThrow(_stmt, "from_node_id")
        val _columnIndexOfToNodeId: Int = getColumnIndexOrThrow(_stmt, "to_node_id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfLineColor: Int = getColumnIndexOrThrow(_stmt, "line_color")
        val _columnIndexOfLineType: Int = getColumnIndexOrThrow(_stmt, "line_type")
        val _columnIndexOfLineStyle: Int = getColumnIndexOrThrow(_stmt, "line_style")
        val _columnIndexOfFromPosition: Int = getColumnIndexOrThrow(_stmt, "from_position")
        val _columnIndexOfToPosition: Int = getColumnIndexOrThrow(_stmt, "to_position")
        val _columnIndexOfFromEndingType: Int = getColumnIndexOrThrow(_stmt, "from_ending_type")
        val _columnIndexOfToEndingType: Int = getColumnIndexOrThrow(_stmt, "to_ending_type")
        val _columnIndexOfControlPointX: Int = getColumnIndexOrThrow(_stmt, "control_point_x")
        val _columnIndexOfControlPointY: Int = getColumnIndexOrThrow(_stmt, "control_point_y")
        val _result: ConnectionEntity?
        if (_stmt.step()) {
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpFromNodeId: Long
          _tmpFromNodeId = _stmt.getLong(_columnIndexOfFromNodeId)
          val _tmpToNodeId: Long
          _tmpToNodeId = _stmt.getLong(_columnIndexOfToNodeId)
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpLineColor: HexColor?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLineColor)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLineColor)
          }
          _tmpLineColor = __hexColorConverter.fromString(_tmp)
          if (_tmpLineColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpLineType: LineType?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfLineType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLineType).toInt()
          }
          _tmpLineType = __lineTypeConverter.from(_tmp_1)
          if (_tmpLineType == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.LineType', but it was NULL.")
          }
          val _tmpLineStyle: LineStyle?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfLineStyle)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfLineStyle).toInt()
          }
          _tmpLineStyle = __lineStyleConverter.from(_tmp_2)
          if (_tmpLineStyle == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.LineStyle', but it was NULL.")
          }
          val _tmpFromPosition: ConnectionPosition?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfFromPosition)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfFromPosition).toInt()
          }
          _tmpFromPosition = __connectionPositionConverter.from(_tmp_3)
          if (_tmpFromPosition == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.ConnectionPosition', but it was NULL.")
          }
          val _tmpToPosition: ConnectionPosition?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfToPosition)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfToPosition).toInt()
          }
          _tmpToPosition = __connectionPositionConverter.from(_tmp_4)
          if (_tmpToPosition == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.ConnectionPosition', but it was NULL.")
          }
          val _tmpFromEndingType: ConnectionEndingType
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfFromEndingType).toInt()
          _tmpFromEndingType = __connectionEndingTypeConverter.from(_tmp_5)
          val _tmpToEndingType: ConnectionEndingType
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfToEndingType).toInt()
          _tmpToEndingType = __connectionEndingTypeConverter.from(_tmp_6)
          val _tmpControlPointX: Long?
          if (_stmt.isNull(_columnIndexOfControlPointX)) {
            _tmpControlPointX = null
          } else {
            _tmpControlPointX = _stmt.getLong(_columnIndexOfControlPointX)
          }
          val _tmpControlPointY: Long?
          if (_stmt.isNull(_columnIndexOfControlPointY)) {
            _tmpControlPointY = null
          } else {
            _tmpControlPointY = _stmt.getLong(_columnIndexOfControlPointY)
          }
          _result = ConnectionEntity(_tmpLocalId,_tmpRemoteId,_tmpFromNodeId,_tmpToNodeId,_tmpLabel,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpFromPosition,_tmpToPosition,_tmpFromEndingType,_tmpToEndingType,_tmpControlPointX,_tmpControlPointY,)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
  }

  /**
   * Wraps the inherited insertOrUpdate in one transaction on __db. Its writes are committed
   * together, or rolled back together if it throws, and the list it returns is passed through
   * unchanged.
   */
  public override suspend fun insertOrUpdate(entities: List<ConnectionEntity>): List<ConnectionEntity> =
      performInTransactionSuspending(__db) {
    super.insertOrUpdate(entities)
  }

  /**
   * The false, true flags open a writable connection inside a transaction. The adapter runs the
   * DELETE keyed on entity.localId and its row count is not returned, so deleting a row that does
   * not exist completes normally.
   */
  public override suspend fun delete(entity: ConnectionEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
      __deleteAdapterOfConnectionEntity.handle(_connection, entity)
  }

  /**
   * Collects every connection that touches nodeId at either end. A row that links nodeId to itself
   * matches both conditions but is still a single row, so it appears once. No matches give an
   * empty list, never null.
   */
  public override suspend fun findBy(nodeId: Long): List<ConnectionEntity> = performSuspending(__db, true,
      false) { _connection ->
      val _sql: String = "SELECT * FROM panda_connection WHERE from_node_id = ? OR to_node_id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same nodeId is bound to both placeholders, one for each side of the OR.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, nodeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, nodeId)
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfFromNodeId: Int = getColumnIndexOrThrow(_stmt, "from_node_id")
        val _columnIndexOfToNodeId: Int = getColumnIndexOrThrow(_stmt, "to_node_id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfLineColor: Int = getColumnIndexOrThrow(_stmt, "line_color")
        val _columnIndexOfLineType: Int = getColumnIndexOrThrow(_stmt, "line_type")
        val _columnIndexOfLineStyle: Int = getColumnIndexOrThrow(_stmt, "line_style")
        val _columnIndexOfFromPosition: Int = getColumnIndexOrThrow(_stmt, "from_position")
        val _columnIndexOfToPosition: Int = getColumnIndexOrThrow(_stmt, "to_position")
        val _columnIndexOfFromEndingType: Int = getColumnIndexOrThrow(_stmt, "from_ending_type")
        val _columnIndexOfToEndingType: Int = getColumnIndexOrThrow(_stmt, "to_ending_type")
        val _columnIndexOfControlPointX: Int = getColumnIndexOrThrow(_stmt, "control_point_x")
        val _columnIndexOfControlPointY: Int = getColumnIndexOrThrow(_stmt, "control_point_y")
        // Rows are appended in the order SQLite yields them; there is no ORDER BY.
        val _result: MutableList<ConnectionEntity> = ArrayList<ConnectionEntity>()
        // Unlike the single-row lookups, this loop calls step() until it returns false, so every
        // matching row becomes an entity.
        while (_stmt.step()) {
          val _item: ConnectionEntity
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpFromNodeId: Long
          _tmpFromNodeId = _stmt.getLong(_columnIndexOfFromNodeId)
          val _tmpToNodeId: Long
          _tmpToNodeId = _stmt.getLong(_columnIndexOfToNodeId)
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpLineColor: HexColor?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLineColor)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLineColor)
          }
          // If one row fails a converter check here, the exception ends the whole call and the
          // rows already collected are discarded.
          _tmpLineColor = __hexColorConverter.fromString(_tmp)
          if (_tmpLineColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpLineType: LineType?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfLineType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLineType).toInt()
          }
          _tmpLineType = __lineTypeConverter.from(_tmp_1)
          if (_tmpLineType == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.LineType', but it was NULL.")
          }
          val _tmpLineStyle: LineStyle?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfLineStyle)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfLineStyle).toInt()
          }
          _tmpLineStyle = __lineStyleConverter.from(_tmp_2)
          if (_tmpLineStyle == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.LineStyle', but it was NULL.")
          }
          val _tmpFromPosition: ConnectionPosition?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfFromPosition)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfFromPosition).toInt()
          }
          _tmpFromPosition = __connectionPositionConverter.from(_tmp_3)
          if (_tmpFromPosition == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.ConnectionPosition', but it was NULL.")
          }
          val _tmpToPosition: ConnectionPosition?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfToPosition)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfToPosition).toInt()
          }
          _tmpToPosition = __connectionPositionConverter.from(_tmp_4)
          if (_tmpToPosition == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.ConnectionPosition', but it was NULL.")
          }
          val _tmpFromEndingType: ConnectionEndingType
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfFromEndingType).toInt()
          _tmpFromEndingType = __connectionEndingTypeConverter.from(_tmp_5)
          val _tmpToEndingType: ConnectionEndingType
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfToEndingType).toInt()
          _tmpToEndingType = __connectionEndingTypeConverter.from(_tmp_6)
          val _tmpControlPointX: Long?
          if (_stmt.isNull(_columnIndexOfControlPointX)) {
            _tmpControlPointX = null
          } else {
            _tmpControlPointX = _stmt.getLong(_columnIndexOfControlPointX)
          }
          val _tmpControlPointY: Long?
          if (_stmt.isNull(_columnIndexOfControlPointY)) {
            _tmpControlPointY = null
          } else {
            _tmpControlPointY = _stmt.getLong(_columnIndexOfControlPointY)
          }
          _item = ConnectionEntity(_tmpLocalId,_tmpRemoteId,_tmpFromNodeId,_tmpToNodeId,_tmpLabel,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpFromPosition,_tmpToPosition,_tmpFromEndingType,_tmpToEndingType,_tmpControlPointX,_tmpControlPointY,)
          // Each entity is built fresh inside the loop and appended, so the list holds one object
          // per row.
          _result.add(_item)
        }
        // The mutable list is returned typed as List<ConnectionEntity>.
        _result
      } finally {
        _stmt.close()
      }
  }

  /**
   * Runs the INSERT OR IGNORE on a writable connection inside a transaction and returns the id
   * that insertAndReturnId reports for the row. Because of OR IGNORE, a row that breaks a
   * constraint is skipped without an exception.
   */
  public override suspend fun insert(entity: ConnectionEntity): Long = performSuspending(__db,
      false, true) { _connection ->
      val _result: Long = __insertAdapterOfConnectionEntity.insertAndReturnId(_connection, entity)
      _result
  }

  /**
   * Returns the number of rows the UPDATE changed. The result is 0 when no row has entity.localId,
   * so a missing row is reported through the count rather than an exception. Constraint violations
   * throw because of OR ABORT.
   */
  public override suspend fun update(entity: ConnectionEntity): Int = performSuspending(__db,
      false, true) { _connection ->
      var _total: Int = 0
      _total +=
          __updateAdapterOfConnectionEntity.handle(_connection, entity)
      _total
  }

  /**
   * Deletes each entity by its localId through handleMultiple, all within one write transaction.
   * Either every delete is committed, or, if one throws, none are; an empty list deletes nothing.
   */
  public override suspend fun delete(entities: List<ConnectionEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
      __deleteAdapterOfConnectionEntity.handleMultiple(_connection, entities)
  }

  public companion object {
    /**
     * Returns an empty list. Every converter this DAO uses is built in its own field initializers
     * with a no-argument constructor, so none has to be supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
  }
}
