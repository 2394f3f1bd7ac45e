/*
 * Rebuilds panda_attachment for schema 66→67 through create, copy, drop and rename, so that a
 * nullable node_attachment_id column sits in the middle of the column order instead of being
 * appended.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration66To67 : Migration(startVersion = 66, endVersion = 67) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_panda_attachment` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_node_id` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL, `node_attachment_id` INTEGER, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `size` INTEGER NOT NULL, `url` TEXT, FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // node_attachment_id is left out of the copy, so it is NULL for every existing attachment.
        connection.execSQL("INSERT INTO `_new_panda_attachment` (`local_id`,`local_node_id`,`remote_id`,`name`,`type`,`size`,`url`) SELECT `local_id`,`local_node_id`,`remote_id`,`name`,`type`,`size`,`url` FROM `panda_attachment`")
        connection.execSQL("DROP TABLE `panda_attachment`")
        connection.execSQL("ALTER TABLE `_new_panda_attachment` RENAME TO `panda_attachment`")
        // Dropping the old table removed its index, so it is created again on the renamed table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_attachment_local_node_id` ON `panda_attachment` (`local_node_id`)")
        // Throws if any local_node_id has no matching panda_node row.
        foreignKeyCheck(connection, "panda_attachment")
    }
}
