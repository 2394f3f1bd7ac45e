/*
 * Routes Koin log messages to Android Logcat under the "[Koin]" tag, choosing the Log priority by
 * level.
 */
package app.koin.logging

import android.util.Log
import org.koin.core.logger.Logger as LevelLogger
import org.koin.core.logger.Level

internal class AndroidKoinLogger(level: Level) : LevelLogger(level) {
    /**
     * No filtering happens here; every call writes one Logcat line.
     */
    override fun display(level: Level, msg: String) {
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            Level.WARNING -> Log.w("[Koin]", msg)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg) // Default to error for any other log level
        }
    }
}
