/*
 * Upgrades version 22 to 23 by adding trash flags to FOLDER and MIND_MAP, both defaulting to 0 for
 * existing rows.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration22To23 : Migration(22, 23) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE FOLDER ADD IS_TRASH_FOLDER INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE MIND_MAP ADD IS_TRASHED INTEGER DEFAULT 0")
    }
}
