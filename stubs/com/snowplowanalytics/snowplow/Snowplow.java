// Stand-in for the Snowplow tracker's entry point (com.snowplowanalytics.snowplow.Snowplow, tracker 2.x and
// later; no registry here serves those). Only what the app calls: createTracker(context, namespace,
// endpoint, method). Analytics is a service: the tracker it gives keeps its events and sends nothing.
package com.snowplowanalytics.snowplow;

import android.content.Context;

import com.snowplowanalytics.core.tracker.ServiceProvider;
import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.network.HttpMethod;

public final class Snowplow {

    private Snowplow() {
    }

    public static TrackerController createTracker(Context context, String namespace, String endpoint, HttpMethod method) {
        return new ServiceProvider(namespace, endpoint, method).getTrackerController();
    }
}
