/*
 * Upgrades the schema from version 19 to 20 by adding a label column and four nullable integer
 * control-point columns to NODE_CONNECTOR.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration19To20 : Migration(19, 20) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // add columns to connectors
        database.execSQL("ALTER TABLE NODE_CONNECTOR ADD LABEL TEXT DEFAULT ''")
        // These columns have no default, so existing connector rows get NULL in all four
        // control-point columns.
        database.execSQL("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_FROM_X INTEGER")
        database.execSQL("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_FROM_Y INTEGER")
        database.execSQL("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_TO_X INTEGER")
        database.execSQL("ALTER TABLE NODE_CONNECTOR ADD CONTROL_POINT_TO_Y INTEGER")
    }
}
