package app.ui.extensions

/**
 * Parses aspect ratio from String to Float.
 *
 * e.g. "16:9" -> 1.77.
 *
 * @receiver String, the aspect ratio in String format.
 */
fun String.parseAspectRatio(): Float {
    // "16:9" gives 16/9 ≈ 1.78 and "16:0" gives Infinity; a string without a colon throws.
    val aspectRatioParts = this.split(":")
    val width = aspectRatioParts[0].toInt()
    val height = aspectRatioParts[1].toInt()
    return width / height.toFloat()
}
