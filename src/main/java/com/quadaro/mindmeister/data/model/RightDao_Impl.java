/*
 * Stores and reads Right records in the SQLite table `right` through Room, converting each row's
 * type and role between enum values and integers with two converter instances. Writes go through
 * three adapters built once in the constructor (an insert that ignores conflicts, a delete by id
 * and a full-row update by id) plus a shared delete-by-id statement, and each write runs inside
 * its own database transaction. Reads bind their argument into a pooled RoomSQLiteQuery, walk the
 * cursor and build Right objects column by column, mapping SQL NULL to Java null. The blocking
 * reads assert they are not called inside a suspending transaction, while the Flow read reruns its
 * query whenever the table changes and holds its statement until the callable is finalized.
 */
package com.quadaro.mindmeister.data.model;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.quadaro.mindmeister.data.model.converter.RightRoleConverter;
import com.quadaro.mindmeister.data.model.converter.RightTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the abstract RightDao operations. Every read takes the same eight columns in the
 * order the Right constructor expects them, so adding a column means changing the insert bind, the
 * update bind and each cursor-reading block together.
 */
@SuppressWarnings("unchecked")
public final class RightDao_Impl extends RightDao {
  /**
   * The database that every statement and transaction in this class runs against; it is passed in
   * by the caller and shared with the adapters created in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Right> __insertionAdapterOfRight;

  private final EntityDeletionOrUpdateAdapter<Right> __deletionAdapterOfRight;

  private final EntityDeletionOrUpdateAdapter<Right> __updateAdapterOfRight;

  /**
   * Pooled statement reused across deleteWithId calls; it must be acquired before and released
   * after each use so later callers can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  /**
   * Used in both directions: toInt when binding the type column and toModel when reading it back,
   * so the stored integers must keep meaning the same thing for existing rows.
   */
  private final RightTypeConverter __rightTypeConverter = new RightTypeConverter();

  private final RightRoleConverter __rightRoleConverter = new RightRoleConverter();

