package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeister.DimenIds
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
import com.quadaro.mindmeister.utils.ResourceProvider

/**
 * Create the [NodeStyle]'s for this nodes.
 * If the Node doesn't provide a style, we'll use the parent's one. If the parent doesn't have one either we'll fall
 * back to the one of the Theme.
 */
class NodeStyleFactory(
    private val smartColorFactory: SmartColorFactory,
    private val resourceHelper: ResourceProvider,
) {

    /**
     * Built lazily, so the color resource is read on first use only and then reused for the
     * factory's lifetime.
     */
    private val cachedDefaultStyle by lazy { createDefaultStyle() }

    fun getDefaultStyle() = cachedDefaultStyle

    fun createNodeStyle(
        nodeEntity: NodeEntity,
        theme: ThemeEntityWithStyles,
        themeStyle: NodeStyle,
        parent: NodeViewModel?,
        level: NodeViewModel.Level,
        layout: Layout,
    ): NodeStyle {
        // Only the root of an org chart gets the transparent line color below.
        val isOrgChartRoot = level == NodeViewModel.Level.ROOT && layout == Layout.ORG_CHART

        // Merge the styles together. If the node has no line color we'll take it from the parent. If not the
        // parent has one, we'll fallback to the Theme.
        val lineColor = nodeEntity.lineColor ?: parent?.style?.lineColor ?: themeStyle.lineColor
        // The parent's style is already merged, so a missing value is effectively inherited from
        // the nearest ancestor that has one, then from the theme.
        val lineWidth = nodeEntity.lineWidth ?: parent?.style?.lineWidth ?: themeStyle.lineWidth
        val lineLayout = nodeEntity.lineType ?: parent?.style?.lineType ?: themeStyle.lineType
        val lineStyle = nodeEntity.lineStyle ?: parent?.style?.lineStyle ?: themeStyle.lineStyle
        // Image color skips the parent and falls back to the theme's image color, then to the
        // theme's line color.
        val imageColor = nodeEntity.imageColor ?: themeStyle.imageColor ?: themeStyle.lineColor

        // Some fonts doesn't support italic, so use the italic flag must be ignored.
        val fontStyle = if ((nodeEntity.font?.name?.let { NodeViewModel.Typeface.fromValue(it) } ?: NodeViewModel.Typeface.defaultFont()).isItalicSupported) {
            nodeEntity.fontStyle ?: themeStyle.fontStyle
        } else {
            FontStyle.NORMAL
        }

        // The color is marked smart only when the node sets no font color of its own.
        val fontColor = smartColorFactory.createFontColor(
            nodeColor = nodeEntity.fontColor,
            backgroundColor = nodeEntity.backgroundColor,
            fallbackFontColor = themeStyle.fontColor,
            fallbackBackgroundColor = theme.theme.background.color,
        ).copy(isSmart = nodeEntity.fontColor == null)

        val nodeHasBackgroundColor = !nodeEntity.backgroundColor.isNullOrTransparent()
        // False for both a null and a transparent border color.
        val nodeHasBorderColor = nodeEntity.borderColor?.let { it != HexColor.transparent } ?: false

        // The border color has a special case. If the background color has been explicity set to
        // no-color/transparent on a cloud or boundary node without a border color, we want the border
        // color to follow the lineColor. If not, the saved border color will be used.
        val borderColor =
            // Node is of type CLOUD with no Border and Background color...
            if (nodeEntity.shape == Shape.CLOUD && nodeEntity.borderColor.isNullOrTransparent() && !nodeHasBackgroundColor) {
                // ... then we take the lineColor for the Border
                lineColor
            }
            // If it has a dedicated border that is not transparent, use it
            else if (nodeHasBorderColor) {
                // Not null here, because nodeHasBorderColor is true only for a non-null value.
                nodeEntity.borderColor!!
            }
            // If the node is a boundary node AND it has no background color then ...
            else if (nodeEntity.isBoundary && !nodeHasBackgroundColor) {
                // ... we will use the lineColor as border color
                lineColor
            } else {
                // For all other cases... use the saved border color or the one from the theme.
                nodeEntity.borderColor ?: themeStyle.borderColor.copy(isSmart = true)
            }

        // Background, border and font values below fall back to the theme directly, never to the
        // parent.
        val backgroundColor = nodeEntity.backgroundColor ?: themeStyle.backgroundColor
        val borderWidth = nodeEntity.borderWidth?.toFloat() ?: themeStyle.borderWidth.toFloat()
        val borderStyle = nodeEntity.borderStyle ?: themeStyle.borderStyle
        val font = nodeEntity.font?.let { Font(id = it.id, name = it.name, url = it.url) } ?: themeStyle.font
        val fontSize = nodeEntity.fontSize ?: themeStyle.fontSize
        val fontWeight = nodeEntity.fontWeight ?: themeStyle.fontWeight
        val shape = nodeEntity.shape ?: themeStyle.shape
        val linePosition = nodeEntity.linePosition ?: themeStyle.linePosition

        // When we have a smart background color, then we don't want the line color to influence those.
        // So we use a transparent color instead in case the Theme has Smart Line Colors.
        val finalLineColor = if (isOrgChartRoot && theme.theme.hasSmartLineColors) {
            HexColor.transparent
        } else {
            lineColor
        }

        return NodeStyle(
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            borderWidth = borderWidth,
            borderStyle = borderStyle,
            font = font,
            fontColor = fontColor,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            shape = shape,
            linePosition = linePosition,
            lineWidth = lineWidth.toFloat(),
            lineColor = finalLineColor,
            lineType = lineLayout,
            lineStyle = lineStyle,
            imageColor = imageColor,
        )
    }

    /**
     * Every missing field gets a fixed default. Border and font colors are marked smart even when
     * the entity sets them. Font and imageColor may stay null.
     */
    fun createStyleFromEntity(styleEntity: StyleEntity): NodeStyle {
        val backgroundColor = styleEntity.backgroundColor ?: HexColor.transparent
        val borderColor = (styleEntity.borderColor ?: HexColor.transparent).copy(isSmart = true)
        val borderWidth = styleEntity.borderWidth?.toFloat() ?: 0.0f
        val borderStyle = styleEntity.borderStyle ?: LineStyle.SOLID
        val fontColor = (styleEntity.fontColor ?: HexColor.transparent).copy(isSmart = true)
        val fontSize = styleEntity.fontSize ?: FontSize.MEDIUM
        val fontStyle = styleEntity.fontStyle ?: FontStyle.NORMAL
        val fontWeight = styleEntity.fontWeight ?: FontWeight.NORMAL
        val shape = styleEntity.shape ?: Shape.SQUARE
        val linePosition = styleEntity.linePosition ?: LinePosition.MIDDLE
        val lineWidth = styleEntity.lineWidth?.toFloat() ?: 0.0f
        val lineColor = styleEntity.lineColor ?: HexColor.transparent
        val lineLayout = styleEntity.lineType ?: LineType.STRAIGHT
        val lineStyle = styleEntity.lineStyle ?: LineStyle.SOLID
        val style = NodeStyle(
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            borderWidth = borderWidth,
            borderStyle = borderStyle,
            font = styleEntity.font,
            fontColor = fontColor,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            shape = shape,
            linePosition = linePosition,
            lineWidth = lineWidth,
            lineColor = lineColor,
            lineType = lineLayout,
            lineStyle = lineStyle,
            imageColor = styleEntity.imageColor,
        )

        return style
    }

    private fun createDefaultStyle(): NodeStyle {
        // The same color is used for both the background and the lines.
        val defaultLineColor = HexColor.from(resourceHelper.getColor(DimenIds.dimenThirteenth))

        return NodeStyle(
            backgroundColor = defaultLineColor,
            borderColor = HexColor.transparent,
            borderWidth = 0.0f,
            borderStyle = LineStyle.SOLID,
            font = null,
            fontColor = HexColor.transparent,
            fontSize = FontSize.SMALL,
            fontStyle = FontStyle.NORMAL,
            fontWeight = FontWeight.NORMAL,
            shape = Shape.SQUARE,
            linePosition = LinePosition.MIDDLE,
            lineWidth = Options.StrokeWidths.THIN.value.toFloat(),
            lineColor = defaultLineColor,
            lineType = LineType.ROUNDED,
            lineStyle = LineStyle.SOLID,
        )
    }
}
