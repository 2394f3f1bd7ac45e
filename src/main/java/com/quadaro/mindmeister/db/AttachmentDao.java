/*
 * Maps Attachment entities to the ATTACHMENT table for the greenrobot AbstractDao base class.
 * createTable and dropTable manage the schema. bindValues writes the nine fields into statement
 * positions 1 to 9, and both readEntity overloads read them back from cursor columns offset+0 to
 * offset+8, all in Properties ordinal order. After an insert, updateKeyAfterInsert stores the row
 * id in the entity, and attachEntity gives the entity the session it needs for update() and owner
 * lookup. queryAttachments builds a NODE_ID query once and rebinds its parameter on each call.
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
import java.util.Date;

/**
 * DAO for table "ATTACHMENT". A file attached to a node.
 */
public class AttachmentDao extends AbstractDao<Attachment, Long> {

    public static final String TABLENAME = "ATTACHMENT";

    /**
     * Properties of entity Attachment. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlineID = new Property(1, Long.class, "onlineID", false, "ONLINE_ID");
        public final static Property NodeID = new Property(2, Long.class, "nodeID", false, "NODE_ID");
        public final static Property Size = new Property(3, Long.class, "size", false, "SIZE");
        public final static Property Filename = new Property(4, String.class, "filename", false, "FILENAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        /**
         * Stored as INTEGER, holding the Date's milliseconds since the epoch as written by
         * bindValues and read by readEntity.
         */
        public final static Property Created = new Property(6, Date.class, "created", false, "CREATED");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property OwnerID = new Property(8, Long.class, "ownerID", false, "OWNER_ID");
    }

    /**
     * Kept so that attachEntity can hand the session to each entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Built lazily by the first queryAttachments call and reused on every call after that.
     */
    private Query<Attachment> nodeIDQuery;

    public AttachmentDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, AUTOINCREMENT gives each new _id a value larger than any ever used, so ids of
        // deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLINE_ID\" INTEGER," + // 1: onlineID
                "\"NODE_ID\" INTEGER," + // 2: nodeID
                "\"SIZE\" INTEGER," + // 3: size
                "\"FILENAME\" TEXT," + // 4: filename
                "\"URL\" TEXT," + // 5: url
                "\"CREATED\" INTEGER," + // 6: created
                "\"TYPE\" TEXT," + // 7: type
                "\"OWNER_ID\" INTEGER );"); // 8: ownerID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, dropping a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Attachment entity) {
        // Null fields are skipped rather than bound, so clearing comes first. Without it, a reused
        // statement would keep, for example, the previous entity's URL when this entity's url is
        // null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long onlineID = entity.getOnlineID();
        if (onlineID != null) {
            stmt.bindLong(2, onlineID);
        }

        Long nodeID = entity.getNodeID();
        if (nodeID != null) {
            stmt.bindLong(3, nodeID);
        }

        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(4, size);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(5, filename);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        Date created = entity.getCreated();
        if (created != null) {
            // Only the millisecond value is stored, as INTEGER.
            stmt.bindLong(7, created.getTime());
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        Long ownerID = entity.getOwnerID();
        if (ownerID != null) {
            stmt.bindLong(9, ownerID);
        }
    }

    @Override
    protected void attachEntity(Attachment entity) {
        super.attachEntity(entity);
        // Gives the entity its session, so update() and getOwner() work instead of throwing
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key without building the entity. It is null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Attachment readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: with offset 3, id comes from column 3 and ownerID
        // from column 11.
        Attachment entity = new Attachment(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // onlineID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // nodeID
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filename
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // created
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // ownerID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Attachment entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNodeID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSize(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFilename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreated(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOwnerID(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Attachment entity, long rowId) {
        // Writes the row id from the insert back into the entity, so later update or delete calls
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Attachment entity) {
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

    /** The attachments of the given node. */
    public List<Attachment> queryAttachments(Long nodeID) {
        // The lock covers only the lazy build, so two threads cannot both build the query. The
        // query then runs outside the lock.
        synchronized (this) {
            if (nodeIDQuery == null) {
                QueryBuilder<Attachment> queryBuilder = queryBuilder();
                // eq(null) only reserves the single parameter slot. The real node id is set per
                // call below.
                queryBuilder.where(Properties.NodeID.eq(null));
                nodeIDQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance for this thread, so setParameter here cannot
        // disturb a query running on another thread.
        Query<Attachment> query = nodeIDQuery.forCurrentThread();
        query.setParameter(0, nodeID);
        return query.list();
    }

}
