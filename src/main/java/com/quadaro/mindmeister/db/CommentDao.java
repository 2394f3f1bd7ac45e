/*
 * Maps Comment entities to the COMMENT SQLite table through greenDAO's AbstractDao. Properties
 * gives each field its column index and name, and createTable and dropTable manage the schema.
 * bindValues writes statement parameters 1 to 9, while readKey and readEntity read cursor columns
 * offset+0 to offset+8, so the column order in all three must stay in step. After an insert,
 * updateKeyAfterInsert copies the row id back into the entity, and attachEntity hands the session
 * to entities the DAO manages.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table COMMENT.
 */
public class CommentDao extends AbstractDao<Comment, Long> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment.<br/>
     * Can be used for queries and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, and its column is "_id" rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NodeID = new Property(1, Long.class, "nodeID", false, "NODE_ID");
        public final static Property CreationDate = new Property(2, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property UpateDate = new Property(3, java.util.Date.class, "upateDate", false, "UPATE_DATE");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property UserID = new Property(5, Long.class, "userID", false, "USER_ID");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property Presenter = new Property(7, Boolean.class, "presenter", false, "PRESENTER");
        public final static Property Anonymous = new Property(8, Boolean.class, "anonymous", false, "ANONYMOUS");
    }

    private DaoSession daoSession;


    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "COMMENT", so
        // running it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates and booleans use INTEGER columns, holding milliseconds and 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NODE_ID\" INTEGER," + // 1: nodeID
                "\"CREATION_DATE\" INTEGER," + // 2: creationDate
                "\"UPATE_DATE\" INTEGER," + // 3: upateDate
                "\"TEXT\" TEXT," + // 4: text
                "\"USER_ID\" INTEGER," + // 5: userID
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"PRESENTER\" INTEGER," + // 7: presenter
                "\"ANONYMOUS\" INTEGER);"); // 8: anonymous
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "COMMENT", which does not fail
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // The statement is reused, and null fields are skipped below, so without clearing a value
        // from the previous entity would stay bound. After clearing, an unbound parameter is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter index is column index plus one, because SQLite parameters start at 1. A
            // null id stays NULL, so SQLite assigns a new key.
            stmt.bindLong(1, id);
        }
 
        Long nodeID = entity.getNodeID();
        if (nodeID != null) {
            stmt.bindLong(2, nodeID);
        }
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            // getTime gives milliseconds since the epoch, and readEntity turns them back with new
            // Date(long).
            stmt.bindLong(3, creationDate.getTime());
        }
 
        java.util.Date upateDate = entity.getUpateDate();
        if (upateDate != null) {
            stmt.bindLong(4, upateDate.getTime());
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(6, userID);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        Boolean presenter = entity.getPresenter();
        if (presenter != null) {
            // true binds 1 and false binds 0, and readEntity treats any nonzero value as true.
            stmt.bindLong(8, presenter ? 1l: 0l);
        }
 
        Boolean anonymous = entity.getAnonymous();
        if (anonymous != null) {
            stmt.bindLong(9, anonymous ? 1l: 0l);
        }
    }

    protected void attachEntity(Comment entity) {
        // The superclass step runs first, then the entity gets the session so it can reach its
        // DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, for example for a row with no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Comment readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a cursor row. With offset 3, id
        // is read from column 3 and anonymous from column 11.
        Comment entity = new Comment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // nodeID
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // creationDate
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // upateDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // userID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // presenter
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // anonymous
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance, setting a field to null when its column is
     * NULL.
     */
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNodeID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCreationDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUpateDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserID(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPresenter(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setAnonymous(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    protected Long updateKeyAfterInsert(Comment entity, long rowId) {
        // rowId is the id SQLite returned for the insert, and storing it lets later updates and
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(Comment entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the DAO run UPDATE statements for this entity.
        return true;
    }

}
