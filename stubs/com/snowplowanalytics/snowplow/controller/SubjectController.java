// Stand-in for the Snowplow tracker's subject (com.snowplowanalytics.snowplow.controller.SubjectController,
// tracker 2.x and later; no registry here serves those). Only what the app calls: setUserId(id).
package com.snowplowanalytics.snowplow.controller;

public interface SubjectController {

    void setUserId(String userId);
}
