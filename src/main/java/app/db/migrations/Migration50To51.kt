/*
 * Rebuilds node_style under a new schema that gives several columns NOT NULL defaults, copying the
 * data through a TEMP_ table.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration50To51 : Migration(50, 51) {
    /**
     * Creates TEMP_<table>, copies the qTypesOld columns into the qTypesNew columns by position,
     * drops the original and renames the copy back. Because of IF NOT EXISTS, a leftover TEMP_
     * table would be reused rather than created again.
     */
    private fun recreateTable(tableName: String, qAll: String, qTypesOld: String, qTypesNew: String, db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `TEMP_$tableName` ($qAll)")
        db.execSQL("INSERT INTO TEMP_$tableName($qTypesNew) SELECT $qTypesOld FROM $tableName")
        db.execSQL("DROP TABLE $tableName")
        db.execSQL("ALTER TABLE `TEMP_$tableName` RENAME TO `$tableName`")
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        // Every column is listed in the copy, so the new defaults apply only to rows inserted
        // later. They do not replace NULLs carried over from the old table.
        recreateTable(
            "node_style",
            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `online_id` INTEGER, `background_color` INTEGER, `border_color` INTEGER, `border_style` INTEGER NOT NULL DEFAULT 0, `font_color` INTEGER, `font_size` INTEGER NOT NULL DEFAULT 120, `is_bold` INTEGER NOT NULL DEFAULT 0, `is_italic` INTEGER NOT NULL DEFAULT 0, `has_box_shadow` INTEGER NOT NULL DEFAULT 0, `background_gradient` INTEGER NOT NULL DEFAULT 0, `selected_color` INTEGER, `node_id` INTEGER",
            "`id`, `online_id`, `background_color`, `border_color`, `border_style`, `font_color`, `font_size`, `is_bold`, `is_italic`, `has_box_shadow`, `background_gradient`, `selected_color`, `node_id`",
            "`id`, `online_id`, `background_color`, `border_color`, `border_style`, `font_color`, `font_size`, `is_bold`, `is_italic`, `has_box_shadow`, `background_gradient`, `selected_color`, `node_id`",
            db,
        )
    }
}
