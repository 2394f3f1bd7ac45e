package app.db.migrations

import m1.b_2
import app.sqlite.c_2

internal object Migration23To24 : b_2(23, 24) {

    override fun b(database: c_2) {
        // DEFAULT 0 gives every existing connector the value 0.
        database.r("ALTER TABLE NODE_CONNECTOR ADD IS_DELETED INTEGER DEFAULT 0")
    }
}
