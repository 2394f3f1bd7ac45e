package app.db.migrations

import m1.b_2
import app.sqlite.c_2

object AddEditorColumnMigration56To57 : b_2(56, 57) {

    override fun b(database: c_2) {
        // SQLite accepts an added NOT NULL column only with a default, and existing rows read
        // 'turtle'.
        database.r("ALTER TABLE mind_map ADD editor TEXT NOT NULL DEFAULT 'turtle'")
    }
}
