/*
 * Moves the schema from 88 to 89 by adding a nullable `thread_resolution_status` text column to
 * `panda_node`; existing rows read 'UNRESOLVED'.
 */
package app.transaction

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PandaNodeThreadResolutionMigration : Migration(88, 89) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `panda_node` ADD COLUMN `thread_resolution_status` TEXT DEFAULT 'UNRESOLVED'")
    }
}
