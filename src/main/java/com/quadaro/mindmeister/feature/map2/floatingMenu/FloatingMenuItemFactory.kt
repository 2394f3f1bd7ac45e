/*
 * Turns a requested menu id, the selected node, its parent and an optional connection into the
 * list of floating menu items to show. getMenuItems is the single entry point. It builds every
 * colour palette first, then dispatches on the id to a builder. Builders return either summary
 * buttons whose icons mirror the current style, or a button group of alternatives with the current
 * value toggled. Every colour submenu goes through buildColorMenu, and the companion functions
 * decide which id each swatch and the trailing custom-colour button carry.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu

import android.graphics.drawable.Drawable
import app.floatingmenu.FloatingMenuItem
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.DrawableIds2
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles
import com.quadaro.mindmeister.data.utils.hasSingleElement
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId.*
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Options
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeStyle
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.utils.ResourceProvider

/**
 * Apart from the ResourceProvider the class keeps no state, so each method's result depends only
 * on its arguments and on what the provider returns for drawables and colour swatches.
 */
class FloatingMenuItemFactory(val resourceHelper: ResourceProvider) {
    /**
     * Returns an empty list when the id has no branch here, which includes Theme even though the
     * top menu offers it. It also returns an empty list when a connection-only id arrives with a
     * null connectionViewModel. Only the Layout branch reads parentNodeViewModel.
     */
    fun getMenuItems(
        themeWithStyles: ThemeEntityWithStyles,
        parentNodeViewModel: NodeViewModel?,
        nodeViewModel: NodeViewModel,
        menuItemId: FloatingMenuItemId,
        connectionViewModel: ConnectionViewModel?
    ): List<FloatingMenuItem> {
        // The same theme colour list is appended to every palette, after the entries each palette
        // builder puts in front of it.
        val themeColors = themeWithStyles.allColors

        // All four node palettes are built before the dispatch, although at most one of them is
        // used by whichever branch runs.
        val fontColors = getFontColors(themeColors, nodeViewModel)
        val borderColors = getBorderColors(themeColors, nodeViewModel)
        val backgroundColors = getBackgroundColors(themeColors, nodeViewModel)
        val lineColors = getLineColors(themeColors, nodeViewModel)

        // The default connection colour is built with isSmart = true. resolveConnectionColor
        // compares against this exact value, so the flag must stay set here.
        val defaultConnectionColor = HexColor.from(resourceHelper.getColor(DimenIds.defaultConnection), isSmart = true)
        // Unlike the node palettes, this one starts with the default connection colour rather than
        // the connection's current colour.
        val connectionColors = getConnectionColors(themeColors, defaultConnectionColor)

        // The colour ids are matched with `is` because they are classes that carry a colour. Any
        // FontColor, ShapeColor, BorderColor, LineColor or ConnectionColor instance opens the same
        // palette, whatever colour it holds. Every other id is matched by equality.
        return when (menuItemId) {
            /* Top level menu items */
            FloatingMenuItemId.Style -> getTopMenuItems(nodeViewModel)

            // In each colour branch the first lambda supplies the id of every swatch and the
            // second supplies the id of the trailing custom-colour button. For font colour, a
            // swatch of colour c gets FontColor(c), and the custom button gets CustomColor(current
            // font colour, FONT).
            FloatingMenuItemId.Font -> getFontMenuItems(nodeViewModel)
            is FloatingMenuItemId.FontColor -> buildColorMenu(fontColors,
                nodeViewModel.style.fontColor,
                { color -> customFontColorItem(color) },
                { color -> fontColorItem(color) })

            // These builders each return a single ButtonGroup, so the branch wraps it in a
            // one-element list to fit the return type.
            FloatingMenuItemId.FontSize -> listOf(getFontSizeItems(nodeViewModel.style.fontSize))

            FloatingMenuItemId.FontFamily -> listOf(getTypefaceItems(nodeViewModel.titleViewModel.typeface))

            FloatingMenuItemId.Shape -> getShapeMenuItems(nodeViewModel)
            is FloatingMenuItemId.ShapeColor -> buildColorMenu(backgroundColors,
                nodeViewModel.style.backgroundColor,
                { color -> customBackgroundColorItem(color) },
                { color -> backgroundColorItem(color) })

            FloatingMenuItemId.Border -> getStyleMenuItems(nodeViewModel.style)

            // The Float width is truncated with toInt before it is compared to the
            // Options.StrokeWidths values. A width of 2.5 therefore compares as 2, and if no
            // constant matches, no width button is toggled.
            FloatingMenuItemId.BorderWidth -> listOf(getBorderWidthItem(nodeViewModel.style.borderWidth.toInt()))
            FloatingMenuItemId.BorderStyle -> listOf(getBorderStyleItem(nodeViewModel.style.borderStyle))
            is FloatingMenuItemId.BorderColor -> buildColorMenu(borderColors,
                nodeViewModel.style.borderColor,
                { color -> customBorderColorItem(color) },
                { color -> borderColorItem(color) })

            FloatingMenuItemId.Line -> getLineMenuItems(nodeViewModel)

            FloatingMenuItemId.LineWidth -> listOf(getStrokeWidthItem(nodeViewModel.style.lineWidth.toInt()))

            // False selects the node-line ids such as SolidLineStyle; the connection branch
            // further down passes true for the Connection* ids.
            FloatingMenuItemId.LineStyle -> listOf(getLineStyleItem(nodeViewModel.style.lineStyle, false))

            FloatingMenuItemId.LineType -> listOf(getLineTypeItem(nodeViewModel.style.lineType, false))

            is FloatingMenuItemId.LineColor -> buildColorMenu(lineColors,
                nodeViewModel.style.lineColor,
                { color -> customLineColorItem(color) },
                { color -> lineColorItem(color) })

            // This is the only branch that uses the parent; getNodeMenuItems reads it to decide
            // whether List counts as selected under an org-chart parent.
            FloatingMenuItemId.Layout -> getNodeMenuItems(parentNodeViewModel, nodeViewModel)

            // Each connection branch checks for null on its own, so a missing connection yields an
            // empty menu instead of a null dereference.
            FloatingMenuItemId.ConnectionStyle -> if (connectionViewModel == null) listOf() else getConnectionMenuItems(
                connectionViewModel, defaultConnectionColor)

            is FloatingMenuItemId.ConnectionColor -> if (connectionViewModel == null) listOf() else buildColorMenu(
                connectionColors, resolveConnectionColor(connectionViewModel, defaultConnectionColor),
                { color -> customConnectionColorItem(color) }, { color -> connectionColorItem(color) })

            // A missing fromIcon (or toIcon below) is treated as ConnectionEndingType.NONE, so the
            // None button is the toggled one.
            FloatingMenuItemId.ConnectionStartEnding -> if (connectionViewModel == null) listOf() else listOf(
                getEndingItems(true, connectionViewModel.fromIcon?.connectionEndingType ?: ConnectionEndingType.NONE))

            FloatingMenuItemId.ConnectionEndEnding -> if (connectionViewModel == null) listOf() else listOf(
                getEndingItems(false, connectionViewModel.toIcon?.connectionEndingType ?: ConnectionEndingType.NONE))

            // True switches the style group to the connection-specific ids; the icons and labels
            // stay the same as for node lines.
            FloatingMenuItemId.ConnectionLineStyle -> if (connectionViewModel == null) listOf() else listOf(
                getLineStyleItem(connectionViewModel.lineViewModel.style, true))

            FloatingMenuItemId.ConnectionLineType -> if (connectionViewModel == null) listOf() else listOf(
                getLineTypeItem(connectionViewModel.lineViewModel.lineType, true))

            else -> listOf()
        }
    }

