/*
 * Analytics event under entity "editor" with action "share"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorShareEvent : Event("editor", "share")
