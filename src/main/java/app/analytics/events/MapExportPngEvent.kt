/*
 * Analytics event under entity "map" with action "export_png"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapExportPngEvent : Event("map", "export_png")
