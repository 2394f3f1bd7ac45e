package app.db.migrations

import m1.b_2
import app.sqlite.c_2

internal object Migration24To25 : b_2(24, 25) {

    override fun b(database: c_2) {
        // Existing nodes get NULL. IF NOT EXISTS below skips creating the table when it already
        // exists. NODE_ID is required, but no foreign key is declared.
        database.r("ALTER TABLE NODE ADD BOUNDARY_ID INTEGER")
        database.r(
            "CREATE TABLE IF NOT EXISTS `BOUNDARY_STYLE` (`_id` INTEGER PRIMARY KEY " +
                "AUTOINCREMENT NOT NULL, `STROKE_STYLE` INTEGER, `STROKE_COLOR` INTEGER, " +
                "`STROKE_WIDTH` INTEGER, `STROKE_OPACITY` REAL, `FILL_OPACITY` REAL, " +
                "`FILL_COLOR` INTEGER, `SHAPE` INTEGER, `NODE_ID` INTEGER NOT NULL)"
        )
    }
}
