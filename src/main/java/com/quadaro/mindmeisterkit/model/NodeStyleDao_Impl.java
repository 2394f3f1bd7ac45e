/*
 * Maps NodeStyle objects to rows of the node_style table and back, on the RoomDatabase given to
 * the constructor. The constructor builds four reusable statement holders: an insert, a delete and
 * an update keyed by id, plus a shared delete-by-id statement. Each write method runs one of them
 * inside its own beginTransaction, setTransactionSuccessful, endTransaction bracket. Each read
 * method runs a SELECT, looks up all thirteen column indexes by name and copies a row into a new
 * NodeStyle, checking nullable columns for NULL, passing three columns through the converter
 * classes' toModel and reading three flags as 0 or 1. Writes call toInt on the same converter
 * classes in the same column order, and insertOrUpdate hands its work to the parent class inside a
 * transaction.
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

import com.quadaro.mindmeisterkit.model.converter.NodeStyleBackgroundGradientConverter;
import com.quadaro.mindmeisterkit.model.converter.NodeStyleBorderStyleConverter;
import com.quadaro.mindmeisterkit.model.converter.NodeStyleFontSizeConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data-access class for NodeStyle. All of its queries and writes go through the one RoomDatabase
 * passed to the constructor.
 */
public final class NodeStyleDao_Impl extends NodeStyleDao {
  /**
   * Database that every statement, query and transaction here runs on. It is set once in the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement holder. Its query text and bind step are fixed in the constructor and reused
   * for every insert call.
   */
  private final EntityInsertionAdapter<NodeStyle> __insertionAdapterOfNodeStyle;

  /**
   * Delete-by-entity holder. Only the entity's id reaches the WHERE clause, so the other fields of
   * the passed style do not matter.
   */
  private final EntityDeletionOrUpdateAdapter<NodeStyle> __deletionAdapterOfNodeStyle;

  /**
   * Full-row update holder. It binds all thirteen columns, then binds the id again for the WHERE
   * clause.
   */
  private final EntityDeletionOrUpdateAdapter<NodeStyle> __updateAdapterOfNodeStyle;

