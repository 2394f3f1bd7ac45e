/*
 * Supplies one shared DiffUtil callback for theme picker lists, matching rows by theme id and
 * treating them as unchanged only when every data class field is equal.
 */
package com.quadaro.mindmeister.feature.maptheme

import androidx.recyclerview.widget.DiffUtil

object MapThemePickerDiff {

    val itemCallback: DiffUtil.ItemCallback<MapThemePickerItem>
        get() = ITEM_CALLBACK

    private val ITEM_CALLBACK =
        object : DiffUtil.ItemCallback<MapThemePickerItem>() {
            override fun areItemsTheSame(
                oldItem: MapThemePickerItem,
                newItem: MapThemePickerItem
            ): Boolean = oldItem.themeId == newItem.themeId

            // A flipped isSelected fails this check, so the row is rebound.
            override fun areContentsTheSame(
                oldItem: MapThemePickerItem,
                newItem: MapThemePickerItem
            ): Boolean = oldItem == newItem
        }
}
