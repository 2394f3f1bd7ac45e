/*
 * Rebuilds panda_connection from scratch at version 65 and discards its rows. The new layout has
 * no local_map_id column, so its old index is dropped and not recreated.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PandaConnectionRecreate64To65 : Migration(64, 65) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP INDEX IF EXISTS `index_panda_connection_local_map_id`")
        database.execSQL("DROP TABLE `panda_connection`")
        // The composite key allows one connection per ordered node pair. A to B and B to A may
        // both exist, but a second A to B fails. Deleting either end node is declared to cascade
        // to the connection.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `panda_connection` (
                `from_node_id` INTEGER NOT NULL, 
                `to_node_id` INTEGER NOT NULL, 
                `label` TEXT,
                `line_color` TEXT NOT NULL DEFAULT 'transparent', 
                `line_type` INTEGER NOT NULL DEFAULT 1, 
                `line_style` INTEGER NOT NULL, 
                `from_position` INTEGER NOT NULL, 
                `to_position` INTEGER NOT NULL, 
                `from_ending_type` INTEGER NOT NULL, 
                `to_ending_type` INTEGER NOT NULL, 
                `control_point_x` INTEGER, `control_point_y` INTEGER, 
                PRIMARY KEY(`from_node_id`, `to_node_id`),
                FOREIGN KEY(`from_node_id`) REFERENCES `panda_node`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE, 
                FOREIGN KEY(`to_node_id`) REFERENCES `panda_node`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE )
            """
        )
    }
}
