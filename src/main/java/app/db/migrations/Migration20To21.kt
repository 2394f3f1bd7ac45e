package app.db.migrations

import m1.b_2
import app.sqlite.c_2

internal object Migration20To21 : b_2(20, 21) {

    override fun b(database: c_2) {
        // Existing nodes get NULL here. The three IMAGE columns are backfilled with empty strings.
        database.r("ALTER TABLE NODE ADD IMAGE_ID INTEGER")
        database.r("ALTER TABLE IMAGE ADD FILETYPE TEXT DEFAULT ''")
        database.r("ALTER TABLE IMAGE ADD CB TEXT DEFAULT ''")
        database.r("ALTER TABLE IMAGE ADD FILE_ID TEXT DEFAULT ''")

        // Older maps may hold NULL here. Setting them to 0 leaves only 0 or 1 in the column.
        database.r("UPDATE MIND_MAP SET IS_IN_DIRTY_STATE=0 WHERE IS_IN_DIRTY_STATE IS NULL")
    }
}
