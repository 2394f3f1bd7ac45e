/*
 * Maps Slide objects to and from rows of the slide table through a Room database handle. The
 * constructor builds one reusable statement holder each for insert, delete, update and
 * delete-by-id, and the write methods run them inside a database transaction. The query methods
 * bind their argument to a pooled query, read the cursor column by column, and rebuild each Slide
 * through its setters. Nullable columns are checked before reading, and transition and modified_at
 * values go through SlideTransitionConverter and DateConverter in both directions.
 */
package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadaro.mindmeisterkit.database.converter.DateConverter;
import com.quadaro.mindmeisterkit.model.converter.SlideTransitionConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SlideDao_Impl extends SlideDao {
  // Database that every query, statement and transaction in this DAO runs against; the adapters
  // below are built on the same instance.
  private final RoomDatabase __db;

  // Binds all eleven slide columns and inserts one row, skipping rows that would break a
  // constraint.
  private final EntityInsertionAdapter<Slide> __insertionAdapterOfSlide;

  // Deletes one row matched by primary key; only the id of the passed Slide is read.
  private final EntityDeletionOrUpdateAdapter<Slide> __deletionAdapterOfSlide;

  // Rewrites every column of the row whose id matches the passed Slide.
  private final EntityDeletionOrUpdateAdapter<Slide> __updateAdapterOfSlide;

  // Holds the compiled id-only delete used by deleteWithId, so the SQL is not rebuilt on each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  // Only the statement holders are created here; nothing touches the database until a DAO method
  // runs.
  public SlideDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSlide = new EntityInsertionAdapter<Slide>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid: a new Slide
        // with id 0 gets the next free id, while a Slide with id 7 is stored as 7. INSERT OR
        // IGNORE makes a row that clashes with an existing key leave the table unchanged.
        return "INSERT OR IGNORE INTO `slide` (`id`,`online_id`,`next_slide_id`,`transition`,`position`,`modified_at`,`padding_top`,`padding_bottom`,`padding_left`,`padding_right`,`map_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Slide value) {
        // Parameter positions follow the column list in the SQL, so adding or reordering a column
        // means changing both together.
        stmt.bindLong(1, value.getId());
        // bindLong takes a primitive long, so a null boxed value has to go through bindNull;
        // unboxing it would throw instead.
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        if (value.getNextSlideID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getNextSlideID());
        }
        // The transition enum-like value is stored as an integer; a null result from the converter
        // is written as SQL NULL.
        final Integer _tmp = SlideTransitionConverter.toInt(value.getTransition());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        stmt.bindLong(5, value.getPosition());
        // modified_at is stored as a Long from DateConverter.toInt; a missing date becomes NULL
        // rather than a number.
        final Long _tmp_1 = DateConverter.toInt(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // The paddings, position and map id are primitives here and are bound directly, so these
        // columns always receive a number.
        stmt.bindLong(7, value.getPaddingTop());
        stmt.bindLong(8, value.getPaddingBottom());
        stmt.bindLong(9, value.getPaddingLeft());
        stmt.bindLong(10, value.getPaddingRight());
        stmt.bindLong(11, value.getMapID());
      }
    };
    this.__deletionAdapterOfSlide = new EntityDeletionOrUpdateAdapter<Slide>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so a Slide whose other fields differ from the stored row is still
        // deleted.
        return "DELETE FROM `slide` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Slide value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSlide = new EntityDeletionOrUpdateAdapter<Slide>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, instead of silently
        // skipping like the insert does.
        return "UPDATE OR ABORT `slide` SET `id` = ?,`online_id` = ?,`next_slide_id` = ?,`transition` = ?,`position` = ?,`modified_at` = ?,`padding_top` = ?,`padding_bottom` = ?,`padding_left` = ?,`padding_right` = ?,`map_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Slide value) {
        // The id is bound twice: as the SET value here and as the WHERE key at position 12. For a
        // Slide with id 5 the row with id 5 is rewritten and keeps id 5.
        stmt.bindLong(1, value.getId());
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        if (value.getNextSlideID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getNextSlideID());
        }
        final Integer _tmp = SlideTransitionConverter.toInt(value.getTransition());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        stmt.bindLong(5, value.getPosition());
        final Long _tmp_1 = DateConverter.toInt(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        stmt.bindLong(7, value.getPaddingTop());
        stmt.bindLong(8, value.getPaddingBottom());
        stmt.bindLong(9, value.getPaddingLeft());
        stmt.bindLong(10, value.getPaddingRight());
        stmt.bindLong(11, value.getMapID());
        // WHERE key; if no row has this id, the update changes nothing and reports zero rows.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table and column names are case-insensitive, so SLIDE here is the same table as
        // slide above.
        final String _query = "DELETE FROM SLIDE WHERE id = ?";
        return _query;
      }
    };
  }

  // No converter instances are needed by this DAO; the two converters it uses are reached through
  // static calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns every slide in whatever order SQLite yields them, or an empty list when the table is
  // empty.
  @Override
  public List<Slide> all() {
    final String _sql = "SELECT * FROM SLIDE";
    // The argument count of 0 sizes the pooled query; the query must be released after use so the
    // pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if called from inside a suspending transaction, where this blocking read must not
    // run.
    __db.assertNotSuspendingTransaction();
    // false keeps the live cursor instead of copying it into memory, and null means the read
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once before the loop; a missing column throws here, before any Slide
      // is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfNextSlideID = CursorUtil.getColumnIndexOrThrow(_cursor, "next_slide_id");
      final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfPaddingTop = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_top");
      final int _cursorIndexOfPaddingBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_bottom");
      final int _cursorIndexOfPaddingLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_left");
      final int _cursorIndexOfPaddingRight = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_right");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      // getCount sizes the list to the row count, so adding rows never grows the backing array.
      final List<Slide> _result = new ArrayList<Slide>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Slide _item;
        _item = new Slide();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        // Cursor.getLong returns 0 for SQL NULL, so without this check a missing online id would
        // read back as 0.
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final Long _tmpNextSlideID;
        if (_cursor.isNull(_cursorIndexOfNextSlideID)) {
          _tmpNextSlideID = null;
        } else {
          _tmpNextSlideID = _cursor.getLong(_cursorIndexOfNextSlideID);
        }
        _item.setNextSlideID(_tmpNextSlideID);
        final Integer _tmpTransition;
        if (_cursor.isNull(_cursorIndexOfTransition)) {
          _tmpTransition = null;
        } else {
          _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
        }
        // The raw integer, or null, is handed to the converter, which decides what transition
        // value a missing one maps to.
        _item.setTransition(SlideTransitionConverter.toModel(_tmpTransition));
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final Date _tmpModifiedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        // NULL modified_at reaches DateConverter.toModel as null, and its result is stored as-is.
        _tmpModifiedAt = DateConverter.toModel(_tmp);
        _item.setModifiedAt(_tmpModifiedAt);
        final int _tmpPaddingTop;
        _tmpPaddingTop = _cursor.getInt(_cursorIndexOfPaddingTop);
        _item.setPaddingTop(_tmpPaddingTop);
        final int _tmpPaddingBottom;
        _tmpPaddingBottom = _cursor.getInt(_cursorIndexOfPaddingBottom);
        _item.setPaddingBottom(_tmpPaddingBottom);
        final int _tmpPaddingLeft;
        _tmpPaddingLeft = _cursor.getInt(_cursorIndexOfPaddingLeft);
        _item.setPaddingLeft(_tmpPaddingLeft);
        final int _tmpPaddingRight;
        _tmpPaddingRight = _cursor.getInt(_cursorIndexOfPaddingRight);
        _item.setPaddingRight(_tmpPaddingRight);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        _result.add(_item);
      }
      // The list is returned before the finally block runs, so the cursor and query are freed on
      // both success and failure.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the slides whose map_id equals id, sorted by position from lowest to highest; an
  // unknown map id gives an empty list.
  @Override
  public List<Slide> allWithMapId(final long id) {
    final String _sql = "SELECT * FROM SLIDE WHERE MAP_ID = ? ORDER BY POSITION ASC";
    // One placeholder, bound at index 1, carries the map id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfNextSlideID = CursorUtil.getColumnIndexOrThrow(_cursor, "next_slide_id");
      final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfPaddingTop = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_top");
      final int _cursorIndexOfPaddingBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_bottom");
      final int _cursorIndexOfPaddingLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_left");
      final int _cursorIndexOfPaddingRight = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_right");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final List<Slide> _result = new ArrayList<Slide>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Slide _item;
        _item = new Slide();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final Long _tmpNextSlideID;
        if (_cursor.isNull(_cursorIndexOfNextSlideID)) {
          _tmpNextSlideID = null;
        } else {
          _tmpNextSlideID = _cursor.getLong(_cursorIndexOfNextSlideID);
        }
        _item.setNextSlideID(_tmpNextSlideID);
        final Integer _tmpTransition;
        if (_cursor.isNull(_cursorIndexOfTransition)) {
          _tmpTransition = null;
        } else {
          _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
        }
        _item.setTransition(SlideTransitionConverter.toModel(_tmpTransition));
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final Date _tmpModifiedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _tmpModifiedAt = DateConverter.toModel(_tmp);
        _item.setModifiedAt(_tmpModifiedAt);
        final int _tmpPaddingTop;
        _tmpPaddingTop = _cursor.getInt(_cursorIndexOfPaddingTop);
        _item.setPaddingTop(_tmpPaddingTop);
        final int _tmpPaddingBottom;
        _tmpPaddingBottom = _cursor.getInt(_cursorIndexOfPaddingBottom);
        _item.setPaddingBottom(_tmpPaddingBottom);
        final int _tmpPaddingLeft;
        _tmpPaddingLeft = _cursor.getInt(_cursorIndexOfPaddingLeft);
        _item.setPaddingLeft(_tmpPaddingLeft);
        final int _tmpPaddingRight;
        _tmpPaddingRight = _cursor.getInt(_cursorIndexOfPaddingRight);
        _item.setPaddingRight(_tmpPaddingRight);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the row with this id, if any; a missing id deletes nothing and raises no error.
  @Override
  public void deleteWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and handed back in the finally block so later calls
    // can reuse the compiled SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether a row was removed.
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  // Returns the slide with this primary key, or null when no row matches.
  @Override
  public Slide findWithId(final long id) {
    final String _sql = "SELECT * FROM SLIDE WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfNextSlideID = CursorUtil.getColumnIndexOrThrow(_cursor, "next_slide_id");
      final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfPaddingTop = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_top");
      final int _cursorIndexOfPaddingBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_bottom");
      final int _cursorIndexOfPaddingLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_left");
      final int _cursorIndexOfPaddingRight = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_right");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final Slide _result;
      // At most one row can match a primary key, so only the first row is read; an empty cursor
      // leaves the result null.
      if(_cursor.moveToFirst()) {
        _result = new Slide();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _result.setOnlineID(_tmpOnlineID);
        final Long _tmpNextSlideID;
        if (_cursor.isNull(_cursorIndexOfNextSlideID)) {
          _tmpNextSlideID = null;
        } else {
          _tmpNextSlideID = _cursor.getLong(_cursorIndexOfNextSlideID);
        }
        _result.setNextSlideID(_tmpNextSlideID);
        final Integer _tmpTransition;
        if (_cursor.isNull(_cursorIndexOfTransition)) {
          _tmpTransition = null;
        } else {
          _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
        }
        _result.setTransition(SlideTransitionConverter.toModel(_tmpTransition));
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final Date _tmpModifiedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _tmpModifiedAt = DateConverter.toModel(_tmp);
        _result.setModifiedAt(_tmpModifiedAt);
        final int _tmpPaddingTop;
        _tmpPaddingTop = _cursor.getInt(_cursorIndexOfPaddingTop);
        _result.setPaddingTop(_tmpPaddingTop);
        final int _tmpPaddingBottom;
        _tmpPaddingBottom = _cursor.getInt(_cursorIndexOfPaddingBottom);
        _result.setPaddingBottom(_tmpPaddingBottom);
        final int _tmpPaddingLeft;
        _tmpPaddingLeft = _cursor.getInt(_cursorIndexOfPaddingLeft);
        _result.setPaddingLeft(_tmpPaddingLeft);
        final int _tmpPaddingRight;
        _tmpPaddingRight = _cursor.getInt(_cursorIndexOfPaddingRight);
        _result.setPaddingRight(_tmpPaddingRight);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _result.setMapID(_tmpMapID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one slide whose online_id equals id, or null when none does.
  @Override
  public Slide findWithOnlineId(final long id) {
    // LIMIT 1 picks a single row if several share the online id, with no ORDER BY to fix which
    // one. Rows with NULL online_id never match.
    final String _sql = "SELECT * FROM SLIDE WHERE ONLINE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfNextSlideID = CursorUtil.getColumnIndexOrThrow(_cursor, "next_slide_id");
      final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfPaddingTop = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_top");
      final int _cursorIndexOfPaddingBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_bottom");
      final int _cursorIndexOfPaddingLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_left");
      final int _cursorIndexOfPaddingRight = CursorUtil.getColumnIndexOrThrow(_cursor, "padding_right");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final Slide _result;
      if(_cursor.moveToFirst()) {
        _result = new Slide();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _result.setOnlineID(_tmpOnlineID);
        final Long _tmpNextSlideID;
        if (_cursor.isNull(_cursorIndexOfNextSlideID)) {
          _tmpNextSlideID = null;
        } else {
          _tmpNextSlideID = _cursor.getLong(_cursorIndexOfNextSlideID);
        }
        _result.setNextSlideID(_tmpNextSlideID);
        final Integer _tmpTransition;
        if (_cursor.isNull(_cursorIndexOfTransition)) {
          _tmpTransition = null;
        } else {
          _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
        }
        _result.setTransition(SlideTransitionConverter.toModel(_tmpTransition));
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final Date _tmpModifiedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _tmpModifiedAt = DateConverter.toModel(_tmp);
        _result.setModifiedAt(_tmpModifiedAt);
        final int _tmpPaddingTop;
        _tmpPaddingTop = _cursor.getInt(_cursorIndexOfPaddingTop);
        _result.setPaddingTop(_tmpPaddingTop);
        final int _tmpPaddingBottom;
        _tmpPaddingBottom = _cursor.getInt(_cursorIndexOfPaddingBottom);
        _result.setPaddingBottom(_tmpPaddingBottom);
        final int _tmpPaddingLeft;
        _tmpPaddingLeft = _cursor.getInt(_cursorIndexOfPaddingLeft);
        _result.setPaddingLeft(_tmpPaddingLeft);
        final int _tmpPaddingRight;
        _tmpPaddingRight = _cursor.getInt(_cursorIndexOfPaddingRight);
        _result.setPaddingRight(_tmpPaddingRight);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _result.setMapID(_tmpMapID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the stored row with the item's id inside a transaction; a Slide with no stored row
  // leaves the table unchanged.
  @Override
  public void delete(final Slide item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSlide.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the rowid of the new row; for an item with id 0 this is the id SQLite assigned. When
  // OR IGNORE skips the row, Android's SQLite binding reports -1.
  @Override
  public long insert(final Slide item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSlide.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass logic inside one transaction: if it throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back everything done within it. Unlike the other write
  // methods, this one does not check for a suspending transaction first.
  @Override
  public long insertOrUpdate(final Slide slide) {
    __db.beginTransaction();
    try {
      long _result = super.insertOrUpdate(slide);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were changed: 1 when a row with the item's id exists, 0 when none does.
  @Override
  public int update(final Slide item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the bound UPDATE and yields its changed-row count.
      _total +=__updateAdapterOfSlide.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
