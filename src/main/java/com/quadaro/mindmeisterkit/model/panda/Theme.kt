/*
 * Immutable theme value made of styles, selection colors, a background and color lists; every
 * field has a default, so Theme() needs no arguments.
 */
package com.quadaro.mindmeisterkit.model.panda

import java.net.URL

data class Theme(
    val id: Long = 0,
    val name: String = "",
    val teamId: Long? = null,
    val rootStyle: Style = Style(),
    val rootChildrenStyle: Style = Style(),
    val nodesStyle: Style = Style(),
    val rootSelectedColor: HexColor = HexColor.transparent,
    val rootChildrenSelectedColor: HexColor = HexColor.transparent,
    val nodesSelectedColor: HexColor = HexColor.transparent,
    val background: Background = Background(),
    val isDefault: Boolean = false,
    val isTemplate: Boolean = false,
    val thumbnail: URL = URL("http://"),
    val colors: List<HexColor> = emptyList(),
    val hasSmartLineColors: Boolean = false,
    val hasSmartBackgroundColors: Boolean = false,
    val smartColors: List<HexColor> = emptyList()
)
