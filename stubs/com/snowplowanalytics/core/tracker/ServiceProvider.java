// Stand-in for the Snowplow tracker's core (com.snowplowanalytics.core.tracker.ServiceProvider, tracker 2.x
// and later; no registry here serves those). The app names the type (app.analytics.tracking.SnowplowTracker);
// Snowplow.createTracker makes one per tracker. It keeps the namespace, endpoint, method, user id and every
// tracked event, and sends nothing.
package com.snowplowanalytics.core.tracker;

import com.snowplowanalytics.snowplow.controller.SubjectController;
import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.network.HttpMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ServiceProvider {

    private final String namespace;
    private final String endpoint;
    private final HttpMethod method;
    private final List<Event> trackedEvents = new ArrayList<>();
    private volatile String userId;

    private final SubjectController subject = userId -> ServiceProvider.this.userId = userId;

    private final TrackerController trackerController = new TrackerController() {
        @Override
        public SubjectController getSubject() {
            return subject;
        }

        @Override
        public UUID track(Event event) {
            synchronized (trackedEvents) {
                trackedEvents.add(event);
            }
            return UUID.randomUUID();
        }
    };

    public ServiceProvider(String namespace, String endpoint, HttpMethod method) {
        this.namespace = namespace;
        this.endpoint = endpoint;
        this.method = method;
    }

    public TrackerController getTrackerController() {
        return trackerController;
    }
}
