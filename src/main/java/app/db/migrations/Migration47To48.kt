/*
 * Rebuilds COMMENT and VOTE with an extra ONLINE_NODE_ID column and moves the old NODE_ID values
 * into it. NODE_ID is then filled with the matching local NODE._id. Each table goes through the
 * same steps in order: rename, create, copy, drop, mark every NODE_ID as -1, then remap.
 */
package app.db.migrations

import android.database.Cursor
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quadaro.mindmeister.data.logging.Log

object Migration47To48 : Migration(47, 48) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Make COMMENT table nullable and introduce `ONLINE_NODE_ID`
        db.execSQL("ALTER TABLE COMMENT RENAME TO TEMP_COMMENT")
        db.execSQL(
            "CREATE TABLE COMMENT (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ONLINE_ID INTEGER, " +
                "NODE_ID INTEGER, " +
                "ONLINE_NODE_ID INTEGER, " +
                "CREATION_DATE DATE, " +
                "UPDATE_DATE DATE, " +
                "TEXT TEXT, " +
                "USER_ID INTEGER, " +
                "USER_NAME TEXT, " +
                "PRESENTER BOOL, " +
                "ANONYMOUS BOOL); ",
        )
        // NODE_ID is left out of the column list, so every copied row starts with NODE_ID NULL,
        // and the old value lands in ONLINE_NODE_ID.
        db.execSQL(
            "INSERT INTO COMMENT(_id, ONLINE_ID, ONLINE_NODE_ID, CREATION_DATE, UPDATE_DATE, TEXT, USER_ID, USER_NAME, PRESENTER, ANONYMOUS) SELECT _id, ONLINE_ID, NODE_ID, CREATION_DATE, UPDATE_DATE, TEXT, USER_ID, USER_NAME, PRESENTER, ANONYMOUS FROM TEMP_COMMENT",
        )
        db.execSQL("DROP TABLE TEMP_COMMENT")

        // Migrate new local entity to real nodeIds
        db.execSQL("UPDATE COMMENT SET NODE_ID = -1 WHERE NODE_ID IS NULL")
        // The UPDATE above has turned every NULL NODE_ID into -1, which is the marker remapNodeIds
        // looks for.
        remapNodeIds("COMMENT", db)

        // Repeat same for vote tables
        db.execSQL("ALTER TABLE VOTE RENAME TO TEMP_VOTE")
        db.execSQL(
            "CREATE TABLE VOTE (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "NODE_ID INTEGER, " +
                "ONLINE_NODE_ID INTEGER, " +
                "VOTE_DATE DATE, " +
                "VOTE INTEGER, " +
                "USER_ID INTEGER, " +
                "USER_NAME TEXT, " +
                "PRESENTER BOOL, " +
                "ANONYMOUS BOOL); ",
        )
        db.execSQL(
            "INSERT INTO VOTE(_id, ONLINE_NODE_ID, VOTE_DATE, VOTE, USER_ID, USER_NAME, PRESENTER, ANONYMOUS) SELECT _id, NODE_ID, VOTE_DATE, VOTE, USER_ID, USER_NAME, PRESENTER, ANONYMOUS FROM TEMP_VOTE",
        )
        db.execSQL("DROP TABLE TEMP_VOTE")

        // Migrate new local entity to real nodeIds
        db.execSQL("UPDATE VOTE SET NODE_ID = -1 WHERE NODE_ID IS NULL")
        remapNodeIds("VOTE", db)

        db.isDatabaseIntegrityOk
    }

    /**
     * For each row whose NODE_ID is -1, looks up the NODE whose ONLINE_ID equals the row's
     * ONLINE_NODE_ID and writes that node's _id into NODE_ID. For example, a vote with
     * ONLINE_NODE_ID 900 gets NODE_ID 12 when node 12 has ONLINE_ID 900. Rows with no matching
     * node keep -1.
     */
    fun remapNodeIds(tableName: String, db: SupportSQLiteDatabase) {
        var cursor: Cursor? = null
        var cursor2: Cursor? = null
        try {
            // Read all entities that have no local node id yet
            cursor = db.query("SELECT _id, ONLINE_NODE_ID FROM $tableName WHERE NODE_ID = -1")

            if (cursor.count > 0 && cursor.moveToFirst()) {
                do {
                    val entityId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    val onlineNodeId = cursor.getLong(cursor.getColumnIndexOrThrow("ONLINE_NODE_ID"))

                    // Closes the previous row's lookup cursor before opening a new one, so only
                    // one lookup cursor is open at a time.
                    cursor2?.close()
                    cursor2 = db.query("SELECT _id FROM NODE WHERE ONLINE_ID =$onlineNodeId")
                    if (cursor2.count > 0 && cursor2.moveToFirst()) {
                        val nodeId = cursor2.getLong(cursor2.getColumnIndexOrThrow("_id"))
                        db.execSQL("UPDATE $tableName SET NODE_ID =$nodeId WHERE _id =$entityId")
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            // Any exception stops the remapping of this table but is only logged, not thrown, so
            // the migration still completes. Rows not yet reached keep -1.
            Log.logException(e)
        } finally {
            cursor?.close()
            cursor2?.close()
        }
    }
}
