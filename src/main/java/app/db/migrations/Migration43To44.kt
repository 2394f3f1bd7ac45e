/*
 * Makes several NODE columns NOT NULL by filling their NULLs with defaults and then rebuilding the
 * table, since SQLite cannot change a column's nullability in place. The steps run in a fixed
 * order: backfill, rename the old table, create the new schema, copy every row across, then drop
 * the old copy. The backfill must come first, because copying a NULL into a NOT NULL column would
 * make the INSERT fail.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration43To44 : Migration(43, 44) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Update all known values that may have been set to NULL.

        database.execSQL("UPDATE NODE SET TITLE = '' WHERE TITLE IS NULL")
        database.execSQL("UPDATE NODE SET RANK = 0 WHERE RANK IS NULL")
        database.execSQL("UPDATE NODE SET LEVEL = 0 WHERE LEVEL IS NULL")
        database.execSQL("UPDATE NODE SET CLOSED = 0 WHERE CLOSED IS NULL")
        database.execSQL("UPDATE NODE SET DELETED = 0 WHERE DELETED IS NULL")
        database.execSQL("UPDATE NODE SET FLOATING = 0 WHERE FLOATING IS NULL")
        database.execSQL("UPDATE NODE SET HAS_COMMENTS = 0 WHERE HAS_COMMENTS IS NULL")
        database.execSQL("UPDATE NODE SET HAS_VOTES = 0 WHERE HAS_VOTES IS NULL")
        database.execSQL("UPDATE NODE SET VOTE_AVERAGE = 0 WHERE VOTE_AVERAGE IS NULL")

        // After cleanup we need a migration to change the column to NOT NULL
        database.execSQL("ALTER TABLE NODE RENAME TO TEMP_NODE")
        // The new schema keeps the same columns. Besides the backfilled ones, MAP_ID and STYLE_ID
        // are also NOT NULL, so the copy relies on the old rows already having values there.
        database.execSQL(
            "CREATE TABLE NODE (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ONLINE_ID INTEGER, " +
                "REVISION INTEGER, " +
                "TITLE TEXT NOT NULL, " +
                "RANK INTEGER NOT NULL, " +
                "LEVEL INTEGER NOT NULL, " +
                "X INTEGER, " +
                "Y INTEGER, " +
                "ICON TEXT, " +
                "CLOSED INTEGER NOT NULL, " +
                "MODIFIED_AT INTEGER, " +
                "LINK TEXT, " +
                "NOTE TEXT, " +
                "DELETED INTEGER NOT NULL, " +
                "FLOATING INTEGER NOT NULL, " +
                "HAS_COMMENTS INTEGER NOT NULL, " +
                "HAS_VOTES INTEGER NOT NULL, " +
                "VOTE_AVERAGE INTEGER NOT NULL, " +
                "PARENT_NODE_ID INTEGER, " +
                "MAP_ID INTEGER NOT NULL, " +
                "IMAGE_ID INTEGER, " +
                "VIDEO_ID INTEGER, " +
                "STYLE_ID INTEGER NOT NULL, " +
                "BOUNDARY_ID INTEGER, " +
                "MODIFIED_BY_ID INTEGER, " +
                "TASK_ID INTEGER);",
        )

        // The copy includes _id, so local row ids and any references to them from other tables
        // stay the same. The two column lists pair up by position.
        database.execSQL(
            "INSERT INTO NODE(_id, ONLINE_ID, REVISION, TITLE, RANK, LEVEL, X, Y, ICON, CLOSED, MODIFIED_AT, LINK, NOTE, DELETED, FLOATING, HAS_COMMENTS, HAS_VOTES, VOTE_AVERAGE, PARENT_NODE_ID, MAP_ID, IMAGE_ID, VIDEO_ID, STYLE_ID, BOUNDARY_ID, MODIFIED_BY_ID, TASK_ID) SELECT _id, ONLINE_ID, REVISION, TITLE, RANK, LEVEL, X, Y, ICON, CLOSED, MODIFIED_AT, LINK, NOTE, DELETED, FLOATING, HAS_COMMENTS, HAS_VOTES, VOTE_AVERAGE, PARENT_NODE_ID, MAP_ID, IMAGE_ID, VIDEO_ID, STYLE_ID, BOUNDARY_ID, MODIFIED_BY_ID, TASK_ID FROM TEMP_NODE",
        )
        // The old table is dropped only after the copy, so at every step the rows exist in one
        // table or the other.
        database.execSQL("DROP TABLE TEMP_NODE")
    }
}
