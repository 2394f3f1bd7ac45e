/*
 * Upgrading from 70 to 71 keeps the table and its columns, so only the stored rows are lost.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Removes all data from table `panda_attachment`
 * */

object PandaAttachmentClear70To71 : Migration(70, 71) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM `panda_attachment`")
    }
}
