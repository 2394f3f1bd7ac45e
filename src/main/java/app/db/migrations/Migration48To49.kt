/*
 * Adds ALLOWED_MAPS_COUNT to USER_PROFILE; existing rows get 3 through the column default.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration48To49 : Migration(48, 49) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE USER_PROFILE ADD ALLOWED_MAPS_COUNT INTEGER NOT NULL DEFAULT 3")
    }
}
