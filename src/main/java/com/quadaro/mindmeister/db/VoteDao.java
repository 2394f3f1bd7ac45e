/*
 * Maps Vote entities to and from the VOTE table through greenDAO's AbstractDao, converting types
 * on the way. Dates are written as epoch milliseconds and rebuilt with new Date, and Booleans are
 * written as 1 or 0 and read back as true for any non-zero value. bindValues and the two
 * readEntity methods use the same column order as the Properties ordinals, with bind indices one
 * higher than the ordinals. After an insert, updateKeyAfterInsert stores the new row id in the
 * entity, and attachEntity hands every attached Vote this DAO's session.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import java.util.Date;

/**
 * DAO for table "VOTE". A vote on a node.
 */
public class VoteDao extends AbstractDao<Vote, Long> {

    public static final String TABLENAME = "VOTE";

    /**
     * Properties of entity Vote. Ordinals follow the column order in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The NODE_ID column holds the node's online id; it has no foreign key in createTable, so
         * no link to a node row is enforced.
         */
        public final static Property NodeID = new Property(1, Long.class, "nodeID", false, "NODE_ID");
        public final static Property UserID = new Property(2, Long.class, "userID", false, "USER_ID");
        public final static Property Vote = new Property(3, Long.class, "vote", false, "VOTE");
        /**
         * Typed as Date here but stored in an INTEGER column; bindValues and readEntity convert
         * between the two.
         */
        public final static Property VoteDate = new Property(4, Date.class, "voteDate", false, "VOTE_DATE");
        public final static Property UserName = new Property(5, String.class, "userName", false, "USER_NAME");
        public final static Property Presenter = new Property(6, Boolean.class, "presenter", false, "PRESENTER");
        public final static Property Anonymous = new Property(7, Boolean.class, "anonymous", false, "ANONYMOUS");
    }

    private DaoSession daoSession;

    public VoteDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VOTE_DATE, PRESENTER and ANONYMOUS are INTEGER because SQLite has no date or boolean
        // type; they hold milliseconds and 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"VOTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NODE_ID\" INTEGER," + // 1: nodeID
                "\"USER_ID\" INTEGER," + // 2: userID
                "\"VOTE\" INTEGER," + // 3: vote
                "\"VOTE_DATE\" INTEGER," + // 4: voteDate
                "\"USER_NAME\" TEXT," + // 5: userName
                "\"PRESENTER\" INTEGER," + // 6: presenter
                "\"ANONYMOUS\" INTEGER );"); // 7: anonymous
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Vote entity) {
        // Clears the previous entity's values, so any null field here is written as NULL instead
        // of reusing an old binding.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound and lets SQLite assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long nodeID = entity.getNodeID();
        if (nodeID != null) {
            stmt.bindLong(2, nodeID);
        }

        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(3, userID);
        }

        Long vote = entity.getVote();
        if (vote != null) {
            stmt.bindLong(4, vote);
        }

        Date voteDate = entity.getVoteDate();
        if (voteDate != null) {
            // getTime gives milliseconds since the epoch: a Date of 1000 ms is stored as 1000 and
            // read back as new Date(1000).
            stmt.bindLong(5, voteDate.getTime());
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        Boolean presenter = entity.getPresenter();
        if (presenter != null) {
            // true is written as 1 and false as 0, while null stays NULL, so the three states
            // remain distinct.
            stmt.bindLong(7, presenter ? 1L : 0L);
        }

        Boolean anonymous = entity.getAnonymous();
        if (anonymous != null) {
            stmt.bindLong(8, anonymous ? 1L : 0L);
        }
    }

    @Override
    protected void attachEntity(Vote entity) {
        super.attachEntity(entity);
        // Called after the base class attaches the entity, and passes the session so that the Vote
        // can find its DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the given offset, so the key can be read from a cursor whose columns
        // for this table do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Vote readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. VOTE_DATE at offset + 4 becomes a Date, and
        // offsets 6 and 7 become Booleans that are true for any non-zero stored value.
        Vote entity = new Vote(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // nodeID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userID
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // vote
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // voteDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userName
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // presenter
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // anonymous
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Vote entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNodeID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setVote(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Same millisecond conversion as bindValues; a NULL column sets voteDate to null rather
        // than the epoch.
        entity.setVoteDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any non-zero stored value sets true, for example 1 or 2; 0 sets false and NULL sets
        // null.
        entity.setPresenter(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setAnonymous(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Vote entity, long rowId) {
        // The row id SQLite returned becomes the entity's id, so later updates hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Vote entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refill an existing Vote in place through the
        // three-argument readEntity.
        return true;
    }

}
