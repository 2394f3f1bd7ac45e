/*
 * Sends each log entry to Android Logcat at the matching priority, using the tag "MM" when none is
 * given.
 */
package app.logging

import com.quadaro.mindmeister.data.logging.Log

/**
 * Simple Logcat-based [LogSink].
 * Writes exceptions to Logcat as their stack trace.
 */
class LogcatLogger : LogSink {
    override fun log(message: String, tag: String?, level: Log.Level) {
        val tagToUse = tag ?: "MM"

        when (level) {
            Log.Level.ERROR -> android.util.Log.e(tagToUse, message)
            Log.Level.WARNING -> android.util.Log.w(tagToUse, message)
            Log.Level.INFO -> android.util.Log.i(tagToUse, message)
            Log.Level.DEBUG -> android.util.Log.d(tagToUse, message)
            Log.Level.VERBOSE -> android.util.Log.v(tagToUse, message)
        }
    }

    override fun logThrowable(throwable: Throwable, tag: String?) {
        // Unlike log, a null tag is passed on as is, and the whole stack trace goes out as one
        // error message.
        android.util.Log.e(tag, throwable.stackTraceToString())
    }
}
