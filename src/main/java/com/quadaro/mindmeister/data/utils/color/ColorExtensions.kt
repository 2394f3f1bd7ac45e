package com.quadaro.mindmeister.data.utils.color

import kotlin.math.pow

/**
 * Reads bits 16-23, 8-15 and 0-7 as red, green and blue, ignoring alpha. The weights sum to 1.0,
 * so 0xFFFFFFFF gives 1.0 and 0xFF000000 gives 0.0.
 */
internal fun Int.calculateLuminance(): Double {
    val r = (this shr 16 and 0xFF) / 255.0
    val g = (this shr 8 and 0xFF) / 255.0
    val b = (this and 0xFF) / 255.0

    // Apply gamma correction to each component
    val gammaCorrectedRed = if (r < 0.03928) r / 12.92 else ((r + 0.055) / 1.055).pow(2.4)
    val gammaCorrectedGreen = if (g < 0.03928) g / 12.92 else ((g + 0.055) / 1.055).pow(2.4)
    val gammaCorrectedBlue = if (b < 0.03928) b / 12.92 else ((b + 0.055) / 1.055).pow(2.4)

    // Calculate relative luminance
    return 0.2126 * gammaCorrectedRed + 0.7152 * gammaCorrectedGreen + 0.0722 * gammaCorrectedBlue
}

/**
 * Check if the color is light by calculating the luminance.
 *
 * @return true if the color is light, false otherwise
 */
internal val Int.isLight
    get() = this.calculateLuminance() > 0.8
