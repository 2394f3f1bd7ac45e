/*
 * A greenDAO DAO that maps MapTheme to the SQLite table MAP_THEME, whose primary key is the
 * autoincrement _id column. The column order in Properties is the single order shared by
 * createTable, by bindValues (ordinal plus one, since statement parameters are 1-based) and by
 * both readEntity methods (offset plus ordinal). Entities it attaches receive the session, which
 * is what lets their relation getters and update() work. Inserted rows get their generated row ID
 * written back into the entity.
 */
package com.quadaro.mindmeister.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAP_THEME".
*/
public class MapThemeDao extends AbstractDao<MapTheme, Long> {

    public static final String TABLENAME = "MAP_THEME";

    /**
     * Properties of entity MapTheme.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's ordinal. Adding or reordering a property requires the
         * same change in createTable, bindValues and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlineID = new Property(1, long.class, "onlineID", false, "ONLINE_ID");
        public final static Property BorderWidth = new Property(2, Integer.class, "borderWidth", false, "BORDER_WIDTH");
        public final static Property IsTemplate = new Property(3, Boolean.class, "isTemplate", false, "IS_TEMPLATE");
        public final static Property IsDefault = new Property(4, Boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property BackgroundRepeat = new Property(6, Integer.class, "backgroundRepeat", false, "BACKGROUND_REPEAT");
        public final static Property BackgroundColor = new Property(7, Integer.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property LineColor = new Property(8, Integer.class, "lineColor", false, "LINE_COLOR");
        public final static Property LineOrganicity = new Property(9, Integer.class, "lineOrganicity", false, "LINE_ORGANICITY");
        public final static Property LineStyle = new Property(10, Integer.class, "lineStyle", false, "LINE_STYLE");
        public final static Property BackgroundImageID = new Property(11, Long.class, "backgroundImageID", false, "BACKGROUND_IMAGE_ID");
        public final static Property RootNodeStyleID = new Property(12, Long.class, "rootNodeStyleID", false, "ROOT_NODE_STYLE_ID");
        public final static Property RootChildrenNodeStyleID = new Property(13, Long.class, "rootChildrenNodeStyleID", false, "ROOT_CHILDREN_NODE_STYLE_ID");
        public final static Property OtherNodesNodeStyleID = new Property(14, Long.class, "otherNodesNodeStyleID", false, "OTHER_NODES_NODE_STYLE_ID");
    }

    /**
     * Kept so attachEntity can hand the same session to every entity this DAO attaches.
     */
    private DaoSession daoSession;


