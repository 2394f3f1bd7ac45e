/*
 * Analytics event under entity "folder" with action "rename"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class FolderRenameEvent : Event("folder", "rename")
