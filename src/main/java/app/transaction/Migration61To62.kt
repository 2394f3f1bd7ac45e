/*
 * Moves panda_change from 61 to 62 by appending a nullable remote_id column that existing rows
 * read as NULL.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration61To62 : Migration(startVersion = 61, endVersion = 62) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `panda_change` ADD COLUMN `remote_id` INTEGER DEFAULT NULL")
    }
}
