/*
 * Adds a required text column editor to mind_map when upgrading from 56 to 57, giving existing
 * rows 'turtle'.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AddEditorColumnMigration56To57 : Migration(56, 57) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE mind_map ADD editor TEXT NOT NULL DEFAULT 'turtle'")
    }
}
