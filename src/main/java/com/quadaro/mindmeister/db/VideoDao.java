/*
 * Maps Video entities to and from the three-column VIDEO table through greenDAO's AbstractDao.
 * bindValues writes an entity's fields into an insert or update statement. The two readEntity
 * methods either build a new Video or overwrite an existing one from a cursor row. After an
 * insert, updateKeyAfterInsert stores the new row id in the entity, and attachEntity gives loaded
 * entities this DAO's session so that Video.delete can reach the DAO.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "VIDEO". A video linked from a node.
 */
public class VideoDao extends AbstractDao<Video, Long> {

    /**
     * The same name is spelled out again inside the SQL strings of createTable and dropTable.
     */
    public static final String TABLENAME = "VIDEO";

    /**
     * Properties of entity Video. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets readEntity uses, and each is one below the bind
         * index in bindValues; for example, Filename is ordinal 2 and is bound at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Filename = new Property(2, String.class, "filename", false, "FILENAME");
    }

    private DaoSession daoSession;

    public VideoDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both URL and FILENAME accept NULL, matching the nullable String fields of Video.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"FILENAME\" TEXT );"); // 2: filename
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Video entity) {
        // Clears values left from the previously bound entity, so a null url or filename is
        // written as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id is NULL, which lets SQLite assign the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(3, filename);
        }
    }

    @Override
    protected void attachEntity(Video entity) {
        super.attachEntity(entity);
        // Sets the entity's session and DAO, so Video.delete works only on entities that have
        // passed through here.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Video readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; a NULL column yields a null field.
        Video entity = new Video(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // filename
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Video entity, int offset) {
        // Must read the same offsets as the other readEntity, because both describe the same row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilename(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Video entity, long rowId) {
        // Copies the new row id into the entity so the entity can later be deleted through its
        // DAO.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Video entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refill an existing Video in place through the
        // three-argument readEntity.
        return true;
    }

}
