/*
 * Maps Node objects to rows of the NODE SQLite table through greenDAO's AbstractDao, keyed by a
 * Long row id. The Properties ordinals, the column order in createTable, the bind indices in
 * bindValues and the cursor offsets in readEntity all follow one numbering, so a column added or
 * moved must change in all four places together. Writes go through bindValues. Reads go through
 * readKey and the two readEntity forms, and attachEntity then hands the shared DaoSession to each
 * entity. Two cached, per-thread queries fetch nodes by parent node ID or by map ID.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class NodeDao extends AbstractDao<Node, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name literally, so renaming this
     * constant alone does not rename the table.
     */
    public static final String TABLENAME = "NODE";

    /**
     * Kept so attachEntity can pass it to each Node the DAO attaches, which lets that Node reach
     * the other DAOs of the same session.
     */
    private DaoSession daoSession;

    /** Properties of entity Node.<br/>
        Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in a row, so Id is column 0 and TaskID is
         * column 25. The primitive types (int for Rank and Level, long for MapID and StyleID)
         * match NOT NULL columns, and so does the String Title.
         */
        public final static Property Id = new Property(0,Long.class,"id",true,"_id");               public final static Property OnlineID = new Property(1,Long.class,"onlineID",false,"ONLINE_ID");            public final static Property Revision = new Property(2,Long.class,"revision",false,"REVISION");            public final static Property Title = new Property(3,String.class,"title",false,"TITLE");            public final static Property Rank = new Property(4,int.class,"rank",false,"RANK");            public final static Property Level = new Property(5,int.class,"level",false,"LEVEL");            public final static Property X = new Property(6,Integer.class,"x",false,"X");            public final static Property Y = new Property(7,Integer.class,"y",false,"Y");            public final static Property Icon = new Property(8,String.class,"icon",false,"ICON");            public final static Property Closed = new Property(9,Boolean.class,"closed",false,"CLOSED");            public final static Property ModifiedAt = new Property(10,Date.class,"modifiedAt",false,"MODIFIED_AT");            public final static Property Link = new Property(11,String.class,"link",false,"LINK");            public final static Property Note = new Property(12,String.class,"note",false,"NOTE");            public final static Property Deleted = new Property(13,Boolean.class,"deleted",false,"DELETED");            public final static Property Floating = new Property(14,Boolean.class,"floating",false,"FLOATING");            public final static Property HasComments = new Property(15,Boolean.class,"hasComments",false,"HAS_COMMENTS");            public final static Property HasVotes = new Property(16,Boolean.class,"hasVotes",false,"HAS_VOTES");            public final static Property VoteAverage = new Property(17,Integer.class,"voteAverage",false,"VOTE_AVERAGE");            public final static Property ParentNodeID = new Property(18,Long.class,"parentNodeID",false,"PARENT_NODE_ID");            public final static Property MapID = new Property(19,long.class,"mapID",false,"MAP_ID");            public final static Property ImageID = new Property(20,Long.class,"imageID",false,"IMAGE_ID");            public final static Property VideoID = new Property(21,Long.class,"videoID",false,"VIDEO_ID");            public final static Property StyleID = new Property(22,long.class,"styleID",false,"STYLE_ID");            public final static Property BoundaryID = new Property(23,Long.class,"boundaryID",false,"BOUNDARY_ID");            public final static Property ModifiedByID = new Property(24,Long.class,"modifiedByID",false,"MODIFIED_BY_ID");            public final static Property TaskID = new Property(25,Long.class,"taskID",false,"TASK_ID");        }

    /**
     * Built lazily on the first findByParentNodeID call and reused after that; every read and
     * write of this field happens inside synchronized(this).
     */
    private Query<Node> parentNodeQuery;
    /**
     * Built lazily by findByMapID under the same lock and reused for every later call.
     */
    private Query<Node> mapIdQuery;

    public NodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The session is stored here as well as in the superclass because attachEntity needs it.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is AUTOINCREMENT, so an insert without an id gets a new row id that
        // SQLite does not reuse. Booleans and MODIFIED_AT are plain INTEGER columns that hold 0/1
        // and epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLINE_ID\" INTEGER," + // 1: onlineID
                "\"REVISION\" INTEGER," + // 2: revision
                "\"TITLE\" TEXT NOT NULL ," + // 3: title
                "\"RANK\" INTEGER NOT NULL ," + // 4: rank
                "\"LEVEL\" INTEGER NOT NULL ," + // 5: level
                "\"X\" INTEGER," + // 6: x
                "\"Y\" INTEGER," + // 7: y
                "\"ICON\" TEXT," + // 8: icon
                "\"CLOSED\" INTEGER," + // 9: closed
                "\"MODIFIED_AT\" INTEGER," + // 10: modifiedAt
                "\"LINK\" TEXT," + // 11: link
                "\"NOTE\" TEXT," + // 12: note
                "\"DELETED\" INTEGER," + // 13: deleted
                "\"FLOATING\" INTEGER," + // 14: floating
                "\"HAS_COMMENTS\" INTEGER," + // 15: hasComments
                "\"HAS_VOTES\" INTEGER," + // 16: hasVotes
                "\"VOTE_AVERAGE\" INTEGER," + // 17: voteAverage
                "\"PARENT_NODE_ID\" INTEGER," + // 18: parentNodeID
                "\"MAP_ID\" INTEGER NOT NULL ," + // 19: mapID
                "\"IMAGE_ID\" INTEGER," + // 20: imageID
                "\"VIDEO_ID\" INTEGER," + // 21: videoID
                "\"STYLE_ID\" INTEGER NOT NULL ," + // 22: styleID
                "\"BOUNDARY_ID\" INTEGER," + // 23: boundaryID
                "\"MODIFIED_BY_ID\" INTEGER," + // 24: modifiedByID
                "\"TASK_ID\" INTEGER);"); // 25: taskID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Node entity) {
        // greenDAO reuses compiled statements. A null field below is skipped rather than bound, so
        // without this clear it would keep the previous entity's value instead of becoming SQL
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Each bind index is the Property ordinal plus one, because SQLite parameters start at
            // 1. A null id leaves _id unbound, and SQLite then assigns a row id on insert.
            stmt.bindLong(1, id);
        }
 
        Long onlineID = entity.getOnlineID();
        if (onlineID != null) {
            stmt.bindLong(2, onlineID);
        }
 
        Long revision = entity.getRevision();
        if (revision != null) {
            stmt.bindLong(3, revision);
        }
        // Title, rank and level are bound without null checks, matching their NOT NULL columns.
        // The int rank and level are widened to long.
        stmt.bindString(4, entity.getTitle());
        stmt.bindLong(5, entity.getRank());
        stmt.bindLong(6, entity.getLevel());
 
        Integer x = entity.getX();
        if (x != null) {
            stmt.bindLong(7, x);
        }
 
        Integer y = entity.getY();
        if (y != null) {
            stmt.bindLong(8, y);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }
 
        Boolean closed = entity.getClosed();
        if (closed != null) {
            // Booleans are stored as 1 or 0. readEntity turns any non-zero value back into true.
            stmt.bindLong(10, closed ? 1l: 0l);
        }
 
        Date modifiedAt = entity.getModifiedAt();
        if (modifiedAt != null) {
            // Dates are stored as milliseconds from getTime, and readEntity rebuilds them with new
            // Date.
            stmt.bindLong(11, modifiedAt.getTime());
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(12, link);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(13, note);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(14, deleted ? 1l: 0l);
        }
 
        Boolean floating = entity.getFloating();
        if (floating != null) {
            stmt.bindLong(15, floating ? 1l: 0l);
        }
 
        Boolean hasComments = entity.getHasComments();
        if (hasComments != null) {
            stmt.bindLong(16, hasComments ? 1l: 0l);
        }
 
        Boolean hasVotes = entity.getHasVotes();
        if (hasVotes != null) {
            stmt.bindLong(17, hasVotes ? 1l: 0l);
        }
 
        Integer voteAverage = entity.getVoteAverage();
        if (voteAverage != null) {
            stmt.bindLong(18, voteAverage);
        }
 
        Long parentNodeID = entity.getParentNodeID();
        if (parentNodeID != null) {
            stmt.bindLong(19, parentNodeID);
        }
        // mapID and styleID are primitives and are always bound, matching their NOT NULL columns.
        stmt.bindLong(20, entity.getMapID());
 
        Long imageID = entity.getImageID();
        if (imageID != null) {
            stmt.bindLong(21, imageID);
        }
 
        Long videoID = entity.getVideoID();
        if (videoID != null) {
            stmt.bindLong(22, videoID);
        }
        stmt.bindLong(23, entity.getStyleID());
 
        Long boundaryID = entity.getBoundaryID();
        if (boundaryID != null) {
            stmt.bindLong(24, boundaryID);
        }
 
        Long modifiedByID = entity.getModifiedByID();
        if (modifiedByID != null) {
            stmt.bindLong(25, modifiedByID);
        }
 
        Long taskID = entity.getTaskID();
        if (taskID != null) {
            // Index 26 is TaskID's ordinal 25 plus one, the last parameter of the statement.
            stmt.bindLong(26, taskID);
        }
    }

    @Override
    protected void attachEntity(Node entity) {
        super.attachEntity(entity);
        // AbstractDao calls this for the entities it attaches. Passing the session lets the Node
        // resolve its relations and run its own DAO operations.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id at offset+0. The offset lets the row start after other columns in a
        // wider cursor. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Node readEntity(Cursor cursor, int offset) {
        // Field i comes from cursor column offset+i in Properties order; with offset 26, for
        // example, title is read from column 29. Nullable columns are checked with isNull first so
        // that SQL NULL stays null. Title, rank, level, mapID and styleID are read directly.
        Node entity = new Node(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // onlineID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // revision
            cursor.getString(offset + 3), // title
            cursor.getInt(offset + 4), // rank
            cursor.getInt(offset + 5), // level
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // x
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // y
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // icon
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // closed
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)), // modifiedAt
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // link
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // note
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // deleted
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // floating
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // hasComments
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // hasVotes
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // voteAverage
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // parentNodeID
            cursor.getLong(offset + 19), // mapID
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // imageID
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // videoID
            cursor.getLong(offset + 22), // styleID
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // boundaryID
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // modifiedByID
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25) // taskID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Node entity, int offset) {
        // Uses the same mapping as the constructor form, but overwrites every field of an existing
        // object, id included. Where a column is NULL, the field is set to null. AbstractDao uses
        // this form to refresh an entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRevision(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.getString(offset + 3));
        entity.setRank(cursor.getInt(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
        entity.setX(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setY(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClosed(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setModifiedAt(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setLink(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNote(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeleted(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setFloating(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setHasComments(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setHasVotes(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setVoteAverage(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setParentNodeID(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setMapID(cursor.getLong(offset + 19));
        entity.setImageID(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setVideoID(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setStyleID(cursor.getLong(offset + 22));
        entity.setBoundaryID(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setModifiedByID(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setTaskID(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Node entity, long rowId) {
        // The new SQLite row id becomes the entity's id, so a Node inserted with a null id holds
        // its generated key once the insert returns.
        entity.setId(rowId);
        return rowId;
    }
    
    /**@inheritdoc */
    @Override
    public Long getKey(Node entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Queries the nodes whose parent node ID equals the given one. */
    public List<Node> findByParentNodeID(Long parentNodeID) {
        // Every call takes the lock briefly, but only the first call finds the field null and
        // builds the query, so it is never built twice.
        synchronized (this) {
            if (parentNodeQuery == null) {
                QueryBuilder<Node> queryBuilder = queryBuilder();
                // The condition is PARENT_NODE_ID = ? with a single parameter at index 0, which
                // each call sets below.
                queryBuilder.where(Properties.ParentNodeID.eq((Object) null));
                parentNodeQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb the same query running on another thread.
        Query<Node> query = parentNodeQuery.forCurrentThread();
        query.setParameter(0, parentNodeID);
        // Runs the query and loads every matching row; if no row matches, the list is empty.
        return query.list();
    }

    /** Queries the nodes that belong to the given map ID. */
    public List<Node> findByMapID(long mapID) {
        // Uses the same lazy, locked build and per-thread parameter pattern as findByParentNodeID,
        // here with the condition MAP_ID = ?.
        synchronized (this) {
            if (mapIdQuery == null) {
                QueryBuilder<Node> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MapID.eq((Object) null));
                mapIdQuery = queryBuilder.build();
            }
        }
        Query<Node> query = mapIdQuery.forCurrentThread();
        query.setParameter(0, mapID);
        return query.list();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
