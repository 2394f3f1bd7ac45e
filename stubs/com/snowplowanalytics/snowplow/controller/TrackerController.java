// Stand-in for the Snowplow tracker's controller (com.snowplowanalytics.snowplow.controller.TrackerController,
// tracker 2.x and later; no registry here serves those). Only what the app calls: getSubject() and
// track(event), which gives the event's id.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.snowplow.event.Event;

import java.util.UUID;

public interface TrackerController {

    SubjectController getSubject();

    UUID track(Event event);
}
