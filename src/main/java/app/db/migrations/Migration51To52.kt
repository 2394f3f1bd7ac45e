/*
 * Adds is_viewable to mind_map; existing maps get 1 through the column default.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration51To52 : Migration(51, 52) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `mind_map` ADD `is_viewable` INTEGER NOT NULL DEFAULT 1")
    }
}
