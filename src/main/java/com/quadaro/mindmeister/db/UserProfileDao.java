/*
 * Maps UserProfile entities to and from the USER_PROFILE table through greenDAO's AbstractDao.
 * Four places describe the same twelve columns: the Properties ordinals, the column order in
 * createTable, the 1-based bind indices in bindValues and the cursor offsets in both readEntity
 * methods. A column added or moved in one place must change in all four. An insert runs bindValues
 * and then updateKeyAfterInsert, which copies the new row id back into the entity. A load runs
 * readEntity and then attachEntity, which gives the entity this DAO's session.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "USER_PROFILE". The signed-in user's profile.
 */
public class UserProfileDao extends AbstractDao<UserProfile, Long> {

    /**
     * The same name is written out again as a quoted literal in createTable and dropTable, so
     * renaming the table means changing all three strings.
     */
    public static final String TABLENAME = "USER_PROFILE";

    /**
     * Properties of entity UserProfile. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Only Id is the key, and its column is _id. Each ordinal equals the cursor
         * offset that readEntity reads and is one less than the bind index. For example, Token is
         * ordinal 9, read at offset + 9 and bound at index 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlineID = new Property(1, Long.class, "onlineId", false, "ONLINE_ID");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Skype = new Property(6, String.class, "skype", false, "SKYPE");
        public final static Property Account = new Property(7, String.class, "account", false, "ACCOUNT");
        public final static Property LoggedIn = new Property(8, Boolean.class, "loggedIn", false, "LOGGED_IN");
        public final static Property Token = new Property(9, String.class, "token", false, "TOKEN");
        public final static Property Pin = new Property(10, String.class, "pin", false, "PIN");
        /**
         * Kept as an Integer but bound with bindLong, which widens it, and read back with getInt.
         * A stored value outside the int range would therefore not read back unchanged.
         */
        public final static Property PinLockStatus = new Property(11, Integer.class, "pinLockStatus", false, "PIN_LOCK_STATUS");
    }

    /**
     * Kept so that attachEntity can hand the same session to every entity this DAO loads or
     * inserts.
     */
    private DaoSession daoSession;

    public UserProfileDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement has no guard, so calling createTable when the table
        // already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite has no boolean type, so LOGGED_IN is an INTEGER holding the 1 or 0 that
        // bindValues writes.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROFILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLINE_ID\" INTEGER," + // 1: onlineId
                "\"FIRST_NAME\" TEXT," + // 2: firstName
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"EMAIL\" TEXT," + // 5: email
                "\"SKYPE\" TEXT," + // 6: skype
                "\"ACCOUNT\" TEXT," + // 7: account
                "\"LOGGED_IN\" INTEGER," + // 8: loggedIn
                "\"TOKEN\" TEXT," + // 9: token
                "\"PIN\" TEXT," + // 10: pin
                "\"PIN_LOCK_STATUS\" INTEGER );"); // 11: pinLockStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PROFILE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // The statement is reused across entities, and a null field is skipped rather than bound.
        // Without this clear, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, and therefore NULL. SQLite then assigns the next row id,
        // which updateKeyAfterInsert writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long onlineId = entity.getOnlineId();
        if (onlineId != null) {
            stmt.bindLong(2, onlineId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }

        String skype = entity.getSkype();
        if (skype != null) {
            stmt.bindString(7, skype);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(8, account);
        }

        Boolean loggedIn = entity.getLoggedIn();
        if (loggedIn != null) {
            // Null stays NULL, so the column keeps three states: 1 for true, 0 for false and NULL
            // for unknown.
            stmt.bindLong(9, loggedIn ? 1L : 0L);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }

        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(11, pin);
        }

        Integer pinLockStatus = entity.getPinLockStatus();
        if (pinLockStatus != null) {
            stmt.bindLong(12, pinLockStatus);
        }
    }

    @Override
    protected void attachEntity(UserProfile entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, so the entity's session is set only
        // for entities the base class accepted.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose columns for this table do not start
        // at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity with the constructor arguments in column order. With offset 0 it
        // reads columns 0 to 11; with offset 5, id comes from column 5 and pinLockStatus from
        // column 16.
        UserProfile entity = new UserProfile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // onlineId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // skype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // account
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // loggedIn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // token
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pin
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // pinLockStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, including setting fields
        // to null for NULL columns. Its offsets must stay in step with the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSkype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false and NULL gives
        // null.
        entity.setLoggedIn(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPinLockStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // The row id SQLite returned becomes the entity's id, so a later update or delete through
        // this DAO finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProfile entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class it may refill an existing UserProfile in place
        // through the three-argument readEntity.
        return true;
    }

}
