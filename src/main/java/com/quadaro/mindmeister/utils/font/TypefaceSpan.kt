/*
 * Swaps in its own typeface for both drawing and measuring text, keeping the paint's existing bold
 * or italic style so metrics and rendering agree.
 */
package com.quadaro.mindmeister.utils.font

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint?) {
        applyTypeface(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    // Applies the span's font while keeping the paint's current style (bold/italic).
    private fun applyTypeface(tp: TextPaint?) {
        tp?.let {
            val old = it.typeface
            // A paint with no typeface counts as style 0, Typeface.NORMAL.
            val oldStyle = old?.style ?: 0

            it.typeface = Typeface.create(typeface, oldStyle)
        }
    }
}
