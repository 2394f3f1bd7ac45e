/*
 * Stores MindMap objects in the mind_map table of an Android Room database and reads them back.
 * Writes go through three adapters and one shared DELETE-by-id statement, all built once in the
 * constructor; each write method opens a transaction, runs its statement, marks the transaction
 * successful only if nothing threw, and then ends it. Each read acquires a pooled RoomSQLiteQuery,
 * runs it to a Cursor, looks up column indexes by name, and copies every row field by field into a
 * new MindMap, converting dates, layout and editor on the way. Blocking reads close the cursor and
 * release the query in finally. The LiveData reads keep their bound query across re-runs triggered
 * by changes to MIND_MAP and release it only when their callable is finalized. The same
 * column-to-field mapping is repeated in every full-row read and in both binders, so a new column
 * has to be added to each copy.
 */
package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quadaro.mindmeisterkit.database.converter.DateConverter;
import com.quadaro.mindmeisterkit.model.converter.MapEditorConverter;
import com.quadaro.mindmeisterkit.model.converter.MindMapLayoutConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Subclass of MindMapDao that runs its SQL directly through Room's statement and cursor helpers.
 * It keeps the inherited insertOrUpdate logic and only wraps it in a transaction. Instances share
 * nothing except the database passed in, so any number can point at one database. The class is
 * final, so the binders and read mappings here can only change by editing this file.
 */
public final class MindMapDao_Impl extends MindMapDao {
    /**
     * Every method here goes through this database for its connection, transactions, query pool
     * and invalidation tracker. It is set once in the constructor and never replaced, so all
     * adapters and the shared statement are tied to this same instance.
     */
    private final RoomDatabase __db;
    /**
     * The deletion and update adapters share the type EntityDeletionOrUpdateAdapter. They differ only in the SQL text and
     * the binding set up in the constructor.
     */
    private final EntityDeletionOrUpdateAdapter<MindMap> __deletionAdapterOfMindMap;
    /**
     * This adapter runs INSERT OR IGNORE. A row that would break a uniqueness constraint, such as
     * an id already stored, is skipped instead of raising an error. In that case the insert
     * reports -1 instead of a row id, because Android returns -1 when a statement changes no row.
     */
    private final EntityInsertionAdapter<MindMap> __insertionAdapterOfMindMap;
    /**
     * Reusable DELETE-by-id statement for deleteWithId. acquire() hands out the compiled
     * statement, and release() must return it after each use so the next call can reuse it instead
     * of compiling a fresh one.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;
    /**
     * This adapter runs UPDATE OR ABORT matched on id. A constraint violation aborts only the
     * statement and throws, so update() leaves its try block before setTransactionSuccessful and
     * the transaction rolls back when it ends.
     */
    private final EntityDeletionOrUpdateAdapter<MindMap> __updateAdapterOfMindMap;
    /**
     * One converter instance serves every binder and every read in this class for the editor
     * column, including reads that LiveData callables run on another thread. DateConverter and
     * MindMapLayoutConverter, by contrast, are called statically.
     */
    private final MapEditorConverter __mapEditorConverter = new MapEditorConverter();

