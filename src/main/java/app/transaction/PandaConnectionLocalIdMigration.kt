package app.transaction

import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Rebuilds panda_connection with a local id as its key and a remote id, in the four steps SQLite
 * needs to change a table's key: create, copy, drop, rename. Up to version 89 a connection was
 * keyed by its node pair.
 */
class PandaConnectionLocalIdMigration : Migration(89, 90) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_panda_connection` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER, `from_node_id` INTEGER NOT NULL, `to_node_id` INTEGER NOT NULL, `label` TEXT, `line_color` TEXT NOT NULL DEFAULT 'transparent', `line_type` INTEGER NOT NULL DEFAULT 1, `line_style` INTEGER NOT NULL, `from_position` INTEGER NOT NULL, `to_position` INTEGER NOT NULL, `from_ending_type` INTEGER NOT NULL, `to_ending_type` INTEGER NOT NULL, `control_point_x` INTEGER, `control_point_y` INTEGER, FOREIGN KEY(`from_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`to_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        )

        // Existing connections get a new local id; their remote id stays NULL until the map is
        // synced again.
        connection.execSQL(
            "INSERT INTO `_new_panda_connection` (`from_node_id`,`to_node_id`,`label`,`line_color`,`line_type`,`line_style`,`from_position`,`to_position`,`from_ending_type`,`to_ending_type`,`control_point_x`,`control_point_y`) SELECT `from_node_id`,`to_node_id`,`label`,`line_color`,`line_type`,`line_style`,`from_position`,`to_position`,`from_ending_type`,`to_ending_type`,`control_point_x`,`control_point_y` FROM `panda_connection`"
        )

        connection.execSQL("DROP TABLE `panda_connection`")
        connection.execSQL("ALTER TABLE `_new_panda_connection` RENAME TO `panda_connection`")

        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_panda_connection_from_node_id` ON `panda_connection` (`from_node_id`)"
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_panda_connection_to_node_id` ON `panda_connection` (`to_node_id`)"
        )

        // Fails the migration if any connection points at a node that does not exist.
        foreignKeyCheck(connection, "panda_connection")
    }
}
