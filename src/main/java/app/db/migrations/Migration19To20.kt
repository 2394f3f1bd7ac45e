package app.db.migrations

import m1.b_2
import app.sqlite.c_2

internal object Migration19To20 : b_2(19, 20) {

    override fun b(database: c_2) {
        // add columns to connectors
        database.r("ALTER TABLE NODE_CONNECTOR ADD LABEL TEXT DEFAULT ''")
        // These columns have no default, so existing connectors get NULL control points. Only
        // LABEL is backfilled, with an empty string.
        database.r("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_FROM_X INTEGER")
        database.r("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_FROM_Y INTEGER")
        database.r("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_TO_X INTEGER")
        database.r("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_TO_Y INTEGER")
    }
}
