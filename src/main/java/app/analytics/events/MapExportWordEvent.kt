/*
 * Analytics event under entity "map" with action "export_word"; its constructor takes no
 * arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapExportWordEvent : Event("map", "export_word")
