/*
 * Maps NodeEntity objects to and from panda_node rows, with every statement running on one
 * RoomDatabase. Most methods are suspend-style: they wrap their work in a Callable, CoroutinesRoom
 * runs it, and the caller's Continuation receives the result. findEntitiesFor and findAllBy block
 * the calling thread instead, and two methods return Flows that re-run their query when watched
 * tables change. The converter fields are shared by every write and read, so one instance encodes
 * a value on write and decodes it on read. Relation reads query the node first, gather the node
 * keys, and then run one IN query each to load attachments and comments into per-node lists.
 */
package com.quadaro.mindmeister.data.model.local.dao;

import com.quadaro.meisterkit.attachment.Attachment;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadaro.mindmeister.data.model.Font;
import com.quadaro.mindmeister.data.model.FontSize;
import com.quadaro.mindmeister.data.model.FontStyle;
import com.quadaro.mindmeister.data.model.FontWeight;
import com.quadaro.mindmeister.data.model.HexColor;
import com.quadaro.mindmeister.data.model.ImagePosition;
import com.quadaro.mindmeister.data.model.ImageSource;
import com.quadaro.mindmeister.data.model.Layout;
import com.quadaro.mindmeister.data.model.LinePosition;
import com.quadaro.mindmeister.data.model.LineStyle;
import com.quadaro.mindmeister.data.model.LineType;
import com.quadaro.mindmeister.data.model.Shape;
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus;
import com.quadaro.mindmeister.data.model.local.AttachmentEntity;
import com.quadaro.mindmeister.data.model.local.CommentEntity;
import com.quadaro.mindmeister.data.model.local.NodeEntities;
import com.quadaro.mindmeister.data.model.local.NodeEntity;
import com.quadaro.mindmeister.data.model.local.converter.AttachmentTypeConverter;
import com.quadaro.mindmeister.data.model.local.converter.DateConverter;
import com.quadaro.mindmeister.data.model.local.converter.FontSizeConverter;
import com.quadaro.mindmeister.data.model.local.converter.FontStyleConverter;
import com.quadaro.mindmeister.data.model.local.converter.FontWeightConverter;
import com.quadaro.mindmeister.data.model.local.converter.HexColorConverter;
import com.quadaro.mindmeister.data.model.local.converter.ImagePositionConverter;
import com.quadaro.mindmeister.data.model.local.converter.ImageSourceConverter;
import com.quadaro.mindmeister.data.model.local.converter.LayoutConverter;
import com.quadaro.mindmeister.data.model.local.converter.LinePositionConverter;
import com.quadaro.mindmeister.data.model.local.converter.LineStyleConverter;
import com.quadaro.mindmeister.data.model.local.converter.LineTypeConverter;
import com.quadaro.mindmeister.data.model.local.converter.ShapeConverter;
import com.quadaro.mindmeister.data.model.local.converter.ThreadResolutionStatusConverter;
import com.quadaro.mindmeister.data.model.local.converter.URLConverter;
import com.quadaro.mindmeister.data.model.local.converter.UriConverter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the panda_node table. Writes bind 49 columns in a fixed order, and reads decode
 * every column by name into NodeEntity. Some reads also attach the node's attachments and
 * comments, and two of them stream changes as a Flow.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NodeEntityDao_Impl extends NodeEntityDao {
  // Turns Layout into the Integer kept in the layout column and back again. The insert, the update
  // and all nine reads use this one instance, so whatever fromInt yields on read depends on what
  // layoutToInt produced on write. Changing either direction of this mapping changes how rows
  // already in the table decode.
  private final LayoutConverter __layoutConverter = new LayoutConverter();

  // Serves five string columns: background_color, border_color, font_color, line_color and
  // image_color. hexColorToString feeds the binds, and fromString rebuilds a HexColor on every
  // read. When a column is NULL, fromString receives null, and the read passes on whatever it
  // returns.
  private final HexColorConverter __hexColorConverter = new HexColorConverter();

  // Backs two columns, border_style and line_style, so both share the same Integer encoding. A
  // change to this converter's mapping alters how both columns are written and read back,
  // including rows stored earlier.
  private final LineStyleConverter __lineStyleConverter = new LineStyleConverter();

  // Encodes FontSize as the Integer in font_size. This column is separate from the Font object,
  // which takes font_id, font_name and font_url.
  private final FontSizeConverter __fontSizeConverter = new FontSizeConverter();

  // Encodes FontStyle as the string stored in font_style. The write path calls fontStyleToString
  // and the reads call fromString.
  private final FontStyleConverter __fontStyleConverter = new FontStyleConverter();

  // Encodes FontWeight as the string stored in font_weight. The write path calls
  // fontWeightToString and the reads call fromString.
  private final FontWeightConverter __fontWeightConverter = new FontWeightConverter();

  // Encodes Shape as the Integer stored in the shape column. The write path calls shapeToInt and
  // the reads call fromInt.
  private final ShapeConverter __shapeConverter = new ShapeConverter();

  // Encodes LinePosition as the Integer stored in line_position. The write path calls
  // linePositionToInt and the reads call fromInt.
  private final LinePositionConverter __linePositionConverter = new LinePositionConverter();

  // Encodes LineType as the Integer stored in line_type. The write path calls to and the reads
  // call from.
  private final LineTypeConverter __lineTypeConverter = new LineTypeConverter();

  // Converts java.net.URL values for four node columns: video_url, video_thumbnail_url, task_url
  // and font_url. It also handles the url column of attachments loaded in
  // fetchAttachmentRelationship, so one instance serves both tables.
  private final URLConverter __uRLConverter = new URLConverter();

  // Converts ThreadResolutionStatus to and from the string in thread_resolution_status. That
  // column is bound last, as parameter 49 of the insert and the update.
  private final ThreadResolutionStatusConverter __threadResolutionStatusConverter = new ThreadResolutionStatusConverter();

  // Encodes ImageSource as the Integer stored in image_source. It is used with to on write and
  // from on read.
  private final ImageSourceConverter __imageSourceConverter = new ImageSourceConverter();

  // Encodes ImagePosition as the Integer stored in image_position. It is used with to on write and
  // from on read.
  private final ImagePositionConverter __imagePositionConverter = new ImagePositionConverter();

  // Handles image_url, the only address column typed as android.net.Uri rather than java.net.URL.
  // Writes call uriToString and reads call fromString.
  private final UriConverter __uriConverter = new UriConverter();

  // Used only while attachments are loaded. When its result for a row is null,
  // fetchAttachmentRelationship throws IllegalStateException instead of building an
  // AttachmentEntity with no type.
  private final AttachmentTypeConverter __attachmentTypeConverter = new AttachmentTypeConverter();

  // Used only while comments are loaded, to turn the created_at and updated_at longs into Date
  // objects. A null result for either one makes fetchCommentRelationship throw.
  private final DateConverter __dateConverter = new DateConverter();

  // Every statement, cursor and transaction in this class runs against this database. The methods
  // open and end transactions on it, and the Flows register their watched tables with it.
  private final RoomDatabase __db;

  // Holds the INSERT OR IGNORE statement. Each call to insert reuses the same compiled statement
  // and only rebinds its 49 parameters.
  private final EntityInsertionAdapter<NodeEntity> __insertionAdapterOfNodeEntity;

  // Holds the DELETE by local_id statement. Both delete overloads use it: one runs it once, the
  // other runs it once per entity.
  private final EntityDeletionOrUpdateAdapter<NodeEntity> __deletionAdapterOfNodeEntity;

  // The update statement rewrites all 49 columns and is compiled once.
  private final EntityDeletionOrUpdateAdapter<NodeEntity> __updateAdapterOfNodeEntity;

  // One compiled DELETE by local_map_id. deleteBy borrows it with acquire and hands it back with
  // release, so repeated calls do not compile it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

  // Builds the four statement holders around the given database. Each holder compiles its
  // createQuery SQL only when it is first acquired, so constructing this object runs no SQL and
  // touches no table.
  public NodeEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL, and bind fills its 49 placeholders from a
    // single NodeEntity. insertAndReturnId in insert drives both.
    this.__insertionAdapterOfNodeEntity = new EntityInsertionAdapter<NodeEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row that breaks a constraint without raising an error, so nothing is
        // thrown for a clash. nullif turns a bound local id of 0 into NULL, so an entity built
        // with local id 0 is written with a NULL local_id, not the literal value 0.
        return "INSERT OR IGNORE INTO `panda_node` (`local_id`,`local_map_id`,`local_parent_id`,`remote_id`,`title`,`rank`,`is_collapsed`,`layout`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`boundary_fill_opacity`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`is_boundary`,`is_free`,`is_floating`,`x`,`y`,`note`,`video_url`,`video_thumbnail_url`,`video_title`,`image_id`,`image_color`,`image_source`,`image_position`,`image_url`,`image_width`,`image_height`,`image_identifier`,`image_owner_id`,`task_id`,`task_project_id`,`task_token`,`task_url`,`font_id`,`font_name`,`font_url`,`thread_resolution_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter numbers follow the INSERT's column list: 1 is local_id, 5 is title, 46 to 48
      // hold the font and 49 is thread_resolution_status. Nullable fields bind NULL when they are
      // absent. Converted fields bind NULL when the converter returns null.
      @Override
      protected void bind(SupportSQLiteStatement stmt, @NonNull final NodeEntity value) {
        // local_id is a primitive long, so it is always bound, and the value 0 is the one the
        // SQL's nullif replaces with NULL. The same getter also fills the WHERE key of the update
        // and the key of the delete.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalMapId());
        // A nullable Long is checked for null, then read again to bind. A null parent marks a node
        // with no parent. findRootNode looks for exactly such rows with local_parent_id IS NULL
        // within one map.
        if (value.getLocalParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLocalParentId());
        }
        // remote_id may be missing, for example for a node the write path has no remote id for
        // yet. NULL is stored in that case, and findWithRemoteId can never match such a row.
        if (value.getRemoteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRemoteId());
        }
        // title is passed to bindString with no null check, and so is the font name at parameter
        // 47. Both must therefore be non-null whenever an entity is written, or binding fails
        // before the statement runs.
        stmt.bindString(5, value.getTitle());
        // rank is an int bound as a long. findChildrenWithLocalId sorts siblings by this column in
        // ascending order, so the value decides where a node appears among its parent's children.
        stmt.bindLong(6, value.getRank());
        final int _tmp;
        // Booleans are stored as 1 or 0, and the reads count any nonzero integer as true. For
        // example, a value of 2 written by other code would still read as collapsed.
        _tmp = value.isCollapsed() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final Integer _tmp_1;
        // Converted columns all follow one pattern: convert first, then bind NULL if the converter
        // returned null, otherwise bind the value. For example, if layoutToInt returns 3,
        // parameter 8 receives 3; if it returns null, the column is written as NULL.
        _tmp_1 = __layoutConverter.layoutToInt(value.getLayout());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final String _tmp_2;
        // background_color, border_color, font_color, line_color and image_color all go through
        // this same hexColorToString. Each can be NULL on its own, without affecting the others.
        _tmp_2 = __hexColorConverter.hexColorToString(value.getBackgroundColor());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __hexColorConverter.hexColorToString(value.getBorderColor());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // border_width is a nullable Integer bound as a long. On read, the isNull test turns NULL
        // back into null rather than 0.
        if (value.getBorderWidth() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBorderWidth());
        }
        final Integer _tmp_4;
        // border_style is encoded by the line style converter, the same one used for line_style at
        // parameter 23. The two columns therefore share one numbering.
        _tmp_4 = __lineStyleConverter.to(value.getBorderStyle());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __hexColorConverter.hexColorToString(value.getFontColor());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final Integer _tmp_6;
        // font_size holds the Integer from the size converter. It is stored independently of the
        // Font object at parameters 46 to 48, so a node can have a size with no font and the
        // reverse.
        _tmp_6 = __fontSizeConverter.to(value.getFontSize());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }
        final String _tmp_7;
        // font_style and font_weight are stored as strings, unlike most of the other styling
        // columns, which hold Integers.
        _tmp_7 = __fontStyleConverter.fontStyleToString(value.getFontStyle());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __fontWeightConverter.fontWeightToString(value.getFontWeight());
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_8);
        }
        final Integer _tmp_9;
        _tmp_9 = __shapeConverter.shapeToInt(value.getShape());
        if (_tmp_9 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_9);
        }
        if (value.getBoundaryFillOpacity() == null) {
          stmt.bindNull(18);
        } else {
          // boundary_fill_opacity is the only column bound with bindDouble. The reads match this
          // with getDouble after an isNull test.
          stmt.bindDouble(18, value.getBoundaryFillOpacity());
        }
        final Integer _tmp_10;
        _tmp_10 = __linePositionConverter.linePositionToInt(value.getLinePosition());
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_10);
        }
        if (value.getLineWidth() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLineWidth());
        }
        final String _tmp_11;
        _tmp_11 = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp_11 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_11);
        }
        final Integer _tmp_12;
        _tmp_12 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_12 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_12);
        }
        final Integer _tmp_13;
        _tmp_13 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_13 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_13);
        }
        final int _tmp_14;
        // is_boundary, is_free and is_floating follow the same 1-or-0 rule as is_collapsed. None
        // of them can be NULL, because the getters return primitives.
        _tmp_14 = value.isBoundary() ? 1 : 0;
        stmt.bindLong(24, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isFree() ? 1 : 0;
        stmt.bindLong(25, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isFloating() ? 1 : 0;
        stmt.bindLong(26, _tmp_16);
        // x and y are primitive ints bound as longs, so they are never NULL. The reads decode them
        // with getInt and no null test.
        stmt.bindLong(27, value.getX());
        stmt.bindLong(28, value.getY());
        // note is nullable free text bound as a string. NULL keeps "no note" apart from an empty
        // note.
        if (value.getNote() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getNote());
        }
        final String _tmp_17;
        // video_url and video_thumbnail_url go through the URL converter to become strings. When
        // the converter returns null, the column is written as NULL.
        _tmp_17 = __uRLConverter.urlToString(value.getVideoURL());
        if (_tmp_17 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_17);
        }
        final String _tmp_18;
        _tmp_18 = __uRLConverter.urlToString(value.getVideoThumbnailURL());
        if (_tmp_18 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_18);
        }
        if (value.getVideoTitle() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getVideoTitle());
        }
        // image_id is nullable and bound as a long. It is independent of image_url and
        // image_identifier, which are stored in their own columns.
        if (value.getImageId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getImageId());
        }
        final String _tmp_19;
        _tmp_19 = __hexColorConverter.hexColorToString(value.getImageColor());
        if (_tmp_19 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_19);
        }
        final Integer _tmp_20;
        _tmp_20 = __imageSourceConverter.to(value.getImageSource());
        if (_tmp_20 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_20);
        }
        final Integer _tmp_21;
        _tmp_21 = __imagePositionConverter.to(value.getImagePosition());
        if (_tmp_21 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_21);
        }
        final String _tmp_22;
        // image_url uses the Uri converter, not the URL converter used for the video and task
        // addresses.
        _tmp_22 = __uriConverter.uriToString(value.getImageURL());
        if (_tmp_22 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_22);
        }
        if (value.getImageWidth() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getImageWidth());
        }
        if (value.getImageHeight() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getImageHeight());
        }
        if (value.getImageIdentifier() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getImageIdentifier());
        }
        if (value.getImageOwnerId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getImageOwnerId());
        }
        // The task fields task_id, task_project_id, task_token and task_url are bound one by one.
        // Any of them can be NULL regardless of the others, because nothing here checks that they
        // are set together.
        if (value.getTaskId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getTaskId());
        }
        if (value.getTaskProjectId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getTaskProjectId());
        }
        if (value.getTaskToken() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getTaskToken());
        }
        final String _tmp_23;
        _tmp_23 = __uRLConverter.urlToString(value.getTaskUrl());
        if (_tmp_23 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_23);
        }
        // The Font object is spread over three columns. For example, a font with id 4 and name
        // "Serif" binds 4 and "Serif" at 46 and 47, and its converted URL at 48. A null font binds
        // NULL to all three, which the reads treat as no font.
        final Font _tmp_24 = value.getFont();
        if (_tmp_24 != null) {
          stmt.bindLong(46, _tmp_24.getId());
          stmt.bindString(47, _tmp_24.getName());
          final String _tmp_25;
          _tmp_25 = __uRLConverter.urlToString(_tmp_24.getUrl());
          if (_tmp_25 == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmp_25);
          }
        } else {
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // thread_resolution_status is parameter 49, the last one. The INSERT has exactly 49
        // placeholders, so adding a column means editing this method, the SQL string and the
        // update adapter together.
        final String _tmp_26 = __threadResolutionStatusConverter.to(value.getThreadResolutionStatus());
        if (_tmp_26 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _tmp_26);
        }
      }
    };
    // Delete adapter: only the key is bound, so every other field of the entity passed in is
    // ignored. An entity whose other fields are out of date still deletes the right row.
    this.__deletionAdapterOfNodeEntity = new EntityDeletionOrUpdateAdapter<NodeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `panda_node` WHERE `local_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, @NonNull final NodeEntity value) {
        // An entity whose local id matches no row deletes nothing and raises no error. The delete
        // methods do not report how many rows were removed.
        stmt.bindLong(1, value.getLocalId());
      }
    };
    // Built once. Bound with the same 49 values as the insert plus the key for the WHERE clause.
    this.__updateAdapterOfNodeEntity = new EntityDeletionOrUpdateAdapter<NodeEntity>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint failure throw. The surrounding transaction is then
        // never marked successful, so nothing from the call is kept. All 49 columns are rewritten,
        // so every field of the entity must hold the wanted value, not just the changed ones.
        return "UPDATE OR ABORT `panda_node` SET `local_id` = ?,`local_map_id` = ?,`local_parent_id` = ?,`remote_id` = ?,`title` = ?,`rank` = ?,`is_collapsed` = ?,`layout` = ?,`background_color` = ?,`border_color` = ?,`border_width` = ?,`border_style` = ?,`font_color` = ?,`font_size` = ?,`font_style` = ?,`font_weight` = ?,`shape` = ?,`boundary_fill_opacity` = ?,`line_position` = ?,`line_width` = ?,`line_color` = ?,`line_type` = ?,`line_style` = ?,`is_boundary` = ?,`is_free` = ?,`is_floating` = ?,`x` = ?,`y` = ?,`note` = ?,`video_url` = ?,`video_thumbnail_url` = ?,`video_title` = ?,`image_id` = ?,`image_color` = ?,`image_source` = ?,`image_position` = ?,`image_url` = ?,`image_width` = ?,`image_height` = ?,`image_identifier` = ?,`image_owner_id` = ?,`task_id` = ?,`task_project_id` = ?,`task_token` = ?,`task_url` = ?,`font_id` = ?,`font_name` = ?,`font_url` = ?,`thread_resolution_status` = ? WHERE `local_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, @NonNull final NodeEntity value) {
        // The bind order matches the SET list, then the WHERE key at 50. Changing the column list
        // means changing both the insert and the update binds.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalMapId());
        if (value.getLocalParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLocalParentId());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRemoteId());
        }
        stmt.bindString(5, value.getTitle());
        stmt.bindLong(6, value.getRank());
        final int _tmp;
        _tmp = value.isCollapsed() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final Integer _tmp_1;
        // Converted values go through the same converter instances the insert uses, so an updated
        // row decodes exactly as a freshly inserted one would.
        _tmp_1 = __layoutConverter.layoutToInt(value.getLayout());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __hexColorConverter.hexColorToString(value.getBackgroundColor());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __hexColorConverter.hexColorToString(value.getBorderColor());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        if (value.getBorderWidth() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBorderWidth());
        }
        final Integer _tmp_4;
        // As with the insert, border_style is encoded by the line style converter, not by a
        // converter of its own.
        _tmp_4 = __lineStyleConverter.to(value.getBorderStyle());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __hexColorConverter.hexColorToString(value.getFontColor());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final Integer _tmp_6;
        _tmp_6 = __fontSizeConverter.to(value.getFontSize());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __fontStyleConverter.fontStyleToString(value.getFontStyle());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __fontWeightConverter.fontWeightToString(value.getFontWeight());
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_8);
        }
        final Integer _tmp_9;
        _tmp_9 = __shapeConverter.shapeToInt(value.getShape());
        if (_tmp_9 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_9);
        }
        if (value.getBoundaryFillOpacity() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getBoundaryFillOpacity());
        }
        final Integer _tmp_10;
        _tmp_10 = __linePositionConverter.linePositionToInt(value.getLinePosition());
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_10);
        }
        if (value.getLineWidth() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLineWidth());
        }
        final String _tmp_11;
        _tmp_11 = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp_11 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_11);
        }
        final Integer _tmp_12;
        _tmp_12 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_12 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_12);
        }
        final Integer _tmp_13;
        _tmp_13 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_13 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_13);
        }
        final int _tmp_14;
        _tmp_14 = value.isBoundary() ? 1 : 0;
        stmt.bindLong(24, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isFree() ? 1 : 0;
        stmt.bindLong(25, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isFloating() ? 1 : 0;
        stmt.bindLong(26, _tmp_16);
        stmt.bindLong(27, value.getX());
        stmt.bindLong(28, value.getY());
        if (value.getNote() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getNote());
        }
        final String _tmp_17;
        _tmp_17 = __uRLConverter.urlToString(value.getVideoURL());
        if (_tmp_17 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_17);
        }
        final String _tmp_18;
        _tmp_18 = __uRLConverter.urlToString(value.getVideoThumbnailURL());
        if (_tmp_18 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_18);
        }
        if (value.getVideoTitle() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getVideoTitle());
        }
        if (value.getImageId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getImageId());
        }
        final String _tmp_19;
        _tmp_19 = __hexColorConverter.hexColorToString(value.getImageColor());
        if (_tmp_19 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_19);
        }
        final Integer _tmp_20;
        _tmp_20 = __imageSourceConverter.to(value.getImageSource());
        if (_tmp_20 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_20);
        }
        final Integer _tmp_21;
        _tmp_21 = __imagePositionConverter.to(value.getImagePosition());
        if (_tmp_21 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_21);
        }
        final String _tmp_22;
        // image_url is written through the Uri converter here as well, keeping insert and update
        // consistent for that column.
        _tmp_22 = __uriConverter.uriToString(value.getImageURL());
        if (_tmp_22 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_22);
        }
        if (value.getImageWidth() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getImageWidth());
        }
        if (value.getImageHeight() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getImageHeight());
        }
        if (value.getImageIdentifier() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getImageIdentifier());
        }
        if (value.getImageOwnerId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getImageOwnerId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getTaskId());
        }
        if (value.getTaskProjectId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getTaskProjectId());
        }
        if (value.getTaskToken() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getTaskToken());
        }
        final String _tmp_23;
        _tmp_23 = __uRLConverter.urlToString(value.getTaskUrl());
        if (_tmp_23 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_23);
        }
        // A null font writes NULL into font_id, font_name and font_url. Any font stored before is
        // therefore cleared, not kept. A non-null font still needs a non-null name, because 648
        // binds it with bindString.
        final Font _tmp_24 = value.getFont();
        if (_tmp_24 != null) {
          stmt.bindLong(46, _tmp_24.getId());
          stmt.bindString(47, _tmp_24.getName());
          final String _tmp_25;
          _tmp_25 = __uRLConverter.urlToString(_tmp_24.getUrl());
          if (_tmp_25 == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmp_25);
          }
        } else {
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        final String _tmp_26 = __threadResolutionStatusConverter.to(value.getThreadResolutionStatus());
        if (_tmp_26 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _tmp_26);
        }
        // Parameter 50 is the WHERE key. Parameter 1 writes the same local id back, so an update
        // never moves a row to a different key. A node whose id has no row changes nothing, and
        // the count returned is 0.
        stmt.bindLong(50, value.getLocalId());
      }
    };
    // Removes every node row of one map in a single statement. Only the map id is needed, and no
    // NodeEntity is built or read.
    this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM panda_node WHERE local_map_id = ?";
        return _query;
      }
    };
  }

  // Returns an empty list: the database does not have to supply any converter instance for this
  // class, because every converter it uses is created as a field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts one node and passes its row id to the Continuation. The true argument runs the
  // Callable on Room's transaction path. If the calling thread is already inside a transaction,
  // the Callable runs there directly.
  @Override
  protected Object insert(final NodeEntity item, final Continuation<? super Long> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the new row id. When OR IGNORE skips a conflicting row, the
          // platform statement reports -1, so a result of -1 means nothing was stored.
          final Long _result = __insertionAdapterOfNodeEntity.insertAndReturnId(item);
          // Success is marked only after the insert returns. If the insert throws, this line is
          // skipped, and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on every path: it commits when success was marked and rolls back otherwise, and
          // it also ends the transaction that beginTransaction opened above.
          __db.endTransaction();
        }
      }
    }, cont);
  }

  // Rewrites the row whose local_id equals the entity's local id, then passes the number of
  // changed rows to the Continuation.
  @Override
  protected Object update(final NodeEntity item, final Continuation<? super Integer> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          int _result = 0;
          // handle returns the number of rows the UPDATE touched. For example, it returns 1 when a
          // row with that local id exists and 0 when none does. That count becomes the method's
          // result.
          _result += __updateAdapterOfNodeEntity.handle(item);
          __db.setTransactionSuccessful();
          _total = _result;
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  // Deletes one node by its local id. The parameter named attachment is the NodeEntity to delete,
  // and only its local id is used.
  @Override
  public Object delete(final NodeEntity attachment, final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the local id and runs the compiled DELETE once. Its row count is dropped,
          // so the caller cannot tell whether a row was removed.
          __deletionAdapterOfNodeEntity.handle(attachment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  // Deletes each listed node by local id inside one transaction. Either every deletion is kept,
  // or, if any one throws, none of them is.
  @Override
  public Object delete(final List<? extends NodeEntity> entities, final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the compiled DELETE once per entity, in list order. An empty list
          // deletes nothing, and the transaction still commits.
          __deletionAdapterOfNodeEntity.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  // Runs the parent class's insertOrUpdate inside withTransaction. Every write it makes through
  // this DAO then commits together, or is rolled back together if it throws.
  @Override
  public Object insertOrUpdate(final List<? extends NodeEntity> list,
      final Continuation<? super List<? extends NodeEntity>> cont) {
    // The lambda receives the continuation that withTransaction creates and passes it on to the
    // parent implementation. The parent's suspend code therefore resumes inside the open
    // transaction, and the outer cont gets the returned list.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> NodeEntityDao_Impl.super.insertOrUpdate(list, __cont), cont);
  }

  // Deletes every node of one map inside a transaction. The number of rows removed is not
  // returned, only Unit.
  @Override
  public Object deleteBy(final long mapId, final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire lends out the single shared compiled statement. The outer finally always hands
        // it back, even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
        // The map id is bound before the transaction opens. Binding only fills the parameter slot
        // and does not touch any table yet.
        _stmt.bindLong(1, mapId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows were deleted, and this method drops that
            // count. For example, a map with no nodes deletes 0 rows and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing the statement lets the next deleteBy reuse the same compiled statement. If
          // the bound value were not cleared on reuse, rebinding at 769 would replace it anyway.
          __preparedStmtOfDeleteBy.release(_stmt);
        }
      }
    }, cont);
  }

  // Loads one node by local id, or null if no row has it. The false argument keeps the read out of
  // a transaction, and the signal created below lets the read be cancelled.
  @Override
  public Object findWithLocalId(final long localId, final Continuation<? super NodeEntity> cont) {
    final String _sql = "SELECT * FROM panda_node WHERE local_id = ?";
    // acquire takes a statement with one parameter slot from Room's pool. It has to be released
    // afterwards, which the finally at the end of call does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    // Cancelling the calling coroutine triggers this signal, which aborts the query while it runs.
    // Without it, a cancelled caller would still wait for the query to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NodeEntity>() {
      @Override
      public NodeEntity call() throws Exception {
        // The false argument means the cursor is used as returned, with no in-memory copy. This
        // method reads at most one row in one pass, so a copy would add nothing.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name because the query is SELECT *. The column order in the
          // table therefore does not matter, but a missing column makes getColumnIndexOrThrow
          // throw IllegalArgumentException before any row is read.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
          final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
          final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
          final int _cursorIndexOfBoundaryFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_fill_opacity");
          final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfImageOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_owner_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_project_id");
          final int _cursorIndexOfTaskToken = CursorUtil.getColumnIndexOrThrow(_cursor, "task_token");
          final int _cursorIndexOfTaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "task_url");
          final int _cursorIndexOfThreadResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_resolution_status");
          // The three font columns are looked up last and are combined below into a single Font,
          // or null.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          final NodeEntity _result;
          // Only the first row is read. With no row the result is null, and extra rows, if any
          // matched, are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpLocalParentId;
            // Nullable number columns are tested with isNull first, because getLong on a NULL
            // column returns 0 and would hide the missing value. For example, a root node stores
            // NULL and gets a null parent id here, not 0.
            if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
              _tmpLocalParentId = null;
            } else {
              _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
            }
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpTitle;
            // title is read without a null test, mirroring the write path, which binds it without
            // one.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollapsed);
            // Any nonzero integer reads as true. The write path only ever stores 1 or 0 for this
            // flag.
            _tmpCollapsed = _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            final Layout _tmpLayout;
            // The converter is called even when the column is NULL, and then receives null. What
            // the entity ends up holding in that case depends entirely on fromInt.
            _tmpLayout = __layoutConverter.fromInt(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final HexColor _tmpBackgroundColor;
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            final HexColor _tmpBorderColor;
            _tmpBorderColor = __hexColorConverter.fromString(_tmp_3);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            final LineStyle _tmpBorderStyle;
            _tmpBorderStyle = __lineStyleConverter.from(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
            }
            final HexColor _tmpFontColor;
            _tmpFontColor = __hexColorConverter.fromString(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontSize _tmpFontSize;
            _tmpFontSize = __fontSizeConverter.from(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            final FontStyle _tmpFontStyle;
            _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            final FontWeight _tmpFontWeight;
            _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
            }
            final Shape _tmpShape;
            _tmpShape = __shapeConverter.fromInt(_tmp_9);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            final LinePosition _tmpLinePosition;
            _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
            }
            final HexColor _tmpLineColor;
            _tmpLineColor = __hexColorConverter.fromString(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
            }
            final LineType _tmpLineType;
            _tmpLineType = __lineTypeConverter.from(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            final LineStyle _tmpLineStyle;
            _tmpLineStyle = __lineStyleConverter.from(_tmp_13);
            final boolean _tmpBoundary;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpBoundary = _tmp_14 != 0;
            final boolean _tmpFree;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpFree = _tmp_15 != 0;
            final boolean _tmpFloating;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfFloating);
            _tmpFloating = _tmp_16 != 0;
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            final URL _tmpVideoURL;
            _tmpVideoURL = __uRLConverter.fromString(_tmp_17);
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailURL)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailURL);
            }
            final URL _tmpVideoThumbnailURL;
            _tmpVideoThumbnailURL = __uRLConverter.fromString(_tmp_18);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
            }
            final HexColor _tmpImageColor;
            _tmpImageColor = __hexColorConverter.fromString(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            final ImageSource _tmpImageSource;
            _tmpImageSource = __imageSourceConverter.from(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            final ImagePosition _tmpImagePosition;
            _tmpImagePosition = __imagePositionConverter.from(_tmp_21);
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfImageURL);
            }
            final Uri _tmpImageURL;
            _tmpImageURL = __uriConverter.fromString(_tmp_22);
            final Integer _tmpImageWidth;
            if (_cursor.isNull(_cursorIndexOfImageWidth)) {
              _tmpImageWidth = null;
            } else {
              _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            }
            final Integer _tmpImageHeight;
            if (_cursor.isNull(_cursorIndexOfImageHeight)) {
              _tmpImageHeight = null;
            } else {
              _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final Long _tmpImageOwnerId;
            if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
              _tmpImageOwnerId = null;
            } else {
              _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
            }
            final Long _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            }
            final Long _tmpTaskProjectId;
            if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
              _tmpTaskProjectId = null;
            } else {
              _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
            }
            final String _tmpTaskToken;
            if (_cursor.isNull(_cursorIndexOfTaskToken)) {
              _tmpTaskToken = null;
            } else {
              _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
            }
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
            }
            final URL _tmpTaskUrl;
            _tmpTaskUrl = __uRLConverter.fromString(_tmp_23);
            final String _tmpThreadResolutionStatusValue;
            if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
              _tmpThreadResolutionStatusValue = null;
            } else {
              _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
            }
            final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
            final Font _tmpFont;
            // A Font is built unless all three font columns are NULL. For example, font_id 4 with
            // font_name "Serif" produces a Font even when font_url is NULL, while three NULLs
            // produce a null font. That matches what the write path binds when the entity has no
            // font.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
              final long _tmpId;
              // font_id is read with getLong and no null test. A row that has a font name but a
              // NULL id therefore yields a Font with id 0.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp_24;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmp_24 = null;
              } else {
                _tmp_24 = _cursor.getString(_cursorIndexOfUrl);
              }
              final URL _tmpUrl;
              _tmpUrl = __uRLConverter.fromString(_tmp_24);
              _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
            } else {
              _tmpFont = null;
            }
            // Arguments follow the NodeEntity constructor, not the column order. The font comes
            // 13th, right after the border style, even though its columns are bound last on write.
            _result = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpBoundary,_tmpFree,_tmpFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoURL,_tmpVideoThumbnailURL,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to the pool. Both happen even when
          // decoding throws, for example when a column is missing.
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  // Streams the node with one local id as a Flow. Each emission is a newly built NodeEntity, or
  // null while no such row exists.
  @Override
  public Flow<NodeEntity> observeWithLocalId(final long localId) {
    final String _sql = "SELECT * FROM panda_node WHERE local_id = ?";
    // The statement is acquired once here and bound to the id, and every re-run of the query
    // reuses it. It is therefore released only in finalize below, not after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    // The flow re-runs the Callable whenever panda_node is written, including writes to other
    // nodes. Collectors can therefore receive a node equal to the one they already had.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"panda_node"}, new Callable<NodeEntity>() {
      @Override
      public NodeEntity call() throws Exception {
        // Each run opens its own cursor on the shared statement, outside any transaction and
        // without a copy.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
          final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
          final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
          final int _cursorIndexOfBoundaryFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_fill_opacity");
          final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfImageOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_owner_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_project_id");
          final int _cursorIndexOfTaskToken = CursorUtil.getColumnIndexOrThrow(_cursor, "task_token");
          final int _cursorIndexOfTaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "task_url");
          final int _cursorIndexOfThreadResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_resolution_status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          final NodeEntity _result;
          // A null emission means no row with this local id exists at that moment, for example
          // right after the node is deleted. The flow keeps running and emits again if the row
          // comes back.
          if (_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpLocalParentId;
            if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
              _tmpLocalParentId = null;
            } else {
              _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
            }
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollapsed);
            _tmpCollapsed = _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            final Layout _tmpLayout;
            _tmpLayout = __layoutConverter.fromInt(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final HexColor _tmpBackgroundColor;
            // The colour string is handed to fromString, which may receive null for a NULL column.
            // The same converter instance also decodes border, font, line and image colours.
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            final HexColor _tmpBorderColor;
            _tmpBorderColor = __hexColorConverter.fromString(_tmp_3);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            final LineStyle _tmpBorderStyle;
            // border_style is decoded by the line style converter, the same one that encoded it on
            // write. The two directions therefore agree.
            _tmpBorderStyle = __lineStyleConverter.from(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
            }
            final HexColor _tmpFontColor;
            _tmpFontColor = __hexColorConverter.fromString(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontSize _tmpFontSize;
            // font_size decodes to a FontSize independently of the Font object assembled further
            // down.
            _tmpFontSize = __fontSizeConverter.from(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            final FontStyle _tmpFontStyle;
            // font_style and font_weight are stored as strings and decoded by their own
            // converters. Both may receive null.
            _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            final FontWeight _tmpFontWeight;
            _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
            }
            final Shape _tmpShape;
            _tmpShape = __shapeConverter.fromInt(_tmp_9);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            final LinePosition _tmpLinePosition;
            _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
            }
            final HexColor _tmpLineColor;
            _tmpLineColor = __hexColorConverter.fromString(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
            }
            final LineType _tmpLineType;
            _tmpLineType = __lineTypeConverter.from(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            final LineStyle _tmpLineStyle;
            _tmpLineStyle = __lineStyleConverter.from(_tmp_13);
            final boolean _tmpBoundary;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpBoundary = _tmp_14 != 0;
            final boolean _tmpFree;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpFree = _tmp_15 != 0;
            final boolean _tmpFloating;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfFloating);
            _tmpFloating = _tmp_16 != 0;
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            final URL _tmpVideoURL;
            _tmpVideoURL = __uRLConverter.fromString(_tmp_17);
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailURL)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailURL);
            }
            final URL _tmpVideoThumbnailURL;
            _tmpVideoThumbnailURL = __uRLConverter.fromString(_tmp_18);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
            }
            final HexColor _tmpImageColor;
            _tmpImageColor = __hexColorConverter.fromString(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            final ImageSource _tmpImageSource;
            _tmpImageSource = __imageSourceConverter.from(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            final ImagePosition _tmpImagePosition;
            _tmpImagePosition = __imagePositionConverter.from(_tmp_21);
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfImageURL);
            }
            final Uri _tmpImageURL;
            _tmpImageURL = __uriConverter.fromString(_tmp_22);
            final Integer _tmpImageWidth;
            if (_cursor.isNull(_cursorIndexOfImageWidth)) {
              _tmpImageWidth = null;
            } else {
              _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            }
            final Integer _tmpImageHeight;
            if (_cursor.isNull(_cursorIndexOfImageHeight)) {
              _tmpImageHeight = null;
            } else {
              _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final Long _tmpImageOwnerId;
            if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
              _tmpImageOwnerId = null;
            } else {
              _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
            }
            final Long _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            }
            final Long _tmpTaskProjectId;
            if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
              _tmpTaskProjectId = null;
            } else {
              _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
            }
            final String _tmpTaskToken;
            if (_cursor.isNull(_cursorIndexOfTaskToken)) {
              _tmpTaskToken = null;
            } else {
              _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
            }
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
            }
            final URL _tmpTaskUrl;
            _tmpTaskUrl = __uRLConverter.fromString(_tmp_23);
            final String _tmpThreadResolutionStatusValue;
            if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
              _tmpThreadResolutionStatusValue = null;
            } else {
              _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
            }
            final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
            final Font _tmpFont;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp_24;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmp_24 = null;
              } else {
                _tmp_24 = _cursor.getString(_cursorIndexOfUrl);
              }
              final URL _tmpUrl;
              _tmpUrl = __uRLConverter.fromString(_tmp_24);
              _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
            } else {
              _tmpFont = null;
            }
            _result = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpBoundary,_tmpFree,_tmpFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoURL,_tmpVideoThumbnailURL,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. Releasing the statement here would leave
          // later re-runs of the flow without their bound query.
          _cursor.close();
        }
      }

      // finalize runs once the Callable is garbage-collected after the flow stops being
      // referenced. That is the moment the shared statement returns to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads every node of one map in whatever order SQLite returns them, since the query has no
  // ORDER BY. The read runs outside a transaction and can be cancelled.
  @Override
  public Object allWithLocalMapId(final long mapId,
      final Continuation<? super List<NodeEntity>> cont) {
    final String _sql = "SELECT * FROM panda_node WHERE local_map_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NodeEntity>>() {
      @Override
      public List<NodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
          final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
          final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
          final int _cursorIndexOfBoundaryFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_fill_opacity");
          final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfImageOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_owner_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_project_id");
          final int _cursorIndexOfTaskToken = CursorUtil.getColumnIndexOrThrow(_cursor, "task_token");
          final int _cursorIndexOfTaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "task_url");
          final int _cursorIndexOfThreadResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_resolution_status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          // The list is sized to the row count up front. With no rows it stays empty and is
          // returned as an empty list, never null.
          final List<NodeEntity> _result = new ArrayList<NodeEntity>(_cursor.getCount());
          // A new cursor sits before the first row, so moveToNext visits every row starting with
          // the first.
          while (_cursor.moveToNext()) {
            final NodeEntity _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpLocalParentId;
            if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
              _tmpLocalParentId = null;
            } else {
              _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
            }
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollapsed);
            _tmpCollapsed = _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            final Layout _tmpLayout;
            _tmpLayout = __layoutConverter.fromInt(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final HexColor _tmpBackgroundColor;
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            final HexColor _tmpBorderColor;
            _tmpBorderColor = __hexColorConverter.fromString(_tmp_3);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            final LineStyle _tmpBorderStyle;
            _tmpBorderStyle = __lineStyleConverter.from(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
            }
            final HexColor _tmpFontColor;
            _tmpFontColor = __hexColorConverter.fromString(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontSize _tmpFontSize;
            _tmpFontSize = __fontSizeConverter.from(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            final FontStyle _tmpFontStyle;
            _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            final FontWeight _tmpFontWeight;
            _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
            }
            final Shape _tmpShape;
            // shape goes back through shapeToInt's counterpart fromInt, which receives null when
            // the column is NULL.
            _tmpShape = __shapeConverter.fromInt(_tmp_9);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              // boundary_fill_opacity is the only column read with getDouble, matching the
              // bindDouble on write.
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            final LinePosition _tmpLinePosition;
            // line_position goes through its own converter, while line_width is a plain nullable
            // Integer.
            _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
            }
            final HexColor _tmpLineColor;
            _tmpLineColor = __hexColorConverter.fromString(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
            }
            final LineType _tmpLineType;
            // line_type and line_style are decoded by two different converters. line_style shares
            // its converter with border_style.
            _tmpLineType = __lineTypeConverter.from(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            final LineStyle _tmpLineStyle;
            _tmpLineStyle = __lineStyleConverter.from(_tmp_13);
            final boolean _tmpBoundary;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpBoundary = _tmp_14 != 0;
            final boolean _tmpFree;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpFree = _tmp_15 != 0;
            final boolean _tmpFloating;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfFloating);
            _tmpFloating = _tmp_16 != 0;
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            final URL _tmpVideoURL;
            _tmpVideoURL = __uRLConverter.fromString(_tmp_17);
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailURL)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailURL);
            }
            final URL _tmpVideoThumbnailURL;
            _tmpVideoThumbnailURL = __uRLConverter.fromString(_tmp_18);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
            }
            final HexColor _tmpImageColor;
            _tmpImageColor = __hexColorConverter.fromString(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            final ImageSource _tmpImageSource;
            _tmpImageSource = __imageSourceConverter.from(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            final ImagePosition _tmpImagePosition;
            _tmpImagePosition = __imagePositionConverter.from(_tmp_21);
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfImageURL);
            }
            final Uri _tmpImageURL;
            _tmpImageURL = __uriConverter.fromString(_tmp_22);
            final Integer _tmpImageWidth;
            if (_cursor.isNull(_cursorIndexOfImageWidth)) {
              _tmpImageWidth = null;
            } else {
              _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            }
            final Integer _tmpImageHeight;
            if (_cursor.isNull(_cursorIndexOfImageHeight)) {
              _tmpImageHeight = null;
            } else {
              _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final Long _tmpImageOwnerId;
            if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
              _tmpImageOwnerId = null;
            } else {
              _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
            }
            final Long _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            }
            final Long _tmpTaskProjectId;
            if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
              _tmpTaskProjectId = null;
            } else {
              _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
            }
            final String _tmpTaskToken;
            if (_cursor.isNull(_cursorIndexOfTaskToken)) {
              _tmpTaskToken = null;
            } else {
              _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
            }
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
            }
            final URL _tmpTaskUrl;
            _tmpTaskUrl = __uRLConverter.fromString(_tmp_23);
            final String _tmpThreadResolutionStatusValue;
            if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
              _tmpThreadResolutionStatusValue = null;
            } else {
              _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
            }
            final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
            final Font _tmpFont;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp_24;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmp_24 = null;
              } else {
                _tmp_24 = _cursor.getString(_cursorIndexOfUrl);
              }
              final URL _tmpUrl;
              _tmpUrl = __uRLConverter.fromString(_tmp_24);
              _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
            } else {
              _tmpFont = null;
            }
            // Each row gets its own NodeEntity; no decoded field object is reused between items.
            _item = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpBoundary,_tmpFree,_tmpFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoURL,_tmpVideoThumbnailURL,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
            _result.add(_item);
          }
          // The list keeps the cursor's row order, and nothing is sorted here.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  // Looks up a node by remote_id. Nodes with a NULL remote_id never match, because NULL = ? is
  // never true in SQL. If several rows match, only the first one returned is used.
  @Override
  public Object findWithRemoteId(final long remoteId, final Continuation<? super NodeEntity> cont) {
    final String _sql = "SELECT * FROM panda_node WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    // The signal ties the query to the calling coroutine, so cancelling the caller cancels the
    // lookup.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NodeEntity>() {
      @Override
      public NodeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
          final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
          final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
          final int _cursorIndexOfBoundaryFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_fill_opacity");
          final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfImageOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_owner_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_project_id");
          final int _cursorIndexOfTaskToken = CursorUtil.getColumnIndexOrThrow(_cursor, "task_token");
          final int _cursorIndexOfTaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "task_url");
          final int _cursorIndexOfThreadResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_resolution_status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          final NodeEntity _result;
          // With no matching row the result is null, and so is the value the Continuation
          // receives.
          if (_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpLocalParentId;
            if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
              _tmpLocalParentId = null;
            } else {
              _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
            }
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollapsed);
            _tmpCollapsed = _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            final Layout _tmpLayout;
            _tmpLayout = __layoutConverter.fromInt(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final HexColor _tmpBackgroundColor;
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            final HexColor _tmpBorderColor;
            _tmpBorderColor = __hexColorConverter.fromString(_tmp_3);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            final LineStyle _tmpBorderStyle;
            _tmpBorderStyle = __lineStyleConverter.from(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
            }
            final HexColor _tmpFontColor;
            _tmpFontColor = __hexColorConverter.fromString(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontSize _tmpFontSize;
            _tmpFontSize = __fontSizeConverter.from(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            final FontStyle _tmpFontStyle;
            _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            final FontWeight _tmpFontWeight;
            _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
            }
            final Shape _tmpShape;
            _tmpShape = __shapeConverter.fromInt(_tmp_9);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            final LinePosition _tmpLinePosition;
            _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
            }
            final HexColor _tmpLineColor;
            _tmpLineColor = __hexColorConverter.fromString(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
            }
            final LineType _tmpLineType;
            _tmpLineType = __lineTypeConverter.from(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            final LineStyle _tmpLineStyle;
            _tmpLineStyle = __lineStyleConverter.from(_tmp_13);
            final boolean _tmpBoundary;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpBoundary = _tmp_14 != 0;
            final boolean _tmpFree;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpFree = _tmp_15 != 0;
            final boolean _tmpFloating;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfFloating);
            _tmpFloating = _tmp_16 != 0;
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              // note is nullable text. An empty note and a NULL note stay distinct through the
              // isNull test.
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            final URL _tmpVideoURL;
            // video_url and video_thumbnail_url are decoded by the shared URL converter, which
            // receives null for NULL columns.
            _tmpVideoURL = __uRLConverter.fromString(_tmp_17);
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailURL)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailURL);
            }
            final URL _tmpVideoThumbnailURL;
            _tmpVideoThumbnailURL = __uRLConverter.fromString(_tmp_18);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              // image_id is read as a nullable Long, so a missing image id stays null rather than
              // 0.
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
            }
            final HexColor _tmpImageColor;
            // image_color, image_source and image_position are decoded by three separate
            // converters.
            _tmpImageColor = __hexColorConverter.fromString(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            final ImageSource _tmpImageSource;
            _tmpImageSource = __imageSourceConverter.from(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            final ImagePosition _tmpImagePosition;
            _tmpImagePosition = __imagePositionConverter.from(_tmp_21);
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfImageURL);
            }
            final Uri _tmpImageURL;
            _tmpImageURL = __uriConverter.fromString(_tmp_22);
            final Integer _tmpImageWidth;
            if (_cursor.isNull(_cursorIndexOfImageWidth)) {
              _tmpImageWidth = null;
            } else {
              _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            }
            final Integer _tmpImageHeight;
            if (_cursor.isNull(_cursorIndexOfImageHeight)) {
              _tmpImageHeight = null;
            } else {
              _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final Long _tmpImageOwnerId;
            if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
              _tmpImageOwnerId = null;
            } else {
              _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
            }
            final Long _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            }
            final Long _tmpTaskProjectId;
            if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
              _tmpTaskProjectId = null;
            } else {
              _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
            }
            final String _tmpTaskToken;
            if (_cursor.isNull(_cursorIndexOfTaskToken)) {
              _tmpTaskToken = null;
            } else {
              _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
            }
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
            }
            final URL _tmpTaskUrl;
            _tmpTaskUrl = __uRLConverter.fromString(_tmp_23);
            final String _tmpThreadResolutionStatusValue;
            if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
              _tmpThreadResolutionStatusValue = null;
            } else {
              _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
            }
            final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
            final Font _tmpFont;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp_24;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmp_24 = null;
              } else {
                _tmp_24 = _cursor.getString(_cursorIndexOfUrl);
              }
              final URL _tmpUrl;
              _tmpUrl = __uRLConverter.fromString(_tmp_24);
              _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
            } else {
              _tmpFont = null;
            }
            _result = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpBoundary,_tmpFree,_tmpFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoURL,_tmpVideoThumbnailURL,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  // Blocking read of the node with one local id together with its attachments and comments.
  // Returns null when no such row exists. It runs on the caller's thread, and the node and
  // relation queries are separate statements.
  @Override
  public NodeEntities findEntitiesFor(final long nodeId) {
    final String _sql = "SELECT * FROM panda_node WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nodeId);
    // Throws IllegalStateException when called from a coroutine context that inherits a suspending
    // transaction but is not on that transaction's thread. In that case this blocking read would
    // not take part in the transaction.
    __db.assertNotSuspendingTransaction();
    // The true argument allows DBUtil to return an in-memory copy of the rows when they exceed one
    // cursor window. The rewind and second pass below can then reread them.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
      final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
      final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
      final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
      final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
      final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
      final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
      final int _cursorIndexOfBoundaryFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_fill_opacity");
      final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
      final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
      final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
      final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
      final int _cursorIndexOfImageOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_owner_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfTaskProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_project_id");
      final int _cursorIndexOfTaskToken = CursorUtil.getColumnIndexOrThrow(_cursor, "task_token");
      final int _cursorIndexOfTaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "task_url");
      final int _cursorIndexOfThreadResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_resolution_status");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
      // Each map goes from a node local id to the list that will receive that node's attachments
      // or comments. The relation loaders fill these lists in place.
      final LongSparseArray<ArrayList<AttachmentEntity>> _collectionAttachments = new LongSparseArray<ArrayList<AttachmentEntity>>();
      final LongSparseArray<ArrayList<CommentEntity>> _collectionComments = new LongSparseArray<ArrayList<CommentEntity>>();
      // First pass: only the key column is read, to register an empty list for each node. Those
      // empty lists are why a node with no attachments or comments ends up with empty lists rather
      // than null.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfLocalId);
        // The containsKey check keeps a single list per key, even if the same local id came back
        // in more than one row.
        if (_collectionAttachments.containsKey(_tmpKey) == false) {
          _collectionAttachments.put(_tmpKey, new ArrayList<AttachmentEntity>());
        }
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfLocalId);
        if (_collectionComments.containsKey(_tmpKey_1) == false) {
          _collectionComments.put(_tmpKey_1, new ArrayList<CommentEntity>());
        }
      }
      // Rewinds to before the first row, so moveToFirst below starts the second pass at the top.
      _cursor.moveToPosition(-1);
      // Both relation loads run before any node is built. They fill the lists through the maps, so
      // the lists are complete by the time they are attached.
      fetchAttachmentRelationship(_collectionAttachments);
      fetchCommentRelationship(_collectionComments);
      final NodeEntities _result;
      // Second pass: only the first row is turned into a result. An empty cursor gives null.
      if (_cursor.moveToFirst()) {
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        final long _tmpLocalMapId;
        _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
        final Long _tmpLocalParentId;
        if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
          _tmpLocalParentId = null;
        } else {
          _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
        }
        final Long _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final boolean _tmpCollapsed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollapsed);
        _tmpCollapsed = _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLayout)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
        }
        final Layout _tmpLayout;
        _tmpLayout = __layoutConverter.fromInt(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
        }
        final HexColor _tmpBackgroundColor;
        _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfBorderColor)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
        }
        final HexColor _tmpBorderColor;
        _tmpBorderColor = __hexColorConverter.fromString(_tmp_3);
        final Integer _tmpBorderWidth;
        if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
          _tmpBorderWidth = null;
        } else {
          _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
        }
        final LineStyle _tmpBorderStyle;
        _tmpBorderStyle = __lineStyleConverter.from(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
        }
        final HexColor _tmpFontColor;
        _tmpFontColor = __hexColorConverter.fromString(_tmp_5);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfFontSize)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
        }
        final FontSize _tmpFontSize;
        _tmpFontSize = __fontSizeConverter.from(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFontStyle)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
        }
        final FontStyle _tmpFontStyle;
        _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFontWeight)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
        }
        final FontWeight _tmpFontWeight;
        _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfShape)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
        }
        final Shape _tmpShape;
        _tmpShape = __shapeConverter.fromInt(_tmp_9);
        final Double _tmpBoundaryFillOpacity;
        if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
          _tmpBoundaryFillOpacity = null;
        } else {
          _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
        }
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfLinePosition)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
        }
        final LinePosition _tmpLinePosition;
        _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10);
        final Integer _tmpLineWidth;
        if (_cursor.isNull(_cursorIndexOfLineWidth)) {
          _tmpLineWidth = null;
        } else {
          _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
        }
        final HexColor _tmpLineColor;
        _tmpLineColor = __hexColorConverter.fromString(_tmp_11);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfLineType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
        }
        final LineType _tmpLineType;
        _tmpLineType = __lineTypeConverter.from(_tmp_12);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfLineStyle)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
        }
        final LineStyle _tmpLineStyle;
        _tmpLineStyle = __lineStyleConverter.from(_tmp_13);
        final boolean _tmpBoundary;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
        _tmpBoundary = _tmp_14 != 0;
        final boolean _tmpFree;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpFree = _tmp_15 != 0;
        final boolean _tmpFloating;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfFloating);
        _tmpFloating = _tmp_16 != 0;
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfVideoURL)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfVideoURL);
        }
        final URL _tmpVideoURL;
        _tmpVideoURL = __uRLConverter.fromString(_tmp_17);
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnailURL)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailURL);
        }
        final URL _tmpVideoThumbnailURL;
        _tmpVideoThumbnailURL = __uRLConverter.fromString(_tmp_18);
        final String _tmpVideoTitle;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideoTitle = null;
        } else {
          _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        final Long _tmpImageId;
        if (_cursor.isNull(_cursorIndexOfImageId)) {
          _tmpImageId = null;
        } else {
          _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
        }
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfImageColor)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
        }
        final HexColor _tmpImageColor;
        _tmpImageColor = __hexColorConverter.fromString(_tmp_19);
        final Integer _tmp_20;
        if (_cursor.isNull(_cursorIndexOfImageSource)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
        }
        final ImageSource _tmpImageSource;
        _tmpImageSource = __imageSourceConverter.from(_tmp_20);
        final Integer _tmp_21;
        if (_cursor.isNull(_cursorIndexOfImagePosition)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
        }
        final ImagePosition _tmpImagePosition;
        _tmpImagePosition = __imagePositionConverter.from(_tmp_21);
        final String _tmp_22;
        if (_cursor.isNull(_cursorIndexOfImageURL)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getString(_cursorIndexOfImageURL);
        }
        final Uri _tmpImageURL;
        // image_url is decoded by the Uri converter, mirroring uriToString on the write path.
        _tmpImageURL = __uriConverter.fromString(_tmp_22);
        final Integer _tmpImageWidth;
        if (_cursor.isNull(_cursorIndexOfImageWidth)) {
          _tmpImageWidth = null;
        } else {
          // image_width and image_height are nullable Integers, each tested with isNull on its
          // own.
          _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
        }
        final Integer _tmpImageHeight;
        if (_cursor.isNull(_cursorIndexOfImageHeight)) {
          _tmpImageHeight = null;
        } else {
          _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
        }
        final String _tmpImageIdentifier;
        if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
          _tmpImageIdentifier = null;
        } else {
          // image_identifier is nullable text and image_owner_id a nullable Long.
          _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
        }
        final Long _tmpImageOwnerId;
        if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
          _tmpImageOwnerId = null;
        } else {
          _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final Long _tmpTaskProjectId;
        if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
          _tmpTaskProjectId = null;
        } else {
          _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
        }
        final String _tmpTaskToken;
        if (_cursor.isNull(_cursorIndexOfTaskToken)) {
          _tmpTaskToken = null;
        } else {
          _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
        }
        final String _tmp_23;
        if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
        }
        final URL _tmpTaskUrl;
        _tmpTaskUrl = __uRLConverter.fromString(_tmp_23);
        final String _tmpThreadResolutionStatusValue;
        if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
          _tmpThreadResolutionStatusValue = null;
        } else {
          _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
        }
        final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
        final Font _tmpFont;
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmp_24;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _cursor.getString(_cursorIndexOfUrl);
          }
          final URL _tmpUrl;
          _tmpUrl = __uRLConverter.fromString(_tmp_24);
          _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
        } else {
          _tmpFont = null;
        }
        final NodeEntity _tmpNode;
        _tmpNode = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpBoundary,_tmpFree,_tmpFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoURL,_tmpVideoThumbnailURL,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
        final ArrayList<AttachmentEntity> _tmpAttachmentsCollection;
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_cursorIndexOfLocalId);
        // Looks up the list the attachment loader filled. The key was registered in the first pass
        // from the same column, so the list is present for this row.
        _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_2);
        final ArrayList<CommentEntity> _tmpCommentsCollection;
        final long _tmpKey_3;
        _tmpKey_3 = _cursor.getLong(_cursorIndexOfLocalId);
        // The comment list is found the same way, by the node's local id.
        _tmpCommentsCollection = _collectionComments.get(_tmpKey_3);
        // Wraps the node and both lists. Both lists are non-null here, and each may be empty.
        _result = new NodeEntities(_tmpNode,_tmpAttachmentsCollection,_tmpCommentsCollection);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and statement are freed even when a relation load throws, for example on an
      // attachment with no type.
      _statement.release();
    }
  }

  // Loads the direct children of one node, sorted by rank. Grandchildren are not included, and a
  // parent with no children gives an empty list.
  @Override
  public Object findChildrenWithLocalId(final long localParentId,
      final Continuation<? super List<NodeEntity>> cont) {
    // Rows with equal rank come back in no defined order, because rank is the only sort key. For
    // example, two siblings both at rank 2 may swap places between calls.
    final String _sql = "SELECT * FROM panda_node WHERE local_parent_id = ? ORDER BY rank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localParentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NodeEntity>>() {
      @Override
      public List<NodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
          final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
          final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
          final int _cursorIndexOfBoundaryFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_fill_opacity");
          final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfImageOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_owner_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_project_id");
          final int _cursorIndexOfTaskToken = CursorUtil.getColumnIndexOrThrow(_cursor, "task_token");
          final int _cursorIndexOfTaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "task_url");
          final int _cursorIndexOfThreadResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_resolution_status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          // The list follows the cursor order, so the ORDER BY rank survives into the result.
          final List<NodeEntity> _result = new ArrayList<NodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NodeEntity _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpLocalParentId;
            if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
              _tmpLocalParentId = null;
            } else {
              _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
            }
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollapsed);
            _tmpCollapsed = _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            final Layout _tmpLayout;
            _tmpLayout = __layoutConverter.fromInt(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final HexColor _tmpBackgroundColor;
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            final HexColor _tmpBorderColor;
            _tmpBorderColor = __hexColorConverter.fromString(_tmp_3);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            final LineStyle _tmpBorderStyle;
            _tmpBorderStyle = __lineStyleConverter.from(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
            }
            final HexColor _tmpFontColor;
            _tmpFontColor = __hexColorConverter.fromString(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontSize _tmpFontSize;
            _tmpFontSize = __fontSizeConverter.from(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            final FontStyle _tmpFontStyle;
            _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            final FontWeight _tmpFontWeight;
            _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
            }
            final Shape _tmpShape;
            _tmpShape = __shapeConverter.fromInt(_tmp_9);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            final LinePosition _tmpLinePosition;
            _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
            }
            final HexColor _tmpLineColor;
            _tmpLineColor = __hexColorConverter.fromString(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
            }
            final LineType _tmpLineType;
            _tmpLineType = __lineTypeConverter.from(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            final LineStyle _tmpLineStyle;
            _tmpLineStyle = __lineStyleConverter.from(_tmp_13);
            final boolean _tmpBoundary;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpBoundary = _tmp_14 != 0;
            final boolean _tmpFree;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpFree = _tmp_15 != 0;
            final boolean _tmpFloating;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfFloating);
            _tmpFloating = _tmp_16 != 0;
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            final URL _tmpVideoURL;
            _tmpVideoURL = __uRLConverter.fromString(_tmp_17);
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailURL)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailURL);
            }
            final URL _tmpVideoThumbnailURL;
            _tmpVideoThumbnailURL = __uRLConverter.fromString(_tmp_18);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
            }
            final HexColor _tmpImageColor;
            _tmpImageColor = __hexColorConverter.fromString(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            final ImageSource _tmpImageSource;
            _tmpImageSource = __imageSourceConverter.from(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            final ImagePosition _tmpImagePosition;
            _tmpImagePosition = __imagePositionConverter.from(_tmp_21);
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfImageURL);
            }
            final Uri _tmpImageURL;
            _tmpImageURL = __uriConverter.fromString(_tmp_22);
            final Integer _tmpImageWidth;
            if (_cursor.isNull(_cursorIndexOfImageWidth)) {
              _tmpImageWidth = null;
            } else {
              _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            }
            final Integer _tmpImageHeight;
            if (_cursor.isNull(_cursorIndexOfImageHeight)) {
              _tmpImageHeight = null;
            } else {
              _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final Long _tmpImageOwnerId;
            if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
              _tmpImageOwnerId = null;
            } else {
              _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
            }
            final Long _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              // The task fields are read as nullable values, independently of one another, just as
              // they were bound.
              _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            }
            final Long _tmpTaskProjectId;
            if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
              _tmpTaskProjectId = null;
            } else {
              _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
            }
            final String _tmpTaskToken;
            if (_cursor.isNull(_cursorIndexOfTaskToken)) {
              _tmpTaskToken = null;
            } else {
              _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
            }
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
            }
            final URL _tmpTaskUrl;
            _tmpTaskUrl = __uRLConverter.fromString(_tmp_23);
            final String _tmpThreadResolutionStatusValue;
            if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
              _tmpThreadResolutionStatusValue = null;
            } else {
              _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
            }
            // thread_resolution_status is decoded from its string by the converter, which receives
            // null for a NULL column.
            final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
            final Font _tmpFont;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp_24;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmp_24 = null;
              } else {
                _tmp_24 = _cursor.getString(_cursorIndexOfUrl);
              }
              final URL _tmpUrl;
              _tmpUrl = __uRLConverter.fromString(_tmp_24);
              _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
            } else {
              _tmpFont = null;
            }
            _item = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpBoundary,_tmpFree,_tmpFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoURL,_tmpVideoThumbnailURL,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  // Loads the root node of a map, meaning the row of that map with no parent.
  @Override
  public Object findRootNode(final long identifier, final Continuation<? super NodeEntity> cont) {
    // The query uses local_parent_id IS NULL because = NULL never matches. For example, in map 3,
    // nodes with parents 7 and NULL give the NULL one.
    final String _sql = "SELECT * FROM panda_node WHERE local_map_id = ? AND local_parent_id IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, identifier);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NodeEntity>() {
      @Override
      public NodeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
          final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
          final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
          final int _cursorIndexOfBoundaryFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_fill_opacity");
          final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfImageOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_owner_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_project_id");
          final int _cursorIndexOfTaskToken = CursorUtil.getColumnIndexOrThrow(_cursor, "task_token");
          final int _cursorIndexOfTaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "task_url");
          final int _cursorIndexOfThreadResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_resolution_status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          final NodeEntity _result;
          // If several rows in the map have no parent, only the first one returned is used. If
          // none does, the result is null.
          if (_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpLocalParentId;
            if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
              _tmpLocalParentId = null;
            } else {
              _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
            }
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollapsed);
            _tmpCollapsed = _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            final Layout _tmpLayout;
            _tmpLayout = __layoutConverter.fromInt(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final HexColor _tmpBackgroundColor;
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            final HexColor _tmpBorderColor;
            _tmpBorderColor = __hexColorConverter.fromString(_tmp_3);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            final LineStyle _tmpBorderStyle;
            _tmpBorderStyle = __lineStyleConverter.from(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
            }
            final HexColor _tmpFontColor;
            _tmpFontColor = __hexColorConverter.fromString(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontSize _tmpFontSize;
            _tmpFontSize = __fontSizeConverter.from(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            final FontStyle _tmpFontStyle;
            _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            final FontWeight _tmpFontWeight;
            _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
            }
            final Shape _tmpShape;
            _tmpShape = __shapeConverter.fromInt(_tmp_9);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            final LinePosition _tmpLinePosition;
            _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
            }
            final HexColor _tmpLineColor;
            _tmpLineColor = __hexColorConverter.fromString(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
            }
            final LineType _tmpLineType;
            _tmpLineType = __lineTypeConverter.from(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            final LineStyle _tmpLineStyle;
            _tmpLineStyle = __lineStyleConverter.from(_tmp_13);
            final boolean _tmpBoundary;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
            // is_boundary, is_free and is_floating are read as integers, and any nonzero value
            // becomes true.
            _tmpBoundary = _tmp_14 != 0;
            final boolean _tmpFree;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpFree = _tmp_15 != 0;
            final boolean _tmpFloating;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfFloating);
            _tmpFloating = _tmp_16 != 0;
            final int _tmpX;
            // x and y are read with getInt and no null test, mirroring the primitive ints bound on
            // write.
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            final URL _tmpVideoURL;
            _tmpVideoURL = __uRLConverter.fromString(_tmp_17);
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailURL)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailURL);
            }
            final URL _tmpVideoThumbnailURL;
            _tmpVideoThumbnailURL = __uRLConverter.fromString(_tmp_18);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
            }
            final HexColor _tmpImageColor;
            _tmpImageColor = __hexColorConverter.fromString(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            final ImageSource _tmpImageSource;
            _tmpImageSource = __imageSourceConverter.from(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            final ImagePosition _tmpImagePosition;
            _tmpImagePosition = __imagePositionConverter.from(_tmp_21);
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfImageURL);
            }
            final Uri _tmpImageURL;
            _tmpImageURL = __uriConverter.fromString(_tmp_22);
            final Integer _tmpImageWidth;
            if (_cursor.isNull(_cursorIndexOfImageWidth)) {
              _tmpImageWidth = null;
            } else {
              _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            }
            final Integer _tmpImageHeight;
            if (_cursor.isNull(_cursorIndexOfImageHeight)) {
              _tmpImageHeight = null;
            } else {
              _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final Long _tmpImageOwnerId;
            if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
              _tmpImageOwnerId = null;
            } else {
              _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
            }
            final Long _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            }
            final Long _tmpTaskProjectId;
            if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
              _tmpTaskProjectId = null;
            } else {
              _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
            }
            final String _tmpTaskToken;
            if (_cursor.isNull(_cursorIndexOfTaskToken)) {
              _tmpTaskToken = null;
            } else {
              _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
            }
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
            }
            final URL _tmpTaskUrl;
            _tmpTaskUrl = __uRLConverter.fromString(_tmp_23);
            final String _tmpThreadResolutionStatusValue;
            if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
              _tmpThreadResolutionStatusValue = null;
            } else {
              _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
            }
            final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
            final Font _tmpFont;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp_24;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmp_24 = null;
              } else {
                _tmp_24 = _cursor.getString(_cursorIndexOfUrl);
              }
              final URL _tmpUrl;
              _tmpUrl = __uRLConverter.fromString(_tmp_24);
              _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
            } else {
              _tmpFont = null;
            }
            _result = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpBoundary,_tmpFree,_tmpFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoURL,_tmpVideoThumbnailURL,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  // Blocking read of every node in one map. It runs the same query as allWithLocalMapId, but on
  // the caller's thread and with no cancellation signal.
  @Override
  public List<NodeEntity> findAllBy(final long identifier) {
    final String _sql = "SELECT * FROM panda_node WHERE local_map_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, identifier);
    // The same guard as in findEntitiesFor: it throws when called from a coroutine context that
    // inherits a suspending transaction from another thread.
    __db.assertNotSuspendingTransaction();
    // The false argument means no copy is made, because the rows are read in a single pass.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
      final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
      final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
      final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
      final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
      final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
      final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
      final int _cursorIndexOfBoundaryFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_fill_opacity");
      final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
      final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
      final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
      final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
      final int _cursorIndexOfImageOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_owner_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfTaskProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_project_id");
      final int _cursorIndexOfTaskToken = CursorUtil.getColumnIndexOrThrow(_cursor, "task_token");
      final int _cursorIndexOfTaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "task_url");
      final int _cursorIndexOfThreadResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_resolution_status");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
      // The result is empty, never null, when the map has no nodes.
      final List<NodeEntity> _result = new ArrayList<NodeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NodeEntity _item;
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        final long _tmpLocalMapId;
        _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
        final Long _tmpLocalParentId;
        if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
          _tmpLocalParentId = null;
        } else {
          _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
        }
        final Long _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final boolean _tmpCollapsed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollapsed);
        _tmpCollapsed = _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLayout)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
        }
        final Layout _tmpLayout;
        _tmpLayout = __layoutConverter.fromInt(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
        }
        final HexColor _tmpBackgroundColor;
        _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfBorderColor)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
        }
        final HexColor _tmpBorderColor;
        _tmpBorderColor = __hexColorConverter.fromString(_tmp_3);
        final Integer _tmpBorderWidth;
        if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
          _tmpBorderWidth = null;
        } else {
          _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
        }
        final LineStyle _tmpBorderStyle;
        _tmpBorderStyle = __lineStyleConverter.from(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
        }
        final HexColor _tmpFontColor;
        _tmpFontColor = __hexColorConverter.fromString(_tmp_5);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfFontSize)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
        }
        final FontSize _tmpFontSize;
        _tmpFontSize = __fontSizeConverter.from(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFontStyle)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
        }
        final FontStyle _tmpFontStyle;
        _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFontWeight)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
        }
        final FontWeight _tmpFontWeight;
        _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfShape)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
        }
        final Shape _tmpShape;
        _tmpShape = __shapeConverter.fromInt(_tmp_9);
        final Double _tmpBoundaryFillOpacity;
        if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
          _tmpBoundaryFillOpacity = null;
        } else {
          _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
        }
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfLinePosition)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
        }
        final LinePosition _tmpLinePosition;
        _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10);
        final Integer _tmpLineWidth;
        if (_cursor.isNull(_cursorIndexOfLineWidth)) {
          _tmpLineWidth = null;
        } else {
          _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
        }
        final HexColor _tmpLineColor;
        _tmpLineColor = __hexColorConverter.fromString(_tmp_11);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfLineType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
        }
        final LineType _tmpLineType;
        _tmpLineType = __lineTypeConverter.from(_tmp_12);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfLineStyle)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
        }
        final LineStyle _tmpLineStyle;
        _tmpLineStyle = __lineStyleConverter.from(_tmp_13);
        final boolean _tmpBoundary;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
        _tmpBoundary = _tmp_14 != 0;
        final boolean _tmpFree;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpFree = _tmp_15 != 0;
        final boolean _tmpFloating;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfFloating);
        _tmpFloating = _tmp_16 != 0;
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfVideoURL)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfVideoURL);
        }
        final URL _tmpVideoURL;
        _tmpVideoURL = __uRLConverter.fromString(_tmp_17);
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnailURL)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailURL);
        }
        final URL _tmpVideoThumbnailURL;
        _tmpVideoThumbnailURL = __uRLConverter.fromString(_tmp_18);
        final String _tmpVideoTitle;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideoTitle = null;
        } else {
          _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        final Long _tmpImageId;
        if (_cursor.isNull(_cursorIndexOfImageId)) {
          _tmpImageId = null;
        } else {
          _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
        }
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfImageColor)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
        }
        final HexColor _tmpImageColor;
        _tmpImageColor = __hexColorConverter.fromString(_tmp_19);
        final Integer _tmp_20;
        if (_cursor.isNull(_cursorIndexOfImageSource)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
        }
        final ImageSource _tmpImageSource;
        _tmpImageSource = __imageSourceConverter.from(_tmp_20);
        final Integer _tmp_21;
        if (_cursor.isNull(_cursorIndexOfImagePosition)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
        }
        final ImagePosition _tmpImagePosition;
        _tmpImagePosition = __imagePositionConverter.from(_tmp_21);
        final String _tmp_22;
        if (_cursor.isNull(_cursorIndexOfImageURL)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getString(_cursorIndexOfImageURL);
        }
        final Uri _tmpImageURL;
        _tmpImageURL = __uriConverter.fromString(_tmp_22);
        final Integer _tmpImageWidth;
        if (_cursor.isNull(_cursorIndexOfImageWidth)) {
          _tmpImageWidth = null;
        } else {
          _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
        }
        final Integer _tmpImageHeight;
        if (_cursor.isNull(_cursorIndexOfImageHeight)) {
          _tmpImageHeight = null;
        } else {
          _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
        }
        final String _tmpImageIdentifier;
        if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
          _tmpImageIdentifier = null;
        } else {
          _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
        }
        final Long _tmpImageOwnerId;
        if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
          _tmpImageOwnerId = null;
        } else {
          _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final Long _tmpTaskProjectId;
        if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
          _tmpTaskProjectId = null;
        } else {
          _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
        }
        final String _tmpTaskToken;
        if (_cursor.isNull(_cursorIndexOfTaskToken)) {
          _tmpTaskToken = null;
        } else {
          _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
        }
        final String _tmp_23;
        if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
        }
        final URL _tmpTaskUrl;
        _tmpTaskUrl = __uRLConverter.fromString(_tmp_23);
        final String _tmpThreadResolutionStatusValue;
        if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
          _tmpThreadResolutionStatusValue = null;
        } else {
          _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
        }
        final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
        final Font _tmpFont;
        // The font rule is the same as in the other reads: the font is null only when font_id,
        // font_name and font_url are all NULL.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmp_24;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _cursor.getString(_cursorIndexOfUrl);
          }
          final URL _tmpUrl;
          _tmpUrl = __uRLConverter.fromString(_tmp_24);
          _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
        } else {
          _tmpFont = null;
        }
        _item = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpBoundary,_tmpFree,_tmpFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoURL,_tmpVideoThumbnailURL,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Streams one node with its attachments and comments. A new value is emitted whenever any of the
  // four tables the read touches changes.
  @Override
  public Flow<NodeEntities> observeEntitiesWithLocalIdFlow(
      final long contextId) {
    final String _sql = "SELECT * FROM panda_node WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contextId);
    // The watched tables cover the node row, the node-attachment junction, the attachments and the
    // comments. Linking an attachment or adding a comment to any node re-runs the whole read, node
    // query included.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"panda_node_attachment","panda_attachment",
        "panda_comment","panda_node"}, new Callable<NodeEntities>() {
      @Override
      public NodeEntities call() throws Exception {
        // The copy-allowing query is used because, as in findEntitiesFor, this read walks the
        // cursor twice.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
          final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
          final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
          final int _cursorIndexOfBoundaryFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_fill_opacity");
          final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfImageOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_owner_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_project_id");
          final int _cursorIndexOfTaskToken = CursorUtil.getColumnIndexOrThrow(_cursor, "task_token");
          final int _cursorIndexOfTaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "task_url");
          final int _cursorIndexOfThreadResolutionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_resolution_status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          final LongSparseArray<ArrayList<AttachmentEntity>> _collectionAttachments = new LongSparseArray<ArrayList<AttachmentEntity>>();
          final LongSparseArray<ArrayList<CommentEntity>> _collectionComments = new LongSparseArray<ArrayList<CommentEntity>>();
          // First pass: registers an empty attachment list and an empty comment list for the node
          // key before any relation is loaded.
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfLocalId);
            if (_collectionAttachments.containsKey(_tmpKey) == false) {
              _collectionAttachments.put(_tmpKey, new ArrayList<AttachmentEntity>());
            }
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfLocalId);
            if (_collectionComments.containsKey(_tmpKey_1) == false) {
              _collectionComments.put(_tmpKey_1, new ArrayList<CommentEntity>());
            }
          }
          // The rewind lets moveToFirst start the second pass after the relation queries have used
          // the database.
          _cursor.moveToPosition(-1);
          // The relation loads run outside any transaction, as separate queries on each emission.
          fetchAttachmentRelationship(_collectionAttachments);
          fetchCommentRelationship(_collectionComments);
          final NodeEntities _result;
          if (_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpLocalParentId;
            if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
              _tmpLocalParentId = null;
            } else {
              _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
            }
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollapsed);
            _tmpCollapsed = _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            final Layout _tmpLayout;
            _tmpLayout = __layoutConverter.fromInt(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final HexColor _tmpBackgroundColor;
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            final HexColor _tmpBorderColor;
            _tmpBorderColor = __hexColorConverter.fromString(_tmp_3);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            final LineStyle _tmpBorderStyle;
            _tmpBorderStyle = __lineStyleConverter.from(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
            }
            final HexColor _tmpFontColor;
            _tmpFontColor = __hexColorConverter.fromString(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontSize _tmpFontSize;
            _tmpFontSize = __fontSizeConverter.from(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            final FontStyle _tmpFontStyle;
            _tmpFontStyle = __fontStyleConverter.fromString(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            final FontWeight _tmpFontWeight;
            _tmpFontWeight = __fontWeightConverter.fromString(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
            }
            final Shape _tmpShape;
            _tmpShape = __shapeConverter.fromInt(_tmp_9);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            final LinePosition _tmpLinePosition;
            _tmpLinePosition = __linePositionConverter.fromInt(_tmp_10);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
            }
            final HexColor _tmpLineColor;
            _tmpLineColor = __hexColorConverter.fromString(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
            }
            final LineType _tmpLineType;
            _tmpLineType = __lineTypeConverter.from(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            final LineStyle _tmpLineStyle;
            _tmpLineStyle = __lineStyleConverter.from(_tmp_13);
            final boolean _tmpBoundary;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpBoundary = _tmp_14 != 0;
            final boolean _tmpFree;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpFree = _tmp_15 != 0;
            final boolean _tmpFloating;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfFloating);
            _tmpFloating = _tmp_16 != 0;
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            final URL _tmpVideoURL;
            _tmpVideoURL = __uRLConverter.fromString(_tmp_17);
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailURL)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailURL);
            }
            final URL _tmpVideoThumbnailURL;
            _tmpVideoThumbnailURL = __uRLConverter.fromString(_tmp_18);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
            }
            final HexColor _tmpImageColor;
            _tmpImageColor = __hexColorConverter.fromString(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            final ImageSource _tmpImageSource;
            _tmpImageSource = __imageSourceConverter.from(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            final ImagePosition _tmpImagePosition;
            _tmpImagePosition = __imagePositionConverter.from(_tmp_21);
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfImageURL);
            }
            final Uri _tmpImageURL;
            _tmpImageURL = __uriConverter.fromString(_tmp_22);
            final Integer _tmpImageWidth;
            if (_cursor.isNull(_cursorIndexOfImageWidth)) {
              _tmpImageWidth = null;
            } else {
              _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            }
            final Integer _tmpImageHeight;
            if (_cursor.isNull(_cursorIndexOfImageHeight)) {
              _tmpImageHeight = null;
            } else {
              _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final Long _tmpImageOwnerId;
            if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
              _tmpImageOwnerId = null;
            } else {
              _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
            }
            final Long _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            }
            final Long _tmpTaskProjectId;
            if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
              _tmpTaskProjectId = null;
            } else {
              _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
            }
            final String _tmpTaskToken;
            if (_cursor.isNull(_cursorIndexOfTaskToken)) {
              _tmpTaskToken = null;
            } else {
              _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
            }
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
            }
            final URL _tmpTaskUrl;
            _tmpTaskUrl = __uRLConverter.fromString(_tmp_23);
            final String _tmpThreadResolutionStatusValue;
            if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
              _tmpThreadResolutionStatusValue = null;
            } else {
              _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
            }
            final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
            final Font _tmpFont;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp_24;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmp_24 = null;
              } else {
                _tmp_24 = _cursor.getString(_cursorIndexOfUrl);
              }
              final URL _tmpUrl;
              _tmpUrl = __uRLConverter.fromString(_tmp_24);
              _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
            } else {
              _tmpFont = null;
            }
            final NodeEntity _tmpNode;
            _tmpNode = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpBoundary,_tmpFree,_tmpFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoURL,_tmpVideoThumbnailURL,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
            final ArrayList<AttachmentEntity> _tmpAttachmentsCollection;
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfLocalId);
            // The attachment list comes from the map filled by fetchAttachmentRelationship, keyed
            // by this node's local id.
            _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_2);
            final ArrayList<CommentEntity> _tmpCommentsCollection;
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfLocalId);
            _tmpCommentsCollection = _collectionComments.get(_tmpKey_3);
            _result = new NodeEntities(_tmpNode,_tmpAttachmentsCollection,_tmpCommentsCollection);
          } else {
            _result = null;
          }
          // The result is null when the node row is absent, even if attachments or comments still
          // reference its id.
          return _result;
        } finally {
          // Only the cursor is closed after each emission. The bound statement stays for the next
          // run.
          _cursor.close();
        }
      }

      // The statement returns to the pool only when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills each list in _map with the attachments linked to that list's node through
  // panda_node_attachment. The map's keys are node local ids, and the lists are appended to, not
  // replaced.
  private void fetchAttachmentRelationship(@NonNull final LongSparseArray<ArrayList<AttachmentEntity>> _map) {
    // No keys means there is nothing to load. Without this check, the SQL below would end in an
    // empty IN list.
    if (_map.isEmpty()) {
      return;
    }
    // Above 999 keys, RelationUtil splits the map into smaller maps and calls this method again
    // for each one. Every query built below therefore binds at most 999 parameters. For example,
    // 2500 keys become three calls, each taking the path below.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        fetchAttachmentRelationship(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction's local_node_id is selected last, as column 8, so each attachment row carries
    // the node it belongs to. An attachment linked to two requested nodes comes back once for each
    // link.
    _stringBuilder.append("SELECT `panda_attachment`.`local_id` AS `local_id`,`panda_attachment`.`local_map_id` AS `local_map_id`,`panda_attachment`.`remote_id` AS `remote_id`,`panda_attachment`.`name` AS `name`,`panda_attachment`.`type` AS `type`,`panda_attachment`.`size` AS `size`,`panda_attachment`.`url` AS `url`,`panda_attachment`.`owner_id` AS `owner_id`,_junction.`local_node_id` FROM `panda_node_attachment` AS _junction INNER JOIN `panda_attachment` ON (_junction.`local_attachment_id` = `panda_attachment`.`local_id`) WHERE _junction.`local_node_id` IN (");
    final int _inputSize = _map.size();
    // Adds one ? per key, separated by commas. For example, three keys give IN (?,?,?), matching
    // the three parameters acquired below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // keyAt walks LongSparseArray keys in ascending order, so parameter 1 gets the smallest id.
    // For example, keys 12 and 5 bind 5 first, then 12.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // This single-pass read asks for no cursor copy and runs outside any transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.`local_node_id`
      final int _itemKeyIndex = 8;
      // panda_attachment.`local_id`
      final int _cursorIndexOfLocalId = 0;
      // panda_attachment.`local_map_id`
      final int _cursorIndexOfLocalMapId = 1;
      // panda_attachment.`remote_id`
      final int _cursorIndexOfRemoteId = 2;
      // panda_attachment.`name`
      final int _cursorIndexOfName = 3;
      // panda_attachment.`type`
      final int _cursorIndexOfType = 4;
      // panda_attachment.`size`
      final int _cursorIndexOfSize = 5;
      // panda_attachment.`url`
      final int _cursorIndexOfURL = 6;
      // panda_attachment.`owner_id`
      final int _cursorIndexOfOwnerId = 7;
      // Column positions here are fixed by the SELECT list above rather than looked up by name.
      // Reordering that list means changing these indices too.
      while (_cursor.moveToNext()) {
        // Finds the target list using the node key stored in column 8 of this row.
        final ArrayList<AttachmentEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        // A row whose key has no list in this map is skipped instead of starting a new list.
        if (_tmpRelation != null) {
          final AttachmentEntity _item_1;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpLocalMapId;
          _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
          final Long _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Attachment.Type _tmpType;
          final String _tmp_1;
          // type is mandatory. A NULL column, or a converter result of null, throws
          // IllegalStateException and aborts the whole load, including lists already partly
          // filled.
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
          }
          final Attachment.Type _tmp_2;
          if (_tmp_1 == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = __attachmentTypeConverter.from(_tmp_1);
          }
          if (_tmp_2 == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.meisterkit.attachment.Attachment.Type', but it was NULL.");
          } else {
            _tmpType = _tmp_2;
          }
          final long _tmpSize;
          // size is read with getLong and no null test, so a NULL size reads as 0.
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          final URL _tmpUrl;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfURL)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfURL);
          }
          // The URL converter receives null for a NULL url column, and the entity keeps whatever
          // it returns.
          _tmpUrl = __uRLConverter.fromString(_tmp_3);
          final Long _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
          }
          _item_1 = new AttachmentEntity(_tmpLocalId,_tmpLocalMapId,_tmpRemoteId,_tmpName,_tmpType,_tmpSize,_tmpUrl,_tmpOwnerId);
          // Each row is appended to the list the caller registered, which is how the caller's map
          // ends up holding the results. Duplicate junction rows therefore produce duplicate
          // entries.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the throw for a missing type.
      _cursor.close();
    }
  }

  // Fills each list in _map with the comments whose local_node_id is that list's key. Comments are
  // read straight from panda_comment, with no junction table involved.
  private void fetchCommentRelationship(@NonNull final LongSparseArray<ArrayList<CommentEntity>> _map) {
    // An empty map returns at once, leaving no query to run.
    if (_map.isEmpty()) {
      return;
    }
    // The same splitting as for attachments is used when more than 999 node keys are passed in.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        fetchCommentRelationship(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are selected in a fixed order that matches the constant indices below. local_node_id
    // serves both as the lookup key and as a field of the comment.
    _stringBuilder.append("SELECT `local_id`,`local_node_id`,`remote_id`,`created_at`,`updated_at`,`text`,`user_id` FROM `panda_comment` WHERE `local_node_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement gets exactly one parameter slot per key, filled below in ascending key order.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A single pass with no copy, outside any transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // `local_node_id`
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_node_id");
      // `local_id`
      final int _cursorIndexOfLocalId = 0;
      // `local_node_id`
      final int _cursorIndexOfLocalNodeId = 1;
      // `remote_id`
      final int _cursorIndexOfRemoteId = 2;
      // `created_at`
      final int _cursorIndexOfCreatedAt = 3;
      // `updated_at`
      final int _cursorIndexOfUpdatedAt = 4;
      // `text`
      final int _cursorIndexOfText = 5;
      // `user_id`
      final int _cursorIndexOfUserId = 6;
      // getColumnIndex returns -1 when local_node_id is not in the result. The method then returns
      // with the lists left as they were, and the finally still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        // Finds the list by this row's local_node_id. Rows whose key has no list are skipped.
        final ArrayList<CommentEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final CommentEntity _item_1;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpLocalNodeId;
          _tmpLocalNodeId = _cursor.getLong(_cursorIndexOfLocalNodeId);
          final Long _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
          }
          final Date _tmpCreated;
          final Long _tmp_1;
          // created_at must decode to a Date. A NULL column, or a null result from the converter,
          // throws IllegalStateException.
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Date _tmp_2;
          _tmp_2 = __dateConverter.fromLong(_tmp_1);
          if (_tmp_2 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
          } else {
            _tmpCreated = _tmp_2;
          }
          final Date _tmpUpdated;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          final Date _tmp_4;
          // updated_at follows the same rule as created_at: both dates are required for every
          // comment row read here.
          _tmp_4 = __dateConverter.fromLong(_tmp_3);
          if (_tmp_4 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
          } else {
            _tmpUpdated = _tmp_4;
          }
          final String _tmpText;
          // text is read with getString and no null test.
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final long _tmpUserId;
          // user_id is a primitive long, so a NULL column reads as 0.
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          _item_1 = new CommentEntity(_tmpLocalId,_tmpLocalNodeId,_tmpRemoteId,_tmpCreated,_tmpUpdated,_tmpText,_tmpUserId);
          // Comments are appended in cursor order. panda_comment is the only source, so each
          // comment appears once per matching row.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return and the throws for missing
      // dates.
      _cursor.close();
    }
  }
}
