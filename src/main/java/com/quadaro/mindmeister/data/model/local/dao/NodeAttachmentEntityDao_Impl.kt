/*
 * Stores and reads the links between attachments and nodes in panda_node_attachment, as the
 * concrete NodeAttachmentEntityDao. Inserts and deletes are single statements run through
 * performSuspending, which supplies the connection. getBy reads in two passes. First it collects
 * the attachment and node keys of the matching rows into two LongSparseArray maps. The two private
 * fetch helpers then fill those maps with one IN query per table. Finally the statement is rewound
 * and the first row is combined with the filled maps into a NodeAttachment. The converter fields
 * turn stored text and integers into model types while those rows are read.
 */
package com.quadaro.mindmeister.data.model.local.dao

import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import android.net.Uri
import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.data.model.ImageSource
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import com.quadaro.mindmeister.data.model.local.NodeAttachment
import com.quadaro.mindmeister.data.model.local.NodeAttachmentEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.converter.AttachmentTypeConverter
import com.quadaro.mindmeister.data.model.local.converter.FontSizeConverter
import com.quadaro.mindmeister.data.model.local.converter.FontStyleConverter
import com.quadaro.mindmeister.data.model.local.converter.FontWeightConverter
import com.quadaro.mindmeister.data.model.local.converter.HexColorConverter
import com.quadaro.mindmeister.data.model.local.converter.ImagePositionConverter
import com.quadaro.mindmeister.data.model.local.converter.ImageSourceConverter
import com.quadaro.mindmeister.data.model.local.converter.LayoutConverter
import com.quadaro.mindmeister.data.model.local.converter.LinePositionConverter
import com.quadaro.mindmeister.data.model.local.converter.LineStyleConverter
import com.quadaro.mindmeister.data.model.local.converter.LineTypeConverter
import com.quadaro.mindmeister.data.model.local.converter.ShapeConverter
import com.quadaro.mindmeister.data.model.local.converter.ThreadResolutionStatusConverter
import com.quadaro.mindmeister.data.model.local.converter.URLConverter
import com.quadaro.mindmeister.data.model.local.converter.UriConverter
import kotlin.reflect.KClass

