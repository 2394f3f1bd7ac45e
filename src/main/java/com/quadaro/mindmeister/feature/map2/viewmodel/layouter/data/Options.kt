/*
 * Holds fixed stroke widths and builds dash patterns of twice the border width, then a one-width
 * gap.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data

object Options {

    enum class StrokeWidths(val value: Int) {

        THIN(2),

        MEDIUM(4),

        THICK(8)
    }

    fun dashPattern(borderWidth: Float): FloatArray {
        return floatArrayOf(2f * borderWidth, borderWidth)
    }
}
