/*
 * Analytics event built from the single string "logout", with no action argument.
 */
package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

class LogoutEvent : Event("logout")
