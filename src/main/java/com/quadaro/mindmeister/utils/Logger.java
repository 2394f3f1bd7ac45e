package com.quadaro.mindmeister.utils;

import com.quadaro.mindmeister.data.logging.Log;

/**
 * Static logging calls of the older screens, managers and sync commands. Every call goes to the
 * app's log sinks through {@link Log}, which decides per level which sinks receive it.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String message) {
        debug(message);
    }

    public static void debug(String message) {
        Log.INSTANCE.debug(null, () -> String.valueOf(message));
    }

    public static void logDebug(String message) {
        debug(message);
    }

    /**
     * The time is part of the message, so it is logged like any other debug line under its own tag.
     */
    public static void logTiming(String message) {
        Log.INSTANCE.debug("timing", () -> String.valueOf(message));
    }

    public static void info(String message) {
        Log.INSTANCE.info(null, () -> String.valueOf(message));
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void log(String message) {
        info(message);
    }

    /**
     * A throwable is reported as an exception, whichever form of the call logged it.
     */
    public static void log(Throwable throwable) {
        logException(throwable);
    }

    public static void logMessage(String message) {
        info(message);
    }

    public static void logEvent(String event) {
        Log.INSTANCE.info("event", () -> String.valueOf(event));
    }

    public static void syncInfo(String message) {
        Log.INSTANCE.info("sync", () -> String.valueOf(message));
    }

    public static void warn(String message) {
        Log.INSTANCE.warn(null, () -> String.valueOf(message));
    }

    public static void warning(String message) {
        warn(message);
    }

    public static void logWarning(String message) {
        warn(message);
    }

    public static void error(String message) {
        Log.INSTANCE.error(null, () -> String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        logException(throwable);
    }

    public static void e(String message) {
        error(message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logError(Throwable throwable) {
        logException(throwable);
    }

    public static void exception(Throwable throwable) {
        logException(throwable);
    }

    public static void logException(Throwable throwable) {
        Log.INSTANCE.logException(throwable, null);
    }
}