    /**
     * The palette holds the node's current font colour, copied with isSmart = true, followed by
     * the theme colours. For example, five theme colours give six entries. A current colour that
     * also occurs in the theme appears twice.
     */
    fun getFontColors(themeColors: List<HexColor>, nodeViewModel: NodeViewModel): List<HexColor> {
        return buildList {
            add(nodeViewModel.style.fontColor.copy(isSmart = true))
            addAll(themeColors)
        }
    }

    /**
     * FontSize has exactly the three cases listed (getFontSizeIconRes matches them exhaustively),
     * so exactly one button is toggled: the one equal to fontSize.
     */
    fun getFontSizeItems(fontSize: FontSize): FloatingMenuItem.ButtonGroup {
        return FloatingMenuItem.ButtonGroup.buildGroup(
            FloatingMenuItem.ButtonItem(
                SmallFontSize,
                getDrawable(DrawableIds2.fontSizeSmall),
                StringIds.fontSizeSmall,
                canBeToggled = true,
                isToggled = fontSize == FontSize.SMALL
            ), FloatingMenuItem.ButtonItem(
                MediumFontSize,
                getDrawable(DrawableIds2.fontSizeMedium),
                StringIds.medium,
                canBeToggled = true,
                isToggled = fontSize == FontSize.MEDIUM
            ), FloatingMenuItem.ButtonItem(
                LargeFontSize,
                getDrawable(DrawableIds2.fontSizeLarge),
                StringIds.fontSizeLarge,
                canBeToggled = true,
                isToggled = fontSize == FontSize.LARGE
            )
        )
    }

    /**
     * The four buttons cover every Typeface case that getTypefaceIconRes matches exhaustively, so
     * exactly one is toggled.
     */
    fun getTypefaceItems(typeface: NodeViewModel.Typeface): FloatingMenuItem.ButtonGroup {
        return FloatingMenuItem.ButtonGroup.buildGroup(
            FloatingMenuItem.ButtonItem(
                AvenirFont,
                getDrawable(DrawableIds2.typefaceAvenir),
                StringIds.typefaceAvenir,
                canBeToggled = true,
                isToggled = typeface == NodeViewModel.Typeface.AVENIR
            ), FloatingMenuItem.ButtonItem(
                LoraFont,
                getDrawable(DrawableIds2.typefaceLora),
                StringIds.typefaceLora,
                canBeToggled = true,
                isToggled = typeface == NodeViewModel.Typeface.LORA
            ), FloatingMenuItem.ButtonItem(
                KalamFont,
                getDrawable(DrawableIds2.typefaceKalam),
                StringIds.typefaceKalam,
                canBeToggled = true,
                isToggled = typeface == NodeViewModel.Typeface.KALAM
            ), FloatingMenuItem.ButtonItem(
                JetBrainsMonoFont,
                getDrawable(DrawableIds2.typefaceJetBrainsMono),
                StringIds.typefaceJetBrainsMono,
                canBeToggled = true,
                isToggled = typeface == NodeViewModel.Typeface.JET_BRAINS_MONO
            )
        )
    }

