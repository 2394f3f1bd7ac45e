package app.scroll

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListLayoutInfo

// The viewport size holds a width and a height.
fun LazyListLayoutInfo.singleAxisViewportSize(): Int {
    // For width 1080 and height 1920, Vertical gives 1920 and Horizontal 1080.
    return if (orientation == Orientation.Vertical) viewportSize.height else viewportSize.width
}
