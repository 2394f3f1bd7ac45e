/*
 * Analytics event under entity "editor" with action "info"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class EditorInfoEvent: Event("editor", "info")
