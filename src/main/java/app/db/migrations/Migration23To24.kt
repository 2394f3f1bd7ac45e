/*
 * Upgrades version 23 to 24 by adding an IS_DELETED flag to NODE_CONNECTOR that defaults to 0 for
 * existing rows.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration23To24 : Migration(23, 24) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE NODE_CONNECTOR ADD IS_DELETED INTEGER DEFAULT 0")
    }
}
