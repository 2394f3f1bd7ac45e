/*
 * Identifies each floating menu, so a menu can be rebuilt or matched by the id it was created
 * with. The plain options are singleton objects compared by identity. The color ids are data
 * classes that carry an optional HexColor and compare by that value. CustomColor pairs the current
 * color with a ColorContext that says which kind of color it edits.
 */
package com.quadaro.mindmeister.feature.map2.floating_menu

import com.quadaro.mindmeisterkit.model.panda.HexColor

/**
 * IDs of the floating menu items.
 */
sealed class FloatingMenuItemId {
    object Option01 : FloatingMenuItemId()
    object Option02 : FloatingMenuItemId()
    object Option03 : FloatingMenuItemId()
    object Option04 : FloatingMenuItemId()
    /**
     * Equality includes value, so FontColor() and FontColor(someColor) are different ids.
     */
    data class FontColor(val value: HexColor? = null) : FloatingMenuItemId()
    object Option05 : FloatingMenuItemId()
    object Option06 : FloatingMenuItemId()
    object Option07 : FloatingMenuItemId()
    object Option08 : FloatingMenuItemId()
    object Option09 : FloatingMenuItemId()
    object Option10 : FloatingMenuItemId()
    object Option11 : FloatingMenuItemId()
    object Option12 : FloatingMenuItemId()
    object Option13 : FloatingMenuItemId()
    object Option14 : FloatingMenuItemId()
    object Option15 : FloatingMenuItemId()
    object Option16 : FloatingMenuItemId()
    object Option17 : FloatingMenuItemId()
    object Option18 : FloatingMenuItemId()
    object Option19 : FloatingMenuItemId()
    data class ShapeColor(val value: HexColor? = null) : FloatingMenuItemId()
    object Option20 : FloatingMenuItemId()
    object Option21 : FloatingMenuItemId()
    object Option22 : FloatingMenuItemId()
    object Option23 : FloatingMenuItemId()
    object Option24 : FloatingMenuItemId()
    object Option25 : FloatingMenuItemId()
    object Option26 : FloatingMenuItemId()
    object Option27 : FloatingMenuItemId()
    object Option28 : FloatingMenuItemId()
    object Option29 : FloatingMenuItemId()
    data class BorderColor(val value: HexColor? = null) : FloatingMenuItemId()
    object Option30 : FloatingMenuItemId()
    object Option31 : FloatingMenuItemId()
    object Option32 : FloatingMenuItemId()
    object Option33 : FloatingMenuItemId()
    object Option34 : FloatingMenuItemId()
    object Option35 : FloatingMenuItemId()
    object Option36 : FloatingMenuItemId()
    object Option37 : FloatingMenuItemId()
    object Option38 : FloatingMenuItemId()
    object Option39 : FloatingMenuItemId()
    object Option40 : FloatingMenuItemId()
    object Option41 : FloatingMenuItemId()
    data class LineColor(val value: HexColor? = null) : FloatingMenuItemId()
    object Option42 : FloatingMenuItemId()
    object Option43 : FloatingMenuItemId()
    object Option44 : FloatingMenuItemId()
    object Option45 : FloatingMenuItemId()
    object Option46 : FloatingMenuItemId()
    object Option47 : FloatingMenuItemId()
    /**
     * Unlike the other color ids, current is required, and context selects whether it applies to
     * font, shape, line or border.
     */
    data class CustomColor(val current:HexColor, val context: ColorContext) : FloatingMenuItemId()

    /**
     * Each constant carries a fixed Int code, 0 through 3 in declaration order.
     */
    enum class ColorContext(val value:Int){
        FONT(0),
        SHAPE(1),
        LINE(2),
        BORDER(3);

        companion object {
            /**
             * Searches the four constants linearly; any code outside 0..3, such as 7, yields null
             * instead of throwing.
             */
            fun fromValue(value: Int) = values().firstOrNull { it.value == value }
        }
    }
}
