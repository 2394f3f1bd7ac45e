/*
 * Saves and loads Folder rows in the folder table of a Room database, as the concrete FolderDao.
 * The constructor builds insert, delete and update adapters and one shared delete-by-id statement,
 * all bound to the RoomDatabase kept in __db. Blocking reads bind their argument into a pooled
 * RoomSQLiteQuery, walk the Cursor copying each column into a new Folder, then close the cursor
 * and release the query. The LiveData reads instead hand a Callable to the invalidation tracker,
 * which reruns it whenever the FOLDER table changes. Each write runs in its own transaction that
 * commits only if setTransactionSuccessful is reached, so an exception rolls it back.
 */
package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each query method repeats the same column-to-Folder mapping, so a schema change to Folder must
 * be mirrored in every read loop and in both bind methods below.
 */
public final class FolderDao_Impl extends FolderDao {
  /**
   * Shared by every adapter, statement and query here; all transactions and invalidation tracking
   * go through this one database.
   */
  private final RoomDatabase __db;
  /**
   * Built once in the constructor and reused by every insert call, so the SQL text is fixed for
   * the life of this object.
   */
  private final EntityInsertionAdapter<Folder> __insertionAdapterOfFolder;
  private final EntityDeletionOrUpdateAdapter<Folder> __deletionAdapterOfFolder;
  private final EntityDeletionOrUpdateAdapter<Folder> __updateAdapterOfFolder;
  /**
   * Pooled statement for deleteWithId; each use must acquire it and release it back, as
   * deleteWithId does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;
  /**
   * Only builds the adapters and the shared statement; no SQL runs until one of the DAO methods is
   * called.
   */
  public FolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolder = new EntityInsertionAdapter<Folder>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a Folder whose id is still 0 is not stored
        // under key 0. OR IGNORE skips the row instead of failing when it breaks a constraint.
        return "INSERT OR IGNORE INTO `folder` (`id`,`online_id`,`title`,`is_favorite`,`is_trash`,`is_synced`,`is_public`,`parent_folder_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Folder value) {
        // Parameter order must match the column list in createQuery: id is 1, online_id 2, title
        // 3, the four flags 4 to 7 and parent_folder_id 8.
        stmt.bindLong(1, value.getId());
        // onlineID is a boxed Long and may be null; binding it without this check would fail on
        // unboxing, so null is written as SQL NULL instead.
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the read loops turn any
        // nonzero value back into true.
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isTrash() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSynced() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPublic() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        // A null parent is stored as NULL, which the parent filter in allWithParentFolderId can
        // never match.
        if (value.getParentFolderID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getParentFolderID());
        }
      }
    };
    this.__deletionAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key only, so every other field of the Folder passed in is ignored.
        return "DELETE FROM `folder` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Folder value) {
        // Only the id is bound, matching the single placeholder in the delete SQL.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, including id, for the row whose id matches; OR ABORT makes a
        // constraint violation abort this statement and throw.
        return "UPDATE OR ABORT `folder` SET `id` = ?,`online_id` = ?,`title` = ?,`is_favorite` = ?,`is_trash` = ?,`is_synced` = ?,`is_public` = ?,`parent_folder_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Folder value) {
        // Parameters 1 to 8 follow the same order and null handling as the insert binding above.
        stmt.bindLong(1, value.getId());
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final int _tmp;
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isTrash() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSynced() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPublic() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        if (value.getParentFolderID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getParentFolderID());
        }
        // Parameter 9 is the WHERE key; it is the same value as parameter 1, so the row keeps its
        // id while its other columns are replaced.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table and column names are case-insensitive, so FOLDER here names the same table
        // as `folder` in the adapters.
        final String _query = "DELETE FROM FOLDER WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every Folder field maps directly to an integer or text
   * column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Folder> all() {
    // Returns every folder row with no filter or ordering, so the list order is whatever SQLite
    // yields.
    final String _sql = "SELECT * FROM FOLDER";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking query when called inside a suspending transaction, and this check
    // throws in that case.
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result set lacks a column, such as after a schema change.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfIsTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trash");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
      final int _cursorIndexOfParentFolderID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder_id");
      // Sized from the row count so the list does not have to grow; an empty table gives an empty
      // list, never null.
      final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Folder _item;
        _item = new Folder();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        // Android cursors read a NULL as 0 through getLong, so the isNull check is what keeps a
        // missing online id null rather than 0.
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final boolean _tmpIsFavorite;
        final int _tmp;
        // Any nonzero stored value counts as true, for example 1 or 2 give true and only 0 gives
        // false.
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsTrash;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrash);
        _tmpIsTrash = _tmp_1 != 0;
        _item.setTrash(_tmpIsTrash);
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item.setSynced(_tmpIsSynced);
        final boolean _tmpIsPublic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_3 != 0;
        _item.setPublic(_tmpIsPublic);
        final Long _tmpParentFolderID;
        if (_cursor.isNull(_cursorIndexOfParentFolderID)) {
          _tmpParentFolderID = null;
        } else {
          _tmpParentFolderID = _cursor.getLong(_cursorIndexOfParentFolderID);
        }
        _item.setParentFolderID(_tmpParentFolderID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled query goes back to
      // the pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Folder>> allLive() {
    // The query is acquired once here and shared by every later run of the Callable below.
    final String _sql = "SELECT * FROM FOLDER";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The FOLDER table name tells the invalidation tracker which table to watch; false means each
    // rerun is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FOLDER"}, false, new Callable<List<Folder>>() {
      @Override
      public List<Folder> call() throws Exception {
        // Called again on each invalidation while the LiveData is observed, so it reuses the same
        // query object and must not release it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfIsTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trash");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
          final int _cursorIndexOfParentFolderID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder_id");
          // Each rerun builds a fresh list, so observers get a new List object after every change
          // to the table.
          final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Folder _item;
            _item = new Folder();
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
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsTrash;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrash);
            _tmpIsTrash = _tmp_1 != 0;
            _item.setTrash(_tmpIsTrash);
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.setSynced(_tmpIsSynced);
            final boolean _tmpIsPublic;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
            _tmpIsPublic = _tmp_3 != 0;
            _item.setPublic(_tmpIsPublic);
            final Long _tmpParentFolderID;
            if (_cursor.isNull(_cursorIndexOfParentFolderID)) {
              _tmpParentFolderID = null;
            } else {
              _tmpParentFolderID = _cursor.getLong(_cursorIndexOfParentFolderID);
            }
            _item.setParentFolderID(_tmpParentFolderID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing the shared query would break the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only once this Callable is garbage collected, since no
        // later point knows the LiveData is no longer used.
        _statement.release();
      }
    });
  }

  @Override
  public List<Folder> allWithParentFolderId(final long id) {
    // Folders with a NULL parent never satisfy the = comparison, so this cannot list folders that
    // have no parent.
    final String _sql = "SELECT * FROM FOLDER WHERE PARENT_FOLDER_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is index 1, as SQLite argument indexes start at 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfIsTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trash");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
      final int _cursorIndexOfParentFolderID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder_id");
      // An id with no children gives an empty list rather than null.
      final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Folder _item;
        _item = new Folder();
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
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsTrash;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrash);
        _tmpIsTrash = _tmp_1 != 0;
        _item.setTrash(_tmpIsTrash);
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item.setSynced(_tmpIsSynced);
        final boolean _tmpIsPublic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_3 != 0;
        _item.setPublic(_tmpIsPublic);
        final Long _tmpParentFolderID;
        if (_cursor.isNull(_cursorIndexOfParentFolderID)) {
          _tmpParentFolderID = null;
        } else {
          _tmpParentFolderID = _cursor.getLong(_cursorIndexOfParentFolderID);
        }
        _item.setParentFolderID(_tmpParentFolderID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Folder>> allWithParentFolderIdLive(final long id) {
    // The parent id is bound once at creation, so the returned LiveData keeps following that one
    // parent for its lifetime.
    final String _sql = "SELECT * FROM FOLDER WHERE PARENT_FOLDER_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Any write to the FOLDER table triggers a rerun, even one that does not touch rows with this
    // parent.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FOLDER"}, false, new Callable<List<Folder>>() {
      @Override
      public List<Folder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfIsTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trash");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
          final int _cursorIndexOfParentFolderID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder_id");
          final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Folder _item;
            _item = new Folder();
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
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsTrash;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrash);
            _tmpIsTrash = _tmp_1 != 0;
            _item.setTrash(_tmpIsTrash);
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.setSynced(_tmpIsSynced);
            final boolean _tmpIsPublic;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
            _tmpIsPublic = _tmp_3 != 0;
            _item.setPublic(_tmpIsPublic);
            final Long _tmpParentFolderID;
            if (_cursor.isNull(_cursorIndexOfParentFolderID)) {
              _tmpParentFolderID = null;
            } else {
              _tmpParentFolderID = _cursor.getLong(_cursorIndexOfParentFolderID);
            }
            _item.setParentFolderID(_tmpParentFolderID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // As in allLive, only the cursor is closed per run while the bound query stays alive for
          // reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteWithId(final long id) {
    // Deletes the row with this id using the shared statement, inside its own transaction.
    __db.assertNotSuspendingTransaction();
    // Acquiring gives this call exclusive use of the shared statement until it is released below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is discarded, so an id with no row simply deletes
      // nothing without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure, so the shared statement is
      // always returned for the next caller.
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public Folder findWithId(final long id) {
    // Looks up one folder by its primary key; no match gives null.
    final String _sql = "SELECT * FROM FOLDER WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfIsTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trash");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
      final int _cursorIndexOfParentFolderID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder_id");
      final Folder _result;
      // moveToFirst is false for an empty result, and only that case leaves the result null.
      if(_cursor.moveToFirst()) {
        _result = new Folder();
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
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsTrash;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrash);
        _tmpIsTrash = _tmp_1 != 0;
        _result.setTrash(_tmpIsTrash);
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _result.setSynced(_tmpIsSynced);
        final boolean _tmpIsPublic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_3 != 0;
        _result.setPublic(_tmpIsPublic);
        final Long _tmpParentFolderID;
        if (_cursor.isNull(_cursorIndexOfParentFolderID)) {
          _tmpParentFolderID = null;
        } else {
          _tmpParentFolderID = _cursor.getLong(_cursorIndexOfParentFolderID);
        }
        _result.setParentFolderID(_tmpParentFolderID);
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
  public Folder findWithOnlineId(final long onlineId) {
    // LIMIT 1 keeps just one row; with no ORDER BY, which row comes back when several folders
    // share an online id is not fixed by the query.
    final String _sql = "SELECT * FROM FOLDER WHERE ONLINE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The online id is a primitive long, so this cannot search for folders whose online_id is
    // NULL, since = never matches NULL.
    _statement.bindLong(_argIndex, onlineId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfIsTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trash");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
      final int _cursorIndexOfParentFolderID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder_id");
      final Folder _result;
      if(_cursor.moveToFirst()) {
        _result = new Folder();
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
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsTrash;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrash);
        _tmpIsTrash = _tmp_1 != 0;
        _result.setTrash(_tmpIsTrash);
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _result.setSynced(_tmpIsSynced);
        final boolean _tmpIsPublic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_3 != 0;
        _result.setPublic(_tmpIsPublic);
        final Long _tmpParentFolderID;
        if (_cursor.isNull(_cursorIndexOfParentFolderID)) {
          _tmpParentFolderID = null;
        } else {
          _tmpParentFolderID = _cursor.getLong(_cursorIndexOfParentFolderID);
        }
        _result.setParentFolderID(_tmpParentFolderID);
      } else {
        // No folder with this online id gives null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final Folder folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, but the count is dropped and the method returns
      // nothing.
      __deletionAdapterOfFolder.handle(folder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Folder folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With id 0 the nullif in the SQL lets the database choose the key, and that chosen key is
      // what is returned here.
      long _result = __insertionAdapterOfFolder.insertAndReturnId(folder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final Folder item) {
    __db.beginTransaction();
    try {
      // If the parent logic throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back every change it made.
      long _result = super.insertOrUpdate(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Folder folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle yields 0 when no row has this id, so a Folder never inserted gives 0 and no error.
      _total += __updateAdapterOfFolder.handle(folder);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
