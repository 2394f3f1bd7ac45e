/*
 * Reads and writes rows of the panda_map table through Room, and assembles one map row together
 * with its theme, the theme's styles, its nodes and its connections. The simple finders build a
 * MapEntity straight from one cursor row. The four bundle reads work in two passes. They first
 * collect the map's local theme id and local id into LongSparseArray holders. Then
 * fetchThemeEntitiesWithStyles (which calls fetchStyleEntities), fetchNodeEntities and
 * fetchConnectionEntities fill those holders in place, all inside one transaction, before the
 * first row is packed into MapEntities. Writes go through three statement adapters built in the
 * constructor, and typed values such as URLs, dates, colours and enums pass through the converter
 * fields shared by every path.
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

import com.quadaro.mindmeisterkit.model.panda.ConnectionEndingType;
import com.quadaro.mindmeisterkit.model.panda.ConnectionPosition;
import com.quadaro.mindmeisterkit.model.panda.FontStyle;
import com.quadaro.mindmeisterkit.model.panda.FontWeight;
import com.quadaro.mindmeisterkit.model.panda.HexColor;
import com.quadaro.mindmeisterkit.model.panda.ImagePosition;
import com.quadaro.mindmeisterkit.model.panda.ImageSource;
import com.quadaro.mindmeisterkit.model.panda.Layout;
import com.quadaro.mindmeisterkit.model.panda.LinePosition;
import com.quadaro.mindmeisterkit.model.panda.LineStyle;
import com.quadaro.mindmeisterkit.model.panda.LineType;
import com.quadaro.mindmeisterkit.model.panda.Permission;
import com.quadaro.mindmeisterkit.model.panda.Shape;
import com.quadaro.mindmeisterkit.model.panda.local.BackgroundEmbedded;
import com.quadaro.mindmeisterkit.model.panda.local.ConnectionEntity;
import com.quadaro.mindmeisterkit.model.panda.local.FontEmbedded;
import com.quadaro.mindmeisterkit.model.panda.local.MapEntities;
import com.quadaro.mindmeisterkit.model.panda.local.MapEntity;
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity;
import com.quadaro.mindmeisterkit.model.panda.local.StyleEntity;
import com.quadaro.mindmeisterkit.model.panda.local.StyleType;
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntity;
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntityWithStyles;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ConnectionEndingTypeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ConnectionPositionConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.DateConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.FontStyleConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.FontWeightConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.HexColorConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.HexColorListConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ImagePositionConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ImageSourceConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LayoutConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LinePositionConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineStyleConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineTypeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.PermissionConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ShapeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.StyleTypeConverter;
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

/**
 * Concrete MapEntityDao that turns each abstract query into SQL and cursor code. Suspend methods
 * return Object and take a Continuation because they hand their work to CoroutinesRoom or
 * RoomDatabaseKt, which suspend the caller until the Callable finishes. The two Flow methods
 * instead return a stream that reruns its Callable whenever an observed table changes.
 */
@SuppressWarnings("unchecked")
public final class MapEntityDao_Impl extends MapEntityDao {
  /**
   * Database that every query, transaction and adapter in this class runs against. The three
   * adapters also receive it in the constructor, so they compile and run their statements on this
   * same database.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter, used only by insert. Its statement writes all 13 columns and silently skips a
   * row that would break a constraint, instead of failing.
   */
  private final EntityInsertionAdapter<MapEntity> __insertionAdapterOfMapEntity;

  /**
   * Delete adapter, used only by delete. It binds nothing but the entity's local_id, so the other
   * fields of the passed MapEntity play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<MapEntity> __deletionAdapterOfMapEntity;

  /**
   * Update adapter, used only by update. It overwrites all 13 columns of the row whose local_id
   * equals the entity's localId.
   */
  private final EntityDeletionOrUpdateAdapter<MapEntity> __updateAdapterOfMapEntity;


