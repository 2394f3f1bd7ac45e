/*
 * Forwards each Crashlytics event to Firebase Analytics through the injected AnalyticsConnector,
 * tagging every call with the origin string "clx".
 */
package app.analytics.crashlytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class CrashlyticsAnalyticsLogger implements AnalyticsLogger {
    public final AnalyticsConnector analyticsConnector;

    public CrashlyticsAnalyticsLogger(AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    @Override
    public void logEvent(String event, Bundle bundle) {
        // The event name and bundle are passed to the connector unchanged.
        this.analyticsConnector.logEvent("clx", event, bundle);
    }
}
