/*
 * Rebuilds the link table panda_node_attachment for schema 80→81 with a composite primary key on
 * the attachment and node ids. Both ids have cascading foreign keys, so a link row is deleted when
 * either its node or its attachment is deleted.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration80To81 : Migration(startVersion = 80, endVersion = 81) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_panda_node_attachment` (`local_attachment_id` INTEGER NOT NULL, `local_node_id` INTEGER NOT NULL, `remote_id` INTEGER, PRIMARY KEY(`local_attachment_id`, `local_node_id`), FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`local_attachment_id`) REFERENCES `panda_attachment`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // If the old table holds the same attachment/node pair twice, the new primary key rejects
        // it and the whole migration fails.
        connection.execSQL("INSERT INTO `_new_panda_node_attachment` (`local_attachment_id`,`local_node_id`,`remote_id`) SELECT `local_attachment_id`,`local_node_id`,`remote_id` FROM `panda_node_attachment`")
        connection.execSQL("DROP TABLE `panda_node_attachment`")
        connection.execSQL("ALTER TABLE `_new_panda_node_attachment` RENAME TO `panda_node_attachment`")
        // Throws if any link points to a node or attachment that no longer exists.
        foreignKeyCheck(connection, "panda_node_attachment")
    }
}
