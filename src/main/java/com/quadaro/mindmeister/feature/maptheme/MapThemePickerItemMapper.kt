/*
 * Builds a picker row from a stored theme, copying its local id, thumbnail and name.
 */
package com.quadaro.mindmeister.feature.maptheme

import com.quadaro.mindmeister.data.model.local.ThemeEntity

/**
 * Maps a [ThemeEntity] to a [MapThemePickerItem].
 */
class MapThemePickerItemMapper : MapThemePickerItemFactory {

    override fun createItem(mapId: Long, theme: ThemeEntity, selectedId: Long?): MapThemePickerItem {
        // With a null selectedId no row is selected; otherwise only the theme with the matching
        // localId is.
        return MapThemePickerItem(
            mapId,
            theme.localId,
            theme.thumbnail,
            theme.name,
            selectedId != null && selectedId == theme.localId
        )
    }
}
