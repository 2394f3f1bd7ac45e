/*
 * Stores and looks up Image records in the image table. The constructor builds an insert adapter,
 * a delete-by-id adapter, a full-row update adapter and one reusable delete statement, all on the
 * same database handle. Each write method runs one of them in its own transaction. Each lookup
 * (all rows, a file-name pattern, the local id, the online id) runs a SELECT and maps rows into
 * new Image objects. The column-to-field mapping appears once in each of the four read methods,
 * and every copy must read the same eight columns. Height and width are stored as plain numbers.
 * Every other column may hold NULL.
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

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the image table. Writes follow the same try/finally shape: __db.setTransactionSuccessful() is reached only
 * when the body completes, and __db.endTransaction() runs on every path.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDao_Impl extends ImageDao {
  // The database handle shared by every adapter and statement here; each write's transaction is
  // opened and closed on it.
  private final RoomDatabase __db;

  // Drives insert(). Its bind positions 1 to 8 follow the column order in its query.
  private final EntityInsertionAdapter<Image> __insertionAdapterOfImage;

  // Drives delete(); only getId() selects the row, so the other fields of the Image are ignored.
  private final EntityDeletionOrUpdateAdapter<Image> __deletionAdapterOfImage;

  // Drives update(); it overwrites all eight columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<Image> __updateAdapterOfImage;

  // A compiled DELETE that deleteWithId reuses across calls. Each call acquires it and releases it
  // in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  public ImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImage = new EntityInsertionAdapter<Image>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than 0. OR IGNORE skips a row that breaks
        // a constraint instead of throwing.
        return "INSERT OR IGNORE INTO `image` (`id`,`url`,`file_type`,`online_id`,`height`,`width`,`file_name`,`file_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        stmt.bindLong(1, value.getId());
        // Each nullable String column binds NULL when its getter returns null, and otherwise binds
        // the text unchanged.
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileType());
        }
        // getOnlineID() is a Long. When it is null the column is stored as NULL, and such a row
        // can never match findWithOnlineId, which compares against a primitive long.
        if (value.getOnlineID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOnlineID());
        }
        // Height and width are bound straight from the getters with no null branch, so these two
        // columns always get a number.
        stmt.bindLong(5, value.getHeight());
        stmt.bindLong(6, value.getWidth());
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
        if (value.getFileID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFileID());
        }
      }
    };
    this.__deletionAdapterOfImage = new EntityDeletionOrUpdateAdapter<Image>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `image` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfImage = new EntityDeletionOrUpdateAdapter<Image>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 and 9 both bind getId(), so SET id = ? keeps the key the row was matched on.
        // OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `image` SET `id` = ?,`url` = ?,`file_type` = ?,`online_id` = ?,`height` = ?,`width` = ?,`file_name` = ?,`file_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileType());
        }
        if (value.getOnlineID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOnlineID());
        }
        stmt.bindLong(5, value.getHeight());
        stmt.bindLong(6, value.getWidth());
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
        if (value.getFileID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFileID());
        }
        // The WHERE key. An Image whose id matches no row updates nothing, and handle reports 0.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite ignores case in table names, so IMAGE is the image table the adapters write.
        final String _query = "DELETE FROM IMAGE WHERE id = ?";
        return _query;
      }
    };
  }

  // The list is empty because the entity needs no type converters supplied at runtime.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Image> all() {
    final String _sql = "SELECT * FROM IMAGE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking read is not issued from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The eight column indices are resolved once by name. A missing column throws here, before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileID = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      // The list is sized from the cursor's row count. An empty table yields an empty list, not
      // null.
      final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Image _item;
        _item = new Image();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUrl;
        // For each nullable column, isNull is tested first so the field gets null rather than an
        // empty or zero value.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _item.setFileType(_tmpFileType);
        final Long _tmpOnlineID;
        // online_id is read as a boxed Long, so an Image stored without an online id reads back
        // with null.
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final int _tmpHeight;
        // Height and width are read with getInt and no isNull check, the same primitive handling
        // as on the write side.
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpFileID;
        if (_cursor.isNull(_cursorIndexOfFileID)) {
          _tmpFileID = null;
        } else {
          _tmpFileID = _cursor.getString(_cursorIndexOfFileID);
        }
        _item.setFileID(_tmpFileID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query object are freed on every path, even if building an Image
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithId(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    // The id is bound after acquire because the statement is shared between calls. Deleting an id
    // that has no row is a silent no-op.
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
  public List<Image> findWithFileName(String name) {
    // The argument is used as a LIKE pattern exactly as given, so the caller supplies any
    // wildcards. For example, "cat%" matches a file_name of "cat.png", while "cat" matches only a
    // name equal to it. SQLite's default LIKE ignores ASCII case.
    final String _sql = "SELECT * FROM IMAGE WHERE FILE_NAME LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL. LIKE NULL is never true, so the result is an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileID = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      // Several rows can match a pattern, so every match is collected. No match gives an empty
      // list.
      final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Image _item;
        _item = new Image();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _item.setFileType(_tmpFileType);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpFileID;
        if (_cursor.isNull(_cursorIndexOfFileID)) {
          _tmpFileID = null;
        } else {
          _tmpFileID = _cursor.getString(_cursorIndexOfFileID);
        }
        _item.setFileID(_tmpFileID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Image findWithId(long id) {
    final String _sql = "SELECT * FROM IMAGE WHERE id = ?";
    // One bind slot, filled at position 1 with the local id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileID = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final Image _result;
      // Only the first row is mapped. If no row has this id, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Image();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _result.setFileType(_tmpFileType);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _result.setOnlineID(_tmpOnlineID);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpFileID;
        if (_cursor.isNull(_cursorIndexOfFileID)) {
          _tmpFileID = null;
        } else {
          _tmpFileID = _cursor.getString(_cursorIndexOfFileID);
        }
        _result.setFileID(_tmpFileID);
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
  public Image findWithOnlineId(long id) {
    // LIMIT 1 with no ORDER BY means that when several images share an online_id, which one comes
    // back is not fixed.
    final String _sql = "SELECT * FROM IMAGE WHERE ONLINE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileID = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final Image _result;
      // No match returns null. Otherwise the single row is mapped the same way as in findWithId.
      if(_cursor.moveToFirst()) {
        _result = new Image();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _result.setFileType(_tmpFileType);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _result.setOnlineID(_tmpOnlineID);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpFileID;
        if (_cursor.isNull(_cursorIndexOfFileID)) {
          _tmpFileID = null;
        } else {
          _tmpFileID = _cursor.getString(_cursorIndexOfFileID);
        }
        _result.setFileID(_tmpFileID);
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
  public void delete(Image image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose id equals image.getId(). A row that is already gone leaves the table
      // unchanged.
      __deletionAdapterOfImage.handle(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Image image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. Android's executeInsert returns -1 when OR IGNORE skips the row.
      long _result = __insertionAdapterOfImage.insertAndReturnId(image);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(Image entity) {
    // Everything super.insertOrUpdate does runs between __db.beginTransaction() and __db.endTransaction(). __db.setTransactionSuccessful() is reached
    // only if it returns without throwing.
    __db.beginTransaction();
    try {
      // The id returned is whatever the superclass produces; this override only wraps it in a
      // transaction.
      long _result = super.insertOrUpdate(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Image image) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of rows changed, so the method returns 0 when no image has this
      // id.
      _total +=__updateAdapterOfImage.handle(image);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