  /**
   * Java runs the converter field initializers before this body, even though they are written
   * further down the class. The adapters call those converters only later, inside bind, when a
   * statement is actually executed.
   */
  public MapEntityDao_Impl(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfMapEntity = new EntityInsertionAdapter<MapEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a localId of 0 into SQL NULL, so an entity that has no local key yet
        // never writes the literal key 0. INSERT OR IGNORE makes a conflicting row a no-op rather
        // than an error. The thirteen placeholders line up with bind positions 1 to 13 below.
        return "INSERT OR IGNORE INTO `panda_map` (`local_id`,`remote_id`,`local_theme_id`,`remote_theme_id`,`title`,`description`,`url`,`created_at`,`updated_at`,`user_id`,`permission`,`revision`,`should_poll`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapEntity value) {
        // Bound as given, with no zero check in Java; the nullif in the SQL makes the 0 case. For
        // example, a new entity with localId 0 binds 0 here, but the column receives NULL, while a
        // localId of 42 is stored as 42.
        stmt.bindLong(1, value.getLocalId());
        // remoteId is a nullable Long, so a missing value becomes SQL NULL. Unboxing it straight
        // into bindLong would throw a NullPointerException.
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRemoteId());
        }
        // localThemeId is a primitive and is bound as a number with no null branch. The bundle
        // reads later use this value as the key when they look up the theme.
        stmt.bindLong(3, value.getLocalThemeId());
        if (value.getRemoteThemeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRemoteThemeId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        // The URL becomes text through the converter. When the converter returns null, the column
        // gets NULL instead of a string.
        final String _tmp = __uRLConverter.urlToString(value.getUrl());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        // Dates are stored as Long values from the converter, and a null result becomes NULL. The
        // finders rebuild the Date with fromLong on the same converter.
        final Long _tmp_1 = __dateConverter.dateToLong(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Long _tmp_2 = __dateConverter.dateToLong(value.getUpdatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // userId goes in through bindLong. The finders read it back with getInt into an int field
        // of MapEntity.
        stmt.bindLong(10, value.getUserId());
        // Permission is stored as an Integer code from the converter, and a null code becomes SQL
        // NULL. The finders decode it with fromInt.
        final Integer _tmp_3 = __permissionConverter.permissionToInt(value.getPermission());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        // revision is a primitive and is bound without a null check, like localThemeId.
        stmt.bindLong(12, value.getRevision());
        // The boolean is stored as 1 or 0. The finders treat any non-zero value as true, so a
        // stored 2 would also read back as true.
        final int _tmp_4 = value.getShouldPoll() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
      }
    };
    this.__deletionAdapterOfMapEntity = new EntityDeletionOrUpdateAdapter<MapEntity>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on local_id alone. If no row has that key, the statement changes
        // nothing and raises no error.
        return "DELETE FROM `panda_map` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapEntity value) {
        // Only position 1 exists. A localId of 0 is bound as 0, because this statement has no
        // nullif, so it matches only a row whose local_id really is 0.
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfMapEntity = new EntityDeletionOrUpdateAdapter<MapEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement with an error if the new values break a constraint,
        // and leaves the row as it was. SET includes local_id itself. Because position 14 binds
        // the same localId, the key never actually changes.
        return "UPDATE OR ABORT `panda_map` SET `local_id` = ?,`remote_id` = ?,`local_theme_id` = ?,`remote_theme_id` = ?,`title` = ?,`description` = ?,`url` = ?,`created_at` = ?,`updated_at` = ?,`user_id` = ?,`permission` = ?,`revision` = ?,`should_poll` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapEntity value) {
        // Positions 1 to 13 bind the same values, in the same order, as the insert adapter. The
        // one difference is that no nullif guards localId, so 0 is written as 0.
        stmt.bindLong(1, value.getLocalId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRemoteId());
        }
        stmt.bindLong(3, value.getLocalThemeId());
        if (value.getRemoteThemeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRemoteThemeId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        final String _tmp = __uRLConverter.urlToString(value.getUrl());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToLong(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Long _tmp_2 = __dateConverter.dateToLong(value.getUpdatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        stmt.bindLong(10, value.getUserId());
        final Integer _tmp_3 = __permissionConverter.permissionToInt(value.getPermission());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        stmt.bindLong(12, value.getRevision());
        final int _tmp_4 = value.getShouldPoll() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        // The WHERE key is the same localId bound at position 1. An entity whose localId matches
        // no row updates zero rows.
        stmt.bindLong(14, value.getLocalId());
      }
    };
  }

  /**
   * Turns a URL to text for the map url and back again for the map url, node image and video urls,
   * font urls and theme thumbnail and background image. One instance is shared by every path that
   * reads or writes these columns.
   */
  private final URLConverter __uRLConverter = new URLConverter();

  /**
   * Converts Date values to and from Long for the map's created_at and updated_at and for the
   * node's updated_at.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Codes Permission as an Integer for the adapters and decodes it with fromInt in every MapEntity
   * finder.
   */
  private final PermissionConverter __permissionConverter = new PermissionConverter();

  /**
   * Used only in fetchStyleEntities, to decode the style's type column from a nullable Integer.
   */
  private final StyleTypeConverter __styleTypeConverter = new StyleTypeConverter();

  /**
   * Decodes the single colour columns of nodes, styles, connections and themes from nullable
   * strings. It is the most widely shared of the converters.
   */
  private final HexColorConverter __hexColorConverter = new HexColorConverter();

  /**
   * Decodes line_style and border_style, which share the LineStyle type, in the node, style and
   * connection readers.
   */
  private final LineStyleConverter __lineStyleConverter = new LineStyleConverter();

  private final FontStyleConverter __fontStyleConverter = new FontStyleConverter();

  private final FontWeightConverter __fontWeightConverter = new FontWeightConverter();

  private final ShapeConverter __shapeConverter = new ShapeConverter();

  /**
   * Decodes line_position for nodes and styles through fromInt.
   */
  private final LinePositionConverter __linePositionConverter = new LinePositionConverter();

  /**
   * Decodes line_type for nodes, styles and connections. Unlike several other converters it is
   * called through a method named from, not fromInt.
   */
  private final LineTypeConverter __lineTypeConverter = new LineTypeConverter();

  /**
   * Used only in fetchThemeEntitiesWithStyles, where it turns the colors and smart_colors text
   * columns into a List of HexColor.
   */
  private final HexColorListConverter __hexColorListConverter = new HexColorListConverter();

  private final LayoutConverter __layoutConverter = new LayoutConverter();

  private final ImageSourceConverter __imageSourceConverter = new ImageSourceConverter();

  private final ImagePositionConverter __imagePositionConverter = new ImagePositionConverter();

  /**
   * Decodes both from_position and to_position of a connection, called twice per row.
   */
  private final ConnectionPositionConverter __connectionPositionConverter = new ConnectionPositionConverter();

  /**
   * Decodes from_ending_type and to_ending_type. These columns are read as plain ints, so this
   * converter never receives a null from this class.
   */
  private final ConnectionEndingTypeConverter __connectionEndingTypeConverter = new ConnectionEndingTypeConverter();

  /**
   * Appends ConnectionEntity rows to lists the caller has already put into the map, keyed by local
   * map id. Nothing is returned. A key whose list is absent from the map is ignored, and a key
   * with no rows keeps its empty list.
   */
  private void fetchConnectionEntities(final LongSparseArray<ArrayList<ConnectionEntity>> map) {
    // An empty map means no keys to bind, and an IN () with zero placeholders cannot run.
    // Returning early also covers a bundle read whose map query found no row.
    if (map.isEmpty()) {
      return;
    }
    // Split into chunks so each query stays within the bind parameter limit
    if(map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // As an example, if the limit is 999 and there are 2,100 keys, the loop calls this method
      // with 999, 999 and then 102 keys. The inner maps hold the same list objects as the outer
      // map, so rows appended in the recursive calls are already visible to the caller. Nothing
      // has to be copied back.
      LongSparseArray<ArrayList<ConnectionEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ConnectionEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // After a full chunk has been sent, a fresh inner map is started. Reusing the old one
        // would resend keys that were already queried.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchConnectionEntities(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ConnectionEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remainder that did not fill a whole chunk, such as the last 102 keys in the
      // 2,100 example.
      if (_tmpIndex > 0) {
        fetchConnectionEntities(_tmpInnerMap);
      }
      // Returns so that the oversized map itself is never bound into one query.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects every connection column for the requested maps. The placeholders that follow give
    // one bind slot per map key.
    _stringBuilder.append("SELECT `local_id`,`local_map_id`,`local_start_node_id`,`local_end_node_id`,`remote_id`,`label`,`line_color`,`line_type`,`line_style`,`from_position`,`to_position`,`from_ending_type`,`to_ending_type`,`control_point_x`,`control_point_y` FROM `panda_connection` WHERE `local_map_id` IN (");
    final int _inputSize = map.size();
    // Appends size question marks separated by commas. For three keys the SQL ends with IN
    // (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument per key and no fixed arguments, hence 0 plus the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in index order, starting at position 1. LongSparseArray keeps its keys
    // sorted, so the keys are bound in ascending order.
    for (int i = 0; i < map.size(); i++) {
      long _item = map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Single-pass read with no copy flag and no cancellation signal. It runs inside whatever
    // transaction the calling bundle read has already opened.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looks up the key column leniently, because a missing column returns -1 here instead of
      // throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_map_id");
      // Without the key column no row can be matched to a list. Returning leaves every list empty,
      // and the finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining columns must exist. getColumnIndexOrThrow fails loudly if the table lacks
      // one.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
      final int _cursorIndexOfLocalStartNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_start_node_id");
      final int _cursorIndexOfLocalEndNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_end_node_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
      final int _cursorIndexOfFromPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "from_position");
      final int _cursorIndexOfToPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "to_position");
      final int _cursorIndexOfFromEndingType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_ending_type");
      final int _cursorIndexOfToEndingType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_ending_type");
      final int _cursorIndexOfControlPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_x");
      final int _cursorIndexOfControlPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_y");
      while (_cursor.moveToNext()) {
        // Finds the list for this row's map id. Rows are appended in the order the cursor returns
        // them; the SQL has no ORDER BY, so that order is not fixed.
        final ArrayList<ConnectionEntity> _tmpRelation = map.get(_cursor.getLong(_itemKeyIndex));
        // A row whose map id has no list in this map is skipped rather than given a new list.
        if (_tmpRelation != null) {
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpLocalMapId;
          _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
          final long _tmpLocalStartNodeId;
          _tmpLocalStartNodeId = _cursor.getLong(_cursorIndexOfLocalStartNodeId);
          final long _tmpLocalEndNodeId;
          _tmpLocalEndNodeId = _cursor.getLong(_cursorIndexOfLocalEndNodeId);
          final Long _tmpRemoteId;
          // Every nullable column is checked with isNull first, so that NULL becomes a Java null
          // instead of a default number.
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
          }
          final String _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLineColor)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLineColor);
          }
          final HexColor _tmpLineColor;
          // The raw text is passed to the converter even when it is null. How a null colour is
          // decoded is up to HexColorConverter.
          _tmpLineColor = __hexColorConverter.fromString(_tmp);
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfLineType)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfLineType);
          }
          final LineType _tmpLineType;
          _tmpLineType = __lineTypeConverter.from(_tmp_1);
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLineStyle)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfLineStyle);
          }
          final LineStyle _tmpLineStyle;
          _tmpLineStyle = __lineStyleConverter.from(_tmp_2);
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfFromPosition)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfFromPosition);
          }
          final ConnectionPosition _tmpFromPosition;
          _tmpFromPosition = __connectionPositionConverter.from(_tmp_3);
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfToPosition)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfToPosition);
          }
          final ConnectionPosition _tmpToPosition;
          _tmpToPosition = __connectionPositionConverter.from(_tmp_4);
          final int _tmp_5;
          // Ending types are read with getInt and no isNull check, unlike the position columns
          // just above.
          _tmp_5 = _cursor.getInt(_cursorIndexOfFromEndingType);
          final ConnectionEndingType _tmpFromEndingType;
          _tmpFromEndingType = __connectionEndingTypeConverter.from(_tmp_5);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfToEndingType);
          final ConnectionEndingType _tmpToEndingType;
          _tmpToEndingType = __connectionEndingTypeConverter.from(_tmp_6);
          final Long _tmpControlPointX;
          // Control points are nullable Long values. A connection stored without them gets null
          // for both, not zero.
          if (_cursor.isNull(_cursorIndexOfControlPointX)) {
            _tmpControlPointX = null;
          } else {
            _tmpControlPointX = _cursor.getLong(_cursorIndexOfControlPointX);
          }
          final Long _tmpControlPointY;
          if (_cursor.isNull(_cursorIndexOfControlPointY)) {
            _tmpControlPointY = null;
          } else {
            _tmpControlPointY = _cursor.getLong(_cursorIndexOfControlPointY);
          }
          // The constructor arguments follow the SELECT column order one for one, from local_id
          // through control_point_y.
          _tmpRelation.add(new ConnectionEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalStartNodeId,_tmpLocalEndNodeId,_tmpRemoteId,_tmpLabel,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpFromPosition,_tmpToPosition,_tmpFromEndingType,_tmpToEndingType,_tmpControlPointX,_tmpControlPointY));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Works the same way as fetchConnectionEntities, but for nodes. It appends NodeEntity rows to
   * the list that the caller has prepared for each local map id.
   */
  private void fetchNodeEntities(final LongSparseArray<ArrayList<NodeEntity>> map) {
    if (map.isEmpty()) {
      return;
    }
    // Split into chunks so each query stays within the bind parameter limit
    if(map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks share the caller's node lists, so nodes fetched in any chunk land directly in the
      // outer map's lists.
      LongSparseArray<ArrayList<NodeEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<NodeEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchNodeEntities(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<NodeEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchNodeEntities(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects 49 columns. The last three, font_id, font_name and font_url, are not separate
    // NodeEntity arguments; they are folded into one FontEmbedded value below.
    _stringBuilder.append("SELECT `local_id`,`local_map_id`,`local_parent_id`,`remote_id`,`remote_parent_id`,`title`,`rank`,`is_collapsed`,`updated_at`,`layout`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`boundary_fill_opacity`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`image_color`,`image_source`,`image_position`,`is_boundary`,`is_free`,`is_floating`,`offset_x`,`offset_y`,`x`,`y`,`icon`,`note`,`number_of_comments`,`number_of_attachments`,`has_task`,`image_id`,`image_url`,`image_width`,`image_height`,`video_url`,`video_title`,`font_id`,`font_name`,`font_url` FROM `panda_node` WHERE `local_map_id` IN (");
    final int _inputSize = map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < map.size(); i++) {
      long _item = map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing local_map_id column leaves every node list empty, as in the connection reader.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_map_id");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
      while (_cursor.moveToNext()) {
        // Rows are grouped by local_map_id, so every node of a map lands in that map's one list,
        // whatever its parent.
        final ArrayList<NodeEntity> _tmpRelation = map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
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
          // rank is a primitive int and is read without a null check.
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
          final boolean _tmpIsCollapsed;
          final int _tmp;
          // Booleans are stored as integers. is_collapsed is true for any non-zero value.
          _tmp = _cursor.getInt(_cursorIndexOfIsCollapsed);
          _tmpIsCollapsed = _tmp != 0;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          final Date _tmpUpdatedAt;
          // A NULL updated_at passes null to fromLong; a stored number becomes a Date through the
          // shared converter.
          _tmpUpdatedAt = __dateConverter.fromLong(_tmp_1);
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLayout)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfLayout);
          }
          final Layout _tmpLayout;
          _tmpLayout = __layoutConverter.fromInt(_tmp_2);
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfBackgroundColor);
          }
          final HexColor _tmpBackgroundColor;
          _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_3);
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfBorderColor)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfBorderColor);
          }
          final HexColor _tmpBorderColor;
          _tmpBorderColor = __hexColorConverter.fromString(_tmp_4);
          // Border width stays a nullable Integer, so an unset width reads as null rather than 0.
          final Integer _tmpBorderWidth;
          if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
            _tmpBorderWidth = null;
          } else {
            _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
          }
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfBorderStyle);
          }
          final LineStyle _tmpBorderStyle;
          _tmpBorderStyle = __lineStyleConverter.from(_tmp_5);
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfFontColor)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfFontColor);
          }
          final HexColor _tmpFontColor;
          _tmpFontColor = __hexColorConverter.fromString(_tmp_6);
          final Integer _tmpFontSize;
          if (_cursor.isNull(_cursorIndexOfFontSize)) {
            _tmpFontSize = null;
          } else {
            _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
          }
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
            // Opacity is the only column here read as a Double.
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
          final String _tmp_14;
          if (_cursor.isNull(_cursorIndexOfImageColor)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getString(_cursorIndexOfImageColor);
          }
          final HexColor _tmpImageColor;
          _tmpImageColor = __hexColorConverter.fromString(_tmp_14);
          final Integer _tmp_15;
          if (_cursor.isNull(_cursorIndexOfImageSource)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = _cursor.getInt(_cursorIndexOfImageSource);
          }
          final ImageSource _tmpImageSource;
          _tmpImageSource = __imageSourceConverter.from(_tmp_15);
          final Integer _tmp_16;
          if (_cursor.isNull(_cursorIndexOfImagePosition)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getInt(_cursorIndexOfImagePosition);
          }
          final ImagePosition _tmpImagePosition;
          _tmpImagePosition = __imagePositionConverter.from(_tmp_16);
          final boolean _tmpIsBoundary;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfIsBoundary);
          _tmpIsBoundary = _tmp_17 != 0;
          final boolean _tmpIsFree;
          final int _tmp_18;
          _tmp_18 = _cursor.getInt(_cursorIndexOfIsFree);
          _tmpIsFree = _tmp_18 != 0;
          final boolean _tmpIsFloating;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfIsFloating);
          _tmpIsFloating = _tmp_19 != 0;
          final int _tmpOffsetX;
          // The offsets are primitive ints with no null branch, while x and y just below are
          // nullable Integer values.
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
          final int _tmpNoOfComments;
          // The comment and attachment counts are primitive ints read without a null check.
          _tmpNoOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
          final int _tmpNoOfAttachments;
          _tmpNoOfAttachments = _cursor.getInt(_cursorIndexOfNumberOfAttachments);
          final boolean _tmpHasTask;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfHasTask);
          _tmpHasTask = _tmp_20 != 0;
          final Long _tmpImageId;
          if (_cursor.isNull(_cursorIndexOfImageId)) {
            _tmpImageId = null;
          } else {
            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
          }
          final String _tmp_21;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final URL _tmpImageUrl;
          _tmpImageUrl = __uRLConverter.fromString(_tmp_21);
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
          final String _tmp_22;
          if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _cursor.getString(_cursorIndexOfVideoUrl);
          }
          final URL _tmpVideoUrl;
          _tmpVideoUrl = __uRLConverter.fromString(_tmp_22);
          final String _tmpVideoTitle;
          if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
            _tmpVideoTitle = null;
          } else {
            _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
          }
          final FontEmbedded _tmpFont;
          // A FontEmbedded is built when at least one of the three font columns is non-NULL. For
          // example, a row with only font_name set still yields a font object, and font_id is then
          // read with getLong and no null check. A row where all three are NULL gets a null font.
          if ( ! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfUrl);
            }
            final URL _tmpUrl;
            _tmpUrl = __uRLConverter.fromString(_tmp_23);
            _tmpFont = new FontEmbedded(_tmpId,_tmpName,_tmpUrl);
          } else  {
            // Null when the node stores no font data at all.
            _tmpFont = null;
          }
          // The constructor order differs from the SELECT order: the font goes between border
          // style and font colour, as the 15th argument.
          _tmpRelation.add(new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpRemoteParentId,_tmpTitle,_tmpRank,_tmpIsCollapsed,_tmpUpdatedAt,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpIsBoundary,_tmpIsFree,_tmpIsFloating,_tmpOffsetX,_tmpOffsetY,_tmpX,_tmpY,_tmpIcon,_tmpNote,_tmpNoOfComments,_tmpNoOfAttachments,_tmpHasTask,_tmpImageId,_tmpImageUrl,_tmpImageWidth,_tmpImageHeight,_tmpVideoUrl,_tmpVideoTitle));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends StyleEntity rows to the caller's lists, keyed by local theme id rather than by map id.
   * Its only caller is fetchThemeEntitiesWithStyles.
   */
  private void fetchStyleEntities(final LongSparseArray<ArrayList<StyleEntity>> map) {
    if (map.isEmpty()) {
      return;
    }
    // Split into chunks so each query stays within the bind parameter limit
    if(map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks share the caller's style lists, so no copy back is needed, unlike the theme reader
      // below.
      LongSparseArray<ArrayList<StyleEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<StyleEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchStyleEntities(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<StyleEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchStyleEntities(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filters on local_theme_id, so one query returns the styles of every requested theme.
    _stringBuilder.append("SELECT `local_id`,`local_theme_id`,`type`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`image_color`,`font_id`,`font_name`,`font_url` FROM `panda_style` WHERE `local_theme_id` IN (");
    final int _inputSize = map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < map.size(); i++) {
      long _item = map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The grouping key is local_theme_id. If that column is missing, the method returns and the
      // lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_theme_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
      final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
      final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
      final int _cursorIndexOfFontWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "font_weight");
      final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
      final int _cursorIndexOfLinePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "line_position");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
      final int _cursorIndexOfImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "image_color");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
      while (_cursor.moveToNext()) {
        final ArrayList<StyleEntity> _tmpRelation = map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpLocalThemeId;
          _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfType);
          }
          final StyleType _tmpType;
          // The style type is decoded from a nullable Integer, and a NULL type passes null to the
          // converter.
          _tmpType = __styleTypeConverter.fromInt(_tmp);
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColor);
          }
          final HexColor _tmpBackgroundColor;
          _tmpBackgroundColor = __hexColorConverter.fromString(_tmp_1);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfBorderColor)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfBorderColor);
          }
          final HexColor _tmpBorderColor;
          _tmpBorderColor = __hexColorConverter.fromString(_tmp_2);
          final Integer _tmpBorderWidth;
          if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
            _tmpBorderWidth = null;
          } else {
            _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
          }
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfBorderStyle);
          }
          final LineStyle _tmpBorderStyle;
          _tmpBorderStyle = __lineStyleConverter.from(_tmp_3);
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfFontColor)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfFontColor);
          }
          final HexColor _tmpFontColor;
          _tmpFontColor = __hexColorConverter.fromString(_tmp_4);
          final Integer _tmpFontSize;
          if (_cursor.isNull(_cursorIndexOfFontSize)) {
            _tmpFontSize = null;
          } else {
            _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
          }
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfFontStyle)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfFontStyle);
          }
          final FontStyle _tmpFontStyle;
          _tmpFontStyle = __fontStyleConverter.fromString(_tmp_5);
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfFontWeight)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfFontWeight);
          }
          final FontWeight _tmpFontWeight;
          _tmpFontWeight = __fontWeightConverter.fromString(_tmp_6);
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfShape)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfShape);
          }
          final Shape _tmpShape;
          _tmpShape = __shapeConverter.fromInt(_tmp_7);
          final Integer _tmp_8;
          if (_cursor.isNull(_cursorIndexOfLinePosition)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getInt(_cursorIndexOfLinePosition);
          }
          final LinePosition _tmpLinePosition;
          _tmpLinePosition = __linePositionConverter.fromInt(_tmp_8);
          final Integer _tmpLineWidth;
          if (_cursor.isNull(_cursorIndexOfLineWidth)) {
            _tmpLineWidth = null;
          } else {
            _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
          }
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfLineColor)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfLineColor);
          }
          final HexColor _tmpLineColor;
          _tmpLineColor = __hexColorConverter.fromString(_tmp_9);
          final Integer _tmp_10;
          if (_cursor.isNull(_cursorIndexOfLineType)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getInt(_cursorIndexOfLineType);
          }
          final LineType _tmpLineType;
          _tmpLineType = __lineTypeConverter.from(_tmp_10);
          final Integer _tmp_11;
          if (_cursor.isNull(_cursorIndexOfLineStyle)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getInt(_cursorIndexOfLineStyle);
          }
          final LineStyle _tmpLineStyle;
          _tmpLineStyle = __lineStyleConverter.from(_tmp_11);
          final String _tmp_12;
          if (_cursor.isNull(_cursorIndexOfImageColor)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getString(_cursorIndexOfImageColor);
          }
          final HexColor _tmpImageColor;
          _tmpImageColor = __hexColorConverter.fromString(_tmp_12);
          final FontEmbedded _tmpFont;
          // The same rule as for nodes applies: a FontEmbedded is built when any font column is
          // set, and font_id is then read without a null check.
          if ( ! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl))) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfUrl);
            }
            final URL _tmpUrl;
            _tmpUrl = __uRLConverter.fromString(_tmp_13);
            _tmpFont = new FontEmbedded(_tmpId,_tmpName,_tmpUrl);
          } else  {
            _tmpFont = null;
          }
          // As with nodes, the font is the 8th constructor argument, although its columns come
          // last in the SELECT.
          _tmpRelation.add(new StyleEntity(_tmpLocalId,_tmpLocalThemeId,_tmpType,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpImageColor));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills a map keyed by theme local id, whose values start as null placeholders, with
   * ThemeEntityWithStyles objects. A key with no matching theme row keeps its null value. Unlike
   * the list readers, this method replaces map values instead of appending to shared objects.
   */
  private void fetchThemeEntitiesWithStyles(final LongSparseArray<ThemeEntityWithStyles> map) {
    if (map.isEmpty()) {
      return;
    }
    // Split into chunks so each query stays within the bind parameter limit
    if(map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunk maps are sized for the limit and receive only keys, because the outer values are
      // null placeholders at this point.
      LongSparseArray<ThemeEntityWithStyles> _tmpInnerMap = new LongSparseArray<ThemeEntityWithStyles>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        // Only the key is copied. The recursive call puts the finished ThemeEntityWithStyles into
        // this inner map.
        _tmpInnerMap.put(map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchThemeEntitiesWithStyles(_tmpInnerMap);
          // Results exist only in the inner map, so putAll copies them back into the caller's map.
          // Without this, the caller would keep null for every key in the chunk.
          map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ThemeEntityWithStyles>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchThemeEntitiesWithStyles(_tmpInnerMap);
        // Copies back the last, partial chunk in the same way.
        map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The theme is matched on its own local_id. The background columns at the end are folded into
    // one BackgroundEmbedded value.
    _stringBuilder.append("SELECT `local_id`,`remote_id`,`name`,`team_id`,`root_selected_color`,`root_children_selected_color`,`nodes_selected_color`,`is_default`,`is_template`,`thumbnail`,`colors`,`has_smart_line_colors`,`has_smart_background_colors`,`smart_colors`,`background_image`,`background_color`,`background_repeat` FROM `panda_theme` WHERE `local_id` IN (");
    final int _inputSize = map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < map.size(); i++) {
      long _item = map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Passes true for the copy flag, like the other two-pass reads in this class, because this
    // cursor is rewound and read again after fetchStyleEntities has run its own query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column is local_id. If it is missing, every placeholder in map stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
      final int _cursorIndexOfRootSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "root_selected_color");
      final int _cursorIndexOfRootChildrenSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "root_children_selected_color");
      final int _cursorIndexOfNodesSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "nodes_selected_color");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_template");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
      final int _cursorIndexOfHasSmartLineColors = CursorUtil.getColumnIndexOrThrow(_cursor, "has_smart_line_colors");
      final int _cursorIndexOfHasSmartBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "has_smart_background_colors");
      final int _cursorIndexOfSmartColors = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_colors");
      final int _cursorIndexOfSmartImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image");
      final int _cursorIndexOfSmartColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "background_repeat");
      // Holds one list per theme id for fetchStyleEntities to fill.
      final LongSparseArray<ArrayList<StyleEntity>> _collectionStyles = new LongSparseArray<ArrayList<StyleEntity>>();
      while (_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_cursorIndexOfLocalId);
        // The null check keeps one list per theme even if a theme id appeared twice.
        if (_collectionStyles.get(_key) == null) {
          _collectionStyles.put(_key, new ArrayList<StyleEntity>());
        }
      }
      // Moves back before the first row, so the loop below starts again at row one with
      // moveToNext.
      _cursor.moveToPosition(-1);
      // Styles are loaded before any theme is built, so that each ThemeEntityWithStyles can take
      // its finished list.
      fetchStyleEntities(_collectionStyles);
      while (_cursor.moveToNext()) {
        final long _key_1 = _cursor.getLong(_itemKeyIndex);
        // Uses containsKey rather than get, because the wanted keys map to null placeholders and
        // get would not tell a wanted key from an unknown one.
        if (map.containsKey(_key_1)) {
          final ThemeEntity _tmpFirst;
          // A ThemeEntity is built unless every selected column is NULL. If they are all NULL, the
          // pair gets a null theme but still carries its style list.
          if ( ! (_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfTeamId) && _cursor.isNull(_cursorIndexOfRootSelectedColor) && _cursor.isNull(_cursorIndexOfRootChildrenSelectedColor) && _cursor.isNull(_cursorIndexOfNodesSelectedColor) && _cursor.isNull(_cursorIndexOfIsDefault) && _cursor.isNull(_cursorIndexOfIsTemplate) && _cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfColors) && _cursor.isNull(_cursorIndexOfHasSmartLineColors) && _cursor.isNull(_cursorIndexOfHasSmartBackgroundColors) && _cursor.isNull(_cursorIndexOfSmartColors) && _cursor.isNull(_cursorIndexOfSmartImage) && _cursor.isNull(_cursorIndexOfSmartColor) && _cursor.isNull(_cursorIndexOfRepeat))) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Long _tmpTeamId;
            if (_cursor.isNull(_cursorIndexOfTeamId)) {
              _tmpTeamId = null;
            } else {
              _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRootSelectedColor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRootSelectedColor);
            }
            final HexColor _tmpRootSelectedColor;
            _tmpRootSelectedColor = __hexColorConverter.fromString(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRootChildrenSelectedColor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRootChildrenSelectedColor);
            }
            final HexColor _tmpRootChildrenSelectedColor;
            _tmpRootChildrenSelectedColor = __hexColorConverter.fromString(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNodesSelectedColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfNodesSelectedColor);
            }
            final HexColor _tmpNodesSelectedColor;
            _tmpNodesSelectedColor = __hexColorConverter.fromString(_tmp_2);
            final boolean _tmpIsDefault;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
            // is_default and is_template are stored as integers, and any non-zero value is true.
            _tmpIsDefault = _tmp_3 != 0;
            final boolean _tmpIsTemplate;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTemplate);
            _tmpIsTemplate = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final URL _tmpThumbnail;
            _tmpThumbnail = __uRLConverter.fromString(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfColors)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfColors);
            }
            final List<HexColor> _tmpColors;
            // The colour list is decoded from one text column. A NULL column passes null to the
            // list converter.
            _tmpColors = __hexColorListConverter.fromString(_tmp_6);
            final boolean _tmpHasSmartLineColors;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasSmartLineColors);
            _tmpHasSmartLineColors = _tmp_7 != 0;
            final boolean _tmpHasSmartBackgroundColors;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasSmartBackgroundColors);
            _tmpHasSmartBackgroundColors = _tmp_8 != 0;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfSmartColors)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfSmartColors);
            }
            final List<HexColor> _tmpSmartColors;
            _tmpSmartColors = __hexColorListConverter.fromString(_tmp_9);
            final BackgroundEmbedded _tmpBackground;
            // A BackgroundEmbedded is built when the image, colour or repeat column is set. When
            // it is built, repeat comes from getInt and is true for any non-zero value.
            if ( ! (_cursor.isNull(_cursorIndexOfSmartImage) && _cursor.isNull(_cursorIndexOfSmartColor) && _cursor.isNull(_cursorIndexOfRepeat))) {
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfSmartImage)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfSmartImage);
              }
              final URL _tmpImage;
              _tmpImage = __uRLConverter.fromString(_tmp_10);
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfSmartColor)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfSmartColor);
              }
              final HexColor _tmpColor;
              _tmpColor = __hexColorConverter.fromString(_tmp_11);
              final boolean _tmpRepeat;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfRepeat);
              _tmpRepeat = _tmp_12 != 0;
              _tmpBackground = new BackgroundEmbedded(_tmpImage,_tmpColor,_tmpRepeat);
            } else  {
              _tmpBackground = null;
            }
            // The background goes after nodes_selected_color in the constructor, ahead of
            // is_default, not in its SELECT position.
            _tmpFirst = new ThemeEntity(_tmpLocalId,_tmpRemoteId,_tmpName,_tmpTeamId,_tmpRootSelectedColor,_tmpRootChildrenSelectedColor,_tmpNodesSelectedColor,_tmpBackground,_tmpIsDefault,_tmpIsTemplate,_tmpThumbnail,_tmpColors,_tmpHasSmartLineColors,_tmpHasSmartBackgroundColors,_tmpSmartColors);
          }  else  {
            _tmpFirst = null;
          }
          // Falls back to a new empty list if this theme has no entry, so the pair's style list is
          // never null.
          ArrayList<StyleEntity> _tmpSecond = _collectionStyles.get(_cursor.getLong(_cursorIndexOfLocalId));
          if (_tmpSecond == null) {
            _tmpSecond = new ArrayList<StyleEntity>();
          }
          final ThemeEntityWithStyles _tmpRelation = new ThemeEntityWithStyles(_tmpFirst,_tmpSecond);
          // Replaces the null placeholder for this key with the finished theme and styles.
          map.put(_key_1, _tmpRelation);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list, meaning no converter has to be supplied to this DAO from outside. Every
   * converter it uses is created in its own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Tells whether any map row refers to the given local theme id.
   */
  @Override
  public Object existsWithLocalThemeId(final long localThemeId, Continuation<? super Boolean> p1) {
    // EXISTS yields one row holding 1 if a match exists and 0 if not. The LIMIT 1 lets the inner
    // select stop at the first matching map.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM panda_map WHERE local_theme_id = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, localThemeId);
    // Tied to the coroutine, so cancelling the caller can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the query does not need a transaction, since it is a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The null branches cover a missing row or a NULL value. With EXISTS there is one row
          // holding 0 or 1, so the result is true or false.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              final int _tmp_1;
              _tmp_1 = _tmp;
              _result = _tmp_1 != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Closing the cursor and releasing the statement in finally returns the statement to the
          // shared query pool, even when reading throws. Each call acquires its own statement, so
          // releasing here is safe.
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Loads the map with this local_id together with its theme and styles, its nodes and its
   * connections. It returns null when no map row has that id.
   */
  @Override
  public Object findEntitiesWithLocalId(final long localId, Continuation<? super MapEntities> p1) {
    final String _sql = "SELECT * FROM panda_map WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, localId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true marks the work as transactional, matching the beginTransaction below.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<MapEntities>() {
      @Override
      public MapEntities call() throws Exception {
        // The map query and every relation query run in one transaction, so all of them read the
        // same state of the tables.
        __db.beginTransaction();
        try {
          // The copy flag is true because this cursor is walked twice, with the relation queries
          // run between the two passes.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
            final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
            final int _cursorIndexOfRemoteThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_theme_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
            final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
            // These three maps pass keys to the fetch methods and receive their results. Themes
            // are keyed by local theme id; nodes and connections are keyed by the map's local_id.
            final LongSparseArray<ThemeEntityWithStyles> _collectionThemes = new LongSparseArray<ThemeEntityWithStyles>();
            final LongSparseArray<ArrayList<NodeEntity>> _collectionNodes = new LongSparseArray<ArrayList<NodeEntity>>();
            final LongSparseArray<ArrayList<ConnectionEntity>> _collectionConnections = new LongSparseArray<ArrayList<ConnectionEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfLocalThemeId);
              // Puts null as a placeholder for the theme. A repeated theme id just overwrites null
              // with null.
              _collectionThemes.put(_tmpKey, null);
              final long _key = _cursor.getLong(_cursorIndexOfLocalId);
              // The null check keeps one list per map id, so duplicate rows share a list instead
              // of replacing it.
              if (_collectionNodes.get(_key) == null) {
                _collectionNodes.put(_key, new ArrayList<NodeEntity>());
              }
              // The same local_id is read again to key the connection list, independently of the
              // node list.
              final long _key_1 = _cursor.getLong(_cursorIndexOfLocalId);
              if (_collectionConnections.get(_key_1) == null) {
                _collectionConnections.put(_key_1, new ArrayList<ConnectionEntity>());
              }
            }
            // Rewinds so that moveToFirst below reads the map row again after the relation
            // queries.
            _cursor.moveToPosition(-1);
            // The three fetches fill separate holders and do not depend on one another.
            // fetchThemeEntitiesWithStyles also runs the style query, so one map costs at least
            // four queries.
            fetchThemeEntitiesWithStyles(_collectionThemes);
            fetchNodeEntities(_collectionNodes);
            fetchConnectionEntities(_collectionConnections);
            final MapEntities _result;
            // Only the first row becomes the result. Relations were still gathered for every row
            // in the cursor.
            if(_cursor.moveToFirst()) {
              final MapEntity _tmpThird;
              // A MapEntity is built unless every column is NULL; in that case MapEntities gets a
              // null map but keeps the other parts.
              if ( ! (_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfLocalThemeId) && _cursor.isNull(_cursorIndexOfRemoteThemeId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPermission) && _cursor.isNull(_cursorIndexOfRevision) && _cursor.isNull(_cursorIndexOfShouldPoll))) {
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final Long _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                  _tmpRemoteId = null;
                } else {
                  _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                }
                final long _tmpLocalThemeId;
                _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
                final Long _tmpRemoteThemeId;
                if (_cursor.isNull(_cursorIndexOfRemoteThemeId)) {
                  _tmpRemoteThemeId = null;
                } else {
                  _tmpRemoteThemeId = _cursor.getLong(_cursorIndexOfRemoteThemeId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfUrl);
                }
                final URL _tmpUrl;
                _tmpUrl = __uRLConverter.fromString(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Date _tmpCreatedAt;
                _tmpCreatedAt = __dateConverter.fromLong(_tmp_1);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                final Date _tmpUpdatedAt;
                _tmpUpdatedAt = __dateConverter.fromLong(_tmp_2);
                final int _tmpUserId;
                // user_id is read with getInt, matching the int field of MapEntity.
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPermission)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfPermission);
                }
                final Permission _tmpPermission;
                _tmpPermission = __permissionConverter.fromInt(_tmp_3);
                final int _tmpRevision;
                _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                final boolean _tmpShouldPoll;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfShouldPoll);
                _tmpShouldPoll = _tmp_4 != 0;
                _tmpThird = new MapEntity(_tmpLocalId,_tmpRemoteId,_tmpLocalThemeId,_tmpRemoteThemeId,_tmpTitle,_tmpDescription,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpUserId,_tmpPermission,_tmpRevision,_tmpShouldPoll);
              }  else  {
                _tmpThird = null;
              }
              final ThemeEntityWithStyles _tmpFirst;
              // The theme is looked up by this row's local_theme_id. It is null if no theme row
              // had that id, because the placeholder was never replaced.
              _tmpFirst = _collectionThemes.get(_cursor.getLong(_cursorIndexOfLocalThemeId));
              final ArrayList<NodeEntity> _tmpSecond_1;
              // Falls back to an empty list, so MapEntities never receives a null node list.
              final ArrayList<NodeEntity> _tmpSecond_2 = _collectionNodes.get(_cursor.getLong(_cursorIndexOfLocalId));
              if (_tmpSecond_2 == null) {
                _tmpSecond_1 = new ArrayList<NodeEntity>();
              } else {
                _tmpSecond_1 = _tmpSecond_2;
              }
              final ArrayList<ConnectionEntity> _tmpThird_1;
              // Connections fall back to an empty list in the same way.
              final ArrayList<ConnectionEntity> _tmpThird_2 = _collectionConnections.get(_cursor.getLong(_cursorIndexOfLocalId));
              if (_tmpThird_2 == null) {
                _tmpThird_1 = new ArrayList<ConnectionEntity>();
              } else {
                _tmpThird_1 = _tmpThird_2;
              }
              // The arguments are in the order map, theme with styles, nodes, connections.
              _result = new MapEntities(_tmpThird,_tmpFirst,_tmpSecond_1,_tmpThird_1);
            } else {
              _result = null;
            }
            // The transaction is marked successful before returning, so endTransaction in the
            // outer finally commits. If an exception is thrown first, that finally ends the
            // transaction without marking it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The statement is released in the inner finally, once per call, after the cursor is
            // closed.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Uses the same two-pass assembly as findEntitiesWithLocalId, but selects map rows by remote_id.
   * If several rows share that remote id, only the first becomes the result.
   */
  @Override
  public Object findEntitiesWithRemoteId(final long remoteId, Continuation<? super MapEntities> p1
  ) {
    final String _sql = "SELECT * FROM panda_map WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, remoteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a transactional read, so the map query and the relation queries see one consistent
    // state.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<MapEntities>() {
      @Override
      public MapEntities call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
            final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
            final int _cursorIndexOfRemoteThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_theme_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
            final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
            final LongSparseArray<ThemeEntityWithStyles> _collectionThemes = new LongSparseArray<ThemeEntityWithStyles>();
            final LongSparseArray<ArrayList<NodeEntity>> _collectionNodes = new LongSparseArray<ArrayList<NodeEntity>>();
            final LongSparseArray<ArrayList<ConnectionEntity>> _collectionConnections = new LongSparseArray<ArrayList<ConnectionEntity>>();
            // Collects keys from every matching row before any relation query runs, so one query
            // per table serves all of them.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfLocalThemeId);
              _collectionThemes.put(_tmpKey, null);
              final long _key = _cursor.getLong(_cursorIndexOfLocalId);
              if (_collectionNodes.get(_key) == null) {
                _collectionNodes.put(_key, new ArrayList<NodeEntity>());
              }
              final long _key_1 = _cursor.getLong(_cursorIndexOfLocalId);
              if (_collectionConnections.get(_key_1) == null) {
                _collectionConnections.put(_key_1, new ArrayList<ConnectionEntity>());
              }
            }
            // Rewinds after the collection pass, so the result is read from the first row.
            _cursor.moveToPosition(-1);
            fetchThemeEntitiesWithStyles(_collectionThemes);
            fetchNodeEntities(_collectionNodes);
            fetchConnectionEntities(_collectionConnections);
            final MapEntities _result;
            // The result is null when no map row has this remote id.
            if(_cursor.moveToFirst()) {
              final MapEntity _tmpThird;
              if ( ! (_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfLocalThemeId) && _cursor.isNull(_cursorIndexOfRemoteThemeId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPermission) && _cursor.isNull(_cursorIndexOfRevision) && _cursor.isNull(_cursorIndexOfShouldPoll))) {
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final Long _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                  _tmpRemoteId = null;
                } else {
                  _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                }
                final long _tmpLocalThemeId;
                _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
                final Long _tmpRemoteThemeId;
                if (_cursor.isNull(_cursorIndexOfRemoteThemeId)) {
                  _tmpRemoteThemeId = null;
                } else {
                  _tmpRemoteThemeId = _cursor.getLong(_cursorIndexOfRemoteThemeId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfUrl);
                }
                final URL _tmpUrl;
                _tmpUrl = __uRLConverter.fromString(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Date _tmpCreatedAt;
                _tmpCreatedAt = __dateConverter.fromLong(_tmp_1);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                final Date _tmpUpdatedAt;
                _tmpUpdatedAt = __dateConverter.fromLong(_tmp_2);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPermission)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfPermission);
                }
                final Permission _tmpPermission;
                _tmpPermission = __permissionConverter.fromInt(_tmp_3);
                final int _tmpRevision;
                _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                final boolean _tmpShouldPoll;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfShouldPoll);
                _tmpShouldPoll = _tmp_4 != 0;
                _tmpThird = new MapEntity(_tmpLocalId,_tmpRemoteId,_tmpLocalThemeId,_tmpRemoteThemeId,_tmpTitle,_tmpDescription,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpUserId,_tmpPermission,_tmpRevision,_tmpShouldPoll);
              }  else  {
                _tmpThird = null;
              }
              final ThemeEntityWithStyles _tmpFirst;
              _tmpFirst = _collectionThemes.get(_cursor.getLong(_cursorIndexOfLocalThemeId));
              final ArrayList<NodeEntity> _tmpSecond_1;
              final ArrayList<NodeEntity> _tmpSecond_2 = _collectionNodes.get(_cursor.getLong(_cursorIndexOfLocalId));
              if (_tmpSecond_2 == null) {
                _tmpSecond_1 = new ArrayList<NodeEntity>();
              } else {
                _tmpSecond_1 = _tmpSecond_2;
              }
              final ArrayList<ConnectionEntity> _tmpThird_1;
              final ArrayList<ConnectionEntity> _tmpThird_2 = _collectionConnections.get(_cursor.getLong(_cursorIndexOfLocalId));
              if (_tmpThird_2 == null) {
                _tmpThird_1 = new ArrayList<ConnectionEntity>();
              } else {
                _tmpThird_1 = _tmpThird_2;
              }
              _result = new MapEntities(_tmpThird,_tmpFirst,_tmpSecond_1,_tmpThird_1);
            } else {
              _result = null;
            }
            // Marks success so the read-only transaction ends normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Runs the same SQL and assembly as findEntitiesWithRemoteId, so the two methods give the same
   * result for the same remote id.
   */
  @Override
  public Object findMapEntitiesWithRemoteId(final long remoteId, Continuation<? super MapEntities> p1
  ) {
    final String _sql = "SELECT * FROM panda_map WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, remoteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The transactional flag and the transaction below keep the map, theme, style, node and
    // connection reads in step.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<MapEntities>() {
      @Override
      public MapEntities call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
            final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
            final int _cursorIndexOfRemoteThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_theme_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
            final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
            final LongSparseArray<ThemeEntityWithStyles> _collectionThemes = new LongSparseArray<ThemeEntityWithStyles>();
            final LongSparseArray<ArrayList<NodeEntity>> _collectionNodes = new LongSparseArray<ArrayList<NodeEntity>>();
            final LongSparseArray<ArrayList<ConnectionEntity>> _collectionConnections = new LongSparseArray<ArrayList<ConnectionEntity>>();
            // Keys are gathered from every row before the relation queries run.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfLocalThemeId);
              _collectionThemes.put(_tmpKey, null);
              final long _key = _cursor.getLong(_cursorIndexOfLocalId);
              if (_collectionNodes.get(_key) == null) {
                _collectionNodes.put(_key, new ArrayList<NodeEntity>());
              }
              final long _key_1 = _cursor.getLong(_cursorIndexOfLocalId);
              if (_collectionConnections.get(_key_1) == null) {
                _collectionConnections.put(_key_1, new ArrayList<ConnectionEntity>());
              }
            }
            // Rewinds, then fills the three holders.
            _cursor.moveToPosition(-1);
            fetchThemeEntitiesWithStyles(_collectionThemes);
            fetchNodeEntities(_collectionNodes);
            fetchConnectionEntities(_collectionConnections);
            final MapEntities _result;
            // Only the first row is packed into the result.
            if(_cursor.moveToFirst()) {
              final MapEntity _tmpThird;
              if ( ! (_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfLocalThemeId) && _cursor.isNull(_cursorIndexOfRemoteThemeId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPermission) && _cursor.isNull(_cursorIndexOfRevision) && _cursor.isNull(_cursorIndexOfShouldPoll))) {
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final Long _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                  _tmpRemoteId = null;
                } else {
                  _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                }
                final long _tmpLocalThemeId;
                _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
                final Long _tmpRemoteThemeId;
                if (_cursor.isNull(_cursorIndexOfRemoteThemeId)) {
                  _tmpRemoteThemeId = null;
                } else {
                  _tmpRemoteThemeId = _cursor.getLong(_cursorIndexOfRemoteThemeId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfUrl);
                }
                final URL _tmpUrl;
                _tmpUrl = __uRLConverter.fromString(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Date _tmpCreatedAt;
                _tmpCreatedAt = __dateConverter.fromLong(_tmp_1);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                final Date _tmpUpdatedAt;
                _tmpUpdatedAt = __dateConverter.fromLong(_tmp_2);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPermission)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfPermission);
                }
                final Permission _tmpPermission;
                _tmpPermission = __permissionConverter.fromInt(_tmp_3);
                final int _tmpRevision;
                _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                final boolean _tmpShouldPoll;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfShouldPoll);
                _tmpShouldPoll = _tmp_4 != 0;
                _tmpThird = new MapEntity(_tmpLocalId,_tmpRemoteId,_tmpLocalThemeId,_tmpRemoteThemeId,_tmpTitle,_tmpDescription,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpUserId,_tmpPermission,_tmpRevision,_tmpShouldPoll);
              }  else  {
                _tmpThird = null;
              }
              final ThemeEntityWithStyles _tmpFirst;
              _tmpFirst = _collectionThemes.get(_cursor.getLong(_cursorIndexOfLocalThemeId));
              final ArrayList<NodeEntity> _tmpSecond_1;
              final ArrayList<NodeEntity> _tmpSecond_2 = _collectionNodes.get(_cursor.getLong(_cursorIndexOfLocalId));
              if (_tmpSecond_2 == null) {
                _tmpSecond_1 = new ArrayList<NodeEntity>();
              } else {
                _tmpSecond_1 = _tmpSecond_2;
              }
              final ArrayList<ConnectionEntity> _tmpThird_1;
              final ArrayList<ConnectionEntity> _tmpThird_2 = _collectionConnections.get(_cursor.getLong(_cursorIndexOfLocalId));
              if (_tmpThird_2 == null) {
                _tmpThird_1 = new ArrayList<ConnectionEntity>();
              } else {
                _tmpThird_1 = _tmpThird_2;
              }
              _result = new MapEntities(_tmpThird,_tmpFirst,_tmpSecond_1,_tmpThird_1);
            } else {
              _result = null;
            }
            // Commits the transaction before the result is returned.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Returns the remote id of the map with this local id. It returns null both when no such row
   * exists and when the row's remote_id is NULL, so a caller cannot tell these two cases apart.
   */
  @Override
  public Object findRemoteIdWithLocalId(final long localId, Continuation<? super Long> p1
  ) {
    final String _sql = "SELECT remote_id FROM panda_map WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, localId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            // Column 0 is remote_id, the only selected column.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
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

  /**
   * Returns only the MapEntity for this local id, with no relations and no transaction, or null
   * when no row matches.
   */
  @Override
  public Object findWithLocalId(final long localId, Continuation<? super MapEntity> p1) {
    final String _sql = "SELECT * FROM panda_map WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, localId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MapEntity>() {
      @Override
      public MapEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the order of SELECT * does not matter.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
          final int _cursorIndexOfRemoteThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_theme_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
          final MapEntity _result;
          // Only the first row is read. The decoding matches the bundle reads, except that there
          // is no all-NULL check, because a found row always produces an entity.
          if(_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final long _tmpLocalThemeId;
            _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
            final Long _tmpRemoteThemeId;
            if (_cursor.isNull(_cursorIndexOfRemoteThemeId)) {
              _tmpRemoteThemeId = null;
            } else {
              _tmpRemoteThemeId = _cursor.getLong(_cursorIndexOfRemoteThemeId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUrl);
            }
            final URL _tmpUrl;
            _tmpUrl = __uRLConverter.fromString(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = __dateConverter.fromLong(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = __dateConverter.fromLong(_tmp_2);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPermission)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfPermission);
            }
            final Permission _tmpPermission;
            _tmpPermission = __permissionConverter.fromInt(_tmp_3);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final boolean _tmpShouldPoll;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShouldPoll);
            _tmpShouldPoll = _tmp_4 != 0;
            _result = new MapEntity(_tmpLocalId,_tmpRemoteId,_tmpLocalThemeId,_tmpRemoteThemeId,_tmpTitle,_tmpDescription,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpUserId,_tmpPermission,_tmpRevision,_tmpShouldPoll);
          } else {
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

  /**
   * A Flow of the map row with this local id. It emits a new MapEntity, or null once the row is
   * gone, whenever panda_map changes.
   */
  @Override
  public Flow<MapEntity> findWithLocalIdFlow(final long localId) {
    final String _sql = "SELECT * FROM panda_map WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, localId);
    // Only panda_map is observed, so changes to nodes, themes or connections do not cause a new
    // emission here. false means the query runs without a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"panda_map"}, new Callable<MapEntity>() {
      @Override
      public MapEntity call() throws Exception {
        // The Callable runs again for every emission and reuses the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
          final int _cursorIndexOfRemoteThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_theme_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
          final MapEntity _result;
          // Emits null when no row matches, for example after the map has been deleted.
          if(_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final long _tmpLocalThemeId;
            _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
            final Long _tmpRemoteThemeId;
            if (_cursor.isNull(_cursorIndexOfRemoteThemeId)) {
              _tmpRemoteThemeId = null;
            } else {
              _tmpRemoteThemeId = _cursor.getLong(_cursorIndexOfRemoteThemeId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUrl);
            }
            final URL _tmpUrl;
            _tmpUrl = __uRLConverter.fromString(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = __dateConverter.fromLong(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = __dateConverter.fromLong(_tmp_2);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPermission)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfPermission);
            }
            final Permission _tmpPermission;
            _tmpPermission = __permissionConverter.fromInt(_tmp_3);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final boolean _tmpShouldPoll;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShouldPoll);
            _tmpShouldPoll = _tmp_4 != 0;
            _result = new MapEntity(_tmpLocalId,_tmpRemoteId,_tmpLocalThemeId,_tmpRemoteThemeId,_tmpTitle,_tmpDescription,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpUserId,_tmpPermission,_tmpRevision,_tmpShouldPoll);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement must stay usable for the next
          // emission.
          _cursor.close();
        }
      }

      // Releases the shared statement when the Callable is finalized, because the flow may rerun
      // the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the first MapEntity whose remote_id equals the argument, or null, with no relations
   * loaded.
   */
  @Override
  public Object findWithRemoteId(final long remoteId, Continuation<? super MapEntity> p1) {
    final String _sql = "SELECT * FROM panda_map WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, remoteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MapEntity>() {
      @Override
      public MapEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
          final int _cursorIndexOfRemoteThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_theme_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
          final MapEntity _result;
          // Reads only the first row if the remote id matches more than one.
          if(_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final long _tmpLocalThemeId;
            _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
            final Long _tmpRemoteThemeId;
            if (_cursor.isNull(_cursorIndexOfRemoteThemeId)) {
              _tmpRemoteThemeId = null;
            } else {
              _tmpRemoteThemeId = _cursor.getLong(_cursorIndexOfRemoteThemeId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUrl);
            }
            final URL _tmpUrl;
            _tmpUrl = __uRLConverter.fromString(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = __dateConverter.fromLong(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = __dateConverter.fromLong(_tmp_2);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPermission)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfPermission);
            }
            final Permission _tmpPermission;
            _tmpPermission = __permissionConverter.fromInt(_tmp_3);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final boolean _tmpShouldPoll;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShouldPoll);
            _tmpShouldPoll = _tmp_4 != 0;
            _result = new MapEntity(_tmpLocalId,_tmpRemoteId,_tmpLocalThemeId,_tmpRemoteThemeId,_tmpTitle,_tmpDescription,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpUserId,_tmpPermission,_tmpRevision,_tmpShouldPoll);
          } else {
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

  /**
   * Returns the local_id of the first map row with this remote id, or null when none exists.
   */
  @Override
  public Object getLocalIdBy(final long remoteId, Continuation<? super Long> p1) {
    final String _sql = "SELECT local_id FROM panda_map WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, remoteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            // local_id is column 0. A NULL there also returns null.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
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

  /**
   * A Flow of the full bundle for the map with this remote id. It is rebuilt whenever any of the
   * five tables it reads changes.
   */
  @Override
  public Flow<MapEntities> getMapEntitiesFlow(final long remoteId) {
    final String _sql = "SELECT * FROM panda_map WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, remoteId);
    // Observes every table the assembly reads, so a change to a style, theme, node, connection or
    // map row triggers a fresh emission. true asks for the work to run as a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"panda_style","panda_theme","panda_node","panda_connection","panda_map"}, new Callable<MapEntities>() {
      @Override
      public MapEntities call() throws Exception {
        // Each emission opens its own transaction, so one emission never mixes data from before
        // and after a write.
        __db.beginTransaction();
        try {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
          final int _cursorIndexOfRemoteThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_theme_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
          final LongSparseArray<ThemeEntityWithStyles> _collectionThemes = new LongSparseArray<ThemeEntityWithStyles>();
          final LongSparseArray<ArrayList<NodeEntity>> _collectionNodes = new LongSparseArray<ArrayList<NodeEntity>>();
          final LongSparseArray<ArrayList<ConnectionEntity>> _collectionConnections = new LongSparseArray<ArrayList<ConnectionEntity>>();
          // Gathers theme, node and connection keys from every matching row.
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfLocalThemeId);
            _collectionThemes.put(_tmpKey, null);
            final long _key = _cursor.getLong(_cursorIndexOfLocalId);
            if (_collectionNodes.get(_key) == null) {
              _collectionNodes.put(_key, new ArrayList<NodeEntity>());
            }
            final long _key_1 = _cursor.getLong(_cursorIndexOfLocalId);
            if (_collectionConnections.get(_key_1) == null) {
              _collectionConnections.put(_key_1, new ArrayList<ConnectionEntity>());
            }
          }
          // Rewinds, then runs the relation queries inside this emission's transaction.
          _cursor.moveToPosition(-1);
          fetchThemeEntitiesWithStyles(_collectionThemes);
          fetchNodeEntities(_collectionNodes);
          fetchConnectionEntities(_collectionConnections);
          final MapEntities _result;
          // Emits null when no row has this remote id.
          if(_cursor.moveToFirst()) {
            final MapEntity _tmpThird;
            if ( ! (_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfLocalThemeId) && _cursor.isNull(_cursorIndexOfRemoteThemeId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPermission) && _cursor.isNull(_cursorIndexOfRevision) && _cursor.isNull(_cursorIndexOfShouldPoll))) {
              final long _tmpLocalId;
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
              final Long _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
              }
              final long _tmpLocalThemeId;
              _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
              final Long _tmpRemoteThemeId;
              if (_cursor.isNull(_cursorIndexOfRemoteThemeId)) {
                _tmpRemoteThemeId = null;
              } else {
                _tmpRemoteThemeId = _cursor.getLong(_cursorIndexOfRemoteThemeId);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfUrl);
              }
              final URL _tmpUrl;
              _tmpUrl = __uRLConverter.fromString(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = __dateConverter.fromLong(_tmp_1);
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = __dateConverter.fromLong(_tmp_2);
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfPermission)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfPermission);
              }
              final Permission _tmpPermission;
              _tmpPermission = __permissionConverter.fromInt(_tmp_3);
              final int _tmpRevision;
              _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
              final boolean _tmpShouldPoll;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfShouldPoll);
              _tmpShouldPoll = _tmp_4 != 0;
              _tmpThird = new MapEntity(_tmpLocalId,_tmpRemoteId,_tmpLocalThemeId,_tmpRemoteThemeId,_tmpTitle,_tmpDescription,_tmpUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpUserId,_tmpPermission,_tmpRevision,_tmpShouldPoll);
            }  else  {
              _tmpThird = null;
            }
            final ThemeEntityWithStyles _tmpFirst;
            _tmpFirst = _collectionThemes.get(_cursor.getLong(_cursorIndexOfLocalThemeId));
            final ArrayList<NodeEntity> _tmpSecond_1;
            final ArrayList<NodeEntity> _tmpSecond_2 = _collectionNodes.get(_cursor.getLong(_cursorIndexOfLocalId));
            if (_tmpSecond_2 == null) {
              _tmpSecond_1 = new ArrayList<NodeEntity>();
            } else {
              _tmpSecond_1 = _tmpSecond_2;
            }
            final ArrayList<ConnectionEntity> _tmpThird_1;
            final ArrayList<ConnectionEntity> _tmpThird_2 = _collectionConnections.get(_cursor.getLong(_cursorIndexOfLocalId));
            if (_tmpThird_2 == null) {
              _tmpThird_1 = new ArrayList<ConnectionEntity>();
            } else {
              _tmpThird_1 = _tmpThird_2;
            }
            _result = new MapEntities(_tmpThird,_tmpFirst,_tmpSecond_1,_tmpThird_1);
          } else {
            _result = null;
          }
          // Marks the transaction successful before handing the result to the flow.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Only the cursor is closed; the statement is kept for later emissions.
          _cursor.close();
        }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the statement when the flow's Callable is finalized, since reruns keep using it
      // until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the inherited insertOrUpdate inside one database transaction through withTransaction. The
   * inserts and updates it performs therefore commit together or not at all.
   */
  @Override
  public Object insertOrUpdate(final List<? extends MapEntity> entities,
      Continuation<? super List<? extends MapEntity>> p1) {
    // withTransaction suspends until the transaction ends, and its Continuation is passed on to
    // the inherited call.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<? extends MapEntity>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<? extends MapEntity>> p1) {
        // MapEntityDao_Impl.super reaches the parent's implementation. A plain call would come
        // back to this override and loop.
        return MapEntityDao_Impl.super.insertOrUpdate(entities, p1);
      }
    }, p1);
  }

  /**
   * Deletes the row whose local_id equals the entity's localId, in its own transaction.
   */
  @Override
  public Object delete(final MapEntity entity, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The number of rows deleted is not passed on; the call returns Unit whether or not a
          // row was removed.
          __deletionAdapterOfMapEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Inserts one entity in its own transaction and returns its row id.
   */
  @Override
  protected Object insert(final MapEntity entity, Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the new row id. Because the SQL uses OR IGNORE, an insert
          // skipped over a conflict returns -1 instead of throwing.
          final long _result = __insertionAdapterOfMapEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Updates one entity in its own transaction and returns how many rows changed.
   */
  @Override
  protected Object update(final MapEntity entity, Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count is 1 when a row with that local_id exists and 0 when none does. A constraint
          // violation aborts the statement and throws.
          final int _total = __updateAdapterOfMapEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }
}
