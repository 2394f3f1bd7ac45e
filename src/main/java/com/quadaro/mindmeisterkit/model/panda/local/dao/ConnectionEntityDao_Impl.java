/*
 * Maps ConnectionEntity objects to and from rows of the panda_connection table using Room on top
 * of SQLite. The constructor builds three statement adapters: insert, delete by local id, and
 * update by local id. All three share one database handle and one set of converter instances,
 * which turn color, line, position and ending-type values into stored strings or integers and
 * back. The query method reads every connection of one map into a fresh list. Each write runs in
 * its own transaction through CoroutinesRoom, so callers suspend instead of blocking, and
 * insertOrUpdate wraps the base class's version in one transaction so its writes commit or roll
 * back together.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadaro.mindmeisterkit.model.panda.ConnectionEndingType;
import com.quadaro.mindmeisterkit.model.panda.ConnectionPosition;
import com.quadaro.mindmeisterkit.model.panda.HexColor;
import com.quadaro.mindmeisterkit.model.panda.LineStyle;
import com.quadaro.mindmeisterkit.model.panda.LineType;
import com.quadaro.mindmeisterkit.model.panda.local.ConnectionEntity;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ConnectionEndingTypeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ConnectionPositionConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.HexColorConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineStyleConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConnectionEntityDao_Impl extends ConnectionEntityDao {
  // Database handle used by every adapter, query and transaction in this class.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it binds the 15 columns in the
  // order its SQL lists them.
  private final EntityInsertionAdapter<ConnectionEntity> __insertionAdapterOfConnectionEntity;

  // Each converter lives as long as this object and is shared by the insert, update and read
  // paths, so a value is written and read back by the same instance.
  private final HexColorConverter __hexColorConverter = new HexColorConverter();

  private final LineTypeConverter __lineTypeConverter = new LineTypeConverter();

  private final LineStyleConverter __lineStyleConverter = new LineStyleConverter();

  // One converter serves both from_position and to_position, so both columns use the same
  // encoding.
  private final ConnectionPositionConverter __connectionPositionConverter = new ConnectionPositionConverter();

  private final ConnectionEndingTypeConverter __connectionEndingTypeConverter = new ConnectionEndingTypeConverter();

  // Matches rows only by local_id; no other field of the entity affects which row is deleted.
  private final EntityDeletionOrUpdateAdapter<ConnectionEntity> __deletionAdapterOfConnectionEntity;

  // Writes every column and finds the row by the entity's current local_id.
  private final EntityDeletionOrUpdateAdapter<ConnectionEntity> __updateAdapterOfConnectionEntity;

  public ConnectionEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnectionEntity = new EntityInsertionAdapter<ConnectionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a table constraint get skipped without an exception.
        // nullif(?, 0) sends a local id of 0 to the table as NULL rather than 0: id 0 goes in as
        // NULL, while id 7 goes in as 7.
        return "INSERT OR IGNORE INTO `panda_connection` (`local_id`,`local_map_id`,`local_start_node_id`,`local_end_node_id`,`remote_id`,`label`,`line_color`,`line_type`,`line_style`,`from_position`,`to_position`,`from_ending_type`,`to_ending_type`,`control_point_x`,`control_point_y`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionEntity value) {
        // Indexes 1 to 15 must follow the column order in the SQL above; reordering either side
        // without the other puts values in the wrong columns.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalMapId());
        stmt.bindLong(3, value.getLocalStartNodeId());
        stmt.bindLong(4, value.getLocalEndNodeId());
        // Nullable fields bind SQL NULL rather than a default, so a null survives a round trip
        // through allWithLocalMapId.
        if (value.getRemoteId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRemoteId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        final String _tmp;
        // Nullness is decided by the converter's output: if it maps a value to null, the column
        // gets NULL.
        _tmp = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = __connectionPositionConverter.to(value.getFromPosition());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = __connectionPositionConverter.to(value.getToPosition());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
        // The two ending types have no null branch: the converter's result is bound straight as a
        // long. The read path matches this by reading these two columns without a null check.
        stmt.bindLong(12, __connectionEndingTypeConverter.to(value.getFromEndingType()));
        stmt.bindLong(13, __connectionEndingTypeConverter.to(value.getToEndingType()));
        if (value.getControlPointX() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getControlPointX());
        }
        if (value.getControlPointY() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getControlPointY());
        }
      }
    };
    this.__deletionAdapterOfConnectionEntity = new EntityDeletionOrUpdateAdapter<ConnectionEntity>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the row whose local_id equals the entity's.
        return "DELETE FROM `panda_connection` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfConnectionEntity = new EntityDeletionOrUpdateAdapter<ConnectionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this statement. The WHERE clause
        // takes the 16th parameter, so a row is changed only if its local_id equals the entity's.
        return "UPDATE OR ABORT `panda_connection` SET `local_id` = ?,`local_map_id` = ?,`local_start_node_id` = ?,`local_end_node_id` = ?,`remote_id` = ?,`label` = ?,`line_color` = ?,`line_type` = ?,`line_style` = ?,`from_position` = ?,`to_position` = ?,`from_ending_type` = ?,`to_ending_type` = ?,`control_point_x` = ?,`control_point_y` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionEntity value) {
        // Bindings 1 to 15 mirror the insert adapter exactly; keep both in step whenever the
        // column list changes.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalMapId());
        stmt.bindLong(3, value.getLocalStartNodeId());
        stmt.bindLong(4, value.getLocalEndNodeId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRemoteId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        final String _tmp;
        _tmp = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = __connectionPositionConverter.to(value.getFromPosition());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = __connectionPositionConverter.to(value.getToPosition());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
        stmt.bindLong(12, __connectionEndingTypeConverter.to(value.getFromEndingType()));
        stmt.bindLong(13, __connectionEndingTypeConverter.to(value.getToEndingType()));
        if (value.getControlPointX() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getControlPointX());
        }
        if (value.getControlPointY() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getControlPointY());
        }
        // The 16th binding is the WHERE key. Index 1 writes the same value, so the local_id itself
        // stays unchanged.
        stmt.bindLong(16, value.getLocalId());
      }
    };
  }

  // Empty because every converter this class uses is created in its own fields, so none has to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object allWithLocalMapId(final long localMapId,
      Continuation<? super List<ConnectionEntity>> p1) {
    final String _sql = "SELECT * FROM panda_connection WHERE local_map_id = ?";
    // acquire hands out a pooled query object sized for one argument; it must be released
    // afterwards, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localMapId);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read does not open a transaction of its own.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConnectionEntity>>() {
      @Override
      public List<ConnectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once, before the loop, instead of on every row; a missing
          // column throws here rather than yielding wrong data.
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
          // Presized to the row count. A map id with no rows gives an empty list, not null.
          final List<ConnectionEntity> _result = new ArrayList<ConnectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final long _tmpLocalStartNodeId;
            _tmpLocalStartNodeId = _cursor.getLong(_cursorIndexOfLocalStartNodeId);
            final long _tmpLocalEndNodeId;
            _tmpLocalEndNodeId = _cursor.getLong(_cursorIndexOfLocalEndNodeId);
            final Long _tmpRemoteId;
            // Each nullable column is checked before it is read, so a NULL becomes a Java null
            // instead of a number: remote_id NULL yields a null Long, remote_id 42 yields 42.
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
            // The converter receives null when line_color is NULL, so the converter decides how a
            // missing color is represented.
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
            // Read without a null check, unlike the other converted columns, because the write
            // paths always bind a value here.
            _tmp_5 = _cursor.getInt(_cursorIndexOfFromEndingType);
            final ConnectionEndingType _tmpFromEndingType;
            _tmpFromEndingType = __connectionEndingTypeConverter.from(_tmp_5);
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfToEndingType);
            final ConnectionEndingType _tmpToEndingType;
            _tmpToEndingType = __connectionEndingTypeConverter.from(_tmp_6);
            final Long _tmpControlPointX;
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
            // Constructor arguments follow the column order, and each row becomes a new entity.
            _result.add(new ConnectionEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalStartNodeId,_tmpLocalEndNodeId,_tmpRemoteId,_tmpLabel,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpFromPosition,_tmpToPosition,_tmpFromEndingType,_tmpToEndingType,_tmpControlPointX,_tmpControlPointY));
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement happen even when mapping a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object insertOrUpdate(final List<? extends ConnectionEntity> entity,
      Continuation<? super List<? extends ConnectionEntity>> p1) {
    // withTransaction runs the base class's insertOrUpdate inside one transaction, so a failure
    // part-way rolls back every write it made. Calling through super avoids recursing back into
    // this override.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ConnectionEntityDao_Impl.super.insertOrUpdate(entity, __cont), p1);
  }

  @Override
  public Object delete(final ConnectionEntity entity, Continuation<? super Unit> p1) {
    // true runs the callable as a write. The begin, mark-successful, end sequence means that if
    // handle throws, endTransaction runs without setTransactionSuccessful and the delete rolls
    // back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count is dropped, so deleting an entity with no matching row
          // completes without error.
          __deletionAdapterOfConnectionEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  protected Object insert(final ConnectionEntity entity, Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Holds the new row id, or -1 when OR IGNORE skips the row because of a conflict.
          final Long _result = __insertionAdapterOfConnectionEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  protected Object update(final ConnectionEntity entity, Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // Counts the rows changed: 1 when a row with this local_id exists, 0 when none does.
          _total +=__updateAdapterOfConnectionEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }
}
