/*
 * Analytics event under entity "editor" with action "icon"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorIconEvent : Event("editor", "icon")
