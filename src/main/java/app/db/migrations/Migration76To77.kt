/*
 * Moves the panda tables to version 77 by wiping local map data and rebuilding panda_node and
 * panda_attachment with new schemas. It first deletes every panda_map row. It then empties
 * panda_node, drops its two indexes and the table, and recreates both. Next it clears
 * panda_attachment, drops that table's index and the table, and recreates the table linked to
 * panda_map. Last, it adds panda_node_attachment to hold the links between nodes and attachments.
 * The order matters: each index is dropped before its table, and no CREATE uses IF NOT EXISTS, so
 * each old table must be gone before it is recreated.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Add migration from version 76 to 77
 */
internal object Migration76To77 : Migration(76, 77) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Remove all data

        database.execSQL("DELETE FROM panda_map")

        /**
         * Remove all data from table + remove existing table
         */
        database.execSQL("DELETE FROM panda_node")
        // Both indexes are dropped by name before their table. DROP INDEX without IF EXISTS fails
        // if either name is missing, and that aborts the migration.
        database.execSQL("DROP INDEX index_panda_node_local_map_id")
        database.execSQL("DROP INDEX index_panda_node_local_parent_id")
        database.execSQL("DROP TABLE panda_node")

        // local_parent_id is nullable, so a node may have no parent. local_map_id defaults to 0,
        // and rank defaults to 1. Deleting a panda_map row cascades to its nodes.
        database.execSQL(
            """
            CREATE TABLE panda_node (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `local_map_id` INTEGER NOT NULL DEFAULT 0, 
                `local_parent_id` INTEGER, `remote_id` INTEGER, 
                `title` TEXT NOT NULL DEFAULT '', 
                `rank` INTEGER NOT NULL DEFAULT 1, 
                `is_collapsed` INTEGER NOT NULL DEFAULT 0, 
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
                `is_boundary` INTEGER NOT NULL DEFAULT 0, 
                `is_free` INTEGER NOT NULL DEFAULT 0, 
                `is_floating` INTEGER NOT NULL DEFAULT 0, 
                `x` INTEGER NOT NULL DEFAULT 0, 
                `y` INTEGER NOT NULL DEFAULT 0, 
                `note` TEXT, 
                `number_of_comments` INTEGER NOT NULL DEFAULT 0, 
                `number_of_attachments` INTEGER NOT NULL DEFAULT 0, 
                `has_task` INTEGER NOT NULL DEFAULT 0, 
                `video_url` TEXT, `video_thumbnail_url` TEXT, 
                `video_title` TEXT, 
                `image_id` INTEGER, 
                `image_color` TEXT, 
                `image_source` INTEGER, 
                `image_position` INTEGER, 
                `image_url` TEXT, 
                `image_width` INTEGER, 
                `image_height` INTEGER, 
                `image_identifier` TEXT, 
                `image_owner_id` INTEGER, 
                `font_id` INTEGER, 
                `font_name` TEXT, 
                `font_url` TEXT, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )

        // Recreates the two indexes dropped above under the same names, one on the map id and one
        // on the parent id.
        database.execSQL("CREATE INDEX index_panda_node_local_map_id ON panda_node (local_map_id)")
        database.execSQL("CREATE INDEX index_panda_node_local_parent_id ON panda_node (local_parent_id)")

        /**
         * Now we migrate attachment
         */

        database.execSQL("DELETE FROM panda_attachment")
        // This index is not recreated below, because the new panda_attachment has no local_node_id
        // column.
        database.execSQL("DROP INDEX index_panda_attachment_local_node_id")
        database.execSQL("DROP TABLE panda_attachment")

        // Unlike panda_node, local_id has no AUTOINCREMENT here, so it is a plain rowid alias that
        // SQLite fills in when an insert leaves it out.
        database.execSQL(
            """
            CREATE TABLE panda_attachment (
                `local_id` INTEGER PRIMARY KEY NOT NULL, 
                `local_map_id` INTEGER NOT NULL,
                `remote_id` INTEGER, 
                `name` TEXT NOT NULL,
                `type` TEXT NOT NULL, 
                `size` INTEGER NOT NULL, 
                `url` TEXT, 
                `owner_id` INTEGER,
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )

        // There is no IF NOT EXISTS, so this table must not exist yet. local_attachment_id is the
        // primary key, so each attachment links to at most one node. Deleting either the node or
        // the attachment cascades to the link row.
        database.execSQL(
            """
            CREATE TABLE panda_node_attachment (
                `local_attachment_id` INTEGER PRIMARY KEY NOT NULL, 
                `local_node_id` INTEGER NOT NULL, 
                `remote_id` INTEGER, 
                FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE, 
                FOREIGN KEY(`local_attachment_id`) REFERENCES `panda_attachment`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )
    }
}
