package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.q_2;
import androidx.room.r_2;
import androidx.room.u0_2;
import androidx.room.y0_2;

import c1.b_2;
import c1.c_2;

import d1.f_2;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class VideoDao_Impl extends VideoDao {
  private final RoomDatabase __db;

  private final r_2<Video> __insertionAdapterOfVideo;

  private final q_2<Video> __deletionAdapterOfVideo;

  private final q_2<Video> __updateAdapterOfVideo;

  private final y0_2 __preparedStmtOfDeleteWithId;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new r_2<Video>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite chooses the key. A Video with id 0 is
        // stored under a new id, and a Video with id 42 is stored as 42. OR IGNORE leaves an
        // existing row with the same key untouched instead of failing.
        return "INSERT OR IGNORE INTO `video` (`id`,`url`,`file_type`,`file_name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, Video value) {
        stmt.U(1, value.getId());
        // A null url, file type or file name is bound as SQL NULL, so all three columns must
        // accept NULL.
        if (value.getUrl() == null) {
          stmt.B0(2);
        } else {
          stmt.w(2, value.getUrl());
        }
        if (value.getFileType() == null) {
          stmt.B0(3);
        } else {
          stmt.w(3, value.getFileType());
        }
        if (value.getFileName() == null) {
          stmt.B0(4);
        } else {
          stmt.w(4, value.getFileName());
        }
      }
    };
    this.__deletionAdapterOfVideo = new q_2<Video>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video` WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, Video value) {
        stmt.U(1, value.getId());
      }
    };
    this.__updateAdapterOfVideo = new q_2<Video>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, at positions 1 and 5, so the row keeps its own key. A Video whose
        // id matches no row changes nothing, and update then returns 0. OR ABORT makes a
        // constraint conflict throw.
        return "UPDATE OR ABORT `video` SET `id` = ?,`url` = ?,`file_type` = ?,`file_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, Video value) {
        stmt.U(1, value.getId());
        if (value.getUrl() == null) {
          stmt.B0(2);
        } else {
          stmt.w(2, value.getUrl());
        }
        if (value.getFileType() == null) {
          stmt.B0(3);
        } else {
          stmt.w(3, value.getFileType());
        }
        if (value.getFileName() == null) {
          stmt.B0(4);
        } else {
          stmt.w(4, value.getFileName());
        }
        stmt.U(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new y0_2(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so VIDEO here is the same table as
        // `video` in the adapters.
        final String _query = "DELETE FROM VIDEO WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteWithId(final long videoId) {
    __db.d();
    final f_2 _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.U(_argIndex, videoId);
    __db.e();
    try {
      _stmt.C();
      __db.G();
    } finally {
      __db.k();
      // The shared statement is handed back in finally, so it is released on every path, including
      // when execution throws.
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public Video findWithId(final long videoId) {
    final String _sql = "SELECT * FROM VIDEO WHERE id = ?";
    final u0_2 _statement = u0_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.U(_argIndex, videoId);
    __db.d();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfUrl = b_2.e(_cursor, "url");
      final int _cursorIndexOfFileType = b_2.e(_cursor, "file_type");
      final int _cursorIndexOfFileName = b_2.e(_cursor, "file_name");
      final Video _result;
      // An id with no row gives null rather than an exception.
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
      _statement.g();
    }
  }

  @Override
  public void delete(final Video data) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfVideo.handle(data);
      __db.G();
    } finally {
      __db.k();
    }
  }

  @Override
  public long insert(final Video data) {
    __db.d();
    __db.e();
    try {
      long _result = __insertionAdapterOfVideo.insertAndReturnId(data);
      __db.G();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public long insertOrUpdate(final Video data) {
    __db.e();
    try {
      long _result = super.insertOrUpdate(data);
      __db.G();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public int update(final Video data) {
    __db.d();
    __db.e();
    try {
      int _total = 0;
      _total += __updateAdapterOfVideo.handle(data);
      __db.G();
      return _total;
    } finally {
      __db.k();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
