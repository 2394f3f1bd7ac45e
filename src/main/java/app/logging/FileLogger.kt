/*
 * Writes log entries into a rolling file under the app's logs directory through Logback. Every log
 * or logThrowable call goes through getLogger, which configures the shared Logback context on
 * first use and then returns an SLF4J logger. While setup keeps failing, the calls write nothing.
 */
package app.logging

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy
import ch.qos.logback.core.util.FileSize
import ch.qos.logback.core.util.StatusPrinter
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.utils.file.FileDirectories
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.nio.charset.Charset

/**
 * File-based logger that writes logs to rotating files.
 *
 * This is a **Logback-based implementation**. On first usage it lazily configures
 * [LoggerContext], [RollingFileAppender], [SizeAndTimeBasedRollingPolicy] and
 * [PatternLayoutEncoder], and attaches them to the `ROOT` logger.
 *
 * If initialization fails, log calls safely become no-ops.
 */

class FileLogger : LogSink {
    private val logFilePath = FileDirectories.getLogsDir().absolutePath + "/log.txt"

    private var logger: Logger? = null

    fun initFileAppender(): Boolean {
        return try {
            val lc = LoggerFactory.getILoggerFactory() as? LoggerContext ?: return false

            // Reset drops any earlier Logback configuration in this context, so the ROOT logger
            // ends up with only the appender built here; a retried setup resets again.
            lc.reset()

            // RollingFileAppender
            val fileAppender = RollingFileAppender<ILoggingEvent>().apply {
                context = lc
                isAppend = true
                file = logFilePath
            }

            // File name pattern with date and index
            val filePattern =
                "${FileDirectories.getLogsDir().absolutePath}/log-%d{yyyy-MM-dd}.%i.txt"

            // Rolling policy
            val policy = SizeAndTimeBasedRollingPolicy<ILoggingEvent>().apply {
                context = lc
                fileNamePattern = filePattern
                setMaxFileSize(FileSize.valueOf("5 mb"))
                // The policy reads the active file from its parent appender, so it must be linked
                // before start.
                setParent(fileAppender)
                // maxHistory counts rollover periods, here days, so older archives are removed.
                maxHistory = 3
                start()
            }

            // Encoder
            val encoder = PatternLayoutEncoder().apply {
                context = lc
                charset = Charset.forName("UTF-8")
                pattern = "%date %level [%thread] %msg%n"
                start()
            }

            // The policy and encoder are started first, and the appender only after both are
            // attached, because it needs them once it opens the file.
            fileAppender.rollingPolicy = policy
            fileAppender.encoder = encoder
            fileAppender.start()

            // Configure ROOT logger
            val root = LoggerFactory.getLogger("ROOT") as? ch.qos.logback.classic.Logger ?: return false
            root.level = Level.DEBUG
            root.addAppender(fileAppender)

            // Print logback's internal status
            StatusPrinter.print(lc)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun log(message: String, tag: String?, level: Log.Level) {
        val priority = when (level) {
            Log.Level.ERROR -> android.util.Log.ERROR
            Log.Level.WARNING -> android.util.Log.WARN
            Log.Level.INFO -> android.util.Log.INFO
            Log.Level.DEBUG -> android.util.Log.DEBUG
            Log.Level.VERBOSE -> android.util.Log.VERBOSE
        }

        // A null tag leaves the message unprefixed; tag "Sync" with message "done" gives "[Sync]
        // done".
        val formatted = if (tag != null) "[$tag] $message" else message

        // VERBOSE entries are not written to the file
        when (priority) {
            // VERBOSE maps to a priority that no branch matches, so those entries are dropped.
            android.util.Log.DEBUG -> getLogger()?.debug(formatted)
            android.util.Log.INFO -> getLogger()?.info(formatted)
            android.util.Log.WARN -> getLogger()?.warn(formatted)
            android.util.Log.ERROR -> getLogger()?.error(formatted)
        }
    }

    override fun logThrowable(throwable: Throwable, tag: String?) {
        // Falls back from the localized message to the plain message to toString, so a throwable
        // without any message still logs its class name.
        val baseMessage = throwable.localizedMessage ?: throwable.message ?: throwable.toString()
        val formatted = if (tag != null) "[$tag] $baseMessage" else baseMessage
        getLogger()?.error(formatted, throwable)
    }

    // Lazily configures logback and returns the file logger, or null if setup failed
    fun getLogger(): Logger? {
        // The fast path skips the lock once setup has succeeded; the null check is repeated inside
        // the lock so two first callers configure Logback once.
        if (logger != null) return logger
        synchronized(this) {
            if (logger == null) {
                // If setup fails, logger stays null and the next call retries the whole setup.
                if (initFileAppender()) {
                    logger = LoggerFactory.getLogger(FileLogger::class.java)
                    android.util.Log.d("FILE_LOGGER", "Internal FileLogger initialized.")
                }
            }
        }
        return logger
    }
}
