package com.quadaro.mindmeister.feature.maptheme

import com.quadaro.mindmeister.data.model.local.ThemeEntity

/**
 * Being a fun interface, any lambda taking these three arguments can serve as the factory.
 */
fun interface MapThemePickerItemFactory {

    /**
     * Creates a [MapThemePickerItem] with the given [theme].
     *
     * @param mapId the map to apply a selected theme to.
     * @param selectedId theme id which should be marked as selected
     */
    fun createItem(
        mapId: Long,
        theme: ThemeEntity,
        selectedId: Long?
    ): MapThemePickerItem

}
