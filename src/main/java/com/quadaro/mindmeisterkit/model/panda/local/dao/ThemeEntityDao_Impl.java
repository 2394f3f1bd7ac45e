/*
 * Maps theme records between ThemeEntity objects and the panda_theme SQLite table through Room.
 * Writes use three statement adapters built once in the constructor (insert, delete by local id,
 * update) and one reusable delete-by-id statement. All of them share one database handle and three
 * converters that turn colors, color lists and URLs into strings. Reads bind their arguments into
 * a pooled query and run it off the caller's coroutine through CoroutinesRoom. They rebuild
 * entities column by column, folding the three background columns back into one embedded object.
 * insertOrUpdate and persist wrap the superclass logic in a single transaction.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadaro.mindmeisterkit.model.panda.HexColor;
import com.quadaro.mindmeisterkit.model.panda.local.BackgroundEmbedded;
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntity;
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntityIds;
import com.quadaro.mindmeisterkit.model.panda.local.converter.HexColorConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.HexColorListConverter;
import com.quadaro.mindmeisterkit.model.panda.local.converter.URLConverter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The database creates this DAO with its RoomDatabase. deleteBy runs a blocking statement on the
 * caller's thread. Every other method hands a Callable to CoroutinesRoom, which suspends the
 * caller until the work finishes on a Room executor.
 */
@SuppressWarnings("unchecked")
public final class ThemeEntityDao_Impl extends ThemeEntityDao {
  /**
   * Database handle shared by every adapter and query; transactions begun on it wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 17 columns of a ThemeEntity for insert; it is created once and reused for every
   * insert.
   */
  private final EntityInsertionAdapter<ThemeEntity> __insertionAdapterOfThemeEntity;

  /**
   * Deletes by primary key only, so every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ThemeEntity> __deletionAdapterOfThemeEntity;

  /**
   * Rewrites all 17 columns of the row whose local_id matches the entity.
   */
  private final EntityDeletionOrUpdateAdapter<ThemeEntity> __updateAdapterOfThemeEntity;

  /**
   * Reusable delete-by-id statement; each acquire must be paired with a release so later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

  /**
   * The converters are plain instances held for the DAO's lifetime and shared by the write
   * adapters and the read mappers. The same object therefore produces and parses each column's
   * string form.
   */
  private final HexColorConverter __hexColorConverter = new HexColorConverter();

  private final URLConverter __uRLConverter = new URLConverter();

  private final HexColorListConverter __hexColorListConverter = new HexColorListConverter();

