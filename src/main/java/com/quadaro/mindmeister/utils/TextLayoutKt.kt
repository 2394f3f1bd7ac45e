/*
 * Measures text and builds StaticLayouts from it. createBoundedLayout precomputes the text and
 * adds half of a glyph measure to its single-line desired width. It caps that sum at maxWidth and
 * passes the result to buildStaticLayout. measureFirstGlyphWidth supplies the glyph measure on S
 * and later. applyTypeface and getLayoutBounds convert between styled text, layouts and Block
 * sizes.
 */
package com.quadaro.mindmeister.utils

import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.text.TextRunShaper
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.text.PrecomputedTextCompat
import app.shapes.Block
import text.spans.createTypefaceSpan
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Returns the width of first glyph in the given text.
 */
fun CharSequence.measureFirstGlyphWidth(paint: TextPaint): Int {
    val text = this
    // Empty text returns 0, because the shaped run would have no glyph at index 0.
    if(text.isEmpty()) return 0
    val shaper = TextRunShaper.shapeTextRun(
        text,
        0,
        text.length,
        0,
        text.length,
        0f,
        0f,
        false,
        paint
    )
    // Only the first glyph of the shaped run is used, and its font-reported bounds width is
    // rounded to an int.
    val font = shaper.getFont(0)
    val glyph = shaper.getGlyphId(0)
    val bounds = RectF()
    font.getGlyphBounds(glyph, paint, bounds)
    return bounds.width().roundToInt()
}


/**
 * Applies a given [font] to this [CharSequence]
 *
 * @param font A typeface that needs to be applied
 * @receiver a potentially styled char sequence
 * @return a styled char sequence
 */
fun CharSequence.applyTypeface(font: Typeface): Spanned {
    return SpannableString.valueOf(this).apply {
        // The range's last equals length and serves as setSpan's exclusive end, so the typeface
        // covers the whole text.
        val span = IntRange(0, length)
        setSpan(font.createTypefaceSpan(), span.first, span.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }.let {
        SpannedString.valueOf(it)
    }
}

fun Layout.getLayoutBounds(): Block =
    Block(height = height.toFloat(), width = width.toFloat())

fun PrecomputedTextCompat.buildStaticLayout(width: Int): Layout {
    val androidSdk = Build.VERSION.SDK_INT
    val staticLayoutBuilder =
        StaticLayout.Builder.obtain(this, 0, length, params.textPaint, width)
    // setUseLineSpacingFromFallbacks exists only from P onward, so older versions keep the default
    // line spacing.
    if (androidSdk >= Build.VERSION_CODES.P) {
        staticLayoutBuilder.setUseLineSpacingFromFallbacks(true)
    }
    return staticLayoutBuilder.build()
}

/**
 * Builds a layout using this [CharSequence] that is bounded to [maxWidth]
 */
fun CharSequence.createBoundedLayout(paint: TextPaint, maxWidth: Int): Layout {
    val preparedLayoutText = PrecomputedTextCompat.create(
        this,
        PrecomputedTextCompat.Params.Builder(paint).build()
    )
    // The padding is half the first glyph's width on S and later. On older versions it is half the
    // height of the whole text's bounds. For example, a desired width of 200 with a 14 px measure
    // gives 200 + 7 = 207, and a maxWidth of 180 then yields 180.
    val glyphWidth =
        (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            measureFirstGlyphWidth(paint)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val bounds = Rect()
            paint.getTextBounds(this, 0, length, bounds)
            bounds.height()
        } else {
            val bounds = Rect()
            // Below Q, getTextBounds accepts only a String, so the text is converted first.
            paint.getTextBounds(toString(), 0, length, bounds)
            bounds.height()
        }).let {
            it / 2
        }

    val desiredWidth = Layout.getDesiredWidth(this, paint).roundToInt()

    val layoutWidth = desiredWidth + glyphWidth
    // Capping at maxWidth makes longer text wrap onto more lines instead of widening the layout.
    val width = min(maxWidth, layoutWidth)

    return preparedLayoutText.buildStaticLayout(width)
}
