/*
 * Swaps the node-attachment cross-reference design for a direct link. The cross-reference table
 * and its two indexes are dropped, and panda_attachment is rebuilt with a local_node_id column
 * pointing at panda_node, declared to cascade on delete. Nothing is copied, so every attachment
 * and link stored at version 63 is lost.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PandaAttachmentRecreate63To64 : Migration(63, 64) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP INDEX IF EXISTS `index_panda_node_attachment_cross_ref_local_attachment_id`")
        database.execSQL("DROP INDEX IF EXISTS `index_panda_node_attachment_cross_ref_local_node_id`")
        // Neither DROP TABLE has IF EXISTS, so a missing table throws and aborts the upgrade.
        database.execSQL("DROP TABLE `panda_node_attachment_cross_ref`")
        database.execSQL("DROP TABLE `panda_attachment`")
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `panda_attachment`(
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `local_node_id` INTEGER NOT NULL, 
                `remote_id` INTEGER, 
                `name` TEXT NOT NULL, 
                `type` TEXT NOT NULL, 
                `size` INTEGER NOT NULL, 
                `url` TEXT, 
                FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) 
                ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )
        // The index on local_node_id can only be created after the table it covers exists.
        database.execSQL(
            """
            CREATE INDEX IF NOT EXISTS `index_panda_attachment_local_node_id` 
                ON `panda_attachment` (`local_node_id`)
            """
        )
    }
}
