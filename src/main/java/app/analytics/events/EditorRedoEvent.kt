/*
 * Analytics event under entity "editor" with action "redo"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorRedoEvent : Event("editor", "redo")
