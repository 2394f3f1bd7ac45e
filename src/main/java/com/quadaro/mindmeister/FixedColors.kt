package com.quadaro.mindmeister

/**
 * ARGB values of the colours that the Compose theme sets directly, the same as the colour
 * resources of the same names.
 */
object FixedColors {
    const val secondary: Long = 0xFF00897B
    const val onSecondary: Long = 0xFFFFFFFF
    const val outlineVariant: Long = 0xFFCAC4D0
}
