package util

import android.app.Application
import android.content.Context

/**
 * Keeps the application context for code that runs without one. The application sets it first
 * thing in onCreate, before Koin and the rest of the start-up.
 */
object AppUtils {

    lateinit var appContext: Context
        private set

    @JvmStatic
    fun initialize(application: Application) {
        appContext = application.applicationContext
    }
}
