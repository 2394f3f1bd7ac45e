/*
 * Maps NodeConnector entities to rows of the NODE_CONNECTOR table for the greenDAO base class,
 * which drives insert, load and update through the hooks here. bindValues writes an entity into a
 * prepared statement by 1-based parameter index, both readEntity overloads read it back by cursor
 * offset, and updateKeyAfterInsert copies the SQLite row id into the entity. Property ordinals,
 * createTable column order, bind indices and cursor offsets must stay in step: ordinal 3 (label)
 * is column 3, bind index 4 and cursor offset + 3. Two cached queries return the connectors whose
 * from or to node id matches a given value.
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
 * DAO for table "NODE_CONNECTOR". A connection from one node to another.
 */
public class NodeConnectorDao extends AbstractDao<NodeConnector, Long> {

    public static final String TABLENAME = "NODE_CONNECTOR";

    /**
     * Properties of entity NodeConnector. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        /**
         * Id is flagged as the primary key and maps to _id, which createTable declares INTEGER
         * PRIMARY KEY AUTOINCREMENT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlineID = new Property(1, Long.class, "onlineID", false, "ONLINE_ID");
        /**
         * Color is a primitive int, matching its NOT NULL column, so a missing color cannot be
         * represented.
         */
        public final static Property Color = new Property(2, int.class, "color", false, "COLOR");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        public final static Property ControlPointFromX = new Property(4, Integer.class, "controlPointFromX", false, "CONTROL_POINT_FROM_X");
        public final static Property ControlPointFromY = new Property(5, Integer.class, "controlPointFromY", false, "CONTROL_POINT_FROM_Y");
        public final static Property ControlPointToX = new Property(6, Integer.class, "controlPointToX", false, "CONTROL_POINT_TO_X");
        public final static Property ControlPointToY = new Property(7, Integer.class, "controlPointToY", false, "CONTROL_POINT_TO_Y");
        /**
         * Stored in an INTEGER column; bindValues writes 1 or 0 and the readers treat any nonzero
         * value as true.
         */
        public final static Property IsDeleted = new Property(8, Boolean.class, "isDeleted", false, "IS_DELETED");
        /**
         * FromNodeID and ToNodeID are primitive longs backed by NOT NULL columns, and they are the
         * two columns the cached queries filter on.
         */
        public final static Property FromNodeID = new Property(9, long.class, "fromNodeID", false, "FROM_NODE_ID");
        public final static Property ToNodeID = new Property(10, long.class, "toNodeID", false, "TO_NODE_ID");
    }

    private DaoSession daoSession;

    /**
     * Built lazily on first use and reused afterwards; synchronized (this) in the query methods
     * keeps it to a single instance.
     */
    private Query<NodeConnector> fromNodeIDQuery;
    private Query<NodeConnector> toNodeIDQuery;

    public NodeConnectorDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing comments give each column's ordinal; adding or moving a column means moving
        // Properties, bindValues and both readEntity methods to the same positions.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_CONNECTOR\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLINE_ID\" INTEGER," + // 1: onlineID
                "\"COLOR\" INTEGER NOT NULL," + // 2: color
                "\"LABEL\" TEXT," + // 3: label
                "\"CONTROL_POINT_FROM_X\" INTEGER," + // 4: controlPointFromX
                "\"CONTROL_POINT_FROM_Y\" INTEGER," + // 5: controlPointFromY
                "\"CONTROL_POINT_TO_X\" INTEGER," + // 6: controlPointToX
                "\"CONTROL_POINT_TO_Y\" INTEGER," + // 7: controlPointToY
                "\"IS_DELETED\" INTEGER," + // 8: isDeleted
                "\"FROM_NODE_ID\" INTEGER NOT NULL," + // 9: fromNodeID
                "\"TO_NODE_ID\" INTEGER NOT NULL );"); // 10: toNodeID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_CONNECTOR\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NodeConnector entity) {
        // clearBindings resets every parameter to NULL, so each nullable value skipped below is
        // written as NULL instead of keeping a value bound for a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id the _id parameter stays NULL and SQLite assigns the next AUTOINCREMENT value
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long onlineID = entity.getOnlineID();
        if (onlineID != null) {
            stmt.bindLong(2, onlineID);
        }
        // Color, fromNodeID and toNodeID are bound without null checks because their getters
        // return primitives.
        stmt.bindLong(3, entity.getColor());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }

        Integer controlPointFromX = entity.getControlPointFromX();
        if (controlPointFromX != null) {
            stmt.bindLong(5, controlPointFromX);
        }

        Integer controlPointFromY = entity.getControlPointFromY();
        if (controlPointFromY != null) {
            stmt.bindLong(6, controlPointFromY);
        }

        Integer controlPointToX = entity.getControlPointToX();
        if (controlPointToX != null) {
            stmt.bindLong(7, controlPointToX);
        }

        Integer controlPointToY = entity.getControlPointToY();
        if (controlPointToY != null) {
            stmt.bindLong(8, controlPointToY);
        }

        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // true becomes 1 and false 0; a null Boolean leaves the column NULL.
            stmt.bindLong(9, isDeleted ? 1L: 0L);
        }
        stmt.bindLong(10, entity.getFromNodeID());
        stmt.bindLong(11, entity.getToNodeID());
    }

    @Override
    protected void attachEntity(NodeConnector entity) {
        super.attachEntity(entity);
        // After the base class has handled the entity, the session is handed to it so it can reach
        // its own DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key; offset shifts every column index so these readers also work
        // when this table's columns do not start at column 0 of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NodeConnector readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order labelled in the trailing comments; each nullable
        // column is checked with isNull first so SQL NULL becomes Java null rather than 0.
        NodeConnector entity = new NodeConnector(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // onlineID
            cursor.getInt(offset + 2), // color
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // controlPointFromX
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // controlPointFromY
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // controlPointToX
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // controlPointToY
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isDeleted
            cursor.getLong(offset + 9), // fromNodeID
            cursor.getLong(offset + 10) // toNodeID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NodeConnector entity, int offset) {
        // Overwrites every field of an existing instance from the current row, setting fields to
        // null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setColor(cursor.getInt(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setControlPointFromX(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setControlPointFromY(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setControlPointToX(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setControlPointToY(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // getShort(...) != 0 maps 1 to true and 0 to false; a stored 2 would also read as true.
        entity.setIsDeleted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setFromNodeID(cursor.getLong(offset + 9));
        entity.setToNodeID(cursor.getLong(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(NodeConnector entity, long rowId) {
        // rowId is the value SQLite gave the new row; writing it into the entity lets later update
        // and delete calls find the row through getKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NodeConnector entity) {
        // A null entity yields a null key rather than an exception.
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

    /** The connectors that start at the given node. */
    public List<NodeConnector> queryOutgoingConnectors(Long fromNodeID) {
        // The lock covers only building the shared query; running it happens outside the lock.
        synchronized (this) {
            if (fromNodeIDQuery == null) {
                QueryBuilder<NodeConnector> queryBuilder = queryBuilder();
                // eq(null) creates a placeholder parameter at index 0, which setParameter below
                // fills on each call.
                queryBuilder.where(Properties.FromNodeID.eq(null));
                fromNodeIDQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the query for the calling thread, so setting the parameter here
        // does not disturb another thread running the same query.
        Query<NodeConnector> query = fromNodeIDQuery.forCurrentThread();
        query.setParameter(0, fromNodeID);
        // Returns every matching row; when none match the list is empty.
        return query.list();
    }

    /** The connectors that end at the given node. */
    public List<NodeConnector> queryIncomingConnectors(Long toNodeID) {
        synchronized (this) {
            if (toNodeIDQuery == null) {
                QueryBuilder<NodeConnector> queryBuilder = queryBuilder();
                // Same pattern as the outgoing query, filtering on TO_NODE_ID instead.
                queryBuilder.where(Properties.ToNodeID.eq(null));
                toNodeIDQuery = queryBuilder.build();
            }
        }
        Query<NodeConnector> query = toNodeIDQuery.forCurrentThread();
        query.setParameter(0, toNodeID);
        return query.list();
    }

}
