/*
 * Stores BoundaryStyle objects in the boundary_style table of a Room database and reads them back.
 * The constructor builds four reusable statement holders around the shared database handle:
 * insert, delete by entity, update, and delete by id. Each write method wraps its work in a begin,
 * setTransactionSuccessful, end sequence, so a thrown error rolls the change back. Reads run a
 * SELECT, look up each column index by name, and map each row into a new BoundaryStyle. Stroke
 * style and shape pass through their integer converters in both directions.
 */
package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quadaro.mindmeisterkit.model.converter.BoundaryStyleShapeConverter;
import com.quadaro.mindmeisterkit.model.converter.BoundaryStyleStrokeStyleConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete BoundaryStyleDao. insertOrUpdate defers its logic to the superclass, while every other
 * operation is written out here.
 */
public final class BoundaryStyleDao_Impl extends BoundaryStyleDao {
  /**
   * Every statement and transaction in this class goes through this database. Each adapter also
   * receives it, so its SQL is compiled against the same connection.
   */
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<BoundaryStyle> __deletionAdapterOfBoundaryStyle;

  private final EntityInsertionAdapter<BoundaryStyle> __insertionAdapterOfBoundaryStyle;

  private final EntityDeletionOrUpdateAdapter<BoundaryStyle> __updateAdapterOfBoundaryStyle;