  /**
   * Delete-by-raw-id statement. Each deleteWithId call acquires it and then releases it, so the
   * compiled statement can be reused instead of rebuilt.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  /**
   * No SQL runs here. Each holder only stores the database and its query text for later use by the
   * DAO methods.
   */
  public NodeStyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNodeStyle = new EntityInsertionAdapter<NodeStyle>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders match the thirteen columns in order, and bind fills them by
        // position 1 to 13, so adding a column means changing this list and both bind methods
        // together. nullif(?, 0) turns an id of 0 into NULL, so a style with id 0 is inserted
        // without an explicit id. With OR IGNORE, a row that hits a constraint conflict is skipped
        // instead of raising an error.
        return "INSERT OR IGNORE INTO `node_style` (`id`,`online_id`,`background_color`,`border_color`,`border_style`,`font_color`,`font_size`,`is_bold`,`is_italic`,`has_box_shadow`,`background_gradient`,`selected_color`,`node_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeStyle value) {
        // The id is always bound. A value of 0 is turned into NULL by the nullif in the query.
        stmt.bindLong(1, value.getId());
        // Each boxed field is checked for null first. Passing a null Long to bindLong would throw
        // a NullPointerException on unboxing, so an absent value is bound as SQL NULL instead.
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBackgroundColor());
        }
        if (value.getBorderColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBorderColor());
        }
        final Integer _tmp;
        // The converter decides which number is stored. Any null result it gives is written as SQL
        // NULL.
        _tmp = NodeStyleBorderStyleConverter.toInt(value.getBorderStyle());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getFontColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFontColor());
        }
        final Integer _tmp_1;
        _tmp_1 = NodeStyleFontSizeConverter.toInt(value.getFontSize());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final int _tmp_2;
        // Flags are stored as integers: true becomes 1 and false becomes 0. There is no NULL
        // branch, so these columns always receive 0 or 1.
        _tmp_2 = value.isBold() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isItalic() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasBoxShadow() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final Integer _tmp_5;
        _tmp_5 = NodeStyleBackgroundGradientConverter.toInt(value.getBackgroundGradient());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        if (value.getSelectedColor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSelectedColor());
        }
        // node_id is bound last, at position 13, to match its place at the end of the column list.
        if (value.getNodeID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getNodeID());
        }
      }
    };
    // Deletes match on id alone. handle returns the number of rows removed, but delete discards
    // that count.
    this.__deletionAdapterOfNodeStyle = new EntityDeletionOrUpdateAdapter<NodeStyle>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `node_style` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeStyle value) {
        // Only the id is bound. A style with id 0 matches a row only if some stored row actually
        // has id 0.
        stmt.bindLong(1, value.getId());
      }
    };
    // Writes every column of the matching row. Any field left null on the object overwrites the
    // stored value with NULL.
    this.__updateAdapterOfNodeStyle = new EntityDeletionOrUpdateAdapter<NodeStyle>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict stops the statement and throws. update then skips
        // setTransactionSuccessful, so its transaction is not committed.
        return "UPDATE OR ABORT `node_style` SET `id` = ?,`online_id` = ?,`background_color` = ?,`border_color` = ?,`border_style` = ?,`font_color` = ?,`font_size` = ?,`is_bold` = ?,`is_italic` = ?,`has_box_shadow` = ?,`background_gradient` = ?,`selected_color` = ?,`node_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeStyle value) {
        // Positions 1 to 13 repeat the insert's binding exactly, so both writes store the same
        // representation of each field.
        stmt.bindLong(1, value.getId());
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBackgroundColor());
        }
        if (value.getBorderColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBorderColor());
        }
        final Integer _tmp;
        _tmp = NodeStyleBorderStyleConverter.toInt(value.getBorderStyle());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getFontColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFontColor());
        }
        final Integer _tmp_1;
        _tmp_1 = NodeStyleFontSizeConverter.toInt(value.getFontSize());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isBold() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isItalic() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasBoxShadow() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final Integer _tmp_5;
        _tmp_5 = NodeStyleBackgroundGradientConverter.toInt(value.getBackgroundGradient());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        if (value.getSelectedColor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSelectedColor());
        }
        if (value.getNodeID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getNodeID());
        }
        // Position 14 is the WHERE id and takes the same getId value as position 1, so the row is
        // found and its key is set to itself. Example: a style with id 7 runs SET id = 7 … WHERE
        // id = 7.
        stmt.bindLong(14, value.getId());
      }
    };
    // acquire hands out the cached compiled statement when it is free. release must be called
    // afterwards so that later calls can reuse it.
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table and column names regardless of case, so NODE_STYLE here is the same
        // table as `node_style` in the other statements.
        final String _query = "DELETE FROM NODE_STYLE WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list. The converter classes are called here only through static methods, so
   * no instances of them need to be supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<NodeStyle> all() {
    // Reads every row, with no WHERE and no ORDER BY, so the list follows whatever order SQLite
    // returns. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM NODE_STYLE";
    // Takes a pooled query object sized for zero arguments. release in the finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here when a suspending transaction is active but this thread is not inside it,
    // so the blocking query cannot run past that transaction.
    __db.assertNotSuspendingTransaction();
    // false requests no copy of the cursor, and null passes no cancellation signal. The cursor
    // therefore reads straight from the database and must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws at
      // once instead of a wrong column being read, and SELECT * keeps working whatever order the
      // table's columns are in.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
      final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfIsBold = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bold");
      final int _cursorIndexOfIsItalic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_italic");
      final int _cursorIndexOfHasBoxShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "has_box_shadow");
      final int _cursorIndexOfBackgroundGradient = CursorUtil.getColumnIndexOrThrow(_cursor, "background_gradient");
      final int _cursorIndexOfSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_color");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      // The list is sized to the row count up front, so adding items does not make it grow again.
      final List<NodeStyle> _result = new ArrayList<NodeStyle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NodeStyle _item;
        _item = new NodeStyle();
        // id is read as a plain long with no NULL check.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        // Each nullable column is checked with isNull before it is read, so an absent value
        // reaches the setter as null instead of as a number.
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          // The value was bound with bindLong but is read back with getInt. Values that came from
          // an Integer fit: for example, -16777216 is stored as that long and read back as
          // -16777216.
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _item.setBackgroundColor(_tmpBackgroundColor);
        final Integer _tmpBorderColor;
        if (_cursor.isNull(_cursorIndexOfBorderColor)) {
          _tmpBorderColor = null;
        } else {
          _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
        }
        _item.setBorderColor(_tmpBorderColor);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBorderStyle);
        }
        // The raw Integer, null included, goes to the converter, which rebuilds the model value.
        // That class decides what happens with null or with a number it does not recognise.
        _item.setBorderStyle(NodeStyleBorderStyleConverter.toModel(_tmp));
        final Integer _tmpFontColor;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmpFontColor = null;
        } else {
          _tmpFontColor = _cursor.getInt(_cursorIndexOfFontColor);
        }
        _item.setFontColor(_tmpFontColor);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFontSize)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFontSize);
        }
        _item.setFontSize(NodeStyleFontSizeConverter.toModel(_tmp_1));
        final boolean _tmpIsBold;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBold);
        // Any nonzero value counts as true, so a stored 1 or 2 reads as true and only 0 reads as
        // false.
        _tmpIsBold = _tmp_2 != 0;
        _item.setBold(_tmpIsBold);
        final boolean _tmpIsItalic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsItalic);
        _tmpIsItalic = _tmp_3 != 0;
        _item.setItalic(_tmpIsItalic);
        final boolean _tmpHasBoxShadow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBoxShadow);
        _tmpHasBoxShadow = _tmp_4 != 0;
        _item.setHasBoxShadow(_tmpHasBoxShadow);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBackgroundGradient)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfBackgroundGradient);
        }
        // This is the same converter class used in bind, so its toInt and toModel must agree for a
        // value to come back unchanged.
        _item.setBackgroundGradient(NodeStyleBackgroundGradientConverter.toModel(_tmp_5));
        final Integer _tmpSelectedColor;
        if (_cursor.isNull(_cursorIndexOfSelectedColor)) {
          _tmpSelectedColor = null;
        } else {
          _tmpSelectedColor = _cursor.getInt(_cursorIndexOfSelectedColor);
        }
        _item.setSelectedColor(_tmpSelectedColor);
        final Long _tmpNodeID;
        if (_cursor.isNull(_cursorIndexOfNodeID)) {
          _tmpNodeID = null;
        } else {
          _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        }
        _item.setNodeID(_tmpNodeID);
        _result.add(_item);
      }
      // The method keeps no reference to the returned list.
      return _result;
    } finally {
      // Runs on success and on any exception: the cursor is closed, then the pooled query is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithId(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
    // The raw id is bound before the transaction opens. release in finally hands the statement
    // back whether or not the delete succeeds.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. The count is dropped here, so an
      // id with no row passes without any error.
      _stmt.executeUpdateDelete();
      // setTransactionSuccessful is reached only if the delete ran without throwing. endTransaction in finally runs either way.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public NodeStyle findWithId(final long id) {
    // Matches id directly. If more than one row matched, only the first would be read, because the
    // code moves to the first row only.
    final String _sql = "SELECT * FROM NODE_STYLE WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
      final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfIsBold = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bold");
      final int _cursorIndexOfIsItalic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_italic");
      final int _cursorIndexOfHasBoxShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "has_box_shadow");
      final int _cursorIndexOfBackgroundGradient = CursorUtil.getColumnIndexOrThrow(_cursor, "background_gradient");
      final int _cursorIndexOfSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_color");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final NodeStyle _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new NodeStyle();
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
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _result.setBackgroundColor(_tmpBackgroundColor);
        final Integer _tmpBorderColor;
        if (_cursor.isNull(_cursorIndexOfBorderColor)) {
          _tmpBorderColor = null;
        } else {
          _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
        }
        _result.setBorderColor(_tmpBorderColor);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBorderStyle);
        }
        _result.setBorderStyle(NodeStyleBorderStyleConverter.toModel(_tmp));
        final Integer _tmpFontColor;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmpFontColor = null;
        } else {
          _tmpFontColor = _cursor.getInt(_cursorIndexOfFontColor);
        }
        _result.setFontColor(_tmpFontColor);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFontSize)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFontSize);
        }
        _result.setFontSize(NodeStyleFontSizeConverter.toModel(_tmp_1));
        final boolean _tmpIsBold;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBold);
        _tmpIsBold = _tmp_2 != 0;
        _result.setBold(_tmpIsBold);
        final boolean _tmpIsItalic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsItalic);
        _tmpIsItalic = _tmp_3 != 0;
        _result.setItalic(_tmpIsItalic);
        final boolean _tmpHasBoxShadow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBoxShadow);
        _tmpHasBoxShadow = _tmp_4 != 0;
        _result.setHasBoxShadow(_tmpHasBoxShadow);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBackgroundGradient)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfBackgroundGradient);
        }
        _result.setBackgroundGradient(NodeStyleBackgroundGradientConverter.toModel(_tmp_5));
        final Integer _tmpSelectedColor;
        if (_cursor.isNull(_cursorIndexOfSelectedColor)) {
          _tmpSelectedColor = null;
        } else {
          _tmpSelectedColor = _cursor.getInt(_cursorIndexOfSelectedColor);
        }
        _result.setSelectedColor(_tmpSelectedColor);
        final Long _tmpNodeID;
        if (_cursor.isNull(_cursorIndexOfNodeID)) {
          _tmpNodeID = null;
        } else {
          _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        }
        _result.setNodeID(_tmpNodeID);
      } else {
        // Null means no row has this id, so callers must check for it before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NodeStyle findWithNodeId(final long nodeId) {
    // LIMIT 1 has no ORDER BY, so when several styles share one node_id, which of them comes back
    // is not fixed.
    final String _sql = "SELECT * FROM NODE_STYLE WHERE NODE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A node id that matches no row gives null, not an exception.
    _statement.bindLong(1, nodeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
      final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfIsBold = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bold");
      final int _cursorIndexOfIsItalic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_italic");
      final int _cursorIndexOfHasBoxShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "has_box_shadow");
      final int _cursorIndexOfBackgroundGradient = CursorUtil.getColumnIndexOrThrow(_cursor, "background_gradient");
      final int _cursorIndexOfSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_color");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final NodeStyle _result;
      // Uses the same column mapping as findWithId. A change to how one column is read must be
      // repeated in all four read methods.
      if(_cursor.moveToFirst()) {
        _result = new NodeStyle();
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
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _result.setBackgroundColor(_tmpBackgroundColor);
        final Integer _tmpBorderColor;
        if (_cursor.isNull(_cursorIndexOfBorderColor)) {
          _tmpBorderColor = null;
        } else {
          _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
        }
        _result.setBorderColor(_tmpBorderColor);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBorderStyle);
        }
        _result.setBorderStyle(NodeStyleBorderStyleConverter.toModel(_tmp));
        final Integer _tmpFontColor;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmpFontColor = null;
        } else {
          _tmpFontColor = _cursor.getInt(_cursorIndexOfFontColor);
        }
        _result.setFontColor(_tmpFontColor);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFontSize)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFontSize);
        }
        _result.setFontSize(NodeStyleFontSizeConverter.toModel(_tmp_1));
        final boolean _tmpIsBold;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBold);
        _tmpIsBold = _tmp_2 != 0;
        _result.setBold(_tmpIsBold);
        final boolean _tmpIsItalic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsItalic);
        _tmpIsItalic = _tmp_3 != 0;
        _result.setItalic(_tmpIsItalic);
        final boolean _tmpHasBoxShadow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBoxShadow);
        _tmpHasBoxShadow = _tmp_4 != 0;
        _result.setHasBoxShadow(_tmpHasBoxShadow);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBackgroundGradient)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfBackgroundGradient);
        }
        _result.setBackgroundGradient(NodeStyleBackgroundGradientConverter.toModel(_tmp_5));
        final Integer _tmpSelectedColor;
        if (_cursor.isNull(_cursorIndexOfSelectedColor)) {
          _tmpSelectedColor = null;
        } else {
          _tmpSelectedColor = _cursor.getInt(_cursorIndexOfSelectedColor);
        }
        _result.setSelectedColor(_tmpSelectedColor);
        final Long _tmpNodeID;
        if (_cursor.isNull(_cursorIndexOfNodeID)) {
          _tmpNodeID = null;
        } else {
          _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        }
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
  public NodeStyle findWithOnlineId(final long onlineId) {
    // Rows whose online_id is NULL never match, because NULL = ? is never true in SQL. Only the
    // first matching row is returned.
    final String _sql = "SELECT * FROM NODE_STYLE WHERE ONLINE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, onlineId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
      final int _cursorIndexOfBorderStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "border_style");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfIsBold = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bold");
      final int _cursorIndexOfIsItalic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_italic");
      final int _cursorIndexOfHasBoxShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "has_box_shadow");
      final int _cursorIndexOfBackgroundGradient = CursorUtil.getColumnIndexOrThrow(_cursor, "background_gradient");
      final int _cursorIndexOfSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_color");
      final int _cursorIndexOfNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final NodeStyle _result;
      if(_cursor.moveToFirst()) {
        _result = new NodeStyle();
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
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _result.setBackgroundColor(_tmpBackgroundColor);
        final Integer _tmpBorderColor;
        if (_cursor.isNull(_cursorIndexOfBorderColor)) {
          _tmpBorderColor = null;
        } else {
          _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
        }
        _result.setBorderColor(_tmpBorderColor);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBorderStyle);
        }
        _result.setBorderStyle(NodeStyleBorderStyleConverter.toModel(_tmp));
        final Integer _tmpFontColor;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmpFontColor = null;
        } else {
          _tmpFontColor = _cursor.getInt(_cursorIndexOfFontColor);
        }
        _result.setFontColor(_tmpFontColor);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFontSize)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFontSize);
        }
        _result.setFontSize(NodeStyleFontSizeConverter.toModel(_tmp_1));
        final boolean _tmpIsBold;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBold);
        _tmpIsBold = _tmp_2 != 0;
        _result.setBold(_tmpIsBold);
        final boolean _tmpIsItalic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsItalic);
        _tmpIsItalic = _tmp_3 != 0;
        _result.setItalic(_tmpIsItalic);
        final boolean _tmpHasBoxShadow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBoxShadow);
        _tmpHasBoxShadow = _tmp_4 != 0;
        _result.setHasBoxShadow(_tmpHasBoxShadow);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBackgroundGradient)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfBackgroundGradient);
        }
        _result.setBackgroundGradient(NodeStyleBackgroundGradientConverter.toModel(_tmp_5));
        final Integer _tmpSelectedColor;
        if (_cursor.isNull(_cursorIndexOfSelectedColor)) {
          _tmpSelectedColor = null;
        } else {
          _tmpSelectedColor = _cursor.getInt(_cursorIndexOfSelectedColor);
        }
        _result.setSelectedColor(_tmpSelectedColor);
        final Long _tmpNodeID;
        if (_cursor.isNull(_cursorIndexOfNodeID)) {
          _tmpNodeID = null;
        } else {
          _tmpNodeID = _cursor.getLong(_cursorIndexOfNodeID);
        }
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
  public void delete(final NodeStyle style) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete by id and drops the row count it returns, so deleting a style that
      // is not in the table passes quietly.
      __deletionAdapterOfNodeStyle.handle(style);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final NodeStyle style) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the new row. When OR IGNORE skips the row because
      // of a conflict, no row is inserted and the result is -1.
      long _result = __insertionAdapterOfNodeStyle.insertAndReturnId(style);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final NodeStyle item) {
    __db.beginTransaction();
    try {
      // Whatever super.insertOrUpdate does runs inside the same beginTransaction, setTransactionSuccessful, endTransaction bracket the other writes
      // use. An exception from it skips setTransactionSuccessful, and endTransaction still runs.
      long _result = super.insertOrUpdate(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final NodeStyle mindMapStyle) {
    // _total starts at 0 and adds the count handle returns, which is the number of rows whose id
    // matched. A result of 0 tells the caller that nothing was updated.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all fourteen positions and runs the statement once for this single style.
      _total +=__updateAdapterOfNodeStyle.handle(mindMapStyle);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
