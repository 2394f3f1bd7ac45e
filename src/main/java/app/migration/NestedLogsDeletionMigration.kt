/*
 * Recursively deletes only the inner logs/logs directory under the app's files directory, leaving
 * the outer logs directory in place.
 */
package app.migration

import android.content.Context
import app.migrator.Migration
import java.io.File

class NestedLogsDeletionMigration(
        private val appContext: Context
): Migration {

    override fun isDone(): Boolean = false

    override fun run() {
        val logDirectory = File(appContext.filesDir.absolutePath + "/logs/logs")
        if (logDirectory.exists()) {
            logDirectory.deleteRecursively()
        }
    }
}
