/*
 * Exercises how AppDatabase opens and migrates under Robolectric. open builds the database under a
 * fixed file name, with a Jackson ObjectMapper and an IO scope. databaseOfVersion89 rewrites that
 * file by hand into an older schema. bareDatabase gives an empty in-memory SQLite database at a
 * chosen version, so one migration object can run against tables the test creates itself. tearDown
 * closes AppDatabase.current and cancels the scope, so every test must call open at least once,
 * directly or through bareDatabase.
 */
package com.quadaro.mindmeister.data.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.fasterxml.jackson.databind.ObjectMapper
import com.quadaro.mindmeister.data.model.MindMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's Room database opens, and a database of an older version is migrated with its data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseMigrationTest {

    private val context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Shared by open and the raw SQLiteDatabase.openDatabase calls, so both work on the same file.
     */
    private val name = "mindmeister-db"

    @After
    fun tearDown() {
        AppDatabase.current.close()
        scope.cancel()
    }

    private fun open() = AppDatabase.getDatabase(context, name, ObjectMapper(), scope)

    /** Opens the database with one map, then turns the file back into version 89 (connections keyed by node pair). */
    private fun databaseOfVersion89() {
        // The map with online id 42 is what the version 89 test expects to survive. The database
        // is closed so Room does not hold the file while raw SQLite rewrites it.
        open().apply { getMindMapDao().insertOrUpdate(MindMap(onlineID = 42, title = "Plans")) }.close()
        // Replaces panda_connection with a table whose primary key is the pair of node ids and
        // which has no local_id or remote_id column. The migrated table must have both of those
        // columns.
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("DROP TABLE panda_connection")
            db.execSQL("CREATE TABLE panda_connection (from_node_id INTEGER NOT NULL, to_node_id INTEGER NOT NULL, label TEXT, " +
                "line_color TEXT NOT NULL DEFAULT 'transparent', line_type INTEGER NOT NULL DEFAULT 1, line_style INTEGER NOT NULL, " +
                "from_position INTEGER NOT NULL, to_position INTEGER NOT NULL, from_ending_type INTEGER NOT NULL, " +
                "to_ending_type INTEGER NOT NULL, control_point_x INTEGER, control_point_y INTEGER, PRIMARY KEY(from_node_id, to_node_id))")
            // Setting user_version to 89 makes the next open run the migrations from 89 upward.
            db.version = 89
        }
    }

    /** An empty in-memory database of the given version, for running one migration step alone. */
    private fun bareDatabase(version: Int): androidx.sqlite.db.SupportSQLiteDatabase {
        // Not used for the migration itself; the call only gives tearDown an AppDatabase.current
        // to close.
        open() // tearDown closes the app database
        // name(null) makes the database in-memory. Both callbacks do nothing, so only the test's
        // own statements create tables, and the helper never migrates anything.
        return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(
            androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context).name(null).callback(object : androidx.sqlite.db.SupportSQLiteOpenHelper.Callback(version) {
                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) = Unit
                override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        ).writableDatabase
    }

    @Test
    fun migration46To47KeepsEveryMapNotYetSynced() {
        val db = bareDatabase(46)
        db.execSQL("CREATE TABLE MIND_MAP (_id INTEGER PRIMARY KEY AUTOINCREMENT, ONLINE_ID INTEGER, TITLE TEXT)")
        db.execSQL("CREATE TABLE NODE (_id INTEGER PRIMARY KEY AUTOINCREMENT, MAP_ID INTEGER NOT NULL)")
        // Two drafts have no online id, and two rows share online id 7. The expected titles keep
        // both drafts and only the first Plans, the one with the lower _id.
        db.execSQL("INSERT INTO MIND_MAP (ONLINE_ID, TITLE) VALUES (NULL, 'Draft one'), (NULL, 'Draft two'), (7, 'Plans'), (7, 'Plans copy')")
        // One node per map. After the migration there are 3 nodes, because the node of the dropped
        // fourth map goes with it.
        db.execSQL("INSERT INTO NODE (MAP_ID) VALUES (1), (2), (3), (4)")

        app.db.migrations.Migration46To47.migrate(db)

        // Turns the cursor into a list: generateSequence stops at the first null, which comes once
        // moveToNext returns false.
        val titles = db.query("SELECT TITLE FROM MIND_MAP ORDER BY _id").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("Draft one", "Draft two", "Plans"), titles)
        assertEquals(3, db.query("SELECT COUNT(*) FROM NODE").use { it.moveToFirst(); it.getInt(0) })
        db.close()
    }

    @Test
    fun migration47To48KeepsTheCommentsServerId() {
        val db = bareDatabase(47)
        db.execSQL("CREATE TABLE COMMENT (_id INTEGER PRIMARY KEY AUTOINCREMENT, ONLINE_ID INTEGER, NODE_ID INTEGER, CREATION_DATE DATE, " +
            "UPDATE_DATE DATE, TEXT TEXT, USER_ID INTEGER, USER_NAME TEXT, PRESENTER BOOL, ANONYMOUS BOOL)")
        db.execSQL("CREATE TABLE VOTE (_id INTEGER PRIMARY KEY AUTOINCREMENT, NODE_ID INTEGER, USER_ID INTEGER, VOTE INTEGER, " +
            "VOTE_DATE INTEGER, USER_NAME TEXT, PRESENTER INTEGER, ANONYMOUS INTEGER)")
        db.execSQL("CREATE TABLE NODE (_id INTEGER PRIMARY KEY AUTOINCREMENT, ONLINE_ID INTEGER)")
        // This node gets _id 1, and its ONLINE_ID 300 is the id the comment below refers to.
        db.execSQL("INSERT INTO NODE (ONLINE_ID) VALUES (300)")
        db.execSQL("INSERT INTO COMMENT (ONLINE_ID, NODE_ID, TEXT) VALUES (900, 300, 'Looks good')")

        app.db.migrations.Migration47To48.migrate(db)

        db.query("SELECT ONLINE_ID, NODE_ID FROM COMMENT").use { c ->
            c.moveToFirst()
            assertEquals(900L, c.getLong(0))
            // NODE_ID has gone from the server id 300 to 1, the local id of that node, while the
            // comment's own ONLINE_ID 900 is unchanged.
            assertEquals(1L, c.getLong(1))
        }
        db.close()
    }

    @Test
    fun migration49To50FillsAMissingDateWithTheTimeInMilliseconds() {
        val db = bareDatabase(49)
        db.execSQL("CREATE TABLE attachment (_id INTEGER PRIMARY KEY AUTOINCREMENT, ONLINE_ID INTEGER, FILENAME TEXT, CREATED INTEGER, " +
            "TYPE TEXT, URL TEXT, SIZE INTEGER, NODE_ID INTEGER, OWNER_ID INTEGER)")
        // CREATED is left null, which is the missing date the migration must fill.
        db.execSQL("INSERT INTO attachment (FILENAME) VALUES ('photo.png')")
        // Only the attachment table exists here: the statements for the other tables are skipped
        val attachmentOnly = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(androidx.sqlite.db.SupportSQLiteDatabase::class.java)) { _, _, args ->
            runCatching { db.execSQL(args[0] as String) }; null
        } as androidx.sqlite.db.SupportSQLiteDatabase
        // Read before the migration, so it is a lower bound for the value the migration writes.
        val before = System.currentTimeMillis()

        app.db.migrations.NullDefaultsMigration.migrate(attachmentOnly)

        // The table was made with CREATED, so created_at exists only if the migration produced it.
        val created = db.query("SELECT created_at FROM attachment").use { it.moveToFirst(); it.getLong(0) }
        // The lower bound is rounded down to whole seconds, so a value with second precision still
        // passes. For example, before = 12_345 gives a bound of 12_000.
        assertTrue("created_at $created", created >= before / 1000 * 1000 && created <= System.currentTimeMillis())
        db.close()
    }

    @Test
    fun version89DatabaseIsMigratedAndKeepsItsMaps() {
        databaseOfVersion89()
        val database = open()
        // The map inserted before the file was rewritten is still found after migrating from 89.
        assertEquals("Plans", database.getMindMapDao().findWithOnlineId(42)?.title)
        val columns = database.openHelper.readableDatabase.query("PRAGMA table_info(panda_connection)").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(1) else null }.toList()
        }
        assertTrue(columns.toString(), "local_id" in columns && "remote_id" in columns)
    }

    @Test
    fun databaseOfANewerVersionIsRecreatedEmpty() {
        // After a downgrade of the app no migration leads back to version 90
        open().apply { getMindMapDao().insertOrUpdate(MindMap(onlineID = 42, title = "Plans")) }.close()
        // A version above any the app migrates to.
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 91 }
        val database = open()
        // The old map is gone, so the database was recreated instead of opened with its data.
        assertNull(database.getMindMapDao().findWithOnlineId(42))
        // The recreated database is usable: a new map can be written and read back.
        database.getMindMapDao().insertOrUpdate(MindMap(onlineID = 7, title = "New"))
        assertEquals("New", database.getMindMapDao().findWithOnlineId(7)?.title)
    }
}
