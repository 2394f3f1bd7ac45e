package com.quadaro.mindmeister.feature.maptheme

import java.net.URL

/**
 * UI Model for a theme.
 * @param mapId the id of the map for which to set the theme.
 * @param themeId local theme id.
 * @param image URL of the thumbnail image.
 * @param title the theme's name.
 * @param isSelected selection state of this theme for the given map's theme.
 */
data class MapThemePickerItem(
    val mapId: Long,
    val themeId: Long,
    val image: URL,
    val title: String,
    val isSelected: Boolean
)
