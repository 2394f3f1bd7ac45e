package app.analytics.crashlytics;

import android.os.Bundle;

/**
 * Receives the analytics events that crash reporting logs: an event name with its parameters.
 */
public interface AnalyticsLogger {
    void logEvent(String event, Bundle bundle);
}