  /**
   * One compiled DELETE reused across calls. acquire() hands out the statement and release()
   * returns it, so every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  public BoundaryStyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoundaryStyle = new EntityInsertionAdapter<BoundaryStyle>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so such a style is stored without an explicit
        // key value; any other id is written as given. OR IGNORE skips the row instead of throwing
        // when it conflicts with a constraint.
        return "INSERT OR IGNORE INTO `boundary_style` (`id`,`stroke_style`,`stroke_color`,`stroke_width`,`stroke_opacity`,`fill_opacity`,`fill_color`,`shape`,`node_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoundaryStyle value) {
        // Bind positions 1 to 9 follow the column order in the INSERT text. Reordering either side
        // would silently store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        final Integer _tmp;
        // The enum is stored as an Integer code, and a null result from the converter is bound as
        // SQL NULL.
        _tmp = BoundaryStyleStrokeStyleConverter.toInt(value.getStrokeStyle());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getStrokeColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStrokeColor());
        }
        // Width and both opacities are primitives, so they are bound directly with no null check.
        stmt.bindLong(4, value.getStrokeWidth());
        stmt.bindDouble(5, value.getStrokeOpacity());
        stmt.bindDouble(6, value.getFillOpacity());
        if (value.getFillColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFillColor());
        }
        final Integer _tmp_1;
        _tmp_1 = BoundaryStyleShapeConverter.toInt(value.getShape());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindLong(9, value.getNodeID());
      }
    };
    this.__deletionAdapterOfBoundaryStyle = new EntityDeletionOrUpdateAdapter<BoundaryStyle>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so the other fields of the passed style play no part.
        return "DELETE FROM `boundary_style` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoundaryStyle value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBoundaryStyle = new EntityDeletionOrUpdateAdapter<BoundaryStyle>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and the transaction in update() then rolls
        // back.
        return "UPDATE OR ABORT `boundary_style` SET `id` = ?,`stroke_style` = ?,`stroke_color` = ?,`stroke_width` = ?,`stroke_opacity` = ?,`fill_opacity` = ?,`fill_color` = ?,`shape` = ?,`node_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoundaryStyle value) {
        stmt.bindLong(1, value.getId());
        final Integer _tmp;
        _tmp = BoundaryStyleStrokeStyleConverter.toInt(value.getStrokeStyle());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getStrokeColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStrokeColor());
        }
        stmt.bindLong(4, value.getStrokeWidth());
        stmt.bindDouble(5, value.getStrokeOpacity());
        stmt.bindDouble(6, value.getFillOpacity());
        if (value.getFillColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFillColor());
        }
        final Integer _tmp_1;
        _tmp_1 = BoundaryStyleShapeConverter.toInt(value.getShape());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindLong(9, value.getNodeID());
        // The tenth parameter feeds the WHERE clause. For a style with id 7, positions 1 and 10
        // both bind 7, so row 7 is rewritten in place and its key stays 7.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares table names case-insensitively, so BOUNDARY_STYLE names the same table
        // as `boundary_style` in the other statements.
        final String _query = "DELETE FROM BOUNDARY_STYLE WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because both converters are called as static methods, so no converter instances have to
   * be supplied to the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<BoundaryStyle> all() {
    final String _sql = "SELECT * FROM BOUNDARY_STYLE";
    // Zero bind arguments. acquire takes a pooled query object, and release() in the finally block
    // hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by column name once per query rather than assumed from the order of
      // SELECT *. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStrokeStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_style");
      final int _cursorIndexOfStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_color");
      final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_width");
      final int _cursorIndexOfStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_opacity");
      final int _cursorIndexOfFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_opacity");
      final int _cursorIndexOfFillColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_color");
      final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      // The list is sized from the row count, so an empty table yields an empty list rather than
      // null.
      final List<BoundaryStyle> _result = new ArrayList<BoundaryStyle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BoundaryStyle _item;
        _item = new BoundaryStyle();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final BoundaryStyle.StrokeStyle _tmpStrokeStyle;
        final Integer _tmp;
        // stroke_style, stroke_color, fill_color and shape are the only columns tested for NULL,
        // because they map to nullable types. The remaining columns are read straight into
        // primitives.
        if (_cursor.isNull(_cursorIndexOfStrokeStyle)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStrokeStyle);
        }
        // A null code is passed to the converter as null, and whatever it returns is stored on the
        // item unchanged.
        _tmpStrokeStyle = BoundaryStyleStrokeStyleConverter.toModel(_tmp);
        _item.setStrokeStyle(_tmpStrokeStyle);
        final Integer _tmpStrokeColor;
        if (_cursor.isNull(_cursorIndexOfStrokeColor)) {
          _tmpStrokeColor = null;
        } else {
          _tmpStrokeColor = _cursor.getInt(_cursorIndexOfStrokeColor);
        }
        _item.setStrokeColor(_tmpStrokeColor);
        final int _tmpStrokeWidth;
        _tmpStrokeWidth = _cursor.getInt(_cursorIndexOfStrokeWidth);
        _item.setStrokeWidth(_tmpStrokeWidth);
        final double _tmpStrokeOpacity;
        _tmpStrokeOpacity = _cursor.getDouble(_cursorIndexOfStrokeOpacity);
        _item.setStrokeOpacity(_tmpStrokeOpacity);
        final double _tmpFillOpacity;
        _tmpFillOpacity = _cursor.getDouble(_cursorIndexOfFillOpacity);
        _item.setFillOpacity(_tmpFillOpacity);
        final Integer _tmpFillColor;
        if (_cursor.isNull(_cursorIndexOfFillColor)) {
          _tmpFillColor = null;
        } else {
          _tmpFillColor = _cursor.getInt(_cursorIndexOfFillColor);
        }
        _item.setFillColor(_tmpFillColor);
        final BoundaryStyle.Shape _tmpShape;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfShape)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfShape);
        }
        _tmpShape = BoundaryStyleShapeConverter.toModel(_tmp_1);
        _item.setShape(_tmpShape);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _item.setNodeID(_tmpNodeID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released whether the mapping finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithId(final long id) {
    // Deleting an id that has no row changes nothing and raises no error. The row count from
    // executeUpdateDelete is discarded.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Reached only when the delete did not throw. endTransaction() in finally runs on both paths.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in the finally block, so the shared statement goes back to
      // the pool on both paths and the next deleteWithId can reuse it.
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public BoundaryStyle findWithId(final long id) {
    // Returns the first matching row, or null when no row has this id. Any further matches are
    // never read.
    final String _sql = "SELECT * FROM BOUNDARY_STYLE WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStrokeStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_style");
      final int _cursorIndexOfStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_color");
      final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_width");
      final int _cursorIndexOfStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_opacity");
      final int _cursorIndexOfFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_opacity");
      final int _cursorIndexOfFillColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_color");
      final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final BoundaryStyle _result;
      // moveToFirst() is false on an empty result, which sends control to the null branch below.
      if (_cursor.moveToFirst()) {
        _result = new BoundaryStyle();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final BoundaryStyle.StrokeStyle _tmpStrokeStyle;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStrokeStyle)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStrokeStyle);
        }
        _tmpStrokeStyle = BoundaryStyleStrokeStyleConverter.toModel(_tmp);
        _result.setStrokeStyle(_tmpStrokeStyle);
        final Integer _tmpStrokeColor;
        if (_cursor.isNull(_cursorIndexOfStrokeColor)) {
          _tmpStrokeColor = null;
        } else {
          _tmpStrokeColor = _cursor.getInt(_cursorIndexOfStrokeColor);
        }
        _result.setStrokeColor(_tmpStrokeColor);
        final int _tmpStrokeWidth;
        _tmpStrokeWidth = _cursor.getInt(_cursorIndexOfStrokeWidth);
        _result.setStrokeWidth(_tmpStrokeWidth);
        final double _tmpStrokeOpacity;
        _tmpStrokeOpacity = _cursor.getDouble(_cursorIndexOfStrokeOpacity);
        _result.setStrokeOpacity(_tmpStrokeOpacity);
        final double _tmpFillOpacity;
        _tmpFillOpacity = _cursor.getDouble(_cursorIndexOfFillOpacity);
        _result.setFillOpacity(_tmpFillOpacity);
        final Integer _tmpFillColor;
        if (_cursor.isNull(_cursorIndexOfFillColor)) {
          _tmpFillColor = null;
        } else {
          _tmpFillColor = _cursor.getInt(_cursorIndexOfFillColor);
        }
        _result.setFillColor(_tmpFillColor);
        final BoundaryStyle.Shape _tmpShape;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfShape)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfShape);
        }
        _tmpShape = BoundaryStyleShapeConverter.toModel(_tmp_1);
        _result.setShape(_tmpShape);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _result.setNodeID(_tmpNodeID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final BoundaryStyle style) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the style's id and runs the DELETE. A style whose id is not in the table
      // removes nothing.
      __deletionAdapterOfBoundaryStyle.handle(style);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final BoundaryStyle style) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row, so a negative result tells
      // the caller nothing was inserted.
      long _result = __insertionAdapterOfBoundaryStyle.insertAndReturnId(style);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final BoundaryStyle style) {
    // Unlike the other writes, no assertNotSuspendingTransaction() call comes first. The inherited logic runs entirely between
    // beginTransaction() and endTransaction(), so any DAO calls it makes share this bracket.
    __db.beginTransaction();
    try {
      // The result is whatever the superclass returns. If it throws, setTransactionSuccessful is
      // skipped and everything written inside this bracket is rolled back.
      long _result = super.insertOrUpdate(style);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BoundaryStyle style) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed. It is 0 when no row has the style's
      // id, so 0 tells the caller nothing was saved.
      _total +=__updateAdapterOfBoundaryStyle.handle(style);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
