/*
 * Replaces panda_connection with a new layout when upgrading from 55 to 56. Nothing is copied
 * over, so every existing connection row is lost. The old indexes are dropped, then the table is
 * dropped and created again, and only the map-id index is restored. Afterwards from_position and
 * to_position are required with a default of 0, and one nullable control point takes the place of
 * two.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RebuildConnectionMigration55To56 : Migration(55, 56) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF EXISTS lets each drop pass even when that index is absent. DROP TABLE below would
        // remove the table's indexes in any case.
        database.execSQL("DROP INDEX IF EXISTS `index_panda_connection_local_map_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_panda_connection_local_start_node_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_panda_connection_local_end_node_id`")

        // Without IF EXISTS, this throws when panda_connection is missing, and the upgrade fails.
        database.execSQL("DROP TABLE `panda_connection`")

        // new table, removed some columns and removed indexes
        database.execSQL(
            """CREATE TABLE `panda_connection` (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `local_map_id` INTEGER NOT NULL DEFAULT 0, 
                `local_start_node_id` INTEGER NOT NULL DEFAULT 0, 
                `local_end_node_id` INTEGER NOT NULL DEFAULT 0, 
                `remote_id` INTEGER, 
                `label` TEXT, 
                `line_color` TEXT NOT NULL DEFAULT 'transparent', 
                `line_type` INTEGER DEFAULT 1 NOT NULL, 
                `line_style` INTEGER DEFAULT 0 NOT NULL, 
                `from_position` INTEGER NOT NULL DEFAULT 0, 
                `to_position` INTEGER NOT NULL DEFAULT 0, 
                `from_ending_type` INTEGER NOT NULL DEFAULT 0, 
                `to_ending_type` INTEGER NOT NULL DEFAULT 0, 
                `control_point_x` INTEGER, 
                `control_point_y` INTEGER, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE, 
                FOREIGN KEY(`local_start_node_id`) REFERENCES `panda_node`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE, 
                FOREIGN KEY(`local_end_node_id`) REFERENCES `panda_node`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """,
        )

        // Only the map-id index is created, so the start and end node columns keep their cascading
        // foreign keys without an index.
        database.execSQL(
            """CREATE INDEX `index_panda_connection_local_map_id` 
                ON `panda_connection` (`local_map_id`)
            """,
        )
    }
}
