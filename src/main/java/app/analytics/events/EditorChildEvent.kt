/*
 * Analytics event under entity "editor" with action "child"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorChildEvent : Event("editor", "child")
