package logging

import app.logging2.Logger2

/**
 * Short forms of the [Logger2] calls. A plain log line goes out at info level, a trace at debug
 * level; the message is only built when a sink takes it.
 */
fun Logger2.log(tag: String? = null, message: () -> String) = info(tag, message)

fun Logger2.logLazy(tag: String? = null, message: () -> String) = info(tag, message)

fun Logger2.logMessage(tag: String? = null, message: () -> String) = info(tag, message)

fun Logger2.d(tag: String? = null, message: () -> String) = debug(tag, message)

fun Logger2.trace(tag: String? = null, message: () -> String) = debug(tag, message)

fun Logger2.w(tag: String? = null, message: () -> String) = warn(tag, message)

fun Logger2.e(throwable: Throwable, tag: String? = null) = logException(throwable, tag)

fun Logger2.exception(throwable: Throwable, tag: String? = null) = logException(throwable, tag)

/**
 * For a failure that is handled: it is logged as a warning, not reported as an exception.
 */
fun Logger2.logWarning(throwable: Throwable, tag: String? = null) = warn(tag) { throwable.toString() }

fun Logger2.i(tag: String? = null, message: () -> String) = info(tag, message)

fun Logger2.logError(throwable: Throwable, tag: String? = null) = logException(throwable, tag)

/**
 * A caught exception that was only logged; it is reported like any other exception.
 */
fun Logger2.i(throwable: Throwable, tag: String? = null) = logException(throwable, tag)

fun Logger2.logError(tag: String? = null, message: () -> String) = error(tag, message)
