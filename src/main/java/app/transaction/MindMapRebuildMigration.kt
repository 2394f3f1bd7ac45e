/*
 * Moves the database from schema 84 to 85 by dropping fourteen tables outright and rebuilding
 * `mind_map` through a copy-and-rename. No rows from the dropped tables are copied, so their data
 * is lost. The `mind_map` rows survive through an explicit column-by-column copy. The steps must
 * run in order: create the new table, copy, drop the old table, rename, then run the callback.
 */
package app.transaction

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.db.migrations.MindMapSchemaCallback

class MindMapRebuildMigration : Migration(84, 85) {
    /**
     * Exposes the callback as a plain field to Java callers rather than through a getter.
     */
    @JvmField
    val callback: AutoMigrationSpec = MindMapSchemaCallback()

    override fun migrate(connection: SQLiteConnection) {
        // Each drop carries no IF EXISTS, so a missing table makes the migration fail at that
        // statement.
        connection.execSQL("DROP TABLE `attachment`")
        connection.execSQL("DROP TABLE `boundary_style`")
        connection.execSQL("DROP TABLE `change`")
        connection.execSQL("DROP TABLE `comment`")
        connection.execSQL("DROP TABLE `image`")
        connection.execSQL("DROP TABLE `map_theme`")
        connection.execSQL("DROP TABLE `node`")
        connection.execSQL("DROP TABLE `node_connector`")
        connection.execSQL("DROP TABLE `node_style`")
        connection.execSQL("DROP TABLE `slide`")
        connection.execSQL("DROP TABLE `slide_node`")
        connection.execSQL("DROP TABLE `task`")
        connection.execSQL("DROP TABLE `video`")
        connection.execSQL("DROP TABLE `vote`")

        // The replacement table carries the full target definition, including the defaults that
        // ALTER TABLE cannot change in place.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_mind_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `title` TEXT, `is_favourite` INTEGER NOT NULL DEFAULT 0, `is_trashed` INTEGER NOT NULL DEFAULT 0, `modified_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `is_view_only` INTEGER NOT NULL DEFAULT 0, `is_default` INTEGER NOT NULL DEFAULT 0, `description` TEXT, `tags` INTEGER, `is_public` INTEGER NOT NULL DEFAULT 0, `shared_with` TEXT, `is_not_syncable` INTEGER NOT NULL DEFAULT 0, `has_presentation` INTEGER NOT NULL DEFAULT 0, `layout` INTEGER NOT NULL DEFAULT 0, `folder_id` INTEGER NOT NULL DEFAULT 0, `theme_id` INTEGER NOT NULL DEFAULT 0, `root_node_id` INTEGER NOT NULL DEFAULT 0, `owner_id` INTEGER, `is_viewable` INTEGER NOT NULL DEFAULT 1, `migration_status` INTEGER)"
        )

        // Both lists name the same columns in the same order, and `id` is copied as-is, so
        // existing row ids and any links to them stay valid.
        connection.execSQL(
            "INSERT INTO `_new_mind_map` (`id`,`online_id`,`title`,`is_favourite`,`is_trashed`,`modified_at`,`created_at`,`is_view_only`,`is_default`,`description`,`tags`,`is_public`,`shared_with`,`is_not_syncable`,`has_presentation`,`layout`,`folder_id`,`theme_id`,`root_node_id`,`owner_id`,`is_viewable`,`migration_status`) SELECT `id`,`online_id`,`title`,`is_favourite`,`is_trashed`,`modified_at`,`created_at`,`is_view_only`,`is_default`,`description`,`tags`,`is_public`,`shared_with`,`is_not_syncable`,`has_presentation`,`layout`,`folder_id`,`theme_id`,`root_node_id`,`owner_id`,`is_viewable`,`migration_status` FROM `mind_map`"
        )

        // The old table must go before the rename, because `mind_map` is still taken until it is
        // dropped.
        connection.execSQL("DROP TABLE `mind_map`")
        connection.execSQL("ALTER TABLE `_new_mind_map` RENAME TO `mind_map`")

        // Runs only after the swap, so the callback sees the final `mind_map` table.
        callback.onPostMigrate(connection)
    }
}
