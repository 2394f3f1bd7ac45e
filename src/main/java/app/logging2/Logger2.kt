package app.logging2

/**
 * Logs messages and exceptions, optionally with a custom tag.
 */
interface Logger2 {

    /**
     * Logs a debug level message.
     *
     * @param tag Optional custom tag to be used.
     * @param message that are passed
     */
    fun debug(tag: String? = null, message: () -> String)

    /**
     * Logs an info level message.
     *
     * @param tag Optional custom tag to be used.
     * @param message that are passed
     */
    fun info(tag: String? = null, message: () -> String)

    /**
     * Logs a warn level message.
     *
     * @param tag Optional custom tag to be used.
     * @param message that are passed
     */
    fun warn(tag: String? = null, message: () -> String)

    /**
     * Logs an error level message.
     *
     * @param tag Optional custom tag to be used.
     * @param message that are passed
     */
    fun error(tag: String? = null, message: () -> String)

    /**
     * Logs an exception.
     *
     * @param exception that is passed
     * @param tag       Optional custom tag to be used.
     */
    fun logException(exception: Throwable, tag: String? = null)
}
