/*
 * Screen-view event subclass that passes the fixed string "settings" to ScreenViewEvent.
 */
package app.analytics.events

import tracking.ScreenViewEvent

class SettingsEvent : ScreenViewEvent("settings")
