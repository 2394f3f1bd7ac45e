/*
 * Holds one theme's stored fields (ids, name, team, selection colors, background, palettes and
 * smart-color flags), each with a default so an empty instance can be built.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.local.dao.Insertable

import java.net.URL

data class ThemeEntity(
    override val localId: Long = 0,

    val remoteId: Long? = null,

    val name: String = "",

    val teamId: Long? = null,

    val rootSelectedColor: HexColor = HexColor.transparent,

    val rootChildrenSelectedColor: HexColor = HexColor.transparent,

    val nodesSelectedColor: HexColor = HexColor.transparent,

    val background: BackgroundEmbedded = BackgroundEmbedded(),

    val isDefault: Boolean = false,

    val isTemplate: Boolean = false,

    val thumbnail: URL = URL("http://"),

    val colors: List<HexColor> = listOf(),

    val hasSmartLineColors: Boolean = false,

    val hasSmartBackgroundColors: Boolean = false,

    val smartColors: List<HexColor> = listOf(),
) : Insertable<ThemeEntity> {
    /**
     * Returns a copy that differs only in localId, so callers using Insertable can set the id
     * without changing this instance.
     */
    override fun copyWithLocalId(localId: Long): ThemeEntity = copy(localId = localId)
}
