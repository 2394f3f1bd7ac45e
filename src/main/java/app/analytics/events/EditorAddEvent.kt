/*
 * Analytics event under entity "editor" with action "add"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorAddEvent : Event("editor", "add")
