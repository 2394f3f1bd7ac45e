/*
 * Upgrades version 20 to 21 by adding an image link on NODE and three text columns on IMAGE, then
 * backfilling the MIND_MAP dirty flag.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration20To21 : Migration(20, 21) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE NODE ADD IMAGE_ID INTEGER")
        database.execSQL("ALTER TABLE IMAGE ADD FILETYPE TEXT DEFAULT ''")
        database.execSQL("ALTER TABLE IMAGE ADD CB TEXT DEFAULT ''")
        database.execSQL("ALTER TABLE IMAGE ADD FILE_ID TEXT DEFAULT ''")

        // Turns NULL dirty flags into 0, so older rows read as not dirty.
        database.execSQL("UPDATE MIND_MAP SET IS_IN_DIRTY_STATE=0 WHERE IS_IN_DIRTY_STATE IS NULL")
    }
}
