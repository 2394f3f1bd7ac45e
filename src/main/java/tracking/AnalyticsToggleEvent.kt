package tracking

import com.quadaro.meisterkit.tracking.Event

/**
 * The analytics consent was switched on the privacy agreement screen of the sign-up.
 */
class AnalyticsToggleEvent : Event(
    entity = "signup",
    action = "analytics-toggle",
)
