/*
 * Analytics event under entity "editor" with action "style"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorStyleEvent : Event("editor", "style")
