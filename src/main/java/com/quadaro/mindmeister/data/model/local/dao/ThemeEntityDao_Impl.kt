/*
 * Stores and loads ThemeEntity objects as rows of the panda_theme table through a RoomDatabase.
 * Three statement adapters are built once in init: insert, delete and update, each pairing a fixed
 * SQL string with a bind method that fills its placeholders from an entity. Read methods turn rows
 * back into entities column by column. Colors, color lists and URLs pass through the three
 * converter fields on the way in and out, and the embedded background is split into three
 * background_ columns and rebuilt on read. Writes borrow a connection through performSuspending
 * inside a transaction; reads borrow one without a transaction, and insertOrUpdate wraps the base
 * class's logic in a single transaction.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.local.BackgroundEmbedded
import com.quadaro.mindmeister.data.model.local.ThemeEntity
import com.quadaro.mindmeister.data.model.local.ThemeEntityIds
import com.quadaro.mindmeister.data.model.local.converter.HexColorConverter
import com.quadaro.mindmeister.data.model.local.converter.HexColorListConverter
import com.quadaro.mindmeister.data.model.local.converter.URLConverter
import java.net.URL
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ThemeEntityDao on the given database. It holds the database, three converters and
 * three adapters, all fixed after construction, and each method borrows a connection from __db for
 * the length of one call.
 */