    /* Top level menu */
    fun getTopMenuItems(nodeViewModel: NodeViewModel): List<FloatingMenuItem.ButtonItem> = listOf(
        FloatingMenuItem.ButtonItem(
            FloatingMenuItemId.Font, getDrawable(DrawableIds2.font), StringIds.font
        ), FloatingMenuItem.ButtonItem(
            FloatingMenuItemId.Shape, getDrawable(getShapeIconRes(nodeViewModel)), StringIds.shape
        ), FloatingMenuItem.ButtonItem(
            FloatingMenuItemId.Border, getDrawable(DrawableIds2.border), StringIds.border
        ), FloatingMenuItem.ButtonItem(
            FloatingMenuItemId.Line, getDrawable(DrawableIds2.line), StringIds.line
        ), FloatingMenuItem.ButtonItem(
            FloatingMenuItemId.Layout, getDrawable(getLayoutIconRes(nodeViewModel)), StringIds.layout
        ), FloatingMenuItem.ButtonItem(
            FloatingMenuItemId.Theme, getDrawable(DrawableIds2.Themes), StringIds.mapThemePickerTitle
        )
    )


    /**
     * Reads style.shape, which this exhaustive when treats as non-null. getShapeMenuItems instead
     * reads node.shape, which can be null, so the top-level icon always shows one of the four
     * shapes.
     */
    fun getShapeIconRes(nodeViewModel: NodeViewModel) = when (nodeViewModel.style.shape) {
        Shape.SQUARE -> DrawableIds2.shapeSquare
        Shape.ROUNDED -> DrawableIds2.shapeRounded
        Shape.PILL -> DrawableIds2.shapePill
        Shape.CLOUD -> DrawableIds2.shapeCloud
    }

    /**
     * Root nodes and nodes with a custom layout show their own layout's icon. Every other node
     * shows the default-layout icon whatever node.layout holds. For example, a non-root ORG_CHART
     * node without a custom layout gets layoutDefault.
     */
    fun getLayoutIconRes(nodeViewModel: NodeViewModel): Int {
        return if (nodeViewModel.isRoot || nodeViewModel.hasCustomLayout) when (nodeViewModel.layout) {
            Layout.MIND_MAP -> DrawableIds2.layoutMindMap
            Layout.ORG_CHART -> DrawableIds2.layoutOrgChart
            Layout.LIST -> DrawableIds2.layoutList
        } else DrawableIds2.layoutDefault
    }


