/*
 * Stores and reads GlobalChange records in the global_change table. The constructor builds three
 * entity adapters (insert, delete by id, full-row update) and two reusable delete statements, all
 * tied to the one database handle. Each write method runs one of these inside its own transaction.
 * Each read method runs a SELECT and copies every returned row into a new GlobalChange. On both
 * paths the type column goes through GlobalChangeTypeConverter and the two timestamp columns go
 * through DateConverter, so a null from a converter is stored as SQL NULL and a NULL column
 * reaches the converter as null.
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

import com.quadaro.mindmeisterkit.database.converter.DateConverter;
import com.quadaro.mindmeisterkit.model.converter.GlobalChangeTypeConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the global_change table. Each write wraps its work in try/finally: __db.setTransactionSuccessful() is
 * reached only when the body finishes without throwing, while __db.endTransaction() runs on every path.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GlobalChangeDao_Impl extends GlobalChangeDao {
  // The database handle passed to every adapter and shared statement; every transaction in this
  // class is opened and closed on it.
  private final RoomDatabase __db;

  // Drives insert(). The bind positions 1 to 5 must stay in the same order as the column list in
  // its query.
  private final EntityInsertionAdapter<GlobalChange> __insertionAdapterOfGlobalChange;

  // Drives delete(); it binds only the entity's id, so the other fields play no part in which row
  // is removed.
  private final EntityDeletionOrUpdateAdapter<GlobalChange> __deletionAdapterOfGlobalChange;

  // Drives update(); it rewrites all five columns of the row whose id matches the entity.
  private final EntityDeletionOrUpdateAdapter<GlobalChange> __updateAdapterOfGlobalChange;

  // A compiled statement that deleteWithId reuses across calls. Each call takes it with acquire()
  // and gives it back with release().
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  // The reusable statement behind deleteAll(); it has no parameters, so nothing is bound before it
  // runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GlobalChangeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlobalChange = new EntityInsertionAdapter<GlobalChange>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than 0. OR IGNORE makes a constraint
        // conflict skip the row instead of throwing.
        return "INSERT OR IGNORE INTO `global_change` (`id`,`type`,`created_at`,`synced_at`,`data`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalChange value) {
        stmt.bindLong(1, value.getId());
        final Integer _tmp;
        // The converter may return null, which is bound as SQL NULL. Otherwise the Integer is
        // widened to long for bindLong.
        _tmp = GlobalChangeTypeConverter.toInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        // DateConverter turns the date into a Long or null. A null result leaves column 3 NULL
        // rather than 0.
        _tmp_1 = DateConverter.toInt(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toInt(value.getSyncedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
      }
    };
    this.__deletionAdapterOfGlobalChange = new EntityDeletionOrUpdateAdapter<GlobalChange>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `global_change` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalChange value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGlobalChange = new EntityDeletionOrUpdateAdapter<GlobalChange>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 and 6 both bind getId(), so SET id = ? writes back the key it matched on. OR
        // ABORT turns a constraint failure into an exception.
        return "UPDATE OR ABORT `global_change` SET `id` = ?,`type` = ?,`created_at` = ?,`synced_at` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalChange value) {
        stmt.bindLong(1, value.getId());
        final Integer _tmp;
        _tmp = GlobalChangeTypeConverter.toInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toInt(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toInt(value.getSyncedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
        // The WHERE key. If no row has this id, the update changes nothing and reports 0 rows.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite ignores case in table names, so GLOBAL_CHANGE is the same global_change table the
        // adapters write.
        final String _query = "DELETE FROM GLOBAL_CHANGE WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GLOBAL_CHANGE";
        return _query;
      }
    };
  }

  // The list is empty because this class calls its converters statically, so none has to be
  // supplied to the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<GlobalChange> all() {
    final String _sql = "SELECT * FROM GLOBAL_CHANGE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking query is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column indices are looked up by name once, before the loop. getColumnIndexOrThrow
      // throws if any of the five columns is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list is sized from the row count. A table with no rows gives an empty list, never
      // null.
      final List<GlobalChange> _result = new ArrayList<GlobalChange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlobalChange _item;
        _item = new GlobalChange();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmp;
        // Checking isNull first lets a NULL type reach GlobalChangeTypeConverter.toModel as null
        // instead of a primitive number.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(GlobalChangeTypeConverter.toModel(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(DateConverter.toModel(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        _item.setSyncedAt(DateConverter.toModel(_tmp_2));
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including when a converter
      // throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GlobalChange> allUnsynced() {
    // Only rows with no synced_at are returned, so a change drops out of this list once any
    // synced_at value is stored for it.
    final String _sql = "SELECT * FROM GLOBAL_CHANGE WHERE SYNCED_AT IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This mapping repeats all() and findWithId column for column; a schema change has to be
      // made in all three.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<GlobalChange> _result = new ArrayList<GlobalChange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlobalChange _item;
        _item = new GlobalChange();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(GlobalChangeTypeConverter.toModel(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(DateConverter.toModel(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        _item.setSyncedAt(DateConverter.toModel(_tmp_2));
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the try and handed back in the finally after
    // __db.endTransaction(), so it is returned on every path, including a failed delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteWithId(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    // The id is bound after acquire because the statement is shared between calls. An id with no
    // matching row deletes nothing and raises no error.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public GlobalChange findWithId(long id) {
    final String _sql = "SELECT * FROM GLOBAL_CHANGE WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final GlobalChange _result;
      // Only the first row is read. When nothing matches, the method returns null rather than an
      // empty entity.
      if(_cursor.moveToFirst()) {
        _result = new GlobalChange();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(GlobalChangeTypeConverter.toModel(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(DateConverter.toModel(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        _result.setSyncedAt(DateConverter.toModel(_tmp_2));
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(_tmpData);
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
  public void delete(GlobalChange globalChange) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGlobalChange.handle(globalChange);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(GlobalChange globalChange) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the id of the new row. When OR IGNORE skips the row, Android's executeInsert
      // returns -1.
      long _result = __insertionAdapterOfGlobalChange.insertAndReturnId(globalChange);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(GlobalChange entity) {
    // Everything super.insertOrUpdate does sits between __db.beginTransaction() and __db.endTransaction(). __db.setTransactionSuccessful() is reached
    // only if that call returns without throwing.
    __db.beginTransaction();
    try {
      // The value returned comes from the superclass method; this override only adds the
      // transaction around it.
      long _result = super.insertOrUpdate(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(GlobalChange globalChange) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, so the result is 0 when no row has the entity's id.
      _total +=__updateAdapterOfGlobalChange.handle(globalChange);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
