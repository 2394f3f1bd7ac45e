/*
 * Draws a mention's text range in blue instead of its normal styling, and ties the span's identity
 * to its MentionItem. getSize returns the measured width of the covered text, so the layout
 * reserves exactly that space. draw then paints the same characters at the baseline y. Equality
 * and hashing depend only on item.
 */
package com.quadaro.mindmeister.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.quadaro.mindmeister.feature.comments.MentionItem

class MentionSpan(val item: MentionItem) : ReplacementSpan() {

    private val color = Color.BLUE
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Null text reserves zero width.
        text ?: return 0
        return paint.measureText(text.subSequence(start, end).toString()).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        text ?: return
        // The paint is shared with the rest of the line, so its color is saved here and restored
        // after drawing.
        val originalColor = paint.color
        val string = text.subSequence(start, end).toString()
        paint.color = color
        canvas.drawText(string, x, y.toFloat(), paint)
        paint.color = originalColor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MentionSpan) return false

        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    override fun toString(): String {
        return "MentionSpan(item=$item)"
    }
}
