/*
 * Analytics event under entity "newmapview" with action "open"; its constructor takes no
 * arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class NewMapViewOpenEvent : Event("newmapview", "open")
