/*
 * Maps MindMap objects to and from rows of the MIND_MAP SQLite table through greenDAO's
 * AbstractDao. The column order is set once in Properties and must stay the same in createTable,
 * in bindValues (parameter positions 1 to 22) and in both readEntity methods (cursor offsets 0 to
 * 21). Booleans are stored as 1/0 integers and Dates as epoch milliseconds. A nullable field that
 * is null is left unbound so it is stored as NULL, while primitive fields are always bound. After
 * an insert, the generated row id is written back into the entity, and attached entities receive
 * the DaoSession.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;
import java.util.List;

/**
 * DAO for MindMap rows, keyed by the Long value of the _id column.
 */
public class MindMapDao extends AbstractDao<MindMap, Long> {

    /**
     * Each Property's ordinal is its column index in createTable and its cursor offset in
     * readEntity. The fifth argument is the SQL column name, and only Id is flagged as the primary
     * key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlineID = new Property(1, Long.class, "onlineID", false, "ONLINE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property IsFavourite = new Property(3, Boolean.class, "isFavourite", false, "IS_FAVOURITE");
        public final static Property IsTrashed = new Property(4, Boolean.class, "isTrashed", false, "IS_TRASHED");
        public final static Property ModificationDate = new Property(5, Date.class, "modificationDate", false, "MODIFICATION_DATE");
        public final static Property CreationDate = new Property(6, Date.class, "creationDate", false, "CREATION_DATE");
        /**
         * Properties typed as primitives, from here on, match NOT NULL columns in createTable and
         * wrapper types match nullable ones. Title is the one exception: it is a String but also
         * NOT NULL.
         */
        public final static Property IsViewonly = new Property(7, boolean.class, "isViewonly", false, "IS_VIEWONLY");
        public final static Property IsDefault = new Property(8, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property IsLocalBlitzIdea = new Property(9, boolean.class, "isLocalBlitzIdea", false, "IS_LOCAL_BLITZ_IDEA");
        public final static Property Revision = new Property(10, Long.class, "revision", false, "REVISION");
        public final static Property Description = new Property(11, String.class, "description", false, "DESCRIPTION");
        public final static Property Tags = new Property(12, Short.class, "tags", false, "TAGS");
        public final static Property IsPublic = new Property(13, boolean.class, "isPublic", false, "IS_PUBLIC");
        public final static Property SharedWith = new Property(14, String.class, "sharedWith", false, "SHARED_WITH");
        public final static Property IsInDirtyState = new Property(15, Boolean.class, "isInDirtyState", false, "IS_IN_DIRTY_STATE");
        public final static Property HasPresentation = new Property(16, boolean.class, "hasPresentation", false, "HAS_PRESENTATION");
        public final static Property Layout = new Property(17, int.class, "layout", false, "LAYOUT");
        public final static Property FolderID = new Property(18, long.class, "folderID", false, "FOLDER_ID");
        public final static Property ThemeID = new Property(19, long.class, "themeID", false, "THEME_ID");
        public final static Property RootNodeID = new Property(20, long.class, "rootNodeID", false, "ROOT_NODE_ID");
        public final static Property OwnerID = new Property(21, Long.class, "ownerID", false, "OWNER_ID");
    }


    /**
     * Must equal the table name literal written out in createTable and dropTable.
     */
    public static final String TABLENAME = "MIND_MAP";

    /**
     * Kept so attachEntity can give each loaded or inserted entity a reference to this session.
     */
    private DaoSession daoSession;

