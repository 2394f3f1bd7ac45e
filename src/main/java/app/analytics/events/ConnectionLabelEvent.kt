/*
 * Builds a "connection" event with action "connection-label" whose payload records which label
 * action happened and where.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event
import com.quadaro.mindmeister.utils.events.ConnectionLabelSource
import com.quadaro.mindmeister.utils.events.EventAction

/**
 * The payload keys are "action" and "source", each filled from the value property of the argument
 * passed in.
 */
class ConnectionLabelEvent(action: EventAction, source: ConnectionLabelSource) :
        Event("connection", "connection-label",
              mapOf(
                      "action" to action.value,
                      "source" to source.value
              ))
