package app.scroll

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.j_2

// The viewport size is packed into a Long: width in the upper 32 bits, height in the lower 32 bits.
fun j_2.singleAxisViewportSize(): Int {
    // For packed width 1080 and height 1920, Vertical gives 1920 and Horizontal 1080.
    return (if (e() == Orientation.Vertical) c() and 0xFFFF_FFFF else c() shr 32).toInt()
}
