/*
 * Recursively deletes the logs directory under the app's files directory, and does nothing when
 * that directory is absent.
 */
package app.migration

import android.content.Context
import app.migrator.Migration
import java.io.File

class LogsDeletionMigration(
    private val appContext: Context
): Migration {

    override fun isDone(): Boolean = false

    override fun run() {
        val logDirectory = File(appContext.filesDir.absolutePath + "/logs")
        if (logDirectory.exists()) {
            logDirectory.deleteRecursively()
        }
    }
}
