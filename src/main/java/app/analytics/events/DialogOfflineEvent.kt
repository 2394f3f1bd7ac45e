/*
 * Analytics event under entity "dialog" with action "offline"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class DialogOfflineEvent : Event("dialog", "offline")
