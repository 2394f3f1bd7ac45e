/*
 * Analytics event under entity "map" for one export action; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapExportMindMeisterEvent : Event("map", "export_mindmeister")
