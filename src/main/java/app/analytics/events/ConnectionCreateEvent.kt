/*
 * Analytics event under entity "connection" with action "create"; its constructor takes no
 * arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class ConnectionCreateEvent : Event("connection", "create")