  /**
   * Builds every statement holder eagerly; the SQL text is compiled when a statement is first
   * acquired.
   */
  public ThemeEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThemeEntity = new EntityInsertionAdapter<ThemeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a local id of 0 into NULL, so an unsaved entity lets SQLite pick the id
        // when local_id is an integer primary key, while a nonzero id is stored as given. OR
        // IGNORE makes a conflicting row be skipped instead of raising an error.
        return "INSERT OR IGNORE INTO `panda_theme` (`local_id`,`remote_id`,`name`,`team_id`,`root_selected_color`,`root_children_selected_color`,`nodes_selected_color`,`is_default`,`is_template`,`thumbnail`,`colors`,`has_smart_line_colors`,`has_smart_background_colors`,`smart_colors`,`background_image`,`background_color`,`background_repeat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThemeEntity value) {
        // Placeholder indexes 1 to 17 must follow the column order in the INSERT text exactly.
        // Moving a column there without moving its bind would write values into the wrong columns.
        stmt.bindLong(1, value.getLocalId());
        // Nullable wrapper fields bind SQL NULL explicitly because bindLong and bindString accept
        // only non-null values.
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRemoteId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTeamId());
        }
        final String _tmp;
        // When the converter returns null, for example for a missing color, the column is written
        // as NULL.
        _tmp = __hexColorConverter.hexColorToString(value.getRootSelectedColor());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __hexColorConverter.hexColorToString(value.getRootChildrenSelectedColor());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __hexColorConverter.hexColorToString(value.getNodesSelectedColor());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final int _tmp_3;
        // Booleans are stored as the integers 1 or 0, since SQLite has no boolean type.
        _tmp_3 = value.isDefault() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isTemplate() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final String _tmp_5;
        _tmp_5 = __uRLConverter.urlToString(value.getThumbnail());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        final String _tmp_6;
        // The whole color list goes into one text column through the list converter, and the read
        // side parses it back with the same converter.
        _tmp_6 = __hexColorListConverter.hexColorsToString(value.getColors());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.getHasSmartLineColors() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getHasSmartBackgroundColors() ? 1 : 0;
        stmt.bindLong(13, _tmp_8);
        final String _tmp_9;
        _tmp_9 = __hexColorListConverter.hexColorsToString(value.getSmartColors());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_9);
        }
        // The embedded background spreads across columns 15 to 17. A null background writes NULL
        // into all three, which the readers use to recreate a null background.
        final BackgroundEmbedded _tmpBackground = value.getBackground();
        if (_tmpBackground != null) {
          final String _tmp_10;
          _tmp_10 = __uRLConverter.urlToString(_tmpBackground.getImage());
          if (_tmp_10 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_10);
          }
          final String _tmp_11;
          _tmp_11 = __hexColorConverter.hexColorToString(_tmpBackground.getColor());
          if (_tmp_11 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_11);
          }
          // repeat is bound even when image and color are null, so a present background never
          // leaves background_repeat NULL. For example, image null, color null and repeat false
          // write NULL, NULL, 0; the reader sees column 17 as non-null and restores a background
          // instead of null.
          final int _tmp_12;
          _tmp_12 = _tmpBackground.getRepeat() ? 1 : 0;
          stmt.bindLong(17, _tmp_12);
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
    this.__deletionAdapterOfThemeEntity = new EntityDeletionOrUpdateAdapter<ThemeEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, matching the bind method below.
        return "DELETE FROM `panda_theme` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThemeEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfThemeEntity = new EntityDeletionOrUpdateAdapter<ThemeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, which rolls back the
        // surrounding transaction. Index 1 sets local_id to the same value bound at index 18 for
        // the WHERE clause, so the key itself never changes.
        return "UPDATE OR ABORT `panda_theme` SET `local_id` = ?,`remote_id` = ?,`name` = ?,`team_id` = ?,`root_selected_color` = ?,`root_children_selected_color` = ?,`nodes_selected_color` = ?,`is_default` = ?,`is_template` = ?,`thumbnail` = ?,`colors` = ?,`has_smart_line_colors` = ?,`has_smart_background_colors` = ?,`smart_colors` = ?,`background_image` = ?,`background_color` = ?,`background_repeat` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThemeEntity value) {
        // Indexes 1 to 17 mirror the insert binding; keep both in step with the column list.
        stmt.bindLong(1, value.getLocalId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRemoteId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTeamId());
        }
        final String _tmp;
        _tmp = __hexColorConverter.hexColorToString(value.getRootSelectedColor());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __hexColorConverter.hexColorToString(value.getRootChildrenSelectedColor());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __hexColorConverter.hexColorToString(value.getNodesSelectedColor());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.isDefault() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isTemplate() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final String _tmp_5;
        _tmp_5 = __uRLConverter.urlToString(value.getThumbnail());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __hexColorListConverter.hexColorsToString(value.getColors());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.getHasSmartLineColors() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getHasSmartBackgroundColors() ? 1 : 0;
        stmt.bindLong(13, _tmp_8);
        final String _tmp_9;
        _tmp_9 = __hexColorListConverter.hexColorsToString(value.getSmartColors());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_9);
        }
        final BackgroundEmbedded _tmpBackground = value.getBackground();
        if (_tmpBackground != null) {
          final String _tmp_10;
          _tmp_10 = __uRLConverter.urlToString(_tmpBackground.getImage());
          if (_tmp_10 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_10);
          }
          final String _tmp_11;
          _tmp_11 = __hexColorConverter.hexColorToString(_tmpBackground.getColor());
          if (_tmp_11 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_11);
          }
          final int _tmp_12;
          _tmp_12 = _tmpBackground.getRepeat() ? 1 : 0;
          stmt.bindLong(17, _tmp_12);
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // Index 18 is the WHERE key. If it were left unbound it would be NULL, and local_id = NULL
        // matches no row.
        stmt.bindLong(18, value.getLocalId());
      }
    };
    this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the deletion adapter, but keyed by a raw id so callers need no entity.
        final String _query = "DELETE FROM panda_theme WHERE local_id = ?";
        return _query;
      }
    };
  }

  /**
   * Deletes the row with the given local id and does nothing if no row matches. It runs
   * synchronously on the calling thread.
   */
  @Override
  public void deleteBy(final long localId) {
    // Fails fast when called inside a suspending transaction, where a blocking call on this thread
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, localId);
    // The id is bound before the transaction starts. The transaction is rolled back unless
    // setTransactionSuccessful is reached, and release in finally returns the statement even if
    // execution throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBy.release(_stmt);
    }
  }

  /**
   * Looks up the local id for a remote id and returns null when no row matches. If several rows
   * share the remote id, only the first row the query yields is used, and the SQL sets no order.
   */
  @Nullable
  @Override
  public Object findIdBy(final long remoteId, final Continuation<? super Long> continuation) {
    final String _sql = "SELECT local_id FROM panda_theme WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    // The signal lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened. The Callable runs on Room's query executor, and its
    // result resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            // A NULL stored in the column is also reported as null rather than 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even on failure; the query object
          // must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Loads a whole entity by remote id, or null when none matches. With duplicates, only the first
   * returned row is mapped.
   */
  @Nullable
  @Override
  public Object findWithRemoteId(final long remoteId,
      final Continuation<? super ThemeEntity> continuation) {
    final String _sql = "SELECT * FROM panda_theme WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ThemeEntity>() {
      @Override
      @Nullable
      public ThemeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before reading, so the mapping does not
          // depend on the column order of SELECT *. A missing column throws at once.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfRootSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "root_selected_color");
          final int _cursorIndexOfRootChildrenSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "root_children_selected_color");
          final int _cursorIndexOfNodesSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "nodes_selected_color");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_template");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
          final int _cursorIndexOfHasSmartLineColors = CursorUtil.getColumnIndexOrThrow(_cursor, "has_smart_line_colors");
          final int _cursorIndexOfHasSmartBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "has_smart_background_colors");
          final int _cursorIndexOfSmartColors = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_colors");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "background_repeat");
          final ThemeEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Long _tmpTeamId;
            if (_cursor.isNull(_cursorIndexOfTeamId)) {
              _tmpTeamId = null;
            } else {
              _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
            }
            // Each converted column is first read as a nullable string and then passed to the
            // converter, which receives null for NULL cells.
            final HexColor _tmpRootSelectedColor;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRootSelectedColor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRootSelectedColor);
            }
            _tmpRootSelectedColor = __hexColorConverter.fromString(_tmp);
            final HexColor _tmpRootChildrenSelectedColor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRootChildrenSelectedColor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRootChildrenSelectedColor);
            }
            _tmpRootChildrenSelectedColor = __hexColorConverter.fromString(_tmp_1);
            final HexColor _tmpNodesSelectedColor;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNodesSelectedColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfNodesSelectedColor);
            }
            _tmpNodesSelectedColor = __hexColorConverter.fromString(_tmp_2);
            final boolean _tmpIsDefault;
            final int _tmp_3;
            // Any nonzero stored integer reads as true; for example, 2 becomes true and 0 becomes
            // false.
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_3 != 0;
            final boolean _tmpIsTemplate;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTemplate);
            _tmpIsTemplate = _tmp_4 != 0;
            final URL _tmpThumbnail;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _tmpThumbnail = __uRLConverter.fromString(_tmp_5);
            final List<HexColor> _tmpColors;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfColors)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfColors);
            }
            _tmpColors = __hexColorListConverter.fromString(_tmp_6);
            final boolean _tmpHasSmartLineColors;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasSmartLineColors);
            _tmpHasSmartLineColors = _tmp_7 != 0;
            final boolean _tmpHasSmartBackgroundColors;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasSmartBackgroundColors);
            _tmpHasSmartBackgroundColors = _tmp_8 != 0;
            final List<HexColor> _tmpSmartColors;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfSmartColors)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfSmartColors);
            }
            _tmpSmartColors = __hexColorListConverter.fromString(_tmp_9);
            final BackgroundEmbedded _tmpBackground;
            // The background is null only when all three of its columns are NULL. If any one holds
            // a value, an object is built from whatever is there.
            if (((_cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfColor)) && _cursor.isNull(_cursorIndexOfRepeat))) {
              _tmpBackground = null;
            } else {
              final URL _tmpImage;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfImage)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfImage);
              }
              _tmpImage = __uRLConverter.fromString(_tmp_10);
              final HexColor _tmpColor;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfColor);
              }
              _tmpColor = __hexColorConverter.fromString(_tmp_11);
              final boolean _tmpRepeat;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfRepeat);
              _tmpRepeat = _tmp_12 != 0;
              _tmpBackground = new BackgroundEmbedded(_tmpImage,_tmpColor,_tmpRepeat);
            }
            // The constructor argument order differs from the column order: background comes
            // eighth, right after the three selected colors. Reordering ThemeEntity's constructor
            // therefore requires changing this call and the matching one in observerTemplates.
            _result = new ThemeEntity(_tmpLocalId,_tmpRemoteId,_tmpName,_tmpTeamId,_tmpRootSelectedColor,_tmpRootChildrenSelectedColor,_tmpNodesSelectedColor,_tmpBackground,_tmpIsDefault,_tmpIsTemplate,_tmpThumbnail,_tmpColors,_tmpHasSmartLineColors,_tmpHasSmartBackgroundColors,_tmpSmartColors);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Runs the superclass insertOrUpdate inside one suspending transaction. All the writes it makes
   * commit together, or all are rolled back if it throws.
   */
  @Nullable
  @Override
  public Object insertOrUpdate(final List<? extends ThemeEntity> entities,
      final Continuation<? super List<? extends ThemeEntity>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.insertOrUpdate(entities, __cont), $completion);
  }

  @Nullable
  @Override
  public Object loadTemplateIds(final Continuation<? super List<ThemeEntityIds>> continuation) {
    // The remote_id IS NOT NULL filter lets the loop below read remote_id into a primitive long
    // without a null check.
    final String _sql = "\n       SELECT local_id, remote_id FROM panda_theme \n" +
            "            WHERE is_template = 1 AND remote_id IS NOT NULL \n" +
            "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ThemeEntityIds>>() {
      @Override
      @NonNull
      public List<ThemeEntityIds> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          // The list is sized from the row count to avoid regrowth; an empty result yields an
          // empty list, never null.
          final List<ThemeEntityIds> _result = new ArrayList<ThemeEntityIds>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThemeEntityIds _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpRemoteId;
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            _item = new ThemeEntityIds(_tmpLocalId,_tmpRemoteId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns a Flow that emits the current template list and queries again whenever Room marks
   * panda_theme as changed. Nothing runs until the Flow is collected.
   */
  @NonNull
  @Override
  public Flow<List<ThemeEntity>> observerTemplates() {
    final String _sql = "SELECT * FROM panda_theme WHERE is_template = 1";
    // Acquired once for the Flow's whole life because each new query reuses it. That is why it is
    // released in finalize rather than after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"panda_theme"}, new Callable<List<ThemeEntity>>() {
      @Override
      @NonNull
      public List<ThemeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfRootSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "root_selected_color");
          final int _cursorIndexOfRootChildrenSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "root_children_selected_color");
          final int _cursorIndexOfNodesSelectedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "nodes_selected_color");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final int _cursorIndexOfIsTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_template");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
          final int _cursorIndexOfHasSmartLineColors = CursorUtil.getColumnIndexOrThrow(_cursor, "has_smart_line_colors");
          final int _cursorIndexOfHasSmartBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "has_smart_background_colors");
          final int _cursorIndexOfSmartColors = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_colors");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "background_repeat");
          final List<ThemeEntity> _result = new ArrayList<ThemeEntity>(_cursor.getCount());
          // Each row becomes one entity, in query order. The mapping below repeats the one in
          // findWithRemoteId, so a schema change must be made in both places.
          while(_cursor.moveToNext()) {
            final ThemeEntity _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Long _tmpTeamId;
            if (_cursor.isNull(_cursorIndexOfTeamId)) {
              _tmpTeamId = null;
            } else {
              _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
            }
            final HexColor _tmpRootSelectedColor;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRootSelectedColor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRootSelectedColor);
            }
            _tmpRootSelectedColor = __hexColorConverter.fromString(_tmp);
            final HexColor _tmpRootChildrenSelectedColor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRootChildrenSelectedColor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRootChildrenSelectedColor);
            }
            _tmpRootChildrenSelectedColor = __hexColorConverter.fromString(_tmp_1);
            final HexColor _tmpNodesSelectedColor;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNodesSelectedColor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfNodesSelectedColor);
            }
            _tmpNodesSelectedColor = __hexColorConverter.fromString(_tmp_2);
            final boolean _tmpIsDefault;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_3 != 0;
            final boolean _tmpIsTemplate;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTemplate);
            _tmpIsTemplate = _tmp_4 != 0;
            final URL _tmpThumbnail;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _tmpThumbnail = __uRLConverter.fromString(_tmp_5);
            final List<HexColor> _tmpColors;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfColors)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfColors);
            }
            _tmpColors = __hexColorListConverter.fromString(_tmp_6);
            final boolean _tmpHasSmartLineColors;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasSmartLineColors);
            _tmpHasSmartLineColors = _tmp_7 != 0;
            final boolean _tmpHasSmartBackgroundColors;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasSmartBackgroundColors);
            _tmpHasSmartBackgroundColors = _tmp_8 != 0;
            final List<HexColor> _tmpSmartColors;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfSmartColors)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfSmartColors);
            }
            _tmpSmartColors = __hexColorListConverter.fromString(_tmp_9);
            final BackgroundEmbedded _tmpBackground;
            if (((_cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfColor)) && _cursor.isNull(_cursorIndexOfRepeat))) {
              _tmpBackground = null;
            } else {
              final URL _tmpImage;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfImage)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfImage);
              }
              _tmpImage = __uRLConverter.fromString(_tmp_10);
              final HexColor _tmpColor;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfColor);
              }
              _tmpColor = __hexColorConverter.fromString(_tmp_11);
              final boolean _tmpRepeat;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfRepeat);
              _tmpRepeat = _tmp_12 != 0;
              _tmpBackground = new BackgroundEmbedded(_tmpImage,_tmpColor,_tmpRepeat);
            }
            _item = new ThemeEntity(_tmpLocalId,_tmpRemoteId,_tmpName,_tmpTeamId,_tmpRootSelectedColor,_tmpRootChildrenSelectedColor,_tmpNodesSelectedColor,_tmpBackground,_tmpIsDefault,_tmpIsTemplate,_tmpThumbnail,_tmpColors,_tmpHasSmartLineColors,_tmpHasSmartBackgroundColors,_tmpSmartColors);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must survive for the next
          // emission.
          _cursor.close();
        }
      }

      // Runs when the Callable is garbage-collected and returns the shared query to the pool at
      // that point.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the superclass persist inside one suspending transaction. Whatever writes it makes with
   * both lists commit together, or are rolled back together if it throws.
   */
  @Nullable
  @Override
  public Object persist(final List<ThemeEntity> entitiesToPersist, final List<Long> idsToDelete,
      final Continuation<? super List<ThemeEntity>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.persist(entitiesToPersist, idsToDelete, __cont), $completion);
  }

  /**
   * Deletes the entity's row by local id on Room's transaction executor; a missing row is not an
   * error.
   */
  @Nullable
  @Override
  public Object delete(final ThemeEntity entity, final Continuation<? super Unit> continuation) {
    // true selects the transaction executor. The explicit transaction below makes the delete
    // atomic and is rolled back if handle throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfThemeEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the new row id, or -1, which is how SQLite reports an insert skipped by OR IGNORE
   * because of a conflict.
   */
  @Nullable
  @Override
  protected Object insert(final ThemeEntity entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfThemeEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns how many rows the update changed, which is 0 when no row has the entity's local id.
   */
  @Nullable
  @Override
  protected Object update(final ThemeEntity entity, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // As in delete, the write runs in its own transaction, which is committed only after
        // handle returns without throwing.
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfThemeEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Lists the type converters the database must supply to this DAO. The converters here are
   * created directly as fields, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