    /**
     * Only wires the adapters and the shared statement to the given database. The SQL from each
     * createQuery() is compiled later, the first time an adapter or statement is acquired, so
     * constructing this DAO runs no query and touches no table.
     */
    public MindMapDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Anonymous adapter with two parts: createQuery supplies the SQL once, and bind fills that
        // SQL's placeholders from one MindMap each time an insert runs.
        this.__insertionAdapterOfMindMap = new EntityInsertionAdapter<MindMap>(database) {
            public String createQuery() {
                // The 24 placeholders follow the column list order, and bind() has to fill
                // positions 1 to 24 in that same order. nullif(?, 0) turns an id of 0 into NULL,
                // which leaves the key for the database to assign; an id of 5 is kept as 5.
                return "INSERT OR IGNORE INTO `mind_map` (`id`,`online_id`,`title`,`is_favourite`,`is_trashed`,`modified_at`,`created_at`,`is_view_only`,`is_default`,`is_local_blitz_idea`,`revision`,`description`,`tags`,`is_public`,`shared_with`,`is_not_syncable`,`has_presentation`,`layout`,`folder_id`,`theme_id`,`root_node_id`,`owner_id`,`is_viewable`,`editor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called by the adapter for each insert, after the statement is acquired and before it
            // runs. Position 1 receives the raw id even when it is 0, because the nullif in the
            // SQL handles that case.
            public void bind(SupportSQLiteStatement statement, MindMap entity) {
                // id is bound without a null check, so the statement always receives a number
                // here. The SQL text decides whether 0 is stored or replaced.
                statement.bindLong(1, entity.getId());
                // Each nullable field takes exactly one of two paths: bindNull when the value is null, bindLong
                // or bindString otherwise. Either way every position from 1 to 24 gets filled.
                if (entity.getOnlineID() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getOnlineID().longValue());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                // Booleans are written as exactly 1 or 0. The read methods turn any nonzero value
                // back into true, and several queries filter on these columns with = 1 or = 0.
                statement.bindLong(4, entity.isFavourite() ? 1L : 0L);
                statement.bindLong(5, entity.isTrashed() ? 1L : 0L);
                // DateConverter.toInt returns a boxed Long that may be null, which is why the date
                // goes through a null branch. The unit of the stored number is whatever
                // DateConverter defines, and DateConverter.toModel on the read side has to undo it
                // for a round trip to give back the same date.
                Long dbFromDate = DateConverter.toInt(entity.getModifiedAt());
                if (dbFromDate == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, dbFromDate.longValue());
                }
                // The creation date follows the same path as modified_at, in its own variable so
                // the two positions cannot be mixed up. If a change swapped 6 and 7, dates would
                // be stored crosswise with no error.
                Long dbFromDate2 = DateConverter.toInt(entity.getCreatedAt());
                if (dbFromDate2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, dbFromDate2.longValue());
                }
                statement.bindLong(8, entity.isViewOnly() ? 1L : 0L);
                statement.bindLong(9, entity.isDefault() ? 1L : 0L);
                statement.bindLong(10, entity.isLocalBlitzIdea() ? 1L : 0L);
                // revision, folder id, theme id and root node id are bound without a null check,
                // so these four columns always receive a number from this adapter. The read side
                // also reads them without an isNull test.
                statement.bindLong(11, entity.getRevision());
                if (entity.getDescription() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDescription());
                }
                // tags is nullable, so a map without tags stores NULL rather than 0, and the read
                // side turns that NULL back into a Java null.
                if (entity.getTags() == null) {
                    statement.bindNull(13);
                } else {
                    // The Short from getTags() is widened to long for binding. The read side
                    // narrows it again with getShort, so only values from -32768 to 32767 come
                    // back unchanged.
                    statement.bindLong(13, entity.getTags().shortValue());
                }
                statement.bindLong(14, entity.isPublic() ? 1L : 0L);
                if (entity.getSharedWith() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getSharedWith());
                }
                statement.bindLong(16, entity.isNotSyncable() ? 1L : 0L);
                statement.bindLong(17, entity.getHasPresentation() ? 1L : 0L);
                // The layout goes through MindMapLayoutConverter.toInt with no null branch, so the
                // column always gets whatever number the converter produces.
                // MindMapLayoutConverter.toModel reverses it on every read.
                statement.bindLong(18, MindMapLayoutConverter.toInt(entity.getLayout()));
                // The folder, theme and root node ids are written from three separate getters in
                // this order. The update binder and every read use the same column names for them.
                statement.bindLong(19, entity.getFolderID());
                statement.bindLong(20, entity.getThemeID());
                statement.bindLong(21, entity.getRootNodeID());
                if (entity.getOwnerID() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getOwnerID().longValue());
                }
                statement.bindLong(23, entity.isViewable() ? 1L : 0L);
                // The editor is turned into text by the shared converter instance. A null result
                // is stored as NULL, and every read passes that NULL back into the converter's
                // to() method.
                String fromMapEditor = MindMapDao_Impl.this.__mapEditorConverter.from(entity.getEditor());
                if (fromMapEditor == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, fromMapEditor);
                }
            }
        };
        // This deletion adapter is keyed only on id. Every other field of the passed map is
        // ignored, so an out-of-date copy that still has the right id removes the current row.
        this.__deletionAdapterOfMindMap = new EntityDeletionOrUpdateAdapter<MindMap>(database) {
            public String createQuery() {
                return "DELETE FROM `mind_map` WHERE `id` = ?";
            }

            // Binds the single placeholder with no nullif, so an id of 0 matches only a row whose
            // stored id really is 0.
            public void bind(SupportSQLiteStatement statement, MindMap entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // This update adapter has the same type as the deletion adapter, but its SQL writes every
        // column and needs 25 bound values instead of one.
        this.__updateAdapterOfMindMap = new EntityDeletionOrUpdateAdapter<MindMap>(database) {
            public String createQuery() {
                // Sets all 24 columns, including id, from the passed map, and finds the row
                // through the 25th placeholder. Because it rewrites every column, a partly filled
                // MindMap overwrites stored values with its own nulls and defaults; no field is
                // merged with the stored row.
                return "UPDATE OR ABORT `mind_map` SET `id` = ?,`online_id` = ?,`title` = ?,`is_favourite` = ?,`is_trashed` = ?,`modified_at` = ?,`created_at` = ?,`is_view_only` = ?,`is_default` = ?,`is_local_blitz_idea` = ?,`revision` = ?,`description` = ?,`tags` = ?,`is_public` = ?,`shared_with` = ?,`is_not_syncable` = ?,`has_presentation` = ?,`layout` = ?,`folder_id` = ?,`theme_id` = ?,`root_node_id` = ?,`owner_id` = ?,`is_viewable` = ?,`editor` = ? WHERE `id` = ?";
            }

            // Fills positions 1 to 24 the same way the insert binder does, except that an id of 0
            // is bound as 0 and not turned into NULL. A change to one binder has to be mirrored in
            // the other, or inserts and updates will write different columns.
            public void bind(SupportSQLiteStatement statement, MindMap entity) {
                // Here position 1 sets the id column itself. Since position 25 repeats the same
                // value, an update never moves a row to a new key.
                statement.bindLong(1, entity.getId());
                if (entity.getOnlineID() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getOnlineID().longValue());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                statement.bindLong(4, entity.isFavourite() ? 1L : 0L);
                statement.bindLong(5, entity.isTrashed() ? 1L : 0L);
                Long dbFromDate = DateConverter.toInt(entity.getModifiedAt());
                if (dbFromDate == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, dbFromDate.longValue());
                }
                Long dbFromDate2 = DateConverter.toInt(entity.getCreatedAt());
                if (dbFromDate2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, dbFromDate2.longValue());
                }
                statement.bindLong(8, entity.isViewOnly() ? 1L : 0L);
                statement.bindLong(9, entity.isDefault() ? 1L : 0L);
                statement.bindLong(10, entity.isLocalBlitzIdea() ? 1L : 0L);
                statement.bindLong(11, entity.getRevision());
                if (entity.getDescription() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDescription());
                }
                if (entity.getTags() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getTags().shortValue());
                }
                statement.bindLong(14, entity.isPublic() ? 1L : 0L);
                if (entity.getSharedWith() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getSharedWith());
                }
                statement.bindLong(16, entity.isNotSyncable() ? 1L : 0L);
                statement.bindLong(17, entity.getHasPresentation() ? 1L : 0L);
                // The layout is converted exactly as in the insert binder. Both binders and the
                // reads depend on MindMapLayoutConverter keeping its mapping stable.
                statement.bindLong(18, MindMapLayoutConverter.toInt(entity.getLayout()));
                statement.bindLong(19, entity.getFolderID());
                statement.bindLong(20, entity.getThemeID());
                statement.bindLong(21, entity.getRootNodeID());
                if (entity.getOwnerID() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getOwnerID().longValue());
                }
                statement.bindLong(23, entity.isViewable() ? 1L : 0L);
                String fromMapEditor = MindMapDao_Impl.this.__mapEditorConverter.from(entity.getEditor());
                if (fromMapEditor == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, fromMapEditor);
                }
                // Position 25 feeds the WHERE clause. For example, a map with id 12 binds 12 at
                // positions 1 and 25, so the statement rewrites row 12 and handle() reports 1, or
                // 0 if no row 12 exists.
                statement.bindLong(25, entity.getId());
            }
        };
        // A shared statement with no bind method. deleteWithId binds the id itself after acquiring
        // it, because it has no MindMap to bind from.
        this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // Same effect as the deletion adapter, but it takes a bare id. The upper-case
                // table name refers to the same table as `mind_map`, because SQLite table names
                // are case-insensitive.
                return "DELETE FROM MIND_MAP WHERE id = ?";
            }
        };
    }

    /**
     * Lists the type converters that would have to be supplied to the database from outside. The
     * list is empty because every converter used here is either called statically or created as a
     * field of this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts one map in its own transaction. It returns the id of the new row from
     * insertAndReturnId, or -1 when OR IGNORE skipped the row, so callers should check for -1
     * before using the result as a key.
     */
    @Override
    public long insert(MindMap map) {
        // Room's guard against calling this blocking method from a suspending (coroutine)
        // transaction context; it throws instead of running the statement there.
        this.__db.assertNotSuspendingTransaction();
        // The transaction is opened on the calling thread, so the adapter's statement,
        // setTransactionSuccessful and endTransaction all have to run on this same thread.
        this.__db.beginTransaction();
        try {
            // The adapter acquires its statement, calls bind with the map, executes it, and
            // returns the statement to itself for reuse, all before this line returns.
            long insertAndReturnId = this.__insertionAdapterOfMindMap.insertAndReturnId(map);
            // setTransactionSuccessful() is reached only when the adapter returns normally. On an exception the finally
            // block still runs endTransaction(), but setTransactionSuccessful() is skipped. The other write methods keep the same
            // order.
            this.__db.setTransactionSuccessful();
            // The id is returned from inside try, but the finally block still runs endTransaction
            // first, so the caller only gets the id once the transaction has been committed.
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Delegates to MindMapDao's insertOrUpdate and passes its long result back unchanged. Unlike
     * the other write methods, it does not call assertNotSuspendingTransaction before beginning.
     */
    @Override
    public long insertOrUpdate(MindMap map) {
        // The inherited implementation runs inside a single transaction.
        this.__db.beginTransaction();
        try {
            // If the inherited method calls other write methods of this DAO, their transactions
            // nest inside this one. On Android, a nested block that ends without being marked
            // successful makes the outer transaction roll back too.
            long insertOrUpdate = super.insertOrUpdate(map);
            // Reached only when the inherited call returns normally. An exception from it skips
            // this line, and the finally block rolls back everything it wrote.
            this.__db.setTransactionSuccessful();
            return insertOrUpdate;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes the row whose id equals the map's id, inside a transaction. The row count from
     * handle() is dropped, so deleting a map that is not stored does nothing and raises no error.
     */
    @Override
    public void delete(MindMap map) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle() acquires the deletion statement, binds only the id, executes it and
            // releases it. No other field of the map is read.
            this.__deletionAdapterOfMindMap.handle(map);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the row whose id matches the map's id and returns the number of rows changed: 1
     * when that id exists, 0 when it does not. A 0 result means nothing was written and no row was
     * created.
     */
    @Override
    public int update(MindMap map) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle() returns the count of rows the UPDATE changed. Adding 0 leaves the value as
            // it is.
            int handle = this.__updateAdapterOfMindMap.handle(map) + 0;
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the first row with IS_DEFAULT = 1, or null when there is none. If several rows carry
     * the flag, LIMIT 1 without ORDER BY lets SQLite decide which one comes back.
     */
    @Override
    public MindMap findDefaultMap() {
        // Takes a query from Room's shared pool with zero arguments. It has to be released in
        // finally, after the cursor is closed, so that later calls can reuse it.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE IS_DEFAULT = 1 LIMIT 1", 0);
        // Blocking read guarded like the writes. Only the blocking reads call this; the LiveData
        // variants run their callables without it.
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null passes no cancellation
        // signal. The cursor stays open on the database until it is closed in finally.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Each index is looked up by column name, so the mapping does not depend on the column
            // order of SELECT *. A missing column throws IllegalArgumentException before any row
            // is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            // Stays null when the query matches no rows, because moveToFirst returns false on an
            // empty cursor.
            MindMap mindMap = null;
            // Only the first row is read. LIMIT 1 already keeps the cursor to at most one row.
            if (query.moveToFirst()) {
                MindMap mindMap2 = new MindMap();
                // id is read without a null check. From here on, isNull is checked only for the
                // columns the binders can set to NULL: online_id, title, the two dates,
                // description, tags, shared_with, owner_id and editor.
                mindMap2.setId(query.getLong(idIndex));
                // A present value is boxed into a Long, and a stored NULL becomes Java null rather
                // than 0, so callers can tell whether a map has an online id.
                mindMap2.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap2.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                // Turns the integer flag into a boolean: 1 gives true, 0 gives false, and any
                // other nonzero value also reads as true.
                mindMap2.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap2.setTrashed(query.getInt(isTrashedIndex) != 0);
                // A NULL date column passes null into DateConverter.toModel; what the model then
                // holds is decided by the converter.
                mindMap2.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap2.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap2.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                // The default flag read back here is the same column that findDefaultMap's WHERE
                // clause matched with = 1.
                mindMap2.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap2.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                // revision is read with getLong and no isNull check, matching the insert and
                // update binders, which always write a number to it.
                mindMap2.setRevision(query.getLong(revisionIndex));
                mindMap2.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                // tags comes back as a Short through getShort, which reverses the widening to long
                // in the binders.
                mindMap2.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap2.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap2.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap2.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap2.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                // layout has no NULL check. The int from getInt goes straight to
                // MindMapLayoutConverter.toModel, mirroring how the binders always write a number.
                mindMap2.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                // The three id references are read as plain longs with no null path, exactly as
                // they were bound.
                mindMap2.setFolderID(query.getLong(folderIdIndex));
                mindMap2.setThemeID(query.getLong(themeIdIndex));
                mindMap2.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap2.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap2.setViewable(query.getInt(isViewableIndex) != 0);
                // The editor text, or null, goes to the shared converter's to() method, the
                // counterpart of the from() call in the binders.
                mindMap2.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                // The mapped object is assigned only after every field is set, so the method
                // returns either a complete map or null.
                mindMap = mindMap2;
            }
            // Returned from inside try; the cursor and query are still closed and released before
            // the caller receives the value.
            return mindMap;
        } finally {
            // The cursor is closed before the query is released, and both steps run even when a
            // column lookup or a converter throws.
            query.close();
            // Returns the query to Room's pool. After this line the acquire variable must not be
            // used again.
            acquire.release();
        }
    }

    /**
     * Looks up the row whose id equals the argument and returns it, or null when no such row
     * exists. There is no LIMIT, so only the first row the cursor holds is used.
     */
    @Override
    public MindMap findWithId(long id) {
        // Declared without a value; both branches below assign it before the return.
        MindMap mindMap;
        // The count passed to acquire has to equal the number of ? placeholders, here one.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE id = ?", 1);
        // Query arguments are numbered from 1, not 0.
        acquire.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        // Guarded like the other blocking reads: runs on the caller's thread and returns only
        // after the cursor is open.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            // A missing id leaves the cursor empty, moveToFirst returns false, and the else branch
            // yields null.
            if (query.moveToFirst()) {
                MindMap mindMap2 = new MindMap();
                mindMap2.setId(query.getLong(idIndex));
                mindMap2.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap2.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                mindMap2.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap2.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap2.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap2.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap2.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap2.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap2.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap2.setRevision(query.getLong(revisionIndex));
                mindMap2.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap2.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap2.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap2.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap2.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap2.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap2.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap2.setFolderID(query.getLong(folderIdIndex));
                mindMap2.setThemeID(query.getLong(themeIdIndex));
                mindMap2.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap2.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap2.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap2.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                mindMap = mindMap2;
            } else {
                // Explicit null for a missing row, so callers must check the result before using
                // it.
                mindMap = null;
            }
            return mindMap;
        } finally {
            // Closing happens before release, as in every blocking read here.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns a LiveData that runs the same id lookup on Room's query executor and runs it again
     * whenever MIND_MAP is reported changed while the LiveData is observed. It delivers null while
     * no matching row exists, and a fresh MindMap object on each run.
     */
    @Override
    public LiveData<MindMap> findWithIdLive(long id) {
        // Acquired and bound once here, not inside call(), because every re-run reuses the same
        // bound query.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE id = ?", 1);
        // The id is fixed for the life of this LiveData. Watching another map needs a new LiveData
        // from another call.
        acquire.bindLong(1, id);
        // The table name array lists the tables whose changes trigger a re-run. false means the
        // callable is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MIND_MAP"}, false, new Callable<MindMap>() {
            // The query is released only when this callable is garbage collected, because call()
            // may run many times while the LiveData lives. Releasing it sooner would hand the
            // still-bound query back to the pool.
            protected void finalize() {
                acquire.release();
            }

            @Override
            public MindMap call() throws Exception {
                // Assigned in both branches below before it is returned for this run.
                MindMap mindMap;
                // The database is reached through the outer instance. No suspending-transaction
                // check is made here, since the LiveData, not the caller, decides when this runs.
                Cursor query = DBUtil.query(MindMapDao_Impl.this.__db, acquire, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
                    int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
                    int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
                    int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
                    int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
                    int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
                    int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
                    int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
                    int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
                    int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
                    int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
                    int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
                    int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
                    int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
                    int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
                    // Each run builds a new MindMap, so observers receive a different object after
                    // each change, even if the row's values are unchanged.
                    if (query.moveToFirst()) {
                        mindMap = new MindMap();
                        mindMap.setId(query.getLong(idIndex));
                        mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                        mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                        mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                        mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                        mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                        mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                        mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                        mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                        mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                        mindMap.setRevision(query.getLong(revisionIndex));
                        mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                        mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                        mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                        mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                        mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                        mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                        mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                        mindMap.setFolderID(query.getLong(folderIdIndex));
                        mindMap.setThemeID(query.getLong(themeIdIndex));
                        mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                        mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                        mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                        mindMap.setEditor(MindMapDao_Impl.this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                    } else {
                        // A deleted row makes the next run deliver null to observers.
                        mindMap = null;
                    }
                    // The result goes to the LiveData. An exception here would escape call()
                    // without delivering a value.
                    return mindMap;
                } finally {
                    // Only the cursor is closed per run; the shared query stays acquired for the
                    // next refresh.
                    query.close();
                }
            }
        });
    }

    /**
     * Finds a map by its online id and returns it, or null. LIMIT 1 keeps the first match when
     * several rows share the same online id, with no ORDER BY to decide which one that is.
     */
    @Override
    public MindMap findWithOnlineId(long onlineId) {
        MindMap mindMap;
        // The one argument is the online id; the WHERE clause compares it against online_id, not
        // the local id.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE ONLINE_ID = ? LIMIT 1", 1);
        // A NULL online_id never equals a bound number, so maps that have no online id are never
        // returned here.
        acquire.bindLong(1, onlineId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            // An empty cursor, meaning no map with that online id, leads to the else branch and a
            // null result.
            if (query.moveToFirst()) {
                MindMap mindMap2 = new MindMap();
                mindMap2.setId(query.getLong(idIndex));
                mindMap2.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap2.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                mindMap2.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap2.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap2.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap2.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap2.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap2.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap2.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap2.setRevision(query.getLong(revisionIndex));
                mindMap2.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap2.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap2.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap2.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap2.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap2.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap2.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap2.setFolderID(query.getLong(folderIdIndex));
                mindMap2.setThemeID(query.getLong(themeIdIndex));
                mindMap2.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap2.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap2.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap2.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                mindMap = mindMap2;
            } else {
                // Null signals that no row matched the online id.
                mindMap = null;
            }
            return mindMap;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * LiveData form of findWithOnlineId. It runs again on each reported change to MIND_MAP and can
     * switch from null to a map once a row with that online id is written.
     */
    @Override
    public LiveData<MindMap> findWithOnlineIdLive(long onlineId) {
        // Bound once and reused by every refresh, so the online id cannot change for this
        // LiveData.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE ONLINE_ID = ? LIMIT 1", 1);
        acquire.bindLong(1, onlineId);
        // Watches the whole MIND_MAP table, so a change to any map, not only the matching one,
        // triggers a re-run.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MIND_MAP"}, false, new Callable<MindMap>() {
            // Released only when the callable is collected, for the same reason as in
            // findWithIdLive.
            protected void finalize() {
                acquire.release();
            }

            @Override
            public MindMap call() throws Exception {
                MindMap mindMap;
                // Runs against the query bound above. A new cursor is opened on each refresh.
                Cursor query = DBUtil.query(MindMapDao_Impl.this.__db, acquire, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
                    int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
                    int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
                    int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
                    int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
                    int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
                    int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
                    int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
                    int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
                    int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
                    int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
                    int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
                    int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
                    int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
                    int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
                    if (query.moveToFirst()) {
                        mindMap = new MindMap();
                        mindMap.setId(query.getLong(idIndex));
                        mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                        mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                        mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                        mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                        mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                        mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                        mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                        mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                        mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                        mindMap.setRevision(query.getLong(revisionIndex));
                        mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                        mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                        mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                        mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                        mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                        mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                        mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                        mindMap.setFolderID(query.getLong(folderIdIndex));
                        mindMap.setThemeID(query.getLong(themeIdIndex));
                        mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                        mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                        mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                        mindMap.setEditor(MindMapDao_Impl.this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                    } else {
                        // Null is delivered while no row has the online id.
                        mindMap = null;
                    }
                    return mindMap;
                } finally {
                    // Only the per-run cursor is closed here; the query stays acquired.
                    query.close();
                }
            }
        });
    }

    /**
     * Returns every map in one folder, newest modified_at first. SQLite sorts NULL as the smallest
     * value, so maps with no modification date come last under DESC. A folder with no maps gives
     * an empty list, never null.
     */
    @Override
    public List<MindMap> allWithFolderId(long folderId) {
        // ORDER BY on modified_at sorts by the stored number, so the order depends on
        // DateConverter producing numbers that grow with time.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE FOLDER_ID = ? ORDER BY MODIFIED_AT DESC", 1);
        acquire.bindLong(1, folderId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            // Presized to the number of rows the cursor reports, so adding rows does not make the
            // list grow again.
            ArrayList arrayList = new ArrayList(query.getCount());
            // moveToNext starts before the first row, so the loop reads every row exactly once and
            // skips the body on an empty result.
            while (query.moveToNext()) {
                MindMap mindMap = new MindMap();
                mindMap.setId(query.getLong(idIndex));
                mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap.setRevision(query.getLong(revisionIndex));
                mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap.setFolderID(query.getLong(folderIdIndex));
                mindMap.setThemeID(query.getLong(themeIdIndex));
                mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                // Rows are added in cursor order, keeping the newest-first sorting from the SQL.
                arrayList.add(mindMap);
            }
            // Raw ArrayList returned as List<MindMap>; only MindMap objects are added above.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * LiveData of a folder's maps, newest first. It is rebuilt in full after any change to
     * MIND_MAP and delivers an empty list, not null, when the folder has no maps.
     */
    @Override
    public LiveData<List<MindMap>> allWithFolderIdLive(long folderId) {
        // Same SQL as allWithFolderId, bound once to one folder id for the life of this LiveData.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE FOLDER_ID = ? ORDER BY MODIFIED_AT DESC", 1);
        acquire.bindLong(1, folderId);
        // A change to a map in another folder still triggers a re-run here, since the whole table
        // is watched.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MIND_MAP"}, false, new Callable<List<MindMap>>() {
            // The bound query outlives single runs and is released only on finalization.
            protected void finalize() {
                acquire.release();
            }

            @Override
            public List<MindMap> call() throws Exception {
                // Each refresh opens a new cursor on the shared query.
                Cursor query = DBUtil.query(MindMapDao_Impl.this.__db, acquire, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
                    int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
                    int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
                    int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
                    int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
                    int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
                    int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
                    int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
                    int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
                    int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
                    int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
                    int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
                    int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
                    int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
                    int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
                    // A new list is built on every run, so observers never receive a list that is
                    // changed later.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        MindMap mindMap = new MindMap();
                        mindMap.setId(query.getLong(idIndex));
                        mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                        mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                        mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                        mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                        mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                        mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                        mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                        mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                        mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                        mindMap.setRevision(query.getLong(revisionIndex));
                        mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                        mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                        mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                        mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                        mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                        mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                        mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                        mindMap.setFolderID(query.getLong(folderIdIndex));
                        mindMap.setThemeID(query.getLong(themeIdIndex));
                        mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                        mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                        mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                        mindMap.setEditor(MindMapDao_Impl.this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                        arrayList.add(mindMap);
                    }
                    // Delivered to observers after the finally block closes the cursor.
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * Returns the maps whose local id is in ids and that already have an online id. The result
     * follows SQLite's order, not the order of ids, and an id listed twice still yields its row
     * only once.
     */
    @Override
    public List<MindMap> allOnlineWithIdInIds(List<Long> ids) {
        // The SQL is assembled with Room's StringUtil builder because the number of placeholders
        // depends on the list size.
        StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
        // ONLINE_ID NOT NULL is SQLite's postfix form of IS NOT NULL, so maps that were never
        // given an online id are left out.
        builder.append("SELECT * FROM MIND_MAP WHERE ONLINE_ID NOT NULL AND id IN (");
        // Calling this with a null list throws NullPointerException here, before any query is
        // acquired.
        int size = ids.size();
        // Appends one placeholder per id.
        androidx.room.util.StringUtil.appendPlaceholders(builder, size);
        // For ids [4, 9, 15] the text ends in id IN (?,?,?), with three arguments to bind. For an
        // empty list it becomes IN (), which SQLite accepts and which matches no row, so the
        // method returns an empty list.
        builder.append(") ");
        // size + 0 is the argument count: one per id and no fixed arguments.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        // Argument positions start at 1 and advance once per element, matching the placeholder
        // order.
        int index = 1;
        // Binds in list order. A null element is bound as NULL, and id IN (NULL) matches no row,
        // so a null element adds nothing to the result.
        for (Long next : ids) {
            if (next == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, next.longValue());
            }
            index++;
        }
        // The guard runs after the statement is built, so a suspending-context error is thrown
        // only after the query was acquired.
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            // Presized to the matched row count, which can be smaller than ids.size() when some
            // ids are missing or have no online id.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MindMap mindMap = new MindMap();
                mindMap.setId(query.getLong(idIndex));
                mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap.setRevision(query.getLong(revisionIndex));
                mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap.setFolderID(query.getLong(folderIdIndex));
                mindMap.setThemeID(query.getLong(themeIdIndex));
                mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                arrayList.add(mindMap);
            }
            return arrayList;
        } finally {
            query.close();
            // Here the query is named statement, but it is the same pooled RoomSQLiteQuery and is
            // released the same way.
            statement.release();
        }
    }

    /**
     * LiveData of every map, newest modified_at first, rebuilt after each change to MIND_MAP. It
     * delivers an empty list when the table is empty.
     */
    @Override
    public LiveData<List<MindMap>> allLive() {
        // No arguments, so nothing is bound; the query is still held until the callable is
        // finalized.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP ORDER BY MODIFIED_AT DESC", 0);
        // Watches the same single table it reads from, so every insert, update or delete here
        // leads to a new list.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MIND_MAP"}, false, new Callable<List<MindMap>>() {
            // Released on finalization, not after a run, because the callable may be called again
            // on the next change.
            protected void finalize() {
                acquire.release();
            }

            @Override
            public List<MindMap> call() throws Exception {
                Cursor query = DBUtil.query(MindMapDao_Impl.this.__db, acquire, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
                    int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
                    int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
                    int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
                    int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
                    int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
                    int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
                    int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
                    int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
                    int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
                    int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
                    int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
                    int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
                    int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
                    int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
                    // Each run copies every row into new objects, so the cost of a refresh grows
                    // with the size of the table.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        MindMap mindMap = new MindMap();
                        mindMap.setId(query.getLong(idIndex));
                        mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                        mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                        mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                        mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                        mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                        mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                        mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                        mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                        mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                        mindMap.setRevision(query.getLong(revisionIndex));
                        mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                        mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                        mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                        mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                        mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                        mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                        mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                        mindMap.setFolderID(query.getLong(folderIdIndex));
                        mindMap.setThemeID(query.getLong(themeIdIndex));
                        mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                        mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                        mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                        mindMap.setEditor(MindMapDao_Impl.this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                        arrayList.add(mindMap);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * Blocking read of every map, newest modified_at first. Rows with a NULL date sort last. An
     * empty table gives an empty list.
     */
    @Override
    public List<MindMap> all() {
        // Same SQL as allLive, but acquired, used and released within one call.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP ORDER BY MODIFIED_AT DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            // Presized from the cursor's row count before the loop starts.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MindMap mindMap = new MindMap();
                mindMap.setId(query.getLong(idIndex));
                mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap.setRevision(query.getLong(revisionIndex));
                mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap.setFolderID(query.getLong(folderIdIndex));
                mindMap.setThemeID(query.getLong(themeIdIndex));
                mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                arrayList.add(mindMap);
            }
            // Returned after the finally block has closed the cursor and released the query.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the maps that are neither public nor view-only, newest first. Both flags must hold
     * exactly 0, which the binders write for false.
     */
    @Override
    public List<MindMap> allPossibleGeistesblitzMaps() {
        // A map with either flag set to 1 is left out. Neither the default flag nor the trashed
        // flag is checked, so trashed maps can appear.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE IS_PUBLIC = 0 AND IS_VIEW_ONLY = 0 ORDER BY MODIFIED_AT DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            // An empty list comes back when every map is public or view-only.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MindMap mindMap = new MindMap();
                mindMap.setId(query.getLong(idIndex));
                mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap.setRevision(query.getLong(revisionIndex));
                mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap.setFolderID(query.getLong(folderIdIndex));
                mindMap.setThemeID(query.getLong(themeIdIndex));
                mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                arrayList.add(mindMap);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns only maps whose IS_PUBLIC column holds 1, the value the binders write for true,
     * newest first.
     */
    @Override
    public List<MindMap> allPublicMaps() {
        // The filter compares against the literal 1, so it matches exactly what the binders store
        // for a public map.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE IS_PUBLIC = 1 ORDER BY MODIFIED_AT DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MindMap mindMap = new MindMap();
                mindMap.setId(query.getLong(idIndex));
                mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap.setRevision(query.getLong(revisionIndex));
                mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                // Every map returned here reads back with public set to true, since the query
                // matched 1.
                mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap.setFolderID(query.getLong(folderIdIndex));
                mindMap.setThemeID(query.getLong(themeIdIndex));
                mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                arrayList.add(mindMap);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns at most 20 maps, those with the latest modified_at, newest first. Maps with a NULL
     * date sort last and only appear when fewer than 20 have a date.
     */
    @Override
    public List<MindMap> allRecent() {
        // LIMIT 20 is applied after sorting, so the cut-off is always the 20 most recent rows.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP ORDER BY MODIFIED_AT DESC LIMIT 20", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            // The list holds 0 to 20 elements, sized from the cursor.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MindMap mindMap = new MindMap();
                mindMap.setId(query.getLong(idIndex));
                mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap.setRevision(query.getLong(revisionIndex));
                mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap.setFolderID(query.getLong(folderIdIndex));
                mindMap.setThemeID(query.getLong(themeIdIndex));
                mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                arrayList.add(mindMap);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the maps flagged as favourites (IS_FAVOURITE = 1), newest modified_at first, or an
     * empty list when none are.
     */
    @Override
    public List<MindMap> allFavouriteMaps() {
        // Matches the exact value 1 that the binders write when isFavourite() is true.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE IS_FAVOURITE = 1 ORDER BY MODIFIED_AT DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MindMap mindMap = new MindMap();
                mindMap.setId(query.getLong(idIndex));
                mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                // Every returned map reads back with favourite set to true, since the filter
                // required 1.
                mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap.setRevision(query.getLong(revisionIndex));
                mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap.setFolderID(query.getLong(folderIdIndex));
                mindMap.setThemeID(query.getLong(themeIdIndex));
                mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                arrayList.add(mindMap);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * LiveData of favourite maps, newest first. Un-flagging or deleting a map triggers a re-run
     * that drops it from the next list.
     */
    @Override
    public LiveData<List<MindMap>> allFavouriteMapsLive() {
        // Built once with no arguments and shared by every refresh of this LiveData.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE IS_FAVOURITE = 1 ORDER BY MODIFIED_AT DESC", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MIND_MAP"}, false, new Callable<List<MindMap>>() {
            // Released only when the callable is finalized, as in the other LiveData reads.
            protected void finalize() {
                acquire.release();
            }

            @Override
            public List<MindMap> call() throws Exception {
                Cursor query = DBUtil.query(MindMapDao_Impl.this.__db, acquire, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
                    int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
                    int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
                    int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
                    int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
                    int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
                    int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
                    int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
                    int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
                    int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
                    int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
                    int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
                    int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
                    int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
                    int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        MindMap mindMap = new MindMap();
                        mindMap.setId(query.getLong(idIndex));
                        mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                        mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                        mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                        mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                        mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                        mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                        mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                        mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                        mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                        mindMap.setRevision(query.getLong(revisionIndex));
                        mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                        mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                        mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                        mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                        mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                        mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                        mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                        mindMap.setFolderID(query.getLong(folderIdIndex));
                        mindMap.setThemeID(query.getLong(themeIdIndex));
                        mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                        mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                        mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                        mindMap.setEditor(MindMapDao_Impl.this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                        arrayList.add(mindMap);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * LiveData of the 20 most recently modified maps. Each refresh reads the top 20 again, so
     * editing a map can move it into or out of the list.
     */
    @Override
    public LiveData<List<MindMap>> allRecentLive() {
        // Same SQL as allRecent. The LIMIT is part of the query text, so every refresh is capped
        // at 20 rows.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP ORDER BY MODIFIED_AT DESC LIMIT 20", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MIND_MAP"}, false, new Callable<List<MindMap>>() {
            // The query stays acquired between refreshes and is released only on finalization.
            protected void finalize() {
                acquire.release();
            }

            @Override
            public List<MindMap> call() throws Exception {
                Cursor query = DBUtil.query(MindMapDao_Impl.this.__db, acquire, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
                    int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
                    int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
                    int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
                    int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
                    int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
                    int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
                    int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
                    int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
                    int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
                    int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
                    int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
                    int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
                    int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
                    int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        MindMap mindMap = new MindMap();
                        mindMap.setId(query.getLong(idIndex));
                        mindMap.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                        mindMap.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                        mindMap.setFavourite(query.getInt(isFavouriteIndex) != 0);
                        mindMap.setTrashed(query.getInt(isTrashedIndex) != 0);
                        mindMap.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                        mindMap.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                        mindMap.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                        mindMap.setDefault(query.getInt(isDefaultIndex) != 0);
                        mindMap.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                        mindMap.setRevision(query.getLong(revisionIndex));
                        mindMap.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                        mindMap.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                        mindMap.setPublic(query.getInt(isPublicIndex) != 0);
                        mindMap.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                        mindMap.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                        mindMap.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                        mindMap.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                        mindMap.setFolderID(query.getLong(folderIdIndex));
                        mindMap.setThemeID(query.getLong(themeIdIndex));
                        mindMap.setRootNodeID(query.getLong(rootNodeIdIndex));
                        mindMap.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                        mindMap.setViewable(query.getInt(isViewableIndex) != 0);
                        mindMap.setEditor(MindMapDao_Impl.this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                        arrayList.add(mindMap);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * Returns the first map with IS_LOCAL_BLITZ_IDEA = 1, or null when none has the flag. If
     * several do, LIMIT 1 without ORDER BY leaves the choice to SQLite.
     */
    @Override
    public MindMap findLocalGeistesblitzMap() {
        MindMap mindMap;
        // Takes no arguments; the flag value 1 is written into the SQL text.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MIND_MAP WHERE IS_LOCAL_BLITZ_IDEA = 1 LIMIT 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int onlineIdIndex = CursorUtil.getColumnIndexOrThrow(query, "online_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(query, "is_favourite");
            int isTrashedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_trashed");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "modified_at");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int isViewOnlyIndex = CursorUtil.getColumnIndexOrThrow(query, "is_view_only");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(query, "is_default");
            int isLocalBlitzIdeaIndex = CursorUtil.getColumnIndexOrThrow(query, "is_local_blitz_idea");
            int revisionIndex = CursorUtil.getColumnIndexOrThrow(query, "revision");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, "tags");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(query, "is_public");
            int sharedWithIndex = CursorUtil.getColumnIndexOrThrow(query, "shared_with");
            int isNotSyncableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_not_syncable");
            int hasPresentationIndex = CursorUtil.getColumnIndexOrThrow(query, "has_presentation");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(query, "layout");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_id");
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
            int rootNodeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "root_node_id");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(query, "owner_id");
            int isViewableIndex = CursorUtil.getColumnIndexOrThrow(query, "is_viewable");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(query, "editor");
            // At most one row can be present because of LIMIT 1, so moveToFirst is the only move
            // needed.
            if (query.moveToFirst()) {
                MindMap mindMap2 = new MindMap();
                mindMap2.setId(query.getLong(idIndex));
                mindMap2.setOnlineID(query.isNull(onlineIdIndex) ? null : Long.valueOf(query.getLong(onlineIdIndex)));
                mindMap2.setTitle(query.isNull(titleIndex) ? null : query.getString(titleIndex));
                mindMap2.setFavourite(query.getInt(isFavouriteIndex) != 0);
                mindMap2.setTrashed(query.getInt(isTrashedIndex) != 0);
                mindMap2.setModifiedAt(DateConverter.toModel(query.isNull(modifiedAtIndex) ? null : Long.valueOf(query.getLong(modifiedAtIndex))));
                mindMap2.setCreatedAt(DateConverter.toModel(query.isNull(createdAtIndex) ? null : Long.valueOf(query.getLong(createdAtIndex))));
                mindMap2.setViewOnly(query.getInt(isViewOnlyIndex) != 0);
                mindMap2.setDefault(query.getInt(isDefaultIndex) != 0);
                // Reads back the flag the query matched, so a returned map always has it set to
                // true.
                mindMap2.setLocalBlitzIdea(query.getInt(isLocalBlitzIdeaIndex) != 0);
                mindMap2.setRevision(query.getLong(revisionIndex));
                mindMap2.setDescription(query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
                mindMap2.setTags(query.isNull(tagsIndex) ? null : Short.valueOf(query.getShort(tagsIndex)));
                mindMap2.setPublic(query.getInt(isPublicIndex) != 0);
                mindMap2.setSharedWith(query.isNull(sharedWithIndex) ? null : query.getString(sharedWithIndex));
                mindMap2.setNotSyncable(query.getInt(isNotSyncableIndex) != 0);
                mindMap2.setHasPresentation(query.getInt(hasPresentationIndex) != 0);
                mindMap2.setLayout(MindMapLayoutConverter.toModel(query.getInt(layoutIndex)));
                mindMap2.setFolderID(query.getLong(folderIdIndex));
                mindMap2.setThemeID(query.getLong(themeIdIndex));
                mindMap2.setRootNodeID(query.getLong(rootNodeIdIndex));
                mindMap2.setOwnerID(query.isNull(ownerIdIndex) ? null : Long.valueOf(query.getLong(ownerIdIndex)));
                mindMap2.setViewable(query.getInt(isViewableIndex) != 0);
                mindMap2.setEditor(this.__mapEditorConverter.to(query.isNull(editorIndex) ? null : query.getString(editorIndex)));
                mindMap = mindMap2;
            } else {
                // Null means no map carries the flag.
                mindMap = null;
            }
            return mindMap;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns only the ids of maps with IS_VIEWABLE = 1, in SQLite's order, without building
     * MindMap objects.
     */
    @Override
    public List<Long> allViewableIds() {
        // Selects one column, so the cursor has exactly one column and no name lookup is needed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM MIND_MAP WHERE IS_VIEWABLE = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Presized to the count of matching rows, one id per row.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Index 0 is the id column. A NULL id becomes a null element, so callers that
                // unbox elements have to allow for it.
                arrayList.add(query.isNull(0) ? null : Long.valueOf(query.getLong(0)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Deletes the row with the given id, if any, in its own transaction. An id that is not stored
     * changes nothing and raises no error.
     */
    @Override
    public void deleteWithId(long mapId) {
        // Checked before the statement is acquired, so a failing guard leaves the shared statement
        // untouched.
        this.__db.assertNotSuspendingTransaction();
        // The statement comes from __preparedStmtOfDeleteWithId and goes back through release in
        // the finally block, both on success and when executeUpdateDelete() throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteWithId.acquire();
        // The id is bound before the transaction starts, because binding only sets the argument
        // and does not touch the database.
        acquire.bindLong(1, mapId);
        // The transaction covers only the execute call, so the statement's lifetime runs wider
        // than the transaction.
        this.__db.beginTransaction();
        try {
            // Returns the number of deleted rows, which is dropped here, so callers cannot tell
            // whether the id existed.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits if setTransactionSuccessful was reached; otherwise the delete is rolled
            // back.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteWithId.release(acquire);
        }
    }
}
