/*
 * Stores Vote objects in the vote table of a RoomDatabase and reads them back. Writes go through
 * an insert adapter, a delete adapter, an update adapter and a shared delete-by-id statement, all
 * built in the constructor, and each write runs in its own transaction that commits only when the
 * call returns normally. Before binding, the insert and update adapters convert votedAt with
 * DateConverter and the vote value with VoteTypeConverter, and they store the presenter and
 * anonymous flags as 1 or 0. The four read methods undo those conversions column by column,
 * finding each column by name. Single-row lookups return null when nothing matches, and list
 * queries return an empty list.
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

import com.quadaro.mindmeisterkit.database.converter.DateConverter;
import com.quadaro.mindmeisterkit.model.converter.VoteTypeConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class VoteDao_Impl extends VoteDao {
  /**
   * Database every adapter, shared statement and query here runs against; also the owner of each
   * write's transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes all nine columns, with id 0 turned into NULL and conflicts skipped.
   */
  private final EntityInsertionAdapter<Vote> __insertionAdapterOfVote;

  /**
   * Deletes by the Vote's id alone.
   */
  private final EntityDeletionOrUpdateAdapter<Vote> __deletionAdapterOfVote;

  /**
   * Overwrites every column of the row whose id equals the Vote's id.
   */
  private final EntityDeletionOrUpdateAdapter<Vote> __updateAdapterOfVote;

  /**
   * Reused by deleteWithId between calls; every acquire must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  public VoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVote = new EntityInsertionAdapter<Vote>(__db) {
      @Override
      public String createQuery() {
        // Nine columns and nine placeholders in the same order. nullif(?, 0) stores NULL for a
        // Vote whose id is 0, while id 9 is stored as 9. With OR IGNORE a conflicting row is
        // skipped rather than thrown on, and insert then returns -1.
        return "INSERT OR IGNORE INTO `vote` (`id`,`node_id`,`online_node_id`,`voted_at`,`vote`,`user_id`,`user_name`,`presenter`,`anonymous`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vote value) {
        // id and nodeID are primitive longs and are bound directly. The nullable Long and String
        // getters below are checked first, because a null cannot be bound as a long or string.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNodeID());
        if (value.getOnlineNodeID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOnlineNodeID());
        }
        final Long _tmp;
        // votedAt is turned into a Long before binding; if DateConverter returns null, voted_at is
        // stored as NULL.
        _tmp = DateConverter.toInt(value.getVotedAt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        // The vote value becomes an Integer through VoteTypeConverter, and a null result is stored
        // as NULL.
        _tmp_1 = VoteTypeConverter.toInt(value.getVote());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getUserID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUserID());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserName());
        }
        final int _tmp_2;
        // Flags are stored as 1 for true and 0 for false, so presenter and anonymous are never
        // bound as NULL.
        _tmp_2 = value.getPresenter() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getAnonymous() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
      }
    };
    this.__deletionAdapterOfVote = new EntityDeletionOrUpdateAdapter<Vote>(__db) {
      @Override
      public String createQuery() {
        // Other fields of the passed Vote are ignored; only its id picks the row.
        return "DELETE FROM `vote` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vote value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfVote = new EntityDeletionOrUpdateAdapter<Vote>(__db) {
      @Override
      public String createQuery() {
        // Ten parameters: nine SET values in insert order, then the WHERE id. OR ABORT makes a
        // constraint violation throw, and the update transaction then rolls back.
        return "UPDATE OR ABORT `vote` SET `id` = ?,`node_id` = ?,`online_node_id` = ?,`voted_at` = ?,`vote` = ?,`user_id` = ?,`user_name` = ?,`presenter` = ?,`anonymous` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vote value) {
        // Binding matches the insert adapter for parameters 1 to 9, so a Vote converts to the same
        // stored values on insert and on update.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNodeID());
        if (value.getOnlineNodeID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOnlineNodeID());
        }
        final Long _tmp;
        _tmp = DateConverter.toInt(value.getVotedAt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = VoteTypeConverter.toInt(value.getVote());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getUserID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUserID());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserName());
        }
        final int _tmp_2;
        _tmp_2 = value.getPresenter() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getAnonymous() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        // For a Vote with id 5, the value 5 is bound at parameters 1 and 10, so row 5 keeps id 5
        // while its other eight columns are overwritten.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL table and column names are case-insensitive, so VOTE and id name the same table and
        // key as the adapters' `vote` and `id`.
        final String _query = "DELETE FROM VOTE WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Vote> all() {
    final String _sql = "SELECT * FROM VOTE";
    // No argument slots are needed; the statement is released in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null means the query takes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found once by name before the loop, and each throws if its column is
      // missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfOnlineNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_node_id");
      final int _cursorIndexOfVotedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "voted_at");
      final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPresenter = CursorUtil.getColumnIndexOrThrow(_cursor, "presenter");
      final int _cursorIndexOfAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymous");
      // Capacity is preset to the row count. An empty table gives an empty list, never null.
      final List<Vote> _result = new ArrayList<Vote>(_cursor.getCount());
      // Each row becomes a new Vote. Nullable columns are checked with isNull, because getLong and
      // getInt cannot return null.
      while(_cursor.moveToNext()) {
        final Vote _item;
        _item = new Vote();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _item.setNodeID(_tmpNodeID);
        final Long _tmpOnlineNodeID;
        if (_cursor.isNull(_cursorIndexOfOnlineNodeID)) {
          _tmpOnlineNodeID = null;
        } else {
          _tmpOnlineNodeID = _cursor.getLong(_cursorIndexOfOnlineNodeID);
        }
        _item.setOnlineNodeID(_tmpOnlineNodeID);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfVotedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfVotedAt);
        }
        // A NULL voted_at reaches DateConverter.toModel as null, so that converter decides how a
        // missing date is represented.
        _item.setVotedAt(DateConverter.toModel(_tmp));
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVote)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVote);
        }
        // A NULL vote reaches VoteTypeConverter.toModel as null, and the converter's result is set
        // as is.
        _item.setVote(VoteTypeConverter.toModel(_tmp_1));
        final Long _tmpUserID;
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _tmpUserID = null;
        } else {
          _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
        }
        _item.setUserID(_tmpUserID);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        final boolean _tmpPresenter;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPresenter);
        // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        _tmpPresenter = _tmp_2 != 0;
        _item.setPresenter(_tmpPresenter);
        final boolean _tmpAnonymous;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAnonymous);
        _tmpAnonymous = _tmp_3 != 0;
        // anonymous is decoded the same way as presenter, with 0 as false and anything else as
        // true.
        _item.setAnonymous(_tmpAnonymous);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Vote> allWithNodeId(final long nodeId) {
    // Filters on the local node_id column, not on online_node_id. Returns every matching vote, or
    // an empty list when none match.
    final String _sql = "SELECT * FROM VOTE WHERE NODE_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // nodeId fills the single placeholder; the statement is released in finally.
    _statement.bindLong(_argIndex, nodeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfOnlineNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_node_id");
      final int _cursorIndexOfVotedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "voted_at");
      final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPresenter = CursorUtil.getColumnIndexOrThrow(_cursor, "presenter");
      final int _cursorIndexOfAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymous");
      // The list is sized to the matching rows, and rows are decoded exactly as in all().
      final List<Vote> _result = new ArrayList<Vote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vote _item;
        _item = new Vote();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _item.setNodeID(_tmpNodeID);
        final Long _tmpOnlineNodeID;
        if (_cursor.isNull(_cursorIndexOfOnlineNodeID)) {
          _tmpOnlineNodeID = null;
        } else {
          _tmpOnlineNodeID = _cursor.getLong(_cursorIndexOfOnlineNodeID);
        }
        _item.setOnlineNodeID(_tmpOnlineNodeID);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfVotedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfVotedAt);
        }
        _item.setVotedAt(DateConverter.toModel(_tmp));
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVote)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVote);
        }
        _item.setVote(VoteTypeConverter.toModel(_tmp_1));
        final Long _tmpUserID;
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _tmpUserID = null;
        } else {
          _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
        }
        _item.setUserID(_tmpUserID);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        final boolean _tmpPresenter;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPresenter);
        _tmpPresenter = _tmp_2 != 0;
        _item.setPresenter(_tmpPresenter);
        final boolean _tmpAnonymous;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAnonymous);
        _tmpAnonymous = _tmp_3 != 0;
        _item.setAnonymous(_tmpAnonymous);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithId(final long voteId) {
    __db.assertNotSuspendingTransaction();
    // The cached statement is rebound on every call, so an earlier voteId does not carry over.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, voteId);
    __db.beginTransaction();
    try {
      // Changes nothing when no vote has this id; the row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement returns for
      // reuse even if the DELETE throws.
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public Vote find(final long onlineNodeId, final long userId) {
    // Both conditions must hold. Since there is no ORDER BY, LIMIT 1 leaves the choice to SQLite
    // when several rows share the pair. A row with a NULL online_node_id or user_id never matches,
    // because comparing NULL with = is never true.
    final String _sql = "SELECT * FROM VOTE WHERE ONLINE_NODE_ID = ? AND USER_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, onlineNodeId);
    _argIndex = 2;
    // Arguments bind by position: onlineNodeId to slot 1 and userId to slot 2.
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfOnlineNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_node_id");
      final int _cursorIndexOfVotedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "voted_at");
      final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPresenter = CursorUtil.getColumnIndexOrThrow(_cursor, "presenter");
      final int _cursorIndexOfAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymous");
      final Vote _result;
      // Only the first row is decoded, the same way all() decodes each row. When nothing matches,
      // the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Vote();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _result.setNodeID(_tmpNodeID);
        final Long _tmpOnlineNodeID;
        if (_cursor.isNull(_cursorIndexOfOnlineNodeID)) {
          _tmpOnlineNodeID = null;
        } else {
          _tmpOnlineNodeID = _cursor.getLong(_cursorIndexOfOnlineNodeID);
        }
        _result.setOnlineNodeID(_tmpOnlineNodeID);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfVotedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfVotedAt);
        }
        _result.setVotedAt(DateConverter.toModel(_tmp));
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVote)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVote);
        }
        _result.setVote(VoteTypeConverter.toModel(_tmp_1));
        final Long _tmpUserID;
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _tmpUserID = null;
        } else {
          _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
        }
        _result.setUserID(_tmpUserID);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        final boolean _tmpPresenter;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPresenter);
        _tmpPresenter = _tmp_2 != 0;
        _result.setPresenter(_tmpPresenter);
        final boolean _tmpAnonymous;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAnonymous);
        _tmpAnonymous = _tmp_3 != 0;
        _result.setAnonymous(_tmpAnonymous);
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
  public Vote findWithId(final long voteId) {
    // Looks up a vote by primary key and returns null when no row has voteId.
    final String _sql = "SELECT * FROM VOTE WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, voteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfOnlineNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_node_id");
      final int _cursorIndexOfVotedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "voted_at");
      final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPresenter = CursorUtil.getColumnIndexOrThrow(_cursor, "presenter");
      final int _cursorIndexOfAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymous");
      final Vote _result;
      // Decoding follows the same column steps as find, so a Vote stored by insert reads back with
      // the same converted votedAt, vote and flag values.
      if(_cursor.moveToFirst()) {
        _result = new Vote();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _result.setNodeID(_tmpNodeID);
        final Long _tmpOnlineNodeID;
        if (_cursor.isNull(_cursorIndexOfOnlineNodeID)) {
          _tmpOnlineNodeID = null;
        } else {
          _tmpOnlineNodeID = _cursor.getLong(_cursorIndexOfOnlineNodeID);
        }
        _result.setOnlineNodeID(_tmpOnlineNodeID);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfVotedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfVotedAt);
        }
        _result.setVotedAt(DateConverter.toModel(_tmp));
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVote)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVote);
        }
        _result.setVote(VoteTypeConverter.toModel(_tmp_1));
        final Long _tmpUserID;
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _tmpUserID = null;
        } else {
          _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
        }
        _result.setUserID(_tmpUserID);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        final boolean _tmpPresenter;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPresenter);
        _tmpPresenter = _tmp_2 != 0;
        _result.setPresenter(_tmpPresenter);
        final boolean _tmpAnonymous;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAnonymous);
        _tmpAnonymous = _tmp_3 != 0;
        _result.setAnonymous(_tmpAnonymous);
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
  public void delete(final Vote data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is dropped, so a Vote whose id matches no row is silently
      // ignored.
      __deletionAdapterOfVote.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Vote data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped a conflicting row.
      long _result = __insertionAdapterOfVote.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final Vote data) {
    __db.beginTransaction();
    try {
      // Everything super.insertOrUpdate does runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only when it
      // returns without throwing, and endTransaction() runs either way. Unlike the other write methods, there
      // is no assertNotSuspendingTransaction() call before it.
      long _result = super.insertOrUpdate(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Vote data) {
    // Rejects the call while a suspending transaction is active, before this method opens its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows the UPDATE changed, which is 0 when no row has data's id.
      _total += __updateAdapterOfVote.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converter instances are needed; DateConverter and VoteTypeConverter are called here only
    // as static methods.
    return Collections.emptyList();
  }
}
