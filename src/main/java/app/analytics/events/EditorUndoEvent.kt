/*
 * Analytics event under entity "editor" with action "undo"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorUndoEvent : Event("editor", "undo")
