package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Replaces an `ONLINE_ID` of `0` on mind maps with `NULL` and resets their `REVISION`.
 */
object Migration45To46 : Migration(45, 46) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A zero ONLINE_ID is treated as unsynced, so REVISION restarts at 0.
        database.execSQL("UPDATE MIND_MAP SET ONLINE_ID=null, REVISION=0 WHERE ONLINE_ID = 0")
    }
}
