package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.q_2;
import androidx.room.r_2;
import androidx.room.u0_2;
import androidx.room.y0_2;

import c1.b_2;
import c1.c_2;

import com.quadaro.mindmeisterkit.model.converter.NodeStyleBackgroundGradientConverter;
import com.quadaro.mindmeisterkit.model.converter.NodeStyleBorderStyleConverter;
import com.quadaro.mindmeisterkit.model.converter.NodeStyleFontSizeConverter;

import d1.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Database access for the node_style table. It holds one insert, one update and two delete
 * statements that are built once per instance and reused, plus four queries that map rows to
 * NodeStyle objects.
 */
public final class NodeStyleDao_Impl extends NodeStyleDao {
  private final RoomDatabase __db;

  private final r_2<NodeStyle> __insertionAdapterOfNodeStyle;

  private final q_2<NodeStyle> __deletionAdapterOfNodeStyle;

  private final q_2<NodeStyle> __updateAdapterOfNodeStyle;

  private final y0_2 __preparedStmtOfDeleteWithId;

  /**
   * The three adapters and the delete-by-id statement are created once here and kept for the life
   * of this object.
   */
  public NodeStyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNodeStyle = new r_2<NodeStyle>(__db) {
      @Override
      public String createQuery() {
        // In the VALUES list, an id of 0 is sent as NULL instead of 0, so a style that was never
        // saved does not go in with a literal id of 0. OR IGNORE means a row that breaks a
        // uniqueness or key constraint is skipped without an error being raised.
        return "INSERT OR IGNORE INTO `node_style` (`id`,`online_id`,`background_color`,`border_color`,`border_style`,`font_color`,`font_size`,`is_bold`,`is_italic`,`has_box_shadow`,`background_gradient`,`selected_color`,`node_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, NodeStyle value) {
        // Indices 1 to 13 follow the column order of the INSERT list. Reordering either side
        // without the other stores values in the wrong columns.
        stmt.U(1, value.getId());
        // An unset wrapper field is bound as SQL NULL, so the stored row keeps unset apart from 0.
        if (value.getOnlineID() == null) {
          stmt.B0(2);
        } else {
          stmt.U(2, value.getOnlineID());
        }
        if (value.getBackgroundColor() == null) {
          stmt.B0(3);
        } else {
          stmt.U(3, value.getBackgroundColor());
        }
        if (value.getBorderColor() == null) {
          stmt.B0(4);
        } else {
          stmt.U(4, value.getBorderColor());
        }
        final Integer _tmp;
        // The converter's integer is what gets stored. A null from the converter is stored as
        // NULL, not 0.
        _tmp = NodeStyleBorderStyleConverter.toInt(value.getBorderStyle());
        if (_tmp == null) {
          stmt.B0(5);
        } else {
          stmt.U(5, _tmp);
        }
        if (value.getFontColor() == null) {
          stmt.B0(6);
        } else {
          stmt.U(6, value.getFontColor());
        }
        final Integer _tmp_1;
        _tmp_1 = NodeStyleFontSizeConverter.toInt(value.getFontSize());
        if (_tmp_1 == null) {
          stmt.B0(7);
        } else {
          stmt.U(7, _tmp_1);
        }
        final int _tmp_2;
        // Booleans are stored as 1 or 0. The readers below treat any nonzero value as true.
        _tmp_2 = value.isBold() ? 1 : 0;
        stmt.U(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isItalic() ? 1 : 0;
        stmt.U(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasBoxShadow() ? 1 : 0;
        stmt.U(10, _tmp_4);
        final Integer _tmp_5;
        _tmp_5 = NodeStyleBackgroundGradientConverter.toInt(value.getBackgroundGradient());
        if (_tmp_5 == null) {
          stmt.B0(11);
        } else {
          stmt.U(11, _tmp_5);
        }
        if (value.getSelectedColor() == null) {
          stmt.B0(12);
        } else {
          stmt.U(12, value.getSelectedColor());
        }
        if (value.getNodeID() == null) {
          stmt.B0(13);
        } else {
          stmt.U(13, value.getNodeID());
        }
      }
    };
    this.__deletionAdapterOfNodeStyle = new q_2<NodeStyle>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `node_style` WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, NodeStyle value) {
        // Only the id is bound. Every other field of the passed style is ignored, and an id with
        // no matching row deletes nothing.
        stmt.U(1, value.getId());
      }
    };
    this.__updateAdapterOfNodeStyle = new q_2<NodeStyle>(__db) {
      @Override
      public String createQuery() {
        // The fourteenth placeholder is the WHERE id. It is bound to the same getId() value as the
        // SET id, so this statement rewrites every column of the matching row but never moves the
        // row to a new id. OR ABORT makes a constraint violation fail this statement with an error
        // and back out only this statement's own change.
        return "UPDATE OR ABORT `node_style` SET `id` = ?,`online_id` = ?,`background_color` = ?,`border_color` = ?,`border_style` = ?,`font_color` = ?,`font_size` = ?,`is_bold` = ?,`is_italic` = ?,`has_box_shadow` = ?,`background_gradient` = ?,`selected_color` = ?,`node_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, NodeStyle value) {
        stmt.U(1, value.getId());
        if (value.getOnlineID() == null) {
          stmt.B0(2);
        } else {
          stmt.U(2, value.getOnlineID());
        }
        if (value.getBackgroundColor() == null) {
          stmt.B0(3);
        } else {
          stmt.U(3, value.getBackgroundColor());
        }
        if (value.getBorderColor() == null) {
          stmt.B0(4);
        } else {
          stmt.U(4, value.getBorderColor());
        }
        final Integer _tmp;
        _tmp = NodeStyleBorderStyleConverter.toInt(value.getBorderStyle());
        if (_tmp == null) {
          stmt.B0(5);
        } else {
          stmt.U(5, _tmp);
        }
        if (value.getFontColor() == null) {
          stmt.B0(6);
        } else {
          stmt.U(6, value.getFontColor());
        }
        final Integer _tmp_1;
        _tmp_1 = NodeStyleFontSizeConverter.toInt(value.getFontSize());
        if (_tmp_1 == null) {
          stmt.B0(7);
        } else {
          stmt.U(7, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isBold() ? 1 : 0;
        stmt.U(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isItalic() ? 1 : 0;
        stmt.U(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasBoxShadow() ? 1 : 0;
        stmt.U(10, _tmp_4);
        final Integer _tmp_5;
        _tmp_5 = NodeStyleBackgroundGradientConverter.toInt(value.getBackgroundGradient());
        if (_tmp_5 == null) {
          stmt.B0(11);
        } else {
          stmt.U(11, _tmp_5);
        }
        if (value.getSelectedColor() == null) {
          stmt.B0(12);
        } else {
          stmt.U(12, value.getSelectedColor());
        }
        if (value.getNodeID() == null) {
          stmt.B0(13);
        } else {
          stmt.U(13, value.getNodeID());
        }
        // This must stay the same id as index 1. Binding any other value here would update a
        // different row, or none.
        stmt.U(14, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWithId = new y0_2(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so NODE_STYLE names the same table as the
        // quoted `node_style` in the adapters.
        final String _query = "DELETE FROM NODE_STYLE WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * The three converters are called directly as static methods in this class, and this list is
   * empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<NodeStyle> all() {
    final String _sql = "SELECT * FROM NODE_STYLE";
    final u0_2 _statement = u0_2.c(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the order in which SELECT
      // * returns columns does not matter.
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfOnlineID = b_2.e(_cursor, "online_id");
      final int _cursorIndexOfBackgroundColor = b_2.e(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = b_2.e(_cursor, "border_color");
      final int _cursorIndexOfBorderStyle = b_2.e(_cursor, "border_style");
      final int _cursorIndexOfFontColor = b_2.e(_cursor, "font_color");
      final int _cursorIndexOfFontSize = b_2.e(_cursor, "font_size");
      final int _cursorIndexOfIsBold = b_2.e(_cursor, "is_bold");
      final int _cursorIndexOfIsItalic = b_2.e(_cursor, "is_italic");
      final int _cursorIndexOfHasBoxShadow = b_2.e(_cursor, "has_box_shadow");
      final int _cursorIndexOfBackgroundGradient = b_2.e(_cursor, "background_gradient");
      final int _cursorIndexOfSelectedColor = b_2.e(_cursor, "selected_color");
      final int _cursorIndexOfNodeID = b_2.e(_cursor, "node_id");
      // The capacity is the row count. An empty table gives an empty list, never null.
      final List<NodeStyle> _result = new ArrayList<NodeStyle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NodeStyle _item;
        _item = new NodeStyle();
        final long _tmpId;
        // The id is read as a primitive without a NULL check, unlike the nullable columns below.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        // isNull is checked first because getLong returns a primitive and cannot carry NULL. A
        // NULL column becomes a null Long.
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
        // The converter receives null for a NULL column, and its own code decides which model
        // value that becomes.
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
        // Any nonzero stored value reads back as true, matching the 1 or 0 written by the
        // adapters.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBold);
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
      return _result;
    } finally {
      // Closing the cursor in finally releases it even when a getter or converter throws partway
      // through a row.
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public void deleteWithId(final long id) {
    __db.d();
    // The statement acquired here is handed back in finally, on both the success and the exception
    // path.
    final f_2 _stmt = __preparedStmtOfDeleteWithId.acquire();
    _stmt.U(1, id);
    __db.e();
    try {
      _stmt.C();
      // G is reached only if the delete ran without throwing. k in finally runs either way.
      __db.G();
    } finally {
      __db.k();
      __preparedStmtOfDeleteWithId.release(_stmt);
    }
  }

  @Override
  public NodeStyle findWithId(final long id) {
    // This query has no LIMIT. Only the first row is read, so any further rows with the same id
    // are ignored.
    final String _sql = "SELECT * FROM NODE_STYLE WHERE id = ?";
    final u0_2 _statement = u0_2.c(_sql, 1);
    _statement.U(1, id);
    __db.d();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfOnlineID = b_2.e(_cursor, "online_id");
      final int _cursorIndexOfBackgroundColor = b_2.e(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = b_2.e(_cursor, "border_color");
      final int _cursorIndexOfBorderStyle = b_2.e(_cursor, "border_style");
      final int _cursorIndexOfFontColor = b_2.e(_cursor, "font_color");
      final int _cursorIndexOfFontSize = b_2.e(_cursor, "font_size");
      final int _cursorIndexOfIsBold = b_2.e(_cursor, "is_bold");
      final int _cursorIndexOfIsItalic = b_2.e(_cursor, "is_italic");
      final int _cursorIndexOfHasBoxShadow = b_2.e(_cursor, "has_box_shadow");
      final int _cursorIndexOfBackgroundGradient = b_2.e(_cursor, "background_gradient");
      final int _cursorIndexOfSelectedColor = b_2.e(_cursor, "selected_color");
      final int _cursorIndexOfNodeID = b_2.e(_cursor, "node_id");
      final NodeStyle _result;
      // Only the first row is read. With no match the result stays null, so callers must handle a
      // null return.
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
      _statement.g();
    }
  }

  @Override
  public NodeStyle findWithNodeId(final long nodeId) {
    // There is no ORDER BY, so when several styles share a node id, LIMIT 1 picks any one of them.
    // Rows whose node_id is NULL never match, because NULL = ? is never true.
    final String _sql = "SELECT * FROM NODE_STYLE WHERE NODE_ID = ? LIMIT 1";
    final u0_2 _statement = u0_2.c(_sql, 1);
    _statement.U(1, nodeId);
    __db.d();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfOnlineID = b_2.e(_cursor, "online_id");
      final int _cursorIndexOfBackgroundColor = b_2.e(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = b_2.e(_cursor, "border_color");
      final int _cursorIndexOfBorderStyle = b_2.e(_cursor, "border_style");
      final int _cursorIndexOfFontColor = b_2.e(_cursor, "font_color");
      final int _cursorIndexOfFontSize = b_2.e(_cursor, "font_size");
      final int _cursorIndexOfIsBold = b_2.e(_cursor, "is_bold");
      final int _cursorIndexOfIsItalic = b_2.e(_cursor, "is_italic");
      final int _cursorIndexOfHasBoxShadow = b_2.e(_cursor, "has_box_shadow");
      final int _cursorIndexOfBackgroundGradient = b_2.e(_cursor, "background_gradient");
      final int _cursorIndexOfSelectedColor = b_2.e(_cursor, "selected_color");
      final int _cursorIndexOfNodeID = b_2.e(_cursor, "node_id");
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
      _statement.g();
    }
  }

  @Override
  public NodeStyle findWithOnlineId(final long onlineId) {
    // As with the node id lookup, several styles with the same online id give back an unspecified
    // one of them. Rows with a NULL online_id never match.
    final String _sql = "SELECT * FROM NODE_STYLE WHERE ONLINE_ID = ? LIMIT 1";
    final u0_2 _statement = u0_2.c(_sql, 1);
    _statement.U(1, onlineId);
    __db.d();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfOnlineID = b_2.e(_cursor, "online_id");
      final int _cursorIndexOfBackgroundColor = b_2.e(_cursor, "background_color");
      final int _cursorIndexOfBorderColor = b_2.e(_cursor, "border_color");
      final int _cursorIndexOfBorderStyle = b_2.e(_cursor, "border_style");
      final int _cursorIndexOfFontColor = b_2.e(_cursor, "font_color");
      final int _cursorIndexOfFontSize = b_2.e(_cursor, "font_size");
      final int _cursorIndexOfIsBold = b_2.e(_cursor, "is_bold");
      final int _cursorIndexOfIsItalic = b_2.e(_cursor, "is_italic");
      final int _cursorIndexOfHasBoxShadow = b_2.e(_cursor, "has_box_shadow");
      final int _cursorIndexOfBackgroundGradient = b_2.e(_cursor, "background_gradient");
      final int _cursorIndexOfSelectedColor = b_2.e(_cursor, "selected_color");
      final int _cursorIndexOfNodeID = b_2.e(_cursor, "node_id");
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
      _statement.g();
    }
  }

  @Override
  public void delete(final NodeStyle style) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfNodeStyle.handle(style);
      __db.G();
    } finally {
      __db.k();
    }
  }

  @Override
  public long insert(final NodeStyle style) {
    __db.d();
    __db.e();
    try {
      long _result = __insertionAdapterOfNodeStyle.insertAndReturnId(style);
      __db.G();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public long insertOrUpdate(final NodeStyle item) {
    __db.e();
    try {
      // Whatever super.insertOrUpdate does runs inside the same e, G, k bracket the other writes
      // use. An exception from it skips G, and k still runs.
      long _result = super.insertOrUpdate(item);
      __db.G();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public int update(final NodeStyle mindMapStyle) {
    // _total starts at 0 and adds handle's return value for the single style passed in.
    int _total = 0;
    __db.d();
    __db.e();
    try {
      _total +=__updateAdapterOfNodeStyle.handle(mindMapStyle);
      __db.G();
      return _total;
    } finally {
      __db.k();
    }
  }
}
