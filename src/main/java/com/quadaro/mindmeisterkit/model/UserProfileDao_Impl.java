/*
 * Persists UserProfile objects in the user_profile table and treats its first row as the current
 * profile, offered both as a one-shot read and as LiveData. The constructor compiles adapters for
 * insert, delete-by-id and full-row update, plus a shared statement that empties the table. Each
 * write runs inside a transaction that commits only when setTransactionSuccessful() is reached.
 * findByOnlineId, me and meLive all map a row to a UserProfile the same way and differ only in
 * their query and lifetime. Nullable columns keep NULL as null, the two flags travel as 1/0
 * integers, and created_at goes through DateConverter.
 */
package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quadaro.mindmeisterkit.database.converter.DateConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfileDao_Impl extends UserProfileDao {
  // Shared by all adapters and queries. Its invalidation tracker is also what makes meLive refresh
  // after writes to the table.
  private final RoomDatabase __db;

  // Compiled once and reused. Its bind() fills fourteen placeholders in the column order listed in
  // its INSERT text.
  private final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

  // Deletes by primary key only, so all other fields of the passed profile are ignored.
  private final EntityDeletionOrUpdateAdapter<UserProfile> __deletionAdapterOfUserProfile;

  // Overwrites all fourteen columns of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<UserProfile> __updateAdapterOfUserProfile;

  // Backs deleteAll. The one compiled statement must go back through release() after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserProfile entity) {
        // Feeds nullif(?, 0). An id of 0 is written as NULL, so SQLite assigns the key when id is
        // an integer primary key. Any other id is stored as given.
        statement.bindLong(1, entity.getId());
        // online_id is a boxed Long and may be null. Unboxing it into bindLong would throw, so
        // NULL is bound instead.
        if (entity.getOnlineID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getOnlineID());
        }
        // Each text field binds NULL for a null value. This keeps an absent value distinguishable
        // from an empty string when it is read back.
        if (entity.getUserName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastName());
        }
        if (entity.getAccount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAccount());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        if (entity.getSkype() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSkype());
        }
        if (entity.getToken() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getToken());
        }
        final int _tmp;
        // Booleans have no SQL type here, so true is stored as 1 and false as 0.
        _tmp = entity.isLoggedIn() ? 1 : 0;
        statement.bindLong(10, _tmp);
        if (entity.getPin() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPin());
        }
        final int _tmp_1;
        _tmp_1 = entity.isPinEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        // created_at is stored as the Long from DateConverter.toInt. A null result becomes SQL
        // NULL.
        final Long _tmp_2 = DateConverter.toInt(entity.getCreatedAt());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_2);
        }
        // allowed_maps_count is a primitive int and is always bound, so this path never writes
        // NULL there.
        statement.bindLong(14, entity.getAllowedMapsCount());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE skips, without throwing, a row that hits a constraint conflict such as a
        // duplicate id. insertAndReturnId then reports -1.
        return "INSERT OR IGNORE INTO `user_profile` (`id`,`online_id`,`user_name`,`first_name`,`last_name`,`account`,`email`,`skype`,`token`,`is_logged_in`,`pin`,`is_pin_enabled`,`created_at`,`allowed_maps_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<UserProfile>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserProfile entity) {
        // Only the id is bound, matching the single WHERE placeholder.
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `user_profile` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<UserProfile>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserProfile entity) {
        // Position 1 sets id to the entity's own id, so the key column is rewritten with the value
        // it already has.
        statement.bindLong(1, entity.getId());
        if (entity.getOnlineID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getOnlineID());
        }
        if (entity.getUserName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastName());
        }
        if (entity.getAccount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAccount());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        if (entity.getSkype() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSkype());
        }
        if (entity.getToken() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getToken());
        }
        final int _tmp;
        _tmp = entity.isLoggedIn() ? 1 : 0;
        statement.bindLong(10, _tmp);
        if (entity.getPin() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPin());
        }
        final int _tmp_1;
        _tmp_1 = entity.isPinEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        final Long _tmp_2 = DateConverter.toInt(entity.getCreatedAt());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_2);
        }
        statement.bindLong(14, entity.getAllowedMapsCount());
        // Position 15 is the WHERE id. A profile with id 3 runs SET id = 3, ... WHERE id = 3, and
        // every other column is replaced by the object's values.
        statement.bindLong(15, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT undoes this statement and throws on a constraint violation. That skips
        // setTransactionSuccessful() in update(), so the transaction rolls back.
        return "UPDATE OR ABORT `user_profile` SET `id` = ?,`online_id` = ?,`user_name` = ?,`first_name` = ?,`last_name` = ?,`account` = ?,`email` = ?,`skype` = ?,`token` = ?,`is_logged_in` = ?,`pin` = ?,`is_pin_enabled` = ?,`created_at` = ?,`allowed_maps_count` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so this removes every profile row. The unquoted name matches
        // `user_profile` because SQLite table names are case-insensitive.
        final String _query = "DELETE FROM USER_PROFILE";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // DateConverter is only called statically, so no converter instances need to be supplied to
    // the database.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction so that the release in finally always has a statement to
    // hand back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // endTransaction() and the release of the statement both sit in finally, so they run even when the delete
      // throws.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UserProfile findByOnlineId(final long onlineId) {
    final String _sql = "SELECT * FROM USER_PROFILE WHERE ONLINE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // onlineId is bound as a long, so a row whose online_id is NULL never matches, since NULL = ?
    // is not true in SQL.
    _statement.bindLong(_argIndex, onlineId);
    // Throws if called from a coroutine context tied to a suspending Room transaction, where this
    // blocking read is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so a missing column throws IllegalArgumentException before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfSkype = CursorUtil.getColumnIndexOrThrow(_cursor, "skype");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_logged_in");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfIsPinEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pin_enabled");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfAllowedMapsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "allowed_maps_count");
      final UserProfile _result;
      if (_cursor.moveToFirst()) {
        _result = new UserProfile();
        final long _tmpId;
        // id is read without an isNull check, so a NULL there would come back as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          // Checked with isNull first because getLong returns 0 for NULL, which would be a real
          // online id.
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _result.setOnlineID(_tmpOnlineID);
        final String _tmpUserName;
        // Each text column is checked the same way, so NULL in the table becomes a null field
        // rather than some other value.
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _result.setLastName(_tmpLastName);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        _result.setAccount(_tmpAccount);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpSkype;
        if (_cursor.isNull(_cursorIndexOfSkype)) {
          _tmpSkype = null;
        } else {
          _tmpSkype = _cursor.getString(_cursorIndexOfSkype);
        }
        _result.setSkype(_tmpSkype);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final boolean _tmpIsLoggedIn;
        final int _tmp;
        // Flags are read as int, and any nonzero value counts as true: 1 gives true and 0 gives
        // false. A NULL would read as 0 and so as false.
        _tmp = _cursor.getInt(_cursorIndexOfIsLoggedIn);
        _tmpIsLoggedIn = _tmp != 0;
        _result.setLoggedIn(_tmpIsLoggedIn);
        final String _tmpPin;
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _tmpPin = null;
        } else {
          _tmpPin = _cursor.getString(_cursorIndexOfPin);
        }
        _result.setPin(_tmpPin);
        final boolean _tmpIsPinEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinEnabled);
        _tmpIsPinEnabled = _tmp_1 != 0;
        _result.setPinEnabled(_tmpIsPinEnabled);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          // A NULL created_at reaches DateConverter.toModel as null rather than as 0.
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(DateConverter.toModel(_tmp_2));
        final int _tmpAllowedMapsCount;
        // Read as a primitive, so a NULL stored here would surface as 0.
        _tmpAllowedMapsCount = _cursor.getInt(_cursorIndexOfAllowedMapsCount);
        _result.setAllowedMapsCount(_tmpAllowedMapsCount);
      } else {
        // An empty result means no profile has that online id.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserProfile me() {
    final String _sql = "SELECT * FROM USER_PROFILE LIMIT 1";
    // The 0 means this query has no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      // The mapping from here on matches findByOnlineId, so a change to the columns must be made
      // in all three readers.
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfSkype = CursorUtil.getColumnIndexOrThrow(_cursor, "skype");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_logged_in");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfIsPinEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pin_enabled");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfAllowedMapsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "allowed_maps_count");
      final UserProfile _result;
      // moveToFirst() is false only when the table is empty, which yields null below.
      if (_cursor.moveToFirst()) {
        _result = new UserProfile();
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
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _result.setLastName(_tmpLastName);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        _result.setAccount(_tmpAccount);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpSkype;
        if (_cursor.isNull(_cursorIndexOfSkype)) {
          _tmpSkype = null;
        } else {
          _tmpSkype = _cursor.getString(_cursorIndexOfSkype);
        }
        _result.setSkype(_tmpSkype);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final boolean _tmpIsLoggedIn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLoggedIn);
        _tmpIsLoggedIn = _tmp != 0;
        _result.setLoggedIn(_tmpIsLoggedIn);
        final String _tmpPin;
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _tmpPin = null;
        } else {
          _tmpPin = _cursor.getString(_cursorIndexOfPin);
        }
        _result.setPin(_tmpPin);
        final boolean _tmpIsPinEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinEnabled);
        _tmpIsPinEnabled = _tmp_1 != 0;
        _result.setPinEnabled(_tmpIsPinEnabled);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(DateConverter.toModel(_tmp_2));
        final int _tmpAllowedMapsCount;
        _tmpAllowedMapsCount = _cursor.getInt(_cursorIndexOfAllowedMapsCount);
        _result.setAllowedMapsCount(_tmpAllowedMapsCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup is identical to the other reads: the cursor is closed and the query released
      // whatever happens during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  @Override
  public LiveData<UserProfile> meLive() {
    final String _sql = "SELECT * FROM USER_PROFILE LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The string array names the table whose changes trigger a re-query. false means the query is
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"USER_PROFILE"}, false, new Callable<UserProfile>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public UserProfile call() throws Exception {
        // Each run opens a fresh cursor on the same already-built statement. Because the query has
        // no arguments, nothing needs rebinding.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfSkype = CursorUtil.getColumnIndexOrThrow(_cursor, "skype");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_logged_in");
          final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
          final int _cursorIndexOfIsPinEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pin_enabled");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfAllowedMapsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "allowed_maps_count");
          final UserProfile _result;
          // This is the same row-to-object mapping as me(), so the two always produce equal
          // profiles for the same row.
          if (_cursor.moveToFirst()) {
            _result = new UserProfile();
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
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            _result.setUserName(_tmpUserName);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            _result.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            _result.setLastName(_tmpLastName);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            _result.setAccount(_tmpAccount);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result.setEmail(_tmpEmail);
            final String _tmpSkype;
            if (_cursor.isNull(_cursorIndexOfSkype)) {
              _tmpSkype = null;
            } else {
              _tmpSkype = _cursor.getString(_cursorIndexOfSkype);
            }
            _result.setSkype(_tmpSkype);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _result.setToken(_tmpToken);
            final boolean _tmpIsLoggedIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLoggedIn);
            _tmpIsLoggedIn = _tmp != 0;
            _result.setLoggedIn(_tmpIsLoggedIn);
            final String _tmpPin;
            if (_cursor.isNull(_cursorIndexOfPin)) {
              _tmpPin = null;
            } else {
              _tmpPin = _cursor.getString(_cursorIndexOfPin);
            }
            _result.setPin(_tmpPin);
            final boolean _tmpIsPinEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinEnabled);
            _tmpIsPinEnabled = _tmp_1 != 0;
            _result.setPinEnabled(_tmpIsPinEnabled);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(DateConverter.toModel(_tmp_2));
            final int _tmpAllowedMapsCount;
            _tmpAllowedMapsCount = _cursor.getInt(_cursorIndexOfAllowedMapsCount);
            _result.setAllowedMapsCount(_tmpAllowedMapsCount);
          } else {
            // An empty table is emitted to observers as a null value, not as an error.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. Releasing _statement here would leave later
          // refreshes without a query.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void delete(final UserProfile user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserProfile.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final UserProfile user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserProfile.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final UserProfile user) {
    __db.beginTransaction();
    try {
      // The choice between insert and update lives in UserProfileDao. It runs between beginTransaction() and endTransaction(),
      // and setTransactionSuccessful() is reached only if it returns without throwing.
      final long _result = super.insertOrUpdate(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserProfile user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle() reports how many rows the single UPDATE touched, and that count becomes the
      // return value.
      _total += __updateAdapterOfUserProfile.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
