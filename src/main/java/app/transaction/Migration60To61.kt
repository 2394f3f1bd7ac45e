/*
 * Rebuilds panda_change for schema 60→61 by creating a new table, copying rows, dropping the old
 * one and renaming, because SQLite's ALTER TABLE cannot add a foreign key. The new nullable
 * parent_id points back into panda_change and cascades on delete.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration60To61 : Migration(startVersion = 60, endVersion = 61) {
    override fun migrate(connection: SQLiteConnection) {
        // The parent_id reference names panda_change, which resolves to this table itself once the
        // rename below runs.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_panda_change` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `local_map_id` INTEGER NOT NULL, `data` TEXT NOT NULL, `parent_id` INTEGER, `is_executed` INTEGER NOT NULL DEFAULT 0, `is_committed` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parent_id`) REFERENCES `panda_change`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // parent_id is not in the column lists, so every copied row starts with a NULL parent.
        connection.execSQL("INSERT INTO `_new_panda_change` (`local_id`,`local_map_id`,`data`,`is_executed`,`is_committed`) SELECT `local_id`,`local_map_id`,`data`,`is_executed`,`is_committed` FROM `panda_change`")
        connection.execSQL("DROP TABLE `panda_change`")
        connection.execSQL("ALTER TABLE `_new_panda_change` RENAME TO `panda_change`")
        // Throws if any copied local_map_id has no matching panda_map row.
        foreignKeyCheck(connection, "panda_change")
    }
}
