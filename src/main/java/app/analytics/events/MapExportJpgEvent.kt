/*
 * Analytics event under entity "map" with action "export_jpg"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapExportJpgEvent : Event("map", "export_jpg")
