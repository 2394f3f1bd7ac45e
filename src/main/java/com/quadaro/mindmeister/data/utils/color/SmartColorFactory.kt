package com.quadaro.mindmeister.data.utils.color

import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.isNullOrTransparent

/**
 * Picks the "smart" colors of a node: a font or image color that the user did not set follows the
 * node's background, [darkColor] on a light background and [lightColor] on a dark one. Without a
 * background of its own the node takes the theme's color.
 */
class SmartColorFactory(
    private val darkColor: HexColor,
    private val lightColor: HexColor,
) {

    /**
     * The font color of a node: its own [nodeColor] unless that is a smart one; else the color
     * that reads best on [backgroundColor]; on no (or a transparent) background the theme's
     * [fallbackFontColor].
     */
    fun createFontColor(
        nodeColor: HexColor?,
        backgroundColor: HexColor?,
        fallbackFontColor: HexColor,
        fallbackBackgroundColor: HexColor,
    ): HexColor =
        when {
            nodeColor != null && !nodeColor.isSmart -> nodeColor
            !backgroundColor.isNullOrTransparent() -> contrastColorOn(backgroundColor!!)
            !fallbackFontColor.isNullOrTransparent() -> fallbackFontColor
            else -> contrastColorOn(fallbackBackgroundColor)
        }

    /**
     * The font color to store when a node's background changes to [newBackground]: a color the
     * user set ([oldColor], not smart) is kept; else the smart color for the new background, or
     * the theme's font color (null: follow the theme) when the new background is transparent.
     */
    fun createSmartColor(
        oldColor: HexColor?,
        newBackground: HexColor?,
        themeFontColor: HexColor?,
        themeBackgroundColor: HexColor?,
    ): HexColor? =
        when {
            oldColor != null && !oldColor.isSmart -> oldColor
            !newBackground.isNullOrTransparent() -> contrastColorOn(newBackground!!).copy(isSmart = true)
            themeFontColor != null -> themeFontColor
            themeBackgroundColor != null && !themeBackgroundColor.isNullOrTransparent() ->
                contrastColorOn(themeBackgroundColor).copy(isSmart = true)
            else -> null
        }

    /**
     * The color of a node's image (icon): its own [color] unless that is a smart one; on a
     * background of its own the color that reads best there; else the [lineColor], or the one
     * that reads best on the map's [themeBackground] when the line is transparent.
     */
    fun resolveColor(
        color: HexColor?,
        backgroundColor: HexColor?,
        lineColor: HexColor,
        themeBackground: HexColor,
    ): HexColor =
        when {
            color != null && !color.isSmart -> color
            !backgroundColor.isNullOrTransparent() -> contrastColorOn(backgroundColor!!)
            !lineColor.isNullOrTransparent() -> lineColor
            else -> contrastColorOn(themeBackground)
        }

    /**
     * [darkColor] or [lightColor], whichever has the higher contrast ratio against [background].
     */
    private fun contrastColorOn(background: HexColor): HexColor {
        if (background.isNullOrTransparent()) return darkColor
        val backgroundLuminance = background.color.calculateLuminance()
        val darkContrast = contrastRatio(backgroundLuminance, darkColor.color.calculateLuminance())
        val lightContrast = contrastRatio(backgroundLuminance, lightColor.color.calculateLuminance())
        return if (darkContrast >= lightContrast) darkColor else lightColor
    }

    private fun contrastRatio(first: Double, second: Double): Double =
        (maxOf(first, second) + 0.05) / (minOf(first, second) + 0.05)
}
