/*
 * Supplies a new label text paint on each call, using the injected font provider's typeface.
 */
package com.quadaro.mindmeister.feature.map2.view.lines

import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint

import com.quadaro.mindmeister.utils.font.FontProvider

class FontTextPaintProvider(private val fontProvider: FontProvider) : TextPaintProvider {

    override fun create(isLineBrightColor: Boolean): TextPaint = TextPaint().apply {
        textSize = 15f
        isAntiAlias = true
        typeface = fontProvider.avenirTypeface
        textAlign = Paint.Align.LEFT
        // Text contrasts with the line: black over bright lines, white over dark ones.
        color = if (isLineBrightColor) Color.BLACK else Color.WHITE
    }
}