  public RightDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRight = new EntityInsertionAdapter<Right>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id; for example a
        // new Right with id 0 gets the next rowid, while one with id 42 is stored as 42. OR IGNORE
        // makes a conflicting row be skipped without error, and insertAndReturnId then yields -1
        // instead of a row id.
        return "INSERT OR IGNORE INTO `right` (`id`,`online_id`,`type`,`role`,`name`,`email`,`avatar_thumb`,`map_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Right value) {
        // The id is a primitive long and is bound directly; each nullable field below binds NULL
        // explicitly, because passing a null Long to bindLong would throw when it is unboxed.
        statement.bindLong(1, value.getId());
        if (value.getOnlineId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getOnlineId());
        }
        // A null type, or a converter result of null, stores SQL NULL in the type column.
        final Integer _tmp = __rightTypeConverter.toInt(value.getType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Integer _tmp_1 = __rightRoleConverter.toInt(value.getRole());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        if (value.getEmail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEmail());
        }
        if (value.getAvatarThumb() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getAvatarThumb());
        }
        if (value.getMapID() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getMapID());
        }
      }
    };
    this.__deletionAdapterOfRight = new EntityDeletionOrUpdateAdapter<Right>(__db) {
      @Override
      protected String createQuery() {
        // Only the id picks the row, so the other fields of the passed object play no part; a
        // Right whose id matches no row deletes nothing.
        return "DELETE FROM `right` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Right value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRight = new EntityDeletionOrUpdateAdapter<Right>(__db) {
      @Override
      protected String createQuery() {
        // Every column including id is rewritten, and the ninth placeholder selects the row by
        // that same id, so the primary key stays put. OR ABORT makes a constraint violation throw
        // and undoes this statement's changes.
        return "UPDATE OR ABORT `right` SET `id` = ?,`online_id` = ?,`type` = ?,`role` = ?,`name` = ?,`email` = ?,`avatar_thumb` = ?,`map_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Right value) {
        statement.bindLong(1, value.getId());
        if (value.getOnlineId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getOnlineId());
        }
        final Integer _tmp = __rightTypeConverter.toInt(value.getType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Integer _tmp_1 = __rightRoleConverter.toInt(value.getRole());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        if (value.getEmail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEmail());
        }
        if (value.getAvatarThumb() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getAvatarThumb());
        }
        if (value.getMapID() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getMapID());
        }
        // Binds the WHERE id; because it equals the value in slot 1, an update never moves a row
        // to a different key.
        statement.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares table names without regard to case, so `RIGHT` names the same table as
        // `right` in the adapters. The backticks are needed because RIGHT is an SQL keyword.
        final String _query = "DELETE FROM `RIGHT` WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because both converters are created as fields of this class rather than supplied by the
   * database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Right findWithOnlineId(final long onlineId) {
    // If several rows share an online id, LIMIT 1 keeps only the first one SQLite returns, and no
    // ordering is specified.
    final String _sql = "SELECT * FROM `RIGHT` WHERE ONLINE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, onlineId);
    // Throws when called from a thread that is inside a suspending transaction, since this query
    // blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before any row is read, and
      // getColumnIndexOrThrow fails at once if the table lacks one of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAvatarThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_thumb");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final Right _result;
      // With no matching row the cursor is empty and the method returns null, so callers must
      // handle a missing Right.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpOnlineId;
        if (_cursor.isNull(_cursorIndexOfOnlineId)) {
          _tmpOnlineId = null;
        } else {
          _tmpOnlineId = _cursor.getLong(_cursorIndexOfOnlineId);
        }
        // The raw value is read into a nullable Integer first so that NULL reaches the converter
        // as null rather than as the 0 that getInt would give.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfType);
        }
        final Right.Type _tmpType;
        _tmpType = __rightTypeConverter.toModel(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRole);
        }
        final Right.Role _tmpRole;
        _tmpRole = __rightRoleConverter.toModel(_tmp_1);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpAvatarThumb;
        if (_cursor.isNull(_cursorIndexOfAvatarThumb)) {
          _tmpAvatarThumb = null;
        } else {
          _tmpAvatarThumb = _cursor.getString(_cursorIndexOfAvatarThumb);
        }
        final Long _tmpMapID;
        if (_cursor.isNull(_cursorIndexOfMapID)) {
          _tmpMapID = null;
        } else {
          _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        }
        // Argument order must match the Right constructor: id, online id, type, role, name, email,
        // avatar thumb, map id.
        _result = new Right(_tmpId,_tmpOnlineId,_tmpType,_tmpRole,_tmpName,_tmpEmail,_tmpAvatarThumb,_tmpMapID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the statement to Room's pool
      // even when reading a column or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Right>> getCollaboratorsFlow(final long mapId) {
    // Rows whose map_id is NULL never match, because NULL = ? is not true in SQL.
    final String _sql = "SELECT * FROM `RIGHT` WHERE MAP_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    // Listing the table makes Room rerun the callable after each change to it and emit a fresh
    // list; false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"RIGHT"}, new Callable<List<Right>>() {
      @Override
      public List<Right> call() throws Exception {
        // The callable can run many times over the flow's life, opening a new cursor on each run
        // but reusing the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOnlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfAvatarThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_thumb");
          final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
          // Presizing by getCount avoids regrowth; a map with no rights yields an empty list,
          // never null.
          final List<Right> _result = new ArrayList<Right>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Right _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpOnlineId;
            if (_cursor.isNull(_cursorIndexOfOnlineId)) {
              _tmpOnlineId = null;
            } else {
              _tmpOnlineId = _cursor.getLong(_cursorIndexOfOnlineId);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
            final Right.Type _tmpType;
            _tmpType = __rightTypeConverter.toModel(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRole);
            }
            final Right.Role _tmpRole;
            _tmpRole = __rightRoleConverter.toModel(_tmp_1);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpAvatarThumb;
            if (_cursor.isNull(_cursorIndexOfAvatarThumb)) {
              _tmpAvatarThumb = null;
            } else {
              _tmpAvatarThumb = _cursor.getString(_cursorIndexOfAvatarThumb);
            }
            final Long _tmpMapID;
            if (_cursor.isNull(_cursorIndexOfMapID)) {
              _tmpMapID = null;
            } else {
              _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
            }
            _item = new Right(_tmpId,_tmpOnlineId,_tmpType,_tmpRole,_tmpName,_tmpEmail,_tmpAvatarThumb,_tmpMapID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement has to stay bound for later
          // reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalized by garbage collection,
        // because the flow may rerun the query at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public List<Right> allWithMapId(final long mapId) {
    // Same query as getCollaboratorsFlow, but run once on the calling thread and returned as a
    // snapshot that does not follow later changes.
    final String _sql = "SELECT * FROM `RIGHT` WHERE MAP_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAvatarThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_thumb");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final List<Right> _result = new ArrayList<Right>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Right _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpOnlineId;
        if (_cursor.isNull(_cursorIndexOfOnlineId)) {
          _tmpOnlineId = null;
        } else {
          _tmpOnlineId = _cursor.getLong(_cursorIndexOfOnlineId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfType);
        }
        final Right.Type _tmpType;
        _tmpType = __rightTypeConverter.toModel(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRole);
        }
        final Right.Role _tmpRole;
        _tmpRole = __rightRoleConverter.toModel(_tmp_1);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpAvatarThumb;
        if (_cursor.isNull(_cursorIndexOfAvatarThumb)) {
          _tmpAvatarThumb = null;
        } else {
          _tmpAvatarThumb = _cursor.getString(_cursorIndexOfAvatarThumb);
        }
        final Long _tmpMapID;
        if (_cursor.isNull(_cursorIndexOfMapID)) {
          _tmpMapID = null;
        } else {
          _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        }
        _item = new Right(_tmpId,_tmpOnlineId,_tmpType,_tmpRole,_tmpName,_tmpEmail,_tmpAvatarThumb,_tmpMapID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Right> all() {
    final String _sql = "SELECT * FROM `RIGHT`";
    // Zero bind arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAvatarThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_thumb");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      // Loads the whole table into memory in one list.
      final List<Right> _result = new ArrayList<Right>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Right _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpOnlineId;
        if (_cursor.isNull(_cursorIndexOfOnlineId)) {
          _tmpOnlineId = null;
        } else {
          _tmpOnlineId = _cursor.getLong(_cursorIndexOfOnlineId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfType);
        }
        final Right.Type _tmpType;
        _tmpType = __rightTypeConverter.toModel(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRole);
        }
        final Right.Role _tmpRole;
        _tmpRole = __rightRoleConverter.toModel(_tmp_1);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpAvatarThumb;
        if (_cursor.isNull(_cursorIndexOfAvatarThumb)) {
          _tmpAvatarThumb = null;
        } else {
          _tmpAvatarThumb = _cursor.getString(_cursorIndexOfAvatarThumb);
        }
        final Long _tmpMapID;
        if (_cursor.isNull(_cursorIndexOfMapID)) {
          _tmpMapID = null;
        } else {
          _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        }
        _item = new Right(_tmpId,_tmpOnlineId,_tmpType,_tmpRole,_tmpName,_tmpEmail,_tmpAvatarThumb,_tmpMapID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final Right right) {
    __db.assertNotSuspendingTransaction();
    // Each write opens its own transaction; if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      // Yields the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      final long _result = __insertionAdapterOfRight.insertAndReturnId(right);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Right right) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped, so callers cannot tell whether any row matched.
      __deletionAdapterOfRight.handle(right);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Right right) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Returns the number of rows changed: 1 for an existing id, 0 when no row has this id.
      _total += __updateAdapterOfRight.handle(right);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding; the outer finally returns the statement to the pool whether or not
    // the transaction succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Deleting an id that does not exist is not an error and changes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public long insertOrUpdate(Right obj) {
    // Wraps the inherited RightDao logic in one transaction so whatever reads and writes it
    // performs commit or roll back together. Unlike the other writes, this method does not assert
    // against a suspending transaction.
    __db.beginTransaction();
    try {
      // If the inherited logic calls the write methods of this class, their transactions nest
      // inside this one, and nothing commits until the outer endTransaction runs after
      // setTransactionSuccessful.
      long _result = super.insertOrUpdate(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
