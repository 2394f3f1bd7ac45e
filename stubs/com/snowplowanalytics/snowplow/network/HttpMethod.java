// Stand-in for the Snowplow tracker's request method (com.snowplowanalytics.snowplow.network.HttpMethod,
// tracker 2.x and later; no registry here serves those). The app names HttpMethod.POST.
package com.snowplowanalytics.snowplow.network;

public enum HttpMethod {
    GET,
    POST
}
