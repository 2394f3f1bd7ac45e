/*
 * Maps BoundaryStyle entities to the BOUNDARY_STYLE table for the greenrobot AbstractDao base
 * class, with no custom queries. bindValues writes the nine nullable fields into positions 1 to 9,
 * and the two readEntity overloads read them back from offset+0 to offset+8 in the same ordinal
 * order. Integer fields are bound as longs and read with getInt, and the Double opacities go
 * through REAL columns. updateKeyAfterInsert copies the new row id into the entity, and
 * attachEntity passes the session on so the entity's own delete and update work.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "BOUNDARY_STYLE". The boundary drawn around a node and its sub-nodes.
 */
public class BoundaryStyleDao extends AbstractDao<BoundaryStyle, Long> {

    /**
     * This table name is used in the create and drop statements below.
     */
    public static final String TABLENAME = "BOUNDARY_STYLE";

    /**
     * Properties of entity BoundaryStyle. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        /**
         * Id is the only primary key, in column "_id". Ordinal 0 is the first cursor column
         * relative to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NodeID = new Property(1, Long.class, "nodeID", false, "NODE_ID");
        public final static Property Shape = new Property(2, Integer.class, "shape", false, "SHAPE");
        public final static Property FillColor = new Property(3, Integer.class, "fillColor", false, "FILL_COLOR");
        public final static Property StrokeColor = new Property(4, Integer.class, "strokeColor", false, "STROKE_COLOR");
        public final static Property StrokeWidth = new Property(5, Integer.class, "strokeWidth", false, "STROKE_WIDTH");
        public final static Property StrokeStyle = new Property(6, Integer.class, "strokeStyle", false, "STROKE_STYLE");
        /**
         * Ordinals 7 and 8 are the two Double properties, stored in REAL columns.
         */
        public final static Property FillOpacity = new Property(7, Double.class, "fillOpacity", false, "FILL_OPACITY");
        public final static Property StrokeOpacity = new Property(8, Double.class, "strokeOpacity", false, "STROKE_OPACITY");
    }

    /**
     * Kept so that attachEntity can hand the session to each entity.
     */
    private DaoSession daoSession;

    public BoundaryStyleDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left alone instead of causing an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, AUTOINCREMENT keeps each new _id above every id used before, so a deleted
        // style's id is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"BOUNDARY_STYLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NODE_ID\" INTEGER," + // 1: nodeID
                "\"SHAPE\" INTEGER," + // 2: shape
                "\"FILL_COLOR\" INTEGER," + // 3: fillColor
                "\"STROKE_COLOR\" INTEGER," + // 4: strokeColor
                "\"STROKE_WIDTH\" INTEGER," + // 5: strokeWidth
                "\"STROKE_STYLE\" INTEGER," + // 6: strokeStyle
                "\"FILL_OPACITY\" REAL," + // 7: fillOpacity
                "\"STROKE_OPACITY\" REAL );"); // 8: strokeOpacity
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, dropping a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOUNDARY_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BoundaryStyle entity) {
        // Null fields are skipped rather than bound, so clearing first stops a reused statement
        // from carrying over the previous style's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long nodeID = entity.getNodeID();
        if (nodeID != null) {
            stmt.bindLong(2, nodeID);
        }

        Integer shape = entity.getShape();
        if (shape != null) {
            // The Integer is widened to long for bindLong. Values round-trip exactly, because
            // readEntity narrows them back with getInt.
            stmt.bindLong(3, shape);
        }

        Integer fillColor = entity.getFillColor();
        if (fillColor != null) {
            // A color with its top bit set is a negative int. For example, opaque black 0xFF000000
            // is stored as -16777216 and getInt returns the same value.
            stmt.bindLong(4, fillColor);
        }

        Integer strokeColor = entity.getStrokeColor();
        if (strokeColor != null) {
            stmt.bindLong(5, strokeColor);
        }

        Integer strokeWidth = entity.getStrokeWidth();
        if (strokeWidth != null) {
            stmt.bindLong(6, strokeWidth);
        }

        Integer strokeStyle = entity.getStrokeStyle();
        if (strokeStyle != null) {
            stmt.bindLong(7, strokeStyle);
        }

        Double fillOpacity = entity.getFillOpacity();
        if (fillOpacity != null) {
            // Opacities keep their fractional part through bindDouble and getDouble.
            stmt.bindDouble(8, fillOpacity);
        }

        Double strokeOpacity = entity.getStrokeOpacity();
        if (strokeOpacity != null) {
            stmt.bindDouble(9, strokeOpacity);
        }
    }

    @Override
    protected void attachEntity(BoundaryStyle entity) {
        super.attachEntity(entity);
        // Gives the entity its session, so its delete() and update() stop throwing DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key without building the entity. It is null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BoundaryStyle readEntity(Cursor cursor, int offset) {
        // With offset 2, id is read from column 2 and strokeOpacity from column 10.
        BoundaryStyle entity = new BoundaryStyle(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // nodeID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // shape
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // fillColor
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // strokeColor
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // strokeWidth
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // strokeStyle
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // fillOpacity
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8) // strokeOpacity
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BoundaryStyle entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNodeID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setShape(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFillColor(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStrokeColor(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStrokeWidth(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStrokeStyle(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFillOpacity(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setStrokeOpacity(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(BoundaryStyle entity, long rowId) {
        // Writes the insert's row id back into the entity, so later update or delete calls find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BoundaryStyle entity) {
        // A null entity yields a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that rows of this table may be updated.
        return true;
    }

}
