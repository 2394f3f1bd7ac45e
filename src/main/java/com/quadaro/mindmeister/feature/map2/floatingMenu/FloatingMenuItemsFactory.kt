/*
 * Builds the lists of floating menu entries (single buttons, exclusive button groups and one
 * label) shown for a selected node or connection, choosing the set from the requested menu id.
 * loadItems first derives five colour palettes from the theme colours and the node's current
 * colours, then dispatches on the id to a private builder. Each builder reads the node, its parent
 * or the connection view model and marks the entry that matches the current value as active. Icons
 * come from the ResourceProvider, either as a drawable resource or as a swatch drawn from a
 * HexColor. The class keeps no state besides that provider, so each call's result depends only on
 * its arguments.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.quadaro.mindmeister.ColorIds
import com.quadaro.mindmeister.DrawableIds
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
import com.quadaro.mindmeister.data.utils.ListUtils
import com.quadaro.mindmeister.feature.map2.floatingMenu.item.FloatingMenuItem
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Options
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.StyleViewModel
import com.quadaro.mindmeister.utils.ResourceProvider

/**
 * The factory creates concrete elements for the floating menus based on the user interaction path.
 * To add a new menu, need to add an item with a new id to [FloatingMenuItemId] then implement the conditional in [loadItems].
 * To retrieve nested menus during parent flow, just call loadItems again with the new path case.
 */
