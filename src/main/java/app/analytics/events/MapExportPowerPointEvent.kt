/*
 * Analytics event under entity "map" with action "export_powerpoint"; its constructor takes no
 * arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapExportPowerPointEvent : Event("map", "export_powerpoint")
