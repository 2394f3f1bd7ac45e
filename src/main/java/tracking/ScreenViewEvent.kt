/*
 * A screen-view value that sends itself through AnalyticsTracker. DataCompletionEvent is a fixed,
 * important event for the data-completion screen.
 */
package tracking

open class ScreenViewEvent(val screen: String, val isImportant: Boolean = false, val payload: Map<String, String>? = null) {

    fun send() {
        AnalyticsTracker.trackScreenView(screen = screen, isImportant = isImportant, payload = payload)
    }

    class DataCompletionEvent : ScreenViewEvent(screen = "data-completion", isImportant = true)
}
