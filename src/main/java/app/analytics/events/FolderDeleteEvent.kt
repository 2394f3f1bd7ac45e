/*
 * Analytics event under entity "folder" with action "delete"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class FolderDeleteEvent : Event("folder", "delete")
