package logging

import app.logging2.Logger2
import com.quadaro.mindmeister.data.logging.Log

/**
 * The app's logger for code that is handed a logger by type or calls it statically, Java included.
 * Every call goes to [Log], which passes it on to the sinks configured for its level.
 */
object Logger : Logger2 by Log {

    @JvmStatic
    fun getInstance(): Logger = this

    @JvmStatic
    fun d(message: String) = debug { message }

    @JvmStatic
    fun debug(message: String) = debug { message }

    @JvmStatic
    fun info(message: String) = info { message }

    /**
     * A plain log line, like a crash report breadcrumb, goes out at info level.
     */
    @JvmStatic
    fun log(message: String) = info { message }

    @JvmStatic
    fun logMessage(message: String) = info { message }

    @JvmStatic
    fun breadcrumb(message: String) = info { message }

    @JvmStatic
    fun warn(message: String) = warn { message }

    @JvmStatic
    fun warning(message: String) = warn { message }

    @JvmStatic
    fun e(message: String) = error { message }

    @JvmStatic
    fun error(message: String) = error { message }

    @JvmStatic
    fun error(throwable: Throwable) = logException(throwable)

    /**
     * The message is logged at error level first, then the throwable is reported.
     */
    @JvmStatic
    fun error(message: String, throwable: Throwable) {
        error { message }
        logException(throwable)
    }

    @JvmStatic
    fun reportError(message: String, throwable: Throwable) = error(message, throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = logException(throwable)

    @JvmStatic
    fun exception(throwable: Throwable) = logException(throwable)

    @JvmStatic
    fun logException(throwable: Throwable) = logException(throwable, null)
}
