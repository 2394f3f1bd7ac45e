/*
 * Stores NodeEntity objects as rows of the panda_node table through Room's SQLite layer and
 * rebuilds them from query rows. It also loads a node's attachments, comments and task from three
 * related tables. Writes go through three statement adapters built once in the constructor; each
 * binds the entity's fields to numbered parameters. Reads run a bound query and rebuild each
 * entity column by column. The converter fields turn enums, colors, dates and URLs into stored
 * integers or strings and back, and every method shares them. Suspending methods hand their work
 * to CoroutinesRoom, and the two observing methods return Flows.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadaro.mindmeisterkit.model.panda.FontStyle;
import com.quadaro.mindmeisterkit.model.panda.FontWeight;
import com.quadaro.mindmeisterkit.model.panda.HexColor;
import com.quadaro.mindmeisterkit.model.panda.ImagePosition;
import com.quadaro.mindmeisterkit.model.panda.ImageSource;
import com.quadaro.mindmeisterkit.model.panda.Layout;
import com.quadaro.mindmeisterkit.model.panda.LinePosition;
import com.quadaro.mindmeisterkit.model.panda.LineStyle;
import com.quadaro.mindmeisterkit.model.panda.LineType;
import com.quadaro.mindmeisterkit.model.panda.Shape;
import com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity;
import com.quadaro.mindmeisterkit.model.panda.local.AvatarEmbedded;
import com.quadaro.mindmeisterkit.model.panda.local.CommentEntity;
import com.quadaro.mindmeisterkit.model.panda.local.FontEmbedded;
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntities;
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity;
import com.quadaro.mindmeisterkit.model.panda.local.TaskEntity;
import com.quadaro.mindmeisterkit.model.panda.local.converter.DateConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.FontStyleConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.FontWeightConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.HexColorConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ImagePositionConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ImageSourceConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LayoutConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LinePositionConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineStyleConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineTypeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ShapeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.URLConverter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NodeEntityDao_Impl extends NodeEntityDao {
  // The one database that every adapter, query and transaction in this class runs against. Each
  // anonymous adapter and Callable captures it, so a DAO instance can never outlive or switch its
  // database.
  private final RoomDatabase __db;

  // Used only by insert. It writes all 49 panda_node columns in one statement, and its bind
  // routine defines which entity field lands in which column.
  private final EntityInsertionAdapter<NodeEntity> __insertionAdapterOfNodeEntity;

  // Turns the node's updatedAt into the Long stored in column 9, and turns stored longs back into
  // Dates on every read, including the created and updated times of comments. Whenever it hands
  // back null on the write side, the bind code stores SQL NULL instead of a number.
  private final DateConverter __dateConverter = new DateConverter();

  // Maps the node's layout to the integer held in the layout column and back. Both directions must
  // use the same mapping, or rows written earlier will come back as a different layout.
  private final LayoutConverter __layoutConverter = new LayoutConverter();

  // One instance serves five color columns: background, border, font, line and image color. Each
  // color is stored as a string, and a null result from the converter becomes SQL NULL.
  private final HexColorConverter __hexColorConverter = new HexColorConverter();

  // Serves two columns, border_style and line_style, so both share one integer coding. Changing
  // this converter's mapping changes how both columns are read back for every stored row.
  private final LineStyleConverter __lineStyleConverter = new LineStyleConverter();

  // Font style is stored as text rather than an integer, so the strings this converter produces
  // are what the font_style column actually holds.
  private final FontStyleConverter __fontStyleConverter = new FontStyleConverter();

  // Font weight is likewise stored as text in font_weight, and it is read back through the same
  // converter's fromString.
  private final FontWeightConverter __fontWeightConverter = new FontWeightConverter();

  // Maps the node shape to the integer in the shape column and back.
  private final ShapeConverter __shapeConverter = new ShapeConverter();

  // Maps the line position to the integer in line_position and back.
  private final LinePositionConverter __linePositionConverter = new LinePositionConverter();

  // Maps the line type to the integer in line_type through its to and from methods.
  private final LineTypeConverter __lineTypeConverter = new LineTypeConverter();

  // Maps the image source to the integer in image_source through to and from.
  private final ImageSourceConverter __imageSourceConverter = new ImageSourceConverter();

  // Maps the image position to the integer in image_position through to and from.
  private final ImagePositionConverter __imagePositionConverter = new ImagePositionConverter();

  // Turns URLs into stored strings and back. It serves image_url, video_url and font_url on nodes,
  // download_url on attachments, and both avatar columns on tasks, so a change here affects all
  // six.
  private final URLConverter __uRLConverter = new URLConverter();

  // Used only by delete. It matches rows on local_id alone.
  private final EntityDeletionOrUpdateAdapter<NodeEntity> __deletionAdapterOfNodeEntity;

  // Used only by update. It rewrites every column of the row whose local_id matches the entity.
  private final EntityDeletionOrUpdateAdapter<NodeEntity> __updateAdapterOfNodeEntity;

  // Builds the three write adapters once per DAO. Each adapter keeps its SQL text and a bind
  // routine, and Room reuses a compiled statement per adapter across calls instead of recompiling
  // the SQL. No SQL runs in this constructor.
  public NodeEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter binds parameters 1 to 49 in the same order as the column list of its SQL.
    // Any column added to the table must be added to both the list and the bind routine, at
    // matching positions.
    this.__insertionAdapterOfNodeEntity = new EntityInsertionAdapter<NodeEntity>(__db) {
      @Override
      public String createQuery() {
        // Two rules live in this SQL. nullif(?, 0) turns a local id of 0 into NULL, so when
        // local_id is the table's integer primary key, SQLite picks a new key; any other id is
        // stored as given. OR IGNORE means a row that would break a constraint is skipped without
        // an error, and the row already stored stays untouched. The column order fixes the
        // parameter numbers: local_id is 1, title is 6 and font_url is 49.
        return "INSERT OR IGNORE INTO `panda_node` (`local_id`,`local_map_id`,`local_parent_id`,`remote_id`,`remote_parent_id`,`title`,`rank`,`is_collapsed`,`updated_at`,`layout`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`boundary_fill_opacity`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`image_color`,`image_source`,`image_position`,`is_boundary`,`is_free`,`is_floating`,`offset_x`,`offset_y`,`x`,`y`,`icon`,`note`,`number_of_comments`,`number_of_attachments`,`has_task`,`image_id`,`image_url`,`image_width`,`image_height`,`video_url`,`video_title`,`font_id`,`font_name`,`font_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeEntity value) {
        // The id is bound unchanged, and the SQL's nullif decides its fate. An entity with localId
        // 0 is treated as new, while one with localId 42 either becomes row 42 or, if 42 is taken,
        // is ignored.
        stmt.bindLong(1, value.getLocalId());
        // The map id is primitive, so every inserted node names a map; there is no null case here.
        stmt.bindLong(2, value.getLocalMapId());
        // A null parent id is stored as SQL NULL, not as 0. Such rows can never match the
        // local_parent_id = ? test in findChildrenWithLocalId, because NULL never equals a bound
        // number.
        if (value.getLocalParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLocalParentId());
        }
        // Remote ids are optional. Their absence is stored as SQL NULL rather than a sentinel
        // number, and reads turn it back into a null Long.
        if (value.getRemoteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRemoteId());
        }
        // The remote parent id follows the same rule: NULL when absent, otherwise the long value
        // as given.
        if (value.getRemoteParentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRemoteParentId());
        }
        // A null title is kept as NULL, so an empty string and a missing title stay distinct after
        // a round trip.
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        // Rank is a primitive and is always written. findChildrenWithLocalId sorts siblings by
        // this column, so its value decides the order of children on read.
        stmt.bindLong(7, value.getRank());
        final int _tmp;
        // Booleans are stored as 1 or 0. Reads treat any non-zero value as true, so a stored 2
        // would also come back as collapsed.
        _tmp = value.isCollapsed() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final Long _tmp_1;
        // A date goes through the converter before binding. Whenever the converter yields null,
        // column 9 gets NULL, and reading it back feeds null into fromLong.
        _tmp_1 = __dateConverter.dateToLong(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Integer _tmp_2;
        // The converter result is an Integer, so a null layout, or one the converter maps to null,
        // stays NULL in the column.
        _tmp_2 = __layoutConverter.layoutToInt(value.getLayout());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final String _tmp_3;
        // Columns 11, 12, 15, 23 and 26 all use this same color-to-string step with the same null
        // rule, and only the source field differs.
        _tmp_3 = __hexColorConverter.hexColorToString(value.getBackgroundColor());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __hexColorConverter.hexColorToString(value.getBorderColor());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        // Border width is nullable, and a missing width is stored as NULL rather than 0. Reads
        // therefore still tell an unset width apart from a width of zero.
        if (value.getBorderWidth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getBorderWidth());
        }
        final Integer _tmp_5;
        // Border style goes through the line style converter, the same one used for parameter 25.
        // Both columns hold values from one integer coding.
        _tmp_5 = __lineStyleConverter.to(value.getBorderStyle());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __hexColorConverter.hexColorToString(value.getFontColor());
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_6);
        }
        // Font size is nullable like border width. NULL stays distinct from 0 after a round trip.
        if (value.getFontSize() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getFontSize());
        }
        final String _tmp_7;
        // Font style and font weight, parameters 17 and 18, are the only enum-like fields stored
        // as strings. The converters' string forms are what ends up in the table.
        _tmp_7 = __fontStyleConverter.fontStyleToString(value.getFontStyle());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __fontWeightConverter.fontWeightToString(value.getFontWeight());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_8);
        }
        final Integer _tmp_9;
        // The shape converter returns an Integer, and a null result becomes NULL in column 19.
        _tmp_9 = __shapeConverter.shapeToInt(value.getShape());
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_9);
        }
        // Opacity is the only floating-point column, so it is bound with bindDouble, and reads use
        // getDouble to match.
        if (value.getBoundaryFillOpacity() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getBoundaryFillOpacity());
        }
        final Integer _tmp_10;
        // Line position, parameter 21, maps to an integer. Line width, parameter 22, is a plain
        // nullable number with no converter.
        _tmp_10 = __linePositionConverter.linePositionToInt(value.getLinePosition());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        if (value.getLineWidth() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getLineWidth());
        }
        final String _tmp_11;
        // Line color uses the shared color converter, so its stored form matches the other four
        // color columns.
        _tmp_11 = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp_11 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_11);
        }
        final Integer _tmp_12;
        // Line type uses its own converter, while line style, the next parameter, reuses the
        // border style converter.
        _tmp_12 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_12 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_12);
        }
        final Integer _tmp_13;
        // Parameter 25 shares the converter used for parameter 14. A row whose border and line
        // styles are equal stores the same integer in both columns.
        _tmp_13 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_13 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_13);
        }
        final String _tmp_14;
        // Image color, image source and image position, parameters 26 to 28, each keep their own
        // null handling. One of them can be NULL while the others are set.
        _tmp_14 = __hexColorConverter.hexColorToString(value.getImageColor());
        if (_tmp_14 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_14);
        }
        final Integer _tmp_15;
        _tmp_15 = __imageSourceConverter.to(value.getImageSource());
        if (_tmp_15 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_15);
        }
        final Integer _tmp_16;
        _tmp_16 = __imagePositionConverter.to(value.getImagePosition());
        if (_tmp_16 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_16);
        }
        final int _tmp_17;
        // The three layout flags take parameters 29 to 31 as 1 or 0. None of them can be NULL,
        // since they come from primitive booleans.
        _tmp_17 = value.isBoundary() ? 1 : 0;
        stmt.bindLong(29, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.isFree() ? 1 : 0;
        stmt.bindLong(30, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.isFloating() ? 1 : 0;
        stmt.bindLong(31, _tmp_19);
        // offset_x and offset_y are plain ints and are always written, while x and y are nullable.
        // Code that reads node positions must handle a null x or y, but never a null offset.
        stmt.bindLong(32, value.getOffsetX());
        stmt.bindLong(33, value.getOffsetY());
        if (value.getX() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getX());
        }
        if (value.getY() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getY());
        }
        // Icon and note, parameters 36 and 37, are free text kept unchanged. A null becomes NULL,
        // and an empty string stays an empty string.
        if (value.getIcon() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getIcon());
        }
        if (value.getNote() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getNote());
        }
        // The comment and attachment counts are primitive and always written. They are stored on
        // the node itself, separately from the comment and attachment rows loaded by the relation
        // fetchers.
        stmt.bindLong(38, value.getNumberOfComments());
        stmt.bindLong(39, value.getNumberOfAttachments());
        final int _tmp_20;
        // The task flag is written as 1 or 0 like the other booleans. Nothing in this method
        // checks it against the panda_task table.
        _tmp_20 = value.getHasTask() ? 1 : 0;
        stmt.bindLong(40, _tmp_20);
        // Image id, URL, width and height, parameters 41 to 44, are each nullable on their own. A
        // row may hold an image URL with no width, for example.
        if (value.getImageId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getImageId());
        }
        final String _tmp_21;
        // The image URL is turned into a string by the URL converter, and a null result leaves
        // image_url NULL.
        _tmp_21 = __uRLConverter.urlToString(value.getImageURL());
        if (_tmp_21 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_21);
        }
        if (value.getImageWidth() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getImageWidth());
        }
        if (value.getImageHeight() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getImageHeight());
        }
        final String _tmp_22;
        // The video URL uses the same URL converter as the image URL, and the video title beside
        // it is stored as plain text.
        _tmp_22 = __uRLConverter.urlToString(value.getVideoURL());
        if (_tmp_22 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_22);
        }
        if (value.getVideoTitle() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getVideoTitle());
        }
        // The embedded font spreads over three columns, 47 to 49. The font object, not each of its
        // fields, decides whether anything but NULL is written there.
        final FontEmbedded _tmpFont = value.getFont();
        if (_tmpFont != null) {
          // When a font is present, its id is always bound, because it is primitive. Only the name
          // and URL can be NULL inside a present font.
          stmt.bindLong(47, _tmpFont.getId());
          if (_tmpFont.getName() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpFont.getName());
          }
          final String _tmp_23;
          // The font URL uses the shared URL converter. Example: a font with id 5, a null name and
          // a null URL is stored as 5, NULL, NULL and read back as a font with id 5.
          _tmp_23 = __uRLConverter.urlToString(_tmpFont.getUrl());
          if (_tmp_23 == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmp_23);
          }
        } else {
          // A null font becomes three NULLs. The read side rebuilds a font only when at least one
          // of these columns is non-null, so a null font round-trips as null.
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
      }
    };
    // The delete adapter needs nothing but the key. Every other field of the entity passed to
    // delete is ignored.
    this.__deletionAdapterOfNodeEntity = new EntityDeletionOrUpdateAdapter<NodeEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on local_id only. Rows in other tables that point at this node
        // are not touched by this statement.
        return "DELETE FROM `panda_node` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeEntity value) {
        // Example: deleting an entity with localId 7 removes row 7 whatever its title or map. An
        // entity still holding 0 matches only a stored row whose key is 0.
        stmt.bindLong(1, value.getLocalId());
      }
    };
    // The update adapter binds the same 49 values as insert, in the same order, plus a 50th for
    // the WHERE clause. The two bind routines must be kept in step whenever a column changes.
    this.__updateAdapterOfNodeEntity = new EntityDeletionOrUpdateAdapter<NodeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation end this statement with an exception, instead of
        // skipping the row as the insert's OR IGNORE does. The SET list includes local_id itself,
        // but the value written is the same key used in WHERE, so the key never changes.
        return "UPDATE OR ABORT `panda_node` SET `local_id` = ?,`local_map_id` = ?,`local_parent_id` = ?,`remote_id` = ?,`remote_parent_id` = ?,`title` = ?,`rank` = ?,`is_collapsed` = ?,`updated_at` = ?,`layout` = ?,`background_color` = ?,`border_color` = ?,`border_width` = ?,`border_style` = ?,`font_color` = ?,`font_size` = ?,`font_style` = ?,`font_weight` = ?,`shape` = ?,`boundary_fill_opacity` = ?,`line_position` = ?,`line_width` = ?,`line_color` = ?,`line_type` = ?,`line_style` = ?,`image_color` = ?,`image_source` = ?,`image_position` = ?,`is_boundary` = ?,`is_free` = ?,`is_floating` = ?,`offset_x` = ?,`offset_y` = ?,`x` = ?,`y` = ?,`icon` = ?,`note` = ?,`number_of_comments` = ?,`number_of_attachments` = ?,`has_task` = ?,`image_id` = ?,`image_url` = ?,`image_width` = ?,`image_height` = ?,`video_url` = ?,`video_title` = ?,`font_id` = ?,`font_name` = ?,`font_url` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeEntity value) {
        // Unlike the insert SQL, this statement has no nullif, so an id of 0 is written and
        // matched as 0.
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
        if (value.getRemoteParentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRemoteParentId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        // Rank is rewritten on every update. Moving a node among its siblings is just a new rank
        // value passed through here.
        stmt.bindLong(7, value.getRank());
        final int _tmp;
        _tmp = value.isCollapsed() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final Long _tmp_1;
        _tmp_1 = __dateConverter.dateToLong(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = __layoutConverter.layoutToInt(value.getLayout());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __hexColorConverter.hexColorToString(value.getBackgroundColor());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __hexColorConverter.hexColorToString(value.getBorderColor());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        if (value.getBorderWidth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getBorderWidth());
        }
        final Integer _tmp_5;
        // Border style uses the shared line style converter here too. A mapping change would
        // otherwise make insert and update store different integers for the same style.
        _tmp_5 = __lineStyleConverter.to(value.getBorderStyle());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __hexColorConverter.hexColorToString(value.getFontColor());
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_6);
        }
        if (value.getFontSize() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getFontSize());
        }
        final String _tmp_7;
        _tmp_7 = __fontStyleConverter.fontStyleToString(value.getFontStyle());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __fontWeightConverter.fontWeightToString(value.getFontWeight());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_8);
        }
        final Integer _tmp_9;
        _tmp_9 = __shapeConverter.shapeToInt(value.getShape());
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_9);
        }
        if (value.getBoundaryFillOpacity() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getBoundaryFillOpacity());
        }
        final Integer _tmp_10;
        _tmp_10 = __linePositionConverter.linePositionToInt(value.getLinePosition());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        if (value.getLineWidth() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getLineWidth());
        }
        final String _tmp_11;
        _tmp_11 = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp_11 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_11);
        }
        final Integer _tmp_12;
        _tmp_12 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_12 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_12);
        }
        final Integer _tmp_13;
        _tmp_13 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_13 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_13);
        }
        final String _tmp_14;
        _tmp_14 = __hexColorConverter.hexColorToString(value.getImageColor());
        if (_tmp_14 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_14);
        }
        final Integer _tmp_15;
        _tmp_15 = __imageSourceConverter.to(value.getImageSource());
        if (_tmp_15 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_15);
        }
        final Integer _tmp_16;
        _tmp_16 = __imagePositionConverter.to(value.getImagePosition());
        if (_tmp_16 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_16);
        }
        final int _tmp_17;
        _tmp_17 = value.isBoundary() ? 1 : 0;
        stmt.bindLong(29, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.isFree() ? 1 : 0;
        stmt.bindLong(30, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.isFloating() ? 1 : 0;
        stmt.bindLong(31, _tmp_19);
        // Offsets are rewritten unconditionally, while the nullable x and y below can be cleared
        // to NULL by an entity whose x or y is null.
        stmt.bindLong(32, value.getOffsetX());
        stmt.bindLong(33, value.getOffsetY());
        if (value.getX() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getX());
        }
        if (value.getY() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getY());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getIcon());
        }
        if (value.getNote() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getNote());
        }
        stmt.bindLong(38, value.getNumberOfComments());
        stmt.bindLong(39, value.getNumberOfAttachments());
        final int _tmp_20;
        _tmp_20 = value.getHasTask() ? 1 : 0;
        stmt.bindLong(40, _tmp_20);
        if (value.getImageId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getImageId());
        }
        final String _tmp_21;
        _tmp_21 = __uRLConverter.urlToString(value.getImageURL());
        if (_tmp_21 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_21);
        }
        if (value.getImageWidth() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getImageWidth());
        }
        if (value.getImageHeight() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getImageHeight());
        }
        final String _tmp_22;
        _tmp_22 = __uRLConverter.urlToString(value.getVideoURL());
        if (_tmp_22 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_22);
        }
        if (value.getVideoTitle() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getVideoTitle());
        }
        // The font is handled as in insert. Setting the entity's font to null on update clears all
        // three font columns.
        final FontEmbedded _tmpFont = value.getFont();
        if (_tmpFont != null) {
          stmt.bindLong(47, _tmpFont.getId());
          if (_tmpFont.getName() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpFont.getName());
          }
          final String _tmp_23;
          _tmp_23 = __uRLConverter.urlToString(_tmpFont.getUrl());
          if (_tmp_23 == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmp_23);
          }
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
        // Parameter 50 fills the WHERE clause with the same localId bound at 1. An entity whose id
        // matches no row changes nothing, and the adapter reports zero rows.
        stmt.bindLong(50, value.getLocalId());
      }
    };
  }

  // Runs on Room's query executor through CoroutinesRoom.execute with the transaction flag set,
  // and resumes the caller with the row id. Under OR IGNORE, an insert that changes nothing makes
  // Android's executeInsert return -1, so callers must treat -1 as "row not written".
  @Override
  protected Object insert(final NodeEntity entity, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The explicit begin and end wrap one statement. setTransactionSuccessful is reached only
        // when the insert returns normally, so any exception makes endTransaction roll back.
        __db.beginTransaction();
        try {
          // With a local id of 0, the returned value is the key SQLite assigned. With an explicit
          // id, it is that id when the row was written.
          long _result = __insertionAdapterOfNodeEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction runs in finally so the transaction is always closed, even when the
          // insert throws. A skipped end would leave the database locked for other writers.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Deletes the row with the entity's local id inside its own transaction and resumes the caller
  // with Unit. The count of deleted rows is not passed on.
  @Override
  public Object delete(final NodeEntity entity, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is dropped here. Deleting a row that
          // no longer exists finishes without any error.
          __deletionAdapterOfNodeEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Resumes the caller with the number of rows changed. 0 means no row had that local id; that is
  // not an error, so callers that care must check it.
  @Override
  protected Object update(final NodeEntity entity, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // An OR ABORT constraint failure throws out of handle before setTransactionSuccessful,
          // so the transaction is rolled back and the exception reaches the caller.
          int _total = __updateAdapterOfNodeEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Runs the inherited insertOrUpdate body inside one Room transaction through withTransaction. If
  // that body throws, every write it made rolls back together. The returned list is whatever the
  // inherited body produces.
  @Override
  public Object insertOrUpdate(final List<? extends NodeEntity> entities,
      final Continuation<? super List<? extends NodeEntity>> p1) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<? extends NodeEntity>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<? extends NodeEntity>> __cont) {
        // NodeEntityDao_Impl.super selects the inherited body explicitly. Calling insertOrUpdate
        // without it would dispatch back to this override and recurse without end. If the
        // inherited body calls insert or update, their own begin and end pairs nest inside this
        // transaction.
        return NodeEntityDao_Impl.super.insertOrUpdate(entities, __cont);
      }
    }, p1);
  }

  // Loads every node of one map as a list. The list is empty, never null, when the map has no
  // nodes.
  @Override
  public Object allWithLocalMapId(final long localMapId,
      final Continuation<? super List<NodeEntity>> p1) {
    // There is no ORDER BY, so the order of the returned nodes is whatever SQLite yields. Callers
    // needing sibling order should sort by rank or use findChildrenWithLocalId.
    final String _sql = "SELECT * FROM panda_node WHERE local_map_id = ?";
    // The query object comes from Room's pool with room for one argument. It goes back to the pool
    // in the finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localMapId);
    // The signal is handed to CoroutinesRoom.execute, which cancels the running query when the
    // calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is opened. This is a single read, so one SELECT already
    // sees a consistent state of the table.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NodeEntity>>() {
      @Override
      public List<NodeEntity> call() throws Exception {
        // DBUtil.query runs the statement and returns a cursor over the matching rows. The cursor
        // is closed in finally whether or not building the entities succeeds.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once per query, before the row loop, so SELECT * works
          // whatever order the table's columns have. A missing column throws at once, before any
          // row is read.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfIsCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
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
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_x");
          final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_y");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_comments");
          final int _cursorIndexOfNumberOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_attachments");
          final int _cursorIndexOfHasTask = CursorUtil.getColumnIndexOrThrow(_cursor, "has_task");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfFontId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          // The list is sized from the row count up front. With zero rows, the loop never runs and
          // an empty list is returned.
          final List<NodeEntity> _result = new ArrayList<NodeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NodeEntity _item;
            final long _tmpLocalId;
            // Local id and map id are read as primitives with no null check. These columns are
            // expected to be non-null in every row.
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpLocalParentId;
            // Each nullable column is tested with isNull before its value is read. Cursor getters
            // give a number for NULL, which would otherwise turn an absent parent into a
            // real-looking id.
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
            final Long _tmpRemoteParentId;
            if (_cursor.isNull(_cursorIndexOfRemoteParentId)) {
              _tmpRemoteParentId = null;
            } else {
              _tmpRemoteParentId = _cursor.getLong(_cursorIndexOfRemoteParentId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpRank;
            // Rank is read with getInt, matching the int the constructor takes, even though the
            // writers bind it with bindLong.
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpIsCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCollapsed);
            // The stored integer becomes a boolean by comparing with 0. Example: 1 gives true, 0
            // gives false, and any other non-zero value also gives true.
            _tmpIsCollapsed = _tmp != 0;
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt_1;
            // Dates take two steps: the raw column becomes a nullable Long, then the converter
            // turns that Long into a Date. A NULL column passes null into fromLong.
            _tmpUpdatedAt_1 = __dateConverter.fromLong(_tmpUpdatedAt);
            final Layout _tmpLayout;
            final Integer _tmpLayout_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmpLayout_1 = null;
            } else {
              _tmpLayout_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            // Every converted column follows this shape: a nullable raw value read first, then the
            // converter. The converters therefore always see null for NULL columns and never a
            // default 0.
            _tmpLayout = __layoutConverter.fromInt(_tmpLayout_1);
            final HexColor _tmpBackgroundColor;
            final String _tmpBackgroundColor_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor_1 = null;
            } else {
              _tmpBackgroundColor_1 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmpBackgroundColor_1);
            final HexColor _tmpBorderColor;
            final String _tmpBorderColor_1;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmpBorderColor_1 = null;
            } else {
              _tmpBorderColor_1 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            _tmpBorderColor = __hexColorConverter.fromString(_tmpBorderColor_1);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final LineStyle _tmpBorderStyle;
            final Integer _tmpBorderStyle_1;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmpBorderStyle_1 = null;
            } else {
              _tmpBorderStyle_1 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            // Border style is decoded with the line style converter, mirroring the write side.
            _tmpBorderStyle = __lineStyleConverter.from(_tmpBorderStyle_1);
            final HexColor _tmpFontColor;
            final String _tmpFontColor_1;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmpFontColor_1 = null;
            } else {
              _tmpFontColor_1 = _cursor.getString(_cursorIndexOfFontColor);
            }
            _tmpFontColor = __hexColorConverter.fromString(_tmpFontColor_1);
            final Integer _tmpFontSize;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmpFontSize = null;
            } else {
              _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontStyle _tmpFontStyle;
            final String _tmpFontStyle_1;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmpFontStyle_1 = null;
            } else {
              _tmpFontStyle_1 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            _tmpFontStyle = __fontStyleConverter.fromString(_tmpFontStyle_1);
            final FontWeight _tmpFontWeight;
            final String _tmpFontWeight_1;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmpFontWeight_1 = null;
            } else {
              _tmpFontWeight_1 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            _tmpFontWeight = __fontWeightConverter.fromString(_tmpFontWeight_1);
            final Shape _tmpShape;
            final Integer _tmpShape_1;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmpShape_1 = null;
            } else {
              _tmpShape_1 = _cursor.getInt(_cursorIndexOfShape);
            }
            _tmpShape = __shapeConverter.fromInt(_tmpShape_1);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              // Opacity comes back through getDouble, the counterpart of the bindDouble used when
              // writing.
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final LinePosition _tmpLinePosition;
            final Integer _tmpLinePosition_1;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmpLinePosition_1 = null;
            } else {
              _tmpLinePosition_1 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            _tmpLinePosition = __linePositionConverter.fromInt(_tmpLinePosition_1);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final HexColor _tmpLineColor;
            final String _tmpLineColor_1;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmpLineColor_1 = null;
            } else {
              _tmpLineColor_1 = _cursor.getString(_cursorIndexOfLineColor);
            }
            _tmpLineColor = __hexColorConverter.fromString(_tmpLineColor_1);
            final LineType _tmpLineType;
            final Integer _tmpLineType_1;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmpLineType_1 = null;
            } else {
              _tmpLineType_1 = _cursor.getInt(_cursorIndexOfLineType);
            }
            _tmpLineType = __lineTypeConverter.from(_tmpLineType_1);
            final LineStyle _tmpLineStyle;
            final Integer _tmpLineStyle_1;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmpLineStyle_1 = null;
            } else {
              _tmpLineStyle_1 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            _tmpLineStyle = __lineStyleConverter.from(_tmpLineStyle_1);
            final HexColor _tmpImageColor;
            final String _tmpImageColor_1;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmpImageColor_1 = null;
            } else {
              _tmpImageColor_1 = _cursor.getString(_cursorIndexOfImageColor);
            }
            _tmpImageColor = __hexColorConverter.fromString(_tmpImageColor_1);
            final ImageSource _tmpImageSource;
            final Integer _tmpImageSource_1;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmpImageSource_1 = null;
            } else {
              _tmpImageSource_1 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            _tmpImageSource = __imageSourceConverter.from(_tmpImageSource_1);
            final ImagePosition _tmpImagePosition;
            final Integer _tmpImagePosition_1;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmpImagePosition_1 = null;
            } else {
              _tmpImagePosition_1 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            _tmpImagePosition = __imagePositionConverter.from(_tmpImagePosition_1);
            final boolean _tmpIsBoundary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpIsBoundary = _tmp_1 != 0;
            final boolean _tmpIsFree;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpIsFree = _tmp_2 != 0;
            final boolean _tmpIsFloating;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
            _tmpIsFloating = _tmp_3 != 0;
            final int _tmpOffsetX;
            // Offsets are read without null checks, matching the writers, which always store them.
            _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
            final int _tmpOffsetY;
            _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
            final Integer _tmpX;
            if (_cursor.isNull(_cursorIndexOfX)) {
              _tmpX = null;
            } else {
              _tmpX = _cursor.getInt(_cursorIndexOfX);
            }
            final Integer _tmpY;
            if (_cursor.isNull(_cursorIndexOfY)) {
              _tmpY = null;
            } else {
              _tmpY = _cursor.getInt(_cursorIndexOfY);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final int _tmpNumberOfComments;
            _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
            final int _tmpNumberOfAttachments;
            _tmpNumberOfAttachments = _cursor.getInt(_cursorIndexOfNumberOfAttachments);
            final boolean _tmpHasTask;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasTask);
            _tmpHasTask = _tmp_4 != 0;
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final URL _tmpImageURL;
            final String _tmpImageURL_1;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmpImageURL_1 = null;
            } else {
              _tmpImageURL_1 = _cursor.getString(_cursorIndexOfImageURL);
            }
            _tmpImageURL = __uRLConverter.fromString(_tmpImageURL_1);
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
            final URL _tmpVideoURL;
            final String _tmpVideoURL_1;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmpVideoURL_1 = null;
            } else {
              _tmpVideoURL_1 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            _tmpVideoURL = __uRLConverter.fromString(_tmpVideoURL_1);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final FontEmbedded _tmpFont;
            // A font is built unless all three font columns are NULL. Example: id NULL, name "A",
            // URL NULL still produces a font, with its id taken from getLong on a NULL column.
            final boolean _cursorIndexOfFontIdIsNull = _cursor.isNull(_cursorIndexOfFontId);
            final boolean _cursorIndexOfFontNameIsNull = _cursor.isNull(_cursorIndexOfFontName);
            final boolean _cursorIndexOfFontUrlIsNull = _cursor.isNull(_cursorIndexOfFontUrl);
            if (_cursorIndexOfFontIdIsNull && _cursorIndexOfFontNameIsNull && _cursorIndexOfFontUrlIsNull) {
              _tmpFont = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfFontId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfFontName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfFontName);
              }
              final URL _tmpUrl;
              final String _tmpUrl_1;
              if (_cursor.isNull(_cursorIndexOfFontUrl)) {
                _tmpUrl_1 = null;
              } else {
                _tmpUrl_1 = _cursor.getString(_cursorIndexOfFontUrl);
              }
              _tmpUrl = __uRLConverter.fromString(_tmpUrl_1);
              _tmpFont = new FontEmbedded(_tmpId,_tmpName,_tmpUrl);
            }
            // The constructor's argument order is not the column order. The font is passed
            // fifteenth, right after border style, although its columns come last in the table, so
            // any change to NodeEntity's constructor must be mirrored in every such call.
            _item = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpRemoteParentId,_tmpTitle,_tmpRank,_tmpIsCollapsed,_tmpUpdatedAt_1,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpIsBoundary,_tmpIsFree,_tmpIsFloating,_tmpOffsetX,_tmpOffsetY,_tmpX,_tmpY,_tmpIcon,_tmpNote,_tmpNumberOfComments,_tmpNumberOfAttachments,_tmpHasTask,_tmpImageId,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpVideoURL,_tmpVideoTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to the pool. After release the
          // statement can be handed to other queries, so nothing here may touch it afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Looks up one node by its local id and resumes the caller with it, or with null when no row has
  // that id.
  @Override
  public Object findWithLocalId(final long localId, final Continuation<? super NodeEntity> p1) {
    final String _sql = "SELECT * FROM panda_node WHERE local_id = ?";
    // The SQL string is the same as the one used by the two observing methods, but each call
    // acquires and releases its own pooled statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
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
          final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfIsCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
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
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_x");
          final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_y");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_comments");
          final int _cursorIndexOfNumberOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_attachments");
          final int _cursorIndexOfHasTask = CursorUtil.getColumnIndexOrThrow(_cursor, "has_task");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfFontId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          final NodeEntity _result;
          // Only the first row is read, through moveToFirst; an empty result falls through to
          // null. No further rows are examined.
          if(_cursor.moveToFirst()) {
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
            final Long _tmpRemoteParentId;
            if (_cursor.isNull(_cursorIndexOfRemoteParentId)) {
              _tmpRemoteParentId = null;
            } else {
              _tmpRemoteParentId = _cursor.getLong(_cursorIndexOfRemoteParentId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpIsCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCollapsed);
            _tmpIsCollapsed = _tmp != 0;
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt_1;
            // updatedAt is decoded the same way as in the list queries, so a NULL stored date
            // yields whatever fromLong returns for null.
            _tmpUpdatedAt_1 = __dateConverter.fromLong(_tmpUpdatedAt);
            final Layout _tmpLayout;
            final Integer _tmpLayout_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmpLayout_1 = null;
            } else {
              _tmpLayout_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            _tmpLayout = __layoutConverter.fromInt(_tmpLayout_1);
            final HexColor _tmpBackgroundColor;
            final String _tmpBackgroundColor_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor_1 = null;
            } else {
              _tmpBackgroundColor_1 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmpBackgroundColor_1);
            final HexColor _tmpBorderColor;
            final String _tmpBorderColor_1;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmpBorderColor_1 = null;
            } else {
              _tmpBorderColor_1 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            _tmpBorderColor = __hexColorConverter.fromString(_tmpBorderColor_1);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final LineStyle _tmpBorderStyle;
            final Integer _tmpBorderStyle_1;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmpBorderStyle_1 = null;
            } else {
              _tmpBorderStyle_1 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            _tmpBorderStyle = __lineStyleConverter.from(_tmpBorderStyle_1);
            final HexColor _tmpFontColor;
            final String _tmpFontColor_1;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmpFontColor_1 = null;
            } else {
              _tmpFontColor_1 = _cursor.getString(_cursorIndexOfFontColor);
            }
            _tmpFontColor = __hexColorConverter.fromString(_tmpFontColor_1);
            final Integer _tmpFontSize;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmpFontSize = null;
            } else {
              _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontStyle _tmpFontStyle;
            final String _tmpFontStyle_1;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmpFontStyle_1 = null;
            } else {
              _tmpFontStyle_1 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            _tmpFontStyle = __fontStyleConverter.fromString(_tmpFontStyle_1);
            final FontWeight _tmpFontWeight;
            final String _tmpFontWeight_1;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmpFontWeight_1 = null;
            } else {
              _tmpFontWeight_1 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            _tmpFontWeight = __fontWeightConverter.fromString(_tmpFontWeight_1);
            final Shape _tmpShape;
            final Integer _tmpShape_1;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmpShape_1 = null;
            } else {
              _tmpShape_1 = _cursor.getInt(_cursorIndexOfShape);
            }
            _tmpShape = __shapeConverter.fromInt(_tmpShape_1);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final LinePosition _tmpLinePosition;
            final Integer _tmpLinePosition_1;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmpLinePosition_1 = null;
            } else {
              _tmpLinePosition_1 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            _tmpLinePosition = __linePositionConverter.fromInt(_tmpLinePosition_1);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final HexColor _tmpLineColor;
            final String _tmpLineColor_1;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmpLineColor_1 = null;
            } else {
              _tmpLineColor_1 = _cursor.getString(_cursorIndexOfLineColor);
            }
            _tmpLineColor = __hexColorConverter.fromString(_tmpLineColor_1);
            final LineType _tmpLineType;
            final Integer _tmpLineType_1;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmpLineType_1 = null;
            } else {
              _tmpLineType_1 = _cursor.getInt(_cursorIndexOfLineType);
            }
            _tmpLineType = __lineTypeConverter.from(_tmpLineType_1);
            final LineStyle _tmpLineStyle;
            final Integer _tmpLineStyle_1;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmpLineStyle_1 = null;
            } else {
              _tmpLineStyle_1 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            _tmpLineStyle = __lineStyleConverter.from(_tmpLineStyle_1);
            final HexColor _tmpImageColor;
            final String _tmpImageColor_1;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmpImageColor_1 = null;
            } else {
              _tmpImageColor_1 = _cursor.getString(_cursorIndexOfImageColor);
            }
            _tmpImageColor = __hexColorConverter.fromString(_tmpImageColor_1);
            final ImageSource _tmpImageSource;
            final Integer _tmpImageSource_1;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmpImageSource_1 = null;
            } else {
              _tmpImageSource_1 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            _tmpImageSource = __imageSourceConverter.from(_tmpImageSource_1);
            final ImagePosition _tmpImagePosition;
            final Integer _tmpImagePosition_1;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmpImagePosition_1 = null;
            } else {
              _tmpImagePosition_1 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            _tmpImagePosition = __imagePositionConverter.from(_tmpImagePosition_1);
            final boolean _tmpIsBoundary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpIsBoundary = _tmp_1 != 0;
            final boolean _tmpIsFree;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpIsFree = _tmp_2 != 0;
            final boolean _tmpIsFloating;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
            _tmpIsFloating = _tmp_3 != 0;
            final int _tmpOffsetX;
            _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
            final int _tmpOffsetY;
            _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
            final Integer _tmpX;
            if (_cursor.isNull(_cursorIndexOfX)) {
              _tmpX = null;
            } else {
              _tmpX = _cursor.getInt(_cursorIndexOfX);
            }
            final Integer _tmpY;
            if (_cursor.isNull(_cursorIndexOfY)) {
              _tmpY = null;
            } else {
              _tmpY = _cursor.getInt(_cursorIndexOfY);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final int _tmpNumberOfComments;
            _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
            final int _tmpNumberOfAttachments;
            _tmpNumberOfAttachments = _cursor.getInt(_cursorIndexOfNumberOfAttachments);
            final boolean _tmpHasTask;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasTask);
            _tmpHasTask = _tmp_4 != 0;
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final URL _tmpImageURL;
            final String _tmpImageURL_1;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmpImageURL_1 = null;
            } else {
              _tmpImageURL_1 = _cursor.getString(_cursorIndexOfImageURL);
            }
            _tmpImageURL = __uRLConverter.fromString(_tmpImageURL_1);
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
            final URL _tmpVideoURL;
            final String _tmpVideoURL_1;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmpVideoURL_1 = null;
            } else {
              _tmpVideoURL_1 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            _tmpVideoURL = __uRLConverter.fromString(_tmpVideoURL_1);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final FontEmbedded _tmpFont;
            final boolean _cursorIndexOfFontIdIsNull = _cursor.isNull(_cursorIndexOfFontId);
            final boolean _cursorIndexOfFontNameIsNull = _cursor.isNull(_cursorIndexOfFontName);
            final boolean _cursorIndexOfFontUrlIsNull = _cursor.isNull(_cursorIndexOfFontUrl);
            if (_cursorIndexOfFontIdIsNull && _cursorIndexOfFontNameIsNull && _cursorIndexOfFontUrlIsNull) {
              _tmpFont = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfFontId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfFontName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfFontName);
              }
              final URL _tmpUrl;
              final String _tmpUrl_1;
              if (_cursor.isNull(_cursorIndexOfFontUrl)) {
                _tmpUrl_1 = null;
              } else {
                _tmpUrl_1 = _cursor.getString(_cursorIndexOfFontUrl);
              }
              _tmpUrl = __uRLConverter.fromString(_tmpUrl_1);
              _tmpFont = new FontEmbedded(_tmpId,_tmpName,_tmpUrl);
            }
            // The result is built from the same column set as the list queries. A schema change
            // must be reflected in all four readers that construct a NodeEntity.
            _result = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpRemoteParentId,_tmpTitle,_tmpRank,_tmpIsCollapsed,_tmpUpdatedAt_1,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpIsBoundary,_tmpIsFree,_tmpIsFloating,_tmpOffsetX,_tmpOffsetY,_tmpX,_tmpY,_tmpIcon,_tmpNote,_tmpNumberOfComments,_tmpNumberOfAttachments,_tmpHasTask,_tmpImageId,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpVideoURL,_tmpVideoTitle);
          } else {
            // A missing row is a normal outcome here and gives null, not an exception. Callers
            // must handle a null node.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Loads the direct children of one node, sorted by rank. Grandchildren are not included; walking
  // the tree means calling this again for each child.
  @Override
  public Object findChildrenWithLocalId(final long localParentId,
      final Continuation<? super List<NodeEntity>> p1) {
    // ORDER BY rank sorts ascending. Siblings with equal ranks have no defined order between them.
    // A parent id that no row uses gives an empty list.
    final String _sql = "SELECT * FROM panda_node WHERE local_parent_id = ? ORDER BY rank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parent is bound as a long. Rows whose local_parent_id is NULL can never match, so nodes
    // without a parent are never returned as anyone's children.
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
          final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfIsCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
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
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_x");
          final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_y");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_comments");
          final int _cursorIndexOfNumberOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_attachments");
          final int _cursorIndexOfHasTask = CursorUtil.getColumnIndexOrThrow(_cursor, "has_task");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfFontId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          // The list keeps the cursor's order, which is the rank order set by the SQL. Example:
          // children ranked 3, 1 and 2 come back as the rows ranked 1, 2, 3.
          final List<NodeEntity> _result = new ArrayList<NodeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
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
            final Long _tmpRemoteParentId;
            if (_cursor.isNull(_cursorIndexOfRemoteParentId)) {
              _tmpRemoteParentId = null;
            } else {
              _tmpRemoteParentId = _cursor.getLong(_cursorIndexOfRemoteParentId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpRank;
            // Each child's own rank is read into the entity, so callers can see the sort key that
            // ordered the list.
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpIsCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCollapsed);
            _tmpIsCollapsed = _tmp != 0;
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt_1;
            _tmpUpdatedAt_1 = __dateConverter.fromLong(_tmpUpdatedAt);
            final Layout _tmpLayout;
            final Integer _tmpLayout_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmpLayout_1 = null;
            } else {
              _tmpLayout_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            _tmpLayout = __layoutConverter.fromInt(_tmpLayout_1);
            final HexColor _tmpBackgroundColor;
            final String _tmpBackgroundColor_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor_1 = null;
            } else {
              _tmpBackgroundColor_1 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmpBackgroundColor_1);
            final HexColor _tmpBorderColor;
            final String _tmpBorderColor_1;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmpBorderColor_1 = null;
            } else {
              _tmpBorderColor_1 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            _tmpBorderColor = __hexColorConverter.fromString(_tmpBorderColor_1);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final LineStyle _tmpBorderStyle;
            final Integer _tmpBorderStyle_1;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmpBorderStyle_1 = null;
            } else {
              _tmpBorderStyle_1 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            _tmpBorderStyle = __lineStyleConverter.from(_tmpBorderStyle_1);
            final HexColor _tmpFontColor;
            final String _tmpFontColor_1;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmpFontColor_1 = null;
            } else {
              _tmpFontColor_1 = _cursor.getString(_cursorIndexOfFontColor);
            }
            _tmpFontColor = __hexColorConverter.fromString(_tmpFontColor_1);
            final Integer _tmpFontSize;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmpFontSize = null;
            } else {
              _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontStyle _tmpFontStyle;
            final String _tmpFontStyle_1;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmpFontStyle_1 = null;
            } else {
              _tmpFontStyle_1 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            _tmpFontStyle = __fontStyleConverter.fromString(_tmpFontStyle_1);
            final FontWeight _tmpFontWeight;
            final String _tmpFontWeight_1;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmpFontWeight_1 = null;
            } else {
              _tmpFontWeight_1 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            _tmpFontWeight = __fontWeightConverter.fromString(_tmpFontWeight_1);
            final Shape _tmpShape;
            final Integer _tmpShape_1;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmpShape_1 = null;
            } else {
              _tmpShape_1 = _cursor.getInt(_cursorIndexOfShape);
            }
            _tmpShape = __shapeConverter.fromInt(_tmpShape_1);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final LinePosition _tmpLinePosition;
            final Integer _tmpLinePosition_1;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmpLinePosition_1 = null;
            } else {
              _tmpLinePosition_1 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            _tmpLinePosition = __linePositionConverter.fromInt(_tmpLinePosition_1);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final HexColor _tmpLineColor;
            final String _tmpLineColor_1;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmpLineColor_1 = null;
            } else {
              _tmpLineColor_1 = _cursor.getString(_cursorIndexOfLineColor);
            }
            _tmpLineColor = __hexColorConverter.fromString(_tmpLineColor_1);
            final LineType _tmpLineType;
            final Integer _tmpLineType_1;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmpLineType_1 = null;
            } else {
              _tmpLineType_1 = _cursor.getInt(_cursorIndexOfLineType);
            }
            _tmpLineType = __lineTypeConverter.from(_tmpLineType_1);
            final LineStyle _tmpLineStyle;
            final Integer _tmpLineStyle_1;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmpLineStyle_1 = null;
            } else {
              _tmpLineStyle_1 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            _tmpLineStyle = __lineStyleConverter.from(_tmpLineStyle_1);
            final HexColor _tmpImageColor;
            final String _tmpImageColor_1;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmpImageColor_1 = null;
            } else {
              _tmpImageColor_1 = _cursor.getString(_cursorIndexOfImageColor);
            }
            _tmpImageColor = __hexColorConverter.fromString(_tmpImageColor_1);
            final ImageSource _tmpImageSource;
            final Integer _tmpImageSource_1;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmpImageSource_1 = null;
            } else {
              _tmpImageSource_1 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            _tmpImageSource = __imageSourceConverter.from(_tmpImageSource_1);
            final ImagePosition _tmpImagePosition;
            final Integer _tmpImagePosition_1;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmpImagePosition_1 = null;
            } else {
              _tmpImagePosition_1 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            _tmpImagePosition = __imagePositionConverter.from(_tmpImagePosition_1);
            final boolean _tmpIsBoundary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpIsBoundary = _tmp_1 != 0;
            final boolean _tmpIsFree;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpIsFree = _tmp_2 != 0;
            final boolean _tmpIsFloating;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
            _tmpIsFloating = _tmp_3 != 0;
            final int _tmpOffsetX;
            _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
            final int _tmpOffsetY;
            _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
            final Integer _tmpX;
            if (_cursor.isNull(_cursorIndexOfX)) {
              _tmpX = null;
            } else {
              _tmpX = _cursor.getInt(_cursorIndexOfX);
            }
            final Integer _tmpY;
            if (_cursor.isNull(_cursorIndexOfY)) {
              _tmpY = null;
            } else {
              _tmpY = _cursor.getInt(_cursorIndexOfY);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final int _tmpNumberOfComments;
            _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
            final int _tmpNumberOfAttachments;
            _tmpNumberOfAttachments = _cursor.getInt(_cursorIndexOfNumberOfAttachments);
            final boolean _tmpHasTask;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasTask);
            _tmpHasTask = _tmp_4 != 0;
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final URL _tmpImageURL;
            final String _tmpImageURL_1;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmpImageURL_1 = null;
            } else {
              _tmpImageURL_1 = _cursor.getString(_cursorIndexOfImageURL);
            }
            _tmpImageURL = __uRLConverter.fromString(_tmpImageURL_1);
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
            final URL _tmpVideoURL;
            final String _tmpVideoURL_1;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmpVideoURL_1 = null;
            } else {
              _tmpVideoURL_1 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            _tmpVideoURL = __uRLConverter.fromString(_tmpVideoURL_1);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final FontEmbedded _tmpFont;
            final boolean _cursorIndexOfFontIdIsNull = _cursor.isNull(_cursorIndexOfFontId);
            final boolean _cursorIndexOfFontNameIsNull = _cursor.isNull(_cursorIndexOfFontName);
            final boolean _cursorIndexOfFontUrlIsNull = _cursor.isNull(_cursorIndexOfFontUrl);
            if (_cursorIndexOfFontIdIsNull && _cursorIndexOfFontNameIsNull && _cursorIndexOfFontUrlIsNull) {
              _tmpFont = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfFontId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfFontName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfFontName);
              }
              final URL _tmpUrl;
              final String _tmpUrl_1;
              if (_cursor.isNull(_cursorIndexOfFontUrl)) {
                _tmpUrl_1 = null;
              } else {
                _tmpUrl_1 = _cursor.getString(_cursorIndexOfFontUrl);
              }
              _tmpUrl = __uRLConverter.fromString(_tmpUrl_1);
              _tmpFont = new FontEmbedded(_tmpId,_tmpName,_tmpUrl);
            }
            // Children are appended in cursor order. Sorting again is unnecessary unless ranks are
            // changed in memory.
            _item = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpRemoteParentId,_tmpTitle,_tmpRank,_tmpIsCollapsed,_tmpUpdatedAt_1,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpIsBoundary,_tmpIsFree,_tmpIsFloating,_tmpOffsetX,_tmpOffsetY,_tmpX,_tmpY,_tmpIcon,_tmpNote,_tmpNumberOfComments,_tmpNumberOfAttachments,_tmpHasTask,_tmpImageId,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpVideoURL,_tmpVideoTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Returns a Flow that emits the node with this local id together with its attachments, comments
  // and task. The query runs again each time any of the five watched tables changes, and the Flow
  // emits null while no such node exists.
  @Override
  public Flow<NodeEntities> observeEntitiesWithLocalIdFlow(final long localId) {
    final String _sql = "SELECT * FROM panda_node WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    // The table list decides when the Flow re-emits. It includes the cross-ref, attachment,
    // comment and task tables as well as panda_node, so editing a comment also refreshes this
    // node. The true flag runs each evaluation inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"panda_node_attachment_cross_ref","panda_attachment","panda_comment","panda_task","panda_node"}, new Callable<NodeEntities>() {
      @Override
      public NodeEntities call() throws Exception {
        // One transaction covers the node query and the three relation queries, so the node and
        // its related rows are read from the same state of the database.
        __db.beginTransaction();
        try {
          // Unlike the plain readers, this query passes true as the copy flag to DBUtil.query. The
          // cursor is walked twice: once to collect keys, then again to build the node.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
            final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
            final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfIsCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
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
            final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
            final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
            final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
            final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
            final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
            final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
            final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_x");
            final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_y");
            final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
            final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_comments");
            final int _cursorIndexOfNumberOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_attachments");
            final int _cursorIndexOfHasTask = CursorUtil.getColumnIndexOrThrow(_cursor, "has_task");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
            final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
            final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
            final int _cursorIndexOfFontId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
            final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
            final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
            // Three maps are keyed by node local id. The two list maps receive relation rows
            // through the list objects stored in them, while the task map has its values replaced
            // by the task fetcher.
            final LongSparseArray<ArrayList<AttachmentEntity>> _collectionattachments = new LongSparseArray<ArrayList<AttachmentEntity>>();
            final LongSparseArray<ArrayList<CommentEntity>> _collectioncomments = new LongSparseArray<ArrayList<CommentEntity>>();
            final LongSparseArray<TaskEntity> _collectiontask = new LongSparseArray<TaskEntity>();
            // The first pass only registers keys. Each matched row adds an empty attachment list,
            // an empty comment list and a null task slot under its local id.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfLocalId);
              ArrayList<AttachmentEntity> _tmpAttachmentsCollection = _collectionattachments.get(_tmpKey);
              if (_tmpAttachmentsCollection == null) {
                _tmpAttachmentsCollection = new ArrayList<AttachmentEntity>();
                _collectionattachments.put(_tmpKey, _tmpAttachmentsCollection);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfLocalId);
              ArrayList<CommentEntity> _tmpCommentsCollection = _collectioncomments.get(_tmpKey_1);
              if (_tmpCommentsCollection == null) {
                _tmpCommentsCollection = new ArrayList<CommentEntity>();
                _collectioncomments.put(_tmpKey_1, _tmpCommentsCollection);
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfLocalId);
              // The task slot starts as null. The task fetcher keeps only keys already present in
              // the map, so registering the key is what allows a task to be found.
              _collectiontask.put(_tmpKey_2, null);
            }
            // The cursor is reset to before the first row, so this pass leaves no position behind;
            // the build step that follows moves back to the first row.
            _cursor.moveToPosition(-1);
            // Fills the attachment lists through the junction table. A node with no attachment
            // rows keeps the empty list created in the first pass.
            __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterkitModelPandaLocalAttachmentEntity(_collectionattachments);
            // Fills the comment lists from panda_comment, matched on local_node_id.
            __fetchRelationshippandaCommentAscomQuadaroMindmeisterkitModelPandaLocalCommentEntity(_collectioncomments);
            // Replaces null task slots with TaskEntity objects when a task row exists for the
            // node. Nodes without one keep null.
            __fetchRelationshippandaTaskAscomQuadaroMindmeisterkitModelPandaLocalTaskEntity(_collectiontask);
            final NodeEntities _result;
            // Only the first row becomes the result. The relation maps were filled for every
            // matched row, but only the first row's entries are used.
            if(_cursor.moveToFirst()) {
              final NodeEntity _tmpNode;
              final boolean _cursorIndexOfLocalIdIsNull = _cursor.isNull(_cursorIndexOfLocalId);
              final boolean _cursorIndexOfLocalMapIdIsNull = _cursor.isNull(_cursorIndexOfLocalMapId);
              final boolean _cursorIndexOfLocalParentIdIsNull = _cursor.isNull(_cursorIndexOfLocalParentId);
              final boolean _cursorIndexOfRemoteIdIsNull = _cursor.isNull(_cursorIndexOfRemoteId);
              final boolean _cursorIndexOfRemoteParentIdIsNull = _cursor.isNull(_cursorIndexOfRemoteParentId);
              final boolean _cursorIndexOfTitleIsNull = _cursor.isNull(_cursorIndexOfTitle);
              final boolean _cursorIndexOfRankIsNull = _cursor.isNull(_cursorIndexOfRank);
              final boolean _cursorIndexOfIsCollapsedIsNull = _cursor.isNull(_cursorIndexOfIsCollapsed);
              final boolean _cursorIndexOfUpdatedAtIsNull = _cursor.isNull(_cursorIndexOfUpdatedAt);
              final boolean _cursorIndexOfLayoutIsNull = _cursor.isNull(_cursorIndexOfLayout);
              final boolean _cursorIndexOfBackgroundColorIsNull = _cursor.isNull(_cursorIndexOfBackgroundColor);
              final boolean _cursorIndexOfBorderColorIsNull = _cursor.isNull(_cursorIndexOfBorderColor);
              final boolean _cursorIndexOfBorderWidthIsNull = _cursor.isNull(_cursorIndexOfBorderWidth);
              final boolean _cursorIndexOfBorderStyleIsNull = _cursor.isNull(_cursorIndexOfBorderStyle);
              final boolean _cursorIndexOfFontColorIsNull = _cursor.isNull(_cursorIndexOfFontColor);
              final boolean _cursorIndexOfFontSizeIsNull = _cursor.isNull(_cursorIndexOfFontSize);
              final boolean _cursorIndexOfFontStyleIsNull = _cursor.isNull(_cursorIndexOfFontStyle);
              final boolean _cursorIndexOfFontWeightIsNull = _cursor.isNull(_cursorIndexOfFontWeight);
              final boolean _cursorIndexOfShapeIsNull = _cursor.isNull(_cursorIndexOfShape);
              final boolean _cursorIndexOfBoundaryFillOpacityIsNull = _cursor.isNull(_cursorIndexOfBoundaryFillOpacity);
              final boolean _cursorIndexOfLinePositionIsNull = _cursor.isNull(_cursorIndexOfLinePosition);
              final boolean _cursorIndexOfLineWidthIsNull = _cursor.isNull(_cursorIndexOfLineWidth);
              final boolean _cursorIndexOfLineColorIsNull = _cursor.isNull(_cursorIndexOfLineColor);
              final boolean _cursorIndexOfLineTypeIsNull = _cursor.isNull(_cursorIndexOfLineType);
              final boolean _cursorIndexOfLineStyleIsNull = _cursor.isNull(_cursorIndexOfLineStyle);
              final boolean _cursorIndexOfImageColorIsNull = _cursor.isNull(_cursorIndexOfImageColor);
              final boolean _cursorIndexOfImageSourceIsNull = _cursor.isNull(_cursorIndexOfImageSource);
              final boolean _cursorIndexOfImagePositionIsNull = _cursor.isNull(_cursorIndexOfImagePosition);
              final boolean _cursorIndexOfIsBoundaryIsNull = _cursor.isNull(_cursorIndexOfIsBoundary);
              final boolean _cursorIndexOfIsFreeIsNull = _cursor.isNull(_cursorIndexOfIsFree);
              final boolean _cursorIndexOfIsFloatingIsNull = _cursor.isNull(_cursorIndexOfIsFloating);
              final boolean _cursorIndexOfOffsetXIsNull = _cursor.isNull(_cursorIndexOfOffsetX);
              final boolean _cursorIndexOfOffsetYIsNull = _cursor.isNull(_cursorIndexOfOffsetY);
              final boolean _cursorIndexOfXIsNull = _cursor.isNull(_cursorIndexOfX);
              final boolean _cursorIndexOfYIsNull = _cursor.isNull(_cursorIndexOfY);
              final boolean _cursorIndexOfIconIsNull = _cursor.isNull(_cursorIndexOfIcon);
              final boolean _cursorIndexOfNoteIsNull = _cursor.isNull(_cursorIndexOfNote);
              final boolean _cursorIndexOfNumberOfCommentsIsNull = _cursor.isNull(_cursorIndexOfNumberOfComments);
              final boolean _cursorIndexOfNumberOfAttachmentsIsNull = _cursor.isNull(_cursorIndexOfNumberOfAttachments);
              final boolean _cursorIndexOfHasTaskIsNull = _cursor.isNull(_cursorIndexOfHasTask);
              final boolean _cursorIndexOfImageIdIsNull = _cursor.isNull(_cursorIndexOfImageId);
              final boolean _cursorIndexOfImageURLIsNull = _cursor.isNull(_cursorIndexOfImageURL);
              final boolean _cursorIndexOfImageWidthIsNull = _cursor.isNull(_cursorIndexOfImageWidth);
              final boolean _cursorIndexOfImageHeightIsNull = _cursor.isNull(_cursorIndexOfImageHeight);
              final boolean _cursorIndexOfVideoURLIsNull = _cursor.isNull(_cursorIndexOfVideoURL);
              final boolean _cursorIndexOfVideoTitleIsNull = _cursor.isNull(_cursorIndexOfVideoTitle);
              final boolean _cursorIndexOfFontIdIsNull = _cursor.isNull(_cursorIndexOfFontId);
              final boolean _cursorIndexOfFontNameIsNull = _cursor.isNull(_cursorIndexOfFontName);
              final boolean _cursorIndexOfFontUrlIsNull = _cursor.isNull(_cursorIndexOfFontUrl);
              // A row matched by local_id = ? carries a non-null local_id equal to the argument.
              // For any row that reaches this check, its first test is therefore false and a
              // NodeEntity is built.
              if (_cursorIndexOfLocalIdIsNull && _cursorIndexOfLocalMapIdIsNull && _cursorIndexOfLocalParentIdIsNull && _cursorIndexOfRemoteIdIsNull && _cursorIndexOfRemoteParentIdIsNull && _cursorIndexOfTitleIsNull && _cursorIndexOfRankIsNull && _cursorIndexOfIsCollapsedIsNull && _cursorIndexOfUpdatedAtIsNull && _cursorIndexOfLayoutIsNull && _cursorIndexOfBackgroundColorIsNull && _cursorIndexOfBorderColorIsNull && _cursorIndexOfBorderWidthIsNull && _cursorIndexOfBorderStyleIsNull && _cursorIndexOfFontColorIsNull && _cursorIndexOfFontSizeIsNull && _cursorIndexOfFontStyleIsNull && _cursorIndexOfFontWeightIsNull && _cursorIndexOfShapeIsNull && _cursorIndexOfBoundaryFillOpacityIsNull && _cursorIndexOfLinePositionIsNull && _cursorIndexOfLineWidthIsNull && _cursorIndexOfLineColorIsNull && _cursorIndexOfLineTypeIsNull && _cursorIndexOfLineStyleIsNull && _cursorIndexOfImageColorIsNull && _cursorIndexOfImageSourceIsNull && _cursorIndexOfImagePositionIsNull && _cursorIndexOfIsBoundaryIsNull && _cursorIndexOfIsFreeIsNull && _cursorIndexOfIsFloatingIsNull && _cursorIndexOfOffsetXIsNull && _cursorIndexOfOffsetYIsNull && _cursorIndexOfXIsNull && _cursorIndexOfYIsNull && _cursorIndexOfIconIsNull && _cursorIndexOfNoteIsNull && _cursorIndexOfNumberOfCommentsIsNull && _cursorIndexOfNumberOfAttachmentsIsNull && _cursorIndexOfHasTaskIsNull && _cursorIndexOfImageIdIsNull && _cursorIndexOfImageURLIsNull && _cursorIndexOfImageWidthIsNull && _cursorIndexOfImageHeightIsNull && _cursorIndexOfVideoURLIsNull && _cursorIndexOfVideoTitleIsNull && _cursorIndexOfFontIdIsNull && _cursorIndexOfFontNameIsNull && _cursorIndexOfFontUrlIsNull) {
                _tmpNode = null;
              } else {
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
                final Long _tmpRemoteParentId;
                if (_cursor.isNull(_cursorIndexOfRemoteParentId)) {
                  _tmpRemoteParentId = null;
                } else {
                  _tmpRemoteParentId = _cursor.getLong(_cursorIndexOfRemoteParentId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                final boolean _tmpIsCollapsed;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCollapsed);
                _tmpIsCollapsed = _tmp != 0;
                final Long _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmpUpdatedAt = null;
                } else {
                  _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                final Date _tmpUpdatedAt_1;
                _tmpUpdatedAt_1 = __dateConverter.fromLong(_tmpUpdatedAt);
                final Layout _tmpLayout;
                final Integer _tmpLayout_1;
                if (_cursor.isNull(_cursorIndexOfLayout)) {
                  _tmpLayout_1 = null;
                } else {
                  _tmpLayout_1 = _cursor.getInt(_cursorIndexOfLayout);
                }
                _tmpLayout = __layoutConverter.fromInt(_tmpLayout_1);
                final HexColor _tmpBackgroundColor;
                final String _tmpBackgroundColor_1;
                if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                  _tmpBackgroundColor_1 = null;
                } else {
                  _tmpBackgroundColor_1 = _cursor.getString(_cursorIndexOfBackgroundColor);
                }
                _tmpBackgroundColor = __hexColorConverter.fromString(_tmpBackgroundColor_1);
                final HexColor _tmpBorderColor;
                final String _tmpBorderColor_1;
                if (_cursor.isNull(_cursorIndexOfBorderColor)) {
                  _tmpBorderColor_1 = null;
                } else {
                  _tmpBorderColor_1 = _cursor.getString(_cursorIndexOfBorderColor);
                }
                _tmpBorderColor = __hexColorConverter.fromString(_tmpBorderColor_1);
                final Integer _tmpBorderWidth;
                if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
                  _tmpBorderWidth = null;
                } else {
                  _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
                }
                final LineStyle _tmpBorderStyle;
                final Integer _tmpBorderStyle_1;
                if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
                  _tmpBorderStyle_1 = null;
                } else {
                  _tmpBorderStyle_1 = _cursor.getInt(_cursorIndexOfBorderStyle);
                }
                _tmpBorderStyle = __lineStyleConverter.from(_tmpBorderStyle_1);
                final HexColor _tmpFontColor;
                final String _tmpFontColor_1;
                if (_cursor.isNull(_cursorIndexOfFontColor)) {
                  _tmpFontColor_1 = null;
                } else {
                  _tmpFontColor_1 = _cursor.getString(_cursorIndexOfFontColor);
                }
                _tmpFontColor = __hexColorConverter.fromString(_tmpFontColor_1);
                final Integer _tmpFontSize;
                if (_cursor.isNull(_cursorIndexOfFontSize)) {
                  _tmpFontSize = null;
                } else {
                  _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
                }
                final FontStyle _tmpFontStyle;
                final String _tmpFontStyle_1;
                if (_cursor.isNull(_cursorIndexOfFontStyle)) {
                  _tmpFontStyle_1 = null;
                } else {
                  _tmpFontStyle_1 = _cursor.getString(_cursorIndexOfFontStyle);
                }
                _tmpFontStyle = __fontStyleConverter.fromString(_tmpFontStyle_1);
                final FontWeight _tmpFontWeight;
                final String _tmpFontWeight_1;
                if (_cursor.isNull(_cursorIndexOfFontWeight)) {
                  _tmpFontWeight_1 = null;
                } else {
                  _tmpFontWeight_1 = _cursor.getString(_cursorIndexOfFontWeight);
                }
                _tmpFontWeight = __fontWeightConverter.fromString(_tmpFontWeight_1);
                final Shape _tmpShape;
                final Integer _tmpShape_1;
                if (_cursor.isNull(_cursorIndexOfShape)) {
                  _tmpShape_1 = null;
                } else {
                  _tmpShape_1 = _cursor.getInt(_cursorIndexOfShape);
                }
                _tmpShape = __shapeConverter.fromInt(_tmpShape_1);
                final Double _tmpBoundaryFillOpacity;
                if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
                  _tmpBoundaryFillOpacity = null;
                } else {
                  _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
                }
                final LinePosition _tmpLinePosition;
                final Integer _tmpLinePosition_1;
                if (_cursor.isNull(_cursorIndexOfLinePosition)) {
                  _tmpLinePosition_1 = null;
                } else {
                  _tmpLinePosition_1 = _cursor.getInt(_cursorIndexOfLinePosition);
                }
                _tmpLinePosition = __linePositionConverter.fromInt(_tmpLinePosition_1);
                final Integer _tmpLineWidth;
                if (_cursor.isNull(_cursorIndexOfLineWidth)) {
                  _tmpLineWidth = null;
                } else {
                  _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
                }
                final HexColor _tmpLineColor;
                final String _tmpLineColor_1;
                if (_cursor.isNull(_cursorIndexOfLineColor)) {
                  _tmpLineColor_1 = null;
                } else {
                  _tmpLineColor_1 = _cursor.getString(_cursorIndexOfLineColor);
                }
                _tmpLineColor = __hexColorConverter.fromString(_tmpLineColor_1);
                final LineType _tmpLineType;
                final Integer _tmpLineType_1;
                if (_cursor.isNull(_cursorIndexOfLineType)) {
                  _tmpLineType_1 = null;
                } else {
                  _tmpLineType_1 = _cursor.getInt(_cursorIndexOfLineType);
                }
                _tmpLineType = __lineTypeConverter.from(_tmpLineType_1);
                final LineStyle _tmpLineStyle;
                final Integer _tmpLineStyle_1;
                if (_cursor.isNull(_cursorIndexOfLineStyle)) {
                  _tmpLineStyle_1 = null;
                } else {
                  _tmpLineStyle_1 = _cursor.getInt(_cursorIndexOfLineStyle);
                }
                _tmpLineStyle = __lineStyleConverter.from(_tmpLineStyle_1);
                final HexColor _tmpImageColor;
                final String _tmpImageColor_1;
                if (_cursor.isNull(_cursorIndexOfImageColor)) {
                  _tmpImageColor_1 = null;
                } else {
                  _tmpImageColor_1 = _cursor.getString(_cursorIndexOfImageColor);
                }
                _tmpImageColor = __hexColorConverter.fromString(_tmpImageColor_1);
                final ImageSource _tmpImageSource;
                final Integer _tmpImageSource_1;
                if (_cursor.isNull(_cursorIndexOfImageSource)) {
                  _tmpImageSource_1 = null;
                } else {
                  _tmpImageSource_1 = _cursor.getInt(_cursorIndexOfImageSource);
                }
                _tmpImageSource = __imageSourceConverter.from(_tmpImageSource_1);
                final ImagePosition _tmpImagePosition;
                final Integer _tmpImagePosition_1;
                if (_cursor.isNull(_cursorIndexOfImagePosition)) {
                  _tmpImagePosition_1 = null;
                } else {
                  _tmpImagePosition_1 = _cursor.getInt(_cursorIndexOfImagePosition);
                }
                _tmpImagePosition = __imagePositionConverter.from(_tmpImagePosition_1);
                final boolean _tmpIsBoundary;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoundary);
                _tmpIsBoundary = _tmp_1 != 0;
                final boolean _tmpIsFree;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
                _tmpIsFree = _tmp_2 != 0;
                final boolean _tmpIsFloating;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
                _tmpIsFloating = _tmp_3 != 0;
                final int _tmpOffsetX;
                _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
                final int _tmpOffsetY;
                _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
                final Integer _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                  _tmpX = null;
                } else {
                  _tmpX = _cursor.getInt(_cursorIndexOfX);
                }
                final Integer _tmpY;
                if (_cursor.isNull(_cursorIndexOfY)) {
                  _tmpY = null;
                } else {
                  _tmpY = _cursor.getInt(_cursorIndexOfY);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                  _tmpIcon = null;
                } else {
                  _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                  _tmpNote = null;
                } else {
                  _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final int _tmpNumberOfComments;
                _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
                final int _tmpNumberOfAttachments;
                _tmpNumberOfAttachments = _cursor.getInt(_cursorIndexOfNumberOfAttachments);
                final boolean _tmpHasTask;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfHasTask);
                _tmpHasTask = _tmp_4 != 0;
                final Long _tmpImageId;
                if (_cursor.isNull(_cursorIndexOfImageId)) {
                  _tmpImageId = null;
                } else {
                  _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                }
                final URL _tmpImageURL;
                final String _tmpImageURL_1;
                if (_cursor.isNull(_cursorIndexOfImageURL)) {
                  _tmpImageURL_1 = null;
                } else {
                  _tmpImageURL_1 = _cursor.getString(_cursorIndexOfImageURL);
                }
                _tmpImageURL = __uRLConverter.fromString(_tmpImageURL_1);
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
                final URL _tmpVideoURL;
                final String _tmpVideoURL_1;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                  _tmpVideoURL_1 = null;
                } else {
                  _tmpVideoURL_1 = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _tmpVideoURL = __uRLConverter.fromString(_tmpVideoURL_1);
                final String _tmpVideoTitle;
                if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
                  _tmpVideoTitle = null;
                } else {
                  _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
                }
                final FontEmbedded _tmpFont;
                final boolean _cursorIndexOfFontIdIsNull_1 = _cursor.isNull(_cursorIndexOfFontId);
                final boolean _cursorIndexOfFontNameIsNull_1 = _cursor.isNull(_cursorIndexOfFontName);
                final boolean _cursorIndexOfFontUrlIsNull_1 = _cursor.isNull(_cursorIndexOfFontUrl);
                // The font rule here is the same as in the plain readers: a font exists unless all
                // three font columns are NULL.
                if (_cursorIndexOfFontIdIsNull_1 && _cursorIndexOfFontNameIsNull_1 && _cursorIndexOfFontUrlIsNull_1) {
                  _tmpFont = null;
                } else {
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfFontId);
                  final String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfFontName)) {
                    _tmpName = null;
                  } else {
                    _tmpName = _cursor.getString(_cursorIndexOfFontName);
                  }
                  final URL _tmpUrl;
                  final String _tmpUrl_1;
                  if (_cursor.isNull(_cursorIndexOfFontUrl)) {
                    _tmpUrl_1 = null;
                  } else {
                    _tmpUrl_1 = _cursor.getString(_cursorIndexOfFontUrl);
                  }
                  _tmpUrl = __uRLConverter.fromString(_tmpUrl_1);
                  _tmpFont = new FontEmbedded(_tmpId,_tmpName,_tmpUrl);
                }
                _tmpNode = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpRemoteParentId,_tmpTitle,_tmpRank,_tmpIsCollapsed,_tmpUpdatedAt_1,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpIsBoundary,_tmpIsFree,_tmpIsFloating,_tmpOffsetX,_tmpOffsetY,_tmpX,_tmpY,_tmpIcon,_tmpNote,_tmpNumberOfComments,_tmpNumberOfAttachments,_tmpHasTask,_tmpImageId,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpVideoURL,_tmpVideoTitle);
              }
              // The attachment list is looked up by the same local id used as its key. The
              // empty-list fallback keeps the result free of null lists.
              final ArrayList<AttachmentEntity> _tmpAttachmentsCollection_1 = _collectionattachments.get(_cursor.getLong(_cursorIndexOfLocalId));
              final List<AttachmentEntity> _tmpAttachments;
              if (_tmpAttachmentsCollection_1 != null) {
                _tmpAttachments = _tmpAttachmentsCollection_1;
              } else {
                _tmpAttachments = new ArrayList<AttachmentEntity>();
              }
              // Comments follow the same pattern. A node without comments gets an empty list,
              // never null.
              final ArrayList<CommentEntity> _tmpCommentsCollection_1 = _collectioncomments.get(_cursor.getLong(_cursorIndexOfLocalId));
              final List<CommentEntity> _tmpComments;
              if (_tmpCommentsCollection_1 != null) {
                _tmpComments = _tmpCommentsCollection_1;
              } else {
                _tmpComments = new ArrayList<CommentEntity>();
              }
              final TaskEntity _tmpTaskEntity;
              // The task is taken as stored and may be null. NodeEntities receives null whenever
              // no task row matched the node.
              _tmpTaskEntity = _collectiontask.get(_cursor.getLong(_cursorIndexOfLocalId));
              // The node and its three relations are joined into one value. Each emission of the
              // Flow is a fresh NodeEntities with fresh lists.
              _result = new NodeEntities(_tmpNode,_tmpAttachments,_tmpComments,_tmpTaskEntity);
            } else {
              // With no matching row, the Flow emits null. When the node is later inserted, a
              // change to panda_node triggers a new emission with the full value.
              _result = null;
            }
            // The transaction is marked successful only after the result is fully built. A failure
            // in any relation query ends it unmarked, and the exception goes to the Flow's
            // collector.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement outlives each single run, because the Flow reruns this Callable on
      // every table change. It is released only when the Callable object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow of the bare node with this local id, with no related rows. It emits null while
  // the row is missing.
  @Override
  public Flow<NodeEntity> observeWithLocalId(final long localId) {
    final String _sql = "SELECT * FROM panda_node WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    // Only panda_node is watched and no transaction is used. Changes to comments, attachments or
    // tasks do not cause a new emission here.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"panda_node"}, new Callable<NodeEntity>() {
      @Override
      public NodeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfLocalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_parent_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfIsCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collapsed");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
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
          final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "image_source");
          final int _cursorIndexOfImagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "image_position");
          final int _cursorIndexOfIsBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boundary");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_x");
          final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_y");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_comments");
          final int _cursorIndexOfNumberOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_attachments");
          final int _cursorIndexOfHasTask = CursorUtil.getColumnIndexOrThrow(_cursor, "has_task");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfFontId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
          final NodeEntity _result;
          // The single row is decoded the same way as in findWithLocalId. The difference is only
          // that the result is re-emitted on each change.
          if(_cursor.moveToFirst()) {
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
            final Long _tmpRemoteParentId;
            if (_cursor.isNull(_cursorIndexOfRemoteParentId)) {
              _tmpRemoteParentId = null;
            } else {
              _tmpRemoteParentId = _cursor.getLong(_cursorIndexOfRemoteParentId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final boolean _tmpIsCollapsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCollapsed);
            _tmpIsCollapsed = _tmp != 0;
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt_1;
            _tmpUpdatedAt_1 = __dateConverter.fromLong(_tmpUpdatedAt);
            final Layout _tmpLayout;
            final Integer _tmpLayout_1;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmpLayout_1 = null;
            } else {
              _tmpLayout_1 = _cursor.getInt(_cursorIndexOfLayout);
            }
            _tmpLayout = __layoutConverter.fromInt(_tmpLayout_1);
            final HexColor _tmpBackgroundColor;
            final String _tmpBackgroundColor_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor_1 = null;
            } else {
              _tmpBackgroundColor_1 = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            _tmpBackgroundColor = __hexColorConverter.fromString(_tmpBackgroundColor_1);
            final HexColor _tmpBorderColor;
            final String _tmpBorderColor_1;
            if (_cursor.isNull(_cursorIndexOfBorderColor)) {
              _tmpBorderColor_1 = null;
            } else {
              _tmpBorderColor_1 = _cursor.getString(_cursorIndexOfBorderColor);
            }
            _tmpBorderColor = __hexColorConverter.fromString(_tmpBorderColor_1);
            final Integer _tmpBorderWidth;
            if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
              _tmpBorderWidth = null;
            } else {
              _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
            }
            final LineStyle _tmpBorderStyle;
            final Integer _tmpBorderStyle_1;
            if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
              _tmpBorderStyle_1 = null;
            } else {
              _tmpBorderStyle_1 = _cursor.getInt(_cursorIndexOfBorderStyle);
            }
            _tmpBorderStyle = __lineStyleConverter.from(_tmpBorderStyle_1);
            final HexColor _tmpFontColor;
            final String _tmpFontColor_1;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmpFontColor_1 = null;
            } else {
              _tmpFontColor_1 = _cursor.getString(_cursorIndexOfFontColor);
            }
            _tmpFontColor = __hexColorConverter.fromString(_tmpFontColor_1);
            final Integer _tmpFontSize;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmpFontSize = null;
            } else {
              _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
            }
            final FontStyle _tmpFontStyle;
            final String _tmpFontStyle_1;
            if (_cursor.isNull(_cursorIndexOfFontStyle)) {
              _tmpFontStyle_1 = null;
            } else {
              _tmpFontStyle_1 = _cursor.getString(_cursorIndexOfFontStyle);
            }
            _tmpFontStyle = __fontStyleConverter.fromString(_tmpFontStyle_1);
            final FontWeight _tmpFontWeight;
            final String _tmpFontWeight_1;
            if (_cursor.isNull(_cursorIndexOfFontWeight)) {
              _tmpFontWeight_1 = null;
            } else {
              _tmpFontWeight_1 = _cursor.getString(_cursorIndexOfFontWeight);
            }
            _tmpFontWeight = __fontWeightConverter.fromString(_tmpFontWeight_1);
            final Shape _tmpShape;
            final Integer _tmpShape_1;
            if (_cursor.isNull(_cursorIndexOfShape)) {
              _tmpShape_1 = null;
            } else {
              _tmpShape_1 = _cursor.getInt(_cursorIndexOfShape);
            }
            _tmpShape = __shapeConverter.fromInt(_tmpShape_1);
            final Double _tmpBoundaryFillOpacity;
            if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
              _tmpBoundaryFillOpacity = null;
            } else {
              _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
            }
            final LinePosition _tmpLinePosition;
            final Integer _tmpLinePosition_1;
            if (_cursor.isNull(_cursorIndexOfLinePosition)) {
              _tmpLinePosition_1 = null;
            } else {
              _tmpLinePosition_1 = _cursor.getInt(_cursorIndexOfLinePosition);
            }
            _tmpLinePosition = __linePositionConverter.fromInt(_tmpLinePosition_1);
            final Integer _tmpLineWidth;
            if (_cursor.isNull(_cursorIndexOfLineWidth)) {
              _tmpLineWidth = null;
            } else {
              _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            }
            final HexColor _tmpLineColor;
            final String _tmpLineColor_1;
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _tmpLineColor_1 = null;
            } else {
              _tmpLineColor_1 = _cursor.getString(_cursorIndexOfLineColor);
            }
            _tmpLineColor = __hexColorConverter.fromString(_tmpLineColor_1);
            final LineType _tmpLineType;
            final Integer _tmpLineType_1;
            if (_cursor.isNull(_cursorIndexOfLineType)) {
              _tmpLineType_1 = null;
            } else {
              _tmpLineType_1 = _cursor.getInt(_cursorIndexOfLineType);
            }
            _tmpLineType = __lineTypeConverter.from(_tmpLineType_1);
            final LineStyle _tmpLineStyle;
            final Integer _tmpLineStyle_1;
            if (_cursor.isNull(_cursorIndexOfLineStyle)) {
              _tmpLineStyle_1 = null;
            } else {
              _tmpLineStyle_1 = _cursor.getInt(_cursorIndexOfLineStyle);
            }
            _tmpLineStyle = __lineStyleConverter.from(_tmpLineStyle_1);
            final HexColor _tmpImageColor;
            final String _tmpImageColor_1;
            if (_cursor.isNull(_cursorIndexOfImageColor)) {
              _tmpImageColor_1 = null;
            } else {
              _tmpImageColor_1 = _cursor.getString(_cursorIndexOfImageColor);
            }
            _tmpImageColor = __hexColorConverter.fromString(_tmpImageColor_1);
            final ImageSource _tmpImageSource;
            final Integer _tmpImageSource_1;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmpImageSource_1 = null;
            } else {
              _tmpImageSource_1 = _cursor.getInt(_cursorIndexOfImageSource);
            }
            _tmpImageSource = __imageSourceConverter.from(_tmpImageSource_1);
            final ImagePosition _tmpImagePosition;
            final Integer _tmpImagePosition_1;
            if (_cursor.isNull(_cursorIndexOfImagePosition)) {
              _tmpImagePosition_1 = null;
            } else {
              _tmpImagePosition_1 = _cursor.getInt(_cursorIndexOfImagePosition);
            }
            _tmpImagePosition = __imagePositionConverter.from(_tmpImagePosition_1);
            final boolean _tmpIsBoundary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoundary);
            _tmpIsBoundary = _tmp_1 != 0;
            final boolean _tmpIsFree;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpIsFree = _tmp_2 != 0;
            final boolean _tmpIsFloating;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
            _tmpIsFloating = _tmp_3 != 0;
            final int _tmpOffsetX;
            _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
            final int _tmpOffsetY;
            _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
            final Integer _tmpX;
            if (_cursor.isNull(_cursorIndexOfX)) {
              _tmpX = null;
            } else {
              _tmpX = _cursor.getInt(_cursorIndexOfX);
            }
            final Integer _tmpY;
            if (_cursor.isNull(_cursorIndexOfY)) {
              _tmpY = null;
            } else {
              _tmpY = _cursor.getInt(_cursorIndexOfY);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final int _tmpNumberOfComments;
            _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
            final int _tmpNumberOfAttachments;
            _tmpNumberOfAttachments = _cursor.getInt(_cursorIndexOfNumberOfAttachments);
            final boolean _tmpHasTask;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasTask);
            _tmpHasTask = _tmp_4 != 0;
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final URL _tmpImageURL;
            final String _tmpImageURL_1;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmpImageURL_1 = null;
            } else {
              _tmpImageURL_1 = _cursor.getString(_cursorIndexOfImageURL);
            }
            _tmpImageURL = __uRLConverter.fromString(_tmpImageURL_1);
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
            final URL _tmpVideoURL;
            final String _tmpVideoURL_1;
            if (_cursor.isNull(_cursorIndexOfVideoURL)) {
              _tmpVideoURL_1 = null;
            } else {
              _tmpVideoURL_1 = _cursor.getString(_cursorIndexOfVideoURL);
            }
            _tmpVideoURL = __uRLConverter.fromString(_tmpVideoURL_1);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            final FontEmbedded _tmpFont;
            final boolean _cursorIndexOfFontIdIsNull = _cursor.isNull(_cursorIndexOfFontId);
            final boolean _cursorIndexOfFontNameIsNull = _cursor.isNull(_cursorIndexOfFontName);
            final boolean _cursorIndexOfFontUrlIsNull = _cursor.isNull(_cursorIndexOfFontUrl);
            if (_cursorIndexOfFontIdIsNull && _cursorIndexOfFontNameIsNull && _cursorIndexOfFontUrlIsNull) {
              _tmpFont = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfFontId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfFontName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfFontName);
              }
              final URL _tmpUrl;
              final String _tmpUrl_1;
              if (_cursor.isNull(_cursorIndexOfFontUrl)) {
                _tmpUrl_1 = null;
              } else {
                _tmpUrl_1 = _cursor.getString(_cursorIndexOfFontUrl);
              }
              _tmpUrl = __uRLConverter.fromString(_tmpUrl_1);
              _tmpFont = new FontEmbedded(_tmpId,_tmpName,_tmpUrl);
            }
            _result = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpRemoteParentId,_tmpTitle,_tmpRank,_tmpIsCollapsed,_tmpUpdatedAt_1,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpIsBoundary,_tmpIsFree,_tmpIsFloating,_tmpOffsetX,_tmpOffsetY,_tmpX,_tmpY,_tmpIcon,_tmpNote,_tmpNumberOfComments,_tmpNumberOfAttachments,_tmpHasTask,_tmpImageId,_tmpImageURL,_tmpImageWidth,_tmpImageHeight,_tmpVideoURL,_tmpVideoTitle);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the other Flow, the statement has to stay bound for repeated runs, so its release
      // waits for finalization of this Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills each node's attachment list by reading the cross-ref table joined to panda_attachment.
  // Results are added to the lists already stored in the map, so the caller sees them without a
  // return value.
  private void __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterkitModelPandaLocalAttachmentEntity(
      final LongSparseArray<ArrayList<AttachmentEntity>> _map) {
    // An empty map means no nodes were matched. Returning here skips building a query with an
    // empty IN list.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters per statement, so more keys than the cap are
    // split. Example: with a cap of 999 and 2,100 keys, the chunks hold 999, 999 and 102 keys.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<AttachmentEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<AttachmentEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The inner map holds the same list objects as the outer map. Rows added while the chunk
        // is processed therefore land in the caller's lists, with no copy back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // Each recursive call receives exactly the cap's number of keys or fewer. It always
          // skips this branch and runs the query directly.
          __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterkitModelPandaLocalAttachmentEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<AttachmentEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The final partial chunk is sent here. When the key count is an exact multiple of the cap,
      // _tmpIndex is 0 and nothing more runs.
      if(_tmpIndex > 0) {
        __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterkitModelPandaLocalAttachmentEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction table links node ids to attachment ids. Each attachment row comes back once for
    // every node it is linked to among the requested keys, tagged with that node's id.
    _stringBuilder.append("SELECT `panda_attachment`.`local_id` AS `local_id`,`panda_attachment`.`local_map_id` AS `local_map_id`,`panda_attachment`.`remote_id` AS `remote_id`,`panda_attachment`.`download_url` AS `download_url`,`panda_attachment`.`name` AS `name`,`panda_attachment`.`content_type` AS `content_type`,`panda_attachment`.`size` AS `size`,_junction.`local_node_id` FROM `panda_node_attachment_cross_ref` AS _junction INNER JOIN `panda_attachment` ON (_junction.`local_attachment_id` = `panda_attachment`.`local_id`) WHERE _junction.`local_node_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder is written per key, so the SQL text changes with the chunk size and is built
    // anew on each call.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count and must match the placeholders just appended, or
    // binding would go past the statement's slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order. That order does not matter for an IN list, only the
    // count does.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.local_node_id
      final int _itemKeyIndex = 7;
      // The key column is read by position, not by name, because the attachment table also has a
      // local_id of its own. Counting the SELECT list from zero, the seven attachment columns fill
      // positions 0 to 6, so the junction's local_node_id sits at 7. Reordering the SELECT list
      // means updating that position too.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The key read from the row selects the list to fill. A row whose key is not in this map
        // is skipped.
        final ArrayList<AttachmentEntity> _tmpRelation = _map.get(_tmpKey);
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
          final URL _tmpDownloadUrl;
          final String _tmpDownloadUrl_1;
          if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
            _tmpDownloadUrl_1 = null;
          } else {
            _tmpDownloadUrl_1 = _cursor.getString(_cursorIndexOfDownloadUrl);
          }
          // Download URLs are decoded with the shared URL converter, and a NULL column passes null
          // into it.
          _tmpDownloadUrl = __uRLConverter.fromString(_tmpDownloadUrl_1);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final long _tmpSize;
          // Size is primitive and read without a null check.
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          _item_1 = new AttachmentEntity(_tmpLocalId,_tmpLocalMapId,_tmpRemoteId,_tmpDownloadUrl,_tmpName,_tmpContentType,_tmpSize);
          // Adding to the shared list is the only output of this method. The caller's map now
          // holds the attachment.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each node's comment list from panda_comment rows whose local_node_id is among the map's
  // keys, using the same chunking as the attachment fetch.
  private void __fetchRelationshippandaCommentAscomQuadaroMindmeisterkitModelPandaLocalCommentEntity(
      final LongSparseArray<ArrayList<CommentEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<CommentEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<CommentEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippandaCommentAscomQuadaroMindmeisterkitModelPandaLocalCommentEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CommentEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippandaCommentAscomQuadaroMindmeisterkitModelPandaLocalCommentEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // There is no ORDER BY, so the order of comments within each list is whatever SQLite returns.
    // Sort by the created date afterwards if order matters.
    _stringBuilder.append("SELECT `local_id`,`local_node_id`,`remote_id`,`created_at`,`updated_at`,`text`,`user_id` FROM `panda_comment` WHERE `local_node_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up leniently. If it is absent, the method returns and every
      // comment list stays empty, instead of throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_node_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_node_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<CommentEntity> _tmpRelation = _map.get(_tmpKey);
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
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Date _tmpCreatedAt;
          // Both timestamps go through the date converter, so comment times use the same long
          // encoding as the node's updatedAt.
          _tmpCreatedAt = __dateConverter.fromLong(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          final Date _tmpUpdatedAt;
          _tmpUpdatedAt = __dateConverter.fromLong(_tmp_1);
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final long _tmpUserId;
          // The user id is primitive, so every comment row is expected to name a user.
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          _item_1 = new CommentEntity(_tmpLocalId,_tmpLocalNodeId,_tmpRemoteId,_tmpCreatedAt,_tmpUpdatedAt,_tmpText,_tmpUserId);
          // Comments are appended in cursor order. A node with three comment rows ends with a list
          // of three.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills the task slot of each node from panda_task. Unlike the list fetchers, it replaces map
  // values instead of adding to shared objects.
  private void __fetchRelationshippandaTaskAscomQuadaroMindmeisterkitModelPandaLocalTaskEntity(
      final LongSparseArray<TaskEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<TaskEntity> _tmpInnerMap = new LongSparseArray<TaskEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The chunk is given null values for its keys. The recursive call writes tasks into this
        // inner map, not into the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippandaTaskAscomQuadaroMindmeisterkitModelPandaLocalTaskEntity(_tmpInnerMap);
          // Because values are replaced rather than added to, each chunk's results must be copied
          // back with putAll. Without this, tasks found in a chunk would be lost.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<TaskEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippandaTaskAscomQuadaroMindmeisterkitModelPandaLocalTaskEntity(_tmpInnerMap);
        // The last partial chunk is copied back the same way.
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The avatar is embedded as two columns prefixed avatar_, and these are decoded below into one
    // AvatarEmbedded.
    _stringBuilder.append("SELECT `local_id`,`local_node_id`,`assignee_id`,`first_name`,`last_name`,`external_id`,`external_token`,`project_id`,`section_id`,`sync`,`avatar_avatarthumb`,`avatar_avataroriginal` FROM `panda_task` WHERE `local_node_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // As in the comment fetch, a missing key column ends the method early, and every task slot
      // stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_node_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_node_id");
      final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignee_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
      final int _cursorIndexOfExternalToken = CursorUtil.getColumnIndexOrThrow(_cursor, "external_token");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfAvatarAvatarthumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_avatarthumb");
      final int _cursorIndexOfAvatarAvataroriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_avataroriginal");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey is used because the map's values are null placeholders. A get-and-null test
        // would treat every key as absent.
        if (_map.containsKey(_tmpKey)) {
          final TaskEntity _item_1;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpLocalNodeId;
          _tmpLocalNodeId = _cursor.getLong(_cursorIndexOfLocalNodeId);
          final long _tmpAssigneeId;
          _tmpAssigneeId = _cursor.getLong(_cursorIndexOfAssigneeId);
          final String _tmpFirstName;
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          }
          final long _tmpExternalId;
          _tmpExternalId = _cursor.getLong(_cursorIndexOfExternalId);
          final String _tmpExternalToken;
          if (_cursor.isNull(_cursorIndexOfExternalToken)) {
            _tmpExternalToken = null;
          } else {
            _tmpExternalToken = _cursor.getString(_cursorIndexOfExternalToken);
          }
          final long _tmpProjectId;
          _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
          final long _tmpSectionId;
          _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
          final boolean _tmpSync;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSync);
          // The sync flag is stored as an integer and read as true for any non-zero value.
          _tmpSync = _tmp != 0;
          final AvatarEmbedded _tmpAvatar;
          // An avatar object is built unless both avatar columns are NULL. A task with only a
          // thumbnail URL still gets an avatar whose original URL is null.
          if (!(_cursor.isNull(_cursorIndexOfAvatarAvatarthumb) && _cursor.isNull(_cursorIndexOfAvatarAvataroriginal)) ) {
            final URL _tmpAvatarthumb;
            final String _tmpAvatarthumb_1;
            if (_cursor.isNull(_cursorIndexOfAvatarAvatarthumb)) {
              _tmpAvatarthumb_1 = null;
            } else {
              _tmpAvatarthumb_1 = _cursor.getString(_cursorIndexOfAvatarAvatarthumb);
            }
            _tmpAvatarthumb = __uRLConverter.fromString(_tmpAvatarthumb_1);
            final URL _tmpAvataroriginal;
            final String _tmpAvataroriginal_1;
            if (_cursor.isNull(_cursorIndexOfAvatarAvataroriginal)) {
              _tmpAvataroriginal_1 = null;
            } else {
              _tmpAvataroriginal_1 = _cursor.getString(_cursorIndexOfAvatarAvataroriginal);
            }
            _tmpAvataroriginal = __uRLConverter.fromString(_tmpAvataroriginal_1);
            _tmpAvatar = new AvatarEmbedded(_tmpAvatarthumb,_tmpAvataroriginal);
          }  else  {
            _tmpAvatar = null;
          }
          _item_1 = new TaskEntity(_tmpLocalId,_tmpLocalNodeId,_tmpAssigneeId,_tmpFirstName,_tmpLastName,_tmpAvatar,_tmpExternalId,_tmpExternalToken,_tmpProjectId,_tmpSectionId,_tmpSync);
          // put replaces the slot. If several task rows share one node id, the row read last is
          // the one kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // An empty list means the database builder does not need to be given any converter instances for
  // this DAO. The class creates every converter it uses in its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
