/*
 * Reads and writes AttachmentEntity rows in the panda_attachment table of a Room database. Writes
 * use three prepared adapters built once in the constructor: an insert that ignores conflicts, a
 * delete keyed on local_id and an update keyed on local_id. Each write runs in its own transaction
 * through CoroutinesRoom. One-shot reads bind a pooled RoomSQLiteQuery, map the cursor, then
 * release the statement. The observe methods return Flows that re-run their query whenever a
 * watched table changes. The download_url column passes through one shared URLConverter in both
 * directions, and insertOrUpdate runs the inherited logic inside a single transaction.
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

import androidx.room.util.CursorUtil;

import com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity;
import com.quadaro.mindmeisterkit.model.panda.local.converter.URLConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentEntityDao_Impl extends AttachmentEntityDao {
  // Database shared by every adapter and query here; all statements and transactions go through
  // it.
  private final RoomDatabase __db;

  // Single converter instance used both when binding download URLs and when reading them back, so
  // both directions share one string form.
  private final URLConverter __uRLConverter = new URLConverter();

  // Built once and reused for every insert; because the SQL is INSERT OR IGNORE, a row that hits a
  // constraint conflict is skipped rather than raising an error.
  private final EntityInsertionAdapter<AttachmentEntity> __insertionAdapterOfAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<AttachmentEntity> __deletionAdapterOfAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<AttachmentEntity> __updateAdapterOfAttachmentEntity;

  public AttachmentEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEntity = new EntityInsertionAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL, so an entity whose localId is 0 is written with a NULL
        // local_id rather than 0; any other value, such as 42, is inserted as 42.
        return "INSERT OR IGNORE INTO `panda_attachment` (`local_id`,`local_map_id`,`remote_id`,`download_url`,`name`,`content_type`,`size`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentEntity value) {
        // Parameter positions 1 to 7 must follow the column order in the INSERT text above;
        // reordering either one alone would write values into the wrong columns.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalMapId());
        // remoteId is a nullable Long, so an absent value is bound as SQL NULL; the converted URL,
        // name and content type below follow the same null-to-NULL rule.
        if (value.getRemoteId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRemoteId());
        }
        final String _tmp;
        _tmp = __uRLConverter.urlToString(value.getDownloadUrl());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentType());
        }
        stmt.bindLong(7, value.getSize());
      }
    };
    // Deletes match on local_id alone, so the other fields of the passed entity play no part in
    // which row is removed.
    this.__deletionAdapterOfAttachmentEntity = new EntityDeletionOrUpdateAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `panda_attachment` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    // UPDATE OR ABORT stops the statement on a constraint violation, and the exception reaches the
    // caller of update.
    this.__updateAdapterOfAttachmentEntity = new EntityDeletionOrUpdateAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `panda_attachment` SET `local_id` = ?,`local_map_id` = ?,`remote_id` = ?,`download_url` = ?,`name` = ?,`content_type` = ?,`size` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentEntity value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalMapId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRemoteId());
        }
        final String _tmp;
        _tmp = __uRLConverter.urlToString(value.getDownloadUrl());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentType());
        }
        stmt.bindLong(7, value.getSize());
        // The eighth parameter fills the WHERE clause. It gets the same localId as position 1, so
        // the row is found by its own key and the key itself stays unchanged.
        stmt.bindLong(8, value.getLocalId());
      }
    };
  }

  // This DAO depends on no database-level type converters; the URL conversion uses the converter
  // instance it creates itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object allWithLocalMapId(final long mapId,
      Continuation<? super List<AttachmentEntity>> continuation) {
    final String _sql = "SELECT * FROM panda_attachment WHERE local_map_id = ?";
    // Acquires a pooled statement with one argument slot; it must be released once the query has
    // finished, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    // The cancellation signal lets the running SQLite query be abandoned when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // The false flag means the read does not open a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AttachmentEntity>>() {
      @Override
      public List<AttachmentEntity> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // here instead of yielding wrong data inside the loop.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          // The list is presized to the row count. A map with no attachments yields an empty list,
          // never null.
          final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttachmentEntity _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpRemoteId;
            // Nullable columns are checked with isNull first so an absent value stays null instead
            // of being read as a number.
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final URL _tmpDownloadUrl;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            // fromString receives null when the column is NULL, so the entity's URL depends on how
            // the converter handles null.
            _tmpDownloadUrl = __uRLConverter.fromString(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _item = new AttachmentEntity(_tmpLocalId,_tmpLocalMapId,_tmpRemoteId,_tmpDownloadUrl,_tmpName,_tmpContentType,_tmpSize);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even if mapping throws. After release
          // the pooled statement must not be touched again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findLocalIdWithLocalMapIdAndRemoteId(final long mapId, final long remoteId,
      Continuation<? super Long> continuation) {
    // Only the first row of the result is read; if several rows share the same map and remote id,
    // the one returned is whichever SQLite yields first.
    final String _sql = "SELECT local_id FROM panda_attachment WHERE local_map_id = ? AND remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, remoteId);
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // The result is null either when no row matches or when local_id is NULL. For example,
          // map 5 with remote id 9 and no stored attachment gives null.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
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
    }, continuation);
  }

  @Override
  public Object insertOrUpdate(final List<? extends AttachmentEntity> attachments,
      Continuation<? super List<? extends AttachmentEntity>> continuation) {
    // withTransaction runs the inherited insertOrUpdate inside one transaction, so its individual
    // inserts and updates commit together or all roll back if it throws.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<? extends AttachmentEntity>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<? extends AttachmentEntity>> p1) {
        return AttachmentEntityDao_Impl.super.insertOrUpdate(attachments, p1);
      }
    }, continuation);
  }

  @Override
  public Flow<AttachmentEntity> observeWithLocalId(final long localId) {
    final String _sql = "SELECT * FROM panda_attachment WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    // The Flow re-runs this callable each time panda_attachment is invalidated by a write, so
    // every change to that table produces a fresh emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"panda_attachment"}, new Callable<AttachmentEntity>() {
      @Override
      public AttachmentEntity call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final AttachmentEntity _result;
          // At most one entity is read. A localId with no row makes the Flow emit null, and it
          // emits an entity again once such a row is inserted.
          if(_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final URL _tmpDownloadUrl;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            _tmpDownloadUrl = __uRLConverter.fromString(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _result = new AttachmentEntity(_tmpLocalId,_tmpLocalMapId,_tmpRemoteId,_tmpDownloadUrl,_tmpName,_tmpContentType,_tmpSize);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement is kept because the same
          // callable is run again on every table change.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable object is garbage-collected, which
      // happens after the Flow no longer references it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<AttachmentEntity>> observeWithLocalNodeId(final long localNodeId) {
    // Although the join is LEFT, the WHERE test on na.local_node_id discards attachment rows with
    // no matching cross-ref row, so only attachments linked to the given node are returned.
    final String _sql = "SELECT a.* FROM panda_attachment a LEFT JOIN panda_node_attachment_cross_ref na ON na.local_attachment_id = a.local_id WHERE na.local_node_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localNodeId);
    // Both tables are watched, so linking or unlinking an attachment re-emits the list as well as
    // edits to attachment rows do.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"panda_attachment","panda_node_attachment_cross_ref"}, new Callable<List<AttachmentEntity>>() {
      @Override
      public List<AttachmentEntity> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_map_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttachmentEntity _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalMapId;
            _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final URL _tmpDownloadUrl;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            _tmpDownloadUrl = __uRLConverter.fromString(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _item = new AttachmentEntity(_tmpLocalId,_tmpLocalMapId,_tmpRemoteId,_tmpDownloadUrl,_tmpName,_tmpContentType,_tmpSize);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public Object delete(final AttachmentEntity attachment, Continuation<? super kotlin.Unit> continuation) {
    // In delete, insert and update, setTransactionSuccessful is reached only when the adapter call returns without
    // throwing, and endTransaction runs on every path.
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of deleted rows is dropped, so deleting an entity whose local_id no longer
          // exists finishes without error.
          __deletionAdapterOfAttachmentEntity.handle(attachment);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  protected Object insert(final AttachmentEntity attachment, Continuation<? super Long> continuation) {
    // The true flag marks this as a write that runs inside a transaction, which Room dispatches on
    // its transaction context.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the new row id, or -1 when INSERT OR IGNORE skipped the row
          // because of a conflict.
          final Long _result = __insertionAdapterOfAttachmentEntity.insertAndReturnId(attachment);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  protected Object update(final AttachmentEntity attachment, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The total is the number of rows changed: 1 when a row with that local_id exists and 0
          // when none does.
          final int _total = __updateAdapterOfAttachmentEntity.handle(attachment);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
