/*
 * Defines the two kinds of option shown in the icon picker menus, image positions and colors, and
 * both expose a toggled state.
 */
package com.quadaro.mindmeister.feature.image

import android.graphics.drawable.Drawable
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.ImagePosition

/**
 * Every item reports its selection state through isToggled.
 */
sealed interface PickerItem {
    /**
     * The selection status of this item.
     */
    val isToggled: Boolean

    /**
     * A null imagePosition or drawable is allowed, and enabled controls whether the option can be
     * used.
     */
    data class PositionItem(
        val imagePosition: ImagePosition?,
        val drawable: Drawable?,
        override val isToggled: Boolean,
        val enabled: Boolean,
        val title: String
    ) : PickerItem

    /**
     * Every field has a default, so ColorItem() means no color, not toggled, and enabled.
     */
    data class ColorItem(
        val color: HexColor? = null,
        val drawable: Drawable? = null,
        override val isToggled: Boolean = false,
        val enabled: Boolean = true,
    ) : PickerItem
}
