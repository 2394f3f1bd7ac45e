package app.logging

import crashreporting.CrashReporter
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.utils.isNetworkException
import experiments.GrowthBookValues

/**
 * Forwards log output to Crashlytics.
 *
 * Also sets the `is_new_auth` custom key from [GrowthBookValues] when a user id is set.
 */
class CrashlyticsLogger(
    private val crashlytics: CrashReporter,
    private val growthBookValues: GrowthBookValues,
) : LogSink {

    init {
        // Collection is enabled as soon as the sink is built, before any log or user id arrives.
        crashlytics.setCollectionEnabled(true)
    }

    override fun log(
        message: String,
        tag: String?,
        level: Log.Level,
    ) {
        val levelIdentifier = when (level) {
            Log.Level.ERROR -> "E"
            Log.Level.WARNING -> {
                // Warnings are recorded as non-fatal exceptions, not breadcrumb lines, and no log
                // line is written.
                logThrowable(IllegalStateException(message), tag)
                return
            }
            Log.Level.INFO -> "I"
            Log.Level.DEBUG -> "D"
            Log.Level.VERBOSE -> "V"
        }

        // Example: INFO with tag "Sync" gives "I/Sync msg"; a null tag prints as "null".
        crashlytics.log("$levelIdentifier/$tag $message")
    }

    override fun logThrowable(throwable: Throwable, tag: String?) {
        if (throwable.isNetworkException()) {
            // Log these as a message instead of recording the exception
            crashlytics.log(throwable.localizedMessage ?: "Unknown non-fatal exception")
        } else {
            crashlytics.recordException(throwable)
        }
    }

    // region Public

    fun setUserId(userId: Long?) {
        // A null id is sent as an empty string, and is_new_auth is then left unchanged.
        crashlytics.setUserId(userId?.toString() ?: "")
        // Set custom key on Crashlytics
        if (userId != null) {
            crashlytics.setCustomKey("is_new_auth", growthBookValues.isNewAuthEnabled)
        }
    }

    // endregion
}
