// Stand-in for the Snowplow tracker's custom event (com.snowplowanalytics.snowplow.event.SelfDescribing,
// tracker 2.x and later; no registry here serves those). Only what the app calls: the constructor that
// takes the event's SelfDescribingJson, which it keeps.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

public class SelfDescribing implements Event {

    private final SelfDescribingJson eventData;

    public SelfDescribing(SelfDescribingJson eventData) {
        this.eventData = eventData;
    }
}
