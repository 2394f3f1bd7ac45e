/*
 * Stores Right rows in SQLite through Room and reads them back, converting the type and role enums
 * to integers and back with RightTypeConverter and RightRoleConverter. The constructor compiles
 * four statements once: an insert that ignores conflicts, a delete by entity, an update and a
 * delete by id. The write methods reuse them, each inside its own transaction. The reads return
 * every row, the rows of one map, or the first row with a given online id, and nullable columns
 * come back as null fields. insertOrUpdate runs the superclass logic inside one transaction, so
 * the DAO calls that logic makes join it and commit or roll back together.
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

import com.quadaro.mindmeisterkit.model.converter.RightRoleConverter;
import com.quadaro.mindmeisterkit.model.converter.RightTypeConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RightDao_Impl extends RightDao {
  // Database that every adapter, statement and query in this class runs against, so a transaction
  // begun on it covers them all.
  private final RoomDatabase __db;

  // With INSERT OR IGNORE, a conflicting row is skipped and insertAndReturnId returns -1 instead
  // of throwing.
  private final EntityInsertionAdapter<Right> __insertionAdapterOfRight;

  // Deletes by primary id alone. The other fields of the Right passed in play no part.
  private final EntityDeletionOrUpdateAdapter<Right> __deletionAdapterOfRight;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<Right> __updateAdapterOfRight;

  // Shared delete-by-id statement. It must be acquired, bound and then released by each user.
  private final SharedSQLiteStatement __rightStmtDeleteWithId;

  public RightDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRight = new EntityInsertionAdapter<Right>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Right value) {
        // Binding is positional and must follow the column order in createQuery. For example, an
        // id of 7 is inserted as 7, and if it conflicts with an existing row the insert is
        // ignored.
        stmt.bindLong(1, value.getId());
        // The online id is a boxed Long, so a Right not yet known online is stored with a NULL
        // online_id.
        if (value.getOnlineId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineId());
        }
        final Integer _tmp;
        // The converter maps the enum to an integer. Whatever null it returns is stored as SQL
        // NULL.
        _tmp = RightTypeConverter.toInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        // Role follows the same path as type, through its own converter.
        _tmp_1 = RightRoleConverter.toInt(value.getRole());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getAvatarThumb() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatarThumb());
        }
        // The map id is nullable. A NULL here also keeps the row out of every allWithMapId result.
        if (value.getMapID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMapID());
        }
      }

      // An id of 0 is stored as NULL so that SQLite assigns a new row id.
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `right` (`id`,`online_id`,`type`,`role`,`name`,`email`,`avatar_thumb`,`map_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }
    };
    // Binds only the id, matching the single parameter of the DELETE statement.
    this.__deletionAdapterOfRight = new EntityDeletionOrUpdateAdapter<Right>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Right value) {
        stmt.bindLong(1, value.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `right` WHERE `id` = ?";
      }
    };
    // Update adapter with nine parameters. The first eight are the SET values in column order, and
    // the ninth repeats the id for the WHERE clause.
    this.__updateAdapterOfRight = new EntityDeletionOrUpdateAdapter<Right>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Right value) {
        stmt.bindLong(1, value.getId());
        if (value.getOnlineId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineId());
        }
        final Integer _tmp;
        _tmp = RightTypeConverter.toInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = RightRoleConverter.toInt(value.getRole());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getAvatarThumb() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatarThumb());
        }
        if (value.getMapID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMapID());
        }
        // The ninth parameter selects the row. For a Right with id 5, the statement sets id = 5 …
        // WHERE id = 5, so an update never changes a row's id.
        stmt.bindLong(9, value.getId());
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and the transaction in update is then
        // rolled back.
        return "UPDATE OR ABORT `right` SET `id` = ?,`online_id` = ?,`type` = ?,`role` = ?,`name` = ?,`email` = ?,`avatar_thumb` = ?,`map_id` = ? WHERE `id` = ?";
      }
    };
    this.__rightStmtDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // RIGHT is quoted because it is an SQL keyword (as in RIGHT JOIN). Left bare, the
        // statement would not parse.
        final String query = "DELETE FROM `RIGHT` WHERE id = ?";
        return query;
      }
    };
  }

  // No converter classes are listed, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns every Right, or an empty list when the table is empty, never null.
  @Override
  public List<Right> all() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `RIGHT`", 0);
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
      // The list is presized to the number of rows the cursor reports.
      final List<Right> _result = new ArrayList<Right>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Right _item;
        _item = new Right();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineId;
        if (_cursor.isNull(_cursorIndexOfOnlineId)) {
          _tmpOnlineId = null;
        } else {
          _tmpOnlineId = _cursor.getLong(_cursorIndexOfOnlineId);
        }
        _item.setOnlineId(_tmpOnlineId);
        final Integer _tmpType;
        // A NULL type column reaches the converter as null, and the converter decides which enum
        // value, if any, that becomes.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Right.Type _tmpType_1;
        // The stored integer is turned back into a Right.Type here, the reverse of the toInt call
        // used when writing.
        _tmpType_1 = RightTypeConverter.toModel(_tmpType);
        _item.setType(_tmpType_1);
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Right.Role _tmpRole_1;
        // Role is decoded the same way, through RightRoleConverter.
        _tmpRole_1 = RightRoleConverter.toModel(_tmpRole);
        _item.setRole(_tmpRole_1);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpAvatarThumb;
        if (_cursor.isNull(_cursorIndexOfAvatarThumb)) {
          _tmpAvatarThumb = null;
        } else {
          _tmpAvatarThumb = _cursor.getString(_cursorIndexOfAvatarThumb);
        }
        _item.setAvatarThumb(_tmpAvatarThumb);
        final Long _tmpMapID;
        if (_cursor.isNull(_cursorIndexOfMapID)) {
          _tmpMapID = null;
        } else {
          _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        }
        _item.setMapID(_tmpMapID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose map_id equals mapId. Rows with a NULL map_id never match, because NULL
  // = ? is not true in SQL.
  @Override
  public List<Right> allWithMapId(final long mapId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `RIGHT` WHERE MAP_ID = ?", 1);
    // The single bind parameter is the map id, and the query is released in finally once the rows
    // are copied.
    _statement.bindLong(1, mapId);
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
      while (_cursor.moveToNext()) {
        final Right _item;
        _item = new Right();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineId;
        if (_cursor.isNull(_cursorIndexOfOnlineId)) {
          _tmpOnlineId = null;
        } else {
          _tmpOnlineId = _cursor.getLong(_cursorIndexOfOnlineId);
        }
        _item.setOnlineId(_tmpOnlineId);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Right.Type _tmpType_1;
        _tmpType_1 = RightTypeConverter.toModel(_tmpType);
        _item.setType(_tmpType_1);
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Right.Role _tmpRole_1;
        _tmpRole_1 = RightRoleConverter.toModel(_tmpRole);
        _item.setRole(_tmpRole_1);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpAvatarThumb;
        if (_cursor.isNull(_cursorIndexOfAvatarThumb)) {
          _tmpAvatarThumb = null;
        } else {
          _tmpAvatarThumb = _cursor.getString(_cursorIndexOfAvatarThumb);
        }
        _item.setAvatarThumb(_tmpAvatarThumb);
        final Long _tmpMapID;
        if (_cursor.isNull(_cursorIndexOfMapID)) {
          _tmpMapID = null;
        } else {
          _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        }
        _item.setMapID(_tmpMapID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the row with this id. An id that matches no row affects zero rows and raises no error.
  @Override
  public void deleteWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction. It is released in finally after
    // endTransaction, so it returns to the pool even on failure.
    final SupportSQLiteStatement _stmt = __rightStmtDeleteWithId.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __rightStmtDeleteWithId.release(_stmt);
    }
  }

  // Returns the first row whose online_id matches, or null when none does. LIMIT 1 keeps one row
  // if several share the online id, and which one is not defined because no ORDER BY is given.
  @Override
  public Right findWithOnlineId(final long onlineId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `RIGHT` WHERE ONLINE_ID = ? LIMIT 1", 1);
    _statement.bindLong(1, onlineId);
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
      final Right _result;
      // An empty cursor fails moveToFirst and gives the null result.
      if (_cursor.moveToFirst()) {
        _result = new Right();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpOnlineId;
        if (_cursor.isNull(_cursorIndexOfOnlineId)) {
          _tmpOnlineId = null;
        } else {
          _tmpOnlineId = _cursor.getLong(_cursorIndexOfOnlineId);
        }
        _result.setOnlineId(_tmpOnlineId);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Right.Type _tmpType_1;
        _tmpType_1 = RightTypeConverter.toModel(_tmpType);
        _result.setType(_tmpType_1);
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Right.Role _tmpRole_1;
        _tmpRole_1 = RightRoleConverter.toModel(_tmpRole);
        _result.setRole(_tmpRole_1);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpAvatarThumb;
        if (_cursor.isNull(_cursorIndexOfAvatarThumb)) {
          _tmpAvatarThumb = null;
        } else {
          _tmpAvatarThumb = _cursor.getString(_cursorIndexOfAvatarThumb);
        }
        _result.setAvatarThumb(_tmpAvatarThumb);
        final Long _tmpMapID;
        if (_cursor.isNull(_cursorIndexOfMapID)) {
          _tmpMapID = null;
        } else {
          _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        }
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

  // Runs the delete adapter in a transaction. A Right whose id matches no row changes nothing.
  @Override
  public void delete(final Right right) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRight.handle(right);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the new row id, or -1 when the insert is ignored because of a conflict. Callers can
  // use -1 to tell that nothing was written.
  @Override
  public long insert(final Right right) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long __result = __insertionAdapterOfRight.insertAndReturnId(right);
      __db.setTransactionSuccessful();
      return __result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited insert-or-update logic inside a single transaction.
  @Override
  public long insertOrUpdate(final Right right) {
    __db.beginTransaction();
    try {
      // The inherited logic's own DAO calls begin nested transactions that join this one. If it
      // throws, setTransactionSuccessful is skipped and all of its writes roll back together.
      long __result = super.insertOrUpdate(right);
      __db.setTransactionSuccessful();
      return __result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed: 1 when a row with the entity's id exists, 0 when none
  // does.
  @Override
  public int update(final Right right) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    int _total = 0;
    try {
      // handle returns the number of rows the update affected, which is added to the running
      // total.
      _total +=__updateAdapterOfRight.handle(right);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
