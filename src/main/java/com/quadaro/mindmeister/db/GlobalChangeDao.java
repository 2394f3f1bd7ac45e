/*
 * Maps GlobalChange objects to the SQLite table GLOBAL_CHANGE through greenDAO's AbstractDao:
 * schema SQL, bindValues for writes, and two readEntity overloads for reads. The CREATE TABLE
 * column order, the Properties ordinals, the 1-based bind indexes and the cursor offsets must stay
 * in step. Dates are kept as INTEGER milliseconds and booleans as 1 or 0. Unlike FolderDao,
 * ImageDao and MapChangeDao, it keeps no session and does not override attachEntity, so the
 * entities it loads are not given a session.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "GLOBAL_CHANGE". A change that concerns no single map, waiting to be synced.
 */
public class GlobalChangeDao extends AbstractDao<GlobalChange, Long> {

    /**
     * The same name is written literally in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "GLOBAL_CHANGE";

    /**
     * Properties of entity GlobalChange. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals run from Id 0 to Data 5; ordinal + 1 is the bind index in bindValues, and
         * offset + ordinal is the cursor column in readEntity.
         */
        public final static Property ChangeType = new Property(1, Long.class, "changeType", false, "CHANGE_TYPE");
        public final static Property CreationDate = new Property(2, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property SyncDate = new Property(3, java.util.Date.class, "syncDate", false, "SYNC_DATE");
        public final static Property IsSynced = new Property(4, Boolean.class, "isSynced", false, "IS_SYNCED");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
    }

    public GlobalChangeDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; no field here keeps it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id allows NULL, so each field may be null and is bound only when
        // present.
        db.execSQL("CREATE TABLE " + constraint + "\"GLOBAL_CHANGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANGE_TYPE\" INTEGER," + // 1: changeType
                "\"CREATION_DATE\" INTEGER," + // 2: creationDate
                "\"SYNC_DATE\" INTEGER," + // 3: syncDate
                "\"IS_SYNCED\" INTEGER," + // 4: isSynced
                "\"DATA\" TEXT );"); // 5: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLOBAL_CHANGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GlobalChange entity) {
        // The reused statement is reset so that null fields skipped below are written as NULL, not
        // as an earlier row's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long changeType = entity.getChangeType();
        if (changeType != null) {
            stmt.bindLong(2, changeType);
        }

        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            // Stored as milliseconds since the epoch from Date.getTime(); readEntity wraps the
            // number in a new Date, so a date of 1000 ms is written as 1000 and read back as an
            // equal Date.
            stmt.bindLong(3, creationDate.getTime());
        }

        java.util.Date syncDate = entity.getSyncDate();
        if (syncDate != null) {
            stmt.bindLong(4, syncDate.getTime());
        }

        Boolean isSynced = entity.getIsSynced();
        if (isSynced != null) {
            // true is written as 1 and false as 0; on reading, any non-zero value becomes true.
            stmt.bindLong(5, isSynced ? 1L: 0L);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first of this entity's columns, which starts at offset in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GlobalChange readEntity(Cursor cursor, int offset) {
        GlobalChange entity = new GlobalChange(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // changeType
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // creationDate
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // syncDate
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isSynced
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GlobalChange entity, int offset) {
        // Refills an existing GlobalChange in place with the same conversions as the overload
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChangeType(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCreationDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setSyncDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setIsSynced(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(GlobalChange entity, long rowId) {
        // SQLite's rowId equals _id for an INTEGER PRIMARY KEY, so this stores the new key on the
        // entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GlobalChange entity) {
        // A null entity and an entity not yet inserted both give a null key.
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

}