    public MindMapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "MIND_MAP" (...), so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign _id when it is inserted as NULL. Adding or reordering a
        // column here needs the same change in Properties, bindValues and both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"MIND_MAP\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLINE_ID\" INTEGER," + // 1: onlineID
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"IS_FAVOURITE\" INTEGER," + // 3: isFavourite
                "\"IS_TRASHED\" INTEGER," + // 4: isTrashed
                "\"MODIFICATION_DATE\" INTEGER," + // 5: modificationDate
                "\"CREATION_DATE\" INTEGER," + // 6: creationDate
                "\"IS_VIEWONLY\" INTEGER NOT NULL ," + // 7: isViewonly
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 8: isDefault
                "\"IS_LOCAL_BLITZ_IDEA\" INTEGER NOT NULL ," + // 9: isLocalBlitzIdea
                "\"REVISION\" INTEGER," + // 10: revision
                "\"DESCRIPTION\" TEXT," + // 11: description
                "\"TAGS\" INTEGER," + // 12: tags
                "\"IS_PUBLIC\" INTEGER NOT NULL ," + // 13: isPublic
                "\"SHARED_WITH\" TEXT," + // 14: sharedWith
                "\"IS_IN_DIRTY_STATE\" INTEGER," + // 15: isInDirtyState
                "\"HAS_PRESENTATION\" INTEGER NOT NULL ," + // 16: hasPresentation
                "\"LAYOUT\" INTEGER NOT NULL ," + // 17: layout
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 18: folderID
                "\"THEME_ID\" INTEGER NOT NULL ," + // 19: themeID
                "\"ROOT_NODE_ID\" INTEGER NOT NULL ," + // 20: rootNodeID
                "\"OWNER_ID\" INTEGER);"); // 21: ownerID
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIND_MAP\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into the statement, one parameter per column. SQLite parameters are
     * 1-based, so each position is the Property ordinal plus one.
     */
    protected void bindValues(SQLiteStatement stmt, MindMap entity) {
        // Clears earlier values so that a field skipped below because it is null binds as NULL,
        // not as a value left over from a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert lets AUTOINCREMENT pick the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long onlineID = entity.getOnlineID();
        if (onlineID != null) {
            stmt.bindLong(2, onlineID);
        }
        // Bound without a null check, which matches the NOT NULL constraint on TITLE.
        stmt.bindString(3, entity.getTitle());

        Boolean isFavourite = entity.getIsFavourite();
        if (isFavourite != null) {
            // Stored as 1 for true and 0 for false; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(4, isFavourite ? 1L : 0L);
        }

        Boolean isTrashed = entity.getIsTrashed();
        if (isTrashed != null) {
            stmt.bindLong(5, isTrashed ? 1L : 0L);
        }

        Date modificationDate = entity.getModificationDate();
        if (modificationDate != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds it with new Date(long).
            stmt.bindLong(6, modificationDate.getTime());
        }

        Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindLong(7, creationDate.getTime());
        }
        // Primitive flags always bind 1 or 0, so their NOT NULL columns always get a value.
        stmt.bindLong(8, entity.getIsViewonly() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsDefault() ? 1L : 0L);
        stmt.bindLong(10, entity.getIsLocalBlitzIdea() ? 1L : 0L);

        Long revision = entity.getRevision();
        if (revision != null) {
            stmt.bindLong(11, revision);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }

        Short tags = entity.getTags();
        if (tags != null) {
            // The Short is widened to a long; readEntity narrows it back with getShort.
            stmt.bindLong(13, tags.shortValue());
        }
        stmt.bindLong(14, entity.getIsPublic() ? 1L : 0L);

        String sharedWith = entity.getSharedWith();
        if (sharedWith != null) {
            stmt.bindString(15, sharedWith);
        }

        Boolean isInDirtyState = entity.getIsInDirtyState();
        if (isInDirtyState != null) {
            stmt.bindLong(16, isInDirtyState ? 1L : 0L);
        }
        stmt.bindLong(17, entity.getHasPresentation() ? 1L : 0L);
        // The int layout and the long ids that follow are bound directly, matching their NOT NULL
        // columns.
        stmt.bindLong(18, entity.getLayout());
        stmt.bindLong(19, entity.getFolderID());
        stmt.bindLong(20, entity.getThemeID());
        stmt.bindLong(21, entity.getRootNodeID());

        Long ownerID = entity.getOwnerID();
        if (ownerID != null) {
            stmt.bindLong(22, ownerID);
        }
    }

    /**
     * Lets the base class attach the entity first, then gives the entity this DAO's session.
     */
    protected void attachEntity(MindMap entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the _id column at the row's offset, or null if that column is NULL.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new MindMap from the cursor row starting at offset; for offset 0 it reads columns 0
     * to 21. Nullable columns are checked with isNull before reading. A stored 2 in IS_FAVOURITE
     * becomes true, because only 0 maps to false.
     */
    public MindMap readEntity(Cursor cursor, int offset) {
        MindMap entity = new MindMap( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // onlineID
                cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isFavourite
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isTrashed
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // modificationDate
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // creationDate
                cursor.getShort(offset + 7) != 0, // isViewonly
                cursor.getShort(offset + 8) != 0, // isDefault
                cursor.getShort(offset + 9) != 0, // isLocalBlitzIdea
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // revision
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // description
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12), // tags
                cursor.getShort(offset + 13) != 0, // isPublic
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sharedWith
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isInDirtyState
                cursor.getShort(offset + 16) != 0, // hasPresentation
                cursor.getInt(offset + 17), // layout
                cursor.getLong(offset + 18), // folderID
                cursor.getLong(offset + 19), // themeID
                cursor.getLong(offset + 20), // rootNodeID
                cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21) // ownerID
        );
        // The constructor's argument order must match the Property ordinals one for one.
        return entity;
    }

    /**
     * Same column mapping as the other readEntity, but it overwrites the fields of an existing
     * instance instead of creating a new one.
     */
    public void readEntity(Cursor cursor, MindMap entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setIsFavourite(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsTrashed(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setModificationDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setCreationDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setIsViewonly(cursor.getShort(offset + 7) != 0);
        entity.setIsDefault(cursor.getShort(offset + 8) != 0);
        entity.setIsLocalBlitzIdea(cursor.getShort(offset + 9) != 0);
        entity.setRevision(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTags(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12));
        entity.setIsPublic(cursor.getShort(offset + 13) != 0);
        entity.setSharedWith(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsInDirtyState(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setHasPresentation(cursor.getShort(offset + 16) != 0);
        entity.setLayout(cursor.getInt(offset + 17));
        entity.setFolderID(cursor.getLong(offset + 18));
        entity.setThemeID(cursor.getLong(offset + 19));
        entity.setRootNodeID(cursor.getLong(offset + 20));
        entity.setOwnerID(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
    }

    /**
     * Copies the SQLite row id into the entity, so an entity inserted with a null id now has its
     * key, and returns that id as the key.
     */
    protected Long updateKeyAfterInsert(MindMap entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity whose id has not been set yet.
     */
    public Long getKey(MindMap entity) {
        if (entity != null) {
            return entity.getId();
        }
        else {
            return null;
        }
    }

    /**
     * Built lazily on the first findByFolderId call and then reused by all later calls.
     */
    private de.greenrobot.dao.query.Query<MindMap> folderQuery;

    /**
     * Get all mindmaps from one folder
     *
     * @param folderID id of folder to get the mindmaps from
     * @return List of MindMaps
     */
    public List<MindMap> findByFolderId(long folderID) {
        // The lock ensures only one thread builds and stores the query. The query is then used
        // outside the lock.
        synchronized(this) {
            if(folderQuery == null) {
                de.greenrobot.dao.query.QueryBuilder<MindMap> queryBuilder = queryBuilder();
                // The null value is a placeholder for parameter 0, which setParameter replaces on
                // each call.
                queryBuilder.where(Properties.FolderID.eq((Object) null));
                folderQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setting the parameter here cannot
        // change a query another thread is running.
        de.greenrobot.dao.query.Query<MindMap> query = folderQuery.forCurrentThread();
        // For example, findByFolderId(5) lists every row whose FOLDER_ID is 5.
        query.setParameter(0, folderID);
        return query.list();
    }

    /**
     * Returning true lets the base class update existing MIND_MAP rows for this entity.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
