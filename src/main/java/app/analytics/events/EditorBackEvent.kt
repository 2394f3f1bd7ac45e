package app.analytics.events

import com.quadaro.meisterkit.tracking.Event

/**
 * When isFromSystem is true, mode is set to "android". Otherwise payload is null, so the event
 * carries no parameters.
 */
class EditorBackEvent(isFromSystem: Boolean) :
        Event(entity = "editor", action = "back",
              payload = if (isFromSystem) mapOf("mode" to "android") else null)
