// Stand-in for the Zendesk SDK's logger switch (com.zendesk.logger.Logger), which no registry here
// serves. Only what the app calls: setLoggable(boolean). It keeps the flag; there is no SDK to log.
package com.zendesk.logger;

public class Logger {

    private static volatile boolean loggable;

    public static void setLoggable(boolean loggable) {
        Logger.loggable = loggable;
    }
}
