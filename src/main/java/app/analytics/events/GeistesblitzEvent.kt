/*
 * Screen-view event subclass that passes the fixed string "geistesblitz" to ScreenViewEvent.
 */
package app.analytics.events

import tracking.ScreenViewEvent

class GeistesblitzEvent : ScreenViewEvent("geistesblitz")
