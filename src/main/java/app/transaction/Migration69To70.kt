/*
 * Moves the schema from 69 to 70 by appending a nullable image_identifier column to panda_node
 * that existing rows read as NULL.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration69To70 : Migration(startVersion = 69, endVersion = 70) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `panda_node` ADD COLUMN `image_identifier` TEXT DEFAULT NULL")
    }
}
