/*
 * Builds a "connection" "property-change" event whose single payload entry "property" holds the
 * changed property's value.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event
import com.quadaro.mindmeister.utils.events.ConnectionPropertyChange

class ConnectionPropertyChangeEvent(property: ConnectionPropertyChange)
    : Event("connection", "property-change",
            mapOf("property" to property.value))
