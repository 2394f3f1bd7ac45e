/*
 * Keeps two reusable text paints, black for normal and white for selected, and measures text with
 * the normal one only.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.graphics.Color
import android.graphics.Rect
import android.text.TextPaint
import geometry.toBounds
import app.shapes.Block

class TextMeasurer {

    // region Properties
    private val normalPaint = TextPaint().apply {
        textSize = 20.0f
        isFakeBoldText = true
        color = Color.BLACK
        isAntiAlias = true
    }

    /**
     * Copying normalPaint keeps the size, fake bold and anti-aliasing identical, so only the
     * colour differs.
     */
    private val selectedPaint = TextPaint(normalPaint).apply {
        color = Color.WHITE
    }
    // endregion

    // region Interface
    fun paintFor(isSelected: Boolean = false) = if (isSelected) selectedPaint else normalPaint
    // endregion

    // region Utility methods
    fun measure(text: String): Block {
        val rect = Rect()
        // UInt.MIN_VALUE.toInt() is 0, so the whole string is measured. The result is the tight
        // glyph box relative to the baseline, not the line height.
        paintFor().getTextBounds(text, UInt.MIN_VALUE.toInt(), text.length, rect)
        return rect.toBounds()
    }
    // endregion
}
