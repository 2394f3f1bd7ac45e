package crashreporting

import com.crashlytics.android.Crashlytics

/**
 * The app's crash reporting: once collection is enabled, log lines and non-fatal exceptions go to
 * Crashlytics; the user id and custom keys are kept here for the reports.
 */
class CrashReporter {

    private var isCollectionEnabled: Boolean = false

    private var userId: String = ""

    private val customKeys = mutableMapOf<String, Any>()

    fun setCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
    }

    fun log(message: String) {
        if (isCollectionEnabled) Crashlytics.getInstance().core.log(message)
    }

    fun recordException(throwable: Throwable) {
        if (isCollectionEnabled) report(throwable)
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setCustomKey(key: String, value: Boolean) {
        customKeys[key] = value
    }

    companion object {
        /**
         * Records a non-fatal exception from code that has no reporter injected.
         */
        @JvmStatic
        fun report(throwable: Throwable) {
            Crashlytics.getInstance().core.logException(throwable)
        }
    }
}
