/*
 * Stores, updates, deletes and loads map theme rows in the map_theme table for a Room database,
 * translating between MapTheme objects and 14 table columns. Writes go through adapters and a
 * shared statement built once in the constructor and reused on every call; each write runs in its
 * own transaction that commits only if no exception escapes. Each read acquires a pooled query,
 * resolves column positions by name, copies each row into a new MapTheme, then closes the cursor
 * and releases the query in a finally block. Booleans are stored as 1 or 0, and the nullable
 * columns map to boxed Long, Integer or String fields.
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
 * Implements the abstract MapThemeDao by overriding its query and write methods; insertOrUpdate is
 * the one override that delegates back to the superclass, wrapping that call in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MapThemeDao_Impl extends MapThemeDao {
  // The one database handle used for every statement, cursor and transaction here, so all calls on
  // an instance share its connection pool and transaction state.
  private final RoomDatabase __db;

  // Holds the compiled INSERT for a whole MapTheme; the adapter keeps the statement so repeated
  // inserts skip re-preparing the SQL.
  private final EntityInsertionAdapter<MapTheme> __insertionAdapterOfMapTheme;

  // Deletes by primary key only, so the other fields of the passed MapTheme are ignored when it
  // runs.
  private final EntityDeletionOrUpdateAdapter<MapTheme> __deletionAdapterOfMapTheme;

  // Rewrites every column of the row whose id matches the passed MapTheme.
  private final EntityDeletionOrUpdateAdapter<MapTheme> __updateAdapterOfMapTheme;

  // Backs deleteWithId; it must be acquired before use and released afterwards so other callers
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  // Builds the three entity adapters and the shared delete statement up front; none of them
  // touches the database until a DAO method runs.
  public MapThemeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the 14 insert parameters in the same order as the column list in createQuery below;
    // adding or moving a column means changing both places together.
    this.__insertionAdapterOfMapTheme = new EntityInsertionAdapter<MapTheme>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, MapTheme value) {
        // The insert SQL wraps this parameter in nullif(?, 0), so an id of 0 is inserted as NULL
        // and SQLite supplies the key; any other id is stored as given.
        stmt.bindLong(1, value.getId());
        // online_id is nullable: a null Long binds SQL NULL instead of unboxing, which would throw
        // a NullPointerException.
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        stmt.bindLong(3, value.getBorderWidth());
        final int _tmp;
        // Booleans have no SQLite type, so true is stored as 1 and false as 0; the readers below
        // treat any nonzero value as true, and the IS_TEMPLATE = 1 and IS_DEFAULT = 1 filters rely
        // on this exact 1.
        _tmp = value.isTemplate() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDefault() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        final int _tmp_2;
        _tmp_2 = value.isBackgroundRepeated() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        // The Integer colour is widened to a long for binding; for example -16777216 is stored as
        // -16777216 and read back unchanged by getInt, so negative colour ints survive the round
        // trip.
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBackgroundColor());
        }
        if (value.getLineColor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLineColor());
        }
        stmt.bindLong(10, value.getLineStyle());
        if (value.getBackgroundImageID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBackgroundImageID());
        }
        // The three node-style ids are primitive longs and are always bound as numbers; only
        // background_image_id among the id columns may be NULL.
        stmt.bindLong(12, value.getRootNodeStyleID());
        stmt.bindLong(13, value.getRootChildrenNodeStyleID());
        stmt.bindLong(14, value.getOtherNodesNodeStyleID());
      }

      @Override
      public String createQuery() {
        // INSERT OR IGNORE makes a row that breaks a uniqueness or key constraint get skipped
        // instead of throwing, so insert does not report such a clash as an exception; through
        // SupportSQLiteStatement.executeInsert the skipped row comes back as -1 rather than a row
        // id.
        return "INSERT OR IGNORE INTO `map_theme` (`id`,`online_id`,`border_width`,`is_template`,`is_default`,`name`,`is_background_repeated`,`background_color`,`line_color`,`line_style`,`background_image_id`,`root_node_style_id`,`root_children_node_style_id`,`other_nodes_node_style_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds only the id, the single parameter of the DELETE below.
    this.__deletionAdapterOfMapTheme = new EntityDeletionOrUpdateAdapter<MapTheme>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, MapTheme value) {
        stmt.bindLong(1, value.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `map_theme` WHERE `id` = ?";
      }
    };
    // Binds the 14 SET values and then the id a second time as the 15th parameter for the WHERE
    // clause, so a row is matched by the id it already has.
    this.__updateAdapterOfMapTheme = new EntityDeletionOrUpdateAdapter<MapTheme>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, MapTheme value) {
        stmt.bindLong(1, value.getId());
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        stmt.bindLong(3, value.getBorderWidth());
        final int _tmp;
        _tmp = value.isTemplate() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDefault() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        final int _tmp_2;
        _tmp_2 = value.isBackgroundRepeated() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBackgroundColor());
        }
        if (value.getLineColor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLineColor());
        }
        stmt.bindLong(10, value.getLineStyle());
        if (value.getBackgroundImageID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBackgroundImageID());
        }
        stmt.bindLong(12, value.getRootNodeStyleID());
        stmt.bindLong(13, value.getRootChildrenNodeStyleID());
        stmt.bindLong(14, value.getOtherNodesNodeStyleID());
        // Parameter 15 is the WHERE id; because the SET also writes the same id to parameter 1,
        // this update can never change a row's primary key.
        stmt.bindLong(15, value.getId());
      }

      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw and undo this statement; if no row
        // has the id, nothing changes and the count returned to update is 0.
        return "UPDATE OR ABORT `map_theme` SET `id` = ?,`online_id` = ?,`border_width` = ?,`is_template` = ?,`is_default` = ?,`name` = ?,`is_background_repeated` = ?,`background_color` = ?,`line_color` = ?,`line_style` = ?,`background_image_id` = ?,`root_node_style_id` = ?,`root_children_node_style_id` = ?,`other_nodes_node_style_id` = ? WHERE `id` = ?";
      }
    };
    // Deletes by raw id without needing a MapTheme; SQLite table names are case-insensitive, so
    // MAP_THEME here names the same table as `map_theme` in the adapters.
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MAP_THEME WHERE id = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps directly to a long, int, boolean or String, so
  // no type converter is needed to read or write a MapTheme.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the row id of the new row, or -1 when INSERT OR IGNORE skipped it because of a
  // conflict.
  @Override
  public long insert(final MapTheme mapTheme) {
    // Throws if called from inside a suspending transaction, where this blocking call could run on
    // the wrong thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT inside the transaction begun above; if binding or executing throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      long _result = __insertionAdapterOfMapTheme.insertAndReturnId(mapTheme);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Must run on every path: ending without the success mark rolls back, and skipping it would
      // leave the transaction open on the connection.
      __db.endTransaction();
    }
  }

  // Returns how many rows the UPDATE changed: 1 when a row with that id exists, 0 when none does.
  @Override
  public int update(final MapTheme mapTheme) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the affected-row count, added to a running total that starts at 0.
      _total +=__updateAdapterOfMapTheme.handle(mapTheme);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals mapTheme's id; a missing row is not an error and the call just
  // changes nothing.
  @Override
  public void delete(final MapTheme mapTheme) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMapTheme.handle(mapTheme);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass logic inside one transaction, so all the writes it makes commit together
  // or, if it throws, roll back together; this method makes no suspending-transaction check of its
  // own.
  @Override
  public long insertOrUpdate(final MapTheme mapTheme) {
    // beginTransaction nests if the caller already holds a transaction, and then the outer
    // transaction decides the final commit.
    __db.beginTransaction();
    try {
      long _result = super.insertOrUpdate(mapTheme);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by primary key without loading the row first; a missing id deletes nothing and raises
  // no error.
  @Override
  public void deleteWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, which stays reserved for this call until it
    // is released below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts; the placeholder index starts at 1 because
    // SQLite parameter indices are 1-based.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the changed-row count, which is ignored here, so callers
      // cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the finally block so the statement goes back for reuse
      // even when the delete throws; omitting this would make later calls compile a fresh
      // statement.
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  // Loads every row in the table in cursor order (there is no ORDER BY); an empty table returns an
  // empty list, never null.
  @Override
  public List<MapTheme> all() {
    final String _sql = "SELECT * FROM MAP_THEME";
    // The 0 is the number of bind parameters; the query object comes from a shared pool and must
    // be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false means the cursor is not copied into memory first and null means no cancellation
    // signal, so the cursor reads straight from the database until closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by name once, before the loop, rather than per row;
      // getColumnIndexOrThrow throws IllegalArgumentException if the table has lost a column, so a
      // schema change shows up here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
      final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_template");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsBackgroundRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_repeated");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
      final int _cursorIndexOfBackgroundImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_id");
      final int _cursorIndexOfRootNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_node_style_id");
      final int _cursorIndexOfRootChildrenNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_children_node_style_id");
      final int _cursorIndexOfOtherNodesNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "other_nodes_node_style_id");
      // The list is sized to the row count up front so adding items in the loop does not make it
      // grow.
      final List<MapTheme> _result = new ArrayList<MapTheme>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapTheme _item;
        _item = new MapTheme();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        // Nullable columns are checked with isNull first, since getLong on a NULL cannot say the
        // value was missing; a NULL becomes a null Long on the MapTheme.
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final int _tmpBorderWidth;
        // Non-null columns are read straight into primitives without a NULL check, matching how
        // the adapters always bind a value for them.
        _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
        _item.setBorderWidth(_tmpBorderWidth);
        final boolean _tmpIsTemplate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTemplate);
        // Converts the stored integer back to a boolean: 0 gives false and any other value gives
        // true.
        _tmpIsTemplate = _tmp != 0;
        _item.setTemplate(_tmpIsTemplate);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _item.setDefault(_tmpIsDefault);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final boolean _tmpIsBackgroundRepeated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBackgroundRepeated);
        _tmpIsBackgroundRepeated = _tmp_2 != 0;
        _item.setBackgroundRepeated(_tmpIsBackgroundRepeated);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          // Colours are read with getInt, the inverse of binding the Integer as a long on write.
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _item.setBackgroundColor(_tmpBackgroundColor);
        final Integer _tmpLineColor;
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _tmpLineColor = null;
        } else {
          _tmpLineColor = _cursor.getInt(_cursorIndexOfLineColor);
        }
        _item.setLineColor(_tmpLineColor);
        final int _tmpLineStyle;
        _tmpLineStyle = _cursor.getInt(_cursorIndexOfLineStyle);
        _item.setLineStyle(_tmpLineStyle);
        final Long _tmpBackgroundImageID;
        if (_cursor.isNull(_cursorIndexOfBackgroundImageID)) {
          _tmpBackgroundImageID = null;
        } else {
          _tmpBackgroundImageID = _cursor.getLong(_cursorIndexOfBackgroundImageID);
        }
        _item.setBackgroundImageID(_tmpBackgroundImageID);
        final long _tmpRootNodeStyleID;
        _tmpRootNodeStyleID = _cursor.getLong(_cursorIndexOfRootNodeStyleID);
        _item.setRootNodeStyleID(_tmpRootNodeStyleID);
        final long _tmpRootChildrenNodeStyleID;
        _tmpRootChildrenNodeStyleID = _cursor.getLong(_cursorIndexOfRootChildrenNodeStyleID);
        _item.setRootChildrenNodeStyleID(_tmpRootChildrenNodeStyleID);
        final long _tmpOtherNodesNodeStyleID;
        _tmpOtherNodesNodeStyleID = _cursor.getLong(_cursorIndexOfOtherNodesNodeStyleID);
        _item.setOtherNodesNodeStyleID(_tmpOtherNodesNodeStyleID);
        // Each row gets its own new MapTheme, so the list never holds the same object twice.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every exit, including when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one row flagged as default, or null when no row has IS_DEFAULT = 1.
  @Override
  public MapTheme findDefault() {
    // LIMIT 1 with no ORDER BY: if several rows are flagged default, which one comes back is not
    // defined by the query.
    final String _sql = "SELECT * FROM MAP_THEME WHERE IS_DEFAULT = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
      final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_template");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsBackgroundRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_repeated");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
      final int _cursorIndexOfBackgroundImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_id");
      final int _cursorIndexOfRootNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_node_style_id");
      final int _cursorIndexOfRootChildrenNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_children_node_style_id");
      final int _cursorIndexOfOtherNodesNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "other_nodes_node_style_id");
      final MapTheme _result;
      // moveToFirst is false for an empty result, which sends control to the null branch instead
      // of reading from an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = new MapTheme();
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
        final int _tmpBorderWidth;
        _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
        _result.setBorderWidth(_tmpBorderWidth);
        final boolean _tmpIsTemplate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTemplate);
        _tmpIsTemplate = _tmp != 0;
        _result.setTemplate(_tmpIsTemplate);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _result.setDefault(_tmpIsDefault);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpIsBackgroundRepeated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBackgroundRepeated);
        _tmpIsBackgroundRepeated = _tmp_2 != 0;
        _result.setBackgroundRepeated(_tmpIsBackgroundRepeated);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _result.setBackgroundColor(_tmpBackgroundColor);
        final Integer _tmpLineColor;
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _tmpLineColor = null;
        } else {
          _tmpLineColor = _cursor.getInt(_cursorIndexOfLineColor);
        }
        _result.setLineColor(_tmpLineColor);
        final int _tmpLineStyle;
        _tmpLineStyle = _cursor.getInt(_cursorIndexOfLineStyle);
        _result.setLineStyle(_tmpLineStyle);
        final Long _tmpBackgroundImageID;
        if (_cursor.isNull(_cursorIndexOfBackgroundImageID)) {
          _tmpBackgroundImageID = null;
        } else {
          _tmpBackgroundImageID = _cursor.getLong(_cursorIndexOfBackgroundImageID);
        }
        _result.setBackgroundImageID(_tmpBackgroundImageID);
        final long _tmpRootNodeStyleID;
        _tmpRootNodeStyleID = _cursor.getLong(_cursorIndexOfRootNodeStyleID);
        _result.setRootNodeStyleID(_tmpRootNodeStyleID);
        final long _tmpRootChildrenNodeStyleID;
        _tmpRootChildrenNodeStyleID = _cursor.getLong(_cursorIndexOfRootChildrenNodeStyleID);
        _result.setRootChildrenNodeStyleID(_tmpRootChildrenNodeStyleID);
        final long _tmpOtherNodesNodeStyleID;
        _tmpOtherNodesNodeStyleID = _cursor.getLong(_cursorIndexOfOtherNodesNodeStyleID);
        _result.setOtherNodesNodeStyleID(_tmpOtherNodesNodeStyleID);
      } else {
        // No matching row gives null, not an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the row with the given primary key, or returns null when there is none.
  @Override
  public MapTheme findWithId(final long id) {
    // There is no LIMIT here because id is the key; only the first row is read either way.
    final String _sql = "SELECT * FROM MAP_THEME WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id to the query's only placeholder, which is why acquire above asked for 1
    // argument.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
      final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_template");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsBackgroundRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_repeated");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
      final int _cursorIndexOfBackgroundImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_id");
      final int _cursorIndexOfRootNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_node_style_id");
      final int _cursorIndexOfRootChildrenNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_children_node_style_id");
      final int _cursorIndexOfOtherNodesNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "other_nodes_node_style_id");
      final MapTheme _result;
      // Only the first row is read; any later rows would be left in the cursor.
      if(_cursor.moveToFirst()) {
        _result = new MapTheme();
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
        final int _tmpBorderWidth;
        _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
        _result.setBorderWidth(_tmpBorderWidth);
        final boolean _tmpIsTemplate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTemplate);
        _tmpIsTemplate = _tmp != 0;
        _result.setTemplate(_tmpIsTemplate);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _result.setDefault(_tmpIsDefault);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpIsBackgroundRepeated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBackgroundRepeated);
        _tmpIsBackgroundRepeated = _tmp_2 != 0;
        _result.setBackgroundRepeated(_tmpIsBackgroundRepeated);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _result.setBackgroundColor(_tmpBackgroundColor);
        final Integer _tmpLineColor;
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _tmpLineColor = null;
        } else {
          _tmpLineColor = _cursor.getInt(_cursorIndexOfLineColor);
        }
        _result.setLineColor(_tmpLineColor);
        final int _tmpLineStyle;
        _tmpLineStyle = _cursor.getInt(_cursorIndexOfLineStyle);
        _result.setLineStyle(_tmpLineStyle);
        final Long _tmpBackgroundImageID;
        if (_cursor.isNull(_cursorIndexOfBackgroundImageID)) {
          _tmpBackgroundImageID = null;
        } else {
          _tmpBackgroundImageID = _cursor.getLong(_cursorIndexOfBackgroundImageID);
        }
        _result.setBackgroundImageID(_tmpBackgroundImageID);
        final long _tmpRootNodeStyleID;
        _tmpRootNodeStyleID = _cursor.getLong(_cursorIndexOfRootNodeStyleID);
        _result.setRootNodeStyleID(_tmpRootNodeStyleID);
        final long _tmpRootChildrenNodeStyleID;
        _tmpRootChildrenNodeStyleID = _cursor.getLong(_cursorIndexOfRootChildrenNodeStyleID);
        _result.setRootChildrenNodeStyleID(_tmpRootChildrenNodeStyleID);
        final long _tmpOtherNodesNodeStyleID;
        _tmpOtherNodesNodeStyleID = _cursor.getLong(_cursorIndexOfOtherNodesNodeStyleID);
        _result.setOtherNodesNodeStyleID(_tmpOtherNodesNodeStyleID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a theme by its online_id and returns the first match or null.
  @Override
  public MapTheme findWithOnlineId(final long onlineId) {
    // Rows whose online_id is NULL never match, because NULL = ? is never true in SQL; with a
    // primitive long parameter this method cannot search for a missing online id.
    final String _sql = "SELECT * FROM MAP_THEME WHERE ONLINE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, onlineId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
      final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_template");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsBackgroundRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_repeated");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
      final int _cursorIndexOfBackgroundImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_id");
      final int _cursorIndexOfRootNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_node_style_id");
      final int _cursorIndexOfRootChildrenNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_children_node_style_id");
      final int _cursorIndexOfOtherNodesNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "other_nodes_node_style_id");
      final MapTheme _result;
      if(_cursor.moveToFirst()) {
        _result = new MapTheme();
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
        final int _tmpBorderWidth;
        _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
        _result.setBorderWidth(_tmpBorderWidth);
        final boolean _tmpIsTemplate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTemplate);
        _tmpIsTemplate = _tmp != 0;
        _result.setTemplate(_tmpIsTemplate);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _result.setDefault(_tmpIsDefault);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpIsBackgroundRepeated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBackgroundRepeated);
        _tmpIsBackgroundRepeated = _tmp_2 != 0;
        _result.setBackgroundRepeated(_tmpIsBackgroundRepeated);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _result.setBackgroundColor(_tmpBackgroundColor);
        final Integer _tmpLineColor;
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _tmpLineColor = null;
        } else {
          _tmpLineColor = _cursor.getInt(_cursorIndexOfLineColor);
        }
        _result.setLineColor(_tmpLineColor);
        final int _tmpLineStyle;
        _tmpLineStyle = _cursor.getInt(_cursorIndexOfLineStyle);
        _result.setLineStyle(_tmpLineStyle);
        final Long _tmpBackgroundImageID;
        if (_cursor.isNull(_cursorIndexOfBackgroundImageID)) {
          _tmpBackgroundImageID = null;
        } else {
          _tmpBackgroundImageID = _cursor.getLong(_cursorIndexOfBackgroundImageID);
        }
        _result.setBackgroundImageID(_tmpBackgroundImageID);
        final long _tmpRootNodeStyleID;
        _tmpRootNodeStyleID = _cursor.getLong(_cursorIndexOfRootNodeStyleID);
        _result.setRootNodeStyleID(_tmpRootNodeStyleID);
        final long _tmpRootChildrenNodeStyleID;
        _tmpRootChildrenNodeStyleID = _cursor.getLong(_cursorIndexOfRootChildrenNodeStyleID);
        _result.setRootChildrenNodeStyleID(_tmpRootChildrenNodeStyleID);
        final long _tmpOtherNodesNodeStyleID;
        _tmpOtherNodesNodeStyleID = _cursor.getLong(_cursorIndexOfOtherNodesNodeStyleID);
        _result.setOtherNodesNodeStyleID(_tmpOtherNodesNodeStyleID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose is_template column equals 1, in unspecified order; with no matches it
  // returns an empty list.
  @Override
  public List<MapTheme> allTemplate() {
    // Matches only the exact value 1, which is what the adapters write for true.
    final String _sql = "SELECT * FROM MAP_THEME WHERE IS_TEMPLATE = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfBorderWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "border_width");
      final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_template");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsBackgroundRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background_repeated");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfLineStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "line_style");
      final int _cursorIndexOfBackgroundImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_id");
      final int _cursorIndexOfRootNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_node_style_id");
      final int _cursorIndexOfRootChildrenNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "root_children_node_style_id");
      final int _cursorIndexOfOtherNodesNodeStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "other_nodes_node_style_id");
      final List<MapTheme> _result = new ArrayList<MapTheme>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapTheme _item;
        _item = new MapTheme();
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
        final int _tmpBorderWidth;
        _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
        _item.setBorderWidth(_tmpBorderWidth);
        final boolean _tmpIsTemplate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTemplate);
        _tmpIsTemplate = _tmp != 0;
        _item.setTemplate(_tmpIsTemplate);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _item.setDefault(_tmpIsDefault);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final boolean _tmpIsBackgroundRepeated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBackgroundRepeated);
        _tmpIsBackgroundRepeated = _tmp_2 != 0;
        _item.setBackgroundRepeated(_tmpIsBackgroundRepeated);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _item.setBackgroundColor(_tmpBackgroundColor);
        final Integer _tmpLineColor;
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _tmpLineColor = null;
        } else {
          _tmpLineColor = _cursor.getInt(_cursorIndexOfLineColor);
        }
        _item.setLineColor(_tmpLineColor);
        final int _tmpLineStyle;
        _tmpLineStyle = _cursor.getInt(_cursorIndexOfLineStyle);
        _item.setLineStyle(_tmpLineStyle);
        final Long _tmpBackgroundImageID;
        if (_cursor.isNull(_cursorIndexOfBackgroundImageID)) {
          _tmpBackgroundImageID = null;
        } else {
          _tmpBackgroundImageID = _cursor.getLong(_cursorIndexOfBackgroundImageID);
        }
        _item.setBackgroundImageID(_tmpBackgroundImageID);
        final long _tmpRootNodeStyleID;
        _tmpRootNodeStyleID = _cursor.getLong(_cursorIndexOfRootNodeStyleID);
        _item.setRootNodeStyleID(_tmpRootNodeStyleID);
        final long _tmpRootChildrenNodeStyleID;
        _tmpRootChildrenNodeStyleID = _cursor.getLong(_cursorIndexOfRootChildrenNodeStyleID);
        _item.setRootChildrenNodeStyleID(_tmpRootChildrenNodeStyleID);
        final long _tmpOtherNodesNodeStyleID;
        _tmpOtherNodesNodeStyleID = _cursor.getLong(_cursorIndexOfOtherNodesNodeStyleID);
        _item.setOtherNodesNodeStyleID(_tmpOtherNodesNodeStyleID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether at least one template row exists without loading any rows into MapTheme
  // objects.
  @Override
  public boolean hasTemplateThemes() {
    // EXISTS stops at the first matching row and yields a single row holding 1 or 0, which is
    // cheaper than counting or loading the template rows.
    final String _sql = "SELECT EXISTS(SELECT * FROM MAP_THEME WHERE IS_TEMPLATE = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An EXISTS query always returns one row; if the cursor is empty anyway, the else branch
      // reports false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the only column, the EXISTS value, so no name lookup is needed; 1 becomes
        // true and 0 false.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Treats an empty cursor the same as no templates.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