    public MapThemeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running this against an existing table is a no-op instead of an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ONLINE_ID and NAME are the only NOT NULL columns. Booleans are stored as INTEGER 0 or 1,
        // and the foreign-key columns are plain INTEGERs with no REFERENCES constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_THEME\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLINE_ID\" INTEGER NOT NULL ," + // 1: onlineID
                "\"BORDER_WIDTH\" INTEGER," + // 2: borderWidth
                "\"IS_TEMPLATE\" INTEGER," + // 3: isTemplate
                "\"IS_DEFAULT\" INTEGER," + // 4: isDefault
                "\"NAME\" TEXT NOT NULL ," + // 5: name
                "\"BACKGROUND_REPEAT\" INTEGER," + // 6: backgroundRepeat
                "\"BACKGROUND_COLOR\" INTEGER," + // 7: backgroundColor
                "\"LINE_COLOR\" INTEGER," + // 8: lineColor
                "\"LINE_ORGANICITY\" INTEGER," + // 9: lineOrganicity
                "\"LINE_STYLE\" INTEGER," + // 10: lineStyle
                "\"BACKGROUND_IMAGE_ID\" INTEGER," + // 11: backgroundImageID
                "\"ROOT_NODE_STYLE_ID\" INTEGER," + // 12: rootNodeStyleID
                "\"ROOT_CHILDREN_NODE_STYLE_ID\" INTEGER," + // 13: rootChildrenNodeStyleID
                "\"OTHER_NODES_NODE_STYLE_ID\" INTEGER);"); // 14: otherNodesNodeStyleID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_THEME\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MapTheme entity) {
        // The statement is reused across entities. Clearing first makes every parameter skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next autoincrement value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOnlineID());
 
        Integer borderWidth = entity.getBorderWidth();
        if (borderWidth != null) {
            stmt.bindLong(3, borderWidth);
        }
 
        Boolean isTemplate = entity.getIsTemplate();
        if (isTemplate != null) {
            // true is stored as 1 and false as 0; a null Boolean stays NULL and reads back as
            // null.
            stmt.bindLong(4, isTemplate ? 1L: 0L);
        }
 
        Boolean isDefault = entity.getIsDefault();
        if (isDefault != null) {
            stmt.bindLong(5, isDefault ? 1L: 0L);
        }
        // Not null-checked: Android's bindString throws IllegalArgumentException for null, so the
        // name must be set before saving.
        stmt.bindString(6, entity.getName());
 
        Integer backgroundRepeat = entity.getBackgroundRepeat();
        if (backgroundRepeat != null) {
            // The Integer is unboxed and widened to long; every integer column binds through
            // bindLong.
            stmt.bindLong(7, backgroundRepeat);
        }
 
        Integer backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindLong(8, backgroundColor);
        }
 
        Integer lineColor = entity.getLineColor();
        if (lineColor != null) {
            stmt.bindLong(9, lineColor);
        }
 
        Integer lineOrganicity = entity.getLineOrganicity();
        if (lineOrganicity != null) {
            stmt.bindLong(10, lineOrganicity);
        }
 
        Integer lineStyle = entity.getLineStyle();
        if (lineStyle != null) {
            stmt.bindLong(11, lineStyle);
        }
 
        Long backgroundImageID = entity.getBackgroundImageID();
        if (backgroundImageID != null) {
            stmt.bindLong(12, backgroundImageID);
        }
 
        Long rootNodeStyleID = entity.getRootNodeStyleID();
        if (rootNodeStyleID != null) {
            stmt.bindLong(13, rootNodeStyleID);
        }
 
        Long rootChildrenNodeStyleID = entity.getRootChildrenNodeStyleID();
        if (rootChildrenNodeStyleID != null) {
            stmt.bindLong(14, rootChildrenNodeStyleID);
        }
 
        Long otherNodesNodeStyleID = entity.getOtherNodesNodeStyleID();
        if (otherNodesNodeStyleID != null) {
            stmt.bindLong(15, otherNodesNodeStyleID);
        }
    }

    @Override
    protected void attachEntity(MapTheme entity) {
        // The base class runs first, then the entity receives the session that its lazy relation
        // getters and update() need.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MapTheme readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row. With offset 0, name is
        // column 5; with offset 15 (a row that begins with 15 other columns), name is column 20.
        MapTheme entity = new MapTheme(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // onlineID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // borderWidth
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isTemplate
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isDefault
            cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // backgroundRepeat
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // backgroundColor
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // lineColor
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // lineOrganicity
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // lineStyle
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // backgroundImageID
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // rootNodeStyleID
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // rootChildrenNodeStyleID
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // otherNodesNodeStyleID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MapTheme entity, int offset) {
        // Overwrites an existing instance in place. Cached relation objects are left alone, but a
        // changed foreign-key ID makes the matching getter reload on its next call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineID(cursor.getLong(offset + 1));
        entity.setBorderWidth(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsTemplate(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsDefault(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setName(cursor.getString(offset + 5));
        entity.setBackgroundRepeat(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBackgroundColor(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLineColor(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLineOrganicity(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLineStyle(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setBackgroundImageID(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRootNodeStyleID(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setRootChildrenNodeStyleID(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setOtherNodesNodeStyleID(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MapTheme entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, SQLite's rowId is the _id value, so it can
        // be used directly as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MapTheme entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true because MapTheme has a setter for every column, which the three-argument
        // readEntity and updateKeyAfterInsert use to change existing instances.
        return true;
    }

}
