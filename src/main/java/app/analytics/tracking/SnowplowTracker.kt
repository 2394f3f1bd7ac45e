package app.analytics.tracking

import app.analytics.controller.ServiceController
import com.snowplowanalytics.core.tracker.ServiceProvider

/** [ServiceController] with an additional map of properties. */
internal class SnowplowTracker(serviceProvider: ServiceProvider) : ServiceController(serviceProvider) {
    /**
     * Starts empty for each instance; both the map and its reference can be replaced.
     */
    var properties = mutableMapOf<String, Any>()
}
