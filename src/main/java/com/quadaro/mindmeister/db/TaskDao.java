/*
 * Maps Task entities to the TASK table for the greenDAO base class; all seven columns are
 * nullable, so each value is null-checked on write and on read. Dates are stored as INTEGER
 * milliseconds through Date.getTime and rebuilt with new Date. The assigned person id and node id
 * are plain columns here, which Task resolves lazily into Person and Node through the session that
 * attachEntity hands it.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import java.util.Date;

/**
 * DAO for table "TASK". The task of a node.
 */
public class TaskDao extends AbstractDao<Task, Long> {

    public static final String TABLENAME = "TASK";

    /**
     * Properties of entity Task. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Date properties map to INTEGER columns holding milliseconds since the epoch.
         */
        public final static Property BeginDate = new Property(1, Date.class, "beginDate", false, "BEGIN_DATE");
        public final static Property EndDate = new Property(2, Date.class, "endDate", false, "END_DATE");
        public final static Property Duration = new Property(3, Integer.class, "duration", false, "DURATION");
        public final static Property DurationUnit = new Property(4, Integer.class, "durationUnit", false, "DURATION_UNIT");
        /**
         * ASSIGNED_PERSON_ID holds a Person onlineID, as Task.setAssignedPerson sets it, and
         * NODE_ID a node id; createTable declares no foreign key for either.
         */
        public final static Property AssignedPersonID = new Property(5, Long.class, "assignedPersonID", false, "ASSIGNED_PERSON_ID");
        public final static Property NodeID = new Property(6, Long.class, "nodeID", false, "NODE_ID");
    }

    private DaoSession daoSession;

    public TaskDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the connector and slide-node tables, no column here is NOT NULL, so a task row
        // may have no node.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BEGIN_DATE\" INTEGER," + // 1: beginDate
                "\"END_DATE\" INTEGER," + // 2: endDate
                "\"DURATION\" INTEGER," + // 3: duration
                "\"DURATION_UNIT\" INTEGER," + // 4: durationUnit
                "\"ASSIGNED_PERSON_ID\" INTEGER," + // 5: assignedPersonID
                "\"NODE_ID\" INTEGER );"); // 6: nodeID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Task entity) {
        // Resets all bindings so each skipped null value is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date beginDate = entity.getBeginDate();
        if (beginDate != null) {
            // A Date one second past the epoch is stored as 1000.
            stmt.bindLong(2, beginDate.getTime());
        }

        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(3, endDate.getTime());
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            // Integer values are widened to long for binding; DURATION_UNIT is bound the same way
            // below.
            stmt.bindLong(4, duration);
        }

        Integer durationUnit = entity.getDurationUnit();
        if (durationUnit != null) {
            stmt.bindLong(5, durationUnit);
        }

        Long assignedPersonID = entity.getAssignedPersonID();
        if (assignedPersonID != null) {
            stmt.bindLong(6, assignedPersonID);
        }

        Long nodeID = entity.getNodeID();
        if (nodeID != null) {
            stmt.bindLong(7, nodeID);
        }
    }

    @Override
    protected void attachEntity(Task entity) {
        super.attachEntity(entity);
        // Without the session, Task.getNode and getAssignedPerson throw a DaoException, and
        // Task.delete and update have no DAO to call.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Task readEntity(Cursor cursor, int offset) {
        // A NULL date column becomes null; otherwise the stored milliseconds rebuild the Date, so
        // 1000 gives one second past the epoch.
        Task entity = new Task(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // beginDate
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // endDate
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // duration
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // durationUnit
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // assignedPersonID
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // nodeID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Task entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refresh path: replaces every field of an existing Task in place, turning NULL columns
        // into null.
        entity.setBeginDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setEndDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDurationUnit(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAssignedPersonID(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setNodeID(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Task entity, long rowId) {
        // Writes the new row id into the entity so later update and delete calls can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Task entity) {
        // A null entity gives a null key.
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
