/*
 * Rebuilds panda_node for schema 77→78: create the target table, copy every row, drop the old
 * table, rename the new one into place, recreate both indexes, verify foreign keys and then run
 * the AutoMigrationSpecB hook. Each step relies on the one before it, so the order has to stay as
 * written.
 */
package app.transaction

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.db.migrations.AutoMigrationSpecB

class Migration77To78 : Migration(startVersion = 77, endVersion = 78) {
    /**
     * Spec hook, invoked last, once panda_node is back under its final name with its indexes.
     */
    private val callback: AutoMigrationSpec = AutoMigrationSpecB()

    override fun migrate(connection: SQLiteConnection) {
        // Room compares the resulting table with its expected panda_node schema for version 78, so
        // names, types, NOT NULL flags and defaults must match exactly. The DEFAULT clauses only
        // affect later inserts that omit a column, because the copy below supplies every column.
        // local_parent_id carries no foreign key, so the database does not check parent links.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_panda_node` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_map_id` INTEGER NOT NULL DEFAULT 0, `local_parent_id` INTEGER, `remote_id` INTEGER, `title` TEXT NOT NULL DEFAULT '', `rank` INTEGER NOT NULL DEFAULT 1, `is_collapsed` INTEGER NOT NULL DEFAULT 0, `layout` INTEGER, `background_color` TEXT, `border_color` TEXT, `border_width` INTEGER, `border_style` INTEGER, `font_color` TEXT, `font_size` INTEGER, `font_style` TEXT, `font_weight` TEXT, `shape` INTEGER, `boundary_fill_opacity` REAL, `line_position` INTEGER, `line_width` INTEGER, `line_color` TEXT, `line_type` INTEGER, `line_style` INTEGER, `is_boundary` INTEGER NOT NULL DEFAULT 0, `is_free` INTEGER NOT NULL DEFAULT 0, `is_floating` INTEGER NOT NULL DEFAULT 0, `x` INTEGER NOT NULL DEFAULT 0, `y` INTEGER NOT NULL DEFAULT 0, `note` TEXT, `has_task` INTEGER NOT NULL DEFAULT 0, `video_url` TEXT, `video_thumbnail_url` TEXT, `video_title` TEXT, `image_id` INTEGER, `image_color` TEXT, `image_source` INTEGER, `image_position` INTEGER, `image_url` TEXT, `image_width` INTEGER, `image_height` INTEGER, `image_identifier` TEXT, `image_owner_id` INTEGER, `font_id` INTEGER, `font_name` TEXT, `font_url` TEXT, FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Values are matched by position, so both lists must name the same columns in the same
        // order. A column added to the CREATE but left out here keeps its default (or NULL) on
        // every row. If the old table lacks a listed column, the SELECT fails and the migration
        // stops.
        connection.execSQL("INSERT INTO `_new_panda_node` (`local_id`,`local_map_id`,`local_parent_id`,`remote_id`,`title`,`rank`,`is_collapsed`,`layout`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`boundary_fill_opacity`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`is_boundary`,`is_free`,`is_floating`,`x`,`y`,`note`,`has_task`,`video_url`,`video_thumbnail_url`,`video_title`,`image_id`,`image_color`,`image_source`,`image_position`,`image_url`,`image_width`,`image_height`,`image_identifier`,`image_owner_id`,`font_id`,`font_name`,`font_url`) SELECT `local_id`,`local_map_id`,`local_parent_id`,`remote_id`,`title`,`rank`,`is_collapsed`,`layout`,`background_color`,`border_color`,`border_width`,`border_style`,`font_color`,`font_size`,`font_style`,`font_weight`,`shape`,`boundary_fill_opacity`,`line_position`,`line_width`,`line_color`,`line_type`,`line_style`,`is_boundary`,`is_free`,`is_floating`,`x`,`y`,`note`,`has_task`,`video_url`,`video_thumbnail_url`,`video_title`,`image_id`,`image_color`,`image_source`,`image_position`,`image_url`,`image_width`,`image_height`,`image_identifier`,`image_owner_id`,`font_id`,`font_name`,`font_url` FROM `panda_node`")
        connection.execSQL("DROP TABLE `panda_node`")
        connection.execSQL("ALTER TABLE `_new_panda_node` RENAME TO `panda_node`")
        // The indexes belonged to the dropped table, so both are created again under the names
        // Room expects.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_local_map_id` ON `panda_node` (`local_map_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_panda_node_local_parent_id` ON `panda_node` (`local_parent_id`)")
        // Throws if any local_map_id has no matching panda_map row.
        foreignKeyCheck(connection, "panda_node")
        callback.onPostMigrate(connection)
    }
}
