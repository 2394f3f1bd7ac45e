/*
 * Wraps a color given as a hex string, or the word transparent, and parses it once into an Android
 * color int, so a string that does not parse fails at construction. Equality and hash use only the
 * string and ignore isSmart.
 */
package com.quadaro.mindmeister.data.model

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Color as a hex value
 * [value] is the HexValue String, e.g. #FFFFFF
 */
data class HexColor(val value: String, @Transient val isSmart: Boolean = false) {

    companion object {

        private const val KEY_TRANSPARENT = "transparent"

        val transparent = HexColor(value = KEY_TRANSPARENT)

        /**
         * Masking keeps the low 24 bits and drops alpha: 0xFF00FF00 becomes #00FF00.
         */
        fun from(color: Number, isSmart: Boolean = false): HexColor =
                HexColor(String.format("#%06X", 0xFFFFFF and color.toInt()), isSmart)
    }

    @ColorInt
    @get:ColorInt
    val color: Int = if (value == KEY_TRANSPARENT) Color.TRANSPARENT else Color.parseColor(value)

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        return value == (other as HexColor).value
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        return result
    }
}
