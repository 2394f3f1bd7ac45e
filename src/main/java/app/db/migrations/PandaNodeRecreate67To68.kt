/*
 * Rebuilds panda_node for version 68 while keeping new node ids above every id used before. The
 * highest old local_id is read first. Then maps and nodes are emptied, the node table and its
 * indexes are dropped and recreated, and the AUTOINCREMENT counter is seeded with that maximum
 * before the indexes return.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
* Recreate `panda_node` with non-null `x` and `y` positions of node
* */
object PandaNodeRecreate67To68 : Migration(67, 68) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The maximum is read before the deletes, because afterwards MAX would be NULL. On an
        // empty table MAX still returns one row holding NULL, which becomes null here, so no
        // counter is seeded; use closes the cursor.
        val lastNodeId = database.query("SELECT MAX(`local_id`) FROM `panda_node`").use {
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
        }
        database.execSQL("DELETE FROM `panda_map`")
        database.execSQL("DELETE FROM `panda_node`")
        // A plain DROP INDEX throws if either index is absent at version 67.
        database.execSQL("DROP INDEX `index_panda_node_local_map_id`")
        database.execSQL("DROP INDEX `index_panda_node_local_parent_id`")
        database.execSQL("DROP TABLE `panda_node`")

        // Compared with the layout created at version 60, x and y are NOT NULL DEFAULT 0, offset_x
        // and offset_y are gone, and video_thumbnail_url is new.
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS `panda_node` (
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
                `is_boundary` INTEGER NOT NULL DEFAULT 0, 
                `is_free` INTEGER NOT NULL DEFAULT 0, 
                `is_floating` INTEGER NOT NULL DEFAULT 0, 
                `x` INTEGER NOT NULL DEFAULT 0, 
                `y` INTEGER NOT NULL DEFAULT 0, 
                `icon` TEXT, 
                `note` TEXT, 
                `number_of_comments` INTEGER NOT NULL DEFAULT 0, 
                `number_of_attachments` INTEGER NOT NULL DEFAULT 0, 
                `has_task` INTEGER NOT NULL DEFAULT 0, 
                `video_url` TEXT, 
                `video_thumbnail_url` TEXT, 
                `video_title` TEXT, 
                `image_id` INTEGER, 
                `image_color` TEXT, 
                `image_source` INTEGER,    
                `image_position` INTEGER, 
                `image_url` TEXT, 
                `image_width` INTEGER, 
                `image_height` INTEGER,
                `font_id` INTEGER, 
                `font_name` TEXT, 
                `font_url` TEXT, 
                FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE
            ) """
        )

        // New node ids continue above the old ones, so rows still holding old ids match no new node.
        if (lastNodeId != null) {
            // Dropping panda_node removed its sqlite_sequence row, so a fresh row is inserted.
            // With an old maximum of 42, seq becomes 42 and the next node gets local_id 43. This
            // runs after CREATE TABLE, whose AUTOINCREMENT makes sure sqlite_sequence exists.
            database.execSQL("INSERT INTO sqlite_sequence (name, seq) VALUES ('panda_node', ?)", arrayOf<Any>(lastNodeId))
        }

        // The index names match the ones dropped above, so plain CREATE INDEX cannot clash.
        database.execSQL("CREATE INDEX `index_panda_node_local_map_id` ON `panda_node` (`local_map_id`)")
        database.execSQL("CREATE INDEX `index_panda_node_local_parent_id` ON `panda_node` (`local_parent_id`)")
    }
}
