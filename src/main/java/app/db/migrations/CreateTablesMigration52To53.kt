/*
 * Builds the storage for themes, their styles, maps, and the nodes, attachments, comments, tasks
 * and connections attached to maps and nodes, when upgrading from 52 to 53. Every statement uses
 * IF NOT EXISTS, so a table or index that is already present keeps whatever shape it has instead
 * of failing the migration. Referenced tables are created before the tables that point at them.
 * SQLite does not require this order, because it checks foreign keys only when rows are written.
 * The indexes at the end cover each foreign-key column, plus panda_map.local_theme_id and
 * panda_node.local_parent_id.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object CreateTablesMigration52To53 : Migration(52, 53) {

    /**
     * Each execSQL call runs exactly one SQL statement, which is why every table and index gets
     * its own call. If any call throws, migrate stops there and the upgrade does not complete.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Themes reference no other table. Their colour and text columns are NOT NULL with
        // defaults such as 'transparent' or '', so an insert that leaves them out still succeeds.
        // The is_* and has_smart_* flags are 0/1 integers defaulting to 0, since SQLite has no
        // boolean type. AUTOINCREMENT stops SQLite from reusing a deleted local_id.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_theme` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`remote_id` INTEGER, " +
                "`name` TEXT NOT NULL DEFAULT '', " +
                "`team_id` INTEGER, " +
                "`root_selected_color` TEXT NOT NULL DEFAULT 'transparent', " +
                "`root_children_selected_color` TEXT NOT NULL DEFAULT 'transparent', " +
                "`nodes_selected_color` TEXT NOT NULL DEFAULT 'transparent', " +
                "`is_default` INTEGER NOT NULL DEFAULT 0, " +
                "`is_template` INTEGER NOT NULL DEFAULT 0, " +
                "`thumbnail` TEXT NOT NULL DEFAULT 'http://', " +
                "`colors` TEXT NOT NULL DEFAULT '', " +
                "`has_smart_line_colors` INTEGER NOT NULL DEFAULT 0, " +
                "`has_smart_background_colors` INTEGER NOT NULL DEFAULT 0, " +
                "`smart_colors` TEXT NOT NULL DEFAULT '', " +
                "`background_image` TEXT, " +
                "`background_color` TEXT NOT NULL DEFAULT 'transparent', " +
                "`background_repeat` INTEGER NOT NULL DEFAULT 0" +
                ")"
        )

        // local_theme_id defaults to 0 but has no FOREIGN KEY clause, so deleting a theme leaves
        // its maps in place. Nothing ties the value to an existing theme. Nodes, attachments and
        // connections reference local_id here with ON DELETE CASCADE. With enforcement on,
        // deleting a map removes all of those rows, and through the nodes, their comments, tasks
        // and attachment links.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_map` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`remote_id` INTEGER, " +
                "`local_theme_id` INTEGER NOT NULL DEFAULT 0, " +
                "`remote_theme_id` INTEGER, `title` TEXT NOT NULL DEFAULT '', " +
                "`description` TEXT, " +
                "`url` TEXT NOT NULL DEFAULT 'http://', `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                "`updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                "`user_id` INTEGER NOT NULL DEFAULT 0, " +
                "`permission` INTEGER NOT NULL DEFAULT 0, " +
                "`revision` INTEGER NOT NULL DEFAULT 0, " +
                "`should_poll` INTEGER NOT NULL DEFAULT 0" +
                ")"
        )

        // Each style belongs to one theme and is deleted with it. Apart from type, every style
        // column is nullable, so a row may leave any property unset. font_id and font_name have
        // defaults but still accept null.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_style` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`local_theme_id` INTEGER NOT NULL DEFAULT 0, " +
                "`type` INTEGER NOT NULL, " +
                "`background_color` TEXT, " +
                "`border_color` TEXT, " +
                "`border_width` INTEGER, " +
                "`border_style` INTEGER, " +
                "`font_color` TEXT, " +
                "`font_size` INTEGER, " +
                "`font_style` TEXT, " +
                "`font_weight` TEXT, " +
                "`shape` INTEGER, " +
                "`line_position` INTEGER, " +
                "`line_width` INTEGER, " +
                "`line_color` TEXT, " +
                "`line_type` TEXT, " +
                "`line_style` INTEGER, " +
                "`image_color` TEXT, " +
                "`font_id` INTEGER DEFAULT 0, " +
                "`font_name` TEXT DEFAULT '', " +
                "`font_url` TEXT, " +
                "FOREIGN KEY(`local_theme_id`) REFERENCES `panda_theme`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )

        // Nodes belong to a map and are deleted with it. local_parent_id points at another node
        // but has no foreign key, so deleting a parent does not cascade to its children, and a
        // value matching no node is accepted. rank defaults to 1, and the flags, offset_x and
        // offset_y default to 0. x and y stay nullable.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_node` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`local_map_id` INTEGER NOT NULL DEFAULT 0, " +
                "`local_parent_id` INTEGER, " +
                "`remote_id` INTEGER, " +
                "`remote_parent_id` INTEGER, " +
                "`title` TEXT NOT NULL DEFAULT '', " +
                "`rank` INTEGER NOT NULL DEFAULT 1, " +
                "`is_collapsed` INTEGER NOT NULL DEFAULT 0, " +
                "`updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                "`layout` INTEGER, " +
                "`background_color` TEXT, " +
                "`border_color` TEXT, " +
                "`border_width` INTEGER, " +
                "`border_style` INTEGER, " +
                "`font_color` TEXT, " +
                "`font_size` INTEGER, " +
                "`font_style` TEXT, " +
                "`font_weight` TEXT, " +
                "`shape` INTEGER, " +
                "`boundary_fill_opacity` REAL, " +
                "`line_position` INTEGER, " +
                "`line_width` INTEGER, " +
                "`line_color` TEXT, " +
                "`line_type` TEXT, " +
                "`line_style` INTEGER, " +
                "`image_color` TEXT, " +
                "`image_source` TEXT, " +
                "`image_position` TEXT, " +
                "`is_boundary` INTEGER NOT NULL DEFAULT 0, " +
                "`is_free` INTEGER NOT NULL DEFAULT 0, " +
                "`is_floating` INTEGER NOT NULL DEFAULT 0, " +
                "`offset_x` INTEGER NOT NULL DEFAULT 0, " +
                "`offset_y` INTEGER NOT NULL DEFAULT 0, " +
                "`x` INTEGER, " +
                "`y` INTEGER, " +
                "`icon` TEXT, " +
                "`note` TEXT, " +
                "`number_of_comments` INTEGER NOT NULL DEFAULT 0, " +
                "`number_of_attachments` INTEGER NOT NULL DEFAULT 0, " +
                "`has_task` INTEGER NOT NULL DEFAULT 0, " +
                "`image_id` INTEGER, " +
                "`image_url` TEXT, " +
                "`image_width` INTEGER, " +
                "`image_height` INTEGER, " +
                "`video_url` TEXT, " +
                "`video_title` TEXT, " +
                "`font_id` INTEGER DEFAULT 0, " +
                "`font_name` TEXT DEFAULT '', " +
                "`font_url` TEXT, " +
                "FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )

        // Attachments hang off a map, not a node. Links to nodes live in the cross-ref table, so
        // one attachment can be tied to several nodes and one node to several attachments.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_attachment` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`local_map_id` INTEGER NOT NULL DEFAULT 0, " +
                "`remote_id` INTEGER, " +
                "`download_url` TEXT, " +
                "`name` TEXT NOT NULL DEFAULT '', " +
                "`content_type` TEXT NOT NULL DEFAULT 'text/plain', " +
                "`size` INTEGER NOT NULL DEFAULT 0, " +
                "FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )

        // The composite primary key allows each node/attachment pair only once, so inserting the
        // same link twice fails with a constraint error. Both keys cascade, so deleting either the
        // node or the attachment removes the link.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_node_attachment_cross_ref` (" +
                "`local_node_id` INTEGER NOT NULL, " +
                "`local_attachment_id` INTEGER NOT NULL, " +
                "PRIMARY KEY(`local_node_id`, `local_attachment_id`), " +
                "FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE, " +
                "FOREIGN KEY(`local_attachment_id`) REFERENCES `panda_attachment`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )

        // Comments belong to a node and are removed with it, which also happens when the node's
        // map is deleted.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_comment` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`local_node_id` INTEGER NOT NULL DEFAULT 0, " +
                "`remote_id` INTEGER, " +
                "`created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                "`updated_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                "`text` TEXT NOT NULL DEFAULT '', " +
                "`user_id` INTEGER NOT NULL DEFAULT 0, " +
                "FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )

        // Tasks hang off a node through a cascading key. Their id columns default to 0 rather than
        // null, while the name and avatar columns are nullable.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_task` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`local_node_id` INTEGER NOT NULL DEFAULT 0, " +
                "`assignee_id` INTEGER NOT NULL DEFAULT 0, " +
                "`first_name` TEXT, " +
                "`last_name` TEXT, " +
                "`external_id` INTEGER NOT NULL DEFAULT 0, " +
                "`external_token` TEXT NOT NULL DEFAULT '', " +
                "`project_id` INTEGER NOT NULL DEFAULT 0, " +
                "`section_id` INTEGER NOT NULL DEFAULT 0, " +
                "`sync` INTEGER NOT NULL DEFAULT 0, " +
                "`avatar_avatarthumb` TEXT, " +
                "`avatar_avataroriginal` TEXT, " +
                "FOREIGN KEY(`local_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )

        // Three cascading keys mean a connection is deleted when its map, its start node or its
        // end node is deleted. The remote node ids are nullable, while the four control-point
        // coordinates default to 0 and line_type defaults to 'rounded'.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `panda_connection` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`local_map_id` INTEGER NOT NULL DEFAULT 0, " +
                "`local_start_node_id` INTEGER NOT NULL DEFAULT 0, " +
                "`local_end_node_id` INTEGER NOT NULL DEFAULT 0, " +
                "`remote_id` INTEGER, " +
                "`remote_start_node_id` INTEGER, " +
                "`remote_end_node_id` INTEGER, " +
                "`label` TEXT, " +
                "`line_color` TEXT NOT NULL DEFAULT 'transparent', " +
                "`line_type` TEXT NOT NULL DEFAULT 'rounded', " +
                "`start_control_point_x` INTEGER NOT NULL DEFAULT 0, " +
                "`start_control_point_y` INTEGER NOT NULL DEFAULT 0, " +
                "`end_control_point_x` INTEGER NOT NULL DEFAULT 0, " +
                "`end_control_point_y` INTEGER NOT NULL DEFAULT 0, " +
                "FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE, " +
                "FOREIGN KEY(`local_start_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE, " +
                "FOREIGN KEY(`local_end_node_id`) REFERENCES `panda_node`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )

        // These indexes cover the child columns of the foreign keys above. Without them, cascades
        // from parent deletes and lookups by parent would scan whole tables, and Room warns about
        // unindexed foreign-key columns.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_attachment_local_map_id` ON `panda_attachment` (`local_map_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_comment_local_node_id` ON `panda_comment` (`local_node_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_connection_local_map_id` ON `panda_connection` (`local_map_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_connection_local_start_node_id` ON `panda_connection` (`local_start_node_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_connection_local_end_node_id` ON `panda_connection` (`local_end_node_id`)")
        // This column has no foreign key but is still indexed, so filtering maps by theme can use
        // an index. The same holds for local_parent_id on panda_node below.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_map_local_theme_id` ON `panda_map` (`local_theme_id`)")
        // The primary key can only serve lookups on its leading column, local_node_id. The
        // separate index on local_attachment_id is what lets lookups by attachment avoid a full
        // scan.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_attachment_cross_ref_local_node_id` ON `panda_node_attachment_cross_ref` (`local_node_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_attachment_cross_ref_local_attachment_id` ON `panda_node_attachment_cross_ref` (`local_attachment_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_local_map_id` ON `panda_node` (`local_map_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_local_parent_id` ON `panda_node` (`local_parent_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_style_local_theme_id` ON `panda_style` (`local_theme_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_task_local_node_id` ON `panda_task` (`local_node_id`)")
    }
}
