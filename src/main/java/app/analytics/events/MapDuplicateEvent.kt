/*
 * Analytics event under entity "map" with action "duplicate"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapDuplicateEvent : Event("map", "duplicate")
