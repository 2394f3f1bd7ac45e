/*
 * Defines the schema version and the nineteen entity tables, and turns a SQLiteDatabase into a
 * greenDAO master that hands out DaoSession objects. createAllTables and dropAllTables call each
 * DAO's static table helper in one fixed order. OpenHelper connects table creation to Android's
 * open flow at SCHEMA_VERSION, and DevOpenHelper handles any upgrade by dropping and recreating
 * every table. The constructor registers every DAO class so the base class keeps one DaoConfig per
 * class in daoConfigMap, which each new session copies. Adding an entity means changing all three
 * lists and DaoSession together.
 */
package com.quadaro.mindmeister.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and the base master. When a stored database reports a lower
     * version, Android calls onUpgrade; for example, stored 34 against 35 triggers it. With
     * DevOpenHelper, raising this number wipes all data.
     */
    public static final int SCHEMA_VERSION = 35;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails if the table already exists, so onCreate
        // depends on being called only for a fresh database. Passing true makes the call
        // repeatable.
        FolderDao.createTable(db, ifNotExists);
        MindMapDao.createTable(db, ifNotExists);
        ImageDao.createTable(db, ifNotExists);
        MapThemeDao.createTable(db, ifNotExists);
        NodeDao.createTable(db, ifNotExists);
        NodeStyleDao.createTable(db, ifNotExists);
        BoundaryStyleDao.createTable(db, ifNotExists);
        AttachmentDao.createTable(db, ifNotExists);
        PersonDao.createTable(db, ifNotExists);
        UserProfileDao.createTable(db, ifNotExists);
        TaskDao.createTable(db, ifNotExists);
        NodeConnectorDao.createTable(db, ifNotExists);
        GlobalChangeDao.createTable(db, ifNotExists);
        MapChangeDao.createTable(db, ifNotExists);
        SlideDao.createTable(db, ifNotExists);
        SlideNodeDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        VideoDao.createTable(db, ifNotExists);
        VoteDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table the stored schema never had, such as
        // one new in this version, does not throw.
        FolderDao.dropTable(db, ifExists);
        MindMapDao.dropTable(db, ifExists);
        ImageDao.dropTable(db, ifExists);
        MapThemeDao.dropTable(db, ifExists);
        NodeDao.dropTable(db, ifExists);
        NodeStyleDao.dropTable(db, ifExists);
        BoundaryStyleDao.dropTable(db, ifExists);
        AttachmentDao.dropTable(db, ifExists);
        PersonDao.dropTable(db, ifExists);
        UserProfileDao.dropTable(db, ifExists);
        TaskDao.dropTable(db, ifExists);
        NodeConnectorDao.dropTable(db, ifExists);
        GlobalChangeDao.dropTable(db, ifExists);
        MapChangeDao.dropTable(db, ifExists);
        SlideDao.dropTable(db, ifExists);
        SlideNodeDao.dropTable(db, ifExists);
        CommentDao.dropTable(db, ifExists);
        VideoDao.dropTable(db, ifExists);
        VoteDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because onUpgrade must come from a subclass. SQLiteOpenHelper calls onCreate
     * only when the database has no version recorded yet.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, which creates tables without IF NOT EXISTS and
            // would fail on any table that survived. Every stored row is lost at this step.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registerDaoClass builds a DaoConfig for its class and stores it in daoConfigMap,
        // where DaoSession looks it up by class. Leaving a DAO out here makes session construction
        // fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(FolderDao.class);
        registerDaoClass(MindMapDao.class);
        registerDaoClass(ImageDao.class);
        registerDaoClass(MapThemeDao.class);
        registerDaoClass(NodeDao.class);
        registerDaoClass(NodeStyleDao.class);
        registerDaoClass(BoundaryStyleDao.class);
        registerDaoClass(AttachmentDao.class);
        registerDaoClass(PersonDao.class);
        registerDaoClass(UserProfileDao.class);
        registerDaoClass(TaskDao.class);
        registerDaoClass(NodeConnectorDao.class);
        registerDaoClass(GlobalChangeDao.class);
        registerDaoClass(MapChangeDao.class);
        registerDaoClass(SlideDao.class);
        registerDaoClass(SlideNodeDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(VideoDao.class);
        registerDaoClass(VoteDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session keeps an identity scope, so loading the same key twice within one
        // session yields the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching mode, for example IdentityScopeType.None to disable
        // it. The map is shared, but each session clones its entries.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
