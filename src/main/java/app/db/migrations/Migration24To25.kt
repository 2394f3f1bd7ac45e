/*
 * Upgrades version 24 to 25 by adding a nullable BOUNDARY_ID to NODE and creating the
 * BOUNDARY_STYLE table.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration24To25 : Migration(24, 25) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE NODE ADD BOUNDARY_ID INTEGER")
        // IF NOT EXISTS lets this step run without failing when BOUNDARY_STYLE is already present,
        // and an existing table keeps its current columns.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `BOUNDARY_STYLE` (`_id` INTEGER PRIMARY KEY " +
                "AUTOINCREMENT NOT NULL, `STROKE_STYLE` INTEGER, `STROKE_COLOR` INTEGER, " +
                "`STROKE_WIDTH` INTEGER, `STROKE_OPACITY` REAL, `FILL_OPACITY` REAL, " +
                "`FILL_COLOR` INTEGER, `SHAPE` INTEGER, `NODE_ID` INTEGER NOT NULL)"
        )
    }
}
