/*
 * Declares how text paints are created, given whether the line colour is bright.
 */
package com.quadaro.mindmeister.feature.map2.view.lines

import android.text.TextPaint

interface TextPaintProvider {
    fun create(isLineBrightColor: Boolean): TextPaint
}
