/*
 * Upgrades from 53 to 54 by discarding all stored maps, themes and related rows and rebuilding
 * panda_style, panda_node and panda_connection. SQLite's ALTER TABLE cannot change a column's
 * type, so these three tables are dropped and created again. line_type, image_source and
 * image_position become INTEGER, and connections gain ending types and two control points. The
 * steps run in a fixed order: drop indexes, drop tables, empty the remaining tables, create the
 * new tables, then restore the indexes.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RebuildTablesMigration53To54 : Migration(53, 54) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Plain DROP INDEX, without IF EXISTS, throws when an index is missing, so this step needs
        // exactly the schema left by the 52-to-53 step.
        database.execSQL("DROP INDEX `index_panda_node_local_map_id`")
        database.execSQL("DROP INDEX `index_panda_node_local_parent_id`")
        database.execSQL("DROP INDEX `index_panda_connection_local_map_id`")
        database.execSQL("DROP INDEX `index_panda_connection_local_start_node_id`")
        database.execSQL("DROP INDEX `index_panda_connection_local_end_node_id`")
        // DROP TABLE also removes a table's own indexes. That is how
        // index_panda_style_local_theme_id, never dropped by name, is gone and can be created
        // again at the end.
        database.execSQL("DROP TABLE `panda_style`")
        // panda_connection is dropped before panda_node, the table its two node foreign keys
        // reference.
        database.execSQL("DROP TABLE `panda_connection`")
        database.execSQL("DROP TABLE `panda_node`")

        // delete rows
        database.execSQL("DELETE FROM `panda_map`")
        // Each table is emptied explicitly rather than relying on the cascade from panda_map, so
        // the outcome does not depend on foreign-key enforcement. Otherwise comments, tasks and
        // cross-ref rows could remain that point at node ids no longer present.
        database.execSQL("DELETE FROM `panda_comment`")
        database.execSQL("DELETE FROM `panda_attachment`")
        database.execSQL("DELETE FROM `panda_node_attachment_cross_ref`")
        database.execSQL("DELETE FROM `panda_task`")
        // Themes are cleared too, so after this point every map-related table, and the theme
        // table, holds no rows.
        database.execSQL("DELETE FROM `panda_theme`")

        // new table
        database.execSQL(
            """CREATE TABLE `panda_style` (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `local_theme_id` INTEGER NOT NULL DEFAULT 0, 
                `type` INTEGER NOT NULL, 
                `background_color` TEXT, 
                `border_color` TEXT, 
                `border_width` INTEGER, 
                `border_style` INTEGER, 
                `font_color` TEXT, 
                `font_size` INTEGER, 
                `font_style` TEXT, 
                `font_weight` TEXT, 
                `shape` INTEGER, 
                `line_position` INTEGER, 
                `line_width` INTEGER, 
                `line_color` TEXT, 
                `line_type` INTEGER, 
                `line_style` INTEGER, 
                `image_color` TEXT, 
                `font_id` INTEGER DEFAULT 0, 
                `font_name` TEXT DEFAULT '', 
                `font_url` TEXT, 
                FOREIGN KEY(`local_theme_id`) REFERENCES `panda_theme`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """,
        )

        // Compared with the dropped table, only line_type, image_source and image_position change,
        // from TEXT to INTEGER. panda_map is now empty, so with enforcement on, no node can be
        // inserted until its map exists again.
        database.execSQL(
            """CREATE TABLE `panda_node` (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `local_map_id` INTEGER NOT NULL DEFAULT 0, 
                `local_parent_id` INTEGER, 
                `remote_id` INTEGER, 
                `remote_parent_id` INTEGER, 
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
                `font_id` INTEGER DEFAULT 0, 
                `font_name` TEXT DEFAULT '',
                `font_url` TEXT, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`)
                    ON UPDATE NO ACTION ON DELETE CASCADE 
            )
            """,
        )

        // Compared with the dropped layout, the remote node ids are gone and line_type becomes an
        // INTEGER defaulting to 1. line_style, the from/to positions and the ending types are new.
        // Two nullable control points replace the start and end points that defaulted to 0.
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
                `from_position` INTEGER, 
                `to_position` INTEGER, 
                `from_ending_type` INTEGER NOT NULL DEFAULT 0, 
                `to_ending_type` INTEGER NOT NULL DEFAULT 0, 
                `control_point_1_x` INTEGER, 
                `control_point_1_y` INTEGER, 
                `control_point_2_x` INTEGER, 
                `control_point_2_y` INTEGER, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE, 
                FOREIGN KEY(`local_start_node_id`) REFERENCES `panda_node`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE, 
                FOREIGN KEY(`local_end_node_id`) REFERENCES `panda_node`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """,
        )

        // The three connection indexes return under their old names. Plain CREATE INDEX succeeds
        // here only because the drops above freed those names.
        database.execSQL(
            """CREATE INDEX `index_panda_connection_local_map_id` 
                ON `panda_connection` (`local_map_id`)
            """,
        )

        database.execSQL(
            """CREATE INDEX `index_panda_connection_local_start_node_id` 
                ON `panda_connection` (`local_start_node_id`)
            """,
        )

        database.execSQL(
            """CREATE INDEX `index_panda_connection_local_end_node_id` 
                ON `panda_connection` (`local_end_node_id`)
            """,
        )

        // The node indexes come back with the same names and columns as before the rebuild.
        database.execSQL("CREATE INDEX `index_panda_node_local_map_id` ON `panda_node` (`local_map_id`)")
        database.execSQL("CREATE INDEX `index_panda_node_local_parent_id` ON `panda_node` (`local_parent_id`)")
        database.execSQL("CREATE INDEX `index_panda_style_local_theme_id` ON `panda_style` (`local_theme_id`)")
    }
}
