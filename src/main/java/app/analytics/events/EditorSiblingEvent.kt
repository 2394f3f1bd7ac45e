/*
 * Analytics event under entity "editor" with action "sibling"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorSiblingEvent : Event("editor", "sibling")
