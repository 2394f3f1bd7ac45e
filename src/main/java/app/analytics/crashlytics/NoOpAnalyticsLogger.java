/*
 * Discards every event and its bundle; the only effect is a log message saying that Firebase
 * Analytics is absent.
 */
package app.analytics.crashlytics;

import logging.Logger;

import android.os.Bundle;

public class NoOpAnalyticsLogger implements AnalyticsLogger {
    @Override
    public void logEvent(String event, Bundle bundle) {
        Logger.getInstance().log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
