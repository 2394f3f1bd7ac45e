/*
 * Screen-view event subclass that passes the fixed string "export" to ScreenViewEvent.
 */
package app.analytics.events

import tracking.ScreenViewEvent

class ExportEvent : ScreenViewEvent("export")
