/*
 * Analytics event under entity "map" with action "export_pdf"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapExportPdfEvent : Event("map", "export_pdf")
