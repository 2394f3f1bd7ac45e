package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
* Create a temporary table without the previous indices and copy data from the old table
* to the new table. Then drop the old table, rename the temporary table to the old name
* and create the required index. As the old table is deleted, its indices are
* deleted automatically as well
* */

object PandaMapTempRebuild62To63 : Migration(62, 63) {
    /**
     * Copying through a new table keeps each map's local_id, so rows that refer to a map by
     * local_id stay valid. With IF NOT EXISTS, a leftover tmp_panda_map would be reused, not
     * replaced.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // create tmp table without indices
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `tmp_panda_map` (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `remote_id` INTEGER, 
                `local_theme_id` INTEGER NOT NULL DEFAULT 0,
                `title` TEXT NOT NULL DEFAULT '',
                `description` TEXT, 
                `url` TEXT NOT NULL DEFAULT 'http://', 
                `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, 
                `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, 
                `user_id` INTEGER NOT NULL DEFAULT 0, 
                `permission` INTEGER NOT NULL DEFAULT 0, 
                `revision` INTEGER NOT NULL DEFAULT 0, 
                `should_poll` INTEGER NOT NULL DEFAULT 0, 
                `is_favourite` INTEGER NOT NULL DEFAULT 0, 
                `shared_with` TEXT, 
                `is_public` INTEGER NOT NULL DEFAULT 0
            )
            """
        )

        // copy data from old table to new table
        database.execSQL(
            """INSERT INTO `tmp_panda_map` (
                    `local_id`, `remote_id`, `local_theme_id`, `description`, `url`, `created_at`, 
                    `updated_at`, `user_id`, `permission`, `revision`, `should_poll`, 
                    `is_favourite`, `shared_with`, `is_public`
               ) 
               SELECT `local_id`, `remote_id`, `local_theme_id`, `description`, `url`, `created_at`, 
                    `updated_at`, `user_id`, `permission`, `revision`, `should_poll`, 
                    `is_favourite`, `shared_with`, `is_public`
               FROM panda_map
            """
        )

        // replace the old table with the tmp table and recreate its index
        database.execSQL("DROP TABLE panda_map")
        // The rename needs the panda_map name to be free, so it must follow the drop.
        database.execSQL("ALTER TABLE tmp_panda_map RENAME TO panda_map")
        // Only this index is recreated; any other index on the old table went with it.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_map_local_theme_id` ON `panda_map` (`local_theme_id`)")
    }
}
