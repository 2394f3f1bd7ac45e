/*
 * Implements ResourceProvider by delegating each call to the given Context.
 */
package app.support

import android.content.Context
import android.text.format.Formatter
import java.io.File

class ResourceProviderImpl(private val context: Context) : ResourceProvider {
    override fun getFormattedString(stringRes: Int, vararg arg: Any): String =
        context.getString(stringRes, *arg)

    override fun getString(stringRes: Int): String {
        return context.getString(stringRes)
    }

    override fun getLogsDirectory(): File {
        // Logs live under noBackupFilesDir, which Android excludes from automatic backup.
        return context.noBackupFilesDir.resolve("logs")
    }

    override fun formatFileSize2(bytes: Long): String {
        // Negative byte counts are clamped to zero, so -5 formats the same as 0.
        return Formatter.formatFileSize(context, bytes.coerceAtLeast(0))
    }
}
