/*
 * Analytics event under entity "geistesblitz" with action "add"; its constructor takes no
 * arguments.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class GeistesblitzAddEvent : Event("geistesblitz", "add")
