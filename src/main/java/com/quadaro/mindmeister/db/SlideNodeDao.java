/*
 * Maps SlideNode rows, each linking one slide id to one node id, to the SLIDE_NODE table for the
 * greenDAO base class. bindValues and the two readEntity methods follow the column order of
 * createTable, updateKeyAfterInsert stores the new row id, and one cached query lists the rows for
 * a slide.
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
 * DAO for table "SLIDE_NODE". A node shown on a slide.
 */
public class SlideNodeDao extends AbstractDao<SlideNode, Long> {

    public static final String TABLENAME = "SLIDE_NODE";

    /**
     * Properties of entity SlideNode. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * SlideID and NodeID are primitive longs backed by NOT NULL columns, so every row names
         * both a slide and a node.
         */
        public final static Property SlideID = new Property(1, long.class, "slideID", false, "SLIDE_ID");
        public final static Property NodeID = new Property(2, long.class, "nodeID", false, "NODE_ID");
    }

    private DaoSession daoSession;

    /**
     * Lazily built query filtering on SLIDE_ID, shared by all calls of _querySlide_SlideNodes.
     */
    private Query<SlideNode> slideIDQuery;

    public SlideNodeDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLIDE_NODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SLIDE_ID\" INTEGER NOT NULL," + // 1: slideID
                "\"NODE_ID\" INTEGER NOT NULL );"); // 2: nodeID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLIDE_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SlideNode entity) {
        // Clears earlier bindings so a null id is bound as NULL, letting SQLite assign an
        // AUTOINCREMENT key on insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without null checks because the getters return primitives.
        stmt.bindLong(2, entity.getSlideID());
        stmt.bindLong(3, entity.getNodeID());
    }

    @Override
    protected void attachEntity(SlideNode entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SlideNode readEntity(Cursor cursor, int offset) {
        // Only the id can be null; the two link columns are read directly with getLong.
        SlideNode entity = new SlideNode(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // slideID
            cursor.getLong(offset + 2) // nodeID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SlideNode entity, int offset) {
        // Refresh path: overwrites the id and both links of an existing instance from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSlideID(cursor.getLong(offset + 1));
        entity.setNodeID(cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(SlideNode entity, long rowId) {
        // Stores SQLite's row id as the entity's id; with AUTOINCREMENT the first row of an empty
        // table gets 1 and later ones count up without reusing deleted ids.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SlideNode entity) {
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

    /** The nodes shown on the given slide. */
    public List<SlideNode> _querySlide_SlideNodes(long slideID) {
        // Synchronizes only the one-time build, so concurrent first calls do not each build a
        // query.
        synchronized (this) {
            if (slideIDQuery == null) {
                QueryBuilder<SlideNode> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, filled per call by setParameter.
                queryBuilder.where(Properties.SlideID.eq(null));
                slideIDQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so the parameter set here stays with
        // the calling thread.
        Query<SlideNode> query = slideIDQuery.forCurrentThread();
        query.setParameter(0, slideID);
        // An empty list when the slide has no rows.
        return query.list();
    }

}
