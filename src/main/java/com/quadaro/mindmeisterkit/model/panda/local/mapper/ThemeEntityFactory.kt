/*
 * Builds a ThemeEntity from a remote Theme, copying its selection colors, background, flags,
 * thumbnail and color settings.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Theme
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntity

class ThemeEntityFactory {
    /**
     * localId defaults to null and is stored as 0. The background is always mapped.
     */
    fun from(theme: Theme, localId: Long? = null) = ThemeEntity(
        localId ?: 0,
        theme.id,
        theme.name,
        theme.id,
        rootSelectedColor = theme.rootSelectedColor,
        rootChildrenSelectedColor = theme.rootChildrenSelectedColor,
        nodesSelectedColor = theme.nodesSelectedColor,
        background = theme.background.let(BackgroundMapper::embeddedFrom),
        isDefault = theme.isDefault,
        isTemplate = theme.isTemplate,
        thumbnail = theme.thumbnail,
        colors = theme.colors,
        hasSmartLineColors = theme.hasSmartLineColors,
        hasSmartBackgroundColors = theme.hasSmartBackgroundColors,
        smartColors = theme.smartColors,
    )
}
