/*
 * Moves the schema from 87 to 88 by adding a nullable `team_created_at` column to `user_profile`;
 * existing rows read NULL.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class UserProfileTeamCreatedAtMigration : Migration(87, 88) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `user_profile` ADD COLUMN `team_created_at` INTEGER DEFAULT NULL")
    }
}
