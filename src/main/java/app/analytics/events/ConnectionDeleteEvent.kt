/*
 * Analytics event under entity "connection" with action "delete"; its constructor takes no
 * arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class ConnectionDeleteEvent : Event("connection", "delete")
