/*
 * Maps Person entities to the PERSON table for the greenDAO base class, using the online user id
 * itself as the primary key instead of a separate local id. bindValues writes the three fields by
 * parameter index, the two readers rebuild them by cursor offset, and updateKeyAfterInsert writes
 * the row id back into onlineID.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "PERSON". A user known to the app, keyed by the online user id.
 */
public class PersonDao extends AbstractDao<Person, Long> {

    public static final String TABLENAME = "PERSON";

    /**
     * Properties of entity Person. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        /**
         * The key property is onlineID, stored in _id; no other id column exists.
         */
        public final static Property OnlineID = new Property(0, Long.class, "onlineID", true, "_id");
        public final static Property FullName = new Property(1, String.class, "fullName", false, "FULL_NAME");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
    }

    private DaoSession daoSession;

    public PersonDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite uses it as the row id: an
        // inserted onlineID of 42 becomes row id 42, and a null one gets a row id SQLite picks.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: onlineID
                "\"FULL_NAME\" TEXT," + // 1: fullName
                "\"USER_NAME\" TEXT );"); // 2: userName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Person entity) {
        // Resets all parameters to NULL so absent names are stored as NULL rather than carried
        // over from an earlier bind.
        stmt.clearBindings();

        Long onlineID = entity.getOnlineID();
        if (onlineID != null) {
            stmt.bindLong(1, onlineID);
        }

        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(2, fullName);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
    }

    @Override
    protected void attachEntity(Person entity) {
        super.attachEntity(entity);
        // Gives the entity its session so it can look up PersonDao itself.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Person readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so NULL becomes null for all three fields, the key
        // included.
        Person entity = new Person(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // onlineID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fullName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Person entity, int offset) {
        // Refreshes an existing Person in place, overwriting all three fields from the row.
        entity.setOnlineID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFullName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Person entity, long rowId) {
        // For an entity inserted with an onlineID this writes back the same value; for one
        // inserted with none it fills in the id SQLite chose.
        entity.setOnlineID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Person entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getOnlineID();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
