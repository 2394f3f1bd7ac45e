/*
 * Moves the schema from 83 to 84 by adding nullable `person_id` and `team_id` columns to
 * `user_profile`, both NULL on existing rows. It uses two statements because SQLite adds one
 * column per ALTER TABLE.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class UserProfileTeamColumnsMigration : Migration(83, 84) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `user_profile` ADD COLUMN `person_id` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `user_profile` ADD COLUMN `team_id` INTEGER DEFAULT NULL")
    }
}