@Suppress("ktlint:standard:no-consecutive-blank-lines")
public class ThemeEntityDao_Impl(
  private val __db: RoomDatabase,
) : ThemeEntityDao() {
  /**
   * Converts single colors for four columns: root_selected_color, root_children_selected_color,
   * nodes_selected_color and background_color. The same instance serves both directions,
   * hexColorToString on write and fromString on read, so stored text must round-trip through it.
   */
  private val __hexColorConverter: HexColorConverter = HexColorConverter()

  /**
   * Converts URLs for two columns, thumbnail and background_image. On read, the thumbnail result
   * must not be null, but the background image may be.
   */
  private val __uRLConverter: URLConverter = URLConverter()

  /**
   * Turns a whole color list into one text column and back. It is used for colors and
   * smart_colors, so each list is stored as a single cell rather than as rows in another table.
   */
  private val __hexColorListConverter: HexColorListConverter = HexColorListConverter()
  /**
   * Builds and runs the INSERT statement for one entity or many; insert relies on it to return the
   * new row id.
   */
  private val __insertAdapterOfThemeEntity: EntityInsertAdapter<ThemeEntity>
  /**
   * Runs a DELETE matched only on local_id, so the other fields of the passed entity play no part
   * in which row goes.
   */
  private val __deleteAdapterOfThemeEntity: EntityDeleteOrUpdateAdapter<ThemeEntity>
  /**
   * Runs an UPDATE matched on local_id that rewrites every column of that row from the passed
   * entity.
   */
  private val __updateAdapterOfThemeEntity: EntityDeleteOrUpdateAdapter<ThemeEntity>
  /**
   * All three adapters are assigned here so that the vals declared above are set exactly once,
   * before any method can use them.
   */
  init {
    this.__insertAdapterOfThemeEntity = object : EntityInsertAdapter<ThemeEntity>() {
      // INSERT OR IGNORE skips a row that breaks a constraint instead of throwing, so an insert
      // can end with no row written. nullif(?, 0) turns a bound local id of 0 into NULL, leaving
      // the value to the column's own key or default rule; any other id, such as 42, is stored as
      // given.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `panda_theme` (`local_id`,`remote_id`,`name`,`team_id`,`root_selected_color`,`root_children_selected_color`,`nodes_selected_color`,`is_default`,`is_template`,`thumbnail`,`colors`,`has_smart_line_colors`,`has_smart_background_colors`,`smart_colors`,`background_image`,`background_color`,`background_repeat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder numbers 1 to 17 follow the column list in createQuery exactly; adding,
      // removing or moving a column means changing both the SQL and every index here together.
      protected override fun bind(statement: SQLiteStatement, entity: ThemeEntity) {
        // localId is bound raw even when it is 0, because the nullif in the SQL is what treats 0
        // as "no id yet".
        statement.bindLong(1, entity.localId)
        // Nullable ids are bound as SQL NULL when absent, since bindLong only takes a non-null
        // value.
        val _tmpRemoteId: Long? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpRemoteId)
        }
        // name is non-null in the entity and bound as text with no null check; the read methods
        // later call getText on this column without checking for NULL either.
        statement.bindText(3, entity.name)
        val _tmpTeamId: Long? = entity.teamId
        if (_tmpTeamId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpTeamId)
        }
        // The converter's output decides what lands in the column: a null result becomes SQL NULL,
        // and any text is stored as it is.
        val _tmp: String? = __hexColorConverter.hexColorToString(entity.rootSelectedColor)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        val _tmp_1: String? = __hexColorConverter.hexColorToString(entity.rootChildrenSelectedColor)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_1)
        }
        val _tmp_2: String? = __hexColorConverter.hexColorToString(entity.nodesSelectedColor)
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_2)
        }
        // Booleans are stored as 1 or 0; the read methods map any non-zero value back to true.
        val _tmp_3: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isTemplate) 1 else 0
        statement.bindLong(9, _tmp_4.toLong())
        // The thumbnail may be bound as NULL here, yet every read method throws when the stored
        // thumbnail converts to null, so a theme saved without a thumbnail cannot be read back.
        val _tmp_5: String? = __uRLConverter.urlToString(entity.thumbnail)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_5)
        }
        // The whole colors list becomes one text value; the read side throws if converting that
        // text back yields null.
        val _tmp_6: String? = __hexColorListConverter.hexColorsToString(entity.colors)
        if (_tmp_6 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_6)
        }
        val _tmp_7: Int = if (entity.hasSmartLineColors) 1 else 0
        statement.bindLong(12, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.hasSmartBackgroundColors) 1 else 0
        statement.bindLong(13, _tmp_8.toLong())
        // smart_colors follows the same rule as colors: a null result on read makes the whole read
        // fail.
        val _tmp_9: String? = __hexColorListConverter.hexColorsToString(entity.smartColors)
        if (_tmp_9 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_9)
        }
        // The embedded background has no table of its own; its three fields are flattened into
        // placeholders 15 to 17 of this same row.
        val _tmpBackground: BackgroundEmbedded = entity.background
        val _tmpImage: URL? = _tmpBackground.image
        // A missing background image is stored as NULL, and unlike the thumbnail it is allowed to
        // read back as null.
        val _tmp_10: String? = __uRLConverter.urlToString(_tmpImage)
        if (_tmp_10 == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmp_10)
        }
        // The background color is bound as NULL if it converts to null, but the read side throws
        // on that, so it must be present for the row to load.
        val _tmp_11: String? = __hexColorConverter.hexColorToString(_tmpBackground.color)
        if (_tmp_11 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_11)
        }
        // background_repeat uses the same 1/0 encoding as the other flags.
        val _tmp_12: Int = if (_tmpBackground.repeat) 1 else 0
        statement.bindLong(17, _tmp_12.toLong())
      }
    }
    this.__deleteAdapterOfThemeEntity = object : EntityDeleteOrUpdateAdapter<ThemeEntity>() {
      // Only local_id is bound, so deleting needs the entity's stored id; an entity whose id
      // matches no row deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `panda_theme` WHERE `local_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ThemeEntity) {
        statement.bindLong(1, entity.localId)
      }
    }
    this.__updateAdapterOfThemeEntity = object : EntityDeleteOrUpdateAdapter<ThemeEntity>() {
      // UPDATE OR ABORT throws on a constraint conflict and undoes that statement. local_id
      // appears both in SET and in WHERE, so the row is found by its id and that id is written
      // back unchanged.
      protected override fun createQuery(): String = "UPDATE OR ABORT `panda_theme` SET `local_id` = ?,`remote_id` = ?,`name` = ?,`team_id` = ?,`root_selected_color` = ?,`root_children_selected_color` = ?,`nodes_selected_color` = ?,`is_default` = ?,`is_template` = ?,`thumbnail` = ?,`colors` = ?,`has_smart_line_colors` = ?,`has_smart_background_colors` = ?,`smart_colors` = ?,`background_image` = ?,`background_color` = ?,`background_repeat` = ? WHERE `local_id` = ?"

      // Placeholders 1 to 17 mirror the insert adapter's order, and placeholder 18 feeds the WHERE
      // clause; the two bind methods must be kept in step.
      protected override fun bind(statement: SQLiteStatement, entity: ThemeEntity) {
        // Unlike insert, a localId of 0 is not turned into NULL here, so updating an entity that
        // was never saved matches no row and changes nothing.
        statement.bindLong(1, entity.localId)
        val _tmpRemoteId: Long? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpRemoteId)
        }
        statement.bindText(3, entity.name)
        val _tmpTeamId: Long? = entity.teamId
        if (_tmpTeamId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpTeamId)
        }
        val _tmp: String? = __hexColorConverter.hexColorToString(entity.rootSelectedColor)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        val _tmp_1: String? = __hexColorConverter.hexColorToString(entity.rootChildrenSelectedColor)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_1)
        }
        val _tmp_2: String? = __hexColorConverter.hexColorToString(entity.nodesSelectedColor)
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_2)
        }
        val _tmp_3: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isTemplate) 1 else 0
        statement.bindLong(9, _tmp_4.toLong())
        val _tmp_5: String? = __uRLConverter.urlToString(entity.thumbnail)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_5)
        }
        val _tmp_6: String? = __hexColorListConverter.hexColorsToString(entity.colors)
        if (_tmp_6 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_6)
        }
        val _tmp_7: Int = if (entity.hasSmartLineColors) 1 else 0
        statement.bindLong(12, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.hasSmartBackgroundColors) 1 else 0
        statement.bindLong(13, _tmp_8.toLong())
        val _tmp_9: String? = __hexColorListConverter.hexColorsToString(entity.smartColors)
        if (_tmp_9 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_9)
        }
        val _tmpBackground: BackgroundEmbedded = entity.background
        val _tmpImage: URL? = _tmpBackground.image
        val _tmp_10: String? = __uRLConverter.urlToString(_tmpImage)
        if (_tmp_10 == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmp_10)
        }
        val _tmp_11: String? = __hexColorConverter.hexColorToString(_tmpBackground.color)
        if (_tmp_11 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_11)
        }
        val _tmp_12: Int = if (_tmpBackground.repeat) 1 else 0
        statement.bindLong(17, _tmp_12.toLong())
        // The same localId bound a second time picks the row to change; this is the only value
        // that decides which row the update touches.
        statement.bindLong(18, entity.localId)
      }
    }
  }

  /**
   * Returns the theme with the given local id, or null when no row has it. The connection is
   * borrowed read-only and outside a transaction.
   */
  public override suspend fun findByLocal(localId: Long): ThemeEntity? {
    val _sql: String = "SELECT * FROM panda_theme WHERE local_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement whether mapping succeeds or a conversion
      // check below throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, localId)
        // Indices are looked up by name because SELECT * takes its column order from the table;
        // getColumnIndexOrThrow fails at once if the table lacks any of the expected columns.
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTeamId: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _columnIndexOfRootSelectedColor: Int = getColumnIndexOrThrow(_stmt, "root_selected_color")
        val _columnIndexOfRootChildrenSelectedColor: Int = getColumnIndexOrThrow(_stmt, "root_children_selected_color")
        val _columnIndexOfNodesSelectedColor: Int = getColumnIndexOrThrow(_stmt, "nodes_selected_color")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfIsTemplate: Int = getColumnIndexOrThrow(_stmt, "is_template")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfColors: Int = getColumnIndexOrThrow(_stmt, "colors")
        val _columnIndexOfHasSmartLineColors: Int = getColumnIndexOrThrow(_stmt, "has_smart_line_colors")
        val _columnIndexOfHasSmartBackgroundColors: Int = getColumnIndexOrThrow(_stmt, "has_smart_background_colors")
        val _columnIndexOfSmartColors: Int = getColumnIndexOrThrow(_stmt, "smart_colors")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "background_image")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
        val _columnIndexOfRepeat: Int = getColumnIndexOrThrow(_stmt, "background_repeat")
        val _result: ThemeEntity?
        if (_stmt.step()) {
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpName: String
          // getText is called without a NULL check, because name is stored from a non-null field.
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTeamId: Long?
          if (_stmt.isNull(_columnIndexOfTeamId)) {
            _tmpTeamId = null
          } else {
            _tmpTeamId = _stmt.getLong(_columnIndexOfTeamId)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfRootSelectedColor)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfRootSelectedColor)
          }
          // A null from the converter, whether the column was NULL or its text did not convert,
          // throws through error(), so the whole call fails rather than returning a partly filled
          // theme.
          val _tmpRootSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp)
          if (_tmpRootSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRootChildrenSelectedColor)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRootChildrenSelectedColor)
          }
          val _tmpRootChildrenSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp_1)
          if (_tmpRootChildrenSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfNodesSelectedColor)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfNodesSelectedColor)
          }
          val _tmpNodesSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp_2)
          if (_tmpNodesSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpIsDefault: Boolean
          val _tmp_3: Int
          // Flags are read as longs, cut to Int and compared with 0, so a stored 1 or 2 both read
          // as true and only 0 reads as false.
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_3 != 0
          val _tmpIsTemplate: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsTemplate).toInt()
          _tmpIsTemplate = _tmp_4 != 0
          val _tmpThumbnail: URL?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfThumbnail)
          }
          // The thumbnail variable is typed URL?, but this check makes a null result throw, so a
          // row with a NULL or unconvertible thumbnail cannot be loaded.
          val _tmpThumbnail_1: URL? = __uRLConverter.fromString(_tmp_5)
          if (_tmpThumbnail_1 == null) {
            error("Expected NON-NULL 'java.net.URL', but it was NULL.")
          } else {
            _tmpThumbnail = _tmpThumbnail_1
          }
          val _tmpColors: List<HexColor>?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfColors)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfColors)
          }
          // An empty or unconvertible colors value fails here only if the converter returns null;
          // whatever non-null list it returns, empty included, is accepted.
          val _tmpColors_1: List<HexColor>? = __hexColorListConverter.fromString(_tmp_6)
          if (_tmpColors_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.quadaro.mindmeister.`data`.model.HexColor>', but it was NULL.")
          } else {
            _tmpColors = _tmpColors_1
          }
          val _tmpHasSmartLineColors: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfHasSmartLineColors).toInt()
          _tmpHasSmartLineColors = _tmp_7 != 0
          val _tmpHasSmartBackgroundColors: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfHasSmartBackgroundColors).toInt()
          _tmpHasSmartBackgroundColors = _tmp_8 != 0
          val _tmpSmartColors: List<HexColor>?
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfSmartColors)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfSmartColors)
          }
          val _tmpSmartColors_1: List<HexColor>? = __hexColorListConverter.fromString(_tmp_9)
          if (_tmpSmartColors_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.quadaro.mindmeister.`data`.model.HexColor>', but it was NULL.")
          } else {
            _tmpSmartColors = _tmpSmartColors_1
          }
          val _tmpImage: URL?
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfImage)
          }
          // The background image is the one converted value with no null check, so a NULL
          // background_image column loads as a null image.
          _tmpImage = __uRLConverter.fromString(_tmp_10)
          val _tmpColor: HexColor?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfColor)
          }
          // The background color must convert to a non-null HexColor, or the call throws even
          // though the image beside it may be null.
          _tmpColor = __hexColorConverter.fromString(_tmp_11)
          if (_tmpColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpRepeat: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfRepeat).toInt()
          _tmpRepeat = _tmp_12 != 0
          // The three background_ columns are put back together into the embedded value before the
          // entity is built.
          val _tmpBackground: BackgroundEmbedded = BackgroundEmbedded(_tmpImage, _tmpColor, _tmpRepeat)
          // Constructor arguments do not follow column order: the background goes in eighth, right
          // after the three selected colors, so an argument added to ThemeEntity must be placed to
          // match its constructor.
          _result = ThemeEntity(_tmpLocalId, _tmpRemoteId, _tmpName, _tmpTeamId, _tmpRootSelectedColor, _tmpRootChildrenSelectedColor,
              _tmpNodesSelectedColor, _tmpBackground, _tmpIsDefault, _tmpIsTemplate, _tmpThumbnail, _tmpColors, _tmpHasSmartLineColors,
              _tmpHasSmartBackgroundColors, _tmpSmartColors)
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
   * Returns only the local id of the first row whose remote_id equals the argument. If several
   * rows share that remote id, which one comes first is left to SQLite.
   */
  public override suspend fun findIdBy(remoteId: Long): Long? {
    val _sql: String = "SELECT local_id FROM panda_theme WHERE remote_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, remoteId)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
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
   * Loads every theme flagged as a template. performBlocking runs the query on the calling thread
   * and waits, unlike the suspend readers here, so it must not be called where blocking is not
   * allowed.
   */
  public override fun findTemplates(): List<ThemeEntity> {
    val _sql: String = "SELECT * FROM panda_theme WHERE is_template = 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTeamId: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _columnIndexOfRootSelectedColor: Int = getColumnIndexOrThrow(_stmt, "root_selected_color")
        val _columnIndexOfRootChildrenSelectedColor: Int = getColumnIndexOrThrow(_stmt, "root_children_selected_color")
        val _columnIndexOfNodesSelectedColor: Int = getColumnIndexOrThrow(_stmt, "nodes_selected_color")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfIsTemplate: Int = getColumnIndexOrThrow(_stmt, "is_template")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfColors: Int = getColumnIndexOrThrow(_stmt, "colors")
        val _columnIndexOfHasSmartLineColors: Int = getColumnIndexOrThrow(_stmt, "has_smart_line_colors")
        val _columnIndexOfHasSmartBackgroundColors: Int = getColumnIndexOrThrow(_stmt, "has_smart_background_colors")
        val _columnIndexOfSmartColors: Int = getColumnIndexOrThrow(_stmt, "smart_colors")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "background_image")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
        val _columnIndexOfRepeat: Int = getColumnIndexOrThrow(_stmt, "background_repeat")
        // An empty list, not null, is returned when no template rows exist.
        val _result: MutableList<ThemeEntity> = mutableListOf()
        // Each step moves to the next row; the loop ends when step returns false, after the last
        // row.
        while (_stmt.step()) {
          val _item: ThemeEntity
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTeamId: Long?
          if (_stmt.isNull(_columnIndexOfTeamId)) {
            _tmpTeamId = null
          } else {
            _tmpTeamId = _stmt.getLong(_columnIndexOfTeamId)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfRootSelectedColor)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfRootSelectedColor)
          }
          // The same non-null checks as in findByLocal apply to every row, so one bad row makes
          // the whole list call throw and return nothing.
          val _tmpRootSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp)
          if (_tmpRootSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRootChildrenSelectedColor)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRootChildrenSelectedColor)
          }
          val _tmpRootChildrenSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp_1)
          if (_tmpRootChildrenSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfNodesSelectedColor)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfNodesSelectedColor)
          }
          val _tmpNodesSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp_2)
          if (_tmpNodesSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpIsDefault: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_3 != 0
          val _tmpIsTemplate: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsTemplate).toInt()
          // is_template is read back even though the query filtered on it, so these entities
          // always carry true here.
          _tmpIsTemplate = _tmp_4 != 0
          val _tmpThumbnail: URL?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfThumbnail)
          }
          val _tmpThumbnail_1: URL? = __uRLConverter.fromString(_tmp_5)
          if (_tmpThumbnail_1 == null) {
            error("Expected NON-NULL 'java.net.URL', but it was NULL.")
          } else {
            _tmpThumbnail = _tmpThumbnail_1
          }
          val _tmpColors: List<HexColor>?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfColors)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfColors)
          }
          val _tmpColors_1: List<HexColor>? = __hexColorListConverter.fromString(_tmp_6)
          if (_tmpColors_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.quadaro.mindmeister.`data`.model.HexColor>', but it was NULL.")
          } else {
            _tmpColors = _tmpColors_1
          }
          val _tmpHasSmartLineColors: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfHasSmartLineColors).toInt()
          _tmpHasSmartLineColors = _tmp_7 != 0
          val _tmpHasSmartBackgroundColors: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfHasSmartBackgroundColors).toInt()
          _tmpHasSmartBackgroundColors = _tmp_8 != 0
          val _tmpSmartColors: List<HexColor>?
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfSmartColors)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfSmartColors)
          }
          val _tmpSmartColors_1: List<HexColor>? = __hexColorListConverter.fromString(_tmp_9)
          if (_tmpSmartColors_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.quadaro.mindmeister.`data`.model.HexColor>', but it was NULL.")
          } else {
            _tmpSmartColors = _tmpSmartColors_1
          }
          val _tmpImage: URL?
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfImage)
          }
          _tmpImage = __uRLConverter.fromString(_tmp_10)
          val _tmpColor: HexColor?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfColor)
          }
          _tmpColor = __hexColorConverter.fromString(_tmp_11)
          if (_tmpColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpRepeat: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfRepeat).toInt()
          _tmpRepeat = _tmp_12 != 0
          val _tmpBackground: BackgroundEmbedded = BackgroundEmbedded(_tmpImage, _tmpColor, _tmpRepeat)
          // Each row is mapped into a fresh entity and added in the order SQLite returns the rows,
          // which this query does not fix.
          _item = ThemeEntity(_tmpLocalId, _tmpRemoteId, _tmpName, _tmpTeamId, _tmpRootSelectedColor, _tmpRootChildrenSelectedColor,
              _tmpNodesSelectedColor, _tmpBackground, _tmpIsDefault, _tmpIsTemplate, _tmpThumbnail, _tmpColors, _tmpHasSmartLineColors,
              _tmpHasSmartBackgroundColors, _tmpSmartColors)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as findByLocal, but the row is chosen by remote_id; only the first matching row
   * is returned, and null when none match.
   */
  public override suspend fun findWithRemoteId(remoteId: Long): ThemeEntity? {
    val _sql: String = "SELECT * FROM panda_theme WHERE remote_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The remote id is bound as a plain long, so this lookup cannot ask for rows whose
        // remote_id is NULL.
        _stmt.bindLong(_argIndex, remoteId)
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTeamId: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _columnIndexOfRootSelectedColor: Int = getColumnIndexOrThrow(_stmt, "root_selected_color")
        val _columnIndexOfRootChildrenSelectedColor: Int = getColumnIndexOrThrow(_stmt, "root_children_selected_color")
        val _columnIndexOfNodesSelectedColor: Int = getColumnIndexOrThrow(_stmt, "nodes_selected_color")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfIsTemplate: Int = getColumnIndexOrThrow(_stmt, "is_template")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfColors: Int = getColumnIndexOrThrow(_stmt, "colors")
        val _columnIndexOfHasSmartLineColors: Int = getColumnIndexOrThrow(_stmt, "has_smart_line_colors")
        val _columnIndexOfHasSmartBackgroundColors: Int = getColumnIndexOrThrow(_stmt, "has_smart_background_colors")
        val _columnIndexOfSmartColors: Int = getColumnIndexOrThrow(_stmt, "smart_colors")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "background_image")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
        val _columnIndexOfRepeat: Int = getColumnIndexOrThrow(_stmt, "background_repeat")
        val _result: ThemeEntity?
        if (_stmt.step()) {
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTeamId: Long?
          if (_stmt.isNull(_columnIndexOfTeamId)) {
            _tmpTeamId = null
          } else {
            _tmpTeamId = _stmt.getLong(_columnIndexOfTeamId)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfRootSelectedColor)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfRootSelectedColor)
          }
          // Every check below throws just as in the other readers, so a remote match whose colors
          // or thumbnail cannot be converted fails the call instead of giving null.
          val _tmpRootSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp)
          if (_tmpRootSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRootChildrenSelectedColor)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRootChildrenSelectedColor)
          }
          val _tmpRootChildrenSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp_1)
          if (_tmpRootChildrenSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfNodesSelectedColor)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfNodesSelectedColor)
          }
          val _tmpNodesSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp_2)
          if (_tmpNodesSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpIsDefault: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_3 != 0
          val _tmpIsTemplate: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsTemplate).toInt()
          _tmpIsTemplate = _tmp_4 != 0
          val _tmpThumbnail: URL?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfThumbnail)
          }
          val _tmpThumbnail_1: URL? = __uRLConverter.fromString(_tmp_5)
          if (_tmpThumbnail_1 == null) {
            error("Expected NON-NULL 'java.net.URL', but it was NULL.")
          } else {
            _tmpThumbnail = _tmpThumbnail_1
          }
          val _tmpColors: List<HexColor>?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfColors)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfColors)
          }
          val _tmpColors_1: List<HexColor>? = __hexColorListConverter.fromString(_tmp_6)
          if (_tmpColors_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.quadaro.mindmeister.`data`.model.HexColor>', but it was NULL.")
          } else {
            _tmpColors = _tmpColors_1
          }
          val _tmpHasSmartLineColors: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfHasSmartLineColors).toInt()
          _tmpHasSmartLineColors = _tmp_7 != 0
          val _tmpHasSmartBackgroundColors: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfHasSmartBackgroundColors).toInt()
          _tmpHasSmartBackgroundColors = _tmp_8 != 0
          val _tmpSmartColors: List<HexColor>?
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfSmartColors)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfSmartColors)
          }
          val _tmpSmartColors_1: List<HexColor>? = __hexColorListConverter.fromString(_tmp_9)
          if (_tmpSmartColors_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.quadaro.mindmeister.`data`.model.HexColor>', but it was NULL.")
          } else {
            _tmpSmartColors = _tmpSmartColors_1
          }
          val _tmpImage: URL?
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfImage)
          }
          _tmpImage = __uRLConverter.fromString(_tmp_10)
          val _tmpColor: HexColor?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfColor)
          }
          _tmpColor = __hexColorConverter.fromString(_tmp_11)
          if (_tmpColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpRepeat: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfRepeat).toInt()
          _tmpRepeat = _tmp_12 != 0
          val _tmpBackground: BackgroundEmbedded = BackgroundEmbedded(_tmpImage, _tmpColor, _tmpRepeat)
          // The result is built from the first row only; any further rows with the same remote_id
          // are never stepped to.
          _result = ThemeEntity(_tmpLocalId, _tmpRemoteId, _tmpName, _tmpTeamId, _tmpRootSelectedColor, _tmpRootChildrenSelectedColor,
              _tmpNodesSelectedColor, _tmpBackground, _tmpIsDefault, _tmpIsTemplate, _tmpThumbnail, _tmpColors, _tmpHasSmartLineColors,
              _tmpHasSmartBackgroundColors, _tmpSmartColors)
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
   * Runs the base class's insertOrUpdate inside one transaction, so all of its writes commit
   * together or, if anything throws, none are kept. Whatever list the base method returns is
   * passed through.
   */
  public override suspend fun insertOrUpdate(entities: List<ThemeEntity>): List<ThemeEntity> = performInTransactionSuspending(__db,
      {
    // The call goes to the base class's own body, not back through this override, so it does not
    // recurse into itself.
    super@ThemeEntityDao_Impl.insertOrUpdate(entities)
  })

  /**
   * Returns the local and remote id pairs of every template that has a remote id, in one read-only
   * query.
   */
  public override suspend fun loadTemplateIds(): List<ThemeEntityIds> {
    // The newlines and spaces in this string have no effect on the SQL; the IS NOT NULL filter is
    // what lets column 1 be read as a non-null Long.
    val _sql: String = "\n       SELECT local_id, remote_id FROM panda_theme \n            WHERE is_template = 1 AND remote_id IS NOT NULL \n        "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ThemeEntityIds> = mutableListOf()
        // Columns are read by position, 0 for local_id and 1 for remote_id, matching the order in
        // the SELECT; reordering that list would swap the two ids.
        while (_stmt.step()) {
          val _item: ThemeEntityIds
          val _tmpLocalId: Long
          // local_id is read with no NULL check, so a NULL there would come back as the value
          // getLong gives for NULL rather than failing.
          _tmpLocalId = _stmt.getLong(0)
          val _tmpRemoteId: Long
          _tmpRemoteId = _stmt.getLong(1)
          _item = ThemeEntityIds(_tmpLocalId, _tmpRemoteId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow that runs the templates query and emits a fresh list again whenever panda_theme
   * is reported as changed. Nothing is queried until the flow is collected, and the false argument
   * means each run is not wrapped in a transaction.
   */
  public override fun observerTemplates(): Flow<List<ThemeEntity>> {
    val _sql: String = "SELECT * FROM panda_theme WHERE is_template = 1"
    // Only panda_theme is listed, so writes to other tables never cause a new emission.
    return createFlow(__db, false, arrayOf("panda_theme")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTeamId: Int = getColumnIndexOrThrow(_stmt, "team_id")
        val _columnIndexOfRootSelectedColor: Int = getColumnIndexOrThrow(_stmt, "root_selected_color")
        val _columnIndexOfRootChildrenSelectedColor: Int = getColumnIndexOrThrow(_stmt, "root_children_selected_color")
        val _columnIndexOfNodesSelectedColor: Int = getColumnIndexOrThrow(_stmt, "nodes_selected_color")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfIsTemplate: Int = getColumnIndexOrThrow(_stmt, "is_template")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfColors: Int = getColumnIndexOrThrow(_stmt, "colors")
        val _columnIndexOfHasSmartLineColors: Int = getColumnIndexOrThrow(_stmt, "has_smart_line_colors")
        val _columnIndexOfHasSmartBackgroundColors: Int = getColumnIndexOrThrow(_stmt, "has_smart_background_colors")
        val _columnIndexOfSmartColors: Int = getColumnIndexOrThrow(_stmt, "smart_colors")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "background_image")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
        val _columnIndexOfRepeat: Int = getColumnIndexOrThrow(_stmt, "background_repeat")
        // A new list is built on every run, so each emission is independent of earlier ones and is
        // empty when no templates exist.
        val _result: MutableList<ThemeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ThemeEntity
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTeamId: Long?
          if (_stmt.isNull(_columnIndexOfTeamId)) {
            _tmpTeamId = null
          } else {
            _tmpTeamId = _stmt.getLong(_columnIndexOfTeamId)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfRootSelectedColor)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfRootSelectedColor)
          }
          // A row that fails any of these conversion checks makes that run throw inside the flow,
          // which ends collection with the error unless the collector catches it.
          val _tmpRootSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp)
          if (_tmpRootSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRootChildrenSelectedColor)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRootChildrenSelectedColor)
          }
          val _tmpRootChildrenSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp_1)
          if (_tmpRootChildrenSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfNodesSelectedColor)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfNodesSelectedColor)
          }
          val _tmpNodesSelectedColor: HexColor? = __hexColorConverter.fromString(_tmp_2)
          if (_tmpNodesSelectedColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpIsDefault: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp_3 != 0
          val _tmpIsTemplate: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsTemplate).toInt()
          _tmpIsTemplate = _tmp_4 != 0
          val _tmpThumbnail: URL?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfThumbnail)
          }
          val _tmpThumbnail_1: URL? = __uRLConverter.fromString(_tmp_5)
          if (_tmpThumbnail_1 == null) {
            error("Expected NON-NULL 'java.net.URL', but it was NULL.")
          } else {
            _tmpThumbnail = _tmpThumbnail_1
          }
          val _tmpColors: List<HexColor>?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfColors)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfColors)
          }
          val _tmpColors_1: List<HexColor>? = __hexColorListConverter.fromString(_tmp_6)
          if (_tmpColors_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.quadaro.mindmeister.`data`.model.HexColor>', but it was NULL.")
          } else {
            _tmpColors = _tmpColors_1
          }
          val _tmpHasSmartLineColors: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfHasSmartLineColors).toInt()
          _tmpHasSmartLineColors = _tmp_7 != 0
          val _tmpHasSmartBackgroundColors: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfHasSmartBackgroundColors).toInt()
          _tmpHasSmartBackgroundColors = _tmp_8 != 0
          val _tmpSmartColors: List<HexColor>?
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfSmartColors)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfSmartColors)
          }
          val _tmpSmartColors_1: List<HexColor>? = __hexColorListConverter.fromString(_tmp_9)
          if (_tmpSmartColors_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.quadaro.mindmeister.`data`.model.HexColor>', but it was NULL.")
          } else {
            _tmpSmartColors = _tmpSmartColors_1
          }
          val _tmpImage: URL?
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfImage)
          }
          _tmpImage = __uRLConverter.fromString(_tmp_10)
          val _tmpColor: HexColor?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfColor)
          }
          _tmpColor = __hexColorConverter.fromString(_tmp_11)
          if (_tmpColor == null) {
            error("Expected NON-NULL 'com.quadaro.mindmeister.`data`.model.HexColor', but it was NULL.")
          }
          val _tmpRepeat: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfRepeat).toInt()
          _tmpRepeat = _tmp_12 != 0
          val _tmpBackground: BackgroundEmbedded = BackgroundEmbedded(_tmpImage, _tmpColor, _tmpRepeat)
          _item = ThemeEntity(_tmpLocalId, _tmpRemoteId, _tmpName, _tmpTeamId, _tmpRootSelectedColor, _tmpRootChildrenSelectedColor,
              _tmpNodesSelectedColor, _tmpBackground, _tmpIsDefault, _tmpIsTemplate, _tmpThumbnail, _tmpColors, _tmpHasSmartLineColors,
              _tmpHasSmartBackgroundColors, _tmpSmartColors)
          // Rows are added in the order the query yields them; like findTemplates, this list is
          // not sorted.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the row with the entity's local_id on a writable connection inside a transaction; a
   * missing row is not an error.
   */
  public override suspend fun delete(entity: ThemeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfThemeEntity.handle(_connection, entity)
  }

  /**
   * Inserts one entity and returns the row id from the insert adapter. Because of INSERT OR
   * IGNORE, a conflicting row is skipped rather than thrown.
   */
  public override suspend fun insert(entity: ThemeEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfThemeEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Updates one entity by local_id and returns how many rows changed, which is 0 when no row has
   * that id.
   */
  public override suspend fun update(entity: ThemeEntity): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // The count starts at 0 and adds what handle reports for the single statement run.
    _result += __updateAdapterOfThemeEntity.handle(_connection, entity)
    _result
  }

  /**
   * Deletes each entity in turn with the same prepared statement, all inside one transaction, so a
   * failure part way keeps none of the deletes. An empty list deletes nothing.
   */
  public override suspend fun delete(entities: List<ThemeEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfThemeEntity.handleMultiple(_connection, entities)
  }

  /**
   * The list of converters a caller must supply is empty, because the three converters above are
   * created directly in this class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
