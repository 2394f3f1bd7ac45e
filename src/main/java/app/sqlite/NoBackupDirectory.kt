package app.sqlite

import android.content.Context

import java.io.File

/**
 * Provides the app's no-backup files directory.
 */
object NoBackupDirectory {
    /**
     * Files in this directory are excluded from Android automatic backup.
     */
    @JvmStatic
    fun noBackupFilesDir2(context: Context): File = context.noBackupFilesDir
}
