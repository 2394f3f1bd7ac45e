/*
 * Resets the panda tables for version 60. panda_change is recreated with is_executed and
 * is_committed flags in place of its timestamps. panda_node is dropped with its two indexes and
 * recreated in a wide layout holding style, image, video and font fields. The other panda tables
 * keep their schemas but are emptied. No rows are carried over, so after the upgrade every panda
 * table is empty.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PandaNodeRebuild59To60 : Migration(59, 60) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The DROP TABLE has no IF EXISTS, so panda_change must exist, and its old rows are
        // discarded.
        database.execSQL("DROP TABLE `panda_change`")
        database.execSQL(
            """
            CREATE TABLE `panda_change` (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, 
                `local_map_id` INTEGER NOT NULL,
                `data` TEXT NOT NULL, 
                `is_executed` INTEGER NOT NULL DEFAULT 0,
                `is_committed` INTEGER NOT NULL DEFAULT 0, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )

        // These DROP INDEX calls have no IF EXISTS, so both indexes must exist at version 59 or
        // the upgrade throws. Dropping the table would remove them as well.
        database.execSQL("DROP INDEX `index_panda_node_local_map_id`")
        database.execSQL("DROP INDEX `index_panda_node_local_parent_id`")
        database.execSQL("DROP TABLE panda_node")

        // These tables keep their schema but lose every row, so the version 60 data starts empty
        // alongside the new panda_node.
        database.execSQL("DELETE FROM `panda_connection`")
        database.execSQL("DELETE FROM `panda_map`")
        database.execSQL("DELETE FROM `panda_comment`")
        database.execSQL("DELETE FROM `panda_attachment`")
        database.execSQL("DELETE FROM `panda_node_attachment_cross_ref`")
        database.execSQL("DELETE FROM `panda_task`")
        database.execSQL("DELETE FROM `panda_theme`")
        database.execSQL("DELETE FROM `panda_style`")

        // Inserting a node with only local_map_id gives title '', rank 1, not collapsed, offsets 0
        // and 0, and updated_at from the current timestamp, while x and y stay NULL.
        database.execSQL(
            """CREATE TABLE `panda_node` (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `local_map_id` INTEGER NOT NULL DEFAULT 0, 
                `local_parent_id` INTEGER, 
                `remote_id` INTEGER, 
                `title` TEXT NOT NULL DEFAULT '', 
                `rank` INTEGER NOT NULL DEFAULT 1, 
                `is_collapsed` INTEGER NOT NULL DEFAULT 0, 
                `updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, 
                `layout` INTEGER, 
                `background_color` TEXT, 
                `border_color` TEXT, 
                `border_width` INTEGER, 
                `border_style` INTEGER, 
                `font_color` TEXT, 
                `font_size` INTEGER, 
                `font_style` TEXT, 
                `font_weight` TEXT, 
                `shape` INTEGER, 
                `boundary_fill_opacity` REAL, 
                `line_position` INTEGER, 
                `line_width` INTEGER, 
                `line_color` TEXT, 
                `line_type` INTEGER, 
                `line_style` INTEGER, 
                `image_color` TEXT, 
                `image_source` INTEGER, 
                `image_position` INTEGER, 
                `is_boundary` INTEGER NOT NULL DEFAULT 0, 
                `is_free` INTEGER NOT NULL DEFAULT 0, 
                `is_floating` INTEGER NOT NULL DEFAULT 0, 
                `offset_x` INTEGER NOT NULL DEFAULT 0, 
                `offset_y` INTEGER NOT NULL DEFAULT 0, 
                `x` INTEGER, 
                `y` INTEGER, 
                `icon` TEXT, 
                `note` TEXT, 
                `number_of_comments` INTEGER NOT NULL DEFAULT 0, 
                `number_of_attachments` INTEGER NOT NULL DEFAULT 0, 
                `has_task` INTEGER NOT NULL DEFAULT 0, 
                `image_id` INTEGER, 
                `image_url` TEXT, 
                `image_width` INTEGER, 
                `image_height` INTEGER, 
                `video_url` TEXT, 
                `video_title` TEXT, 
                `font_id` INTEGER, 
                `font_name` TEXT,
                `font_url` TEXT, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`)
                    ON UPDATE NO ACTION ON DELETE CASCADE 
            )
            """
        )
        // The indexes reuse the names dropped above, so plain CREATE INDEX cannot clash.
        database.execSQL("CREATE INDEX `index_panda_node_local_map_id` ON `panda_node` (`local_map_id`)")
        database.execSQL("CREATE INDEX `index_panda_node_local_parent_id` ON `panda_node` (`local_parent_id`)")
    }
}
