package app.db.migrations

import m1.b_2
import app.sqlite.c_2

internal object Migration22To23 : b_2(22, 23) {

    override fun b(database: c_2) {
        // Existing folders and maps get 0, so none starts out as trash.
        database.r("ALTER TABLE FOLDER ADD IS_TRASH_FOLDER INTEGER DEFAULT 0")
        database.r("ALTER TABLE MIND_MAP ADD IS_TRASHED INTEGER DEFAULT 0")
    }
}
