/*
 * Maps NodeStyle entities to rows of the NODE_STYLE table for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues writes an entity's fields into a prepared statement,
 * and the two readEntity overloads build or refill an entity from a cursor row. One column
 * position is shared by four things: the Properties ordinal, the CREATE TABLE order, the bind
 * index (ordinal plus one) and the cursor offset, so adding or reordering a column means changing
 * all four together. Nullable wrapper fields map to nullable INTEGER columns, while the primitive
 * nodeID maps to a NOT NULL column. Entities handled by this DAO get the session attached so they
 * can resolve relations.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "NODE_STYLE".
 */
public class NodeStyleDao extends AbstractDao<NodeStyle, Long> {

    public static final String TABLENAME = "NODE_STYLE";

    /**
     * Properties of entity NodeStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must equal the cursor offset used in readKey and readEntity and be one less
         * than the bind index in bindValues; the true flag marks it as the primary key mapped to
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlineID = new Property(1, Long.class, "onlineID", false, "ONLINE_ID");
        public final static Property BackgroundColor = new Property(2, Integer.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property BorderColor = new Property(3, Integer.class, "borderColor", false, "BORDER_COLOR");
        public final static Property BorderStyle = new Property(4, Integer.class, "borderStyle", false, "BORDER_STYLE");
        public final static Property FontColor = new Property(5, Integer.class, "fontColor", false, "FONT_COLOR");
        public final static Property FontSize = new Property(6, Integer.class, "fontSize", false, "FONT_SIZE");
        /**
         * Boolean in Java but stored as INTEGER 1 or 0; bindValues and readEntity do the
         * conversion.
         */
        public final static Property Bold = new Property(7, Boolean.class, "bold", false, "BOLD");
        public final static Property Italic = new Property(8, Boolean.class, "italic", false, "ITALIC");
        public final static Property BoxShadow = new Property(9, Boolean.class, "boxShadow", false, "BOX_SHADOW");
        public final static Property BackgroundGardient = new Property(10, Integer.class, "backgroundGardient", false, "BACKGROUND_GARDIENT");
        public final static Property SelectedColor = new Property(11, Integer.class, "selectedColor", false, "SELECTED_COLOR");
        /**
         * The only primitive-typed property, matching the NOT NULL column, so it is bound and read
         * without a null check.
         */
        public final static Property NodeID = new Property(12, long.class, "nodeID", false, "NODE_ID");
    }

    /**
     * Kept so attachEntity can hand the session to each entity, which the entity needs to load its
     * relations.
     */
    private DaoSession daoSession;


    public NodeStyleDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the key when an insert leaves bind index 1
        // unbound, that is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_STYLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLINE_ID\" INTEGER," + // 1: onlineID
                "\"BACKGROUND_COLOR\" INTEGER," + // 2: backgroundColor
                "\"BORDER_COLOR\" INTEGER," + // 3: borderColor
                "\"BORDER_STYLE\" INTEGER," + // 4: borderStyle
                "\"FONT_COLOR\" INTEGER," + // 5: fontColor
                "\"FONT_SIZE\" INTEGER," + // 6: fontSize
                "\"BOLD\" INTEGER," + // 7: bold
                "\"ITALIC\" INTEGER," + // 8: italic
                "\"BOX_SHADOW\" INTEGER," + // 9: boxShadow
                "\"BACKGROUND_GARDIENT\" INTEGER," + // 10: backgroundGardient
                "\"SELECTED_COLOR\" INTEGER," + // 11: selectedColor
                "\"NODE_ID\" INTEGER NOT NULL );"); // 12: nodeID
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NodeStyle entity) {
        // The statement may be reused for several entities, and a null field below is skipped
        // rather than bound, so without clearing it would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        // Bind indices are 1-based, so property ordinal n binds at n + 1; a null id stays unbound
        // so SQLite generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long onlineID = entity.getOnlineID();
        if (onlineID != null) {
            stmt.bindLong(2, onlineID);
        }

        Integer backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindLong(3, backgroundColor);
        }

        Integer borderColor = entity.getBorderColor();
        if (borderColor != null) {
            stmt.bindLong(4, borderColor);
        }

        Integer borderStyle = entity.getBorderStyle();
        if (borderStyle != null) {
            stmt.bindLong(5, borderStyle);
        }

        Integer fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindLong(6, fontColor);
        }

        Integer fontSize = entity.getFontSize();
        if (fontSize != null) {
            stmt.bindLong(7, fontSize);
        }

        Boolean bold = entity.getBold();
        if (bold != null) {
            // Booleans are stored as 1 or 0, so bold == true binds 1L; a null Boolean leaves the
            // column NULL, which readEntity turns back into null rather than false.
            stmt.bindLong(8, bold ? 1L: 0L);
        }

        Boolean italic = entity.getItalic();
        if (italic != null) {
            stmt.bindLong(9, italic ? 1L: 0L);
        }

        Boolean boxShadow = entity.getBoxShadow();
        if (boxShadow != null) {
            stmt.bindLong(10, boxShadow ? 1L: 0L);
        }

        Integer backgroundGardient = entity.getBackgroundGardient();
        if (backgroundGardient != null) {
            stmt.bindLong(11, backgroundGardient);
        }
 
        Integer selectedColor = entity.getSelectedColor();
        if (selectedColor != null) {
            stmt.bindLong(12, selectedColor);
        }
        // nodeID is a primitive long, so it is always bound; an entity that never had it set
        // writes 0.
        stmt.bindLong(13, entity.getNodeID());
    }

    @Override
    protected void attachEntity(NodeStyle entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the session is injected so the entity can
        // resolve its relations lazily.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, which start at offset; a NULL key yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NodeStyle readEntity(Cursor cursor, int offset) {
        // offset lets this read an entity whose columns start partway through a wider cursor row;
        // each nullable column is checked with isNull first, because getInt or getLong on NULL
        // would give 0 instead of null.
        NodeStyle entity = new NodeStyle(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // onlineID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // backgroundColor
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // borderColor
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // borderStyle
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // fontColor
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // fontSize
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // bold
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // italic
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // boxShadow
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // backgroundGardient
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // selectedColor
            cursor.getLong(offset + 12) // nodeID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NodeStyle entity, int offset) {
        // Refills an existing instance in place with the same column order and conversions as the
        // constructor-based overload; keep both in step when columns change.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBackgroundColor(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBorderColor(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBorderStyle(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFontColor(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFontSize(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBold(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setItalic(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setBoxShadow(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setBackgroundGardient(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSelectedColor(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setNodeID(cursor.getLong(offset + 12));
     }

    @Override
    protected Long updateKeyAfterInsert(NodeStyle entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity so later updates and deletes find
        // the row; an insert returning row 42 leaves getId() == 42.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NodeStyle entity) {
        // A null entity and an entity that was never inserted both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing rows of this table.
        return true;
    }

}
