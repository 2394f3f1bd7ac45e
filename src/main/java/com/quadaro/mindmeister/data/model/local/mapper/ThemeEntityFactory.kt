/*
 * Converts a Theme into a ThemeEntity. The theme's own id is kept as remoteId, and its background
 * is turned into the embedded form through BackgroundMapper.
 */
package com.quadaro.mindmeister.data.model.local.mapper

import com.quadaro.mindmeister.data.model.Theme
import com.quadaro.mindmeister.data.model.local.ThemeEntity

class ThemeEntityFactory {

    /**
     * localId defaults to null and is then stored as 0L, while a passed id is kept. Every other
     * field is copied from the theme without change.
     */
    fun from(theme: Theme, localId: Long? = null) =
        ThemeEntity(
            localId = localId ?: 0L,
            remoteId = theme.id,
            name = theme.name,
            teamId = theme.teamId,
            rootSelectedColor = theme.rootSelectedColor,
            rootChildrenSelectedColor = theme.rootChildrenSelectedColor,
            nodesSelectedColor = theme.nodesSelectedColor,
            background = BackgroundMapper.embeddedFrom(theme.background),
            isDefault = theme.isDefault,
            isTemplate = theme.isTemplate,
            thumbnail = theme.thumbnail,
            colors = theme.colors,
            hasSmartLineColors = theme.hasSmartLineColors,
            hasSmartBackgroundColors = theme.hasSmartBackgroundColors,
            smartColors = theme.smartColors
        )
}
