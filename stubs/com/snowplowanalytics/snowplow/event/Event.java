// Stand-in for the Snowplow tracker's event type (com.snowplowanalytics.snowplow.event.Event, tracker 2.x
// and later; no registry here serves those), the type that TrackerController.track takes.
package com.snowplowanalytics.snowplow.event;

public interface Event {
}
