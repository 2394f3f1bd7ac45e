// Stand-in for the Snowplow tracker's schema-tagged payload
// (com.snowplowanalytics.snowplow.payload.SelfDescribingJson, tracker 2.x and later; no registry here serves
// those). Only what the app calls: the constructor that takes the Iglu schema URI and the data, which it keeps.
package com.snowplowanalytics.snowplow.payload;

public class SelfDescribingJson {

    private final String schema;
    private final Object data;

    public SelfDescribingJson(String schema, Object data) {
        this.schema = schema;
        this.data = data;
    }
}
