package com.quadaro.mindmeister.utils;

import com.quadaro.mindmeister.data.logging.Log;

/**
 * Debug logging by topic: each method logs under the topic's name as its tag, so the lines of one
 * topic (bitmaps, commands, network...) can be picked out of the app's logs. Errors go out at
 * error level, throwables as exceptions.
 */
public final class MMLog {

    private MMLog() {
    }

    public static void bitmap(String message) {
        log("bitmap", message);
    }

    public static void command(String message) {
        log("command", message);
    }

    public static void drawing(String message) {
        log("drawing", message);
    }

    public static void intents(String message) {
        log("intents", message);
    }

    public static void network(String message) {
        log("network", message);
    }

    public static void temp(String message) {
        log("temp", message);
    }

    public static void threads(String message) {
        log("threads", message);
    }

    public static void userinterface(String message) {
        log("userinterface", message);
    }

    public static void error(String message) {
        Log.INSTANCE.error("error", () -> String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.INSTANCE.logException(throwable, "error");
    }

    private static void log(String topic, String message) {
        Log.INSTANCE.debug(topic, () -> String.valueOf(message));
    }
}
