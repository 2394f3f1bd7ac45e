package com.quadaro.mindmeister.utils.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A smooth scroller that scrolls to the given position and aligns it with the start of the list
 */
class ScrollToPositionScroller(context: Context, position: Int) :
    LinearSmoothScroller(context) {
    init {
        // The target must be set before the layout manager starts the scroller.
        targetPosition = position
    }

    override fun getVerticalSnapPreference(): Int {
        // Aligns the target item with the top of the list, whatever the scroll direction.
        return LinearSmoothScroller.SNAP_TO_START
    }
}
