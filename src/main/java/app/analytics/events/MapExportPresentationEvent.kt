/*
 * Analytics event under entity "map" with action "export_presentation"; its constructor takes no
 * arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapExportPresentationEvent : Event("map", "export_presentation")
