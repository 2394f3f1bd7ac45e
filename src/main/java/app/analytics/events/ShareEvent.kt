/*
 * Screen-view event subclass that passes the fixed string "share" to ScreenViewEvent.
 */
package app.analytics.events

import tracking.ScreenViewEvent

class ShareEvent : ScreenViewEvent("share")
