/*
 * Analytics event under entity "map" with action "export_rtf"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapExportRtfEvent : Event("map", "export_rtf")
