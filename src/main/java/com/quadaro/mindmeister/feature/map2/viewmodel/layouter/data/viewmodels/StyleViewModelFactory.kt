/*
 * Builds StyleViewModel objects for map nodes. createStyleFromEntity turns a raw StyleEntity into
 * a full style with fixed defaults, and createNodeStyle lays a node's own settings over its
 * parent's style and a theme style. Line settings pass down from node to parent to theme, while
 * most other settings skip the parent. A lazily built drag-shadow style takes one resource color
 * for both its fill and its line.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.isNullOrTransparent
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.StyleEntity
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles
import com.quadaro.mindmeister.data.utils.color.SmartColorFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Options
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel.Typeface
import com.quadaro.mindmeister.utils.ResourceProvider

class StyleViewModelFactory(
    private val smartColorFactory: SmartColorFactory,
    private val resourceHelper: ResourceProvider,
) {
    /**
     * Each property comes from the node first, then falls back. For example, a node with no
     * lineWidth whose parent has width 2 gets 2, even if the theme says 1.
     */
    fun createNodeStyle(
        nodeEntity: NodeEntity,
        theme: ThemeEntityWithStyles,
        themeStyle: StyleViewModel,
        parent: NodeViewModel?,
        level: NodeViewModel.Level,
        layout: Layout,
    ): StyleViewModel {
        // Only the root of an org-chart layout matches. It is used at the end to make that root's
        // line color transparent when the theme has smart line colors.
        val isOrgChart = level == NodeViewModel.Level.ROOT && layout == Layout.ORG_CHART

        val lineColor = nodeEntity.lineColor ?: parent?.style?.lineColor ?: themeStyle.lineColor
        val lineWidth = nodeEntity.lineWidth ?: parent?.style?.lineWidth ?: themeStyle.lineWidth
        val lineType = nodeEntity.lineType ?: parent?.style?.lineType ?: themeStyle.lineType
        val lineStyle = nodeEntity.lineStyle ?: parent?.style?.lineStyle ?: themeStyle.lineStyle

        // Image color skips the parent: the node's value, then the theme's image color, then the
        // theme's line color.
        val imageColor = nodeEntity.imageColor ?: themeStyle.imageColor ?: themeStyle.lineColor

        // Italic is kept only when the node's typeface supports it; otherwise the style is forced
        // to NORMAL even if the node or theme asks for italic. With no node font, the name passed
        // is null.
        val fontStyle =
            if (Typeface.fromName(nodeEntity.font?.name).isItalicSupported()) {
                nodeEntity.fontStyle ?: themeStyle.fontStyle
            } else {
                FontStyle.NORMAL
            }

        // The factory picks the font color from the node's font and background colors, with theme
        // defaults. The result is marked default only when the node sets no font color of its own.
        val fontColor =
            smartColorFactory
                .resolve(
                    fontColor = nodeEntity.fontColor,
                    backgroundColor = nodeEntity.backgroundColor,
                    defaultFontColor = themeStyle.fontColor,
                    defaultBackgroundColor = theme.theme.background.color,
                )
                .copy(isDefault = nodeEntity.fontColor == null)

        // A border counts as the node's own only when it is set and not transparent.
        val hasOwnBorder = nodeEntity.borderColor != null &&
            nodeEntity.borderColor != HexColor.transparent
        val borderColor =
            when {
                // A cloud with no border and no fill takes the line color. This case needs the
                // border to be null or transparent, so it and hasOwnBorder never both match.
                nodeEntity.shape == Shape.CLOUD &&
                    nodeEntity.borderColor.isNullOrTransparent() &&
                    nodeEntity.backgroundColor.isNullOrTransparent() ->
                    lineColor
                // The non-null assertion holds because hasOwnBorder has already checked that
                // borderColor is not null.
                hasOwnBorder -> nodeEntity.borderColor!!
                // A boundary with no fill also takes the line color. The last case keeps a
                // transparent node border, or uses the theme border marked as default.
                nodeEntity.isBoundary && nodeEntity.backgroundColor.isNullOrTransparent() -> lineColor
                else -> nodeEntity.borderColor ?: themeStyle.borderColor.copy(isDefault = true)
            }

        // Border and line widths become Floats here. The line color is replaced by transparent
        // only for an org-chart root under a theme with smart line colors.
        return StyleViewModel(
            backgroundColor = nodeEntity.backgroundColor ?: themeStyle.backgroundColor,
            borderColor = borderColor,
            borderWidth = (nodeEntity.borderWidth ?: themeStyle.borderWidth).toFloat(),
            borderStyle = nodeEntity.borderStyle ?: themeStyle.borderStyle,
            font = nodeEntity.font?.let { Font(it.id, it.name, it.url) } ?: themeStyle.font,
            fontColor = fontColor,
            fontSize = nodeEntity.fontSize ?: themeStyle.fontSize,
            fontStyle = fontStyle,
            fontWeight = nodeEntity.fontWeight ?: themeStyle.fontWeight,
            shape = nodeEntity.shape ?: themeStyle.shape,
            linePosition = nodeEntity.linePosition ?: themeStyle.linePosition,
            lineWidth = lineWidth.toFloat(),
            lineColor = if (isOrgChart && theme.theme.hasSmartLineColors) HexColor.transparent else lineColor,
            lineType = lineType,
            lineStyle = lineStyle,
            imageColor = imageColor
        )
    }

    /**
     * Every missing field gets a fixed default; for example, a null borderWidth becomes 0F and a
     * null shape becomes SQUARE. Border and font colors are marked as defaults. imageColor stays
     * nullable, which is why createNodeStyle adds a line-color fallback for it.
     */
    fun createStyleFromEntity(styleEntity: StyleEntity): StyleViewModel =
        StyleViewModel(
            backgroundColor = styleEntity.backgroundColor ?: HexColor.transparent,
            borderColor = (styleEntity.borderColor ?: HexColor.transparent).copy(isDefault = true),
            borderWidth = styleEntity.borderWidth?.toFloat() ?: 0F,
            borderStyle = styleEntity.borderStyle ?: LineStyle.SOLID,
            font = styleEntity.font,
            fontColor = (styleEntity.fontColor ?: HexColor.transparent).copy(isDefault = true),
            fontSize = styleEntity.fontSize ?: FontSize.MEDIUM,
            fontStyle = styleEntity.fontStyle ?: FontStyle.NORMAL,
            fontWeight = styleEntity.fontWeight ?: FontWeight.NORMAL,
            shape = styleEntity.shape ?: Shape.SQUARE,
            linePosition = styleEntity.linePosition ?: LinePosition.MIDDLE,
            lineWidth = styleEntity.lineWidth?.toFloat() ?: 0F,
            lineColor = styleEntity.lineColor ?: HexColor.transparent,
            lineType = styleEntity.lineType ?: LineType.STRAIGHT,
            lineStyle = styleEntity.lineStyle ?: LineStyle.SOLID,
            imageColor = styleEntity.imageColor
        )

    /**
     * Built on first access, then shared by every caller of this factory instance. The same
     * resource color fills the shadow and colors its line, with no border and a transparent font
     * color.
     */
    val nodeDragShadowStyle: StyleViewModel by lazy {
        val color = HexColor.from(resourceHelper.getColor(R.color.crystalBrandAccent80))
        StyleViewModel(
            backgroundColor = color,
            borderColor = HexColor.transparent,
            borderWidth = 0F,
            borderStyle = LineStyle.SOLID,
            font = null,
            fontColor = HexColor.transparent,
            fontSize = FontSize.SMALL,
            fontStyle = FontStyle.NORMAL,
            fontWeight = FontWeight.NORMAL,
            shape = Shape.SQUARE,
            linePosition = LinePosition.MIDDLE,
            lineWidth = Options.StrokeWidths.THIN.value,
            lineColor = color,
            lineType = LineType.ROUNDED,
            lineStyle = LineStyle.SOLID
        )
    }
}
