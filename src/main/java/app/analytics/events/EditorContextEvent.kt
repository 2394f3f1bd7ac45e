/*
 * Analytics event under entity "editor" with action "context"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorContextEvent : Event("editor", "context")
