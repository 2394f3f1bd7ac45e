package com.quadaro.mindmeister.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Measures itself as a square: both sides get the same exact size. Example: width AT_MOST 300 and
 * height AT_MOST 500 give a 300x300 square.
 */
class RectFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val wSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val hMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val hSize = View.MeasureSpec.getSize(heightMeasureSpec)

        // An exact width takes priority over an exact height. Only when neither is exact does the
        // smaller size win.
        val size = if (wMode == MeasureSpec.EXACTLY && wSize > 0) {
            wSize // Use the exact width for both sides
        } else if (hMode == MeasureSpec.EXACTLY && hSize > 0) {
            hSize // Use the exact height for both sides
        } else if (wSize < hSize) {
            wSize // Use the smaller width for both sides
        } else {
            hSize // Use the smaller height for both sides
        }

        val newMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        super.onMeasure(newMeasureSpec, newMeasureSpec)
    }
}
