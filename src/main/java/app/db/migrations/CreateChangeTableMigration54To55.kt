/*
 * Creates the panda_change table and an index on its map key when upgrading from 54 to 55. Each
 * row belongs to one panda_map row through local_map_id. With SQLite foreign-key enforcement on,
 * deleting that map deletes the row too. IF NOT EXISTS leaves an already present table or index
 * untouched instead of failing.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object CreateChangeTableMigration54To55 : Migration(54, 55) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_change` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                "`local_map_id` INTEGER NOT NULL, " +
                "`type` TEXT NOT NULL, " +
                "`data` TEXT NOT NULL, " +
                "`created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                "`executed_at` INTEGER, " +
                "`committed_at` INTEGER, " +
                "FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )
        // SQLite does not index the child side of a foreign key on its own. Without this index,
        // lookups by map and the cascade from a panda_map delete would scan all of panda_change.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_change_local_map_id` ON `panda_change` (`local_map_id`)")
    }
}
