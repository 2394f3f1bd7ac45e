/*
 * A Room migration for steps with no schema change: migrate only logs both versions, and the open
 * class allows overriding it.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quadaro.mindmeister.data.logging.Log

open class LoggingMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        Log.info { "Migrating version $startVersion to $endVersion. Nothing to do..." }
    }
}
