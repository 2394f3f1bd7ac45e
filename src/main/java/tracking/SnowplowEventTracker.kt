/*
 * Sends tracking calls to Snowplow, or only logs them at debug level when no endpoint was given.
 * Each track method builds an event name from the product, "android" and the kind of event, then
 * passes it to sendEvent. sendEvent adds an is_online flag, wraps the data with event type and
 * platform, and tracks it as one self-describing event. The tracker is created once in init and
 * shared by all calls.
 */
package tracking

import android.app.Application
import app.logging2.Logger2
import com.quadaro.core.network.NetworkMonitor
import com.quadaro.meisterkit.tracking.LoginWithService
import com.quadaro.meisterkit.tracking.SignupWithService
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

/**
 * Tracker implementation sending our events to Snowplow Analytics
 *
 * @param product Our product name
 * @param snowplowEndpoint End of the Snowplow service
 * @param snowplowPlatform Name of the platform that will be transmited inside payload
 */
class SnowplowEventTracker(
    val product: String,
    val snowplowEndpoint: String? = null,
    application: Application,
    val snowplowPlatform: String,
    private val networkMonitor: NetworkMonitor,
    private val logger: Logger2
) : EventTracker {

    /**
     * Null when no endpoint was passed. sendEvent and updateSnowplowUserId then do nothing.
     */
    var tracker: TrackerController? = null

    init {
        // If no endpoint is defined, events are only logged.
        if (snowplowEndpoint != null) {
            // Created under the companion's namespace and sends events by POST.
            tracker = Snowplow.createTracker(application, SnowplowNamespace, snowplowEndpoint, HttpMethod.POST)
        }
    }

    override fun setUserId(id: Long?) {
        if (!isSnowplowEnabled()) {
            logger.debug(tag = "[tracking]") { "setUserId $id" }
            return
        }
        updateSnowplowUserId(id)
    }

    override fun trackScreenView(screen: String, isImportant: Boolean, payload: Map<String, Any>?) {
        // Example: product "x" and screen "home" give "x-android-screen-home". isImportant only
        // appears in the debug log and is never sent.
        val eventName = "$product-android-screen-$screen"
        if (!isSnowplowEnabled()) {
            logger.debug(tag = "[tracking]") { "Track ScreenView $eventName isImportant: $isImportant payload: $payload" }
            return
        }
        sendEvent(eventName, payload)
    }

    override fun trackSignUp(service: String) {
        if (!isSnowplowEnabled()) {
            logger.debug(tag = "[tracking]") { "Track SignUp $service" }
            return
        }
        sendEvent("$product-android-signup", SignupWithService(service).payload)
    }

    override fun trackEvent(entity: String, action: String, payload: Map<String, Any>?, eventTimestamp: Long) {
        // A blank action adds no suffix. With product "x" and entity "map", action "open" gives
        // "x-android-map-open" and action " " gives "x-android-map".
        val actionString = if(action.isBlank()) "" else "-$action"
        val eventName = "$product-android-$entity$actionString"
        if (!isSnowplowEnabled()) {
            logger.debug(tag = "[tracking]") { "Track $eventName payload: $payload timestamp: $eventTimestamp is_online: ${isOnline()}" }
            return
        }

        // eventTimestamp appears only in the debug log and is not part of the sent event.
        sendEvent(eventName, payload)
    }

    override fun trackLogin(service: String) {
        if (!isSnowplowEnabled()) {
            logger.debug(tag = "[tracking]") { "Track Login $service" }
            return
        }
        sendEvent("$product-android-login", LoginWithService(service).payload)
    }

    private fun updateSnowplowUserId(userId: Long?) {
        // A null id is passed on as null; otherwise the id goes as its decimal string.
        tracker?.subject?.setUserId(userId?.toString())
    }

    /**
     * Reads the monitor's online status as it is at call time.
     */
    private fun isOnline() = networkMonitor.onlineStatus.value

    /**
     * Checks only the endpoint; sendEvent guards against a missing tracker itself.
     */
    private fun isSnowplowEnabled() = snowplowEndpoint != null

    private fun sendEvent(event: String, payload: Map<String, Any>?) {
        // Without a tracker the event is dropped and nothing is logged.
        tracker ?: return

        /** Events are sent as a custom event with following format:
         * ```
         * {
         *   "event_type": "string",
         *   "platform": "string",
         *   "custom_property": { "field": "type" }
         * }
         * ```
         */
        val eventMap = payload?.let { it.plus("is_online" to isOnline()) } ?: mapOf("is_online" to isOnline())
        // custom_property holds the payload plus is_online, which overrides any is_online key from
        // the caller. A null payload yields just is_online.
        val data = buildMap {
            put("event_type", event)
            put("platform", snowplowPlatform)
            put("custom_property", eventMap)
        }
        // Wraps the map as self-describing JSON under this schema URI and tracks it.
        val customJob = SelfDescribing(SelfDescribingJson("iglu:co.meister/meister_event_custom_payload/jsonschema/1-0-1", data))
        tracker?.track(customJob)
    }

    companion object {
        /**
         * The namespace passed to Snowplow.createTracker in init.
         */
        const val SnowplowNamespace = "sp"
    }
}
