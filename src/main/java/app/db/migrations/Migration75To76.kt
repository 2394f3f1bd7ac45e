/*
 * Rebuilds panda_change for version 76 by discarding every stored change row and recreating the
 * table with its new columns and a cascading link to panda_map.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Add migration from version 75 to 76
 */
internal object Migration75To76 : Migration(75, 76) {

    override fun migrate(database: SupportSQLiteDatabase) {
        /**
         * Remove all data from table + remove existing table
         */
        database.execSQL("DELETE FROM panda_change")
        // The drop must come before the CREATE below, which has no IF NOT EXISTS and would fail
        // while the old table exists.
        database.execSQL("DROP TABLE panda_change")

        // With ON DELETE CASCADE, deleting a panda_map row also removes its change rows.
        // is_executed and is_committed default to 0 when an insert leaves them out.
        database.execSQL(
            """
            CREATE TABLE panda_change (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, 
                `local_map_id` INTEGER NOT NULL, 
                `data` TEXT NOT NULL, 
                `remote_id` INTEGER, 
                `is_executed` INTEGER NOT NULL DEFAULT 0, 
                `is_committed` INTEGER NOT NULL DEFAULT 0, 
                `type` TEXT NOT NULL, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )
    }
}
