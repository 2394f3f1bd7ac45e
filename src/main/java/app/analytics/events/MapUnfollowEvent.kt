/*
 * Analytics event under entity "map" with action "unfollow"; its constructor takes no arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapUnfollowEvent : Event("map", "unfollow")
