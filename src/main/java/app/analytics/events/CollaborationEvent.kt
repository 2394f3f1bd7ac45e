/*
 * Screen-view event subclass that passes the fixed string "collaboration" to ScreenViewEvent.
 */
package app.analytics.events

import tracking.ScreenViewEvent

class CollaborationEvent : ScreenViewEvent("collaboration")