class FloatingMenuItemsFactory(
    private val resourceHelper: ResourceProvider
) {
    /**
     * Dispatches on menuItemId in a subject-less when, so branches are tried top to bottom and the
     * first match wins. Plain ids are matched with ==, while the colour ids (FontColor, FillColor,
     * BorderColor, OutlineColor, ConnectionColor) are matched with `is` because they carry a
     * colour argument. Connection branches need a non-null connectionViewModel and return an empty
     * list without one, and any id with no branch here also yields an empty list. Single-group
     * builders are wrapped in listOf so every branch returns a List.
     */
    @Suppress("CyclomaticComplexMethod", "ReturnCount")
    fun loadItems(
        themeWithStyles: ThemeEntityWithStyles,
        parentNodeViewModel: NodeViewModel?,
        nodeViewModel: NodeViewModel,
        menuItemId: FloatingMenuItemId,
        connectionViewModel: ConnectionViewModel?
    ): List<FloatingMenuItem> {
        // Theme colours feed every palette below; they are appended after the leading entries, in
        // theme order.
        val allColors = themeWithStyles.allColors
        // All palettes are built on every call, even for branches that use none of them, so their
        // cost is paid for any menu id.
        val fontColors = buildTextColors(allColors, nodeViewModel)
        val shapeColors = buildBorderColors(allColors, nodeViewModel)
        val nodeColors = buildFillColors(allColors, nodeViewModel)
        val lineColors = buildOutlineColors(allColors, nodeViewModel)
        // The default connection colour is read from a colour resource and converted with the flag
        // argument true; the same value seeds the connection palette and is the reference
        // getConnectionColor compares against.
        val defaultFontColor = HexColor.from(resourceHelper.getColor(ColorIds.default_connection), true)
        val connectionColors = buildConnectionColors(allColors, defaultFontColor)
        // Order matters only where ids could overlap; the `is` branches sit among == branches and
        // each tests a different id type.
        return when {
            // Main Floating Menu Items
            menuItemId == FloatingMenuItemId.MainNode -> buildMainNodeItems(node = nodeViewModel)

            // Font Floating Menu Items
            menuItemId == FloatingMenuItemId.Font -> buildFontItems(nodeViewModel)
            // Matched by type, so a FontColor carrying any colour lands here, including the
            // no-argument FontColor() used by the font menu's colour button.
            menuItemId is FloatingMenuItemId.FontColor -> {
                // Each font palette entry becomes a swatch, active when it equals the node's
                // current font colour; the custom colour entry is tagged with the FONT context.
                buildColorItems(
                    fontColors,
                    nodeViewModel.style.fontColor,
                    { color -> FloatingMenuItemId.FontColor(color) },
                    { color -> FloatingMenuItemId.CustomColor(color, FloatingMenuItemId.ColorContext.FONT) }
                )
            }
            // buildFontSizeItems returns one exclusive group, so it is wrapped in a single-element
            // list.
            menuItemId == FloatingMenuItemId.FontSize -> listOf(buildFontSizeItems(nodeViewModel.style.fontSize))
            // The typeface comes from node.font, not node.style, unlike the other font settings.
            menuItemId == FloatingMenuItemId.FontTypeface -> listOf(buildTypefaceItems(nodeViewModel.font.typeface))

            // Shape Floating Menu Items
            menuItemId == FloatingMenuItemId.Shape -> buildShapeItems(node = nodeViewModel)
            // Fill colours use the fill palette, which includes HexColor.transparent as its second
            // entry; custom colour is tagged SHAPE.
            menuItemId is FloatingMenuItemId.FillColor -> {
                buildColorItems(
                    items = nodeColors,
                    currentColor = nodeViewModel.style.fillColor,
                    mainFloatingMenuItemIdConstructor = { color -> FloatingMenuItemId.FillColor(color) },
                    customColorFloatingMenuItemIdConstructor = { color ->
                        FloatingMenuItemId.CustomColor(color, FloatingMenuItemId.ColorContext.SHAPE)
                    }
                )
            }

            // Border Floating Menu Items
            menuItemId == FloatingMenuItemId.Border -> buildBorderItems(nodeViewModel.style)
            // The stored width is converted with toInt before comparison, so any fractional part
            // is dropped before it is matched against the StrokeWidths values.
            menuItemId == FloatingMenuItemId.BorderWidth ->
                listOf(buildBorderWidthItems(nodeViewModel.style.borderWidth.toInt()))

            // One exclusive group of the three border line styles.
            menuItemId == FloatingMenuItemId.BorderStyle ->
                listOf(buildBorderStyleItems(nodeViewModel.style.borderStyle))

            // Border colours use the border palette, which like the fill palette includes
            // HexColor.transparent; custom colour is tagged BORDER.
            menuItemId is FloatingMenuItemId.BorderColor -> {
                buildColorItems(
                    items = shapeColors,
                    currentColor = nodeViewModel.style.borderColor,
                    mainFloatingMenuItemIdConstructor = { color -> FloatingMenuItemId.BorderColor(color) },
                    customColorFloatingMenuItemIdConstructor = { color ->
                        FloatingMenuItemId.CustomColor(color, FloatingMenuItemId.ColorContext.BORDER)
                    }
                )
            }

            // Style Floating Menu Items
            menuItemId == FloatingMenuItemId.Style -> buildStyleItems(nodeViewModel)
            // Style width reads outlineWidth, truncated with toInt like the border width.
            menuItemId == FloatingMenuItemId.StyleWidth -> listOf(buildLineWidthItems(nodeViewModel.style.outlineWidth.toInt()))
            // Passing false selects the Style* ids, so the same buttons route to node outline
            // handling rather than to connection handling.
            menuItemId == FloatingMenuItemId.StyleLineStyle -> listOf(buildLineStyleItems(nodeViewModel.style.lineStyle, false))
            // Also false, so the rounded and straight buttons carry StyleRounded and
            // StyleStraight.
            menuItemId == FloatingMenuItemId.StyleLineType -> listOf(buildLineTypeItems(nodeViewModel.style.lineType, false))
            // Outline colours use the outline palette; custom colour is tagged LINE.
            menuItemId is FloatingMenuItemId.OutlineColor -> {
                buildColorItems(
                    items = lineColors,
                    currentColor = nodeViewModel.style.outlineColor,
                    mainFloatingMenuItemIdConstructor = { color -> FloatingMenuItemId.OutlineColor(color) },
                    customColorFloatingMenuItemIdConstructor = { color ->
                        FloatingMenuItemId.CustomColor(color, FloatingMenuItemId.ColorContext.LINE)
                    }
                )
            }

            // Layout Floating Menu Items
            menuItemId == FloatingMenuItemId.Layout -> buildLayoutItems(parentNodeViewModel, nodeViewModel)

            // Connection Floating Menu Items
            menuItemId == FloatingMenuItemId.Connection -> {
                // The elvis with return leaves loadItems entirely with an empty list; past it,
                // connectionViewModel is smart-cast to non-null.
                connectionViewModel ?: return emptyList()
                // The same default colour used for the palette is passed so the colour button's
                // swatch is resolved the same way as in the colour menu.
                buildConnectionItems(connectionViewModel, defaultFontColor)
            }

            // Matched by type, so the no-argument ConnectionColor() from the connection menu and
            // any colour-carrying ConnectionColor arrive here alike.
            menuItemId is FloatingMenuItemId.ConnectionColor -> {
                // Without a connection there is no current colour to compare, so no items are
                // built.
                connectionViewModel ?: return emptyList()
                // The current colour is taken through getConnectionColor, which converts the
                // stored colour and flags it when it equals the default; the swatches come from
                // the connection palette, default first.
                buildColorItems(
                    items = connectionColors,
                    currentColor = getConnectionColor(
                        connectionViewModel,
                        defaultFontColor
                    ),
                    mainFloatingMenuItemIdConstructor = { color ->
                        FloatingMenuItemId.ConnectionColor(color)
                    },
                    customColorFloatingMenuItemIdConstructor = { color ->
                        FloatingMenuItemId.CustomColor(
                            color,
                            FloatingMenuItemId.ColorContext.CONNECTION
                        )
                    }
                )
            }

            // Start ending menu for the connection.
            menuItemId == FloatingMenuItemId.ConnectionStartEnding -> {
                connectionViewModel
                    ?: return emptyList()
                // A missing start ending is treated as NONE, so the None button is active when the
                // connection has no start ending at all.
                val endingType = connectionViewModel.startEnding?.type ?: ConnectionEndingType.NONE
                // true makes buildEndingItems use start-facing icons and put true into each ending
                // id.
                listOf(buildEndingItems(true, endingType))
            }

            // End ending menu for the connection.
            menuItemId == FloatingMenuItemId.ConnectionEndEnding -> {
                connectionViewModel
                    ?: return emptyList()
                // A missing end ending is treated as NONE, like the start ending above.
                val endingType = connectionViewModel.endEnding?.type ?: ConnectionEndingType.NONE
                // false selects end-facing icons and end-tagged ids.
                listOf(buildEndingItems(false, endingType))
            }

            // Line style menu for the connection.
            menuItemId == FloatingMenuItemId.ConnectionLineStyle -> {
                connectionViewModel
                    ?: return emptyList()
                // true swaps the ids to ConnectionSolid, ConnectionDashed and ConnectionDotted
                // while the icons stay the same as for node outlines.
                listOf(buildLineStyleItems(connectionViewModel.style.lineStyle, true))
            }

            // Line type menu for the connection.
            menuItemId == FloatingMenuItemId.ConnectionLineType -> {
                connectionViewModel
                    ?: return emptyList()
                // true swaps the ids to ConnectionRounded and ConnectionStraight.
                listOf(buildLineTypeItems(connectionViewModel.style.lineType, true))
            }

            // no UI
            else -> emptyList()
        }
    }

    /**
     * Retrieves the main menu options
     * These are seen when a node is selected, and can be modified
     * Navigability is subject to the nodes currently selected.
     */
    private fun buildMainNodeItems(node: NodeViewModel): List<FloatingMenuItem.ButtonItem> {
        // Five buttons in a fixed order; only the shape and layout icons depend on the node, via
        // getShapeIconRes and getLayoutIconRes, and none of these buttons sets an active or
        // enabled state.
        return listOf(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.Font,
                icon = loadDrawable(DrawableIds.ic_font),
                contentDescriptionId = StringIds.font
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.Shape,
                icon = loadDrawable(getShapeIconRes(node)),
                contentDescriptionId = StringIds.shape
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.Border,
                icon = loadDrawable(DrawableIds.ic_border),
                contentDescriptionId = StringIds.border
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.Style,
                icon = loadDrawable(DrawableIds.ic_style),
                contentDescriptionId = StringIds.style
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.Layout,
                icon = loadDrawable(getLayoutIconRes(node)),
                contentDescriptionId = StringIds.layout
            )
        )
    }

    /**
     * Returns the node's current fill colour as a copy with isTransparent set to true, then
     * HexColor.transparent, then the theme colours. For a theme with 8 colours the palette has 10
     * entries, and duplicates are not removed.
     */
    private fun buildFillColors(themeColors: List<HexColor>, node: NodeViewModel): List<HexColor> {
        val colors = mutableListOf<HexColor>()
        // The node's own colour goes first, so buildColorItems places it at the start of the
        // swatch row.
        colors.add(node.style.fillColor.copy(isTransparent = true))
        // The fill and border palettes are the only ones that add HexColor.transparent.
        colors.add(HexColor.transparent)
        colors.addAll(themeColors)
        // toList hands out a read-only copy, so the builder's mutable list is not exposed.
        return colors.toList()
    }

    /**
     * Represents the options for changing the fill and shape of node
     */
    private fun buildShapeItems(node: NodeViewModel): List<FloatingMenuItem> {
        // Returns one exclusive group of five shape buttons, then the fill colour button, then a
        // label. The default shape is active when node.shape is null and is disabled while
        // isShapeFixed is true; the four explicit shapes set no enabled state here. The label's
        // isDisabled mirrors isShapeFixed. These buttons compare node.shape, whereas the main menu
        // icon reads node.style.shape.
        return listOf(
            FloatingMenuItem.ButtonGroupItem.create(
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.DefaultShape,
                    icon = loadDrawable(DrawableIds.ic_shape_default),
                    contentDescriptionId = StringIds.style,
                    isExclusive = true,
                    isActive = node.shape == null,
                    isEnabled = !node.isShapeFixed
                ),
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.SquareShape,
                    icon = loadDrawable(DrawableIds.ic_shape_square),
                    contentDescriptionId = StringIds.square,
                    isExclusive = true,
                    isActive = node.shape == Shape.SQUARE
                ),
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.RoundedShape,
                    icon = loadDrawable(DrawableIds.ic_shape_rounded),
                    contentDescriptionId = StringIds.rounded,
                    isExclusive = true,
                    isActive = node.shape == Shape.ROUNDED
                ),
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.PillShape,
                    icon = loadDrawable(DrawableIds.ic_shape_pill),
                    contentDescriptionId = StringIds.pill,
                    isExclusive = true,
                    isActive = node.shape == Shape.PILL
                ),
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.CloudShape,
                    icon = loadDrawable(DrawableIds.ic_shape_cloud),
                    contentDescriptionId = StringIds.cloud,
                    isExclusive = true,
                    isActive = node.shape == Shape.CLOUD
                )
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.FillColor(),
                icon = resourceHelper.getHexColorDrawable(node.style.fillColor),
                contentDescriptionId = StringIds.color
            ),
            FloatingMenuItem.LabelMenuItem(
                menuItemId = FloatingMenuItemId.ShapeLabel,
                labelTextId = StringIds.shape_label,
                isDisabled = node.isShapeFixed
            )
        )
    }

    /**
     * The when over node.style.shape has no null and no else branch, so the main menu always shows
     * one of the four concrete shape icons, never a default-shape icon.
     */
    private fun getShapeIconRes(node: NodeViewModel): Int {
        return when (node.style.shape) {
            Shape.SQUARE -> DrawableIds.ic_shape_square
            Shape.ROUNDED -> DrawableIds.ic_shape_rounded
            Shape.PILL -> DrawableIds.ic_shape_pill
            Shape.CLOUD -> DrawableIds.ic_shape_cloud
        }
    }

    /**
     * Same layout as the fill palette: current border colour copied with isTransparent set to
     * true, then HexColor.transparent, then the theme colours.
     */
    private fun buildBorderColors(themeColors: List<HexColor>, node: NodeViewModel): List<HexColor> {
        val colors = mutableListOf<HexColor>()
        colors.add(node.style.borderColor.copy(isTransparent = true))
        colors.add(HexColor.transparent)
        colors.addAll(themeColors)
        return colors.toList()
    }

    /**
     * Retrieves the border options menu
     * Allows border width / style / colour to be modified
     * Uses the style as an input to determine current border width / style / colour
     */
    private fun buildBorderItems(style: StyleViewModel): List<FloatingMenuItem.ButtonItem> {
        // Three buttons that open the width, style and colour submenus; each icon mirrors the
        // current value so the user sees it before opening the submenu.
        return listOf(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.BorderWidth,
                icon = loadDrawable(
                    when (style.borderWidth.toInt()) {
                        // Width values are matched against the three StrokeWidths values; a width
                        // matching none of them, for example after truncation, falls to the else
                        // branch and shows the medium icon.
                        Options.StrokeWidths.THIN.value -> DrawableIds.ic_width_thin
                        Options.StrokeWidths.MEDIUM.value -> DrawableIds.ic_width_medium
                        Options.StrokeWidths.THICK.value -> DrawableIds.ic_width_thick
                        else -> DrawableIds.ic_width_medium // assume medium
                    }
                ),
                contentDescriptionId = StringIds.width
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.BorderStyle,
                icon = loadDrawable(
                    when (style.borderStyle) {
                        // Exhaustive over the three LineStyle constants, so every border style has
                        // an icon.
                        LineStyle.SOLID -> DrawableIds.ic_line_solid
                        LineStyle.DASHED -> DrawableIds.ic_line_dashed
                        LineStyle.DOTTED -> DrawableIds.ic_line_dotted
                    }
                ),
                contentDescriptionId = StringIds.style_type
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.BorderColor(),
                icon = resourceHelper.getHexColorDrawable(style.borderColor),
                contentDescriptionId = StringIds.color
            )
        )
    }

    /**
     * Represents the buttons for selecting the shape of border
     */
    private fun buildBorderStyleItems(borderStyle: LineStyle): FloatingMenuItem.ButtonGroupItem {
        // One exclusive group of the three border styles; because borderStyle is always one of the
        // three LineStyle constants, exactly one button is active.
        return FloatingMenuItem.ButtonGroupItem.create(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.BorderSolid,
                icon = loadDrawable(DrawableIds.ic_line_solid),
                contentDescriptionId = StringIds.solid,
                isExclusive = true,
                isActive = borderStyle == LineStyle.SOLID
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.BorderDashed,
                icon = loadDrawable(DrawableIds.ic_line_dashed),
                contentDescriptionId = StringIds.dashed,
                isExclusive = true,
                isActive = borderStyle == LineStyle.DASHED
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.BorderDotted,
                icon = loadDrawable(DrawableIds.ic_line_dotted),
                contentDescriptionId = StringIds.dotted,
                isExclusive = true,
                isActive = borderStyle == LineStyle.DOTTED
            )
        )
    }

    /**
     * Represents the buttons for selecting the width of border
     */
    private fun buildBorderWidthItems(borderWidth: Int): FloatingMenuItem.ButtonGroupItem {
        // Exclusive group of thin, medium and thick; a width equal to none of the three
        // StrokeWidths values leaves every button inactive, while the border menu icon still falls
        // back to medium.
        return FloatingMenuItem.ButtonGroupItem.create(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.BorderWidthThin,
                icon = loadDrawable(DrawableIds.ic_width_thin),
                contentDescriptionId = StringIds.thin,
                isExclusive = true,
                isActive = borderWidth == Options.StrokeWidths.THIN.value
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.BorderWidthMedium,
                icon = loadDrawable(DrawableIds.ic_width_medium),
                contentDescriptionId = StringIds.medium,
                isExclusive = true,
                isActive = borderWidth == Options.StrokeWidths.MEDIUM.value
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.BorderWidthThick,
                icon = loadDrawable(DrawableIds.ic_width_thick),
                contentDescriptionId = StringIds.thick,
                isExclusive = true,
                isActive = borderWidth == Options.StrokeWidths.THICK.value
            )
        )
    }

    /**
     * Generates a list of colour selection menu items for a given context (node fill/border/font/etc)
     * @param items the colours which are to be shown
     * @param currentColor the currently selected colour by the user
     * @param mainFloatingMenuItemIdConstructor creates the menu item id for each shown colour
     * @param customColorFloatingMenuItemIdConstructor defines the menu item id for the user to select
     * a custom colour
     */
    private fun buildColorItems(
        items: List<HexColor>,
        currentColor: HexColor,
        mainFloatingMenuItemIdConstructor: (HexColor) -> FloatingMenuItemId,
        customColorFloatingMenuItemIdConstructor: (HexColor) -> FloatingMenuItemId
    ): List<FloatingMenuItem> {
        // Collects at most one colour entry followed by the custom colour button.
        val result = mutableListOf<FloatingMenuItem>()
        // One swatch per palette entry, in palette order, active when it equals currentColor under
        // HexColor equality; no content description is set on swatches. The id for each swatch
        // comes from the caller's constructor, so the same code serves every colour context.
        val colorButtons = items.map { color ->
            FloatingMenuItem.ButtonItem(
                menuItemId = mainFloatingMenuItemIdConstructor(color),
                icon = resourceHelper.getHexColorDrawable(color),
                isActive = color == currentColor
            )
        }
        // An empty palette adds no colour entry, a single colour is added as a bare button, and
        // two or more are wrapped in a ButtonGroupItem built with its constructor rather than
        // create. Every palette built in loadItems has at least one entry, so with an empty theme
        // the connection palette yields a single bare button.
        val menuItem = when {
            colorButtons.isEmpty() -> null
            // ListUtils.isSingle decides the bare-button case; the also block adds only a non-null
            // result.
            ListUtils.isSingle(colorButtons) -> colorButtons.first()
            else -> FloatingMenuItem.ButtonGroupItem(colorButtons)
        }?.also { result.add(it) }
        // The custom colour button is always appended last, even when no colour entry was added;
        // its id carries currentColor and it is neither exclusive nor active.
        result.add(
            FloatingMenuItem.ButtonItem(
                menuItemId = customColorFloatingMenuItemIdConstructor(currentColor),
                icon = loadDrawable(DrawableIds.ic_custom_color),
                isExclusive = false,
                isActive = false
            )
        )
        // Returns a read-only copy of the collected items.
        return result.toList()
    }

    /**
     * Unlike the fill and border palettes, the connection palette has no transparent entry and no
     * flagged copy of the current colour.
     */
    private fun buildConnectionColors(themeColors: List<HexColor>, defaultConnectionColor: HexColor): List<HexColor> {
        // the default connection color comes first
        val colors = mutableListOf<HexColor>()
        colors.add(defaultConnectionColor)
        colors.addAll(themeColors)
        return colors.toList()
    }

    /**
     * Maps an end ending type to its end-facing icon; null and NONE share the none icon.
     */
    private fun getEndingIconRes(endingType: ConnectionEndingType?): Int {
        return when (endingType) {
            null,
            ConnectionEndingType.NONE -> DrawableIds.ic_ending_none
            ConnectionEndingType.ARROW -> DrawableIds.ic_end_arrow
            ConnectionEndingType.SIMPLE_ARROW -> DrawableIds.ic_end_simple_arrow
            ConnectionEndingType.SOLID_ARROW -> DrawableIds.ic_end_solid_arrow
            ConnectionEndingType.OUTLINE_ARROW -> DrawableIds.ic_end_outline_arrow
            ConnectionEndingType.SOLID_DIAMOND -> DrawableIds.ic_end_solid_diamond
            ConnectionEndingType.OUTLINE_DIAMOND -> DrawableIds.ic_end_outline_diamond
            ConnectionEndingType.SOLID_DOT -> DrawableIds.ic_end_solid_dot
            ConnectionEndingType.OUTLINE_DOT -> DrawableIds.ic_end_outline_dot
        }
    }

    /**
     * One exclusive group with a button for each of the nine ConnectionEndingType values, in enum
     * order. isStartType chooses start- or end-facing icons and is stored in every ending id; the
     * None icon is shared by both. currentType is non-null here because loadItems maps a missing
     * ending to NONE, so exactly one button is active.
     */
    private fun buildEndingItems(isStartType: Boolean, currentType: ConnectionEndingType): FloatingMenuItem.ButtonGroupItem {
        return FloatingMenuItem.ButtonGroupItem.create(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.EndingNone(isStartType),
                icon = loadDrawable(DrawableIds.ic_ending_none),
                isExclusive = true,
                isActive = currentType == ConnectionEndingType.NONE
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.EndingArrow(isStartType),
                icon = loadDrawable(if (isStartType) DrawableIds.ic_start_arrow else DrawableIds.ic_end_arrow),
                isExclusive = true,
                isActive = currentType == ConnectionEndingType.ARROW
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.EndingSimpleArrow(isStartType),
                icon = loadDrawable(if (isStartType) DrawableIds.ic_start_simple_arrow else DrawableIds.ic_end_simple_arrow),
                isExclusive = true,
                isActive = currentType == ConnectionEndingType.SIMPLE_ARROW
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.EndingSolidArrow(isStartType),
                icon = loadDrawable(if (isStartType) DrawableIds.ic_start_solid_arrow else DrawableIds.ic_end_solid_arrow),
                isExclusive = true,
                isActive = currentType == ConnectionEndingType.SOLID_ARROW
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.EndingOutlineArrow(isStartType),
                icon = loadDrawable(if (isStartType) DrawableIds.ic_start_outline_arrow else DrawableIds.ic_end_outline_arrow),
                isExclusive = true,
                isActive = currentType == ConnectionEndingType.OUTLINE_ARROW
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.EndingSolidDiamond(isStartType),
                icon = loadDrawable(if (isStartType) DrawableIds.ic_start_solid_diamond else DrawableIds.ic_end_solid_diamond),
                isExclusive = true,
                isActive = currentType == ConnectionEndingType.SOLID_DIAMOND
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.EndingOutlineDiamond(isStartType),
                icon = loadDrawable(if (isStartType) DrawableIds.ic_start_outline_diamond else DrawableIds.ic_end_outline_diamond),
                isExclusive = true,
                isActive = currentType == ConnectionEndingType.OUTLINE_DIAMOND
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.EndingSolidDot(isStartType),
                icon = loadDrawable(if (isStartType) DrawableIds.ic_start_solid_dot else DrawableIds.ic_end_solid_dot),
                isExclusive = true,
                isActive = currentType == ConnectionEndingType.SOLID_DOT
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.EndingOutlineDot(isStartType),
                icon = loadDrawable(if (isStartType) DrawableIds.ic_start_outline_dot else DrawableIds.ic_end_outline_dot),
                isExclusive = true,
                isActive = currentType == ConnectionEndingType.OUTLINE_DOT
            )
        )
    }

    /**
     * Start-facing counterpart of getEndingIconRes; null and NONE again share the none icon.
     */
    private fun getStartEndingIconRes(endingType: ConnectionEndingType?): Int {
        return when (endingType) {
            null,
            ConnectionEndingType.NONE -> DrawableIds.ic_ending_none
            ConnectionEndingType.ARROW -> DrawableIds.ic_start_arrow
            ConnectionEndingType.SIMPLE_ARROW -> DrawableIds.ic_start_simple_arrow
            ConnectionEndingType.SOLID_ARROW -> DrawableIds.ic_start_solid_arrow
            ConnectionEndingType.OUTLINE_ARROW -> DrawableIds.ic_start_outline_arrow
            ConnectionEndingType.SOLID_DIAMOND -> DrawableIds.ic_start_solid_diamond
            ConnectionEndingType.OUTLINE_DIAMOND -> DrawableIds.ic_start_outline_diamond
            ConnectionEndingType.SOLID_DOT -> DrawableIds.ic_start_solid_dot
            ConnectionEndingType.OUTLINE_DOT -> DrawableIds.ic_start_outline_dot
        }
    }

    /**
     * Six buttons in this order: colour, start ending, label, end ending, line style, line type.
     * The start and end buttons use different icon mappers so each shows the direction it applies
     * to. loadItems has no branch for ConnectionLabel, so asking it for that id yields an empty
     * list.
     */
    private fun buildConnectionItems(
        connectionViewModel: ConnectionViewModel,
        defaultConnectionColor: HexColor
    ): List<FloatingMenuItem> {
        // A null ending here passes a null type to the icon mappers, which show the none icon.
        val startEnding = connectionViewModel.startEnding
        val endEnding = connectionViewModel.endEnding
        // The colour swatch uses getConnectionColor, matching how the colour menu decides the
        // active swatch.
        return listOf(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.ConnectionColor(),
                icon = resourceHelper.getHexColorDrawable(
                    getConnectionColor(connectionViewModel, defaultConnectionColor)
                ),
                contentDescriptionId = StringIds.connection_color
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.ConnectionStartEnding,
                icon = loadDrawable(getStartEndingIconRes(startEnding?.type)),
                contentDescriptionId = StringIds.start_ending
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.ConnectionLabel,
                icon = loadDrawable(DrawableIds.ic_connection_label),
                contentDescriptionId = StringIds.connection_label
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.ConnectionEndEnding,
                icon = loadDrawable(getEndingIconRes(endEnding?.type)),
                contentDescriptionId = StringIds.end_ending
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.ConnectionLineStyle,
                icon = loadDrawable(
                    when (connectionViewModel.style.lineStyle) {
                        // Exhaustive over the three line styles, with the same icons as the border
                        // and node style menus.
                        LineStyle.SOLID -> DrawableIds.ic_line_solid
                        LineStyle.DASHED -> DrawableIds.ic_line_dashed
                        LineStyle.DOTTED -> DrawableIds.ic_line_dotted
                    }
                ),
                contentDescriptionId = StringIds.style_type
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.ConnectionLineType,
                icon = loadDrawable(
                    when (connectionViewModel.style.lineType) {
                        // Exhaustive over the two line types.
                        LineType.ROUNDED -> DrawableIds.ic_line_rounded
                        LineType.STRAIGHT -> DrawableIds.ic_line_straight
                    }
                ),
                contentDescriptionId = StringIds.line_type
            )
        )
    }

    /**
     * Text palette: current font colour copied with isTransparent set to true, then the theme
     * colours; no transparent entry is offered for text.
     */
    private fun buildTextColors(themeColors: List<HexColor>, node: NodeViewModel): List<HexColor> {
        val colors = mutableListOf<HexColor>()
        colors.add(node.style.fontColor.copy(isTransparent = true))
        colors.addAll(themeColors)
        return colors.toList()
    }

    /**
     * Exhaustive over the four typefaces, so every typeface has a main-menu icon.
     */
    private fun getTypefaceIconRes(typeface: NodeViewModel.Typeface): Int {
        return when (typeface) {
            NodeViewModel.Typeface.AVENIR -> DrawableIds.ic_typeface_avenir
            NodeViewModel.Typeface.LORA -> DrawableIds.ic_typeface_lora
            NodeViewModel.Typeface.KALAM -> DrawableIds.ic_typeface_kalam
            NodeViewModel.Typeface.JET_BRAINS_MONO -> DrawableIds.ic_typeface_jetbrains_mono
        }
    }

    /**
     * Represents the options for changing the font of node text
     */
    private fun buildFontItems(node: NodeViewModel): List<FloatingMenuItem> {
        // Italic support is a property of the typeface, so switching typeface changes whether the
        // italic button is usable.
        val isItalicSupported = node.font.typeface.isItalicSupported
        // When italic is unsupported, the italic button is disabled, non-exclusive and inactive
        // even if the stored style is italic; bold has no such check and is always enabled.
        return listOf(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.FontBold,
                icon = loadDrawable(DrawableIds.ic_font_bold),
                contentDescriptionId = StringIds.bold,
                isExclusive = true,
                isActive = node.style.fontWeight == FontWeight.BOLD
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.FontItalic,
                icon = loadDrawable(DrawableIds.ic_font_italic),
                contentDescriptionId = StringIds.italic,
                isExclusive = isItalicSupported,
                isActive = isItalicSupported && node.style.fontStyle == FontStyle.ITALIC,
                isEnabled = isItalicSupported
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.FontColor(),
                icon = resourceHelper.getHexColorDrawable(node.style.fontColor),
                contentDescriptionId = StringIds.color
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.FontSize,
                icon = loadDrawable(getFontSizeIconRes(node.style.fontSize)),
                contentDescriptionId = StringIds.font_size
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.FontTypeface,
                icon = loadDrawable(getTypefaceIconRes(node.font.typeface)),
                contentDescriptionId = StringIds.style_type
            )
        )
    }

    /**
     * Exhaustive over the three FontSize values.
     */
    private fun getFontSizeIconRes(fontSize: FontSize): Int {
        return when (fontSize) {
            FontSize.SMALL -> DrawableIds.ic_font_size_small
            FontSize.MEDIUM -> DrawableIds.ic_font_size_medium
            FontSize.LARGE -> DrawableIds.ic_font_size_large
        }
    }

    /**
     * Represents the buttons for selecting the font size
     */
    private fun buildFontSizeItems(fontSize: FontSize): FloatingMenuItem.ButtonGroupItem {
        // Exclusive group of small, medium and large; since fontSize is one of these three,
        // exactly one button is active.
        return FloatingMenuItem.ButtonGroupItem.create(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.FontSizeSmall,
                icon = loadDrawable(DrawableIds.ic_font_size_small),
                contentDescriptionId = StringIds.small,
                isExclusive = true,
                isActive = fontSize == FontSize.SMALL
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.FontSizeMedium,
                icon = loadDrawable(DrawableIds.ic_font_size_medium),
                contentDescriptionId = StringIds.medium,
                isExclusive = true,
                isActive = fontSize == FontSize.MEDIUM
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.FontSizeLarge,
                icon = loadDrawable(DrawableIds.ic_font_size_large),
                contentDescriptionId = StringIds.large,
                isExclusive = true,
                isActive = fontSize == FontSize.LARGE
            )
        )
    }

    /**
     * Represents the buttons for selecting the font typeface
     */
    private fun buildTypefaceItems(typeface: NodeViewModel.Typeface): FloatingMenuItem.ButtonGroupItem {
        // Exclusive group with one button per typeface, in the same order as getTypefaceIconRes;
        // exactly one is active.
        return FloatingMenuItem.ButtonGroupItem.create(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.TypefaceAvenir,
                icon = loadDrawable(DrawableIds.ic_typeface_avenir),
                contentDescriptionId = StringIds.avenir,
                isExclusive = true,
                isActive = typeface == NodeViewModel.Typeface.AVENIR
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.TypefaceLora,
                icon = loadDrawable(DrawableIds.ic_typeface_lora),
                contentDescriptionId = StringIds.lora,
                isExclusive = true,
                isActive = typeface == NodeViewModel.Typeface.LORA
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.TypefaceKalam,
                icon = loadDrawable(DrawableIds.ic_typeface_kalam),
                contentDescriptionId = StringIds.kalam,
                isExclusive = true,
                isActive = typeface == NodeViewModel.Typeface.KALAM
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.TypefaceJetBrainsMono,
                icon = loadDrawable(DrawableIds.ic_typeface_jetbrains_mono),
                contentDescriptionId = StringIds.jetbrains_mono,
                isExclusive = true,
                isActive = typeface == NodeViewModel.Typeface.JET_BRAINS_MONO
            )
        )
    }

    /**
     * Converts the stored connection colour to a HexColor and flags it when it equals the default
     * connection colour.
     */
    private fun getConnectionColor(
        connectionViewModel: ConnectionViewModel,
        defaultConnectionColor: HexColor
    ): HexColor {
        // HexColor.from is called with only the stored value here, unlike the resource conversion
        // in loadItems, which passes true.
        val color = HexColor.from(connectionViewModel.style.color)
        // The comparison uses the freshly converted colour before copy, so the flag is set from
        // the stored value alone. For example, a stored colour equal to the default comes back
        // with isTransparent true, and any other colour comes back with it false.
        return color.copy(isTransparent = color == defaultConnectionColor)
    }

    /**
     * Every icon built from a resource id passes through here to the ResourceProvider.
     */
    private fun loadDrawable(@DrawableRes id: Int): Drawable {
        return resourceHelper.getDrawable(id)
    }

    /**
     * Represents the options for changing the layout of node
     */
    private fun buildLayoutItems(parentNode: NodeViewModel?, node: NodeViewModel): List<FloatingMenuItem> {
        // Collects the optional Default button and then the group of three layout buttons.
        val listOfItems = mutableListOf<FloatingMenuItem>()
        // A root node gets no Default button. For any other node it is added and is active only
        // when the node has no children.
        if (!node.isRoot) {
            listOfItems.add(
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.LayoutDefault,
                    icon = loadDrawable(DrawableIds.ic_layout_default),
                    contentDescriptionId = StringIds.layout_default,
                    isExclusive = true,
                    isActive = !node.hasChildren
                )
            )
        }
        // Mind map and org chart are active only when the node is root or has children and its
        // layout matches. List is also active for a node whose own layout is LIST under a parent
        // with ORG_CHART layout, even if it is a leaf. For a leaf with layout LIST under an org
        // chart parent, Default (no children) and List are both active, since && binds tighter
        // than || and the second clause is true. A null parent makes that clause false.
        listOfItems.add(
            FloatingMenuItem.ButtonGroupItem.create(
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.LayoutMindMap,
                    icon = loadDrawable(DrawableIds.ic_layout_mind_map),
                    contentDescriptionId = StringIds.mind_map,
                    isExclusive = true,
                    isActive = (node.isRoot || node.hasChildren) &&
                        node.layout == Layout.MIND_MAP
                ),
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.LayoutOrgChart,
                    icon = loadDrawable(DrawableIds.ic_layout_org_chart),
                    contentDescriptionId = StringIds.org_chart,
                    isExclusive = true,
                    isActive = (node.isRoot || node.hasChildren) &&
                        node.layout == Layout.ORG_CHART
                ),
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.LayoutList,
                    icon = loadDrawable(DrawableIds.ic_layout_list),
                    contentDescriptionId = StringIds.list,
                    isExclusive = true,
                    isActive =
                    // list layout is active when...
                    (node.isRoot || node.hasChildren) && node.layout == Layout.LIST || // this parent layout is list
                        (
                            node.layout == Layout.LIST && // this child layout is list AND...
                                parentNode?.layout == Layout.ORG_CHART // parent has org chart layout
                            )
                )
            )
        )
        // Returns a read-only copy; its size is 1 for a root and 2 otherwise.
        return listOfItems.toList()
    }

    /**
     * The stored layout only picks the icon for a root or a node with children; a non-root leaf
     * always shows the default layout icon, matching the Default button's active rule in
     * buildLayoutItems.
     */
    private fun getLayoutIconRes(node: NodeViewModel): Int {
        if (node.isRoot || node.hasChildren) {
            return when (node.layout) {
                Layout.MIND_MAP -> DrawableIds.ic_layout_mind_map
                Layout.ORG_CHART -> DrawableIds.ic_layout_org_chart
                Layout.LIST -> DrawableIds.ic_layout_list
            }
        }
        // Reached only for a non-root node without children.
        return DrawableIds.ic_layout_default
    }

    /**
     * Outline palette: current outline colour copied with isTransparent set to true, then the
     * theme colours, with no transparent entry.
     */
    private fun buildOutlineColors(themeColors: List<HexColor>, node: NodeViewModel): List<HexColor> {
        val colors = mutableListOf<HexColor>()
        colors.add(node.style.outlineColor.copy(isTransparent = true))
        colors.addAll(themeColors)
        return colors.toList()
    }

    /**
     * Represents the options for changing the style of node lines to their children
     */
    private fun buildStyleItems(node: NodeViewModel): List<FloatingMenuItem> {
        // Returns width, line style, an optional line type and the outline colour, so three or
        // four buttons.
        val style = node.style
        val listOfItems = mutableListOf<FloatingMenuItem>()
        listOfItems.add(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.StyleWidth,
                icon = loadDrawable(
                    when (style.outlineWidth.toInt()) {
                        // Same width-to-icon mapping as the border menu: a truncated width
                        // matching no StrokeWidths value shows the medium icon.
                        Options.StrokeWidths.THIN.value -> DrawableIds.ic_width_thin
                        Options.StrokeWidths.MEDIUM.value -> DrawableIds.ic_width_medium
                        Options.StrokeWidths.THICK.value -> DrawableIds.ic_width_thick
                        else -> DrawableIds.ic_width_medium // assume medium
                    }
                ),
                contentDescriptionId = StringIds.width
            )
        )
        listOfItems.add(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.StyleLineStyle,
                icon = loadDrawable(
                    when (style.lineStyle) {
                        // Exhaustive over the three line styles.
                        LineStyle.SOLID -> DrawableIds.ic_line_solid
                        LineStyle.DASHED -> DrawableIds.ic_line_dashed
                        LineStyle.DOTTED -> DrawableIds.ic_line_dotted
                    }
                ),
                contentDescriptionId = StringIds.style_type
            )
        )
        // The line type button appears only when the children list is non-empty; this reads
        // node.children directly rather than hasChildren.
        if (node.children.isNotEmpty()) {
            listOfItems.add(
                FloatingMenuItem.ButtonItem(
                    menuItemId = FloatingMenuItemId.StyleLineType,
                    icon = loadDrawable(
                        when (style.lineType) {
                            // Exhaustive over the two line types.
                            LineType.ROUNDED -> DrawableIds.ic_line_rounded
                            LineType.STRAIGHT -> DrawableIds.ic_line_straight
                        }
                    ),
                    contentDescriptionId = StringIds.line_type
                )
            )
        }
        // The colour button always comes last, after the optional line type entry.
        listOfItems.add(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.OutlineColor(),
                icon = resourceHelper.getHexColorDrawable(style.outlineColor),
                contentDescriptionId = StringIds.color
            )
        )
        // Spreads the items into an array and back, which gives a List with the same items in the
        // same order.
        return listOf(*listOfItems.toTypedArray()).toList()
    }

    /**
     * Represents the buttons for selecting the style of node lines to their children
     */
    private fun buildLineStyleItems(lineStyle: LineStyle, isConnectionLine: Boolean): FloatingMenuItem.ButtonGroupItem {
        // isConnectionLine changes only the ids, choosing the Connection* or Style* family; icons,
        // descriptions and the active rule are shared. Exactly one of the three buttons is active.
        return FloatingMenuItem.ButtonGroupItem.create(
            FloatingMenuItem.ButtonItem(
                menuItemId = if (isConnectionLine) FloatingMenuItemId.ConnectionSolid else FloatingMenuItemId.StyleSolid,
                icon = loadDrawable(DrawableIds.ic_line_solid),
                contentDescriptionId = StringIds.solid,
                isExclusive = true,
                isActive = lineStyle == LineStyle.SOLID
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = if (isConnectionLine) FloatingMenuItemId.ConnectionDashed else FloatingMenuItemId.StyleDashed,
                icon = loadDrawable(DrawableIds.ic_line_dashed),
                contentDescriptionId = StringIds.dashed,
                isExclusive = true,
                isActive = lineStyle == LineStyle.DASHED
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = if (isConnectionLine) FloatingMenuItemId.ConnectionDotted else FloatingMenuItemId.StyleDotted,
                icon = loadDrawable(DrawableIds.ic_line_dotted),
                contentDescriptionId = StringIds.dotted,
                isExclusive = true,
                isActive = lineStyle == LineStyle.DOTTED
            )
        )
    }

    /**
     * Represents the buttons for selecting the type of node lines to their children
     */
    private fun buildLineTypeItems(lineType: LineType, isConnectionLine: Boolean): FloatingMenuItem.ButtonGroupItem {
        // Two exclusive buttons, rounded and straight; isConnectionLine picks the Connection* or
        // Style* ids, and exactly one button is active.
        return FloatingMenuItem.ButtonGroupItem.create(
            FloatingMenuItem.ButtonItem(
                menuItemId = if (isConnectionLine) FloatingMenuItemId.ConnectionRounded else FloatingMenuItemId.StyleRounded,
                icon = loadDrawable(DrawableIds.ic_line_rounded),
                contentDescriptionId = StringIds.rounded_line,
                isExclusive = true,
                isActive = lineType == LineType.ROUNDED
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = if (isConnectionLine) FloatingMenuItemId.ConnectionStraight else FloatingMenuItemId.StyleStraight,
                icon = loadDrawable(DrawableIds.ic_line_straight),
                contentDescriptionId = StringIds.straight,
                isExclusive = true,
                isActive = lineType == LineType.STRAIGHT
            )
        )
    }

    /**
     * Represents the buttons for selecting the width of node lines to their children
     */
    private fun buildLineWidthItems(lineWidth: Int): FloatingMenuItem.ButtonGroupItem {
        // Exclusive group for the node outline width; a width equal to none of the three
        // StrokeWidths values leaves all three buttons inactive.
        return FloatingMenuItem.ButtonGroupItem.create(
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.StyleWidthThin,
                icon = loadDrawable(DrawableIds.ic_width_thin),
                contentDescriptionId = StringIds.thin,
                isExclusive = true,
                isActive = lineWidth == Options.StrokeWidths.THIN.value
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.StyleWidthMedium,
                icon = loadDrawable(DrawableIds.ic_width_medium),
                contentDescriptionId = StringIds.medium,
                isExclusive = true,
                isActive = lineWidth == Options.StrokeWidths.MEDIUM.value
            ),
            FloatingMenuItem.ButtonItem(
                menuItemId = FloatingMenuItemId.StyleWidthThick,
                icon = loadDrawable(DrawableIds.ic_width_thick),
                contentDescriptionId = StringIds.thick,
                isExclusive = true,
                isActive = lineWidth == Options.StrokeWidths.THICK.value
            )
        )
    }
}
