/*
 * Throws away every stored attachment and rebuilds the table in the version 64 layout plus one
 * extra nullable column, then restores the local_node_id index. Rows are still declared to cascade
 * away when their panda_node row is deleted.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/*
*  Recreate `panda_attachment` with a `node_attachment_id` column
* */
object PandaAttachmentRecreate68To69 : Migration(68, 69) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE `panda_attachment`")

        database.execSQL("""
            CREATE TABLE IF NOT EXISTS `panda_attachment` (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `local_node_id` INTEGER NOT NULL, 
                `remote_id` INTEGER, 
                `node_attachment_id` INTEGER, 
                `name` TEXT NOT NULL,  
                `type` TEXT NOT NULL, 
                `size` INTEGER NOT NULL, 
                `url` TEXT, FOREIGN KEY(`local_node_id`) 
                REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE 
            )
            """
        )

        // Dropping the table also removed its index, so the index is created again under the same
        // name.
        database.execSQL(
            """
                CREATE INDEX IF NOT EXISTS `index_panda_attachment_local_node_id` 
                    ON `panda_attachment` (`local_node_id`)
            """
        )
    }
}
