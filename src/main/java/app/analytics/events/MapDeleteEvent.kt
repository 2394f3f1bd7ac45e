/*
 * Analytics event under entity "map" with action "delete"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapDeleteEvent : Event("map", "delete")
