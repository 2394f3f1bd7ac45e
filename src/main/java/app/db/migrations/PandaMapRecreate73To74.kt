/*
 * Recreates panda_map in the five-column layout used at version 72. Its rows are discarded, along
 * with the migration_status column added at 73, and migration_status moves to mind_map instead.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PandaMapRecreate73To74 : Migration(73, 74) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM panda_map")
        database.execSQL("DROP TABLE panda_map")
        database.execSQL(
            """
            CREATE TABLE `panda_map` (
              `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
              `local_theme_id` INTEGER NOT NULL, 
              `permission` INTEGER NOT NULL, 
              `revision` INTEGER NOT NULL, 
              `should_poll` INTEGER NOT NULL,
              FOREIGN KEY(`local_id`) REFERENCES `mind_map`(`id`) 
                ON UPDATE NO ACTION ON DELETE CASCADE
            ) """
        )

        // Existing mind_map rows get NULL, which is the column's default.
        database.execSQL("ALTER TABLE `mind_map` ADD COLUMN `migration_status` INTEGER DEFAULT NULL")
    }
}
