/*
 * Maps Folder objects to rows of the SQLite table FOLDER through greenDAO's AbstractDao:
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into an insert
 * or update statement, and the two readEntity overloads build or refill a Folder from a cursor
 * row. Column positions appear in four places: the Properties ordinals, the CREATE TABLE column
 * order, the 1-based bind indexes and the cursor offsets. A column added or moved must change all
 * four together. The DAO keeps the session it was built with, hands it to each attached Folder,
 * and caches one query that lists the folders under a given parent id.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "FOLDER". A folder and its parent folder id.
 */
public class FolderDao extends AbstractDao<Folder, Long> {

    /**
     * The same name is spelled out literally in the createTable and dropTable SQL, so a rename
     * must change those strings too.
     */
    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Id is the key, stored in the _id column. The ordinal is the cursor offset
         * readEntity adds and one less than the bind index: Title, ordinal 2, is read at offset +
         * 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlineID = new Property(1, Long.class, "onlineID", false, "ONLINE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property IsFavoriteFolder = new Property(3, Boolean.class, "isFavoriteFolder", false, "IS_FAVORITE_FOLDER");
        public final static Property IsTrashFolder = new Property(4, Boolean.class, "isTrashFolder", false, "IS_TRASH_FOLDER");
        /**
         * Primitive boolean, unlike the other flags, because its column is NOT NULL; bindValues
         * therefore always binds it and readEntity reads it without a null check.
         */
        public final static Property IsSyncedFolder = new Property(5, boolean.class, "isSyncedFolder", false, "IS_SYNCED_FOLDER");
        public final static Property IsPublicFolder = new Property(6, Boolean.class, "isPublicFolder", false, "IS_PUBLIC_FOLDER");
        public final static Property ParentFolderID = new Property(7, Long.class, "parentFolderID", false, "PARENT_FOLDER_ID");
    }

    /**
     * Kept so attachEntity can hand the session to each Folder this DAO loads or stores.
     */
    private DaoSession daoSession;

    /**
     * Built on the first getChildFolders call and reused afterwards; the synchronized block there
     * makes sure only one instance is built.
     */
    private Query<Folder> parentFolderIDQuery;

    public FolderDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table; without it SQLite
        // fails if FOLDER already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLINE_ID\" INTEGER," + // 1: onlineID
                "\"TITLE\" TEXT," + // 2: title
                "\"IS_FAVORITE_FOLDER\" INTEGER," + // 3: isFavoriteFolder
                "\"IS_TRASH_FOLDER\" INTEGER," + // 4: isTrashFolder
                "\"IS_SYNCED_FOLDER\" INTEGER NOT NULL," + // 5: isSyncedFolder
                "\"IS_PUBLIC_FOLDER\" INTEGER," + // 6: isPublicFolder
                "\"PARENT_FOLDER_ID\" INTEGER );"); // 7: parentFolderID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Folder entity) {
        // The statement is reused across rows; clearing resets every parameter to NULL, so a field
        // skipped below because it is null is stored as NULL and not as an earlier row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which on insert lets SQLite assign the next
            // AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }

        Long onlineID = entity.getOnlineID();
        if (onlineID != null) {
            stmt.bindLong(2, onlineID);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        Boolean isFavoriteFolder = entity.getIsFavoriteFolder();
        if (isFavoriteFolder != null) {
            // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(4, isFavoriteFolder ? 1L: 0L);
        }

        Boolean isTrashFolder = entity.getIsTrashFolder();
        if (isTrashFolder != null) {
            stmt.bindLong(5, isTrashFolder ? 1L: 0L);
        }
        stmt.bindLong(6, entity.getIsSyncedFolder() ? 1L: 0L);

        Boolean isPublicFolder = entity.getIsPublicFolder();
        if (isPublicFolder != null) {
            stmt.bindLong(7, isPublicFolder ? 1L: 0L);
        }

        Long parentFolderID = entity.getParentFolderID();
        if (parentFolderID != null) {
            stmt.bindLong(8, parentFolderID);
        }
    }

    @Override
    protected void attachEntity(Folder entity) {
        super.attachEntity(entity);
        // Gives the Folder the session this DAO was created with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which is not 0 when the
        // row comes from a wider query; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order; each
        // nullable field becomes null when its column is NULL.
        Folder entity = new Folder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // onlineID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isFavoriteFolder
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isTrashFolder
            cursor.getShort(offset + 5) != 0, // isSyncedFolder
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isPublicFolder
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // parentFolderID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // Refills an existing Folder in place with the same null handling as the overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsFavoriteFolder(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsTrashFolder(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsSyncedFolder(cursor.getShort(offset + 5) != 0);
        entity.setIsPublicFolder(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setParentFolderID(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(Folder entity, long rowId) {
        // The rowId SQLite returns equals _id because _id is an INTEGER PRIMARY KEY, so the entity
        // gets its new key here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Folder entity) {
        // A null entity and an entity never inserted both give a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** The folders whose parent has the given id. */
    public List<Folder> getChildFolders(Long parentFolderID) {
        synchronized (this) {
            if (parentFolderIDQuery == null) {
                QueryBuilder<Folder> queryBuilder = queryBuilder();
                // eq(null) only creates placeholder parameter 0; the real parent id is set on each
                // call below.
                queryBuilder.where(Properties.ParentFolderID.eq(null));
                parentFolderIDQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a Query instance for this thread, so setting its parameter does
        // not disturb a call running on another thread.
        Query<Folder> query = parentFolderIDQuery.forCurrentThread();
        // Example: getChildFolders(5L) runs the query with PARENT_FOLDER_ID = 5 and returns the
        // folders stored under folder 5.
        query.setParameter(0, parentFolderID);
        return query.list();
    }

}
