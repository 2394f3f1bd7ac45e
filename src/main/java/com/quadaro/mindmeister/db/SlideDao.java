/*
 * Maps Slide entities to the SLIDE table for greenDAO's AbstractDao: it creates and drops the
 * schema, binds an entity's fields into a statement, and builds entities from cursor rows. Column
 * positions agree across the Properties ordinals, the CREATE TABLE order, the bind indices and the
 * cursor offsets. modifiedAt is stored as epoch milliseconds in an INTEGER column. findByMapID
 * adds a cached, parameterised query that returns one map's slides ordered by POSITION.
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
 * DAO for table "SLIDE".
*/
public class SlideDao extends AbstractDao<Slide, Long> {

    public static final String TABLENAME = "SLIDE";

    /**
     * Properties of entity Slide.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal matches a cursor offset and is one less than
         * its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlineID = new Property(1, Long.class, "onlineID", false, "ONLINE_ID");
        public final static Property NextSlideID = new Property(2, Long.class, "nextSlideID", false, "NEXT_SLIDE_ID");
        public final static Property Transistion = new Property(3, Long.class, "transistion", false, "TRANSISTION");
        public final static Property Position = new Property(4, Long.class, "position", false, "POSITION");
        /**
         * Declared as Date but persisted as a long; bindValues and readEntity convert between the
         * two.
         */
        public final static Property ModifiedAt = new Property(5, java.util.Date.class, "modifiedAt", false, "MODIFIED_AT");
        public final static Property PaddingTop = new Property(6, Long.class, "paddingTop", false, "PADDING_TOP");
        public final static Property PaddingBottom = new Property(7, Long.class, "paddingBottom", false, "PADDING_BOTTOM");
        public final static Property PaddingLeft = new Property(8, Long.class, "paddingLeft", false, "PADDING_LEFT");
        public final static Property PaddingRight = new Property(9, Long.class, "paddingRight", false, "PADDING_RIGHT");
        /**
         * Used as the filter in findByMapID; primitive to match the NOT NULL column.
         */
        public final static Property MapID = new Property(10, long.class, "mapID", false, "MAP_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on the first call to findByMapID and reused afterwards; creation is guarded by
     * synchronizing on this DAO.
     */
    private Query<Slide> mapIdQuery;

    public SlideDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLIDE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLINE_ID\" INTEGER," + // 1: onlineID
                "\"NEXT_SLIDE_ID\" INTEGER," + // 2: nextSlideID
                "\"TRANSISTION\" INTEGER," + // 3: transistion
                "\"POSITION\" INTEGER," + // 4: position
                "\"MODIFIED_AT\" INTEGER," + // 5: modifiedAt
                "\"PADDING_TOP\" INTEGER," + // 6: paddingTop
                "\"PADDING_BOTTOM\" INTEGER," + // 7: paddingBottom
                "\"PADDING_LEFT\" INTEGER," + // 8: paddingLeft
                "\"PADDING_RIGHT\" INTEGER," + // 9: paddingRight
                "\"MAP_ID\" INTEGER NOT NULL );"); // 10: mapID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLIDE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Slide entity) {
        // The statement can be reused, and null fields below are skipped rather than bound, so
        // clearing keeps a previous entity's values out of columns that should be NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound so SQLite assigns the AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        Long onlineID = entity.getOnlineID();
        if (onlineID != null) {
            stmt.bindLong(2, onlineID);
        }
 
        Long nextSlideID = entity.getNextSlideID();
        if (nextSlideID != null) {
            stmt.bindLong(3, nextSlideID);
        }
 
        Long transistion = entity.getTransistion();
        if (transistion != null) {
            stmt.bindLong(4, transistion);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }
 
        java.util.Date modifiedAt = entity.getModifiedAt();
        if (modifiedAt != null) {
            // Dates are stored as milliseconds since the epoch via getTime, so a Date one second
            // after the epoch is stored as 1000.
            stmt.bindLong(6, modifiedAt.getTime());
        }
 
        Long paddingTop = entity.getPaddingTop();
        if (paddingTop != null) {
            stmt.bindLong(7, paddingTop);
        }
 
        Long paddingBottom = entity.getPaddingBottom();
        if (paddingBottom != null) {
            stmt.bindLong(8, paddingBottom);
        }
 
        Long paddingLeft = entity.getPaddingLeft();
        if (paddingLeft != null) {
            stmt.bindLong(9, paddingLeft);
        }
 
        Long paddingRight = entity.getPaddingRight();
        if (paddingRight != null) {
            stmt.bindLong(10, paddingRight);
        }
        // mapID is primitive and always bound; an unset value writes 0.
        stmt.bindLong(11, entity.getMapID());
    }

    @Override
    protected void attachEntity(Slide entity) {
        super.attachEntity(entity);
        // Gives the entity its session so getSlideNodes can run its query.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Slide readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, because getLong on NULL returns 0 and
        // would turn a missing value into 0; offset shifts all reads when the entity's columns do
        // not start at column 0.
        Slide entity = new Slide(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // onlineID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // nextSlideID
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // transistion
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // position
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // modifiedAt
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // paddingTop
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // paddingBottom
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // paddingLeft
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // paddingRight
            cursor.getLong(offset + 10) // mapID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Slide entity, int offset) {
        // Same column order and conversions as the constructor overload, applied to an existing
        // instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNextSlideID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTransistion(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setModifiedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setPaddingTop(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPaddingBottom(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPaddingLeft(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPaddingRight(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setMapID(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Slide entity, long rowId) {
        // Stores the row id SQLite assigned in the entity; an insert returning row 7 sets id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Slide entity) {
        // Gives null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    /** Slides of the given map, ordered by position. */
    public List<Slide> findByMapID(long mapIdID) {
        // Building lazily under the lock means only one shared query object is created, even if
        // several threads call at once.
        synchronized (this) {
            if (mapIdQuery == null) {
                QueryBuilder<Slide> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, replaced by setParameter on each
                // call, so the one built query serves any map id.
                queryBuilder.where(Properties.MapID.eq((Object) null));
                // T is the table alias in the generated SELECT; in SQLite ascending order, slides
                // with a NULL POSITION sort first.
                queryBuilder.orderRaw("T.'POSITION' ASC");
                mapIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the calling thread's own instance, so setting the parameter
        // does not race with other threads using the shared query.
        Query<Slide> query = mapIdQuery.forCurrentThread();
        // findByMapID(5) runs the query with MAP_ID = 5 and returns that map's slides, or an empty
        // list if it has none.
        query.setParameter(0, mapIdID);
        return query.list();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows update and refresh of stored slides.
        return true;
    }

}
