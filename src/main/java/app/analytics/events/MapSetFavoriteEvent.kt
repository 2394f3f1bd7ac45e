/*
 * Analytics event under entity "map" with action "set_favorite"; its constructor takes no
 * arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class MapSetFavoriteEvent : Event("map", "set_favorite")
