// Stand-in for the analytics tracker of an analytics SDK that the code knows only as com.analytics.tracking
// (no registry here serves it). Only what the app calls: getInstance() and trackEvent(name). Analytics is a
// service: this keeps the event names it is given and sends nothing.
package com.analytics.tracking;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    private final List<String> events = new ArrayList<>();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public synchronized void trackEvent(String event) {
        events.add(event);
    }
}
