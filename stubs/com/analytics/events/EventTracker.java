// Stand-in for the event tracker of an analytics SDK that the code knows only as com.analytics.events
// (no registry here serves it). Only what the app calls: getInstance() and track(name). Analytics is a
// service: this keeps the event names it is given and sends nothing.
package com.analytics.events;

import java.util.ArrayList;
import java.util.List;

public class EventTracker {

    private static final EventTracker instance = new EventTracker();

    private final List<String> events = new ArrayList<>();

    public static EventTracker getInstance() {
        return instance;
    }

    public synchronized void track(String event) {
        events.add(event);
    }
}
