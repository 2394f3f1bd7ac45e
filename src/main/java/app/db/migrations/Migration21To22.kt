/*
 * Upgrades version 21 to 22 by adding a FLOATING flag to NODE that defaults to 0 for existing
 * rows.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration21To22 : Migration(21, 22) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE NODE ADD FLOATING INTEGER DEFAULT 0")
    }
}
