package com.quadaro.mindmeister.data.model.local.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadaro.meisterkit.attachment.Attachment;
import com.quadaro.mindmeister.data.model.ConnectionEndingType;
import com.quadaro.mindmeister.data.model.ConnectionPosition;
import com.quadaro.mindmeister.data.model.Font;
import com.quadaro.mindmeister.data.model.FontSize;
import com.quadaro.mindmeister.data.model.FontStyle;
import com.quadaro.mindmeister.data.model.FontWeight;
import com.quadaro.mindmeister.data.model.HexColor;
import com.quadaro.mindmeister.data.model.ImagePosition;
import com.quadaro.mindmeister.data.model.ImageSource;
import com.quadaro.mindmeister.data.model.Layout;
import com.quadaro.mindmeister.data.model.LinePosition;
import com.quadaro.mindmeister.data.model.LineStyle;
import com.quadaro.mindmeister.data.model.LineType;
import com.quadaro.mindmeister.data.model.Shape;
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus;
import com.quadaro.mindmeister.data.model.local.AttachmentEntity;
import com.quadaro.mindmeister.data.model.local.BackgroundEmbedded;
import com.quadaro.mindmeister.data.model.local.CommentEntity;
import com.quadaro.mindmeister.data.model.local.ConnectionEntity;
import com.quadaro.mindmeister.data.model.local.MapEntities;
import com.quadaro.mindmeister.data.model.local.MapEntity;
import com.quadaro.mindmeister.data.model.local.NodeEntities;
import com.quadaro.mindmeister.data.model.local.NodeEntity;
import com.quadaro.mindmeister.data.model.local.StyleEntity;
import com.quadaro.mindmeister.data.model.local.StyleType;
import com.quadaro.mindmeister.data.model.local.ThemeEntity;
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles;
import com.quadaro.mindmeister.data.model.local.converter.AttachmentTypeConverter;
import com.quadaro.mindmeister.data.model.local.converter.ConnectionEndingTypeConverter;
import com.quadaro.mindmeister.data.model.local.converter.ConnectionPositionConverter;
import com.quadaro.mindmeister.data.model.local.converter.DateConverter;
import com.quadaro.mindmeister.data.model.local.converter.FontSizeConverter;
import com.quadaro.mindmeister.data.model.local.converter.FontStyleConverter;
import com.quadaro.mindmeister.data.model.local.converter.FontWeightConverter;
import com.quadaro.mindmeister.data.model.local.converter.HexColorConverter;
import com.quadaro.mindmeister.data.model.local.converter.HexColorListConverter;
import com.quadaro.mindmeister.data.model.local.converter.ImagePositionConverter;
import com.quadaro.mindmeister.data.model.local.converter.ImageSourceConverter;
import com.quadaro.mindmeister.data.model.local.converter.LayoutConverter;
import com.quadaro.mindmeister.data.model.local.converter.LinePositionConverter;
import com.quadaro.mindmeister.data.model.local.converter.LineStyleConverter;
import com.quadaro.mindmeister.data.model.local.converter.LineTypeConverter;
import com.quadaro.mindmeister.data.model.local.converter.ShapeConverter;
import com.quadaro.mindmeister.data.model.local.converter.ThreadResolutionStatusConverter;
import com.quadaro.mindmeister.data.model.local.converter.StyleTypeConverter;
import com.quadaro.mindmeister.data.model.local.converter.URLConverter;
import com.quadaro.mindmeister.data.model.local.converter.UriConverter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements each abstract query and write of MapEntityDao against __db, and insertOrUpdate is the
 * only method here that defers to the superclass's own body. State is limited to the database
 * handle, the four adapters and the converter instances, all assigned once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MapEntityDao_Impl extends MapEntityDao {
  // Database used by every statement, explicit transaction and invalidation-tracked Flow in this
  // class; it is set once by the constructor and never replaced.
  private final RoomDatabase __db;

  // Insert adapter for the full row. It keeps one compiled statement and rebinds it for each call,
  // so binding order must match the column list in its SQL text.
  private final EntityInsertionAdapter<MapEntity> __insertionAdapterOfMapEntity;

  // Delete adapter keyed only on local_id, so every other field of the MapEntity passed in is
  // ignored when choosing the row.
  private final EntityDeletionOrUpdateAdapter<MapEntity> __deletionAdapterOfMapEntity;

  // Full-row update adapter: it rewrites theme id, revision and poll flag of the row whose
  // local_id matches the entity's.
  private final EntityDeletionOrUpdateAdapter<MapEntity> __updateAdapterOfMapEntity;

  // Partial update adapter fed by RevisionUpdate. It touches only local_id and revision, so
  // local_theme_id and should_poll keep their stored values.
  private final EntityDeletionOrUpdateAdapter<RevisionUpdate> __updateAdapterOfRevisionUpdateAsMapEntity;

  // Converter instances are owned by this DAO and shared by every read. Each stored int or string
  // passes through one of them before it reaches a model constructor, and several, such as the hex
  // colour, URL and line style converters, serve many columns across the fetch helpers.
  private final StyleTypeConverter __styleTypeConverter = new StyleTypeConverter();

  private final HexColorConverter __hexColorConverter = new HexColorConverter();

  private final LineStyleConverter __lineStyleConverter = new LineStyleConverter();

  private final FontSizeConverter __fontSizeConverter = new FontSizeConverter();

  private final FontStyleConverter __fontStyleConverter = new FontStyleConverter();

  private final FontWeightConverter __fontWeightConverter = new FontWeightConverter();

  private final ShapeConverter __shapeConverter = new ShapeConverter();

  private final LinePositionConverter __linePositionConverter = new LinePositionConverter();

  private final LineTypeConverter __lineTypeConverter = new LineTypeConverter();

  private final URLConverter __uRLConverter = new URLConverter();

  // Used only when node rows are built. Its result is not null-checked, so a NULL
  // thread_resolution_status column reaches NodeEntity as whatever from(null) returns.
  private final ThreadResolutionStatusConverter __threadResolutionStatusConverter = new ThreadResolutionStatusConverter();

  // Decodes one stored string column into a list of colours, for the theme's colors and
  // smart_colors; a null result for either column throws.
  private final HexColorListConverter __hexColorListConverter = new HexColorListConverter();

  private final AttachmentTypeConverter __attachmentTypeConverter = new AttachmentTypeConverter();

  // Turns stored Long timestamps into Date for comment created_at and updated_at; both are
  // required, so a null result throws.
  private final DateConverter __dateConverter = new DateConverter();

  private final LayoutConverter __layoutConverter = new LayoutConverter();

  private final ImageSourceConverter __imageSourceConverter = new ImageSourceConverter();

  private final ImagePositionConverter __imagePositionConverter = new ImagePositionConverter();

  // Produces an Android Uri, not a java.net.URL, and is used only for a node's image_url; the
  // other link columns go through __uRLConverter.
  private final UriConverter __uriConverter = new UriConverter();

  private final ConnectionPositionConverter __connectionPositionConverter = new ConnectionPositionConverter();

  // Fed an int read straight from the cursor with no isNull check, so from this class it receives
  // a boxed int rather than null.
  private final ConnectionEndingTypeConverter __connectionEndingTypeConverter = new ConnectionEndingTypeConverter();

  // Builds all four adapters up front. Each anonymous subclass supplies its SQL through
  // createQuery and binds fields through bind, which are the only two points to change when the
  // panda_map columns change.
  public MapEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapEntity = new EntityInsertionAdapter<MapEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores a local_id of 0 as NULL, which lets SQLite pick a fresh row id for
        // an integer primary key; OR IGNORE skips a conflicting row instead of failing. Example:
        // MapEntity(0, 3, 1, true) binds 0, 3, 1, 1 and inserts a new row whose id is returned,
        // while re-inserting an existing id 7 inserts nothing.
        return "INSERT OR IGNORE INTO `panda_map` (`local_id`,`local_theme_id`,`revision`,`should_poll`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MapEntity value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalThemeId());
        stmt.bindLong(3, value.getRevision());
        // should_poll is stored as 1 or 0; the readers below turn any nonzero value back into
        // true.
        final int _tmp;
        _tmp = value.getShouldPoll() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfMapEntity = new EntityDeletionOrUpdateAdapter<MapEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `panda_map` WHERE `local_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MapEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfMapEntity = new EntityDeletionOrUpdateAdapter<MapEntity>(__db) {
      @Override
      protected String createQuery() {
        // local_id is set to its own value, because positions 1 and 5 are bound from the same
        // getter, so the key never moves. OR ABORT makes a constraint violation throw out of
        // handle, which rolls back the surrounding transaction.
        return "UPDATE OR ABORT `panda_map` SET `local_id` = ?,`local_theme_id` = ?,`revision` = ?,`should_poll` = ? WHERE `local_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MapEntity value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getLocalThemeId());
        stmt.bindLong(3, value.getRevision());
        final int _tmp;
        _tmp = value.getShouldPoll() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Position 5 feeds the WHERE clause. An entity whose local_id matches no row updates zero
        // rows, and update() reports that as 0 rather than failing.
        stmt.bindLong(5, value.getLocalId());
      }
    };
    this.__updateAdapterOfRevisionUpdateAsMapEntity = new EntityDeletionOrUpdateAdapter<RevisionUpdate>(__db) {
      @Override
      protected String createQuery() {
        // Same self-assignment of local_id as the full update; only revision actually changes.
        return "UPDATE OR ABORT `panda_map` SET `local_id` = ?,`revision` = ? WHERE `local_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RevisionUpdate value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getRevision());
        stmt.bindLong(3, value.getLocalId());
      }
    };
  }

  @Override
  public Object insertOrUpdate(final List<? extends MapEntity> maps,
      Continuation<? super List<? extends MapEntity>> $completion) {
    // withTransaction runs the inherited body as a suspending block inside one transaction.
    // Everything that body does through this DAO while inside the block commits together, or rolls
    // back if it throws.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MapEntityDao_Impl.super.insertOrUpdate(maps, __cont), $completion);
  }

  @Override
  public Object updateRevision(final RevisionUpdate revisionUpdate,
      Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable on its transaction executor. The callable still
    // opens its own transaction, so the write is atomic even when it is called outside
    // insertOrUpdate.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, mark successful, end in finally: if handle throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          // The affected-row count from handle is dropped, so a RevisionUpdate for a missing
          // local_id completes silently as a no-op.
          __updateAdapterOfRevisionUpdateAsMapEntity.handle(revisionUpdate);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final MapEntity map, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Removes at most the row whose local_id equals map.getLocalId(); the entity's other
          // fields play no part.
          __deletionAdapterOfMapEntity.handle(map);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  protected Object insert(final MapEntity map, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the new row id, or -1 when OR IGNORE skipped the row because
          // of a conflict. Callers must treat -1 as "nothing inserted", not as an id.
          long _result = __insertionAdapterOfMapEntity.insertAndReturnId(map);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  protected Object update(final MapEntity map, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The total is the number of rows changed, which is 0 when no row has this local_id and
          // at most 1 otherwise, because the WHERE clause matches on local_id.
          int _total = __updateAdapterOfMapEntity.handle(map);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends MapEntity> maps, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs one DELETE per element inside this single transaction, so a
          // failure part-way undoes the earlier deletes; an empty list commits with no change.
          __deletionAdapterOfMapEntity.handleMultiple(maps);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<MapEntity> findWithLocalIdFlow(final long mapLocalId) {
    // The statement is acquired and bound once, and the same instance is reused by every re-run of
    // the Flow's callable.
    final String _sql = "SELECT * FROM panda_map WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapLocalId);
    // false means no transaction and a plain query executor. The Flow watches only panda_map, so
    // edits to nodes, themes or connections do not re-emit here.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"panda_map"}, new Callable<MapEntity>() {
      @Override
      public MapEntity call() throws Exception {
        // The cursor is read in a single forward pass, so no in-memory copy is requested (false).
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
          final MapEntity _result;
          // Only the first row is read. When no row matches, the Flow emits null rather than
          // skipping the emission.
          if(_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalThemeId;
            _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final boolean _tmpShouldPoll;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldPoll);
            _tmpShouldPoll = _tmp != 0;
            _result = new MapEntity(_tmpLocalId,_tmpLocalThemeId,_tmpRevision,_tmpShouldPoll);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement outlives any single query because every re-run shares it, so it goes back to
      // Room's pool only when the callable object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object existsWithLocalThemeId(final long themeLocalId,
      Continuation<? super Boolean> $completion) {
    // EXISTS returns a single 0/1 row, and LIMIT 1 lets the inner scan stop at the first map that
    // uses the theme.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM panda_map WHERE local_theme_id = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, themeLocalId);
    // The signal is handed to CoroutinesRoom.execute, which links it to the calling coroutine's
    // cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // A nonzero first column means some map references the theme. The no-row branch also
          // yields FALSE, so the method never returns null.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0) != 0;
          } else {
            _result = Boolean.FALSE;
          }
          return _result;
        } finally {
          _cursor.close();
          // Release returns the statement to Room's shared pool, so it must not be touched after
          // this one-shot use.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findWithLocalId(final long mapLocalId, Continuation<? super MapEntity> $completion) {
    // Suspending counterpart of findWithLocalIdFlow, with the same column decoding. Here the
    // statement is released right after its single run instead of at finalization.
    final String _sql = "SELECT * FROM panda_map WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapLocalId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MapEntity>() {
      @Override
      public MapEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
          final MapEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalThemeId;
            _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final boolean _tmpShouldPoll;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldPoll);
            _tmpShouldPoll = _tmp != 0;
            _result = new MapEntity(_tmpLocalId,_tmpLocalThemeId,_tmpRevision,_tmpShouldPoll);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findEntitiesWithLocalId(final long mapLocalId,
      Continuation<? super MapEntities> $completion) {
    final String _sql = "SELECT * FROM panda_map WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapLocalId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag plus an explicit transaction make the map row and all relation queries below
    // read one consistent state of the database.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<MapEntities>() {
      @Override
      public MapEntities call() throws Exception {
        __db.beginTransaction();
        try {
          // Passing true for the copy flag matters because the build step re-reads the same rows
          // after the relation helpers have run their own queries on the database.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
            final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
            // Theme entries are keyed by local_theme_id with a null placeholder value. Node and
            // connection entries are keyed by the map's local_id with an empty list. Example: a
            // map with local_id 7 and theme 3 gives theme {3: null}, node {7: []}, connection {7:
            // []}.
            final LongSparseArray<ThemeEntityWithStyles> _collectionTheme = new LongSparseArray<ThemeEntityWithStyles>();
            final LongSparseArray<ArrayList<NodeEntities>> _collectionNode = new LongSparseArray<ArrayList<NodeEntities>>();
            final LongSparseArray<ArrayList<ConnectionEntity>> _collectionConnection = new LongSparseArray<ArrayList<ConnectionEntity>>();
            // The first pass only gathers keys. The containsKey checks keep a single list per map
            // id even if several rows share it.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfLocalThemeId);
              // The null value marks a theme still to be looked up; the theme helper tests
              // presence with containsKey and overwrites this entry with the loaded theme.
              _collectionTheme.put(_tmpKey, null);
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfLocalId);
              if (!_collectionNode.containsKey(_tmpKey_1)) {
                _collectionNode.put(_tmpKey_1, new ArrayList<NodeEntities>());
              }
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfLocalId);
              if (!_collectionConnection.containsKey(_tmpKey_2)) {
                _collectionConnection.put(_tmpKey_2, new ArrayList<ConnectionEntity>());
              }
            }
            // Rewinds after the key pass; the build step below repositions with moveToFirst.
            _cursor.moveToPosition(-1);
            // Theme (with styles), then nodes (with attachments and comments), then connections.
            // Each helper runs its own queries on __db inside this transaction and fills the
            // arrays in place without returning anything.
            __fetchRelationshippandaThemeAscomQuadaroMindmeisterDataModelLocalThemeEntityWithStyles(_collectionTheme);
            __fetchRelationshippandaNodeAscomQuadaroMindmeisterDataModelLocalNodeEntities(_collectionNode);
            __fetchRelationshippandaConnectionAscomQuadaroMindmeisterDataModelLocalConnectionEntity(_collectionConnection);
            final MapEntities _result;
            // Only the first map row becomes the result. With no match, the key arrays are empty,
            // every helper returns at its isEmpty check without querying, and the method returns
            // null.
            if(_cursor.moveToFirst()) {
              final MapEntity _tmpMap;
              final long _tmpLocalId;
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
              final long _tmpLocalThemeId;
              _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
              final int _tmpRevision;
              _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
              final boolean _tmpShouldPoll;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfShouldPoll);
              _tmpShouldPoll = _tmp != 0;
              _tmpMap = new MapEntity(_tmpLocalId,_tmpLocalThemeId,_tmpRevision,_tmpShouldPoll);
              final ThemeEntityWithStyles _tmpThemeEntityWithStylesRelation;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfLocalThemeId);
              // If no theme row has this local_theme_id, the placeholder stays null and
              // MapEntities is built with a null theme.
              _tmpThemeEntityWithStylesRelation = _collectionTheme.get(_tmpKey_3);
              final ArrayList<NodeEntities> _tmpNodeEntitiesCollection;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfLocalId);
              // These lists were created for this exact map id in the key pass, so they are never
              // null here, only empty when the map has no nodes or connections.
              _tmpNodeEntitiesCollection = _collectionNode.get(_tmpKey_4);
              final ArrayList<ConnectionEntity> _tmpConnectionsCollection;
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfLocalId);
              _tmpConnectionsCollection = _collectionConnection.get(_tmpKey_5);
              _result = new MapEntities(_tmpMap,_tmpThemeEntityWithStylesRelation,_tmpNodeEntitiesCollection,_tmpConnectionsCollection);
            } else {
              _result = null;
            }
            // A converter failure inside any helper throws before this line, so endTransaction
            // then rolls back and the exception reaches the caller instead of a partial
            // MapEntities.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<MapEntities> getMapEntitiesFlow(final long mapLocalId) {
    // Same load as findEntitiesWithLocalId, delivered as a Flow. Changes in any of the eight
    // listed tables re-run the whole assembly and emit a fresh MapEntities, or null when the map
    // is gone.
    final String _sql = "SELECT * FROM panda_map WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapLocalId);
    // true marks the callable as transactional so Room schedules it on its transaction executor;
    // the callable also begins its own transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"panda_style","panda_theme","panda_node_attachment","panda_attachment","panda_comment","panda_node","panda_connection","panda_map"}, new Callable<MapEntities>() {
      @Override
      public MapEntities call() throws Exception {
        // True allows the cursor to be copied into memory so it can be rewound after the relation
        // queries. As in findEntitiesWithLocalId, the map row and every relation query run in one
        // transaction.
        __db.beginTransaction();
        try {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfLocalThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_theme_id");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfShouldPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "should_poll");
          // Same key layout as in findEntitiesWithLocalId: theme id mapped to a null placeholder,
          // and map id mapped to empty node and connection lists.
          final LongSparseArray<ThemeEntityWithStyles> _collectionTheme = new LongSparseArray<ThemeEntityWithStyles>();
          final LongSparseArray<ArrayList<NodeEntities>> _collectionNode = new LongSparseArray<ArrayList<NodeEntities>>();
          final LongSparseArray<ArrayList<ConnectionEntity>> _collectionConnection = new LongSparseArray<ArrayList<ConnectionEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfLocalThemeId);
            _collectionTheme.put(_tmpKey, null);
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfLocalId);
            if (!_collectionNode.containsKey(_tmpKey_1)) {
              _collectionNode.put(_tmpKey_1, new ArrayList<NodeEntities>());
            }
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfLocalId);
            if (!_collectionConnection.containsKey(_tmpKey_2)) {
              _collectionConnection.put(_tmpKey_2, new ArrayList<ConnectionEntity>());
            }
          }
          // Rewinds after collecting keys and before the helpers query; the build step below
          // repositions itself with moveToFirst.
          _cursor.moveToPosition(-1);
          __fetchRelationshippandaThemeAscomQuadaroMindmeisterDataModelLocalThemeEntityWithStyles(_collectionTheme);
          __fetchRelationshippandaNodeAscomQuadaroMindmeisterDataModelLocalNodeEntities(_collectionNode);
          __fetchRelationshippandaConnectionAscomQuadaroMindmeisterDataModelLocalConnectionEntity(_collectionConnection);
          final MapEntities _result;
          // When the map has been deleted, this branch is skipped and the Flow emits null on that
          // run.
          if(_cursor.moveToFirst()) {
            final MapEntity _tmpMap;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpLocalThemeId;
            _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final boolean _tmpShouldPoll;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldPoll);
            _tmpShouldPoll = _tmp != 0;
            _tmpMap = new MapEntity(_tmpLocalId,_tmpLocalThemeId,_tmpRevision,_tmpShouldPoll);
            final ThemeEntityWithStyles _tmpThemeEntityWithStylesRelation;
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfLocalThemeId);
            _tmpThemeEntityWithStylesRelation = _collectionTheme.get(_tmpKey_3);
            final ArrayList<NodeEntities> _tmpNodeEntitiesCollection;
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfLocalId);
            _tmpNodeEntitiesCollection = _collectionNode.get(_tmpKey_4);
            final ArrayList<ConnectionEntity> _tmpConnectionsCollection;
            final long _tmpKey_5;
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfLocalId);
            _tmpConnectionsCollection = _collectionConnection.get(_tmpKey_5);
            _result = new MapEntities(_tmpMap,_tmpThemeEntityWithStylesRelation,_tmpNodeEntitiesCollection,_tmpConnectionsCollection);
          } else {
            _result = null;
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Only the cursor is closed per run, because the statement stays bound for the next
          // invalidation and is released in finalize below.
          _cursor.close();
        }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Runs once the Flow's callable is discarded, returning the statement shared by every
        // emission to Room's pool.
        _statement.release();
      }
    });
  }

  // Loads every style of the listed themes into the per-theme lists, keyed by theme local_id. It
  // is called only from the theme helper, inside the caller's transaction.
  private void __fetchRelationshippandaStyleAscomQuadaroMindmeisterDataModelLocalStyleEntity(
      @NonNull final LongSparseArray<ArrayList<StyleEntity>> _map) {
    // An empty key set means no theme rows were found, so no query is issued and no list changes.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps bound parameters at RoomDatabase.MAX_BIND_PARAMETER_CNT (999), so larger key
    // sets are split into chunks and this method runs once per chunk; 1500 themes become calls of
    // 999 and 501 keys. With true, each chunk carries the caller's own lists, so rows land in them
    // directly.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshippandaStyleAscomQuadaroMindmeisterDataModelLocalStyleEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // The IN list gets one placeholder per key; three keys give "... IN (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `local_id`,`local_theme_id`,`type`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`image_color`,`font_id`,`font_name`,`font_url` FROM `panda_style` WHERE `local_theme_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the LongSparseArray's ascending key order, key i going to parameter i + 1,
    // matching the placeholders one to one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Each row is read once here, so no cursor copy is needed.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 if the key column is missing from the result; the method then
      // returns and the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_theme_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indices follow the SELECT column order exactly, so adding or reordering a column in
      // the SQL text means shifting every index after it.
      final int _cursorIndexOfLocalId = 0;
      final int _cursorIndexOfLocalThemeId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfBackgroundColor = 3;
      final int _cursorIndexOfBorderColor = 4;
      final int _cursorIndexOfBorderWidth = 5;
      final int _cursorIndexOfBorderStyle = 6;
      final int _cursorIndexOfFontColor = 7;
      final int _cursorIndexOfFontSize = 8;
      final int _cursorIndexOfFontStyle = 9;
      final int _cursorIndexOfFontWeight = 10;
      final int _cursorIndexOfShape = 11;
      final int _cursorIndexOfLinePosition = 12;
      final int _cursorIndexOfLineWidth = 13;
      final int _cursorIndexOfLineColor = 14;
      final int _cursorIndexOfLineType = 15;
      final int _cursorIndexOfLineStyle = 16;
      final int _cursorIndexOfImageColor = 17;
      final int _cursorIndexOfFontId = 18;
      final int _cursorIndexOfFontName = 19;
      final int _cursorIndexOfFontUrl = 20;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose theme id has no list in _map are skipped; with the IN filter, every returned
        // id is one that was bound.
        final ArrayList<StyleEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final StyleEntity _item_1;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpLocalThemeId;
          _tmpLocalThemeId = _cursor.getLong(_cursorIndexOfLocalThemeId);
          final StyleType _tmpType;
          final Integer _tmp;
          // Style type is the only required property: a NULL column or a value the converter maps
          // to null throws IllegalStateException and aborts the whole map load.
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfType);
          }
          _tmpType=__styleTypeConverter.fromInt(_tmp);
          if (_tmpType == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.local.StyleType', but it was NULL.");
          }
          final HexColor _tmpBackgroundColor;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColor);
          }
          // Optional colours: a NULL column reaches the converter as null and its result is passed
          // on unchecked, so the style may lack this property.
          _tmpBackgroundColor=__hexColorConverter.fromString(_tmp_1);
          final HexColor _tmpBorderColor;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfBorderColor)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfBorderColor);
          }
          _tmpBorderColor=__hexColorConverter.fromString(_tmp_2);
          final Integer _tmpBorderWidth;
          // Plain nullable integers need no converter; a NULL column stays null rather than
          // becoming 0.
          if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
            _tmpBorderWidth = null;
          } else {
            _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
          }
          final LineStyle _tmpBorderStyle;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfBorderStyle);
          }
          _tmpBorderStyle=__lineStyleConverter.from(_tmp_3);
          final HexColor _tmpFontColor;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfFontColor)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfFontColor);
          }
          _tmpFontColor=__hexColorConverter.fromString(_tmp_4);
          final FontSize _tmpFontSize;
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfFontSize)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfFontSize);
          }
          _tmpFontSize=__fontSizeConverter.from(_tmp_5);
          final FontStyle _tmpFontStyle;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfFontStyle)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfFontStyle);
          }
          _tmpFontStyle=__fontStyleConverter.fromString(_tmp_6);
          final FontWeight _tmpFontWeight;
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfFontWeight)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfFontWeight);
          }
          _tmpFontWeight=__fontWeightConverter.fromString(_tmp_7);
          final Shape _tmpShape;
          final Integer _tmp_8;
          if (_cursor.isNull(_cursorIndexOfShape)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getInt(_cursorIndexOfShape);
          }
          _tmpShape=__shapeConverter.fromInt(_tmp_8);
          final LinePosition _tmpLinePosition;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfLinePosition)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfLinePosition);
          }
          _tmpLinePosition=__linePositionConverter.fromInt(_tmp_9);
          final Integer _tmpLineWidth;
          if (_cursor.isNull(_cursorIndexOfLineWidth)) {
            _tmpLineWidth = null;
          } else {
            _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
          }
          final HexColor _tmpLineColor;
          final String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfLineColor)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfLineColor);
          }
          _tmpLineColor=__hexColorConverter.fromString(_tmp_10);
          final LineType _tmpLineType;
          final Integer _tmp_11;
          if (_cursor.isNull(_cursorIndexOfLineType)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getInt(_cursorIndexOfLineType);
          }
          _tmpLineType=__lineTypeConverter.from(_tmp_11);
          final LineStyle _tmpLineStyle;
          final Integer _tmp_12;
          if (_cursor.isNull(_cursorIndexOfLineStyle)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getInt(_cursorIndexOfLineStyle);
          }
          _tmpLineStyle=__lineStyleConverter.from(_tmp_12);
          final HexColor _tmpImageColor;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfImageColor)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfImageColor);
          }
          _tmpImageColor=__hexColorConverter.fromString(_tmp_13);
          final Font _tmpFont;
          // The embedded Font is built when any of font_id, font_name or font_url is non-NULL, and
          // is null only when all three are NULL.
          if (! (_cursor.isNull(_cursorIndexOfFontId) && _cursor.isNull(_cursorIndexOfFontName) && _cursor.isNull(_cursorIndexOfFontUrl))) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfFontId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfFontName);
            final URL _tmpUrl;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfFontUrl)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfFontUrl);
            }
            // Only the font URL gets its own null check before conversion; id and name are read
            // directly once the font is known to exist.
            _tmpUrl=__uRLConverter.fromString(_tmp_14);
            _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
          }  else  {
            _tmpFont = null;
          }
          // Constructor order differs from column order: Font comes right after border style,
          // ahead of font colour, so any new parameter must be placed by the constructor, not the
          // SELECT list.
          _item_1 = new StyleEntity(_tmpLocalId,_tmpLocalThemeId,_tmpType,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpImageColor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads connections per map. A connection belongs to a map through its from node, so the map key
  // comes from the node table joined on from_node_id.
  private void __fetchRelationshippandaConnectionAscomQuadaroMindmeisterDataModelLocalConnectionEntity(
      @NonNull final LongSparseArray<ArrayList<ConnectionEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshippandaConnectionAscomQuadaroMindmeisterDataModelLocalConnectionEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins panda_node (as _junction) to panda_connection on from_node_id and filters on the
    // node's local_map_id. A connection whose from node lies in map 7 is filed under 7 whatever
    // its to_node_id is, and a connection whose from node matches no node is not returned.
    _stringBuilder.append("SELECT `panda_connection`.`local_id` AS `local_id`,`panda_connection`.`remote_id` AS `remote_id`,`panda_connection`.`from_node_id` AS `from_node_id`,`panda_connection`.`to_node_id` AS `to_node_id`,`panda_connection`.`label` AS `label`,`panda_connection`.`line_color` AS `line_color`,`panda_connection`.`line_type` AS `line_type`,`panda_connection`.`line_style` AS `line_style`,`panda_connection`.`from_position` AS `from_position`,`panda_connection`.`to_position` AS `to_position`,`panda_connection`.`from_ending_type` AS `from_ending_type`,`panda_connection`.`to_ending_type` AS `to_ending_type`,`panda_connection`.`control_point_x` AS `control_point_x`,`panda_connection`.`control_point_y` AS `control_point_y`,_junction.`local_map_id` FROM `panda_node` AS _junction INNER JOIN `panda_connection` ON (_junction.`local_id` = `panda_connection`.`from_node_id`) WHERE _junction.`local_map_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.`local_map_id`
      final int _itemKeyIndex = 14;
      // The key is the fifteenth selected column (index 14), because _junction.local_map_id is
      // appended after the fourteen connection columns. It is hard-coded here, while the helpers
      // that select a real table column look it up.
      final int _cursorIndexOfLocalId = 0;
      final int _cursorIndexOfRemoteId = 1;
      final int _cursorIndexOfFromNodeId = 2;
      final int _cursorIndexOfToNodeId = 3;
      final int _cursorIndexOfLabel = 4;
      final int _cursorIndexOfLineColor = 5;
      final int _cursorIndexOfLineType = 6;
      final int _cursorIndexOfLineStyle = 7;
      final int _cursorIndexOfFromPosition = 8;
      final int _cursorIndexOfToPosition = 9;
      final int _cursorIndexOfFromEndingType = 10;
      final int _cursorIndexOfToEndingType = 11;
      final int _cursorIndexOfControlPointX = 12;
      final int _cursorIndexOfControlPointY = 13;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ConnectionEntity> _tmpRelation = _map.get(_tmpKey);
        // Rows whose map id has no list are skipped; with the IN filter, every returned id has
        // one.
        if (_tmpRelation != null) {
          final ConnectionEntity _item_1;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final Long _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
          }
          final long _tmpFromNodeId;
          _tmpFromNodeId = _cursor.getLong(_cursorIndexOfFromNodeId);
          final long _tmpToNodeId;
          _tmpToNodeId = _cursor.getLong(_cursorIndexOfToNodeId);
          final String _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          }
          final HexColor _tmpLineColor;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLineColor)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLineColor);
          }
          _tmpLineColor=__hexColorConverter.fromString(_tmp);
          // Line colour, line type, line style and both positions are required; any of them
          // converting to null throws and aborts the load.
          if (_tmpLineColor == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.HexColor', but it was NULL.");
          }
          final LineType _tmpLineType;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfLineType)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfLineType);
          }
          _tmpLineType=__lineTypeConverter.from(_tmp_1);
          if (_tmpLineType == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.LineType', but it was NULL.");
          }
          final LineStyle _tmpLineStyle;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLineStyle)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfLineStyle);
          }
          _tmpLineStyle=__lineStyleConverter.from(_tmp_2);
          if (_tmpLineStyle == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.LineStyle', but it was NULL.");
          }
          final ConnectionPosition _tmpFromPosition;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfFromPosition)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfFromPosition);
          }
          _tmpFromPosition=__connectionPositionConverter.from(_tmp_3);
          if (_tmpFromPosition == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.ConnectionPosition', but it was NULL.");
          }
          final ConnectionPosition _tmpToPosition;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfToPosition)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfToPosition);
          }
          _tmpToPosition=__connectionPositionConverter.from(_tmp_4);
          if (_tmpToPosition == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.ConnectionPosition', but it was NULL.");
          }
          final ConnectionEndingType _tmpFromEndingType;
          final Integer _tmp_5;
          // Ending types are read as plain ints with no isNull check and boxed before conversion,
          // so their nullability rests on the converter alone.
          _tmp_5 = _cursor.getInt(_cursorIndexOfFromEndingType);
          _tmpFromEndingType=__connectionEndingTypeConverter.from(_tmp_5);
          final ConnectionEndingType _tmpToEndingType;
          final Integer _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfToEndingType);
          _tmpToEndingType=__connectionEndingTypeConverter.from(_tmp_6);
          // Control point coordinates stay nullable Longs; a NULL column becomes null, not 0.
          final Long _tmpControlPointX;
          if (_cursor.isNull(_cursorIndexOfControlPointX)) {
            _tmpControlPointX = null;
          } else {
            _tmpControlPointX = _cursor.getLong(_cursorIndexOfControlPointX);
          }
          final Long _tmpControlPointY;
          if (_cursor.isNull(_cursorIndexOfControlPointY)) {
            _tmpControlPointY = null;
          } else {
            _tmpControlPointY = _cursor.getLong(_cursorIndexOfControlPointY);
          }
          // Each row is added to its map's list in query order, and there is no ORDER BY.
          _item_1 = new ConnectionEntity(_tmpLocalId,_tmpRemoteId,_tmpFromNodeId,_tmpToNodeId,_tmpLabel,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpFromPosition,_tmpToPosition,_tmpFromEndingType,_tmpToEndingType,_tmpControlPointX,_tmpControlPointY);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads the comments of the listed nodes into per-node lists keyed by the node's local_id. It is
  // called only from the node helper after the node keys are known.
  private void __fetchRelationshippandaCommentAscomQuadaroMindmeisterDataModelLocalCommentEntity(
      @NonNull final LongSparseArray<ArrayList<CommentEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshippandaCommentAscomQuadaroMindmeisterDataModelLocalCommentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `local_id`,`local_node_id`,`remote_id`,`created_at`,`updated_at`,`text`,`user_id` FROM `panda_comment` WHERE `local_node_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key is looked up by name, and -1 would mean the column is absent, leaving every
      // comment list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_node_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLocalId = 0;
      final int _cursorIndexOfLocalNodeId = 1;
      final int _cursorIndexOfRemoteId = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      final int _cursorIndexOfText = 5;
      final int _cursorIndexOfUserId = 6;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<CommentEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CommentEntity _item_1;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpLocalNodeId;
          _tmpLocalNodeId = _cursor.getLong(_cursorIndexOfLocalNodeId);
          final Long _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
          }
          final Date _tmpCreatedAt;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          // Both timestamps are stored as Long and converted to Date; a NULL column or a null
          // conversion throws, so a comment without dates aborts the load.
          _tmpCreatedAt=__dateConverter.fromLong(_tmp);
          if (_tmpCreatedAt == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
          }
          final Date _tmpUpdatedAt;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _tmpUpdatedAt=__dateConverter.fromLong(_tmp_1);
          if (_tmpUpdatedAt == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
          }
          final String _tmpText;
          // Text and user id are read directly without isNull checks, unlike remote_id.
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          _item_1 = new CommentEntity(_tmpLocalId,_tmpLocalNodeId,_tmpRemoteId,_tmpCreatedAt,_tmpUpdatedAt,_tmpText,_tmpUserId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads attachments per node through the panda_node_attachment junction table, keyed by the
  // junction's local_node_id.
  private void __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterDataModelLocalAttachmentEntity(
      @NonNull final LongSparseArray<ArrayList<AttachmentEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterDataModelLocalAttachmentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Because the join goes through the junction, an attachment linked to nodes 4 and 9 comes back
    // as two rows and is added to both nodes' lists as separate objects.
    _stringBuilder.append("SELECT `panda_attachment`.`local_id` AS `local_id`,`panda_attachment`.`local_map_id` AS `local_map_id`,`panda_attachment`.`remote_id` AS `remote_id`,`panda_attachment`.`name` AS `name`,`panda_attachment`.`type` AS `type`,`panda_attachment`.`size` AS `size`,`panda_attachment`.`url` AS `url`,`panda_attachment`.`owner_id` AS `owner_id`,_junction.`local_node_id` FROM `panda_node_attachment` AS _junction INNER JOIN `panda_attachment` ON (_junction.`local_attachment_id` = `panda_attachment`.`local_id`) WHERE _junction.`local_node_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.`local_node_id`
      final int _itemKeyIndex = 8;
      // The key sits at index 8, after the eight attachment columns, because
      // _junction.local_node_id is appended last in the SELECT.
      final int _cursorIndexOfLocalId = 0;
      final int _cursorIndexOfLocalMapId = 1;
      final int _cursorIndexOfRemoteId = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfSize = 5;
      final int _cursorIndexOfUrl = 6;
      final int _cursorIndexOfOwnerId = 7;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<AttachmentEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final AttachmentEntity _item_1;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpLocalMapId;
          _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
          final Long _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Attachment.Type _tmpType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfType);
          }
          // The attachment type is required: a null result throws. The URL is nullable and passed
          // on unchecked.
          _tmpType=__attachmentTypeConverter.from(_tmp);
          if (_tmpType == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.meisterkit.attachment.Attachment.Type', but it was NULL.");
          }
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          final URL _tmpUrl;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfUrl);
          }
          _tmpUrl=__uRLConverter.fromString(_tmp_1);
          final Long _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
          }
          _item_1 = new AttachmentEntity(_tmpLocalId,_tmpLocalMapId,_tmpRemoteId,_tmpName,_tmpType,_tmpSize,_tmpUrl,_tmpOwnerId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads the nodes of the listed maps, each wrapped with its attachments and comments. The cursor
  // is walked twice: once to collect node ids for the nested helpers, once to build the objects.
  private void __fetchRelationshippandaNodeAscomQuadaroMindmeisterDataModelLocalNodeEntities(
      @NonNull final LongSparseArray<ArrayList<NodeEntities>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshippandaNodeAscomQuadaroMindmeisterDataModelLocalNodeEntities(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `local_id`,`local_map_id`,`local_parent_id`,`remote_id`,`title`,`rank`,`is_collapsed`,`layout`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`boundary_fill_opacity`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`is_boundary`,`is_free`,`is_floating`,`x`,`y`,`note`,`video_url`,`video_thumbnail_url`,`video_title`,`image_id`,`image_color`,`image_source`,`image_position`,`image_url`,`image_width`,`image_height`,`image_identifier`,`image_owner_id`,`task_id`,`task_project_id`,`task_token`,`task_url`,`font_id`,`font_name`,`font_url`,`thread_resolution_status` FROM `panda_node` WHERE `local_map_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // true asks for a copy so the cursor can be read again after the attachment and comment
    // queries have run on the database in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Rows are grouped by local_map_id, found by name; if it were missing (-1) the method would
      // return with every node list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_map_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Indices follow the 49-column SELECT in order, so a schema change must keep the SQL text
      // and these constants aligned.
      final int _cursorIndexOfLocalId = 0;
      final int _cursorIndexOfLocalMapId = 1;
      final int _cursorIndexOfLocalParentId = 2;
      final int _cursorIndexOfRemoteId = 3;
      final int _cursorIndexOfTitle = 4;
      final int _cursorIndexOfRank = 5;
      final int _cursorIndexOfIsCollapsed = 6;
      final int _cursorIndexOfLayout = 7;
      final int _cursorIndexOfBackgroundColor = 8;
      final int _cursorIndexOfBorderColor = 9;
      final int _cursorIndexOfBorderWidth = 10;
      final int _cursorIndexOfBorderStyle = 11;
      final int _cursorIndexOfFontColor = 12;
      final int _cursorIndexOfFontSize = 13;
      final int _cursorIndexOfFontStyle = 14;
      final int _cursorIndexOfFontWeight = 15;
      final int _cursorIndexOfShape = 16;
      final int _cursorIndexOfBoundaryFillOpacity = 17;
      final int _cursorIndexOfLinePosition = 18;
      final int _cursorIndexOfLineWidth = 19;
      final int _cursorIndexOfLineColor = 20;
      final int _cursorIndexOfLineType = 21;
      final int _cursorIndexOfLineStyle = 22;
      final int _cursorIndexOfIsBoundary = 23;
      final int _cursorIndexOfIsFree = 24;
      final int _cursorIndexOfIsFloating = 25;
      final int _cursorIndexOfX = 26;
      final int _cursorIndexOfY = 27;
      final int _cursorIndexOfNote = 28;
      final int _cursorIndexOfVideoUrl = 29;
      final int _cursorIndexOfVideoThumbnailUrl = 30;
      final int _cursorIndexOfVideoTitle = 31;
      final int _cursorIndexOfImageId = 32;
      final int _cursorIndexOfImageColor = 33;
      final int _cursorIndexOfImageSource = 34;
      final int _cursorIndexOfImagePosition = 35;
      final int _cursorIndexOfImageUrl = 36;
      final int _cursorIndexOfImageWidth = 37;
      final int _cursorIndexOfImageHeight = 38;
      final int _cursorIndexOfImageIdentifier = 39;
      final int _cursorIndexOfImageOwnerId = 40;
      final int _cursorIndexOfTaskId = 41;
      final int _cursorIndexOfTaskProjectId = 42;
      final int _cursorIndexOfTaskToken = 43;
      final int _cursorIndexOfTaskUrl = 44;
      final int _cursorIndexOfFontId = 45;
      final int _cursorIndexOfFontName = 46;
      final int _cursorIndexOfFontUrl = 47;
      final int _cursorIndexOfThreadResolutionStatus = 48;
      // Nested key arrays keyed by node local_id; each node gets its own empty list before the
      // nested helpers fill them.
      final LongSparseArray<ArrayList<AttachmentEntity>> _collectionAttachments = new LongSparseArray<ArrayList<AttachmentEntity>>();
      final LongSparseArray<ArrayList<CommentEntity>> _collectionComments = new LongSparseArray<ArrayList<CommentEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfLocalId);
        if (!_collectionAttachments.containsKey(_tmpKey_1)) {
          _collectionAttachments.put(_tmpKey_1, new ArrayList<AttachmentEntity>());
        }
        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfLocalId);
        if (!_collectionComments.containsKey(_tmpKey_2)) {
          _collectionComments.put(_tmpKey_2, new ArrayList<CommentEntity>());
        }
      }
      // This rewind is required: the build loop below uses moveToNext, which from the end position
      // would return false at once and produce no nodes at all.
      _cursor.moveToPosition(-1);
      // Attachments and comments are fetched before any NodeEntities is built, so their lists are
      // complete when they are attached to each node.
      __fetchRelationshippandaAttachmentAscomQuadaroMindmeisterDataModelLocalAttachmentEntity(_collectionAttachments);
      __fetchRelationshippandaCommentAscomQuadaroMindmeisterDataModelLocalCommentEntity(_collectionComments);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Picks the list of the node's map; rows whose map id has no list are skipped.
        final ArrayList<NodeEntities> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final NodeEntities _item_1;
          final NodeEntity _tmpNode;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpLocalMapId;
          _tmpLocalMapId = _cursor.getLong(_cursorIndexOfLocalMapId);
          final Long _tmpLocalParentId;
          if (_cursor.isNull(_cursorIndexOfLocalParentId)) {
            _tmpLocalParentId = null;
          } else {
            _tmpLocalParentId = _cursor.getLong(_cursorIndexOfLocalParentId);
          }
          final Long _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
          }
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final int _tmpRank;
          // Rank, x and y are plain ints with no null check, while most styling columns below are
          // nullable.
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
          final boolean _tmpIsCollapsed;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsCollapsed);
          // Booleans are stored as integers: 0 is false and any other value is true.
          _tmpIsCollapsed = _tmp != 0;
          final Layout _tmpLayout;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfLayout)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfLayout);
          }
          // Layout and the styling enums are nullable here and not checked, unlike the required
          // styling fields of connections and themes.
          _tmpLayout=__layoutConverter.fromInt(_tmp_1);
          final HexColor _tmpBackgroundColor;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColor);
          }
          _tmpBackgroundColor=__hexColorConverter.fromString(_tmp_2);
          final HexColor _tmpBorderColor;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfBorderColor)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfBorderColor);
          }
          _tmpBorderColor=__hexColorConverter.fromString(_tmp_3);
          final Integer _tmpBorderWidth;
          if (_cursor.isNull(_cursorIndexOfBorderWidth)) {
            _tmpBorderWidth = null;
          } else {
            _tmpBorderWidth = _cursor.getInt(_cursorIndexOfBorderWidth);
          }
          final LineStyle _tmpBorderStyle;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfBorderStyle)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfBorderStyle);
          }
          _tmpBorderStyle=__lineStyleConverter.from(_tmp_4);
          final HexColor _tmpFontColor;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfFontColor)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfFontColor);
          }
          _tmpFontColor=__hexColorConverter.fromString(_tmp_5);
          final FontSize _tmpFontSize;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfFontSize)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfFontSize);
          }
          _tmpFontSize=__fontSizeConverter.from(_tmp_6);
          final FontStyle _tmpFontStyle;
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfFontStyle)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfFontStyle);
          }
          _tmpFontStyle=__fontStyleConverter.fromString(_tmp_7);
          final FontWeight _tmpFontWeight;
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfFontWeight)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfFontWeight);
          }
          _tmpFontWeight=__fontWeightConverter.fromString(_tmp_8);
          final Shape _tmpShape;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfShape)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfShape);
          }
          _tmpShape=__shapeConverter.fromInt(_tmp_9);
          final Double _tmpBoundaryFillOpacity;
          if (_cursor.isNull(_cursorIndexOfBoundaryFillOpacity)) {
            _tmpBoundaryFillOpacity = null;
          } else {
            // Fill opacity is the only floating-point column and stays a nullable Double.
            _tmpBoundaryFillOpacity = _cursor.getDouble(_cursorIndexOfBoundaryFillOpacity);
          }
          final LinePosition _tmpLinePosition;
          final Integer _tmp_10;
          if (_cursor.isNull(_cursorIndexOfLinePosition)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getInt(_cursorIndexOfLinePosition);
          }
          _tmpLinePosition=__linePositionConverter.fromInt(_tmp_10);
          final Integer _tmpLineWidth;
          if (_cursor.isNull(_cursorIndexOfLineWidth)) {
            _tmpLineWidth = null;
          } else {
            _tmpLineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
          }
          final HexColor _tmpLineColor;
          final String _tmp_11;
          if (_cursor.isNull(_cursorIndexOfLineColor)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getString(_cursorIndexOfLineColor);
          }
          _tmpLineColor=__hexColorConverter.fromString(_tmp_11);
          final LineType _tmpLineType;
          final Integer _tmp_12;
          if (_cursor.isNull(_cursorIndexOfLineType)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getInt(_cursorIndexOfLineType);
          }
          _tmpLineType=__lineTypeConverter.from(_tmp_12);
          final LineStyle _tmpLineStyle;
          final Integer _tmp_13;
          if (_cursor.isNull(_cursorIndexOfLineStyle)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getInt(_cursorIndexOfLineStyle);
          }
          _tmpLineStyle=__lineStyleConverter.from(_tmp_13);
          final boolean _tmpIsBoundary;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsBoundary);
          _tmpIsBoundary = _tmp_14 != 0;
          final boolean _tmpIsFree;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfIsFree);
          _tmpIsFree = _tmp_15 != 0;
          final boolean _tmpIsFloating;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfIsFloating);
          _tmpIsFloating = _tmp_16 != 0;
          final int _tmpX;
          _tmpX = _cursor.getInt(_cursorIndexOfX);
          final int _tmpY;
          _tmpY = _cursor.getInt(_cursorIndexOfY);
          final String _tmpNote;
          if (_cursor.isNull(_cursorIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
          }
          final URL _tmpVideoUrl;
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfVideoUrl);
          }
          _tmpVideoUrl=__uRLConverter.fromString(_tmp_17);
          final URL _tmpVideoThumbnailUrl;
          final String _tmp_18;
          if (_cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
          }
          _tmpVideoThumbnailUrl=__uRLConverter.fromString(_tmp_18);
          final String _tmpVideoTitle;
          if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
            _tmpVideoTitle = null;
          } else {
            _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
          }
          final Long _tmpImageId;
          if (_cursor.isNull(_cursorIndexOfImageId)) {
            _tmpImageId = null;
          } else {
            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
          }
          final HexColor _tmpImageColor;
          final String _tmp_19;
          if (_cursor.isNull(_cursorIndexOfImageColor)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _cursor.getString(_cursorIndexOfImageColor);
          }
          _tmpImageColor=__hexColorConverter.fromString(_tmp_19);
          final ImageSource _tmpImageSource;
          final Integer _tmp_20;
          if (_cursor.isNull(_cursorIndexOfImageSource)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _cursor.getInt(_cursorIndexOfImageSource);
          }
          _tmpImageSource=__imageSourceConverter.from(_tmp_20);
          final ImagePosition _tmpImagePosition;
          final Integer _tmp_21;
          if (_cursor.isNull(_cursorIndexOfImagePosition)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _cursor.getInt(_cursorIndexOfImagePosition);
          }
          _tmpImagePosition=__imagePositionConverter.from(_tmp_21);
          final Uri _tmpImageUrl;
          final String _tmp_22;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _cursor.getString(_cursorIndexOfImageUrl);
          }
          // The image URL becomes an Android Uri, while video, task and font links become
          // java.net.URL.
          _tmpImageUrl=__uriConverter.fromString(_tmp_22);
          final Integer _tmpImageWidth;
          if (_cursor.isNull(_cursorIndexOfImageWidth)) {
            _tmpImageWidth = null;
          } else {
            _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
          }
          final Integer _tmpImageHeight;
          if (_cursor.isNull(_cursorIndexOfImageHeight)) {
            _tmpImageHeight = null;
          } else {
            _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
          }
          final String _tmpImageIdentifier;
          if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
            _tmpImageIdentifier = null;
          } else {
            _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
          }
          final Long _tmpImageOwnerId;
          if (_cursor.isNull(_cursorIndexOfImageOwnerId)) {
            _tmpImageOwnerId = null;
          } else {
            _tmpImageOwnerId = _cursor.getLong(_cursorIndexOfImageOwnerId);
          }
          final Long _tmpTaskId;
          if (_cursor.isNull(_cursorIndexOfTaskId)) {
            _tmpTaskId = null;
          } else {
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
          }
          final Long _tmpTaskProjectId;
          if (_cursor.isNull(_cursorIndexOfTaskProjectId)) {
            _tmpTaskProjectId = null;
          } else {
            _tmpTaskProjectId = _cursor.getLong(_cursorIndexOfTaskProjectId);
          }
          final String _tmpTaskToken;
          if (_cursor.isNull(_cursorIndexOfTaskToken)) {
            _tmpTaskToken = null;
          } else {
            _tmpTaskToken = _cursor.getString(_cursorIndexOfTaskToken);
          }
          final URL _tmpTaskUrl;
          final String _tmp_23;
          if (_cursor.isNull(_cursorIndexOfTaskUrl)) {
            _tmp_23 = null;
          } else {
            _tmp_23 = _cursor.getString(_cursorIndexOfTaskUrl);
          }
          _tmpTaskUrl=__uRLConverter.fromString(_tmp_23);
          final String _tmpThreadResolutionStatusValue;
          if (_cursor.isNull(_cursorIndexOfThreadResolutionStatus)) {
            _tmpThreadResolutionStatusValue = null;
          } else {
            _tmpThreadResolutionStatusValue = _cursor.getString(_cursorIndexOfThreadResolutionStatus);
          }
          // The status string goes to the converter even when null, with no null check on the
          // result.
          final ThreadResolutionStatus _tmpThreadResolutionStatus = __threadResolutionStatusConverter.from(_tmpThreadResolutionStatusValue);
          final Font _tmpFont;
          // Same embedded-font rule as for styles: a Font exists unless font_id, font_name and
          // font_url are all NULL.
          if (! (_cursor.isNull(_cursorIndexOfFontId) && _cursor.isNull(_cursorIndexOfFontName) && _cursor.isNull(_cursorIndexOfFontUrl))) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfFontId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfFontName);
            final URL _tmpUrl;
            final String _tmp_24;
            if (_cursor.isNull(_cursorIndexOfFontUrl)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getString(_cursorIndexOfFontUrl);
            }
            _tmpUrl=__uRLConverter.fromString(_tmp_24);
            _tmpFont = new Font(_tmpId,_tmpName,_tmpUrl);
          }  else  {
            _tmpFont = null;
          }
          // Font is passed right after border style, not in its column position, so the argument
          // order follows the NodeEntity constructor rather than the SELECT list.
          _tmpNode = new NodeEntity(_tmpLocalId,_tmpLocalMapId,_tmpLocalParentId,_tmpRemoteId,_tmpTitle,_tmpRank,_tmpIsCollapsed,_tmpLayout,_tmpBackgroundColor,_tmpBorderColor,_tmpBorderWidth,_tmpBorderStyle,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpFontStyle,_tmpFontWeight,_tmpShape,_tmpBoundaryFillOpacity,_tmpLinePosition,_tmpLineWidth,_tmpLineColor,_tmpLineType,_tmpLineStyle,_tmpIsBoundary,_tmpIsFree,_tmpIsFloating,_tmpX,_tmpY,_tmpNote,_tmpVideoUrl,_tmpVideoThumbnailUrl,_tmpVideoTitle,_tmpImageId,_tmpImageColor,_tmpImageSource,_tmpImagePosition,_tmpImageUrl,_tmpImageWidth,_tmpImageHeight,_tmpImageIdentifier,_tmpImageOwnerId,_tmpTaskId,_tmpTaskProjectId,_tmpTaskToken,_tmpTaskUrl,_tmpThreadResolutionStatus);
          final ArrayList<AttachmentEntity> _tmpAttachmentsCollection;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfLocalId);
          // Both nested lists were created for every node id in the key pass, so they are never
          // null, only empty.
          _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_3);
          final ArrayList<CommentEntity> _tmpCommentsCollection;
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfLocalId);
          _tmpCommentsCollection = _collectionComments.get(_tmpKey_4);
          _item_1 = new NodeEntities(_tmpNode,_tmpAttachmentsCollection,_tmpCommentsCollection);
          // Nodes join their map's list in query order; there is no ORDER BY, so rank is not used
          // for ordering here.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each theme-id entry of _map with that theme and its styles. Unlike the list-valued
  // helpers, it replaces the null placeholder values instead of appending to lists.
  private void __fetchRelationshippandaThemeAscomQuadaroMindmeisterDataModelLocalThemeEntityWithStyles(
      @NonNull final LongSparseArray<ThemeEntityWithStyles> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // false marks a single-valued relation: each chunk starts from bare keys, and the themes found
    // for it are copied back into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshippandaThemeAscomQuadaroMindmeisterDataModelLocalThemeEntityWithStyles(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `local_id`,`remote_id`,`name`,`team_id`,`root_selected_color`,`root_children_selected_color`,`nodes_selected_color`,`is_default`,`is_template`,`thumbnail`,`colors`,`has_smart_line_colors`,`has_smart_background_colors`,`smart_colors`,`background_image`,`background_color`,`background_repeat` FROM `panda_theme` WHERE `local_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Copy requested because the cursor is read again after the style query has run.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Looked up by name, unlike the fixed indices that follow; -1 would leave every placeholder
      // null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLocalId = 0;
      final int _cursorIndexOfRemoteId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfTeamId = 3;
      final int _cursorIndexOfRootSelectedColor = 4;
      final int _cursorIndexOfRootChildrenSelectedColor = 5;
      final int _cursorIndexOfNodesSelectedColor = 6;
      final int _cursorIndexOfIsDefault = 7;
      final int _cursorIndexOfIsTemplate = 8;
      final int _cursorIndexOfThumbnailUrl = 9;
      final int _cursorIndexOfColors = 10;
      final int _cursorIndexOfHasSmartLineColors = 11;
      final int _cursorIndexOfHasSmartBackgroundColors = 12;
      final int _cursorIndexOfSmartColors = 13;
      final int _cursorIndexOfBackgroundImageUrl = 14;
      final int _cursorIndexOfBackgroundColor = 15;
      final int _cursorIndexOfBackgroundRepeat = 16;
      // Style lists are keyed by theme local_id, one empty list per theme row, filled by the style
      // helper before any theme is built.
      final LongSparseArray<ArrayList<StyleEntity>> _collectionStyles = new LongSparseArray<ArrayList<StyleEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfLocalId);
        if (!_collectionStyles.containsKey(_tmpKey_1)) {
          _collectionStyles.put(_tmpKey_1, new ArrayList<StyleEntity>());
        }
      }
      // Required rewind: the build loop restarts with moveToNext and would otherwise read nothing.
      _cursor.moveToPosition(-1);
      __fetchRelationshippandaStyleAscomQuadaroMindmeisterDataModelLocalStyleEntity(_collectionStyles);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey is needed because the pending values are null placeholders; a get() != null
        // test, as the list helpers use, would reject every theme.
        if (_map.containsKey(_tmpKey)) {
          final ThemeEntityWithStyles _item_1;
          final ThemeEntity _tmpTheme;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final Long _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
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
          _tmpRootSelectedColor=__hexColorConverter.fromString(_tmp);
          // The three selection colours are required, and a null conversion throws and aborts the
          // whole map load.
          if (_tmpRootSelectedColor == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.HexColor', but it was NULL.");
          }
          final HexColor _tmpRootChildrenSelectedColor;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRootChildrenSelectedColor)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfRootChildrenSelectedColor);
          }
          _tmpRootChildrenSelectedColor=__hexColorConverter.fromString(_tmp_1);
          if (_tmpRootChildrenSelectedColor == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.HexColor', but it was NULL.");
          }
          final HexColor _tmpNodesSelectedColor;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfNodesSelectedColor)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfNodesSelectedColor);
          }
          _tmpNodesSelectedColor=__hexColorConverter.fromString(_tmp_2);
          if (_tmpNodesSelectedColor == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.HexColor', but it was NULL.");
          }
          final boolean _tmpIsDefault;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
          _tmpIsDefault = _tmp_3 != 0;
          final boolean _tmpIsTemplate;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsTemplate);
          _tmpIsTemplate = _tmp_4 != 0;
          final URL _tmpThumbnailUrl;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          _tmpThumbnailUrl=__uRLConverter.fromString(_tmp_5);
          // The thumbnail URL is required, unlike background_image, which may convert to null.
          if (_tmpThumbnailUrl == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.net.URL', but it was NULL.");
          }
          final List<HexColor> _tmpColors;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfColors)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfColors);
          }
          // Both colour lists are required; a NULL column or unparsable value that the converter
          // maps to null throws.
          _tmpColors=__hexColorListConverter.fromString(_tmp_6);
          if (_tmpColors == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.quadaro.mindmeister.data.model.HexColor>', but it was NULL.");
          }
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
          _tmpSmartColors=__hexColorListConverter.fromString(_tmp_9);
          if (_tmpSmartColors == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.quadaro.mindmeister.data.model.HexColor>', but it was NULL.");
          }
          final URL _tmpBackgroundImageUrl;
          final String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfBackgroundImageUrl)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
          }
          _tmpBackgroundImageUrl=__uRLConverter.fromString(_tmp_10);
          final HexColor _tmpBackgroundColor;
          final String _tmp_11;
          if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getString(_cursorIndexOfBackgroundColor);
          }
          _tmpBackgroundColor=__hexColorConverter.fromString(_tmp_11);
          if (_tmpBackgroundColor == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.quadaro.mindmeister.data.model.HexColor', but it was NULL.");
          }
          final boolean _tmpBackgroundRepeat;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfBackgroundRepeat);
          _tmpBackgroundRepeat = _tmp_12 != 0;
          // The three background columns always form a BackgroundEmbedded object; only its image
          // URL may be null, as the colour was checked above.
          final BackgroundEmbedded _tmpBackgroundEmbedded = new BackgroundEmbedded(_tmpBackgroundImageUrl,_tmpBackgroundColor,_tmpBackgroundRepeat);
          // The background object is passed right after the selection colours, ahead of the flags,
          // following the ThemeEntity constructor rather than the column order.
          _tmpTheme = new ThemeEntity(_tmpLocalId,_tmpRemoteId,_tmpName,_tmpTeamId,_tmpRootSelectedColor,_tmpRootChildrenSelectedColor,_tmpNodesSelectedColor,_tmpBackgroundEmbedded,_tmpIsDefault,_tmpIsTemplate,_tmpThumbnailUrl,_tmpColors,_tmpHasSmartLineColors,_tmpHasSmartBackgroundColors,_tmpSmartColors);
          final ArrayList<StyleEntity> _tmpStylesCollection;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfLocalId);
          // Never null, because a list was created for this theme id in the key pass; it is empty
          // for a theme without styles.
          _tmpStylesCollection = _collectionStyles.get(_tmpKey_2);
          _item_1 = new ThemeEntityWithStyles(_tmpTheme,_tmpStylesCollection);
          // Overwrites the null placeholder for this theme id. The caller, or the chunking helper
          // that copies results back, reads the loaded theme from this entry.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // The list is empty because each converter this DAO uses is created with new in its own fields,
  // and none has to be supplied to the database builder.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
