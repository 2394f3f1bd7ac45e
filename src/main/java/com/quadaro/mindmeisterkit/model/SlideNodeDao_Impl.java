/*
 * Maps SlideNode objects, each a row pairing a slide id with a node id, to and from the slide_node
 * table through a Room database handle. Insert, delete and update go through statement holders
 * built in the constructor, and each runs in its own transaction. The reads bind one id, walk the
 * cursor and fill a new SlideNode per row through its setters. All three columns are read as plain
 * longs, so none of them comes back as null.
 */
package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SlideNodeDao_Impl extends SlideNodeDao {
  private final RoomDatabase __db;

  // Inserts one slide_node row, skipping rows that break a constraint.
  private final EntityInsertionAdapter<SlideNode> __insertionAdapterOfSlideNode;

  // Deletes by the id of the passed SlideNode only.
  private final EntityDeletionOrUpdateAdapter<SlideNode> __deletionAdapterOfSlideNode;

  // Rewrites slide_id and node_id for the row whose id matches.
  private final EntityDeletionOrUpdateAdapter<SlideNode> __updateAdapterOfSlideNode;

  // Compiled id-only delete reused by deleteWithId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  public SlideNodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSlideNode = new EntityInsertionAdapter<SlideNode>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is turned into NULL by nullif, so SQLite picks a new rowid; any other id is
        // stored as given.
        return "INSERT OR IGNORE INTO `slide_node` (`id`,`slide_id`,`node_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SlideNode value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSlideID());
        stmt.bindLong(3, value.getNodeID());
      }
    };
    this.__deletionAdapterOfSlideNode = new EntityDeletionOrUpdateAdapter<SlideNode>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `slide_node` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SlideNode value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSlideNode = new EntityDeletionOrUpdateAdapter<SlideNode>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint violation rather than skipping the row.
        return "UPDATE OR ABORT `slide_node` SET `id` = ?,`slide_id` = ?,`node_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SlideNode value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSlideID());
        stmt.bindLong(3, value.getNodeID());
        // The fourth parameter repeats the id as the WHERE key, so an update with id 3 rewrites
        // row 3 and leaves its id unchanged.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SLIDE_NODE names the same table as slide_node, since SQLite ignores case in identifiers.
        final String _query = "DELETE FROM SLIDE_NODE WHERE id = ?";
        return _query;
      }
    };
  }

  // This DAO uses no type converters, so no converter instances are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns every slide_node row in the order SQLite yields them; an empty table gives an empty
  // list.
  @Override
  public List<SlideNode> all() {
    final String _sql = "SELECT * FROM SLIDE_NODE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlideID = CursorUtil.getColumnIndexOrThrow(_cursor, "slide_id");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final List<SlideNode> _result = new ArrayList<SlideNode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SlideNode _item;
        _item = new SlideNode();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpSlideID;
        // Each column is read straight with getLong, so a NULL value would come back as 0.
        _tmpSlideID = _cursor.getLong(_cursorIndexOfSlideID);
        _item.setSlideID(_tmpSlideID);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _item.setNodeID(_tmpNodeID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all links whose node_id equals id, in no set order; an empty list means the node is on
  // no slide.
  @Override
  public List<SlideNode> allWithNodeId(final long id) {
    final String _sql = "SELECT * FROM SLIDE_NODE WHERE NODE_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlideID = CursorUtil.getColumnIndexOrThrow(_cursor, "slide_id");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final List<SlideNode> _result = new ArrayList<SlideNode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SlideNode _item;
        _item = new SlideNode();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpSlideID;
        _tmpSlideID = _cursor.getLong(_cursorIndexOfSlideID);
        _item.setSlideID(_tmpSlideID);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _item.setNodeID(_tmpNodeID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all links whose slide_id equals id, in no set order; an empty list means the slide has
  // no nodes.
  @Override
  public List<SlideNode> allWithSlideId(final long id) {
    final String _sql = "SELECT * FROM SLIDE_NODE WHERE SLIDE_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlideID = CursorUtil.getColumnIndexOrThrow(_cursor, "slide_id");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final List<SlideNode> _result = new ArrayList<SlideNode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SlideNode _item;
        _item = new SlideNode();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpSlideID;
        _tmpSlideID = _cursor.getLong(_cursorIndexOfSlideID);
        _item.setSlideID(_tmpSlideID);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _item.setNodeID(_tmpNodeID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the link with this id inside a transaction, then hands the shared statement back for
  // reuse; a missing id deletes nothing.
  @Override
  public void deleteWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  // Returns the link with this primary key, or null when no row has it.
  @Override
  public SlideNode findWithId(final long id) {
    final String _sql = "SELECT * FROM SLIDE_NODE WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlideID = CursorUtil.getColumnIndexOrThrow(_cursor, "slide_id");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final SlideNode _result;
      if(_cursor.moveToFirst()) {
        _result = new SlideNode();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpSlideID;
        _tmpSlideID = _cursor.getLong(_cursorIndexOfSlideID);
        _result.setSlideID(_tmpSlideID);
        final long _tmpNodeID;
        _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        _result.setNodeID(_tmpNodeID);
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
  public void delete(final SlideNode item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSlideNode.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the new rowid, or the assigned id when the item's id was 0; Android's SQLite binding
  // reports -1 when OR IGNORE skips the row.
  @Override
  public long insert(final SlideNode item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSlideNode.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the superclass logic in one transaction, so an exception skips setTransactionSuccessful
  // and rolls back all work done inside it.
  @Override
  public long insertOrUpdate(final SlideNode slideNode) {
    __db.beginTransaction();
    try {
      long _result = super.insertOrUpdate(slideNode);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns 1 when a row with the item's id was rewritten, 0 when none exists.
  @Override
  public int update(final SlideNode item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfSlideNode.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
