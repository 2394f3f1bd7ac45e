/*
 * Screen-view event subclass that passes "maplisting" and the flag true to ScreenViewEvent.
 */
package app.analytics.events

import tracking.ScreenViewEvent

class MapListingEvent : ScreenViewEvent("maplisting", true)
