/*
 * Defines a closed set of identifiers for items in a floating menu, covering borders, connections,
 * fonts, layouts, lines, shapes and boundaries. Items with no payload are singleton objects, so
 * they compare by identity. Items that carry a color, a color context or a start flag are data
 * classes, so two instances are equal exactly when their fields are. Being sealed, the interface
 * lets a `when` over it be exhaustive, and ColorContext converts integer codes to color targets.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu

import com.quadaro.mindmeister.data.model.HexColor

/**
 * All implementations are nested here, so a `when` on this type needs no else branch when every
 * case is listed, and adding a new item makes such exhaustive `when` expressions fail to compile
 * until they handle it.
 */
sealed interface FloatingMenuItemId {
    object Border : FloatingMenuItemId
    /**
     * The color defaults to null, so BorderColor() equals BorderColor(null) but not a BorderColor
     * holding a color; the same holds for the other color ids below.
     */
    data class BorderColor(val value: HexColor? = null) : FloatingMenuItemId
    object BorderStyle : FloatingMenuItemId
    object DashedBorderStyle : FloatingMenuItemId
    object DottedBorderStyle : FloatingMenuItemId
    object SolidBorderStyle : FloatingMenuItemId
    object BorderWidth : FloatingMenuItemId
    object MediumStroke : FloatingMenuItemId
    object ThickStroke : FloatingMenuItemId
    object ThinStroke : FloatingMenuItemId
    data class ConnectionColor(val value: HexColor? = null) : FloatingMenuItemId
    object ConnectionEnding : FloatingMenuItemId
    object ConnectionStartEnding : FloatingMenuItemId
    object ConnectionEndEnding : FloatingMenuItemId
    /**
     * The flag is part of data-class equality, so ConnectionEndingArrow(true) and
     * ConnectionEndingArrow(false) are distinct ids and can be told apart in maps, sets or `when`
     * branches; the other ending ids below follow the same rule.
     */
    data class ConnectionEndingArrow(val isStartType: Boolean) : FloatingMenuItemId
    data class ConnectionEndingNone(val isStartType: Boolean) : FloatingMenuItemId
    data class ConnectionEndingOutlineArrow(val isStartType: Boolean) : FloatingMenuItemId
    data class ConnectionEndingOutlineDiamond(val isStartType: Boolean) : FloatingMenuItemId
    data class ConnectionEndingOutlineDot(val isStartType: Boolean) : FloatingMenuItemId
    data class ConnectionEndingSimpleArrow(val isStartType: Boolean) : FloatingMenuItemId
    data class ConnectionEndingSolidArrow(val isStartType: Boolean) : FloatingMenuItemId
    data class ConnectionEndingSolidDiamond(val isStartType: Boolean) : FloatingMenuItemId
    data class ConnectionEndingSolidDot(val isStartType: Boolean) : FloatingMenuItemId
    object DashedConnectionLineStyle : FloatingMenuItemId
    object DottedConnectionLineStyle : FloatingMenuItemId
    object SolidConnectionLineStyle : FloatingMenuItemId
    object RoundedConnectionLineType : FloatingMenuItemId
    object StraightConnectionLineType : FloatingMenuItemId
    object ConnectionLineStyle : FloatingMenuItemId
    object ConnectionLineType : FloatingMenuItemId
    object ConnectionStyle : FloatingMenuItemId
    object ColorPicker : FloatingMenuItemId
    /**
     * Unlike the color ids above, both fields are required, so this id always names a concrete
     * current color together with the target it applies to.
     */
    data class CustomColor(val current: HexColor, val context: ColorContext) : FloatingMenuItemId
    object Font : FloatingMenuItemId
    object BoldFontWeight : FloatingMenuItemId
    data class FontColor(val value: HexColor? = null) : FloatingMenuItemId
    object ItalicFontStyle : FloatingMenuItemId
    object FontSize : FloatingMenuItemId
    object LargeFontSize : FloatingMenuItemId
    object MediumFontSize : FloatingMenuItemId
    object SmallFontSize : FloatingMenuItemId
    object FontFamily : FloatingMenuItemId
    object LoraFont : FloatingMenuItemId
    object AvenirFont : FloatingMenuItemId
    object KalamFont : FloatingMenuItemId
    object JetBrainsMonoFont : FloatingMenuItemId
    object Layout : FloatingMenuItemId
    object DefaultLayout : FloatingMenuItemId
    object ListLayout : FloatingMenuItemId
    object MindMapLayout : FloatingMenuItemId
    object OrgChartLayout : FloatingMenuItemId
    object Line : FloatingMenuItemId
    object LineWidth : FloatingMenuItemId
    object LineType : FloatingMenuItemId
    data class LineColor(val value: HexColor? = null) : FloatingMenuItemId
    object LineStyle : FloatingMenuItemId
    object DashedLineStyle : FloatingMenuItemId
    object DottedLineStyle : FloatingMenuItemId
    object SolidLineStyle : FloatingMenuItemId
    object RoundedLineType : FloatingMenuItemId
    object StraightLineType : FloatingMenuItemId
    object MediumLineWidth : FloatingMenuItemId
    object ThickLineWidth : FloatingMenuItemId
    object ThinLineWidth : FloatingMenuItemId
    object CloudShape : FloatingMenuItemId
    data class ShapeColor(val value: HexColor? = null) : FloatingMenuItemId
    object ClearBackgroundColor : FloatingMenuItemId
    object RoundedShape : FloatingMenuItemId

    object BoundarySwitch : FloatingMenuItemId
    object SquareShape : FloatingMenuItemId
    object PillShape : FloatingMenuItemId
    object NoBoundary : FloatingMenuItemId
    object Shape : FloatingMenuItemId
    object Boundary : FloatingMenuItemId
    object Style : FloatingMenuItemId
    object Theme : FloatingMenuItemId
    object Connection : FloatingMenuItemId

    // --
    // Custom Color Picker
    // --

    enum class ColorContext(val value: Int) {
        FONT(0),
        SHAPE(1),
        LINE(2),
        BORDER(3),
        IMAGE(4),
        CONNECTION(5);

        companion object {
            fun fromValue(value: Int): ColorContext? {
                // Scans the six entries in order and returns the first whose code matches, so
                // fromValue(3) gives BORDER while any code outside 0 to 5, such as 6 or -1, gives
                // null rather than throwing.
                return entries.find { it.value == value }
            }
        }
    }
}
