/*
 * A process-wide facade that forwards every tracking call to the EventTracker passed to install.
 * Each call uses a safe call on getTracker(), so before install runs every event is dropped
 * without error. Only trackScreenView catches Throwable from the delegate and hands it to the
 * logger.
 */
package tracking

import app.logging2.Logger2
import logging.trace

object AnalyticsTracker : EventTracker {
    private var _logger: Logger2? = null

    private fun trackerNotSetMessage(): String = "Be aware tracker is not set!"

    private var tracker: EventTracker? = null

    override fun setUserId(userId: Long?) {
        getTracker()?.setUserId(userId)
    }

    override fun trackScreenView(screen: String, isImportant: Boolean, payload: Map<String, Any>?) {
        try {
            getTracker()?.trackScreenView(screen, isImportant, payload)
        } catch (e: Throwable) {
            _logger?.logException(e)
        }
    }

    override fun trackSignUp(service: String) {
        getTracker()?.trackSignUp(service)
    }

    override fun trackEvent(entity: String, action: String, payload: Map<String, Any>?, eventTimestamp: Long) {
        getTracker()?.trackEvent(entity, action, payload, eventTimestamp)
    }

    override fun trackLogin(service: String) {
        getTracker()?.trackLogin(service)
    }

    /**
     * When no tracker is set, it traces a warning through the logger if there is one and returns
     * null, so the callers' safe calls do nothing.
     */
    fun getTracker(): EventTracker? {
        if (tracker == null) {
            _logger?.trace { trackerNotSetMessage() }
        }

        return tracker
    }

    /**
     * Must run before tracking is expected to work. A later call replaces both the tracker and the
     * logger.
     */
    fun install(tracker: EventTracker, logger: Logger2) {
        this.tracker = tracker
        _logger = logger
    }
}
