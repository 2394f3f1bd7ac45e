/*
 * Existing panda_map rows get is_favourite 0, is_public 0 and a NULL shared_with. SQLite accepts
 * NOT NULL on an added column only with a non-null default.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PandaMapColumnsAdd58To59 : Migration(58, 59) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE panda_map ADD is_favourite INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE panda_map ADD shared_with TEXT")
        database.execSQL("ALTER TABLE panda_map ADD is_public INTEGER NOT NULL DEFAULT 0")
    }
}
