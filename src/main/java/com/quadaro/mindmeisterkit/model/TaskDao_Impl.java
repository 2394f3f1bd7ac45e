package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.q_2;
import androidx.room.r_2;
import androidx.room.u0_2;
import androidx.room.y0_2;

import c1.b_2;
import c1.c_2;

import com.quadaro.mindmeisterkit.database.converter.DateConverter;

import d1.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TaskDao for the `task` table. Reads fill a Task column by column, and
 * writes bind a Task's fields in the column order given in each SQL string.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl extends TaskDao {
  private final RoomDatabase __db;

  private final r_2<Task> __insertionAdapterOfTask;

  private final q_2<Task> __deletionAdapterOfTask;

  private final q_2<Task> __updateAdapterOfTask;

  private final y0_2 __preparedStmtOfDeleteWithId;

  public TaskDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Placeholder indices 1 to 7 follow the column list in createQuery. Reordering one side
    // without the other writes values into the wrong columns.
    this.__insertionAdapterOfTask = new r_2<Task>(__db) {
      @Override
      public void bind(@NonNull final f_2 statement, @NonNull final Task entity) {
        statement.U(1, entity.getId());
        // Dates are stored as Long through DateConverter. A null date takes the null branch rather
        // than being bound as a number.
        final Long _tmp = DateConverter.toInt(entity.getBeginAt());
        if (_tmp == null) {
          statement.B0(2);
        } else {
          statement.U(2, _tmp);
        }
        final Long _tmp_1 = DateConverter.toInt(entity.getEndAt());
        if (_tmp_1 == null) {
          statement.B0(3);
        } else {
          statement.U(3, _tmp_1);
        }
        if (entity.getDuration() == null) {
          statement.B0(4);
        } else {
          statement.U(4, entity.getDuration());
        }
        if (entity.getDurationUnit() == null) {
          statement.B0(5);
        } else {
          statement.U(5, entity.getDurationUnit());
        }
        statement.U(6, entity.getNodeID());
        if (entity.getAssignedPersonID() == null) {
          statement.B0(7);
        } else {
          statement.U(7, entity.getAssignedPersonID());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Task that has not been saved is never
        // stored with id 0. OR IGNORE skips a row whose key already exists instead of overwriting
        // it.
        return "INSERT OR IGNORE INTO `task` (`id`,`begin_at`,`end_at`,`duration`,`duration_unit`,`node_id`,`assigned_person_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfTask = new q_2<Task>(__db) {
      @Override
      public void bind(@NonNull final f_2 statement, @NonNull final Task entity) {
        // Deletion matches on id only. No other field of the Task is read.
        statement.U(1, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `task` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfTask = new q_2<Task>(__db) {
      @Override
      public void bind(@NonNull final f_2 statement, @NonNull final Task entity) {
        statement.U(1, entity.getId());
        final Long _tmp = DateConverter.toInt(entity.getBeginAt());
        if (_tmp == null) {
          statement.B0(2);
        } else {
          statement.U(2, _tmp);
        }
        final Long _tmp_1 = DateConverter.toInt(entity.getEndAt());
        if (_tmp_1 == null) {
          statement.B0(3);
        } else {
          statement.U(3, _tmp_1);
        }
        if (entity.getDuration() == null) {
          statement.B0(4);
        } else {
          statement.U(4, entity.getDuration());
        }
        if (entity.getDurationUnit() == null) {
          statement.B0(5);
        } else {
          statement.U(5, entity.getDurationUnit());
        }
        statement.U(6, entity.getNodeID());
        if (entity.getAssignedPersonID() == null) {
          statement.B0(7);
        } else {
          statement.U(7, entity.getAssignedPersonID());
        }
        // The id is bound twice: index 1 sets the column and index 8 selects the row. Seven
        // columns plus the WHERE clause make eight placeholders.
        statement.U(8, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // With OR ABORT, a constraint failure throws and this statement's changes are undone. It
        // does not replace or skip rows.
        return "UPDATE OR ABORT `task` SET `id` = ?,`begin_at` = ?,`end_at` = ?,`duration` = ?,`duration_unit` = ?,`node_id` = ?,`assigned_person_id` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteWithId = new y0_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // TASK and `task` name the same table, because SQLite table names ignore case.
        final String _query = "DELETE FROM TASK WHERE id = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // DateConverter is only called through static methods, so no converter instances are required.
    return Collections.emptyList();
  }

  @Override
  public List<Task> all() {
    // An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM TASK";
    final u0_2 _statement = u0_2.c(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order in which SELECT * returns them does not matter.
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfBeginAt = b_2.e(_cursor, "begin_at");
      final int _cursorIndexOfEndAt = b_2.e(_cursor, "end_at");
      final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
      final int _cursorIndexOfDurationUnit = b_2.e(_cursor, "duration_unit");
      final int _cursorIndexOfNodeID = b_2.e(_cursor, "node_id");
      final int _cursorIndexOfAssignedPersonID = b_2.e(_cursor, "assigned_person_id");
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Task _item;
        _item = new Task();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmp;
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
      // The cursor and _statement are released in finally, so a failure while mapping a row still
      // frees both.
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public void deleteWithId(final long id) {
    __db.d();
    final f_2 _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.U(_argIndex, id);
    __db.e();
    try {
      _stmt.C();
      __db.G();
    } finally {
      // This runs in finally, so it and the release of the prepared statement happen even when the
      // delete throws.
      __db.k();
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public Task findWithId(final long id) {
    final String _sql = "SELECT * FROM TASK WHERE id = ?";
    final u0_2 _statement = u0_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.U(_argIndex, id);
    __db.d();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfBeginAt = b_2.e(_cursor, "begin_at");
      final int _cursorIndexOfEndAt = b_2.e(_cursor, "end_at");
      final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
      final int _cursorIndexOfDurationUnit = b_2.e(_cursor, "duration_unit");
      final int _cursorIndexOfNodeID = b_2.e(_cursor, "node_id");
      final int _cursorIndexOfAssignedPersonID = b_2.e(_cursor, "assigned_person_id");
      final Task _result;
      // When no row matches, the result is null. If several rows match, only the first is mapped.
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
      _statement.g();
    }
  }

  @Override
  public void delete(final Task task) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfTask.handle(task);
      __db.G();
    } finally {
      __db.k();
    }
  }

  @Override
  public long insert(final Task task) {
    __db.d();
    __db.e();
    try {
      long _result = __insertionAdapterOfTask.insertAndReturnId(task);
      __db.G();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public long insertOrUpdate(final Task task) {
    __db.e();
    try {
      // The choice between insert and update lives in TaskDao. It runs between e() and k(), and
      // G() is reached only when it returns without throwing.
      final long _result = super.insertOrUpdate(task);
      __db.G();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public int update(final Task task) {
    __db.d();
    __db.e();
    try {
      int _total = 0;
      // The count is 0 when no row has the Task's id.
      _total += __updateAdapterOfTask.handle(task);
      __db.G();
      return _total;
    } finally {
      __db.k();
    }
  }
}
