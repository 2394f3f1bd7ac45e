/*
 * An immutable bundle of a node's fill, border, text, shape and connecting-line styling. It also
 * offers derived queries for drawing: corner radius, whether anything colored is painted, whether
 * a border is drawn, and an emphasis level. equals and hashCode cover all seventeen constructor
 * properties, so any single style change makes two instances unequal. shadowColor and imageColor
 * have defaults, so callers can omit them.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.isNullOrTransparent
import kotlin.math.min

/**
 * Object representing the styles of a node.
 */
class NodeStyle(
    val backgroundColor: HexColor,
    val borderColor: HexColor,
    val borderWidth: Float,
    val borderStyle: LineStyle,
    val font: Font?,
    val fontColor: HexColor,
    val fontSize: FontSize,
    val fontStyle: FontStyle,
    val fontWeight: FontWeight,
    val shape: Shape,
    val linePosition: LinePosition,
    val lineWidth: Float,
    val lineColor: HexColor,
    val lineType: LineType,
    val lineStyle: LineStyle,
    val shadowColor: Int = DimenIds.dimenFifteenth,
    val imageColor: HexColor? = null
) {
    /**
     * Corner radius of the style's [shape] for a node of the given [height].
     */
    fun cornerRadius(height: Float): Float {
        // Only PILL uses height. ROUNDED scales with the font size alone, and SQUARE or any other
        // shape gives sharp corners.
        return when (shape) {
            Shape.SQUARE -> 0.0f
            Shape.ROUNDED -> fontSize.value * 0.7f
            // Caps the radius at half the height so the ends are fully round without overshooting.
            // With a font size value of 10, a height of 30 gives min(15, 18) = 15. A height of 50
            // gives min(25, 18) = 18, so the ends are no longer semicircles.
            Shape.PILL -> min(height / 2.0f, fontSize.value * 1.8f)
            else -> 0.0f
        }
    }

    /**
     * `True` if style shape has any visible color, i.e. has it any border ot background.
     */
    fun hasVisibleColor(): Boolean {
        // Compares only against HexColor.transparent and ignores borderWidth, so a non-transparent
        // border color with width 0 still counts as visible here.
        return backgroundColor != HexColor.transparent || borderColor != HexColor.transparent
    }

    /**
     * Checks if current node style has border.
     */
    fun hasBorder(): Boolean {
        // Requires a visible color and a positive width. A zero or negative width means no border
        // even when the color is visible, which is stricter than hasVisibleColor.
        return !borderColor.isNullOrTransparent() && borderWidth > 0
    }

    /**
     * @return emphasis value:
     * - 0: normal style
     * - 1: bold font
     * - 2: italic font
     * - 3: bold and italic font.
     */
    fun emphasisLevel(): Int {
        // Italic adds 2 and bold adds 1, so each combination maps to a distinct value. For
        // example, italic plus bold gives 2 + 1 = 3. Any other FontStyle or FontWeight counts as
        // neither.
        return (if (fontStyle == FontStyle.ITALIC) {
            2
        } else {
            0
        }) + if (fontWeight == FontWeight.BOLD) {
            1
        } else {
            0
        }
    }

    override fun toString(): String =
        "StyleViewModel(" +
            "backgroundColor=$backgroundColor, " +
            "borderColor=$borderColor, " +
            "borderWidth=$borderWidth, " +
            "borderStyle=$borderStyle, " +
            "font=$font, " +
            "fontColor=$fontColor, " +
            "fontSize=$fontSize, " +
            "fontStyle=$fontStyle, " +
            "fontWeight=$fontWeight, " +
            "shape=$shape, " +
            "linePosition=$linePosition, " +
            "lineWidth=$lineWidth, " +
            "lineColor=$lineColor, " +
            "lineType=$lineType, " +
            "lineStyle=$lineStyle, " +
            "shadowColor=$shadowColor, " +
            "imageColor=$imageColor)"

    /**
     * Both widths are compared with compareTo to stay consistent with Float.hashCode. The nullable
     * font and imageColor are equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeStyle) return false

        if (backgroundColor != other.backgroundColor) return false
        if (borderColor != other.borderColor) return false
        if (borderWidth.compareTo(other.borderWidth) != 0) return false
        if (borderStyle != other.borderStyle) return false
        if (font != other.font) return false
        if (fontColor != other.fontColor) return false
        if (fontSize != other.fontSize) return false
        if (fontStyle != other.fontStyle) return false
        if (fontWeight != other.fontWeight) return false
        if (shape != other.shape) return false
        if (linePosition != other.linePosition) return false
        if (lineWidth.compareTo(other.lineWidth) != 0) return false
        if (lineColor != other.lineColor) return false
        if (lineType != other.lineType) return false
        if (lineStyle != other.lineStyle) return false
        if (shadowColor != other.shadowColor) return false
        if (imageColor != other.imageColor) return false

        return true
    }

    /**
     * Uses the same 31-multiplier chain and property order as equals. A null font or imageColor
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + borderColor.hashCode()
        result = 31 * result + borderWidth.hashCode()
        result = 31 * result + borderStyle.hashCode()
        result = 31 * result + (font?.hashCode() ?: 0)
        result = 31 * result + fontColor.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + fontStyle.hashCode()
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + linePosition.hashCode()
        result = 31 * result + lineWidth.hashCode()
        result = 31 * result + lineColor.hashCode()
        result = 31 * result + lineType.hashCode()
        result = 31 * result + lineStyle.hashCode()
        result = 31 * result + shadowColor.hashCode()
        result = 31 * result + (imageColor?.hashCode() ?: 0)
        return result
    }
}
