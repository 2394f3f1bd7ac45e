/*
 * Modifier node that passes rotary scroll events to replaceable callbacks and reports an event as
 * not consumed (false) when no callback is set.
 */
package rotary

import androidx.compose.ui.Modifier

class RotaryInputNode(
    onEvent: ((RotaryScrollEvent) -> Boolean)?,
    onPreEvent: ((RotaryScrollEvent) -> Boolean)?,
) : Modifier.Node(), RotaryInputModifierNode {

    /**
     * Kept mutable so the setters can swap handlers in place without building a new node.
     */
    private var onEvent: ((RotaryScrollEvent) -> Boolean)? = onEvent

    private var onPreEvent: ((RotaryScrollEvent) -> Boolean)? = onPreEvent

    fun setOnEvent(listener: ((RotaryScrollEvent) -> Boolean)?) {
        onEvent = listener
    }

    fun setOnPreEvent(listener: ((RotaryScrollEvent) -> Boolean)?) {
        onPreEvent = listener
    }

    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onEvent?.invoke(event) ?: false
    }

    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onPreEvent?.invoke(event) ?: false
    }
}
