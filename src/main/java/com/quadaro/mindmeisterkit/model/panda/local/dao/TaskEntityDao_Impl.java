/*
 * Persists TaskEntity rows in the panda_task table through Room. The constructor builds three
 * reusable statement adapters on the shared database: insert-or-ignore, delete by local_id, and
 * update-or-abort. The suspend methods run one of these adapters inside its own transaction. The
 * two readers map the twelve columns back into a TaskEntity, rebuilding the avatar from two URL
 * columns with the same URLConverter used when binding. insertOrUpdate delegates to the base class
 * but wraps it in one suspending transaction.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quadaro.mindmeisterkit.model.panda.local.AvatarEmbedded;
import com.quadaro.mindmeisterkit.model.panda.local.TaskEntity;
import com.quadaro.mindmeisterkit.model.panda.local.converter.URLConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.functions.Function1;

public final class TaskEntityDao_Impl extends TaskEntityDao {
  /**
   * Database shared by every adapter and query here; all transactions and cursors go through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes all twelve columns, with parameter positions 1 to 12 matching the column list in its
   * SQL.
   */
  private final EntityInsertionAdapter<TaskEntity> __insertionAdapterOfTaskEntity;

  /**
   * Binds only local_id, so deletion depends on the entity's key alone and ignores every other
   * field.
   */
  private final EntityDeletionOrUpdateAdapter<TaskEntity> __deletionAdapterOfTaskEntity;

  /**
   * Binds the twelve columns in insert order, plus local_id again as parameter 13 for the WHERE
   * clause.
   */
  private final EntityDeletionOrUpdateAdapter<TaskEntity> __updateAdapterOfTaskEntity;

  /**
   * Turns URL values into strings and back for the two avatar columns, used both when binding and
   * when reading rows.
   */
  private final URLConverter __uRLConverter = new URLConverter();

  /**
   * Builds the three statement adapters once, so each write reuses its SQL text and binding logic
   * rather than rebuilding them per call.
   */
  public TaskEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskEntity = new EntityInsertionAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a localId of 0 into NULL: localId 0 binds NULL, while localId 7 binds
        // 7. OR IGNORE skips a row that breaks a constraint instead of throwing.
        return "INSERT OR IGNORE INTO `panda_task` (`local_id`,`local_node_id`,`assignee_id`,`first_name`,`last_name`,`external_id`,`external_token`,`project_id`,`section_id`,`sync`,`avatar_avatarthumb`,`avatar_avataroriginal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TaskEntity value) {
        // Binding is by position, so each index below must stay in step with the column order in
        // createQuery.
        statement.bindLong(1, value.getLocalId());
        statement.bindLong(2, value.getLocalNodeId());
        statement.bindLong(3, value.getAssigneeId());
        // Nullable text fields bind SQL NULL explicitly, since bindString does not take null.
        if (value.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLastName());
        }
        statement.bindLong(6, value.getExternalId());
        if (value.getExternalToken() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getExternalToken());
        }
        statement.bindLong(8, value.getProjectId());
        statement.bindLong(9, value.getSectionId());
        final int _tmp;
        // SQLite has no boolean type, so sync is stored as 1 or 0; the readers treat any nonzero
        // value as true.
        _tmp = value.getSync() ? 1 : 0;
        statement.bindLong(10, _tmp);
        final AvatarEmbedded _tmpAvatar = value.getAvatar();
        // A missing avatar clears both avatar columns. This null-in-both-columns state is what the
        // readers check to decide there is no avatar.
        if (_tmpAvatar != null) {
          final String _tmp_1;
          // The converter may return null for a URL, so each column is checked on its own and can
          // be NULL even when an avatar is present.
          _tmp_1 = __uRLConverter.urlToString(_tmpAvatar.getThumb());
          if (_tmp_1 == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp_1);
          }
          final String _tmp_2;
          _tmp_2 = __uRLConverter.urlToString(_tmpAvatar.getOriginal());
          if (_tmp_2 == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_2);
          }
        } else {
          statement.bindNull(11);
          statement.bindNull(12);
        }
      }
    };
    this.__deletionAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `panda_task` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TaskEntity value) {
        statement.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement, so the caller sees
        // an exception rather than a silent skip.
        return "UPDATE OR ABORT `panda_task` SET `local_id` = ?,`local_node_id` = ?,`assignee_id` = ?,`first_name` = ?,`last_name` = ?,`external_id` = ?,`external_token` = ?,`project_id` = ?,`section_id` = ?,`sync` = ?,`avatar_avatarthumb` = ?,`avatar_avataroriginal` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TaskEntity value) {
        // Parameter 1 rewrites local_id with its own value, and parameter 13 selects the row by
        // that same value, so the key is left unchanged.
        statement.bindLong(1, value.getLocalId());
        statement.bindLong(2, value.getLocalNodeId());
        statement.bindLong(3, value.getAssigneeId());
        if (value.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLastName());
        }
        statement.bindLong(6, value.getExternalId());
        if (value.getExternalToken() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getExternalToken());
        }
        statement.bindLong(8, value.getProjectId());
        statement.bindLong(9, value.getSectionId());
        final int _tmp;
        _tmp = value.getSync() ? 1 : 0;
        statement.bindLong(10, _tmp);
        final AvatarEmbedded _tmpAvatar = value.getAvatar();
        if (_tmpAvatar != null) {
          final String _tmp_1;
          _tmp_1 = __uRLConverter.urlToString(_tmpAvatar.getThumb());
          if (_tmp_1 == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp_1);
          }
          final String _tmp_2;
          _tmp_2 = __uRLConverter.urlToString(_tmpAvatar.getOriginal());
          if (_tmp_2 == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_2);
          }
        } else {
          statement.bindNull(11);
          statement.bindNull(12);
        }
        // WHERE parameter; if no row has this local_id, nothing is updated and the count reported
        // by update is 0.
        statement.bindLong(13, value.getLocalId());
      }
    };
  }

  /**
   * Returns an empty list because URLConverter is created directly in this class instead of being
   * supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the insert on Room's transaction path. It returns the new row id, or -1 when OR IGNORE
   * skipped the row because of a conflict.
   */
  @Override
  protected Object insert(final TaskEntity task, final kotlin.coroutines.Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction counts as committed only if setTransactionSuccessful runs. Any exception
        // skips it, and endTransaction in finally then rolls back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfTaskEntity.insertAndReturnId(task);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns how many rows the update changed: 1 when a row with the entity's local_id exists, 0
   * when none does.
   */
  @Override
  protected Object update(final TaskEntity task, final kotlin.coroutines.Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // A constraint conflict throws here under OR ABORT, so setTransactionSuccessful is never
          // reached and the change is rolled back.
          final int _total = __updateAdapterOfTaskEntity.handle(task);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes by local_id only. The affected-row count from handle is thrown away, so removing a
   * missing row gives no signal.
   */
  @Override
  public Object delete(final TaskEntity task, final kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTaskEntity.handle(task);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the base class's insertOrUpdate inside one suspending transaction. Any database work it
   * does therefore commits or rolls back as a unit, and nested suspend DAO calls join that
   * transaction.
   */
  @Override
  public Object insertOrUpdate(final List<? extends TaskEntity> tasks,
      final kotlin.coroutines.Continuation<? super List<? extends TaskEntity>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (Function1<kotlin.coroutines.Continuation<? super List<? extends TaskEntity>>, Object>)(__cont) -> super.insertOrUpdate(tasks, __cont)
      , $completion);
  }

  /**
   * Blocking lookup that returns the first row whose local_node_id matches, or null when none
   * does. Rows after the first are ignored.
   */
  @Override
  public TaskEntity findWithLocalNodeId(final long localNodeId) {
    final String _sql = "SELECT * FROM panda_task WHERE local_node_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localNodeId);
    // Throws if called from inside a suspending transaction, where a blocking query on this thread
    // could deadlock against the transaction's own connection.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query. getColumnIndexOrThrow fails fast if
      // the table lacks a column the mapping needs.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfLocalNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_node_id");
      final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignee_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
      final int _cursorIndexOfExternalToken = CursorUtil.getColumnIndexOrThrow(_cursor, "external_token");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfAvatarAvatarthumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_avatarthumb");
      final int _cursorIndexOfAvatarAvataroriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_avataroriginal");
      final TaskEntity _result;
      // An empty result leaves moveToFirst false, which is the only path that yields null.
      if (_cursor.moveToFirst()) {
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        final long _tmpLocalNodeId;
        _tmpLocalNodeId = _cursor.getLong(_cursorIndexOfLocalNodeId);
        final long _tmpAssigneeId;
        _tmpAssigneeId = _cursor.getLong(_cursorIndexOfAssigneeId);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final long _tmpExternalId;
        _tmpExternalId = _cursor.getLong(_cursorIndexOfExternalId);
        final String _tmpExternalToken;
        if (_cursor.isNull(_cursorIndexOfExternalToken)) {
          _tmpExternalToken = null;
        } else {
          _tmpExternalToken = _cursor.getString(_cursorIndexOfExternalToken);
        }
        final long _tmpProjectId;
        _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
        final long _tmpSectionId;
        _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
        final boolean _tmpSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        _tmpSync = _tmp != 0;
        final AvatarEmbedded _tmpAvatar;
        // An avatar is rebuilt when either column holds a value. Both NULL means no avatar, so an
        // avatar whose URLs both stored as NULL comes back as null.
        if (!_cursor.isNull(_cursorIndexOfAvatarAvatarthumb) || !_cursor.isNull(_cursorIndexOfAvatarAvataroriginal)) {
          final URL _tmpThumb;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfAvatarAvatarthumb)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfAvatarAvatarthumb);
          }
          // A NULL column reaches the converter as null, so the thumb or original URL can be null
          // inside a non-null AvatarEmbedded.
          _tmpThumb = __uRLConverter.fromString(_tmp_1);
          final URL _tmpOriginal;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfAvatarAvataroriginal)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfAvatarAvataroriginal);
          }
          _tmpOriginal = __uRLConverter.fromString(_tmp_2);
          _tmpAvatar = new AvatarEmbedded(_tmpThumb,_tmpOriginal);
        } else {
          _tmpAvatar = null;
        }
        // Constructor order differs from column order: the avatar comes sixth, between lastName
        // and externalId.
        _result = new TaskEntity(_tmpLocalId,_tmpLocalNodeId,_tmpAssigneeId,_tmpFirstName,_tmpLastName,_tmpAvatar,_tmpExternalId,_tmpExternalToken,_tmpProjectId,_tmpSectionId,_tmpSync);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the statement to Room's pool happen even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Flow that re-runs the query whenever panda_task changes and emits the first matching
   * row, or null when no row matches.
   */
  @Override
  public Flow<TaskEntity> observeWithLocalNodeId(final long localNodeId) {
    final String _sql = "SELECT * FROM panda_task WHERE local_node_id = ?";
    // The statement is acquired and bound once here and then shared by every re-run of the
    // Callable below, so it is released only in finalize and not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localNodeId);
    // The Flow watches the whole panda_task table. A change to any row, even one with a different
    // local_node_id, triggers a new query and emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"panda_task"}, new Callable<TaskEntity>() {
      @Override
      public TaskEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_node_id");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignee_id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfExternalToken = CursorUtil.getColumnIndexOrThrow(_cursor, "external_token");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
          final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
          final int _cursorIndexOfAvatarAvatarthumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_avatarthumb");
          final int _cursorIndexOfAvatarAvataroriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_avataroriginal");
          final TaskEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalNodeId;
            _tmpLocalNodeId = _cursor.getLong(_cursorIndexOfLocalNodeId);
            final long _tmpAssigneeId;
            _tmpAssigneeId = _cursor.getLong(_cursorIndexOfAssigneeId);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final long _tmpExternalId;
            _tmpExternalId = _cursor.getLong(_cursorIndexOfExternalId);
            final String _tmpExternalToken;
            if (_cursor.isNull(_cursorIndexOfExternalToken)) {
              _tmpExternalToken = null;
            } else {
              _tmpExternalToken = _cursor.getString(_cursorIndexOfExternalToken);
            }
            final long _tmpProjectId;
            _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
            final long _tmpSectionId;
            _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            final boolean _tmpSync;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSync);
            _tmpSync = _tmp != 0;
            final AvatarEmbedded _tmpAvatar;
            if (!_cursor.isNull(_cursorIndexOfAvatarAvatarthumb) || !_cursor.isNull(_cursorIndexOfAvatarAvataroriginal)) {
              final URL _tmpThumb;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfAvatarAvatarthumb)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfAvatarAvatarthumb);
              }
              _tmpThumb = __uRLConverter.fromString(_tmp_1);
              final URL _tmpOriginal;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfAvatarAvataroriginal)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfAvatarAvataroriginal);
              }
              _tmpOriginal = __uRLConverter.fromString(_tmp_2);
              _tmpAvatar = new AvatarEmbedded(_tmpThumb,_tmpOriginal);
            } else {
              _tmpAvatar = null;
            }
            _result = new TaskEntity(_tmpLocalId,_tmpLocalNodeId,_tmpAssigneeId,_tmpFirstName,_tmpLastName,_tmpAvatar,_tmpExternalId,_tmpExternalToken,_tmpProjectId,_tmpSectionId,_tmpSync);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays open for later re-queries of
          // the same Flow.
          _cursor.close();
        }
      }

      // Returns the pooled statement once the Callable is garbage-collected, since the Flow may
      // call it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
