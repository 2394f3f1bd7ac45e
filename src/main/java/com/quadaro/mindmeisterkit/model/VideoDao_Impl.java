/*
 * Maps Video objects to rows of the video table, whose columns are id, url, file_type and
 * file_name, through a RoomDatabase. The constructor builds an insert adapter, a delete adapter,
 * an update adapter and a shared delete-by-id statement, all tied to the same database. Each write
 * method runs its adapter or statement between beginTransaction and endTransaction and marks
 * success only after the call returns, so a throw rolls the change back. findWithId reads a single
 * row back into a Video by looking up each column by name.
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

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class VideoDao_Impl extends VideoDao {
  /**
   * Database that every adapter, shared statement and query here runs against; it also owns the
   * transactions the write methods open.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

  private final EntityDeletionOrUpdateAdapter<Video> __deletionAdapterOfVideo;

  private final EntityDeletionOrUpdateAdapter<Video> __updateAdapterOfVideo;

  /**
   * Lets deleteWithId reuse one compiled DELETE between calls, as long as each acquire is paired
   * with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a NULL id when the Video's id is 0, while an id of 7 is stored as 7.
        // OR IGNORE skips a conflicting row instead of throwing, and insertAndReturnId then
        // reports -1.
        return "INSERT OR IGNORE INTO `video` (`id`,`url`,`file_type`,`file_name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        stmt.bindLong(1, value.getId());
        // A null String is bound as SQL NULL, because bindString rejects null.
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
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
      }
    };
    this.__deletionAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row, so the Video's other fields play no part in the delete.
        return "DELETE FROM `video` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, so update leaves its transaction without
        // marking it successful.
        return "UPDATE OR ABORT `video` SET `id` = ?,`url` = ?,`file_type` = ?,`file_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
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
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        // The WHERE id comes from the same getter as parameter 1, so a Video with id 12 rewrites
        // row 12 and keeps id 12.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VIDEO WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteWithId(final long videoId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound afresh on every call, so no argument from an earlier call is
    // left on it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, videoId);
    __db.beginTransaction();
    try {
      // Changes nothing when no video has this id; the row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the statement goes back for reuse
      // even when execution throws.
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public Video findWithId(final long videoId) {
    final String _sql = "SELECT * FROM VIDEO WHERE id = ?";
    // One argument slot; released in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * works whatever the column order, and a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final Video _result;
      // Only the first row is read. When no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Video();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.setUrl(null);
        } else {
          _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        }
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _result.setFileType(null);
        } else {
          _result.setFileType(_cursor.getString(_cursorIndexOfFileType));
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.setFileName(null);
        } else {
          _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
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

  @Override
  public void delete(final Video data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideo.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Video data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // New row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfVideo.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final Video data) {
    __db.beginTransaction();
    try {
      // If super.insertOrUpdate calls insert or update here, their own transactions nest inside
      // this one, and nothing commits before this outer endTransaction.
      long _result = super.insertOrUpdate(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Video data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, which is 0 when no row has the Video's id.
      _total += __updateAdapterOfVideo.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converter classes need to be registered for this DAO.
    return Collections.emptyList();
  }
}
