package rotary

import androidx.compose.ui.Modifier

class RotaryEventListener(
    onEvent: ((RotaryScrollEvent) -> Boolean)?,
    onPreEvent: ((RotaryScrollEvent) -> Boolean)?,
) : Modifier.Node(), RotaryEventHandler {

    /**
     * Callbacks are mutable so the setters can swap them after construction.
     */
    private var onEvent: ((RotaryScrollEvent) -> Boolean)? = onEvent

    private var onPreEvent: ((RotaryScrollEvent) -> Boolean)? = onPreEvent

    fun setOnEvent(listener: ((RotaryScrollEvent) -> Boolean)?) {
        onEvent = listener
    }

    fun setOnPreEvent(listener: ((RotaryScrollEvent) -> Boolean)?) {
        onPreEvent = listener
    }

    override fun onRotaryEvent(event: RotaryScrollEvent): Boolean {
        // A missing callback reports false rather than failing.
        return onEvent?.invoke(event) ?: false
    }

    override fun onPreRotaryEvent(event: RotaryScrollEvent): Boolean {
        return onPreEvent?.invoke(event) ?: false
    }
}
