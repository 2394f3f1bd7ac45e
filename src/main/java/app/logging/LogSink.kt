package app.logging

import com.quadaro.mindmeister.data.logging.Log

/**
 * Logging sink that receives log entries and throwables.
 * Implemented by the Logcat, Crashlytics and file loggers.
 */
interface LogSink {
    /**
     * The tag may be null, and each sink picks its own fallback.
     */
    fun log(message: String, tag: String?, level: Log.Level)
    fun logThrowable(throwable: Throwable, tag: String?)
}
