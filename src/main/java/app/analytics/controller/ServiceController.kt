package app.analytics.controller

import com.snowplowanalytics.core.tracker.ServiceProvider

/**
 * Controls one tracker through the [ServiceProvider] that made it.
 */
open class ServiceController(val serviceProvider: ServiceProvider)
