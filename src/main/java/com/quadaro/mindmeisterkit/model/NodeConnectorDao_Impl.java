/*
 * Stores and loads NodeConnector records in the node_connector SQLite table through Room, mapping
 * each row's twelve columns to and from the entity's getters and setters. The constructor builds
 * the insert, delete and update adapters and one shared delete statement, all against the same
 * RoomDatabase, and every call below reuses them. Reads bind their arguments to a pooled
 * RoomSQLiteQuery, walk a cursor into new NodeConnector objects, then close the cursor and release
 * the query in a finally block. Writes run inside a database transaction that commits only after
 * setTransactionSuccessful, so an exception before that point rolls the change back. online_id,
 * color and label are the nullable columns, and is_deleted is stored as 0 or 1.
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

/**
 * Implements NodeConnectorDao against one RoomDatabase, and every method runs on the calling
 * thread. Warnings about unchecked and deprecated calls are silenced for the whole class rather
 * than at each call site.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NodeConnectorDao_Impl extends NodeConnectorDao {
  // Database shared by every adapter, shared statement and query in this class; a transaction
  // begun on it covers all statements the same thread runs until endTransaction.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR IGNORE statement; only insert uses it.
  private final EntityInsertionAdapter<NodeConnector> __insertionAdapterOfNodeConnector;

  // Deletes one row chosen by primary key; only delete(NodeConnector) uses it, and it reads
  // nothing from the object but getId.
  private final EntityDeletionOrUpdateAdapter<NodeConnector> __deletionAdapterOfNodeConnector;

  // Rewrites all twelve columns of the row whose id matches the object's id; only update uses it.
  private final EntityDeletionOrUpdateAdapter<NodeConnector> __updateAdapterOfNodeConnector;

  // Reusable DELETE for deleteWithId; each acquire must be paired with a release so the statement
  // can be handed out again on the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  // The four write helpers are built once here and kept for the life of the DAO, each tied to the
  // same database as the queries below.
  public NodeConnectorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNodeConnector = new EntityInsertionAdapter<NodeConnector>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL and leaves any other id as is, so id 0 is
        // stored as NULL while id 42 stays 42; with an integer primary key SQLite then picks the
        // next free row id for the NULL case. OR IGNORE makes a row that would break a constraint,
        // such as an existing id, be skipped silently instead of throwing.
        return "INSERT OR IGNORE INTO `node_connector` (`id`,`online_id`,`color`,`label`,`control_point_from_x`,`control_point_from_y`,`control_point_to_x`,`control_point_to_y`,`is_deleted`,`from_node_id`,`to_node_id`,`map_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeConnector value) {
        // Bind positions must follow the column list above: 1 is id, 2 online_id, 3 color, 4
        // label, 5 to 8 the control points, 9 is_deleted, 10 from_node_id, 11 to_node_id, 12
        // map_id; moving a bind without the column swaps values between columns.
        stmt.bindLong(1, value.getId());
        // online_id, color and label are the only nullable fields, so each one binds NULL
        // explicitly; the other getters return primitives and are bound straight away.
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        if (value.getColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getColor());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        // Control point coordinates are ints widened to long for binding; the readers below fetch
        // them with getInt, so stored values stay within int range.
        stmt.bindLong(5, value.getControlPointFromX());
        stmt.bindLong(6, value.getControlPointFromY());
        stmt.bindLong(7, value.getControlPointToX());
        stmt.bindLong(8, value.getControlPointToY());
        final int _tmp;
        // Booleans are stored as integers: true is written as 1 and false as 0.
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getFromNodeID());
        stmt.bindLong(11, value.getToNodeID());
        stmt.bindLong(12, value.getMapID());
      }
    };
    this.__deletionAdapterOfNodeConnector = new EntityDeletionOrUpdateAdapter<NodeConnector>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key picks the row, so other fields of the passed object may be stale or
        // unset without changing which row is removed.
        return "DELETE FROM `node_connector` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeConnector value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNodeConnector = new EntityDeletionOrUpdateAdapter<NodeConnector>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement; inside update's
        // transaction the exception also skips setTransactionSuccessful, so nothing is committed.
        return "UPDATE OR ABORT `node_connector` SET `id` = ?,`online_id` = ?,`color` = ?,`label` = ?,`control_point_from_x` = ?,`control_point_from_y` = ?,`control_point_to_x` = ?,`control_point_to_y` = ?,`is_deleted` = ?,`from_node_id` = ?,`to_node_id` = ?,`map_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeConnector value) {
        // Positions 1 to 12 use the same order and null handling as the insert binder; position 13
        // feeds the WHERE clause.
        stmt.bindLong(1, value.getId());
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        if (value.getColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getColor());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        stmt.bindLong(5, value.getControlPointFromX());
        stmt.bindLong(6, value.getControlPointFromY());
        stmt.bindLong(7, value.getControlPointToX());
        stmt.bindLong(8, value.getControlPointToY());
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getFromNodeID());
        stmt.bindLong(11, value.getToNodeID());
        stmt.bindLong(12, value.getMapID());
        // The same id is bound again for the WHERE clause, so a connector with id 7 runs SET id =
        // 7 ... WHERE id = 7 and its key never changes; a connector whose id has no row updates
        // nothing.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table and column names without regard to case, so NODE_CONNECTOR and id
        // name the same table and key as in the adapters above.
        final String _query = "DELETE FROM NODE_CONNECTOR WHERE id = ?";
        return _query;
      }
    };
  }

  // Every column maps to a long, int, boolean or String that the binders and readers handle
  // directly, so the list of type converters is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<NodeConnector> all() {
    // No WHERE or ORDER BY, so the list holds every row, including rows with is_deleted set, in
    // whatever order SQLite returns them.
    final String _sql = "SELECT * FROM NODE_CONNECTOR";
    // Pooled query with zero argument slots; it must be released once the cursor is done, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal, so it runs until the
    // cursor is produced.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if any name is missing, so a renamed column fails here rather than filling fields with
      // data from the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfControlPointFromX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_x");
      final int _cursorIndexOfControlPointFromY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_y");
      final int _cursorIndexOfControlPointToX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_x");
      final int _cursorIndexOfControlPointToY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_y");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfFromNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "from_node_id");
      final int _cursorIndexOfToNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "to_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      // Capacity is preset to the row count so the list does not regrow while it fills.
      final List<NodeConnector> _result = new ArrayList<NodeConnector>(_cursor.getCount());
      // Each row becomes a fresh NodeConnector; on an empty result the loop never runs and an
      // empty list is returned, never null.
      while(_cursor.moveToNext()) {
        final NodeConnector _item = new NodeConnector();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        // Nullable columns are checked with isNull first because getLong and getInt return
        // primitives; this way a stored NULL online_id reaches setOnlineID as null rather than as
        // a number.
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final int _tmpControlPointFromX;
        _tmpControlPointFromX = _cursor.getInt(_cursorIndexOfControlPointFromX);
        _item.setControlPointFromX(_tmpControlPointFromX);
        final int _tmpControlPointFromY;
        _tmpControlPointFromY = _cursor.getInt(_cursorIndexOfControlPointFromY);
        _item.setControlPointFromY(_tmpControlPointFromY);
        final int _tmpControlPointToX;
        _tmpControlPointToX = _cursor.getInt(_cursorIndexOfControlPointToX);
        _item.setControlPointToX(_tmpControlPointToX);
        final int _tmpControlPointToY;
        _tmpControlPointToY = _cursor.getInt(_cursorIndexOfControlPointToY);
        _item.setControlPointToY(_tmpControlPointToY);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        // Any nonzero stored value counts as deleted, so 1 and also 2 read as true, and only 0
        // reads as false.
        _tmpIsDeleted = _tmp != 0;
        _item.setDeleted(_tmpIsDeleted);
        final long _tmpFromNodeID;
        _tmpFromNodeID = _cursor.getLong(_cursorIndexOfFromNodeID);
        _item.setFromNodeID(_tmpFromNodeID);
        final long _tmpToNodeID;
        _tmpToNodeID = _cursor.getLong(_cursorIndexOfToNodeID);
        _item.setToNodeID(_tmpToNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NodeConnector> allWithFromNodeId(final long id) {
    // Returns every connector whose from_node_id equals id; no matching row gives an empty list.
    final String _sql = "SELECT * FROM NODE_CONNECTOR WHERE FROM_NODE_ID = ?";
    // The 1 reserves a single argument slot; SQLite bind positions start at 1, not 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfControlPointFromX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_x");
      final int _cursorIndexOfControlPointFromY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_y");
      final int _cursorIndexOfControlPointToX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_x");
      final int _cursorIndexOfControlPointToY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_y");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfFromNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "from_node_id");
      final int _cursorIndexOfToNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "to_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      // Row mapping is the same as in all(): nullable columns are checked first and is_deleted is
      // read as nonzero.
      final List<NodeConnector> _result = new ArrayList<NodeConnector>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NodeConnector _item = new NodeConnector();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final int _tmpControlPointFromX;
        _tmpControlPointFromX = _cursor.getInt(_cursorIndexOfControlPointFromX);
        _item.setControlPointFromX(_tmpControlPointFromX);
        final int _tmpControlPointFromY;
        _tmpControlPointFromY = _cursor.getInt(_cursorIndexOfControlPointFromY);
        _item.setControlPointFromY(_tmpControlPointFromY);
        final int _tmpControlPointToX;
        _tmpControlPointToX = _cursor.getInt(_cursorIndexOfControlPointToX);
        _item.setControlPointToX(_tmpControlPointToX);
        final int _tmpControlPointToY;
        _tmpControlPointToY = _cursor.getInt(_cursorIndexOfControlPointToY);
        _item.setControlPointToY(_tmpControlPointToY);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        _item.setDeleted(_tmpIsDeleted);
        final long _tmpFromNodeID;
        _tmpFromNodeID = _cursor.getLong(_cursorIndexOfFromNodeID);
        _item.setFromNodeID(_tmpFromNodeID);
        final long _tmpToNodeID;
        _tmpToNodeID = _cursor.getLong(_cursorIndexOfToNodeID);
        _item.setToNodeID(_tmpToNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed here on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NodeConnector> allWithMapId(final long mapId) {
    // Loads every connector with the given map_id in one query, whatever its is_deleted flag, in
    // no defined order.
    final String _sql = "SELECT * FROM NODE_CONNECTOR WHERE MAP_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // mapId fills the only placeholder; a map with no connectors gives an empty list.
    _statement.bindLong(_argIndex, mapId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfControlPointFromX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_x");
      final int _cursorIndexOfControlPointFromY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_y");
      final int _cursorIndexOfControlPointToX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_x");
      final int _cursorIndexOfControlPointToY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_y");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfFromNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "from_node_id");
      final int _cursorIndexOfToNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "to_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final List<NodeConnector> _result = new ArrayList<NodeConnector>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NodeConnector _item = new NodeConnector();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final int _tmpControlPointFromX;
        _tmpControlPointFromX = _cursor.getInt(_cursorIndexOfControlPointFromX);
        _item.setControlPointFromX(_tmpControlPointFromX);
        final int _tmpControlPointFromY;
        _tmpControlPointFromY = _cursor.getInt(_cursorIndexOfControlPointFromY);
        _item.setControlPointFromY(_tmpControlPointFromY);
        final int _tmpControlPointToX;
        _tmpControlPointToX = _cursor.getInt(_cursorIndexOfControlPointToX);
        _item.setControlPointToX(_tmpControlPointToX);
        final int _tmpControlPointToY;
        _tmpControlPointToY = _cursor.getInt(_cursorIndexOfControlPointToY);
        _item.setControlPointToY(_tmpControlPointToY);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        _item.setDeleted(_tmpIsDeleted);
        final long _tmpFromNodeID;
        _tmpFromNodeID = _cursor.getLong(_cursorIndexOfFromNodeID);
        _item.setFromNodeID(_tmpFromNodeID);
        final long _tmpToNodeID;
        _tmpToNodeID = _cursor.getLong(_cursorIndexOfToNodeID);
        _item.setToNodeID(_tmpToNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        _result.add(_item);
      }
      // The returned list is new on each call, so changing it does not touch the database or other
      // callers' results.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NodeConnector> allWithToNodeId(final long id) {
    // Same as allWithFromNodeId but filtered on to_node_id; a connector whose from_node_id and
    // to_node_id are both id appears in the results of both methods.
    final String _sql = "SELECT * FROM NODE_CONNECTOR WHERE TO_NODE_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is bound as the only argument before the database is touched.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfControlPointFromX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_x");
      final int _cursorIndexOfControlPointFromY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_y");
      final int _cursorIndexOfControlPointToX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_x");
      final int _cursorIndexOfControlPointToY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_y");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfFromNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "from_node_id");
      final int _cursorIndexOfToNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "to_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final List<NodeConnector> _result = new ArrayList<NodeConnector>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NodeConnector _item = new NodeConnector();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final int _tmpControlPointFromX;
        _tmpControlPointFromX = _cursor.getInt(_cursorIndexOfControlPointFromX);
        _item.setControlPointFromX(_tmpControlPointFromX);
        final int _tmpControlPointFromY;
        _tmpControlPointFromY = _cursor.getInt(_cursorIndexOfControlPointFromY);
        _item.setControlPointFromY(_tmpControlPointFromY);
        final int _tmpControlPointToX;
        _tmpControlPointToX = _cursor.getInt(_cursorIndexOfControlPointToX);
        _item.setControlPointToX(_tmpControlPointToX);
        final int _tmpControlPointToY;
        _tmpControlPointToY = _cursor.getInt(_cursorIndexOfControlPointToY);
        _item.setControlPointToY(_tmpControlPointToY);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        _item.setDeleted(_tmpIsDeleted);
        final long _tmpFromNodeID;
        _tmpFromNodeID = _cursor.getLong(_cursorIndexOfFromNodeID);
        _item.setFromNodeID(_tmpFromNodeID);
        final long _tmpToNodeID;
        _tmpToNodeID = _cursor.getLong(_cursorIndexOfToNodeID);
        _item.setToNodeID(_tmpToNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithId(final long id) {
    // Same transaction check as the other blocking calls, made before any statement is taken from
    // the shared pool.
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and handed back in the finally
    // block, even on failure, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    // id fills the only placeholder of the shared DELETE.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which this method ignores; an id with no row is a
      // silent no-op.
      _stmt.executeUpdateDelete();
      // Without this call endTransaction would roll the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public NodeConnector findWith(final long from, final long to) {
    // LIMIT 1 with no ORDER BY: if several connectors share the same from and to ids, which one
    // comes back is not defined.
    final String _sql = "SELECT * FROM NODE_CONNECTOR WHERE FROM_NODE_ID = ? AND TO_NODE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // from fills placeholder 1 and to fills placeholder 2; swapping the arguments searches for the
    // connector going the other way.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfControlPointFromX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_x");
      final int _cursorIndexOfControlPointFromY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_y");
      final int _cursorIndexOfControlPointToX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_x");
      final int _cursorIndexOfControlPointToY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_y");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfFromNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "from_node_id");
      final int _cursorIndexOfToNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "to_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final NodeConnector _result;
      // moveToFirst is false on an empty result, so the method returns null rather than throwing,
      // and callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new NodeConnector();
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
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final int _tmpControlPointFromX;
        _tmpControlPointFromX = _cursor.getInt(_cursorIndexOfControlPointFromX);
        _result.setControlPointFromX(_tmpControlPointFromX);
        final int _tmpControlPointFromY;
        _tmpControlPointFromY = _cursor.getInt(_cursorIndexOfControlPointFromY);
        _result.setControlPointFromY(_tmpControlPointFromY);
        final int _tmpControlPointToX;
        _tmpControlPointToX = _cursor.getInt(_cursorIndexOfControlPointToX);
        _result.setControlPointToX(_tmpControlPointToX);
        final int _tmpControlPointToY;
        _tmpControlPointToY = _cursor.getInt(_cursorIndexOfControlPointToY);
        _result.setControlPointToY(_tmpControlPointToY);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        _result.setDeleted(_tmpIsDeleted);
        final long _tmpFromNodeID;
        _tmpFromNodeID = _cursor.getLong(_cursorIndexOfFromNodeID);
        _result.setFromNodeID(_tmpFromNodeID);
        final long _tmpToNodeID;
        _tmpToNodeID = _cursor.getLong(_cursorIndexOfToNodeID);
        _result.setToNodeID(_tmpToNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _result.setMapID(_tmpMapID);
      } else {
        // Reached when no connector joins the two node ids in that direction.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NodeConnector findWithId(final long id) {
    // Has no LIMIT but reads only the first row, so with an id that matches one row this returns
    // that row and otherwise null.
    final String _sql = "SELECT * FROM NODE_CONNECTOR WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfControlPointFromX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_x");
      final int _cursorIndexOfControlPointFromY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_y");
      final int _cursorIndexOfControlPointToX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_x");
      final int _cursorIndexOfControlPointToY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_y");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfFromNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "from_node_id");
      final int _cursorIndexOfToNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "to_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final NodeConnector _result;
      // Only the first cursor row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new NodeConnector();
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
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final int _tmpControlPointFromX;
        _tmpControlPointFromX = _cursor.getInt(_cursorIndexOfControlPointFromX);
        _result.setControlPointFromX(_tmpControlPointFromX);
        final int _tmpControlPointFromY;
        _tmpControlPointFromY = _cursor.getInt(_cursorIndexOfControlPointFromY);
        _result.setControlPointFromY(_tmpControlPointFromY);
        final int _tmpControlPointToX;
        _tmpControlPointToX = _cursor.getInt(_cursorIndexOfControlPointToX);
        _result.setControlPointToX(_tmpControlPointToX);
        final int _tmpControlPointToY;
        _tmpControlPointToY = _cursor.getInt(_cursorIndexOfControlPointToY);
        _result.setControlPointToY(_tmpControlPointToY);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        _result.setDeleted(_tmpIsDeleted);
        final long _tmpFromNodeID;
        _tmpFromNodeID = _cursor.getLong(_cursorIndexOfFromNodeID);
        _result.setFromNodeID(_tmpFromNodeID);
        final long _tmpToNodeID;
        _tmpToNodeID = _cursor.getLong(_cursorIndexOfToNodeID);
        _result.setToNodeID(_tmpToNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _result.setMapID(_tmpMapID);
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
  public NodeConnector findWithOnlineId(final long onlineId) {
    // A row whose online_id is NULL never matches, because NULL = ? is not true in SQL, so
    // connectors without an online id cannot be found here.
    final String _sql = "SELECT * FROM NODE_CONNECTOR WHERE ONLINE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // onlineId is bound as a long to the only placeholder, matching how online_id is written by
    // the insert and update binders.
    _statement.bindLong(_argIndex, onlineId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfControlPointFromX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_x");
      final int _cursorIndexOfControlPointFromY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_from_y");
      final int _cursorIndexOfControlPointToX = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_x");
      final int _cursorIndexOfControlPointToY = CursorUtil.getColumnIndexOrThrow(_cursor, "control_point_to_y");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfFromNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "from_node_id");
      final int _cursorIndexOfToNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "to_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final NodeConnector _result;
      // If more than one row shares this online_id, LIMIT 1 with no ORDER BY keeps whichever
      // SQLite returns first.
      if(_cursor.moveToFirst()) {
        _result = new NodeConnector();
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
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final int _tmpControlPointFromX;
        _tmpControlPointFromX = _cursor.getInt(_cursorIndexOfControlPointFromX);
        _result.setControlPointFromX(_tmpControlPointFromX);
        final int _tmpControlPointFromY;
        _tmpControlPointFromY = _cursor.getInt(_cursorIndexOfControlPointFromY);
        _result.setControlPointFromY(_tmpControlPointFromY);
        final int _tmpControlPointToX;
        _tmpControlPointToX = _cursor.getInt(_cursorIndexOfControlPointToX);
        _result.setControlPointToX(_tmpControlPointToX);
        final int _tmpControlPointToY;
        _tmpControlPointToY = _cursor.getInt(_cursorIndexOfControlPointToY);
        _result.setControlPointToY(_tmpControlPointToY);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        _result.setDeleted(_tmpIsDeleted);
        final long _tmpFromNodeID;
        _tmpFromNodeID = _cursor.getLong(_cursorIndexOfFromNodeID);
        _result.setFromNodeID(_tmpFromNodeID);
        final long _tmpToNodeID;
        _tmpToNodeID = _cursor.getLong(_cursorIndexOfToNodeID);
        _result.setToNodeID(_tmpToNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _result.setMapID(_tmpMapID);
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
  public void delete(final NodeConnector object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only getId and runs the DELETE; its count of removed rows is dropped, so
      // deleting a connector that has no row does nothing.
      __deletionAdapterOfNodeConnector.handle(object);
      // Marks the delete for commit; if handle throws, this is skipped and endTransaction rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final NodeConnector object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row; per the platform's executeInsert, a row skipped by OR
      // IGNORE yields -1 instead of the existing row's id. Example: id 0 gets a fresh id, while an
      // id that already exists returns -1 and leaves the stored row unchanged.
      long _result = __insertionAdapterOfNodeConnector.insertAndReturnId(object);
      __db.setTransactionSuccessful();
      // The id is returned from inside try, but the finally block still ends the transaction
      // first, committing it.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final NodeConnector entity) {
    // Whatever the base class's insertOrUpdate does runs inside this one transaction, and DAO
    // calls it makes on this database from the same thread join it, so they commit together or, if
    // it throws, roll back together.
    __db.beginTransaction();
    try {
      // The result of the base class's method is passed through unchanged.
      long _result = super.insertOrUpdate(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final NodeConnector object) {
    // Counts rows changed; handle returns 1 when a row with the object's id was rewritten and 0
    // when no row has that id, so a 0 result means the connector was never inserted or was already
    // deleted.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint conflict here throws from the OR ABORT statement, skips
      // setTransactionSuccessful, and leaves the table as it was.
      _total += __updateAdapterOfNodeConnector.handle(object);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
