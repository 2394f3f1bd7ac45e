package tracking

import com.quadaro.meisterkit.tracking.Event

/**
 * The privacy policy and terms consent was switched on the privacy agreement screen of the sign-up.
 */
class PrivacyToggleEvent : Event(
    entity = "signup",
    action = "privacy-toggle",
)
