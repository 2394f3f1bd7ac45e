package rotary

import androidx.compose.ui.node.f_2

/**
 * Both hooks return a Boolean; the listener answers false when no callback is set.
 */
interface RotaryEventHandler : f_2 {
    fun onRotaryEvent(event: RotaryScrollEvent): Boolean
    fun onPreRotaryEvent(event: RotaryScrollEvent): Boolean
}
