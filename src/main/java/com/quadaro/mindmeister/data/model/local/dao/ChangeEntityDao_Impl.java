/*
 * Persists and reads rows of the panda_change table, turning each ChangeEntity into seven bound
 * columns and back again. The constructor builds three reusable statement adapters once:
 * insert-or-ignore, delete by local_id, and update by local_id. Each single-entity or list write
 * runs one of them inside its own transaction through CoroutinesRoom.execute. Three query methods
 * return Flows that re-run their SELECT whenever panda_change changes, rebuilding entities through
 * the shared ChangeConverter and the Type name mapping. The add, insertOrUpdate and deleteRevision
 * overrides wrap the inherited implementation in withTransaction, so every database call it makes
 * on that coroutine commits or rolls back together.
 */
package com.quadaro.mindmeister.data.model.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadaro.mindmeister.data.changes.Change;
import com.quadaro.mindmeister.data.model.local.ChangeEntity;
import com.quadaro.mindmeister.data.model.local.converter.ChangeConverter;
import com.quadaro.mindmeister.data.repository.ChangeRevision;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ChangeEntityDao_Impl extends ChangeEntityDao {
    /**
     * Filled on first use by __changeConverter() from the database's registered converters. It
     * cannot be final because it is not available at construction.
     */
    private ChangeConverter __changeConverter;
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<ChangeEntity> __deletionAdapterOfChangeEntity;
    private final EntityInsertionAdapter<ChangeEntity> __insertionAdapterOfChangeEntity;
    private final EntityDeletionOrUpdateAdapter<ChangeEntity> __updateAdapterOfChangeEntity;

    public ChangeEntityDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfChangeEntity = new EntityInsertionAdapter<ChangeEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a localId of 0 into NULL, so the key column gets its
                // automatic value instead of 0. An entity with localId 0 receives the next id,
                // while localId 7 is written as 7. With OR IGNORE, a conflicting row is skipped
                // without an error.
                return "INSERT OR IGNORE INTO `panda_change` (`local_id`,`local_map_id`,`data`,`remote_id`,`is_executed`,`is_committed`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ChangeEntity changeEntity) {
                // Bind indices must follow the column order in createQuery: 1 is local_id, 7 is
                // type.
                statement.bindLong(1, changeEntity.getLocalId());
                statement.bindLong(2, changeEntity.getLocalMapId());
                // The Change is stored as the converter's string form. The readers below decode it
                // with the same converter, so both directions must stay compatible.
                statement.bindString(3, ChangeEntityDao_Impl.this.__changeConverter().to(changeEntity.getData()));
                // A missing remote id is written as SQL NULL. The readers check isNull and map it
                // back to a null Long.
                if (changeEntity.getRemoteId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, changeEntity.getRemoteId().longValue());
                }
                // Booleans are stored as 1 or 0, which is what the IS 1 and IS 0 filters in the
                // queries compare against.
                statement.bindLong(5, changeEntity.isExecuted() ? 1L : 0L);
                statement.bindLong(6, changeEntity.isCommitted() ? 1L : 0L);
                // The enum is stored by name, so renaming a Type constant would make existing rows
                // unreadable by __Type_stringToEnum.
                statement.bindString(7, ChangeEntityDao_Impl.this.__Type_enumToString(changeEntity.getType()));
            }
        };
        this.__deletionAdapterOfChangeEntity = new EntityDeletionOrUpdateAdapter<ChangeEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                // Only localId identifies the row. The entity's other fields play no part in
                // deletion.
                return "DELETE FROM `panda_change` WHERE `local_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ChangeEntity changeEntity) {
                // Deleting an id with no matching row changes nothing and raises no error.
                statement.bindLong(1, changeEntity.getLocalId());
            }
        };
        this.__updateAdapterOfChangeEntity = new EntityDeletionOrUpdateAdapter<ChangeEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation throw, which then rolls back the
                // transaction opened in update. local_id is set to the same value it is matched
                // on, so the key never changes.
                return "UPDATE OR ABORT `panda_change` SET `local_id` = ?,`local_map_id` = ?,`data` = ?,`remote_id` = ?,`is_executed` = ?,`is_committed` = ?,`type` = ? WHERE `local_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ChangeEntity changeEntity) {
                statement.bindLong(1, changeEntity.getLocalId());
                statement.bindLong(2, changeEntity.getLocalMapId());
                statement.bindString(3, ChangeEntityDao_Impl.this.__changeConverter().to(changeEntity.getData()));
                if (changeEntity.getRemoteId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, changeEntity.getRemoteId().longValue());
                }
                statement.bindLong(5, changeEntity.isExecuted() ? 1L : 0L);
                statement.bindLong(6, changeEntity.isCommitted() ? 1L : 0L);
                statement.bindString(7, ChangeEntityDao_Impl.this.__Type_enumToString(changeEntity.getType()));
                // The WHERE parameter repeats localId from index 1. If no row has that id, the
                // statement affects zero rows.
                statement.bindLong(8, changeEntity.getLocalId());
            }
        };
    }

    /**
     * Must stay in step with __Type_stringToEnum. A Type constant without a case here reaches
     * default and throws on write. A null type throws from the switch itself.
     */
    private String __Type_enumToString(ChangeEntity.Type type) {
        switch (type) {
            case New:
                return "New";
            case Undo:
                return "Undo";
            case Redo:
                return "Redo";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    /**
     * Matching is exact and case-sensitive. A row whose type text is anything else makes the whole
     * query throw, and a null string throws from the switch.
     */
    private ChangeEntity.Type __Type_stringToEnum(String str) {
        switch (str) {
            case "New":
                return ChangeEntity.Type.New;
            case "Undo":
                return ChangeEntity.Type.Undo;
            case "Redo":
                return ChangeEntity.Type.Redo;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * synchronized so concurrent first use from write binding and Flow queries on different
     * threads publishes one cached instance.
     */
    private synchronized ChangeConverter __changeConverter() {
        if (this.__changeConverter == null) {
            this.__changeConverter = this.__db.getTypeConverter(ChangeConverter.class);
        }
        return this.__changeConverter;
    }

    /**
     * Lists the converter classes this DAO fetches from the database through __changeConverter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Arrays.asList(ChangeConverter.class);
    }

    @Override
    public Object add(final List<ChangeRevision> list, Continuation<? super List<ChangeRevision>> continuation) {
        // withTransaction suspends until a transaction is open, then runs the inherited add with a
        // continuation bound to it. An exception anywhere inside rolls back every row it touched.
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> super.add(list, transactionContinuation), continuation);
    }

    @Override
    public Flow<List<ChangeEntity>> getCommittableChangesFlow(long mapId) {
        // Committable means executed but not yet committed, for one map, oldest localId first. The
        // 1 is the number of bind arguments.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM panda_change \n            WHERE is_executed IS 1 AND is_committed IS 0 AND local_map_id = ?\n            ORDER BY local_id ASC\n        ", 1);
        statement.bindLong(1, mapId);
        // false means the query runs without its own transaction. The table list makes any write
        // to panda_change re-run call() and emit a fresh list.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"panda_change"}, new Callable<List<ChangeEntity>>() {
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<ChangeEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(ChangeEntityDao_Impl.this.__db, statement, false, null);
                try {
                    // Columns are looked up by name because SELECT * does not fix their order. A
                    // missing column throws instead of reading the wrong one.
                    int indexOfLocalId = CursorUtil.getColumnIndexOrThrow(cursor, "local_id");
                    int indexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(cursor, "local_map_id");
                    int indexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int indexOfRemoteId = CursorUtil.getColumnIndexOrThrow(cursor, "remote_id");
                    int indexOfIsExecuted = CursorUtil.getColumnIndexOrThrow(cursor, "is_executed");
                    int indexOfIsCommitted = CursorUtil.getColumnIndexOrThrow(cursor, "is_committed");
                    int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    // Presized to the row count; an empty result yields an empty list, not null.
                    ArrayList<ChangeEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long localId = cursor.getLong(indexOfLocalId);
                        long localMapId = cursor.getLong(indexOfLocalMapId);
                        String serializedData = cursor.getString(indexOfData);
                        // A stored string the converter cannot parse makes this emission fail
                        // rather than skipping the row.
                        Change data = ChangeEntityDao_Impl.this.__changeConverter().from(serializedData);
                        // The isNull check is needed because getLong cannot signal NULL. Without
                        // it, a missing remote id would come back as a number.
                        Long remoteId = cursor.isNull(indexOfRemoteId) ? null : Long.valueOf(cursor.getLong(indexOfRemoteId));
                        // Any nonzero stored value reads as true, matching the 1 and 0 written by
                        // the adapters.
                        boolean isExecuted = cursor.getInt(indexOfIsExecuted) != 0;
                        boolean isCommitted = cursor.getInt(indexOfIsCommitted) != 0;
                        ChangeEntity.Type type = ChangeEntityDao_Impl.this.__Type_stringToEnum(cursor.getString(indexOfType));
                        result.add(new ChangeEntity(localId, localMapId, data, remoteId, isExecuted, isCommitted, type));
                    }
                    return result;
                } finally {
                    // Closed in finally so the cursor is released even when decoding a row throws.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Flow<List<ChangeEntity>> getExecutableChangesFlow(long mapId) {
        // Executable means not yet executed, whatever its commit flag, in localId order so changes
        // replay in the order they were stored.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM panda_change \n            WHERE is_executed IS 0 AND local_map_id = ? \n            ORDER BY local_id ASC\n        ", 1);
        statement.bindLong(1, mapId);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"panda_change"}, new Callable<List<ChangeEntity>>() {
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<ChangeEntity> call() throws Exception {
                // Same row mapping as the committable query. Only the WHERE clause differs.
                Cursor cursor = DBUtil.query(ChangeEntityDao_Impl.this.__db, statement, false, null);
                try {
                    int indexOfLocalId = CursorUtil.getColumnIndexOrThrow(cursor, "local_id");
                    int indexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(cursor, "local_map_id");
                    int indexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int indexOfRemoteId = CursorUtil.getColumnIndexOrThrow(cursor, "remote_id");
                    int indexOfIsExecuted = CursorUtil.getColumnIndexOrThrow(cursor, "is_executed");
                    int indexOfIsCommitted = CursorUtil.getColumnIndexOrThrow(cursor, "is_committed");
                    int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    ArrayList<ChangeEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long localId = cursor.getLong(indexOfLocalId);
                        long localMapId = cursor.getLong(indexOfLocalMapId);
                        String serializedData = cursor.getString(indexOfData);
                        Change data = ChangeEntityDao_Impl.this.__changeConverter().from(serializedData);
                        // NULL remote_id is kept as null rather than read through getLong.
                        Long remoteId = cursor.isNull(indexOfRemoteId) ? null : Long.valueOf(cursor.getLong(indexOfRemoteId));
                        boolean isExecuted = cursor.getInt(indexOfIsExecuted) != 0;
                        boolean isCommitted = cursor.getInt(indexOfIsCommitted) != 0;
                        ChangeEntity.Type type = ChangeEntityDao_Impl.this.__Type_stringToEnum(cursor.getString(indexOfType));
                        result.add(new ChangeEntity(localId, localMapId, data, remoteId, isExecuted, isCommitted, type));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Flow<List<ChangeEntity>> getExecutedChangesFlow(long mapId) {
        // Executed rows regardless of commit state, so this result always contains every row the
        // committable query returns for the same map.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM panda_change \n            WHERE is_executed IS 1 AND local_map_id = ? \n            ORDER BY local_id ASC\n        ", 1);
        statement.bindLong(1, mapId);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"panda_change"}, new Callable<List<ChangeEntity>>() {
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<ChangeEntity> call() throws Exception {
                // Same row mapping as the other two queries.
                Cursor cursor = DBUtil.query(ChangeEntityDao_Impl.this.__db, statement, false, null);
                try {
                    int indexOfLocalId = CursorUtil.getColumnIndexOrThrow(cursor, "local_id");
                    int indexOfLocalMapId = CursorUtil.getColumnIndexOrThrow(cursor, "local_map_id");
                    int indexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int indexOfRemoteId = CursorUtil.getColumnIndexOrThrow(cursor, "remote_id");
                    int indexOfIsExecuted = CursorUtil.getColumnIndexOrThrow(cursor, "is_executed");
                    int indexOfIsCommitted = CursorUtil.getColumnIndexOrThrow(cursor, "is_committed");
                    int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    ArrayList<ChangeEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long localId = cursor.getLong(indexOfLocalId);
                        long localMapId = cursor.getLong(indexOfLocalMapId);
                        String serializedData = cursor.getString(indexOfData);
                        Change data = ChangeEntityDao_Impl.this.__changeConverter().from(serializedData);
                        Long remoteId = cursor.isNull(indexOfRemoteId) ? null : Long.valueOf(cursor.getLong(indexOfRemoteId));
                        boolean isExecuted = cursor.getInt(indexOfIsExecuted) != 0;
                        boolean isCommitted = cursor.getInt(indexOfIsCommitted) != 0;
                        // An unknown type string throws here and fails the whole emission.
                        ChangeEntity.Type type = ChangeEntityDao_Impl.this.__Type_stringToEnum(cursor.getString(indexOfType));
                        result.add(new ChangeEntity(localId, localMapId, data, remoteId, isExecuted, isCommitted, type));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object insertOrUpdate(final List<? extends ChangeEntity> list, Continuation<? super List<? extends ChangeEntity>> continuation) {
        // Every insert and update issued by the inherited insertOrUpdate shares this one
        // transaction.
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> super.insertOrUpdate(list, transactionContinuation), continuation);
    }

    @Override
    public Object add(final ChangeRevision revision, Continuation<? super ChangeRevision> continuation) {
        // Single-revision counterpart of the list add above, with the same all-or-nothing
        // behaviour.
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> super.add(revision, transactionContinuation), continuation);
    }

    @Override
    public Object deleteRevision(final List<ChangeRevision> list, Continuation<? super Unit> continuation) {
        // A failure partway through the inherited deleteRevision leaves no revision half deleted.
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> super.deleteRevision(list, transactionContinuation), continuation);
    }

    @Override
    public Object delete(final ChangeEntity changeEntity, Continuation<? super Unit> continuation) {
        // true asks Room for a transaction-capable context. The explicit begin/end makes the
        // delete commit only once setTransactionSuccessful has run.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                ChangeEntityDao_Impl.this.__db.beginTransaction();
                try {
                    ChangeEntityDao_Impl.this.__deletionAdapterOfChangeEntity.handle(changeEntity);
                    ChangeEntityDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits if setTransactionSuccessful ran, and rolls back if
                    // handle threw first.
                    ChangeEntityDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    protected Object insert(final ChangeEntity changeEntity, Continuation<? super Long> continuation) {
        // Follows the same begin, mark-successful, end sequence as delete, so a failed insert
        // leaves nothing behind.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                ChangeEntityDao_Impl.this.__db.beginTransaction();
                try {
                    // insertAndReturnId gives the new row's id. When OR IGNORE skips a conflicting
                    // row, the result is -1 rather than an exception.
                    Long rowId = Long.valueOf(ChangeEntityDao_Impl.this.__insertionAdapterOfChangeEntity.insertAndReturnId(changeEntity));
                    ChangeEntityDao_Impl.this.__db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    ChangeEntityDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    protected Object update(final ChangeEntity changeEntity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                ChangeEntityDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the number of rows changed: 1 when localId exists, 0 when it
                    // does not.
                    int updatedRows = ChangeEntityDao_Impl.this.__updateAdapterOfChangeEntity.handle(changeEntity);
                    ChangeEntityDao_Impl.this.__db.setTransactionSuccessful();
                    // The count lets callers tell a real update from a missed id.
                    return Integer.valueOf(updatedRows);
                } finally {
                    ChangeEntityDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final List<? extends ChangeEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                ChangeEntityDao_Impl.this.__db.beginTransaction();
                try {
                    // handleMultiple runs the delete once per entity inside this single
                    // transaction, so the list is removed all or nothing. An empty list deletes
                    // nothing.
                    ChangeEntityDao_Impl.this.__deletionAdapterOfChangeEntity.handleMultiple(list);
                    ChangeEntityDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChangeEntityDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
