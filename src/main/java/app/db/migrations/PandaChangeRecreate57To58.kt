/*
 * Drops panda_change with all its rows and recreates it with timestamp columns: created_at is
 * filled by its default, and executed_at and committed_at are nullable. The plain DROP TABLE needs
 * the table to exist at version 57, or the upgrade throws.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PandaChangeRecreate57To58 : Migration(57, 58) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE `panda_change`")
        database.execSQL(
            """
            CREATE TABLE `panda_change` (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, 
                `local_map_id` INTEGER NOT NULL,
                `data` TEXT NOT NULL, 
                `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, 
                `executed_at` INTEGER,
                `committed_at` INTEGER, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )
    }
}
