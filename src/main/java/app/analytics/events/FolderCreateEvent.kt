/*
 * Analytics event under entity "folder" with action "create"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class FolderCreateEvent : Event("folder", "create")
