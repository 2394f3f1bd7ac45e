/*
 * Maps Image objects to the SQLite table IMAGE through greenDAO's AbstractDao. bindValues writes
 * an image's URL, type, online id, size and file names into a statement, and the readEntity
 * overloads rebuild or refill an Image from a cursor row. The column order in createTable, the
 * Properties ordinals, the 1-based bind indexes and the cursor offsets must change together. Each
 * attached Image receives this DAO's session, which sets its DAO reference so Image.delete and
 * Image.update work instead of throwing DaoException.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "IMAGE". An image of a node or a theme background.
 */
public class ImageDao extends AbstractDao<Image, Long> {

    /**
     * The same name appears literally in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "IMAGE";

    /**
     * Properties of entity Image. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        /**
         * Ordinal is the cursor offset and one less than the bind index; Filename, ordinal 7, is
         * read at offset + 7 and bound at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Filetype = new Property(2, String.class, "filetype", false, "FILETYPE");
        public final static Property Cb = new Property(3, String.class, "cb", false, "CB");
        public final static Property OnlineID = new Property(4, Long.class, "onlineID", false, "ONLINE_ID");
        public final static Property Height = new Property(5, Long.class, "height", false, "HEIGHT");
        public final static Property Width = new Property(6, Long.class, "width", false, "WIDTH");
        public final static Property Filename = new Property(7, String.class, "filename", false, "FILENAME");
        public final static Property FileID = new Property(8, String.class, "fileID", false, "FILE_ID");
    }

    /**
     * Passed to every attached Image; without it that Image's delete and update throw
     * DaoException.
     */
    private DaoSession daoSession;

    public ImageDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id accepts NULL, matching the boxed and String fields of Image.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"FILETYPE\" TEXT," + // 2: filetype
                "\"CB\" TEXT," + // 3: cb
                "\"ONLINE_ID\" INTEGER," + // 4: onlineID
                "\"HEIGHT\" INTEGER," + // 5: height
                "\"WIDTH\" INTEGER," + // 6: width
                "\"FILENAME\" TEXT," + // 7: filename
                "\"FILE_ID\" TEXT );"); // 8: fileID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Image entity) {
        // Clearing resets all nine parameters to NULL, so fields skipped below because they are
        // null are stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL on insert, so SQLite assigns the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String filetype = entity.getFiletype();
        if (filetype != null) {
            stmt.bindString(3, filetype);
        }

        String cb = entity.getCb();
        if (cb != null) {
            stmt.bindString(4, cb);
        }

        Long onlineID = entity.getOnlineID();
        if (onlineID != null) {
            stmt.bindLong(5, onlineID);
        }

        Long height = entity.getHeight();
        if (height != null) {
            // Height and width are written as the entity holds them; Image.scaleAndSaveImage
            // changes them only on the object, so a new size reaches this row only when the entity
            // is updated afterwards.
            stmt.bindLong(6, height);
        }

        Long width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(7, width);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            // filename is the name Image passes to ImageCache to find its stored bitmap.
            stmt.bindString(8, filename);
        }

        String fileID = entity.getFileID();
        if (fileID != null) {
            stmt.bindString(9, fileID);
        }
    }

    @Override
    protected void attachEntity(Image entity) {
        super.attachEntity(entity);
        // Sets the Image's session and, through it, the DAO its active methods use.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Image readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order; each
        // NULL column becomes null.
        Image entity = new Image(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filetype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cb
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // onlineID
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // height
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // width
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // filename
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // fileID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Image entity, int offset) {
        // Refills an existing Image in place with the same null handling as the overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFiletype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOnlineID(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setHeight(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setWidth(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFilename(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Image entity, long rowId) {
        // The rowId SQLite returns equals _id, which is an INTEGER PRIMARY KEY, so the entity gets
        // its new key here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Image entity) {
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
