package com.quadaro.mindmeisterkit.foundation

import com.quadaro.mindmeister.data.logging.Log as AppLog

/**
 * Logging of the kit. Lines and exceptions go to the app's log sinks, each with an optional tag.
 */
object Log {

    fun i(message: String, tag: String? = null) = AppLog.info(tag) { message }

    fun warn(message: String, tag: String? = null) = AppLog.warn(tag) { message }

    fun e(message: String, tag: String? = null) = AppLog.error(tag) { message }

    fun e(throwable: Throwable, tag: String? = null) = AppLog.logException(throwable, tag)

    fun error(throwable: Throwable, tag: String? = null) = AppLog.logException(throwable, tag)

    fun exception(throwable: Throwable, tag: String? = null) = AppLog.logException(throwable, tag)

    fun logException(throwable: Throwable, tag: String? = null) = AppLog.logException(throwable, tag)

    /**
     * A failure the caller cannot recover from; it is reported like any other exception.
     */
    fun f(throwable: Throwable, tag: String? = null) = AppLog.logException(throwable, tag)
}
