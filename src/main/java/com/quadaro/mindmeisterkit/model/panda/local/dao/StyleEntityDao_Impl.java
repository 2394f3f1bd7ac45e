package com.quadaro.mindmeisterkit.model.panda.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.q_2;
import androidx.room.r_2;
import androidx.room.u0_2;

import com.quadaro.mindmeisterkit.model.panda.local.FontEmbedded;
import com.quadaro.mindmeisterkit.model.panda.local.StyleEntity;
import com.quadaro.mindmeisterkit.model.panda.local.converter.FontStyleConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.FontWeightConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.HexColorConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LinePositionConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineStyleConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.LineTypeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.ShapeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.StyleTypeConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.URLConverter;

import d1.f_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.c_2;

import qd.l_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StyleEntityDao_Impl extends StyleEntityDao {
  private final RoomDatabase __db;

  private final r_2<StyleEntity> __insertionAdapterOfStyleEntity;

  private final q_2<StyleEntity> __deletionAdapterOfStyleEntity;

  private final q_2<StyleEntity> __updateAdapterOfStyleEntity;

  private final StyleTypeConverter __styleTypeConverter = new StyleTypeConverter();

  private final HexColorConverter __hexColorConverter = new HexColorConverter();

  private final LineStyleConverter __lineStyleConverter = new LineStyleConverter();

  private final FontStyleConverter __fontStyleConverter = new FontStyleConverter();

  private final FontWeightConverter __fontWeightConverter = new FontWeightConverter();

  private final ShapeConverter __shapeConverter = new ShapeConverter();

  private final LinePositionConverter __linePositionConverter = new LinePositionConverter();

  private final LineTypeConverter __lineTypeConverter = new LineTypeConverter();

  private final URLConverter __uRLConverter = new URLConverter();

  public StyleEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStyleEntity = new r_2<StyleEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes a local_id of 0 as NULL instead of 0, so 0 stands for "no id yet".
        // OR IGNORE skips a row that breaks a unique or key constraint without throwing.
        return "INSERT OR IGNORE INTO `panda_style` (`local_id`,`local_theme_id`,`type`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`image_color`,`font_id`,`font_name`,`font_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, StyleEntity value) {
        // The local id is bound without a null check. A value of 0 is turned into NULL by the
        // insert SQL.
        stmt.U(1, value.getLocalId());
        stmt.U(2, value.getLocalThemeId());
        Integer _tmp;
        _tmp = __styleTypeConverter.styleTypeToInt(value.getType());
        if (_tmp == null) {
          stmt.B0(3);
        } else {
          stmt.U(3, _tmp);
        }
        String _tmp_1;
        // One HexColorConverter serves all five color columns.
        _tmp_1 = __hexColorConverter.hexColorToString(value.getBackgroundColor());
        if (_tmp_1 == null) {
          stmt.B0(4);
        } else {
          stmt.w(4, _tmp_1);
        }
        String _tmp_2;
        _tmp_2 = __hexColorConverter.hexColorToString(value.getBorderColor());
        if (_tmp_2 == null) {
          stmt.B0(5);
        } else {
          stmt.w(5, _tmp_2);
        }
        // Nullable numbers are checked before they are passed on. A null boxed Integer that got
        // unboxed would throw a NullPointerException.
        if (value.getBorderWidth() == null) {
          stmt.B0(6);
        } else {
          stmt.U(6, value.getBorderWidth());
        }
        Integer _tmp_3;
        // The same LineStyleConverter encodes both border_style and line_style, so both columns
        // share one integer mapping.
        _tmp_3 = __lineStyleConverter.to(value.getBorderStyle());
        if (_tmp_3 == null) {
          stmt.B0(7);
        } else {
          stmt.U(7, _tmp_3);
        }
        String _tmp_4;
        _tmp_4 = __hexColorConverter.hexColorToString(value.getFontColor());
        if (_tmp_4 == null) {
          stmt.B0(8);
        } else {
          stmt.w(8, _tmp_4);
        }
        if (value.getFontSize() == null) {
          stmt.B0(9);
        } else {
          stmt.U(9, value.getFontSize());
        }
        String _tmp_5;
        _tmp_5 = __fontStyleConverter.fontStyleToString(value.getFontStyle());
        if (_tmp_5 == null) {
          stmt.B0(10);
        } else {
          stmt.w(10, _tmp_5);
        }
        String _tmp_6;
        _tmp_6 = __fontWeightConverter.fontWeightToString(value.getFontWeight());
        if (_tmp_6 == null) {
          stmt.B0(11);
        } else {
          stmt.w(11, _tmp_6);
        }
        Integer _tmp_7;
        _tmp_7 = __shapeConverter.shapeToInt(value.getShape());
        if (_tmp_7 == null) {
          stmt.B0(12);
        } else {
          stmt.U(12, _tmp_7);
        }
        Integer _tmp_8;
        _tmp_8 = __linePositionConverter.linePositionToInt(value.getLinePosition());
        if (_tmp_8 == null) {
          stmt.B0(13);
        } else {
          stmt.U(13, _tmp_8);
        }
        if (value.getLineWidth() == null) {
          stmt.B0(14);
        } else {
          stmt.U(14, value.getLineWidth());
        }
        String _tmp_9;
        _tmp_9 = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp_9 == null) {
          stmt.B0(15);
        } else {
          stmt.w(15, _tmp_9);
        }
        Integer _tmp_10;
        _tmp_10 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_10 == null) {
          stmt.B0(16);
        } else {
          stmt.U(16, _tmp_10);
        }
        Integer _tmp_11;
        _tmp_11 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_11 == null) {
          stmt.B0(17);
        } else {
          stmt.U(17, _tmp_11);
        }
        String _tmp_12;
        _tmp_12 = __hexColorConverter.hexColorToString(value.getImageColor());
        if (_tmp_12 == null) {
          stmt.B0(18);
        } else {
          stmt.w(18, _tmp_12);
        }
        // font_id, font_name and font_url all come from one embedded font. With a font, the id is
        // always bound, but the name and url may still take the null path. Without a font, all
        // three slots take the path used above for null fields.
        final FontEmbedded _tmpFont = value.getFont();
        if (_tmpFont != null) {
          stmt.U(19, _tmpFont.getId());
          if (_tmpFont.getName() == null) {
            stmt.B0(20);
          } else {
            stmt.w(20, _tmpFont.getName());
          }
          final String _tmp_13;
          _tmp_13 = __uRLConverter.urlToString(_tmpFont.getUrl());
          if (_tmp_13 == null) {
            stmt.B0(21);
          } else {
            stmt.w(21, _tmp_13);
          }
        } else {
          stmt.B0(19);
          stmt.B0(20);
          stmt.B0(21);
        }
      }
    };
    this.__deletionAdapterOfStyleEntity = new q_2<StyleEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by local_id alone, and the other fields of the entity are ignored. An
        // entity that was never stored, or that has id 0, deletes nothing unless a row carries
        // that exact id.
        return "DELETE FROM `panda_style` WHERE `local_id` = ?";
      }

      @Override
      public void bind(f_2 stmt, StyleEntity value) {
        stmt.U(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfStyleEntity = new q_2<StyleEntity>(__db) {
      @Override
      public String createQuery() {
        // local_id is set from the same value that the WHERE clause matches, so the key never
        // changes. OR ABORT makes a constraint violation end the statement with an exception.
        return "UPDATE OR ABORT `panda_style` SET `local_id` = ?,`local_theme_id` = ?,`type` = ?,`background_color` = ?,`border_color` = ?,`border_width` = ?,`border_style` = ?,`font_color` = ?,`font_size` = ?,`font_style` = ?,`font_weight` = ?,`shape` = ?,`line_position` = ?,`line_width` = ?,`line_color` = ?,`line_type` = ?,`line_style` = ?,`image_color` = ?,`font_id` = ?,`font_name` = ?,`font_url` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(f_2 stmt, StyleEntity value) {
        stmt.U(1, value.getLocalId());
        stmt.U(2, value.getLocalThemeId());
        Integer _tmp;
        _tmp = __styleTypeConverter.styleTypeToInt(value.getType());
        if (_tmp == null) {
          stmt.B0(3);
        } else {
          stmt.U(3, _tmp);
        }
        String _tmp_1;
        _tmp_1 = __hexColorConverter.hexColorToString(value.getBackgroundColor());
        if (_tmp_1 == null) {
          stmt.B0(4);
        } else {
          stmt.w(4, _tmp_1);
        }
        String _tmp_2;
        _tmp_2 = __hexColorConverter.hexColorToString(value.getBorderColor());
        if (_tmp_2 == null) {
          stmt.B0(5);
        } else {
          stmt.w(5, _tmp_2);
        }
        if (value.getBorderWidth() == null) {
          stmt.B0(6);
        } else {
          stmt.U(6, value.getBorderWidth());
        }
        Integer _tmp_3;
        _tmp_3 = __lineStyleConverter.to(value.getBorderStyle());
        if (_tmp_3 == null) {
          stmt.B0(7);
        } else {
          stmt.U(7, _tmp_3);
        }
        String _tmp_4;
        _tmp_4 = __hexColorConverter.hexColorToString(value.getFontColor());
        if (_tmp_4 == null) {
          stmt.B0(8);
        } else {
          stmt.w(8, _tmp_4);
        }
        if (value.getFontSize() == null) {
          stmt.B0(9);
        } else {
          stmt.U(9, value.getFontSize());
        }
        String _tmp_5;
        _tmp_5 = __fontStyleConverter.fontStyleToString(value.getFontStyle());
        if (_tmp_5 == null) {
          stmt.B0(10);
        } else {
          stmt.w(10, _tmp_5);
        }
        String _tmp_6;
        _tmp_6 = __fontWeightConverter.fontWeightToString(value.getFontWeight());
        if (_tmp_6 == null) {
          stmt.B0(11);
        } else {
          stmt.w(11, _tmp_6);
        }
        Integer _tmp_7;
        _tmp_7 = __shapeConverter.shapeToInt(value.getShape());
        if (_tmp_7 == null) {
          stmt.B0(12);
        } else {
          stmt.U(12, _tmp_7);
        }
        Integer _tmp_8;
        _tmp_8 = __linePositionConverter.linePositionToInt(value.getLinePosition());
        if (_tmp_8 == null) {
          stmt.B0(13);
        } else {
          stmt.U(13, _tmp_8);
        }
        if (value.getLineWidth() == null) {
          stmt.B0(14);
        } else {
          stmt.U(14, value.getLineWidth());
        }
        String _tmp_9;
        _tmp_9 = __hexColorConverter.hexColorToString(value.getLineColor());
        if (_tmp_9 == null) {
          stmt.B0(15);
        } else {
          stmt.w(15, _tmp_9);
        }
        Integer _tmp_10;
        _tmp_10 = __lineTypeConverter.to(value.getLineType());
        if (_tmp_10 == null) {
          stmt.B0(16);
        } else {
          stmt.U(16, _tmp_10);
        }
        Integer _tmp_11;
        _tmp_11 = __lineStyleConverter.to(value.getLineStyle());
        if (_tmp_11 == null) {
          stmt.B0(17);
        } else {
          stmt.U(17, _tmp_11);
        }
        String _tmp_12;
        _tmp_12 = __hexColorConverter.hexColorToString(value.getImageColor());
        if (_tmp_12 == null) {
          stmt.B0(18);
        } else {
          stmt.w(18, _tmp_12);
        }
        final FontEmbedded _tmpFont = value.getFont();
        if (_tmpFont != null) {
          stmt.U(19, _tmpFont.getId());
          if (_tmpFont.getName() == null) {
            stmt.B0(20);
          } else {
            stmt.w(20, _tmpFont.getName());
          }
          final String _tmp_13;
          _tmp_13 = __uRLConverter.urlToString(_tmpFont.getUrl());
          if (_tmp_13 == null) {
            stmt.B0(21);
          } else {
            stmt.w(21, _tmp_13);
          }
        } else {
          stmt.B0(19);
          stmt.B0(20);
          stmt.B0(21);
        }
        // key for the WHERE clause
        stmt.U(22, value.getLocalId());
      }
    };
  }

  // The list is empty because every converter is created directly in the fields above rather than
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object findLocalIdBy(final long localThemeId, final int type,
      c_2<? super Long> continuation) {
    // The query has no ORDER BY or LIMIT. If several rows share a theme and type, only the first
    // row the cursor returns is used, in an order SQL does not define.
    final String _sql = "\n"
            + "        SELECT local_id FROM panda_style \n"
            + "            WHERE local_theme_id = ? AND type = ?\n"
            + "    ";
    // The 2 here is the number of placeholders in _sql and must match it.
    final u0_2 _statement = u0_2.c(_sql, 2);
    int _argIndex = 1;
    _statement.U(_argIndex, localThemeId);
    _argIndex = 2;
    // The stored type column is written through StyleTypeConverter.styleTypeToInt. The caller must
    // therefore pass the int from that same mapping, or nothing will match.
    _statement.U(_argIndex, type);
    final CancellationSignal _cancellationSignal = c1.c_2.a();
    return CoroutinesRoom.b(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = c1.c_2.c(__db, _statement, false, null);
        try {
          final Long _result;
          // The result is null both when no row matches and when the matching local_id is NULL.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.g();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrUpdate(final List<? extends StyleEntity> entities,
      c_2<? super List<? extends StyleEntity>> continuation) {
    // The body of insertOrUpdate lives in StyleEntityDao. This override only passes it, with the
    // database, to RoomDatabaseKt.c.
    return RoomDatabaseKt.c(__db, new l_2<c_2<? super List<? extends StyleEntity>>, Object>() {
      @Override
      public Object invoke(c_2<? super List<? extends StyleEntity>> it) {
        return StyleEntityDao_Impl.super.insertOrUpdate(entities, it);
      }
    }, continuation);
  }

  @Override
  public Object delete(final StyleEntity entity, c_2<? super kotlin.r_2> continuation) {
    return CoroutinesRoom.c(__db, true, new Callable<kotlin.r_2>() {
      @Override
      public kotlin.r_2 call() throws Exception {
        __db.e();
        try {
          __deletionAdapterOfStyleEntity.handle(entity);
          __db.G();
          return kotlin.r_2.a;
        } finally {
          __db.k();
        }
      }
    }, continuation);
  }

  @Override
  protected Object insert(final StyleEntity entity, c_2<? super Long> continuation) {
    return CoroutinesRoom.c(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.e();
        try {
          // This is the row id that SQLite reports for the insert. A row skipped by OR IGNORE adds
          // nothing to the table.
          final long _result = __insertionAdapterOfStyleEntity.insertAndReturnId(entity);
          __db.G();
          return _result;
        } finally {
          __db.k();
        }
      }
    }, continuation);
  }

  @Override
  protected Object update(final StyleEntity entity, c_2<? super Integer> continuation) {
    return CoroutinesRoom.c(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The count is the number of rows the UPDATE changed. A result of 0 means no row had the
        // entity's local_id.
        int _total = 0;
        __db.e();
        try {
          _total +=__updateAdapterOfStyleEntity.handle(entity);
          __db.G();
          return _total;
        } finally {
          __db.k();
        }
      }
    }, continuation);
  }
}
