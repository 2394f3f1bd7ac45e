/*
 * Moves the schema from 85 to 86 by adding an `is_team_map` flag to `mind_map`; SQLite needs the
 * default for a NOT NULL column, so existing rows get 0.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MindMapTeamMapMigration : Migration(85, 86) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `mind_map` ADD COLUMN `is_team_map` INTEGER NOT NULL DEFAULT 0")
    }
}
