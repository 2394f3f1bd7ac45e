/*
 * Adds a nullable IS_IN_DIRTY_STATE column to MIND_MAP when upgrading from 10 to 11, and existing
 * rows read 0 from its default.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MindMapDirtyColumnAdd10To11 : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE MIND_MAP ADD IS_IN_DIRTY_STATE INTEGER DEFAULT 0")
    }
}
