/*
 * Moves the schema from 65 to 66 by appending a nullable video_thumbnail_url column to panda_node
 * that existing rows read as NULL.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration65To66 : Migration(startVersion = 65, endVersion = 66) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `panda_node` ADD COLUMN `video_thumbnail_url` TEXT DEFAULT NULL")
    }
}
