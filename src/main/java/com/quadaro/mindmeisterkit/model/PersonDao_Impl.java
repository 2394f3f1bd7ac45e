/*
 * Stores Person rows in SQLite through Room and reads them back. The constructor builds three
 * statements once and keeps them for the life of the object: an insert-or-replace adapter, an
 * update adapter and a shared delete-all statement. Each write runs in its own
 * beginTransaction/setTransactionSuccessful/endTransaction bracket, so an exception rolls that
 * write back. Each read acquires a pooled RoomSQLiteQuery, binds its arguments and copies the
 * cursor row by row into new Person objects. The LiveData lookup does not run its query at once.
 * It gives a Callable to the invalidation tracker, which runs the same bound query again whenever
 * the person table changes.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonDao_Impl extends PersonDao {
  // Database that every adapter, statement and query in this class runs against. Because the
  // adapters are built on it, a transaction begun on it also covers their statements.
  private final RoomDatabase __db;

  // Built once and reused for every insert. Each call binds a Person to the compiled INSERT OR
  // REPLACE statement and executes it.
  private final EntityInsertionAdapter<Person> __insertionAdapterOfPerson;

  private final EntityDeletionOrUpdateAdapter<Person> __updateAdapterOfPerson;

  private final SharedSQLiteStatement __personStmtDeleteAll;

  public PersonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPerson = new EntityInsertionAdapter<Person>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        // Binding is positional, so the order here must match the column list in createQuery
        // exactly: online_id, full_name, user_name, email, avatar_thumb, avatar_original.
        stmt.bindLong(1, value.getOnlineID());
        // Nullable string fields are never passed to bindString. A null field is bound as SQL NULL
        // instead, and the columns read back null the same way.
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getAvatarThumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarThumb());
        }
        if (value.getAvatarOriginal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarOriginal());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE means a uniqueness conflict does not fail. SQLite deletes the conflicting row
        // and inserts this one in its place.
        return "INSERT OR REPLACE INTO `person` (`online_id`,`full_name`,`user_name`,`email`,`avatar_thumb`,`avatar_original`) VALUES (?,?,?,?,?,?)";
      }
    };
    // Update adapter with seven parameters. The first six are the SET values in column order, and
    // the seventh repeats the online id for the WHERE clause.
    this.__updateAdapterOfPerson = new EntityDeletionOrUpdateAdapter<Person>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        stmt.bindLong(1, value.getOnlineID());
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getAvatarThumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarThumb());
        }
        if (value.getAvatarOriginal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarOriginal());
        }
        // The seventh parameter selects the row to change. For a Person with onlineID 42, the
        // statement becomes SET online_id = 42, … WHERE online_id = 42, so an update cannot move a
        // person to a new online id.
        stmt.bindLong(7, value.getOnlineID());
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The enclosing transaction is then never
        // marked successful and is rolled back.
        return "UPDATE OR ABORT `person` SET `online_id` = ?,`full_name` = ?,`user_name` = ?,`email` = ?,`avatar_thumb` = ?,`avatar_original` = ? WHERE `online_id` = ?";
      }
    };
    // One compiled statement shared between calls. Each user must acquire it and then release it,
    // or the pooled instance is not returned.
    this.__personStmtDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM PERSON";
        return query;
      }
    };
  }

  // Person has no fields that need a type converter, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the row id from insertAndReturnId. When a conflicting row is replaced, the id returned
  // is the one of the newly inserted row.
  @Override
  public long insert(final Person person) {
    // Checked before the transaction starts so that blocking work is not mixed into a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long __result = __insertionAdapterOfPerson.insertAndReturnId(person);
      __db.setTransactionSuccessful();
      return __result;
    } finally {
      __db.endTransaction();
    }
  }

  // A Person whose online id matches no row changes nothing and raises no error, because an UPDATE
  // that matches zero rows still succeeds.
  @Override
  public void update(final Person person) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPerson.handle(person);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins. It is released in finally
    // after endTransaction, so it goes back to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __personStmtDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __personStmtDeleteAll.release(_stmt);
    }
  }

  // Returns the first row whose online_id equals the argument, or null when none exists. LIMIT 1
  // caps the result at one row even if several match.
  @Override
  public Person findWithOnlineId(final long onlineId) {
    // The second argument is the number of bind parameters, here the single online id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PERSON WHERE ONLINE_ID = ? LIMIT 1", 1);
    _statement.bindLong(1, onlineId);
    __db.assertNotSuspendingTransaction();
    // Runs the bound query on the database with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column indices are looked up by name and fail with an exception if a column is
      // missing. Reading a renamed column therefore fails loudly instead of filling the wrong
      // field.
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAvatarThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_thumb");
      final int _cursorIndexOfAvatarOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_original");
      final Person _result;
      // An empty cursor makes moveToFirst return false, which yields the null result.
      if (_cursor.moveToFirst()) {
        _result = new Person();
        final long _tmpOnlineID;
        // online_id is read without a null check because the field is a primitive long.
        _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        _result.setOnlineID(_tmpOnlineID);
        final String _tmpFullName;
        // Each string column is checked with isNull first, so SQL NULL becomes a Java null and not
        // an empty string.
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        _result.setFullName(_tmpFullName);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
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
        final String _tmpAvatarOriginal;
        if (_cursor.isNull(_cursorIndexOfAvatarOriginal)) {
          _tmpAvatarOriginal = null;
        } else {
          _tmpAvatarOriginal = _cursor.getString(_cursorIndexOfAvatarOriginal);
        }
        _result.setAvatarOriginal(_tmpAvatarOriginal);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool in finally, so both happen on
      // every exit path, including exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  // Binds onlineId once when the LiveData is created. Every later recomputation reuses that
  // binding, so one LiveData always follows the same person.
  @Override
  public LiveData<Person> findWithOnlineIdLive(final long onlineId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PERSON WHERE ONLINE_ID = ? LIMIT 1", 1);
    _statement.bindLong(1, onlineId);
    // The table-name array tells the tracker which table's changes trigger a rerun. The value
    // emitted is null while no matching row exists.
    return __db.getInvalidationTracker().createLiveData(new String[] {"PERSON"}, false, new Callable<Person>() {
      @Override
      public Person call() throws Exception {
        // Runs each time the tracker recomputes the value, reusing the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfAvatarThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_thumb");
          final int _cursorIndexOfAvatarOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_original");
          final Person _result;
          if (_cursor.moveToFirst()) {
            _result = new Person();
            final long _tmpOnlineID;
            _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
            _result.setOnlineID(_tmpOnlineID);
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            _result.setFullName(_tmpFullName);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            _result.setUserName(_tmpUserName);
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
            final String _tmpAvatarOriginal;
            if (_cursor.isNull(_cursorIndexOfAvatarOriginal)) {
              _tmpAvatarOriginal = null;
            } else {
              _tmpAvatarOriginal = _cursor.getString(_cursorIndexOfAvatarOriginal);
            }
            _result.setAvatarOriginal(_tmpAvatarOriginal);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays alive for the next
          // rerun.
          _cursor.close();
        }
      }

      // The statement is reused for every re-query, so it is only released once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every person in table order, or an empty list when the table is empty, never null.
  @Override
  public List<Person> all() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PERSON", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAvatarThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_thumb");
      final int _cursorIndexOfAvatarOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_original");
      // The list is presized to the cursor's row count, so adding the rows never makes it grow.
      final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while (_cursor.moveToNext()) {
        final Person _item;
        _item = new Person();
        final long _tmpOnlineID;
        _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        _item.setOnlineID(_tmpOnlineID);
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        _item.setFullName(_tmpFullName);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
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
        final String _tmpAvatarOriginal;
        if (_cursor.isNull(_cursorIndexOfAvatarOriginal)) {
          _tmpAvatarOriginal = null;
        } else {
          _tmpAvatarOriginal = _cursor.getString(_cursorIndexOfAvatarOriginal);
        }
        _item.setAvatarOriginal(_tmpAvatarOriginal);
        // A new Person is built for each row, so no entry in the list is shared with another.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
