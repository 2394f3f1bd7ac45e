package app.storage

import android.content.Context

/**
 * The app's log files in [context], together with the web service they are handed to.
 */
class LogFileStore(val context: Context, val connector: LogFileApi)
