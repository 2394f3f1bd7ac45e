package app.db.migrations

import m1.b_2
import app.sqlite.c_2

internal object Migration21To22 : b_2(21, 22) {

    override fun b(database: c_2) {
        // DEFAULT 0 gives every existing node the value 0.
        database.r("ALTER TABLE NODE ADD FLOATING INTEGER DEFAULT 0")
    }
}
