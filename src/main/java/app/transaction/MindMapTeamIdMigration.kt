/*
 * Moves the schema from 86 to 87 by adding a nullable `team_id` column to `mind_map`; existing
 * rows read 0.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MindMapTeamIdMigration : Migration(86, 87) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `mind_map` ADD COLUMN `team_id` INTEGER DEFAULT 0")
    }
}
