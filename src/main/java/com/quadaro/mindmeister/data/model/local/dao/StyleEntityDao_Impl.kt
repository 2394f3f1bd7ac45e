/*
 * Implements the style DAO on Room's SQLite connection API, storing StyleEntity rows in
 * panda_style. The constructor builds three statement adapters for insert, delete and update. Each
 * public method hands one adapter, or a hand-written query, to performSuspending with the shared
 * RoomDatabase. Entity fields pass through converters created once per DAO, so enums, colors,
 * sizes and URLs become integers or text, and each null converter result is bound as SQL NULL. The
 * insert and update binders fill the same 21 columns in the same order, so the SQL column lists
 * and the bind indices must change together.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.data.model.local.StyleEntity
import com.quadaro.mindmeister.data.model.local.converter.FontSizeConverter
import com.quadaro.mindmeister.data.model.local.converter.FontStyleConverter
import com.quadaro.mindmeister.data.model.local.converter.FontWeightConverter
import com.quadaro.mindmeister.data.model.local.converter.HexColorConverter
import com.quadaro.mindmeister.data.model.local.converter.LinePositionConverter
import com.quadaro.mindmeister.data.model.local.converter.LineStyleConverter
import com.quadaro.mindmeister.data.model.local.converter.LineTypeConverter
import com.quadaro.mindmeister.data.model.local.converter.ShapeConverter
import com.quadaro.mindmeister.data.model.local.converter.StyleTypeConverter
import com.quadaro.mindmeister.data.model.local.converter.URLConverter
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class StyleEntityDao_Impl(
  __db: RoomDatabase,
) : StyleEntityDao() {
  /**
   * Database whose connections every method borrows through performSuspending; it is assigned in
   * init before any adapter is built.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance per DAO, shared by the insert and update binders; this one turns the
   * style type into the integer type column.
   */
  private val __styleTypeConverter: StyleTypeConverter = StyleTypeConverter()

  /**
   * Used for all five color columns: background, border, font, line and image color.
   */
  private val __hexColorConverter: HexColorConverter = HexColorConverter()

  /**
   * Serves both border_style and line_style, so border and line styles share one integer encoding.
   */
  private val __lineStyleConverter: LineStyleConverter = LineStyleConverter()

  private val __fontSizeConverter: FontSizeConverter = FontSizeConverter()

  private val __fontStyleConverter: FontStyleConverter = FontStyleConverter()

  private val __fontWeightConverter: FontWeightConverter = FontWeightConverter()

  private val __shapeConverter: ShapeConverter = ShapeConverter()

  private val __linePositionConverter: LinePositionConverter = LinePositionConverter()

  private val __lineTypeConverter: LineTypeConverter = LineTypeConverter()

  /**
   * Used only for the font_url column of the flattened Font.
   */
  private val __uRLConverter: URLConverter = URLConverter()

  /**
   * Built in init; insert calls insertAndReturnId on it.
   */
  private val __insertAdapterOfStyleEntity: EntityInsertAdapter<StyleEntity>

  /**
   * Deletes by local_id alone; the other entity fields play no part in matching.
   */
  private val __deleteAdapterOfStyleEntity: EntityDeleteOrUpdateAdapter<StyleEntity>

  private val __updateAdapterOfStyleEntity: EntityDeleteOrUpdateAdapter<StyleEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfStyleEntity = object : EntityInsertAdapter<StyleEntity>() {
      // OR IGNORE makes a conflicting row stay as it is instead of raising an error. nullif(?, 0)
      // turns a localId of 0 into NULL in the local_id column, so new entities can carry 0 as
      // their id.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `panda_style` (`local_id`,`local_theme_id`,`type`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`image_color`,`font_id`,`font_name`,`font_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter indices follow the column list above: 1 is local_id (passed through nullif), 2
      // is local_theme_id, and 3 to 21 follow in order.
      protected override fun bind(statement: SQLiteStatement, entity: StyleEntity) {
        statement.bindLong(1, entity.localId)
        statement.bindLong(2, entity.localThemeId)
        // A null converter result leaves the type column NULL rather than failing the insert.
        val _tmpType: Int? = __styleTypeConverter.styleTypeToInt(entity.type)
        if (_tmpType == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpType.toLong())
        }
        val _tmpBackgroundColor: String? = __hexColorConverter.hexColorToString(entity.backgroundColor)
        if (_tmpBackgroundColor == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBackgroundColor)
        }
        val _tmpBorderColor: String? = __hexColorConverter.hexColorToString(entity.borderColor)
        if (_tmpBorderColor == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpBorderColor)
        }
        // Widths are stored as plain integers, with no converter.
        val _tmpBorderWidth: Int? = entity.borderWidth
        if (_tmpBorderWidth == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpBorderWidth.toLong())
        }
        // Border style goes through the line style converter, the same encoding later used for
        // line_style at index 17.
        val _tmpBorderStyle: Int? = __lineStyleConverter.to(
          entity.borderStyle,
        )
        if (_tmpBorderStyle == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpBorderStyle.toLong())
        }
        val _tmpFontColor: String? = __hexColorConverter.hexColorToString(entity.fontColor)
        if (_tmpFontColor == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFontColor)
        }
        // Font size is stored as an integer produced by its converter.
        val _tmpFontSize: Int? = __fontSizeConverter.to(
          entity.fontSize,
        )
        if (_tmpFontSize == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpFontSize.toLong())
        }
        // Font style and font weight are stored as text, unlike the integer-coded enums around
        // them.
        val _tmpFontStyle: String? = __fontStyleConverter.fontStyleToString(entity.fontStyle)
        if (_tmpFontStyle == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFontStyle)
        }
        val _tmpFontWeight: String? = __fontWeightConverter.fontWeightToString(entity.fontWeight)
        if (_tmpFontWeight == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpFontWeight)
        }
        val _tmpShape: Int? = __shapeConverter.shapeToInt(entity.shape)
        if (_tmpShape == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpShape.toLong())
        }
        val _tmpLinePosition: Int? = __linePositionConverter.linePositionToInt(entity.linePosition)
        if (_tmpLinePosition == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpLinePosition.toLong())
        }
        val _tmpLineWidth: Int? = entity.lineWidth
        if (_tmpLineWidth == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpLineWidth.toLong())
        }
        val _tmpLineColor: String? = __hexColorConverter.hexColorToString(entity.lineColor)
        if (_tmpLineColor == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpLineColor)
        }
        val _tmpLineType: Int? = __lineTypeConverter.to(
          entity.lineType,
        )
        if (_tmpLineType == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpLineType.toLong())
        }
        val _tmpLineStyle: Int? = __lineStyleConverter.to(
          entity.lineStyle,
        )
        if (_tmpLineStyle == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpLineStyle.toLong())
        }
        val _tmpImageColor: String? = __hexColorConverter.hexColorToString(entity.imageColor)
        if (_tmpImageColor == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpImageColor)
        }
        // The Font value is flattened into font_id, font_name and font_url. For example, a font
        // with id 7, name "Arial" and a null url binds 7, "Arial", NULL. A null font binds NULL to
        // all three columns.
        val _tmpFont: Font? = entity.font
        if (_tmpFont != null) {
          statement.bindLong(19, _tmpFont.id)
          // The name is bound with no null branch, unlike the converted fields.
          statement.bindText(20, _tmpFont.name)
          val _tmp: String? = __uRLConverter.urlToString(_tmpFont.url)
          if (_tmp == null) {
            statement.bindNull(21)
          } else {
            statement.bindText(21, _tmp)
          }
        } else {
          statement.bindNull(19)
          statement.bindNull(20)
          statement.bindNull(21)
        }
      }
    }
    // Single-parameter statement; handle and handleMultiple bind each entity's localId into it.
    this.__deleteAdapterOfStyleEntity = object : EntityDeleteOrUpdateAdapter<StyleEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `panda_style` WHERE `local_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StyleEntity) {
        statement.bindLong(1, entity.localId)
      }
    }
    // OR ABORT makes a constraint violation fail the statement. Every column is rewritten,
    // including local_id, which is set to the same value that the WHERE clause matches.
    this.__updateAdapterOfStyleEntity = object : EntityDeleteOrUpdateAdapter<StyleEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `panda_style` SET `local_id` = ?,`local_theme_id` = ?,`type` = ?,`background_color` = ?,`border_color` = ?,`border_width` = ?,`border_style` = ?,`font_color` = ?,`font_size` = ?,`font_style` = ?,`font_weight` = ?,`shape` = ?,`line_position` = ?,`line_width` = ?,`line_color` = ?,`line_type` = ?,`line_style` = ?,`image_color` = ?,`font_id` = ?,`font_name` = ?,`font_url` = ? WHERE `local_id` = ?"

      // Mirrors the insert binder for indices 1 to 21, but index 1 is bound raw, without nullif.
      // An entity whose localId is 0 therefore only matches a row stored with local_id 0.
      protected override fun bind(statement: SQLiteStatement, entity: StyleEntity) {
        statement.bindLong(1, entity.localId)
        statement.bindLong(2, entity.localThemeId)
        val _tmpType: Int? = __styleTypeConverter.styleTypeToInt(entity.type)
        if (_tmpType == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpType.toLong())
        }
        val _tmpBackgroundColor: String? = __hexColorConverter.hexColorToString(entity.backgroundColor)
        if (_tmpBackgroundColor == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBackgroundColor)
        }
        val _tmpBorderColor: String? = __hexColorConverter.hexColorToString(entity.borderColor)
        if (_tmpBorderColor == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpBorderColor)
        }
        val _tmpBorderWidth: Int? = entity.borderWidth
        if (_tmpBorderWidth == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpBorderWidth.toLong())
        }
        val _tmpBorderStyle: Int? = __lineStyleConverter.to(
          entity.borderStyle,
        )
        if (_tmpBorderStyle == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpBorderStyle.toLong())
        }
        val _tmpFontColor: String? = __hexColorConverter.hexColorToString(entity.fontColor)
        if (_tmpFontColor == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFontColor)
        }
        val _tmpFontSize: Int? = __fontSizeConverter.to(
          entity.fontSize,
        )
        if (_tmpFontSize == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpFontSize.toLong())
        }
        val _tmpFontStyle: String? = __fontStyleConverter.fontStyleToString(entity.fontStyle)
        if (_tmpFontStyle == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFontStyle)
        }
        val _tmpFontWeight: String? = __fontWeightConverter.fontWeightToString(entity.fontWeight)
        if (_tmpFontWeight == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpFontWeight)
        }
        val _tmpShape: Int? = __shapeConverter.shapeToInt(entity.shape)
        if (_tmpShape == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpShape.toLong())
        }
        val _tmpLinePosition: Int? = __linePositionConverter.linePositionToInt(entity.linePosition)
        if (_tmpLinePosition == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpLinePosition.toLong())
        }
        val _tmpLineWidth: Int? = entity.lineWidth
        if (_tmpLineWidth == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpLineWidth.toLong())
        }
        val _tmpLineColor: String? = __hexColorConverter.hexColorToString(entity.lineColor)
        if (_tmpLineColor == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpLineColor)
        }
        val _tmpLineType: Int? = __lineTypeConverter.to(
          entity.lineType,
        )
        if (_tmpLineType == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpLineType.toLong())
        }
        val _tmpLineStyle: Int? = __lineStyleConverter.to(
          entity.lineStyle,
        )
        if (_tmpLineStyle == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpLineStyle.toLong())
        }
        val _tmpImageColor: String? = __hexColorConverter.hexColorToString(entity.imageColor)
        if (_tmpImageColor == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpImageColor)
        }
        val _tmpFont: Font? = entity.font
        if (_tmpFont != null) {
          statement.bindLong(19, _tmpFont.id)
          statement.bindText(20, _tmpFont.name)
          val _tmp: String? = __uRLConverter.urlToString(_tmpFont.url)
          if (_tmp == null) {
            statement.bindNull(21)
          } else {
            statement.bindText(21, _tmp)
          }
        } else {
          statement.bindNull(19)
          statement.bindNull(20)
          statement.bindNull(21)
        }
        // Parameter 22 is the WHERE key, so the row to update is found by the entity's own
        // localId.
        statement.bindLong(22, entity.localId)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction and returns the id that insertAndReturnId
   * reports for the row.
   */
  public override suspend fun insert(entity: StyleEntity): Long = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfStyleEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * The number of deleted rows is dropped; the method returns Unit whether or not a row matched.
   */
  public override suspend fun delete(entity: StyleEntity): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __deleteAdapterOfStyleEntity.handle(_connection, entity)
    Unit
  }

  /**
   * Returns the changed-row count: 0 when no row has this localId, and at most 1 otherwise, since
   * the statement matches on local_id.
   */
  public override suspend fun update(entity: StyleEntity): Int = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    var _result: Int = 0
    _result += __updateAdapterOfStyleEntity.handle(_connection, entity)
    _result
  }

  /**
   * Runs the inherited BaseDao logic inside one transaction, so the inserts and updates it issues
   * for the list happen within that single transaction.
   */
  public override suspend fun insertOrUpdate(entities: List<StyleEntity>): List<StyleEntity> = performInTransactionSuspending(__db) {
    super@StyleEntityDao_Impl.insertOrUpdate(entities)
  }

  public override suspend fun findLocalIdBy(localThemeId: Long, typeValue: Int): Long? {
    // Same text as the annotation, including its line breaks and indentation, with the named
    // parameters replaced by positional ones.
    val _sql: String = "\n        SELECT local_id FROM panda_style \n            WHERE local_theme_id = ? AND type = ?\n        "
    // The true/false arguments ask for a read-only connection and no transaction, unlike the write
    // methods.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement even when binding or reading throws.
      try {
        _stmt.bindLong(1, localThemeId)
        // The Int type code is widened to Long because bindLong is the only integer binder used.
        _stmt.bindLong(2, typeValue.toLong())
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
   * Deletes every entity in the list through one connection and transaction, binding each localId
   * in turn; entities with no matching row are skipped silently.
   */
  public override suspend fun delete(entities: List<StyleEntity>): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __deleteAdapterOfStyleEntity.handleMultiple(_connection, entities)
    Unit
  }

  /**
   * Always returns an empty list: every converter this DAO uses is created in its own fields.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