    /**
     * Bold is checked only against fontWeight, while italic depends on the typeface too. The
     * colour and size buttons show the current value as their icon; a colour swatch replaces a
     * fixed drawable.
     */
    fun getFontMenuItems(node: NodeViewModel): List<FloatingMenuItem> {
        // When the typeface lacks italic, the italic button is disabled, cannot be toggled and is
        // shown untoggled, even if the stored fontStyle is ITALIC.
        val isItalicSupported = node.titleViewModel.typeface.isItalicSupported
        return listOf(
            FloatingMenuItem.ButtonItem(
                BoldFontWeight,
                getDrawable(drawableId = DrawableIds2.fontBold),
                StringIds.bold,
                canBeToggled = true,
                isToggled = node.style.fontWeight == FontWeight.BOLD
            ),

            FloatingMenuItem.ButtonItem(
                ItalicFontStyle,
                getDrawable(DrawableIds2.fontItalic),
                StringIds.italic,
                isEnabled = isItalicSupported,
                isToggled = isItalicSupported && node.style.fontStyle == FontStyle.ITALIC,
                canBeToggled = isItalicSupported
            ),

            FloatingMenuItem.ButtonItem(
                FontColor(),
                resourceHelper.getHexColorDrawable(node.style.fontColor),
                StringIds.color
            ),

            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.FontSize,
                getDrawable(getFontSizeIconRes(node.style.fontSize)),
                StringIds.fontSize
            ),
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.FontFamily,
                getDrawable(getTypefaceIconRes(node.titleViewModel.typeface)),
                StringIds.style
            )
        )
    }

    fun getTypefaceIconRes(typeface: NodeViewModel.Typeface) = when (typeface) {
        NodeViewModel.Typeface.AVENIR -> DrawableIds2.typefaceAvenir
        NodeViewModel.Typeface.LORA -> DrawableIds2.typefaceLora
        NodeViewModel.Typeface.KALAM -> DrawableIds2.typefaceKalam
        NodeViewModel.Typeface.JET_BRAINS_MONO -> DrawableIds2.typefaceJetBrainsMono
    }

    fun getFontSizeIconRes(fontSize: FontSize) = when (fontSize) {
        FontSize.SMALL -> DrawableIds2.fontSizeSmall
        FontSize.MEDIUM -> DrawableIds2.fontSizeMedium
        FontSize.LARGE -> DrawableIds2.fontSizeLarge
    }

    /**
     * Returns three items: the shape group, a colour button showing the background swatch, and the
     * boundary switch reflecting isBoundary. The "none" shape is toggled when node.shape is null
     * and is disabled while the node is a boundary. FloatingMenuItemId.ShapeColor() carries no
     * colour here.
     */
    fun getShapeMenuItems(node: NodeViewModel) = listOf(
        FloatingMenuItem.ButtonGroup.buildGroup(
            FloatingMenuItem.ButtonItem(
                ClearBackgroundColor,
                getDrawable(DrawableIds2.shapeNone),
                StringIds.line,
                canBeToggled = true,
                isToggled = node.shape == null,
                isEnabled = !node.isBoundary,
            ), FloatingMenuItem.ButtonItem(
                SquareShape,
                getDrawable(DrawableIds2.shapeSquare),
                StringIds.shapeSquare,
                canBeToggled = true,
                isToggled = node.shape == Shape.SQUARE
            ), FloatingMenuItem.ButtonItem(
                RoundedShape,
                getDrawable(DrawableIds2.shapeRounded),
                StringIds.shapeRounded,
                canBeToggled = true,
                isToggled = node.shape == Shape.ROUNDED
            ), FloatingMenuItem.ButtonItem(
                PillShape,
                getDrawable(DrawableIds2.shapePill),
                StringIds.shapePill,
                canBeToggled = true,
                isToggled = node.shape == Shape.PILL
            ), FloatingMenuItem.ButtonItem(
                CloudShape,
                getDrawable(DrawableIds2.shapeCloud),
                StringIds.shapeCloud,
                canBeToggled = true,
                isToggled = node.shape == Shape.CLOUD
            )
        ), FloatingMenuItem.ButtonItem(
            FloatingMenuItemId.ShapeColor(),
            resourceHelper.getHexColorDrawable(node.style.backgroundColor),
            StringIds.color
        ), FloatingMenuItem.SwitchItem(
            BoundarySwitch, StringIds.boundary, node.isBoundary
        )
    )

    /**
     * Builds one to two items: an optional DefaultLayout button, then the group of three explicit
     * layouts.
     */
    fun getNodeMenuItems(parentNode: NodeViewModel?, node: NodeViewModel): List<FloatingMenuItem> {
        return buildList {
            // A root node is treated as always having an explicit layout, as in getLayoutIconRes,
            // so it gets no DefaultLayout button. For other nodes, that button is toggled when
            // they have no custom layout.
            if (!node.isRoot) {
                add(
                    FloatingMenuItem.ButtonItem(
                        FloatingMenuItemId.DefaultLayout,
                        getDrawable(DrawableIds2.layoutDefault),
                        StringIds.layoutDefault,
                        canBeToggled = true,
                        isToggled = !node.hasCustomLayout
                    )
                )
            }
            // An explicit layout button is toggled only when the node's layout is explicit (root
            // or custom). The List condition parses as (explicit && LIST) || (LIST && parent is
            // ORG_CHART) because && binds tighter than ||. For example, a non-root LIST node
            // without a custom layout under an ORG_CHART parent shows both List and DefaultLayout
            // toggled. A null parent makes the second clause false.
            add(
                FloatingMenuItem.ButtonGroup.buildGroup(
                    FloatingMenuItem.ButtonItem(
                        MindMapLayout,
                        getDrawable(DrawableIds2.layoutMindMap),
                        StringIds.layoutMindMap,
                        canBeToggled = true,
                        isToggled = (node.isRoot || node.hasCustomLayout) && node.layout == Layout.MIND_MAP
                    ), FloatingMenuItem.ButtonItem(
                        OrgChartLayout,
                        getDrawable(DrawableIds2.layoutOrgChart),
                        StringIds.layoutOrgChart,
                        canBeToggled = true,
                        isToggled = (node.isRoot || node.hasCustomLayout) && node.layout == Layout.ORG_CHART
                    ), FloatingMenuItem.ButtonItem(
                        ListLayout,
                        getDrawable(DrawableIds2.layoutList),
                        StringIds.layoutList,
                        canBeToggled = true,
                        isToggled = (node.isRoot || node.hasCustomLayout) && node.layout == Layout.LIST || node.layout == Layout.LIST && parentNode?.layout == Layout.ORG_CHART
                    )
                )
            )
        }
    }

    /**
     * Returns three summary buttons for width, style and colour, with icons that mirror the node's
     * current border. A truncated width that matches none of the THICK, MEDIUM or THIN values
     * falls back to the medium icon. The colour button holds BorderColor() with no colour.
     */
    fun getStyleMenuItems(styleViewModel: NodeStyle): List<FloatingMenuItem.ButtonItem> {

        return listOf(
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.BorderWidth, getDrawable(
                    when (styleViewModel.borderWidth.toInt()) {
                        Options.StrokeWidths.THICK.value -> DrawableIds2.strokeThick
                        Options.StrokeWidths.MEDIUM.value -> DrawableIds2.strokeMedium
                        Options.StrokeWidths.THIN.value -> DrawableIds2.strokeThin
                        else -> DrawableIds2.strokeMedium
                    }
                ), StringIds.width
            ),
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.BorderStyle, getDrawable(
                    when (styleViewModel.borderStyle) {
                        LineStyle.DOTTED -> DrawableIds2.lineDotted
                        LineStyle.DASHED -> DrawableIds2.lineDashed
                        LineStyle.SOLID -> DrawableIds2.lineSolid
                    }
                ), StringIds.style
            ),
            FloatingMenuItem.ButtonItem(
                BorderColor(),
                resourceHelper.getHexColorDrawable(styleViewModel.borderColor),
                StringIds.color
            )
        )
    }

    /**
     * Builds the node-line summary in a fixed order: width, style, an optional line type, then
     * colour. An unmatched width gets the medium icon, as in getStyleMenuItems.
     */
    fun getLineMenuItems(nodeViewModel: NodeViewModel): List<FloatingMenuItem.ButtonItem> {
        val styleViewModel = nodeViewModel.style
        return buildList {
            add(
                FloatingMenuItem.ButtonItem(
                    FloatingMenuItemId.LineWidth, getDrawable(
                        when (styleViewModel.lineWidth.toInt()) {
                            Options.StrokeWidths.THIN.value -> DrawableIds2.strokeThin
                            Options.StrokeWidths.MEDIUM.value -> DrawableIds2.strokeMedium
                            Options.StrokeWidths.THICK.value -> DrawableIds2.strokeThick
                            else -> DrawableIds2.strokeMedium
                        }
                    ), StringIds.width
                )
            )
            add(
                FloatingMenuItem.ButtonItem(
                    FloatingMenuItemId.LineStyle, getDrawable(
                        when (styleViewModel.lineStyle) {
                            LineStyle.DOTTED -> DrawableIds2.lineDotted
                            LineStyle.DASHED -> DrawableIds2.lineDashed
                            LineStyle.SOLID -> DrawableIds2.lineSolid
                        }
                    ), StringIds.style
                )
            )
            // The line-type button is added only when the node has children, so a leaf node gets
            // three buttons instead of four.
            if (nodeViewModel.children.isNotEmpty()) {
                add(
                    FloatingMenuItem.ButtonItem(
                        FloatingMenuItemId.LineType, getDrawable(
                            when (styleViewModel.lineType) {
                                LineType.STRAIGHT -> DrawableIds2.lineStraight
                                LineType.ROUNDED -> DrawableIds2.lineRounded
                            }
                        ), StringIds.lineType
                    )
                )
            }
            add(
                FloatingMenuItem.ButtonItem(
                    LineColor(),
                    resourceHelper.getHexColorDrawable(styleViewModel.lineColor),
                    StringIds.color
                )
            )
        }
    }

    /**
     * Same order as getFontColors: the current line colour marked isSmart = true, then the theme
     * colours. With an empty theme this yields one entry, which buildColorMenu adds as a bare
     * button.
     */
    fun getLineColors(themeColors: List<HexColor>, nodeViewModel: NodeViewModel): List<HexColor> {
        return buildList {
            add(nodeViewModel.style.lineColor.copy(isSmart = true))
            addAll(themeColors)
        }
    }

    /**
     * Builds a buttongroup with Solid, Dashed, Dotted items
     */
    fun getLineStyleItem(
        lineStyle: LineStyle,
        isConnectionLine: Boolean
    ): FloatingMenuItem.ButtonGroup {
        // isConnectionLine picks between two id families, for example DashedConnectionLineStyle
        // versus DashedLineStyle. Drawables, labels and toggle logic are identical for both.
        return FloatingMenuItem.ButtonGroup.buildGroup(
            FloatingMenuItem.ButtonItem(
                if (isConnectionLine) SolidConnectionLineStyle else SolidLineStyle,
                getDrawable(drawableId = DrawableIds2.lineSolid),
                StringIds.lineSolid,
                canBeToggled = true,
                isToggled = lineStyle == LineStyle.SOLID
            ),
            FloatingMenuItem.ButtonItem(
                if (isConnectionLine) DashedConnectionLineStyle else DashedLineStyle,

                getDrawable(DrawableIds2.lineDashed),
                StringIds.lineDashed,
                canBeToggled = true,
                isToggled = lineStyle == LineStyle.DASHED
            ),
            FloatingMenuItem.ButtonItem(
                if (isConnectionLine) DottedConnectionLineStyle else DottedLineStyle,
                getDrawable(DrawableIds2.lineDotted),
                StringIds.lineDotted,
                canBeToggled = true,
                isToggled = lineStyle == LineStyle.DOTTED
            ),
        )
    }

    /**
     * Builds a button group with thin, medium and thick items
     */
    fun getStrokeWidthItem(lineWidth: Int): FloatingMenuItem.ButtonGroup {
        // Used for node lines. Border widths go through getBorderWidthItem, which has the same
        // icons and comparisons but the ThinStroke, MediumStroke and ThickStroke ids. If lineWidth
        // equals none of the three values, no button is toggled.
        return FloatingMenuItem.ButtonGroup.buildGroup(
            FloatingMenuItem.ButtonItem(
                ThinLineWidth,
                getDrawable(drawableId = DrawableIds2.strokeThin),
                StringIds.widthThin,
                canBeToggled = true,
                isToggled = lineWidth == Options.StrokeWidths.THIN.value
            ),
            FloatingMenuItem.ButtonItem(
                MediumLineWidth,
                getDrawable(DrawableIds2.strokeMedium),
                StringIds.medium,
                canBeToggled = true,
                isToggled = lineWidth == Options.StrokeWidths.MEDIUM.value
            ),
            FloatingMenuItem.ButtonItem(
                ThickLineWidth,
                getDrawable(DrawableIds2.strokeThick),
                StringIds.widthThick,
                canBeToggled = true,
                isToggled = lineWidth == Options.StrokeWidths.THICK.value
            ),
        )
    }

    /**
     * Build [FloatingMenuItem.ButtonGroup] containing [colors]. [current] is marked as selected.
     * [colorMenuItem] id is returned for each [HexColor] being created.
     */
    fun buildColorMenu(
        colors: List<HexColor>,
        current: HexColor,
        colorMenuItem: (HexColor) -> FloatingMenuItemId,
        customMenuItem: (HexColor) -> FloatingMenuItemId
    ): List<FloatingMenuItem> {

        // Each colour becomes an unlabelled button whose id comes from colorMenuItem and whose
        // drawable is a swatch. Every entry equal to current under HexColor equality is toggled,
        // so a colour listed twice shows two toggled swatches.
        return buildList {
            val themeColorMenuItems = colors.map { themeColor ->
                FloatingMenuItem.ButtonItem(
                    colorMenuItem(themeColor),
                    resourceHelper.getHexColorDrawable(themeColor),
                    isToggled = themeColor == current
                )
            }
            // Zero swatches add nothing, one swatch is added as a bare button, and two or more are
            // wrapped with the ButtonGroup constructor directly rather than buildGroup. Every
            // palette built in this class has at least one entry, so the empty case never comes
            // from these callers.
            val colorMenuItem = when {
                themeColorMenuItems.isEmpty() -> null
                themeColorMenuItems.hasSingleElement() -> themeColorMenuItems.single()
                else -> FloatingMenuItem.ButtonGroup(themeColorMenuItems)
            }
            if (colorMenuItem != null) {
                add(colorMenuItem)
            }
            // The custom-colour button is always last. Its id is customMenuItem applied to
            // current, not to any swatch, and it has the fixed customColor icon and can never be
            // toggled.
            add(
                FloatingMenuItem.ButtonItem(
                    id = customMenuItem(current),
                    getDrawable(DrawableIds2.customColor),
                    canBeToggled = false,
                    isToggled = false
                )
            )
        }
    }

    /**
     * Rounded comes before Straight. isConnectionLine switches to the RoundedConnectionLineType
     * and StraightConnectionLineType ids, while icons and labels are unchanged.
     */
    fun getLineTypeItem(lineType: LineType, isConnectionLine: Boolean): FloatingMenuItem.ButtonGroup {
        return FloatingMenuItem.ButtonGroup.buildGroup(
            FloatingMenuItem.ButtonItem(
                if (isConnectionLine) RoundedConnectionLineType else RoundedLineType,
                getDrawable(drawableId = DrawableIds2.lineRounded),
                StringIds.lineRounded,
                canBeToggled = true,
                isToggled = lineType == LineType.ROUNDED
            ),
            FloatingMenuItem.ButtonItem(
                if (isConnectionLine) StraightConnectionLineType else StraightLineType,
                getDrawable(DrawableIds2.lineStraight),
                StringIds.lineStraight,
                canBeToggled = true,
                isToggled = lineType == LineType.STRAIGHT
            ),
        )
    }

    /**
     * Same icons, labels and comparisons as getLineStyleItem, but with SolidBorderStyle,
     * DashedBorderStyle and DottedBorderStyle ids, which are distinct from both line-style id
     * families.
     */
    fun getBorderStyleItem(borderStyle: LineStyle): FloatingMenuItem.ButtonGroup {
        return FloatingMenuItem.ButtonGroup.buildGroup(
            FloatingMenuItem.ButtonItem(
                SolidBorderStyle,
                getDrawable(drawableId = DrawableIds2.lineSolid),
                StringIds.lineSolid,
                canBeToggled = true,
                isToggled = borderStyle == LineStyle.SOLID
            ),
            FloatingMenuItem.ButtonItem(
                DashedBorderStyle,
                getDrawable(DrawableIds2.lineDashed),
                StringIds.lineDashed,
                canBeToggled = true,
                isToggled = borderStyle == LineStyle.DASHED
            ),
            FloatingMenuItem.ButtonItem(
                DottedBorderStyle,
                getDrawable(DrawableIds2.lineDotted),
                StringIds.lineDotted,
                canBeToggled = true,
                isToggled = borderStyle == LineStyle.DOTTED
            ),
        )
    }

    /**
     * Receives the border width already truncated to Int by getMenuItems. Like getStrokeWidthItem,
     * it leaves every button untoggled when the width equals none of the three
     * Options.StrokeWidths values.
     */
    fun getBorderWidthItem(borderWidth: Int): FloatingMenuItem.ButtonGroup {
        return FloatingMenuItem.ButtonGroup.buildGroup(
            FloatingMenuItem.ButtonItem(
                ThinStroke,
                getDrawable(drawableId = DrawableIds2.strokeThin),
                StringIds.widthThin,
                canBeToggled = true,
                isToggled = borderWidth == Options.StrokeWidths.THIN.value
            ),
            FloatingMenuItem.ButtonItem(
                MediumStroke,
                getDrawable(DrawableIds2.strokeMedium),
                StringIds.medium,
                canBeToggled = true,
                isToggled = borderWidth == Options.StrokeWidths.MEDIUM.value
            ),
            FloatingMenuItem.ButtonItem(
                ThickStroke,
                getDrawable(DrawableIds2.strokeThick),
                StringIds.widthThick,
                canBeToggled = true,
                isToggled = borderWidth == Options.StrokeWidths.THICK.value
            ),
        )
    }

    /**
     * The order is the current border colour marked isSmart = true, then transparent, then the
     * theme colours. With four theme colours there are six entries. The palette always has at
     * least two entries, so buildColorMenu wraps it in a group.
     */
    fun getBorderColors(themeColors: List<HexColor>, nodeViewModel: NodeViewModel): List<HexColor> {
        return buildList {
            add(nodeViewModel.style.borderColor.copy(isSmart = true))
            add(HexColor.transparent)
            addAll(themeColors)
        }
    }

    /**
     * Same layout as getBorderColors: the current background colour marked isSmart = true, then
     * transparent second, then the theme colours.
     */
    fun getBackgroundColors(themeColors: List<HexColor>, nodeViewModel: NodeViewModel): List<HexColor> {
        return buildList {
            add(nodeViewModel.style.backgroundColor.copy(isSmart = true))
            add(HexColor.transparent)
            addAll(themeColors)
        }
    }

    /**
     * Returns six buttons in a fixed order: colour, start ending, NoBoundary, end ending, line
     * style and line type. The colour swatch uses resolveConnectionColor, so it shows the same
     * value that the ConnectionColor palette compares against. NoBoundary has a fixed icon and no
     * toggle state.
     */
    fun getConnectionMenuItems(
        connectionViewModel: ConnectionViewModel,
        defaultConnectionColor: HexColor
    ): List<FloatingMenuItem> {
        return listOf(
            FloatingMenuItem.ButtonItem(
                ConnectionColor(),
                resourceHelper.getHexColorDrawable(resolveConnectionColor(connectionViewModel, defaultConnectionColor)),
                StringIds.connectionColor
            ), FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionStartEnding,
                getDrawable(getStartEndingIconRes(connectionViewModel.fromIcon?.connectionEndingType)),
                StringIds.startEnding
            ), FloatingMenuItem.ButtonItem(
                NoBoundary,
                getDrawable(DrawableIds2.noBoundary),
                StringIds.noBoundary
            ), FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndEnding,
                getDrawable(getEndEndingIconRes(connectionViewModel.toIcon?.connectionEndingType)),
                StringIds.endEnding
            ), FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionLineStyle,
                getDrawable(
                    drawableId = when (connectionViewModel.lineViewModel.style) {
                        LineStyle.DOTTED -> DrawableIds2.lineDotted
                        LineStyle.DASHED -> DrawableIds2.lineDashed
                        LineStyle.SOLID -> DrawableIds2.lineSolid
                    }
                ), StringIds.style
            ), FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionLineType,
                getDrawable(
                    when (connectionViewModel.lineViewModel.lineType) {
                        LineType.STRAIGHT -> DrawableIds2.lineStraight
                        LineType.ROUNDED -> DrawableIds2.lineRounded
                    }
                ), StringIds.lineType
            )
        )
    }

    /**
     * Null and NONE share endingNone, which getEndEndingIconRes also uses. Every other type maps
     * to its start-side drawable.
     */
    fun getStartEndingIconRes(endingType: ConnectionEndingType?) = when (endingType) {
        ConnectionEndingType.ARROW -> DrawableIds2.startArrow
        ConnectionEndingType.SIMPLE_ARROW -> DrawableIds2.startSimpleArrow
        ConnectionEndingType.SOLID_ARROW -> DrawableIds2.startSolidArrow
        ConnectionEndingType.OUTLINE_ARROW -> DrawableIds2.startOutlineArrow
        ConnectionEndingType.SOLID_DIAMOND -> DrawableIds2.startSolidDiamond
        ConnectionEndingType.OUTLINE_DIAMOND -> DrawableIds2.startOutlineDiamond
        ConnectionEndingType.SOLID_DOT -> DrawableIds2.startSolidDot
        ConnectionEndingType.OUTLINE_DOT -> DrawableIds2.startOutlineDot
        ConnectionEndingType.NONE -> DrawableIds2.endingNone
        null -> DrawableIds2.endingNone
    }

    /**
     * Mirrors getStartEndingIconRes, but maps each type to its end-side drawable; null and NONE
     * again give endingNone.
     */
    fun getEndEndingIconRes(endingType: ConnectionEndingType?) = when (endingType) {
        ConnectionEndingType.ARROW -> DrawableIds2.endArrow
        ConnectionEndingType.SIMPLE_ARROW -> DrawableIds2.endSimpleArrow
        ConnectionEndingType.SOLID_ARROW -> DrawableIds2.endSolidArrow
        ConnectionEndingType.OUTLINE_ARROW -> DrawableIds2.endOutlineArrow
        ConnectionEndingType.SOLID_DIAMOND -> DrawableIds2.endSolidDiamond
        ConnectionEndingType.OUTLINE_DIAMOND -> DrawableIds2.endOutlineDiamond
        ConnectionEndingType.SOLID_DOT -> DrawableIds2.endSolidDot
        ConnectionEndingType.OUTLINE_DOT -> DrawableIds2.endOutlineDot
        ConnectionEndingType.NONE -> DrawableIds2.endingNone
        null -> DrawableIds2.endingNone

    }

    /**
     * Returns nine buttons, one per ending type, with the current one toggled. isStartType is
     * stored in every id, so the same id classes serve both ends. Only the None icon is shared
     * between ends. currentType is non-null because getMenuItems maps a missing icon to NONE.
     */
    fun getEndingItems(isStartType: Boolean, currentType: ConnectionEndingType): FloatingMenuItem.ButtonGroup =
        FloatingMenuItem.ButtonGroup.buildGroup(
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndingNone(isStartType),
                getDrawable(drawableId = DrawableIds2.endingNone),
                canBeToggled = true,
                isToggled = currentType == ConnectionEndingType.NONE

            ),

            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndingArrow(isStartType),
                getDrawable(if (isStartType) DrawableIds2.startArrow else DrawableIds2.endArrow),
                canBeToggled = true,
                isToggled = currentType == ConnectionEndingType.ARROW

            ),
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndingSimpleArrow(isStartType),
                getDrawable(if (isStartType) DrawableIds2.startSimpleArrow else DrawableIds2.endSimpleArrow),
                canBeToggled = true,
                isToggled = currentType == ConnectionEndingType.SIMPLE_ARROW
            ),
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndingSolidArrow(isStartType),
                getDrawable(if (isStartType) DrawableIds2.startSolidArrow else DrawableIds2.endSolidArrow),
                canBeToggled = true, isToggled = currentType == ConnectionEndingType.SOLID_ARROW
            ),
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndingOutlineArrow(isStartType),
                getDrawable(if (isStartType) DrawableIds2.startOutlineArrow else DrawableIds2.endOutlineArrow),
                canBeToggled = true, isToggled = currentType == ConnectionEndingType.OUTLINE_ARROW
            ),

            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndingSolidDiamond(isStartType),
                getDrawable(if (isStartType) DrawableIds2.startSolidDiamond else DrawableIds2.endSolidDiamond),
                canBeToggled = true, isToggled = currentType == ConnectionEndingType.SOLID_DIAMOND
            ),
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndingOutlineDiamond(isStartType),
                getDrawable(if (isStartType) DrawableIds2.startOutlineDiamond else DrawableIds2.endOutlineDiamond),
                canBeToggled = true, isToggled = currentType == ConnectionEndingType.OUTLINE_DIAMOND
            ),
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndingSolidDot(isStartType),
                getDrawable(if (isStartType) DrawableIds2.startSolidDot else DrawableIds2.endSolidDot),
                canBeToggled = true, isToggled = currentType == ConnectionEndingType.SOLID_DOT
            ),
            FloatingMenuItem.ButtonItem(
                FloatingMenuItemId.ConnectionEndingOutlineDot(isStartType),
                getDrawable(if (isStartType) DrawableIds2.startOutlineDot else DrawableIds2.endOutlineDot),
                canBeToggled = true, isToggled = currentType == ConnectionEndingType.OUTLINE_DOT
            )
        )

    /**
     * The default connection colour comes first, with its isSmart = true, then the theme
     * colours. The connection's actual colour is not added to this list.
     */
    fun getConnectionColors(
        themeColors: List<HexColor>,
        defaultConnectionColor: HexColor
    ): List<HexColor> {
        return buildList {
            add(defaultConnectionColor)
            addAll(themeColors)
        }
    }

    /**
     * Parses the connection's line colour with HexColor.from and marks it isSmart only when it
     * equals the default. When it does, the result still equals the default, so the palette's
     * first swatch is the toggled one. Otherwise the result carries isSmart = false.
     */
    fun resolveConnectionColor(
        connectionViewModel: ConnectionViewModel,
        defaultConnectionColor: HexColor
    ): HexColor {
        val connectionColor = HexColor.from(connectionViewModel.lineViewModel.color)
        return connectionColor.copy(isSmart = connectionColor == defaultConnectionColor)
    }

    /**
     * Returns whatever the provider returns, null included; every ButtonItem built here receives
     * this nullable value as its icon.
     */
    fun getDrawable(drawableId: Int): Drawable? {
        return resourceHelper.getDrawable(drawableId)
    }

    /**
     * The custom*Item functions return the context-specific ids (FontColor, ShapeColor,
     * BorderColor, LineColor, ConnectionColor) holding the colour. The *ColorItem functions return
     * CustomColor tagged with a ColorContext. getMenuItems uses the first kind for swatches and
     * the second kind for the trailing custom button.
     */
    companion object {
        fun customFontColorItem(color: HexColor) = FontColor(color)
        fun fontColorItem(color: HexColor) = CustomColor(color, ColorContext.FONT)
        fun customBackgroundColorItem(color: HexColor) = FloatingMenuItemId.ShapeColor(color)
        fun backgroundColorItem(color: HexColor) = CustomColor(color, ColorContext.SHAPE)
        fun customBorderColorItem(color: HexColor) = BorderColor(color)
        fun borderColorItem(color: HexColor) = CustomColor(color, ColorContext.BORDER)
        fun customLineColorItem(color: HexColor) = LineColor(color)
        fun lineColorItem(color: HexColor) = CustomColor(color, ColorContext.LINE)
        fun customConnectionColorItem(color: HexColor) = ConnectionColor(color)
        fun connectionColorItem(hexColor: HexColor) = CustomColor(hexColor, ColorContext.CONNECTION)
    }
}