/**
 * Holds the given RoomDatabase only to open connections in performSuspending. It keeps no row data
 * between calls, so each method reads the database afresh.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "LongMethod")
public class NodeAttachmentEntityDao_Impl(
  private val __db: RoomDatabase,
) : NodeAttachmentEntityDao() {
  /**
   * Each converter is built once per DAO and reused for every row. This one is used only by the
   * attachment fetch. The URL converter serves both fetches, and the rest serve the node fetch.
   */
  private val __attachmentTypeConverter: AttachmentTypeConverter = AttachmentTypeConverter()

  private val __uRLConverter: URLConverter = URLConverter()

  private val __layoutConverter: LayoutConverter = LayoutConverter()

  private val __hexColorConverter: HexColorConverter = HexColorConverter()

  private val __lineStyleConverter: LineStyleConverter = LineStyleConverter()

  private val __fontSizeConverter: FontSizeConverter = FontSizeConverter()

  private val __fontStyleConverter: FontStyleConverter = FontStyleConverter()

  private val __fontWeightConverter: FontWeightConverter = FontWeightConverter()

  private val __shapeConverter: ShapeConverter = ShapeConverter()

  private val __linePositionConverter: LinePositionConverter = LinePositionConverter()

  private val __lineTypeConverter: LineTypeConverter = LineTypeConverter()

  private val __imageSourceConverter: ImageSourceConverter = ImageSourceConverter()

  private val __imagePositionConverter: ImagePositionConverter = ImagePositionConverter()

  private val __uriConverter: UriConverter = UriConverter()

  private val __threadResolutionStatusConverter: ThreadResolutionStatusConverter =
      ThreadResolutionStatusConverter()

  /**
   * INSERT OR REPLACE means a new row that clashes with an existing one on a key or unique
   * constraint replaces the old row instead of failing.
   */
  private val __insertAdapterOfNodeAttachmentEntity: EntityInsertAdapter<NodeAttachmentEntity> = object : EntityInsertAdapter<NodeAttachmentEntity>() {
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `panda_node_attachment` (`local_attachment_id`,`local_node_id`,`remote_id`) VALUES (?,?,?)"

    // Parameter positions 1 to 3 follow the column list in createQuery. A null remote id is bound
    // as SQL NULL rather than skipped, so every placeholder gets a value.
    public override fun bind(statement: SQLiteStatement, entity: NodeAttachmentEntity) {
      statement.bindLong(1, entity.localAttachmentId)
      statement.bindLong(2, entity.localNodeId)
      val _tmpRemoteId: Long? = entity.remoteId
      if (_tmpRemoteId == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpRemoteId)
      }
    }
  }

  /**
   * Expects _map to hold local attachment ids as keys with null values. It fills each key it finds
   * in panda_attachment with the built AttachmentEntity. Keys without a matching row stay null,
   * which getBy later treats as an error.
   */
  private fun __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterDataModelLocalAttachmentEntity(_connection: SQLiteConnection, _map: LongSparseArray<AttachmentEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchLongSparseArray splits the map into smaller maps, runs this
    // method on each and copies the results back. For example, 2,500 keys become batches of 999,
    // 999 and 502, which keeps the number of bound parameters in one statement within that limit.
    if (_map.size() > 999) {
      // Too many keys for a single query: fetch in smaller batches
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterDataModelLocalAttachmentEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `local_id`,`local_map_id`,`remote_id`,`name`,`type`,`size`,`url`,`owner_id` FROM `panda_attachment` WHERE `local_id` IN (")
    val _inputSize: Int = _map.size()
    // Appends one comma-separated placeholder per key. With three keys the query ends in IN
    // (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // SQLite parameters are numbered from 1. The keys are bound in the map's own key order, one
    // per placeholder.
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when the column is absent. In that case the method returns with
      // every value still null, and the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "local_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Only keys that were asked for are filled. The check also keeps a row that the query
        // returns from adding a new entry to the map.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: AttachmentEntity
          val _tmpLocalId: Long
          // Columns are read by their position in the SELECT list (0 to 7), not by name.
          // Reordering that list therefore means changing every index below.
          _tmpLocalId = _stmt.getLong(0)
          val _tmpLocalMapId: Long
          _tmpLocalMapId = _stmt.getLong(1)
          val _tmpRemoteId: Long?
          if (_stmt.isNull(2)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(2)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(3)
          val _tmpType: AttachmentType?
          val _tmp: String?
          if (_stmt.isNull(4)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(4)
          }
          if (_tmp == null) {
            _tmpType = null
          } else {
            // The stored text is turned into an attachment type only when the column is not NULL.
            // A NULL column leaves the type null and goes straight to the check below.
            _tmpType = __attachmentTypeConverter.from(_tmp)
          }
          // The type is required. A NULL type column, or a converter result of null, makes error
          // throw an IllegalStateException, which aborts the whole getBy call.
          if (_tmpType == null) {
            error("Expected NON-NULL 'com.quadaro.meisterkit.attachment.Attachment.Type', but it was NULL.")
          }
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(5)
          val _tmpUrl: java.net.URL?
          val _tmp_1: String?
          if (_stmt.isNull(6)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(6)
          }
          // The URL converter is called even when the column is NULL, so how a missing url is
          // represented is up to URLConverter.fromString.
          _tmpUrl = __uRLConverter.fromString(_tmp_1)
          val _tmpOwnerId: Long?
          if (_stmt.isNull(7)) {
            _tmpOwnerId = null
          } else {
            _tmpOwnerId = _stmt.getLong(7)
          }
          _item_1 = AttachmentEntity(_tmpLocalId,_tmpLocalMapId,_tmpRemoteId,_tmpName,_tmpType,_tmpSize,_tmpUrl,_tmpOwnerId)
          // Overwrites the null placeholder that getBy put under this key.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Follows the same contract as the attachment fetch, but for panda_node. Keys are node local
   * ids. Each found key is filled with a NodeEntity built from the 49 selected columns, and keys
   * with no row stay null.
   */
  private fun __fetchRelationshippandaNodeAscomQuadaroMindmeisterDataModelLocalNodeEntity(_connection: SQLiteConnection, _map: LongSparseArray<NodeEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Uses the same 999-key batching as the attachment fetch. Each batch reruns this method and
    // merges its results into _map.
    if (_map.size() > 999) {
      // Too many keys for a single query: fetch in smaller batches
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshippandaNodeAscomQuadaroMindmeisterDataModelLocalNodeEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `local_id`,`local_map_id`,`local_parent_id`,`remote_id`,`title`,`rank`,`is_collapsed`,`layout`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`boundary_fill_opacity`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`is_boundary`,`is_free`,`is_floating`,`x`,`y`,`note`,`video_url`,`video_thumbnail_url`,`video_title`,`image_id`,`image_color`,`image_source`,`image_position`,`image_url`,`image_width`,`image_height`,`image_identifier`,`image_owner_id`,`task_id`,`task_project_id`,`task_token`,`task_url`,`thread_resolution_status`,`font_id`,`font_name`,`font_url` FROM `panda_node` WHERE `local_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "local_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: NodeEntity
          val _tmpLocalId: Long
          // Column positions 0 to 48 follow the SELECT list above. Adding or moving a column
          // shifts every index after it.
          _tmpLocalId = _stmt.getLong(0)
          val _tmpLocalMapId: Long
          _tmpLocalMapId = _stmt.getLong(1)
          val _tmpLocalParentId: Long?
          if (_stmt.isNull(2)) {
            _tmpLocalParentId = null
          } else {
            _tmpLocalParentId = _stmt.getLong(2)
          }
          val _tmpRemoteId: Long?
          if (_stmt.isNull(3)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getLong(3)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(4)
          val _tmpRank: Int
          // The rank is stored as an integer and narrowed with toInt. A stored value outside the
          // Int range wraps around instead of failing.
          _tmpRank = _stmt.getLong(5).toInt()
          val _tmpIsCollapsed: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(6).toInt()
          // Booleans are stored as integers, and any nonzero value reads as true. For example, 1
          // and 2 both give true, and 0 gives false.
          _tmpIsCollapsed = _tmp != 0
          val _tmpLayout: Layout?
          val _tmp_1: Int?
          if (_stmt.isNull(7)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(7).toInt()
          }
          // The converter receives null when the column is NULL, so each enum-like field decides
          // its own default.
          _tmpLayout = __layoutConverter.fromInt(_tmp_1)
          val _tmpBackgroundColor: HexColor?
          val _tmp_2: String?
          if (_stmt.isNull(8)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(8)
          }
          _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2)
          val _tmpBorderColor: HexColor?
          val _tmp_3: String?
          if (_stmt.isNull(9)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(9)
          }
          _tmpBorderColor = __hexColorConverter.fromString(_tmp_3)
          val _tmpBorderWidth: Int?
          if (_stmt.isNull(10)) {
            _tmpBorderWidth = null
          } else {
            _tmpBorderWidth = _stmt.getLong(10).toInt()
          }
          val _tmpBorderStyle: LineStyle?
          val _tmp_4: Int?
          if (_stmt.isNull(11)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(11).toInt()
          }
          _tmpBorderStyle = __lineStyleConverter.from(_tmp_4)
          val _tmpFontColor: HexColor?
          val _tmp_5: String?
          if (_stmt.isNull(12)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(12)
          }
          _tmpFontColor = __hexColorConverter.fromString(_tmp_5)
          val _tmpFontSize: FontSize?
          val _tmp_6: Int?
          if (_stmt.isNull(13)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(13).toInt()
          }
          _tmpFontSize = __fontSizeConverter.from(_tmp_6)
          val _tmpFontStyle: FontStyle?
          val _tmp_7: String?
          if (_stmt.isNull(14)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(14)
          }
          _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7)
          val _tmpFontWeight: FontWeight?
          val _tmp_8: String?
          if (_stmt.isNull(15)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(15)
          }
          _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8)
          val _tmpShape: Shape?
          val _tmp_9: Int?
          if (_stmt.isNull(16)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(16).toInt()
          }
          _tmpShape = __shapeConverter.fromInt(_tmp_9)
          val _tmpBoundaryFillOpacity: Double?
          if (_stmt.isNull(17)) {
            _tmpBoundaryFillOpacity = null
          } else {
            _tmpBoundaryFillOpacity = _stmt.getDouble(17)
          }
          val _tmpLinePosition: LinePosition?
          val _tmp_10: Int?
          if (_stmt.isNull(18)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getLong(18).toInt()
          }
          _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10)
          val _tmpLineWidth: Int?
          if (_stmt.isNull(19)) {
            _tmpLineWidth = null
          } else {
            _tmpLineWidth = _stmt.getLong(19).toInt()
          }
          val _tmpLineColor: HexColor?
          val _tmp_11: String?
          if (_stmt.isNull(20)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(20)
          }
          _tmpLineColor = __hexColorConverter.fromString(_tmp_11)
          val _tmpLineType: LineType?
          val _tmp_12: Int?
          if (_stmt.isNull(21)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _stmt.getLong(21).toInt()
          }
          _tmpLineType = __lineTypeConverter.from(_tmp_12)
          val _tmpLineStyle: LineStyle?
          val _tmp_13: Int?
          if (_stmt.isNull(22)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(22).toInt()
          }
          _tmpLineStyle = __lineStyleConverter.from(_tmp_13)
          val _tmpIsBoundary: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(23).toInt()
          _tmpIsBoundary = _tmp_14 != 0
          val _tmpIsFree: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(24).toInt()
          _tmpIsFree = _tmp_15 != 0
          val _tmpIsFloating: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(25).toInt()
          _tmpIsFloating = _tmp_16 != 0
          val _tmpX: Int
          _tmpX = _stmt.getLong(26).toInt()
          val _tmpY: Int
          _tmpY = _stmt.getLong(27).toInt()
          val _tmpNote: String?
          if (_stmt.isNull(28)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(28)
          }
          val _tmpVideoUrl: java.net.URL?
          val _tmp_17: String?
          if (_stmt.isNull(29)) {
            _tmp_17 = null
          } else {
            _tmp_17 = _stmt.getText(29)
          }
          _tmpVideoUrl = __uRLConverter.fromString(_tmp_17)
          val _tmpVideoThumbnailUrl: java.net.URL?
          val _tmp_18: String?
          if (_stmt.isNull(30)) {
            _tmp_18 = null
          } else {
            _tmp_18 = _stmt.getText(30)
          }
          _tmpVideoThumbnailUrl = __uRLConverter.fromString(_tmp_18)
          val _tmpVideoTitle: String?
          if (_stmt.isNull(31)) {
            _tmpVideoTitle = null
          } else {
            _tmpVideoTitle = _stmt.getText(31)
          }
          val _tmpImageId: Long?
          if (_stmt.isNull(32)) {
            _tmpImageId = null
          } else {
            _tmpImageId = _stmt.getLong(32)
          }
          val _tmpImageColor: HexColor?
          val _tmp_19: String?
          if (_stmt.isNull(33)) {
            _tmp_19 = null
          } else {
            _tmp_19 = _stmt.getText(33)
          }
          _tmpImageColor = __hexColorConverter.fromString(_tmp_19)
          val _tmpImageSource: ImageSource?
          val _tmp_20: Int?
          if (_stmt.isNull(34)) {
            _tmp_20 = null
          } else {
            _tmp_20 = _stmt.getLong(34).toInt()
          }
          _tmpImageSource = __imageSourceConverter.from(_tmp_20)
          val _tmpImagePosition: ImagePosition?
          val _tmp_21: Int?
          if (_stmt.isNull(35)) {
            _tmp_21 = null
          } else {
            _tmp_21 = _stmt.getLong(35).toInt()
          }
          _tmpImagePosition = __imagePositionConverter.from(_tmp_21)
          val _tmpImageUrl: Uri?
          val _tmp_22: String?
          if (_stmt.isNull(36)) {
            _tmp_22 = null
          } else {
            _tmp_22 = _stmt.getText(36)
          }
          _tmpImageUrl = __uriConverter.fromString(_tmp_22)
          val _tmpImageWidth: Int?
          if (_stmt.isNull(37)) {
            _tmpImageWidth = null
          } else {
            _tmpImageWidth = _stmt.getLong(37).toInt()
          }
          val _tmpImageHeight: Int?
          if (_stmt.isNull(38)) {
            _tmpImageHeight = null
          } else {
            _tmpImageHeight = _stmt.getLong(38).toInt()
          }
          val _tmpImageIdentifier: String?
          if (_stmt.isNull(39)) {
            _tmpImageIdentifier = null
          } else {
            _tmpImageIdentifier = _stmt.getText(39)
          }
          val _tmpImageOwnerId: Long?
          if (_stmt.isNull(40)) {
            _tmpImageOwnerId = null
          } else {
            _tmpImageOwnerId = _stmt.getLong(40)
          }
          val _tmpTaskId: Long?
          if (_stmt.isNull(41)) {
            _tmpTaskId = null
          } else {
            _tmpTaskId = _stmt.getLong(41)
          }
          val _tmpTaskProjectId: Long?
          if (_stmt.isNull(42)) {
            _tmpTaskProjectId = null
          } else {
            _tmpTaskProjectId = _stmt.getLong(42)
          }
          val _tmpTaskToken: String?
          if (_stmt.isNull(43)) {
            _tmpTaskToken = null
          } else {
            _tmpTaskToken = _stmt.getText(43)
          }
          val _tmpTaskUrl: java.net.URL?
          val _tmp_23: String?
          if (_stmt.isNull(44)) {
            _tmp_23 = null
          } else {
            _tmp_23 = _stmt.getText(44)
          }
          _tmpTaskUrl = __uRLConverter.fromString(_tmp_23)
          val _tmpThreadResolutionStatus: ThreadResolutionStatus?
          val _tmp_24: String?
          if (_stmt.isNull(45)) {
            _tmp_24 = null
          } else {
            _tmp_24 = _stmt.getText(45)
          }
          _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmp_24)
          val _tmpFont: Font?
          if ((_stmt.isNull(46) && _stmt.isNull(47)) && _stmt.isNull(48)) {
            _tmpFont = null
          } else {
            val _tmpId: Long
            _tmpId = _stmt.getLong(46)
            val _tmpName: String
            _tmpName = _stmt.getText(47)
            val _tmpUrl: java.net.URL?
            val _tmp_25: String?
            if (_stmt.isNull(48)) {
              _tmp_25 = null
            } else {
              _tmp_25 = _stmt.getText(48)
            }
            _tmpUrl = __uRLConverter.fromString(_tmp_25)
            _tmpFont = Font(_tmpId,_tmpName,_tmpUrl)
          }
          // Arguments follow NodeEntity's constructor order, not the column order. The Font built
          // from columns 46 to 48 goes right after the border style and before the font color.
          _item_1 = NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpIsCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpIsBoundary,_tmpIsFree,_tmpIsFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoUrl,_tmpVideoThumbnailUrl,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageUrl,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The flags passed to performSuspending mark this as a write run inside a transaction. An
   * existing link with the same key is replaced by the adapter's INSERT OR REPLACE.
   */
  public override suspend fun insert(nodeAttachmentEntity: NodeAttachmentEntity):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNodeAttachmentEntity.insert(_connection, nodeAttachmentEntity)
  }

  /**
   * Returns null when no link row has this attachment id. It throws when a link row exists but its
   * attachment or node row is missing.
   */
  public override suspend fun getBy(localAttachmentId: Long): NodeAttachment? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM panda_node_attachment WHERE local_attachment_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, localAttachmentId)
      // These lookups throw if a column is missing, unlike the fetch helpers, which silently
      // return.
      val _cursorIndexOfLocalAttachmentId: Int = getColumnIndexOrThrow(_stmt, "local_attachment_id")
      val _cursorIndexOfLocalNodeId: Int = getColumnIndexOrThrow(_stmt, "local_node_id")
      val _cursorIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
      val _collectionAttachment: LongSparseArray<AttachmentEntity?> =
          LongSparseArray<AttachmentEntity?>()
      val _collectionNode: LongSparseArray<NodeEntity?> = LongSparseArray<NodeEntity?>()
      // The first pass visits every matching row and only records keys with null values. Duplicate
      // ids collapse because a LongSparseArray holds each key once.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_cursorIndexOfLocalAttachmentId)
        _collectionAttachment.put(_tmpKey, null)
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_cursorIndexOfLocalNodeId)
        _collectionNode.put(_tmpKey_1, null)
      }
      // Rewinds the statement so that the next step reads the first row again. The bound
      // attachment id stays in place, so the query does not need rebinding.
      _stmt.reset()
      // Both maps must be filled before the second pass, because that pass looks up each related
      // entity by key.
      __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterDataModelLocalAttachmentEntity(_connection,
          _collectionAttachment)
      __fetchRelationshippandaNodeAscomQuadaroMindmeisterDataModelLocalNodeEntity(_connection,
          _collectionNode)
      val _result: NodeAttachment?
      if (_stmt.step()) {
        val _tmpNodeAttachmentEntity: NodeAttachmentEntity
        val _tmpLocalAttachmentId: Long
        _tmpLocalAttachmentId = _stmt.getLong(_cursorIndexOfLocalAttachmentId)
        val _tmpLocalNodeId: Long
        _tmpLocalNodeId = _stmt.getLong(_cursorIndexOfLocalNodeId)
        val _tmpRemoteId: Long?
        if (_stmt.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null
        } else {
          _tmpRemoteId = _stmt.getLong(_cursorIndexOfRemoteId)
        }
        _tmpNodeAttachmentEntity =
            NodeAttachmentEntity(_tmpLocalAttachmentId,_tmpLocalNodeId,_tmpRemoteId)
        val _tmpAttachmentEntity: AttachmentEntity?
        val _tmpKey_2: Long
        _tmpKey_2 = _stmt.getLong(_cursorIndexOfLocalAttachmentId)
        _tmpAttachmentEntity = _collectionAttachment.get(_tmpKey_2)
        // A link whose local_attachment_id has no panda_attachment row throws here. The same
        // happens below for a link whose node row is missing.
        if (_tmpAttachmentEntity == null) {
          error("Relationship item 'attachment' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'local_attachment_id' and entityColumn named 'local_id'.")
        }
        val _tmpNodeEntity: NodeEntity?
        val _tmpKey_3: Long
        _tmpKey_3 = _stmt.getLong(_cursorIndexOfLocalNodeId)
        _tmpNodeEntity = _collectionNode.get(_tmpKey_3)
        if (_tmpNodeEntity == null) {
          error("Relationship item 'node' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'local_node_id' and entityColumn named 'local_id'.")
        }
        _result =
            NodeAttachment(_tmpNodeAttachmentEntity,_tmpAttachmentEntity,_tmpNodeEntity)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes only the link that matches both ids. When no row matches, the statement changes
   * nothing and the call returns normally.
   */
  public override suspend fun deleteBy(localAttachmentId: Long, localNodeId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        DELETE FROM panda_node_attachment 
        |            WHERE local_attachment_id = ? AND local_node_id = ?
        |        
        """.trimMargin()
    // trimMargin drops everything up to and including each leading '|'. The SQL sent is therefore
    // the DELETE statement surrounded by blank lines.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, localAttachmentId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, localNodeId)
      // A single step runs the DELETE, because the statement returns no rows to iterate.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists no converter classes to be supplied from outside, since this DAO constructs every
   * converter it uses in its own fields.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
