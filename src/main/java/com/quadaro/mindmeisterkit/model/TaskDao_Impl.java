/*
 * Maps Task objects to rows of the task table and back through Room. The constructor builds the
 * write machinery once: an insert adapter, a delete-by-id adapter, a full-row update adapter and a
 * shared delete statement. Each public write opens a transaction, runs one of these, and commits
 * only if setTransactionSuccessful() is reached before endTransaction(). Reads build a one-off
 * query, look up column positions by name and copy each column into a new Task, with dates going
 * through DateConverter and nullable numbers through isNull checks. The cursor is closed and the
 * query released in finally. insertOrUpdate wraps the inherited TaskDao logic in one transaction,
 * so any database calls it makes share it.
 */
package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quadaro.mindmeisterkit.database.converter.DateConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl extends TaskDao {
  // Database that every adapter, statement and query below is bound to; it also supplies the
  // transactions each write method opens and closes.
  private final RoomDatabase __db;

  // Compiled once and reused for every insert; its bind() fills seven placeholders in the column
  // order of the INSERT text.
  private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  // Deletes by primary key only, so every field of the passed Task except its id is ignored.
  private final EntityDeletionOrUpdateAdapter<Task> __deletionAdapterOfTask;

  // Rewrites all seven columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<Task> __updateAdapterOfTask;

  // Backs deleteWithId. A SharedSQLiteStatement hands out one compiled statement, and that
  // statement must be returned through release() before it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  public TaskDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Task entity) {
        // Position 1 feeds nullif(?, 0) in the query. An id of 0 is written as NULL, which lets
        // SQLite assign the key when id is an integer primary key. Any other id is stored exactly
        // as given.
        statement.bindLong(1, entity.getId());
        // Dates are stored as the Long that DateConverter.toInt yields. A null result is bound as
        // SQL NULL rather than unboxed, which would throw.
        final Long _tmp = DateConverter.toInt(entity.getBeginAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = DateConverter.toInt(entity.getEndAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        // Duration and its unit are boxed and may be null. Unboxing a null into bindLong would
        // throw, so NULL is bound instead.
        if (entity.getDuration() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDuration());
        }
        if (entity.getDurationUnit() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDurationUnit());
        }
        // node_id is bound unconditionally, so rows written here always carry a value in that
        // column.
        statement.bindLong(6, entity.getNodeID());
        if (entity.getAssignedPersonID() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getAssignedPersonID());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE makes a row that hits a constraint conflict, such as an existing id, get
        // skipped without an exception. insertAndReturnId then reports -1 instead of a row id.
        return "INSERT OR IGNORE INTO `task` (`id`,`begin_at`,`end_at`,`duration`,`duration_unit`,`node_id`,`assigned_person_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Task entity) {
        // Only the id is bound, matching the single placeholder in the WHERE clause.
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `task` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Task entity) {
        // Position 1 sets id to the entity's own id, and position 8 repeats it for the WHERE
        // clause. A Task with id 5 runs SET id = 5, ... WHERE id = 5, so the key never moves.
        statement.bindLong(1, entity.getId());
        final Long _tmp = DateConverter.toInt(entity.getBeginAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = DateConverter.toInt(entity.getEndAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getDuration() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDuration());
        }
        if (entity.getDurationUnit() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDurationUnit());
        }
        statement.bindLong(6, entity.getNodeID());
        if (entity.getAssignedPersonID() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getAssignedPersonID());
        }
        statement.bindLong(8, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. That skips
        // setTransactionSuccessful() in update(), so the whole transaction rolls back.
        return "UPDATE OR ABORT `task` SET `id` = ?,`begin_at` = ?,`end_at` = ?,`duration` = ?,`duration_unit` = ?,`node_id` = ?,`assigned_person_id` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unquoted TASK names the same table as the quoted `task` used by the adapters, because
        // SQLite table names are case-insensitive.
        final String _query = "DELETE FROM TASK WHERE id = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // DateConverter is only called through static methods, so no converter instances have to be
    // handed to the database.
    return Collections.emptyList();
  }

  @Override
  public List<Task> all() {
    final String _sql = "SELECT * FROM TASK";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from a coroutine context that belongs to a suspending Room transaction,
    // where this blocking query is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter. A missing column
      // throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeginAt = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_at");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_unit");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfAssignedPersonID = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_person_id");
      // getCount() presizes the list to the exact number of rows returned.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Task _item;
        _item = new Task();
        final long _tmpId;
        // id and node_id are read without an isNull check, so a NULL stored there would come back
        // as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmp;
        // isNull is checked first because getLong returns 0 for NULL. Without the check, a missing
        // date would reach DateConverter as a real value of 0.
        if (_cursor.isNull(_cursorIndexOfBeginAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBeginAt);
        }
        _item.setBeginAt(DateConverter.toModel(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _item.setEndAt(DateConverter.toModel(_tmp_1));
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          // Duration is read as int. A missing value stays null rather than becoming 0, which
          // would be a real duration.
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Integer _tmpDurationUnit;
        if (_cursor.isNull(_cursorIndexOfDurationUnit)) {
          _tmpDurationUnit = null;
        } else {
          _tmpDurationUnit = _cursor.getInt(_cursorIndexOfDurationUnit);
        }
        _item.setDurationUnit(_tmpDurationUnit);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _item.setNodeID(_tmpNodeID);
        final Long _tmpAssignedPersonID;
        if (_cursor.isNull(_cursorIndexOfAssignedPersonID)) {
          _tmpAssignedPersonID = null;
        } else {
          _tmpAssignedPersonID = _cursor.getLong(_cursorIndexOfAssignedPersonID);
        }
        _item.setAssignedPersonID(_tmpAssignedPersonID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query object are given back even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. It is handed back in
    // finally, after endTransaction(), whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public Task findWithId(final long id) {
    final String _sql = "SELECT * FROM TASK WHERE id = ?";
    // The 1 reserves one bind slot, filled by the id on the next lines.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeginAt = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_at");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_unit");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfAssignedPersonID = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_person_id");
      final Task _result;
      // moveToFirst() is false on an empty result, which leads to the null branch below.
      if (_cursor.moveToFirst()) {
        _result = new Task();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBeginAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBeginAt);
        }
        _result.setBeginAt(DateConverter.toModel(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _result.setEndAt(DateConverter.toModel(_tmp_1));
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final Integer _tmpDurationUnit;
        if (_cursor.isNull(_cursorIndexOfDurationUnit)) {
          _tmpDurationUnit = null;
        } else {
          _tmpDurationUnit = _cursor.getInt(_cursorIndexOfDurationUnit);
        }
        _result.setDurationUnit(_tmpDurationUnit);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _result.setNodeID(_tmpNodeID);
        final Long _tmpAssignedPersonID;
        if (_cursor.isNull(_cursorIndexOfAssignedPersonID)) {
          _tmpAssignedPersonID = null;
        } else {
          _tmpAssignedPersonID = _cursor.getLong(_cursorIndexOfAssignedPersonID);
        }
        _result.setAssignedPersonID(_tmpAssignedPersonID);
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
  public void delete(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTask.insertAndReturnId(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final Task task) {
    __db.beginTransaction();
    try {
      // The choice between insert and update lives in TaskDao. It runs between beginTransaction() and endTransaction(), and
      // setTransactionSuccessful() is reached only when it returns without throwing.
      final long _result = super.insertOrUpdate(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
