package rotary

import androidx.compose.ui.node.DelegatableNode

/**
 * Both hooks return a Boolean; the listener answers false when no callback is set.
 */
interface RotaryEventHandler : DelegatableNode {
    fun onRotaryEvent(event: RotaryScrollEvent): Boolean
    fun onPreRotaryEvent(event: RotaryScrollEvent): Boolean
}
