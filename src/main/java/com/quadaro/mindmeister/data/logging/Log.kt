/*
 * Routes log calls to sinks grouped by level. A call's level is matched against each key level
 * whose included list contains it, and the message goes to every sink filed under those keys.
 * configure has to run first: until it does, every list is empty and calls have no effect. It
 * clears all lists and fills them for either the debug setup or the release setup. Exceptions go
 * to the sinks under every key.
 */
package com.quadaro.mindmeister.data.logging

import app.logging2.Logger2
import app.logging.LogSink

/**
 * Dispatches log messages to the sinks registered for each [Level].
 */
object Log: Logger2 {

    enum class Level {
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE;

        // Closes over `this` and caches result for repeated `contains` checks.
        // A level includes itself and every more severe level.
        private val included by lazy {
            when(this) {
                ERROR -> listOf(ERROR)
                WARNING -> listOf(ERROR, WARNING)
                INFO -> listOf(ERROR, WARNING, INFO)
                DEBUG -> listOf(ERROR, WARNING, INFO, DEBUG)
                VERBOSE -> listOf(ERROR, WARNING, INFO, DEBUG, VERBOSE)
            }
        }

        fun contains(level: Level): Boolean {
            return included.contains(level)
        }
    }

    /**
     * One mutable list per level is created up front, so the lookups in configure always find a
     * list.
     */
    private val loggersByLevel = Level.entries
            .associateWithTo(mutableMapOf()) { mutableListOf<LogSink>() }

    private fun invokeMessage(message: () -> String): String {
        return message()
    }

    private fun resolveMessage(lazyMessage: Lazy<String>): String {
        return lazyMessage.value
    }

    override fun info(tag: String?, message: () -> String) {
        return log(message, tag, Level.INFO)
    }

    override fun logException(exception: Throwable, tag: String?) {
        logThrowable(exception, tag)
    }

    override fun warn(tag: String?, message: () -> String) {
        return log(message, tag, Level.WARNING)
    }

    override fun error(tag: String?, message: () -> String) {
        return log(message, tag, Level.ERROR)
    }

    override fun debug(tag: String?, message: () -> String) {
        return log(message, tag, Level.DEBUG)
    }

    fun configure(
            crashlyticsLogger: LogSink,
            fileLogger: LogSink,
            consoleLogger: LogSink,
            isDebug: Boolean = false,
    ): Log {
        // Clearing first means a repeated call replaces the previous setup instead of adding
        // duplicate sinks.
        loggersByLevel.forEach { (_, sinks) -> sinks.clear() }
        if (isDebug) {
            // VERBOSE includes every level, so in debug mode the console sink receives all
            // messages.
            loggersByLevel[Level.VERBOSE]?.add(consoleLogger)
        } else {
            loggersByLevel[Level.VERBOSE]?.add(fileLogger)
            // Release example: a DEBUG message matches only the DEBUG and VERBOSE keys, so only
            // fileLogger gets it. An INFO message also matches the INFO key, so crashlyticsLogger
            // and fileLogger each get it once.
            loggersByLevel[Level.INFO]?.add(crashlyticsLogger)
        }
        return this
    }

    private fun log(message: () -> String, tag: String?, level: Level) {
        // The message is built at most once, and only when a sink receives it.
        val lazyMessage = lazy { invokeMessage(message) }
        loggersByLevel
            .filter { (key, _) -> key.contains(level) }
            .forEach { (_, sinks) ->
                sinks.forEach {
                    it.log(resolveMessage(lazyMessage), tag, level)
                }
            }
    }

    /**
     * ERROR is in every level's included list, so every registered sink receives the throwable,
     * whichever key it is filed under.
     */
    private fun logThrowable(throwable: Throwable, tag: String? = null) {
        loggersByLevel
            .filter { (key, _) -> key.contains(Level.ERROR) }
            .forEach { (_, sinks) ->
                sinks.forEach {
                    it.logThrowable(throwable, tag)
                }
            }
    }

}
