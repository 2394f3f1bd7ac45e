/*
 * Maps StyleEntity objects to and from rows of the panda_style table through one shared
 * RoomDatabase. Writes go through three adapters built once in the constructor: an insertion
 * adapter that skips conflicting rows, a deletion adapter keyed on local_id, and an update adapter
 * that rewrites every column of the row with the same local_id. The insert and update adapters
 * turn each enum, colour, URL and embedded-font field into SQL values with converter fields owned
 * by this object. Every public operation is a suspend function that runs its work on Room's
 * coroutine executor. insertOrUpdate wraps the inherited logic in a transaction.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.quadaro.mindmeisterkit.model.panda.local.FontEmbedded;
import com.quadaro.mindmeisterkit.model.panda.local.StyleEntity;
import com.quadaro.mindmeisterkit.model.panda.local.converter.FontStyleConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.FontWeightConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.HexColorConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LinePositionConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineStyleConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineTypeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ShapeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.StyleTypeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.URLConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StyleEntityDao_Impl extends StyleEntityDao {
  private final RoomDatabase __db;

  // Feeds insert(); its statement uses INSERT OR IGNORE, so a row that breaks a constraint is
  // skipped instead of replacing the existing row or throwing.
  private final EntityInsertionAdapter<StyleEntity> __insertionAdapterOfStyleEntity;

  // Deletes match on local_id alone, so only the entity's localId matters here; an id with no
  // matching row deletes nothing.
  private final EntityDeletionOrUpdateAdapter<StyleEntity> __deletionAdapterOfStyleEntity;

  // Feeds update(); binds 22 values, the 21 columns followed by the old local_id as the match key.
  private final EntityDeletionOrUpdateAdapter<StyleEntity> __updateAdapterOfStyleEntity;

  // One instance of each converter is shared by the insert and update bind methods, so both write
  // the same encoding for a given field.
  private final StyleTypeConverter __styleTypeConverter = new StyleTypeConverter();

  // Used for five columns: background, border, font, line and image colour.
  private final HexColorConverter __hexColorConverter = new HexColorConverter();

  // Used for both border_style and line_style, so the two columns hold values in the same integer
  // encoding.
  private final LineStyleConverter __lineStyleConverter = new LineStyleConverter();

  private final FontStyleConverter __fontStyleConverter = new FontStyleConverter();

  private final FontWeightConverter __fontWeightConverter = new FontWeightConverter();

  private final ShapeConverter __shapeConverter = new ShapeConverter();

  private final LinePositionConverter __linePositionConverter = new LinePositionConverter();

  private final LineTypeConverter __lineTypeConverter = new LineTypeConverter();

  private final URLConverter __uRLConverter = new URLConverter();

  public StyleEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStyleEntity = new EntityInsertionAdapter<StyleEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when localId is 0, so the database can assign the id when
        // local_id is an auto-assigned key; localId 42 is stored as 42 and localId 0 as NULL. The
        // placeholders follow the column list in order, which the bind method below must match.
        return "INSERT OR IGNORE INTO `panda_style` (`local_id`,`local_theme_id`,`type`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`image_color`,`font_id`,`font_name`,`font_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StyleEntity value) {
        // Indexes 1 and 2 take local and theme ids as plain longs; every later column can be NULL.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalThemeId());
        // Each converter returns null to mean "no value", and that is bound as SQL NULL instead of
        // being passed to bindLong or bindString.
        Integer _tmp;
        _tmp = __styleTypeConverter.styleTypeToInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        String _tmp_1;
        _tmp_1 = __hexColorConverter.hexColorToString(value.getBackgroundColor());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        String _tmp_2;
        _tmp_2 = __hexColorConverter.hexColorToString(value.getBorderColor());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        // Width is a boxed nullable number, so it is tested for null before being widened to a
        // long.
        if (value.getBorderWidth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBorderWidth());
        }
        Integer _tmp_3;
        _tmp_3 = __lineStyleConverter.to(value.getBorderStyle());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        String _tmp_4;
        _tmp_4 = __hexColorConverter.hexColorToString(value.getFontColor());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        if (value.getFontSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFontSize());
        }
        String _tmp_5;
        _tmp_5 = __fontStyleConverter.fontStyleToString(value.getFontStyle());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        String _tmp_6;
        _tmp_6 = __fontWeightConverter.fontWeightToString(value.getFontWeight());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
        Integer _tmp_7;
        _tmp_7 = __shapeConverter.shapeToInt(value.getShape());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        Integer _tmp_8;
        _tmp_8 = __linePositionConverter.linePositionToInt(value.getLinePosition());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        if (value.getLineWidth() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getLineWidth());
        }
        String _tmp_9;
        _tmp_9 = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp_9 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_9);
        }
        Integer _tmp_10;
        _tmp_10 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_10 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_10);
        }
        Integer _tmp_11;
        _tmp_11 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_11 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_11);
        }
        String _tmp_12;
        _tmp_12 = __hexColorConverter.hexColorToString(value.getImageColor());
        if (_tmp_12 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_12);
        }
        // The embedded font is flattened into three columns. A null font writes NULL to all three,
        // while a present font always binds its id and may still have a NULL name or URL.
        final FontEmbedded _tmpFont = value.getFont();
        if (_tmpFont != null) {
          stmt.bindLong(19, _tmpFont.getId());
          if (_tmpFont.getName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpFont.getName());
          }
          final String _tmp_13;
          _tmp_13 = __uRLConverter.urlToString(_tmpFont.getUrl());
          if (_tmp_13 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_13);
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
      }
    };
    // Built per entity by handle(), which binds the entity and runs the statement once.
    this.__deletionAdapterOfStyleEntity = new EntityDeletionOrUpdateAdapter<StyleEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `panda_style` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StyleEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfStyleEntity = new EntityDeletionOrUpdateAdapter<StyleEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and raise an error, which the
        // transaction in update() then rolls back. Setting local_id to the same value it is
        // matched on leaves the key unchanged.
        return "UPDATE OR ABORT `panda_style` SET `local_id` = ?,`local_theme_id` = ?,`type` = ?,`background_color` = ?,`border_color` = ?,`border_width` = ?,`border_style` = ?,`font_color` = ?,`font_size` = ?,`font_style` = ?,`font_weight` = ?,`shape` = ?,`line_position` = ?,`line_width` = ?,`line_color` = ?,`line_type` = ?,`line_style` = ?,`image_color` = ?,`font_id` = ?,`font_name` = ?,`font_url` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StyleEntity value) {
        // Indexes 1 to 21 repeat the insertion bind exactly, so a column added to the entity must
        // be added to both bind methods and both queries in the same position.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalThemeId());
        Integer _tmp;
        _tmp = __styleTypeConverter.styleTypeToInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        String _tmp_1;
        _tmp_1 = __hexColorConverter.hexColorToString(value.getBackgroundColor());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        String _tmp_2;
        _tmp_2 = __hexColorConverter.hexColorToString(value.getBorderColor());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        if (value.getBorderWidth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBorderWidth());
        }
        Integer _tmp_3;
        _tmp_3 = __lineStyleConverter.to(value.getBorderStyle());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        String _tmp_4;
        _tmp_4 = __hexColorConverter.hexColorToString(value.getFontColor());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        if (value.getFontSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFontSize());
        }
        String _tmp_5;
        _tmp_5 = __fontStyleConverter.fontStyleToString(value.getFontStyle());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        String _tmp_6;
        _tmp_6 = __fontWeightConverter.fontWeightToString(value.getFontWeight());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
        Integer _tmp_7;
        _tmp_7 = __shapeConverter.shapeToInt(value.getShape());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        Integer _tmp_8;
        _tmp_8 = __linePositionConverter.linePositionToInt(value.getLinePosition());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        if (value.getLineWidth() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getLineWidth());
        }
        String _tmp_9;
        _tmp_9 = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp_9 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_9);
        }
        Integer _tmp_10;
        _tmp_10 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_10 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_10);
        }
        Integer _tmp_11;
        _tmp_11 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_11 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_11);
        }
        String _tmp_12;
        _tmp_12 = __hexColorConverter.hexColorToString(value.getImageColor());
        if (_tmp_12 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_12);
        }
        // Same font flattening as on insert, so a style whose font was removed has its three font
        // columns cleared to NULL.
        final FontEmbedded _tmpFont = value.getFont();
        if (_tmpFont != null) {
          stmt.bindLong(19, _tmpFont.getId());
          if (_tmpFont.getName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpFont.getName());
          }
          final String _tmp_13;
          _tmp_13 = __uRLConverter.urlToString(_tmpFont.getUrl());
          if (_tmp_13 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_13);
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // key for the WHERE clause
        stmt.bindLong(22, value.getLocalId());
      }
    };
  }

  // Empty because this DAO builds its converters itself as fields, so none has to be supplied by
  // the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns Room's coroutine result object: either the found id or a suspension marker while the
  // query runs.
  @Override
  public Object findLocalIdBy(final long localThemeId, final int type,
      Continuation<? super Long> continuation) {
    final String _sql = "\n"
            + "        SELECT local_id FROM panda_style \n"
            + "            WHERE local_theme_id = ? AND type = ?\n"
            + "    ";
    // Takes a pooled query with two arguments; it must be released exactly once, which the finally
    // block below does after the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localThemeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // Lets cancelling the calling coroutine also cancel the running SQLite query.
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // false means the query is not wrapped in a transaction, as it only reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Runs inside the callable so the cursor is opened on Room's executor rather than on the
        // caller's thread.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // Only the first row is read. No matching style gives null, and if several rows share
          // the theme id and type, the one returned is whichever SQLite yields first.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the statement happens even if reading fails,
          // returning the query to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Runs the inherited insertOrUpdate inside a Room transaction, so all of its writes for the list
  // commit together or are all rolled back if one fails.
  @Override
  public Object insertOrUpdate(final List<? extends StyleEntity> entities,
      Continuation<? super List<? extends StyleEntity>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<? extends StyleEntity>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<? extends StyleEntity>> it) {
        // Qualified super calls the base class body, not this override, which would otherwise call
        // itself forever.
        return StyleEntityDao_Impl.super.insertOrUpdate(entities, it);
      }
    }, continuation);
  }

  @Override
  public Object delete(final StyleEntity entity, Continuation<? super kotlin.Unit> continuation) {
    // true means Room runs the callable on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // If handle throws, setTransactionSuccessful is never reached, so endTransaction rolls the
        // delete back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __deletionAdapterOfStyleEntity.handle(entity);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  protected Object insert(final StyleEntity entity, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // With INSERT OR IGNORE, a skipped row gives -1 from the statement's executeInsert
          // instead of a new row id, so callers can tell an ignored insert from a new one.
          final long _result = __insertionAdapterOfStyleEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  protected Object update(final StyleEntity entity, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Counts rows changed: 0 when no row has the entity's local_id, so an update of an entity
        // that was never inserted fails without an error.
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle returns the number of rows the UPDATE changed for this one entity.
          _total +=__updateAdapterOfStyleEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
