// Stand-in for Fabric Crashlytics' core kit (com.crashlytics.android.core.CrashlyticsCore), which no
// registry here serves. Only what the app calls: log(message), log(priority, tag, message) and
// logException(throwable). It keeps the log lines and the exceptions it is given in memory and sends
// nothing anywhere.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.List;

public class CrashlyticsCore {

    private final List<String> logLines = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    public synchronized void log(String msg) {
        logLines.add(msg);
    }

    public synchronized void log(int priority, String tag, String msg) {
        logLines.add(priority + "/" + tag + " " + msg);
    }

    public synchronized void logException(Throwable throwable) {
        if (throwable != null) {
            exceptions.add(throwable);
        }
    }
}
