/*
 * Analytics event under entity "editor" with action "themes"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorThemesEvent : Event("editor", "themes")
