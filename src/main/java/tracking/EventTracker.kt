/*
 * Tracking contract for the user id, screen views, sign-ups, logins and generic entity/action
 * events with optional payloads.
 */
package tracking

interface EventTracker {
    fun setUserId(userId: Long?)

    fun trackScreenView(screen: String, isImportant: Boolean, payload: Map<String, Any>?)

    fun trackSignUp(service: String)

    fun trackEvent(entity: String, action: String, payload: Map<String, Any>?, eventTimestamp: Long)

    fun trackLogin(service: String)
}
