/*
 * Holds a map theme as a Gson-mapped record. The secondary constructor converts a MapTheme model
 * into it by gathering the three node-level styles and the background and line settings. The
 * optional nested theme field lets a theme hold another MapThemeData.
 */
package com.quadaro.mindmeisterkit.changes.data

import color.ColorConverter
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.model.MapTheme
import com.quadaro.mindmeisterkit.model.extensions.fetchOtherNodesNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchRootChildrenNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNodeStyle

data class MapThemeData(
    @Expose
    val id: Long,
    @Expose
    val name: String?,
    @Expose
    @SerializedName("root_style")
    val rootStyle: StyleData?,
    @Expose
    @SerializedName("root_children_style")
    val rootChildrenStyle: StyleData?,
    @Expose
    @SerializedName("nodes_style")
    val nodesStyle: StyleData?,
    @Expose
    @SerializedName("root_selected_color")
    val rootSelectedColor: String?,
    @Expose
    @SerializedName("root_children_selected_color")
    val rootChildrenSelectedColor: String?,
    @Expose
    @SerializedName("nodes_selected_color")
    val nodesSelectedColor: String?,
    @Expose
    val background: BackgroundData,
    @Expose
    val line: LineData,
    @Expose
    val theme: MapThemeData?
) {
    /**
     * A theme without an onlineID gets id -1. The three styles come from the model's root,
     * root-children and other-node style fetchers. The selected colours and the nested theme are
     * left null. Background and line colours are narrowed with toInt and passed to
     * ColorConverter.toHex. A null colour stays null rather than being converted.
     */
    constructor(theme: MapTheme) : this(
        id = theme.onlineID ?: -1L,
        name = theme.name,
        rootStyle = StyleData(theme.fetchRootNodeStyle()),
        rootChildrenStyle = StyleData(theme.fetchRootChildrenNodeStyle()),
        nodesStyle = StyleData(theme.fetchOtherNodesNodeStyle()),
        rootSelectedColor = null,
        rootChildrenSelectedColor = null,
        nodesSelectedColor = null,
        background = BackgroundData(
            theme.getBackgroundImageData(),
            theme.backgroundColor?.let { ColorConverter.toHex(it.toInt()) },
            theme.isBackgroundRepeated
        ),
        line = LineData(color = theme.lineColor?.let { ColorConverter.toHex(it.toInt()) }, style = theme.lineStyle),
        theme = null
    )
}
