/*
 * Rebuilds three tables for version 73. panda_map and panda_change are emptied, dropped and
 * recreated, so their rows are discarded. panda_map gains a nullable migration_status, and
 * panda_change gains parent_id, remote_id and a required type. user_profile keeps its rows through
 * a copy into a new table, which then takes the old name, and online_id becomes the primary key
 * id.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PandaChangeAndProfileRebuild72To73 : Migration(72, 73) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM panda_map")
        database.execSQL("DROP TABLE panda_map")
        // local_id is both the key and a foreign key to mind_map, so each map row shares its id
        // with one mind_map row.
        database.execSQL(
            """
            CREATE TABLE `panda_map` (
              `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
              `local_theme_id` INTEGER NOT NULL, 
              `permission` INTEGER NOT NULL, 
              `revision` INTEGER NOT NULL, 
              `should_poll` INTEGER NOT NULL, 
              `migration_status` INTEGER, 
              FOREIGN KEY(`local_id`) REFERENCES `mind_map`(`id`) 
                ON UPDATE NO ACTION ON DELETE CASCADE
            ) """
        )
        database.execSQL("DELETE FROM panda_change")
        database.execSQL("DROP TABLE panda_change")
        // parent_id points back into panda_change itself, so a change can name another change as
        // its parent, and both foreign keys declare cascading deletes.
        database.execSQL("""
            CREATE TABLE panda_change (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, 
                `local_map_id` INTEGER NOT NULL, 
                `data` TEXT NOT NULL, 
                `parent_id` INTEGER, 
                `remote_id` INTEGER, 
                `is_executed` INTEGER NOT NULL DEFAULT 0, 
                `is_committed` INTEGER NOT NULL DEFAULT 0, 
                `type` TEXT NOT NULL, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE, 
                FOREIGN KEY(`parent_id`) REFERENCES `panda_change`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )

        database.execSQL("""
            CREATE TABLE new_user_profile (
                `id` INTEGER PRIMARY KEY NOT NULL, 
                `user_name` TEXT, 
                `first_name` TEXT, 
                `last_name` TEXT, 
                `account` TEXT NOT NULL, 
                `email` TEXT, 
                `token` TEXT, 
                `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, 
                `allowed_maps_count` INTEGER NOT NULL DEFAULT 3
            )
            """
        )

        // Values carry over by position, so a row with online_id 57 becomes id 57. A repeated
        // online_id breaks the primary key. A NULL account, created_at or allowed_maps_count
        // breaks NOT NULL, because an explicit NULL does not take the column default.
        database.execSQL("""
            INSERT INTO new_user_profile (
                `id`, 
                `user_name`, 
                `first_name`, 
                `last_name`, 
                `account`, 
                `email`, 
                `token`, 
                `created_at`, 
                `allowed_maps_count`
            ) 
            SELECT `online_id`, `user_name`, `first_name`, `last_name`, `account`, `email`, 
                `token`, `created_at`, `allowed_maps_count` 
            FROM user_profile
            """
        )
        // Dropping the old table first frees the name user_profile for the rename.
        database.execSQL("DROP TABLE user_profile")
        database.execSQL("ALTER TABLE new_user_profile RENAME TO user_profile")
    }
}
