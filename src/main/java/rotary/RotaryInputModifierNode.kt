package rotary

import androidx.compose.ui.node.DelegatableNode

/**
 * Both hooks return a Boolean; the node answers false when no callback is set.
 */
interface RotaryInputModifierNode : DelegatableNode {
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
