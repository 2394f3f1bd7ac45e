/*
 * Holds a color string and parses it at construction into an Int: transparent gives 0, while 7- or
 * 9-character hex strings are read base 16 after the first character, and other lengths throw.
 */
package com.quadaro.mindmeisterkit.model.panda

import com.quadaro.mindmeisterkit.foundation.Log

/**
 * HEX Color value including alpha channel, like #EBF542AA.
 */
data class HexColor(val value: String) {

    val color = if (value == KEY_TRANSPARENT) {
        0L
    } else {
        val parsed = value.substring(1).toLong(16)
        when (value.length) {
            // Example: #FF0000 parses to 0xFF0000, and the OR fills the top byte to give opaque
            // 0xFFFF0000.
            7 -> parsed.or(0x00000000FF000000L)
            9 -> parsed.and(0x00000000FFFFFFFF)
            else -> {
                Log.warn("Unparsable color: $value", HexColor::class.java.simpleName)
                throw IllegalArgumentException(android.R.color.transparent.toString())
            }
        }
    }.toInt()

    companion object {

        private const val KEY_TRANSPARENT = "transparent"

        val transparent = HexColor(KEY_TRANSPARENT)

        // Masking off the top byte makes from always yield a 7-character, opaque color.
        fun from(color: Int) = String.format("#%06X", 0xFFFFFF and color)
            .run(::HexColor)

    }

}
