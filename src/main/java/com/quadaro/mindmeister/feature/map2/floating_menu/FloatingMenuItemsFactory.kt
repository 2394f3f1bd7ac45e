/*
 * Builds the lists of items shown in a floating style menu for a mind map node. loadItems picks a
 * private builder from the requested FloatingMenuItemId; each builder reads the node's current
 * style, typography, layout or boundary flag and returns plain buttons, grouped toggle buttons or
 * a toggle switch, marking the choice that matches the node's current value as selected. All four
 * color submenus (font, shape, border, line) share one builder, which takes the palette and two id
 * factories. Icons are either drawable resource ids or lambdas that take a Context and tint a
 * layered color swatch. The class keeps no state, so each call reflects the node as it is at that
 * moment.
 */
package com.quadaro.mindmeister.feature.map2.floating_menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.appcompat.content.res.AppCompatResources
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.Bold
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderColor
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderStyleDashed
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderStyleDotted
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderStyleMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderStyleSolid
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderWidthMedium
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderWidthMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderWidthThick
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.BorderWidthThin
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.ColorContext
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.CustomColor
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontClassic
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontColor
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontDefault
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontFamilyMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontHandwritten
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontMonospaced
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontSizeLarge
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontSizeMedium
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontSizeMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.FontSizeSmall
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.Italic
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LayoutAuto
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LayoutList
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LayoutMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LayoutMindMap
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LayoutOrgChart
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineColor
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineStyleDashed
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineStyleDotted
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineStyleMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineStyleSolid
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineTypeDynamic
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineTypeMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineTypeStraight
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineWidthMedium
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineWidthMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineWidthThick
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.LineWidthThin
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.MainMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.ShapeCloud
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.ShapeColor
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.ShapeMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.ShapeRounded
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.ShapeSquare
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.ShapeSuperRounded
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.ShowAsBoundary
import com.quadaro.mindmeister.feature.map2.floating_menu.FloatingMenuItemId.ThemeMenu
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuItem
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuItem.ButtonItem
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuItem.FloatingMenuButtonGroup
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuItem.FloatingMenuToggleButton
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Options
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.utils.resources.IconSource.ContextIconSource
import com.quadaro.mindmeister.utils.resources.IconSource.ResIconSource
import com.quadaro.mindmeister.utils.resources.XMLText
import com.quadaro.mindmeisterkit.model.panda.FontSize
import com.quadaro.mindmeisterkit.model.panda.FontStyle
import com.quadaro.mindmeisterkit.model.panda.FontWeight
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.Layout
import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.model.panda.LineType
import com.quadaro.mindmeisterkit.model.panda.Shape
import style.StyleViewModel

/**
 * Stateless factory with no fields, so one instance can be reused for any number of calls.
 */
class FloatingMenuItemsFactory {

    /**
     * Returns the items for the submenu named by menuItemId, read from nodeViewModel. currentNode
     * is used only by the layout branch. FontColor, ShapeColor, BorderColor and LineColor are
     * matched by type with is, because they take a color argument: FontColor() from the font menu
     * and FontColor(hex) from a palette button both reach the palette builder. Ids with no branch,
     * such as ThemeMenu, Bold, Italic or any leaf choice like FontSizeSmall, fall to else and give
     * null, which the caller has to handle.
     */
    fun loadItems(
        colors: List<HexColor>,
        currentNode: NodeViewModel?,
        nodeViewModel: NodeViewModel,
        menuItemId: FloatingMenuItemId
    ): List<FloatingMenuItem>? =
        when (menuItemId) {
            // The top level has six entry buttons; the shape and layout buttons show icons chosen
            // from the node's current state.
            MainMenu -> mainMenuItems(nodeViewModel)
            // The whole node is passed because the font menu reads both style() and typography().
            FontMenu -> fontMenuItems(nodeViewModel)
            is FontColor -> colorMenuItems(
                colors = colors,
                selectedStyle = nodeViewModel.style().fontColor(),
                createColorId = { FontColor(it) },
                createMoreColorId = { CustomColor(it, ColorContext.FONT) }
            )

            // The font size arrives as a Float and is only truncated to Int inside the builder.
            FontSizeMenu -> fontSizeMenuItems(nodeViewModel.style().fontSize())
            // The typeface comes from typography(), not from style(), unlike the other font
            // settings.
            FontFamilyMenu -> fontFamilyMenuItems(nodeViewModel.typography().typeface())
            // The whole node is passed because the shape menu also needs isBoundary(), which is
            // not part of the style.
            ShapeMenu -> shapeMenuItems(nodeViewModel)
            is ShapeColor -> colorMenuItems(
                colors = colors,
                selectedStyle = nodeViewModel.style().backgroundColor(),
                createColorId = { ShapeColor(it) },
                createMoreColorId = { CustomColor(it, ColorContext.SHAPE) }
            )

            // The whole StyleViewModel is passed so the border menu can read width, style and
            // color for its three icons.
            BorderMenu -> borderMenuItems(nodeViewModel.style())
            // borderWidth() is truncated with toInt before matching, so 2.9 becomes 2. A width
            // that matches no StrokeWidths value leaves all three choices unselected.
            BorderWidthMenu -> widthMenuItems(nodeViewModel.style().borderWidth().toInt())
            BorderStyleMenu -> borderStyleMenuItems(nodeViewModel.style().borderStyle())
            is BorderColor -> colorMenuItems(
                colors = colors,
                selectedStyle = nodeViewModel.style().borderColor(),
                createColorId = { BorderColor(it) },
                createMoreColorId = { CustomColor(it, ColorContext.BORDER) }
            )

            // Same layout as the border menu, plus a line type entry.
            LineMenu -> lineMenuItems(nodeViewModel.style())
            // Truncated the same way as the border width above; line and border widths are matched
            // against the same StrokeWidths values.
            LineWidthMenu -> lineWidthMenuItems(nodeViewModel.style().lineWidth().toInt())
            // Selection in the style submenu is an exact comparison against the three LineStyle
            // values.
            LineStyleMenu -> lineStyleMenuItems(nodeViewModel.style().lineStyle())
            // The line type submenu has two choices; LineType.ROUNDED is shown as "Dynamic".
            LineTypeMenu -> lineTypeMenuItems(nodeViewModel.style().lineType())
            is LineColor -> colorMenuItems(
                colors = colors,
                selectedStyle = nodeViewModel.style().lineColor(),
                createColorId = { LineColor(it) },
                createMoreColorId = { CustomColor(it, ColorContext.LINE) }
            )

            // Only this branch uses currentNode. The builder decides between the root variant and
            // the non-root variant from nodeViewModel.isRoot().
            LayoutMenu -> layoutMenuItems(currentNode, nodeViewModel)
            else -> null
        }

    /**
     * Menu Items
     */

    private fun mainMenuItems(nodeViewModel: NodeViewModel): List<FloatingMenuItem> = listOf(
        ButtonItem(FontMenu, ResIconSource(R.drawable.floating_menu_icon_font), XMLText.Text("Font")),
        ButtonItem(ShapeMenu, ResIconSource(shapeIconRes(nodeViewModel)), XMLText.Text("Shape")),
        ButtonItem(BorderMenu, ResIconSource(R.drawable.floating_menu_icon_border), XMLText.Text("Border")),
        ButtonItem(LineMenu, ResIconSource(R.drawable.floating_menu_icon_line), XMLText.Text("Line")),
        ButtonItem(LayoutMenu, ResIconSource(layoutIconRes(nodeViewModel)), XMLText.Text("Layout")),
        ButtonItem(ThemeMenu, ResIconSource(R.drawable.floating_menu_icon_theme), XMLText.Text("Theme"))
    )

    /**
     * Bold and Italic are toggles whose selection comes from FontWeight.BOLD and FontStyle.ITALIC.
     * They have no branch in loadItems, so tapping them opens no submenu. The color, size and
     * style buttons open submenus, and each icon reflects the current value.
     */
    private fun fontMenuItems(node: NodeViewModel): List<FloatingMenuItem> = listOf(
        ButtonItem(
            id = Bold,
            icon = ResIconSource(R.drawable.floating_menu_icon_bold),
            text = XMLText.Text("Bold"),
            isToggle = true,
            isSelected = node.style().fontWeight() == FontWeight.BOLD
        ),
        ButtonItem(
            id = Italic,
            icon = ResIconSource(R.drawable.floating_menu_icon_italic),
            text = XMLText.Text("Italic"),
            isToggle = true,
            isSelected = node.style().fontStyle() == FontStyle.ITALIC
        ),
        ButtonItem(
            id = FontColor(),
            icon = ContextIconSource { context -> createColorIcon(context, node.style().fontColor().color) },
            text = XMLText.Text("Color")
        ),
        ButtonItem(FontSizeMenu, ResIconSource(fontSizeIconRes(node.style().fontSize())), XMLText.Text("Size")),
        ButtonItem(FontFamilyMenu, ResIconSource(fontIconRes(node.typography().typeface())), XMLText.Text("Style"))
    )

    /**
     * The submenu holds one group of three toggles. Each is selected when fontSize.toInt() equals
     * that FontSize constant's value, so 14.7 is compared as 14. A size that truncates to none of
     * the three values selects nothing here, while fontSizeIconRes still shows the medium icon for
     * it.
     */
    private fun fontSizeMenuItems(fontSize: Float): List<FloatingMenuItem> = listOf(
        FloatingMenuButtonGroup(
            listOf(
                ButtonItem(FontSizeSmall, ResIconSource(R.drawable.floating_menu_icon_font_size_small), XMLText.Text("Small"), isToggle = true, isSelected = fontSize.toInt() == FontSize.SMALL.value),
                ButtonItem(FontSizeMedium, ResIconSource(R.drawable.floating_menu_icon_font_size_medium), XMLText.Text("Medium"), isToggle = true, isSelected = fontSize.toInt() == FontSize.MEDIUM.value),
                ButtonItem(FontSizeLarge, ResIconSource(R.drawable.floating_menu_icon_font_size_large), XMLText.Text("Large"), isToggle = true, isSelected = fontSize.toInt() == FontSize.LARGE.value)
            )
        )
    )

    /**
     * The four labels map one to one onto NodeViewModel.Typeface: Default to AVENIR, Classic to
     * LORA, Handwritten to KALAM and Monospaced to JET_BRAINS_MONO. fontIconRes must keep the same
     * pairing so the font menu icon matches the selected entry.
     */
    private fun fontFamilyMenuItems(typeface: NodeViewModel.Typeface): List<FloatingMenuItem> = listOf(
        FloatingMenuButtonGroup(
            listOf(
                ButtonItem(FontDefault, ResIconSource(R.drawable.floating_menu_icon_font_default), XMLText.Text("Default"), isToggle = true, isSelected = typeface == NodeViewModel.Typeface.AVENIR),
                ButtonItem(FontClassic, ResIconSource(R.drawable.floating_menu_icon_font_classic), XMLText.Text("Classic"), isToggle = true, isSelected = typeface == NodeViewModel.Typeface.LORA),
                ButtonItem(FontHandwritten, ResIconSource(R.drawable.floating_menu_icon_font_handwritten), XMLText.Text("Handwritten"), isToggle = true, isSelected = typeface == NodeViewModel.Typeface.KALAM),
                ButtonItem(FontMonospaced, ResIconSource(R.drawable.floating_menu_icon_font_monospaced), XMLText.Text("Monospaced"), isToggle = true, isSelected = typeface == NodeViewModel.Typeface.JET_BRAINS_MONO)
            )
        )
    )

    /**
     * Returns a group of four shape toggles, a color button that opens the shape color palette,
     * and a boundary switch.
     */
    private fun shapeMenuItems(nodeViewModel: NodeViewModel): List<FloatingMenuItem> {
        // Read once and compared against each Shape value below. Note that "Super rounded"
        // corresponds to Shape.PILL.
        val shape = nodeViewModel.style().shape()
        // The background color is read eagerly, when the list is built, and captured by the icon
        // lambda. The font, border and line color lambdas instead call style() each time they are
        // invoked.
        val background = nodeViewModel.style().backgroundColor().color

        // Order matters for the caller's layout: the shape group comes first, then the color
        // button, then the boundary switch.
        return listOf(
            FloatingMenuButtonGroup(
                listOf(
                    ButtonItem(ShapeSquare, ResIconSource(R.drawable.floating_menu_icon_shape_square), XMLText.Text("Square"), isToggle = true, isSelected = shape == Shape.SQUARE),
                    ButtonItem(ShapeRounded, ResIconSource(R.drawable.floating_menu_icon_shape_rounded), XMLText.Text("Rounded"), isToggle = true, isSelected = shape == Shape.ROUNDED),
                    ButtonItem(ShapeSuperRounded, ResIconSource(R.drawable.floating_menu_icon_shape_super_rounded), XMLText.Text("Super rounded"), isToggle = true, isSelected = shape == Shape.PILL),
                    ButtonItem(ShapeCloud, ResIconSource(R.drawable.floating_menu_icon_shape_cloud), XMLText.Text("Cloud"), isToggle = true, isSelected = shape == Shape.CLOUD)
                )
            ),
            ButtonItem(ShapeColor(), ContextIconSource { context -> createColorIcon(context, background) }, XMLText.Text("Color")),
            FloatingMenuToggleButton(ShowAsBoundary, XMLText.Text("Show as boundary"), nodeViewModel.isBoundary())
        )
    }

    /**
     * Only the icons depend on the current style. The three buttons open the width, style and
     * color submenus through their ids.
     */
    private fun borderMenuItems(styleViewModel: StyleViewModel): List<FloatingMenuItem> {
        // Border width reuses the line width drawables. Any truncated width other than THIN,
        // MEDIUM or THICK falls back to the medium icon, so the button always has an icon.
        val borderWidthIcon = when (styleViewModel.borderWidth().toInt()) {
            Options.StrokeWidths.THIN.value -> R.drawable.floating_menu_icon_line_width_thin
            Options.StrokeWidths.MEDIUM.value -> R.drawable.floating_menu_icon_line_width_medium
            Options.StrokeWidths.THICK.value -> R.drawable.floating_menu_icon_line_width_thick
            else -> R.drawable.floating_menu_icon_line_width_medium
        }
        // This when has no else branch, so every LineStyle value must be listed. A new constant
        // will not compile until it is handled here.
        val borderStyleIcon = when (styleViewModel.borderStyle()) {
            LineStyle.DASHED -> R.drawable.floating_menu_icon_line_style_dashed
            LineStyle.DOTTED -> R.drawable.floating_menu_icon_line_style_dotted
            LineStyle.SOLID -> R.drawable.floating_menu_icon_line_style_solid
        }

        // Returns width, style and color in that order. The color lambda reads borderColor() from
        // the style when the icon is built, not when the list is built.
        return listOf(
            ButtonItem(BorderWidthMenu, ResIconSource(borderWidthIcon), XMLText.Text("Width")),
            ButtonItem(BorderStyleMenu, ResIconSource(borderStyleIcon), XMLText.Text("Style")),
            ButtonItem(BorderColor(), ContextIconSource { context -> createColorIcon(context, styleViewModel.borderColor().color) }, XMLText.Text("Color"))
        )
    }

    /**
     * Mirrors borderMenuItems for connecting lines, with a fourth button for the line type.
     */
    private fun lineMenuItems(styleViewModel: StyleViewModel): List<FloatingMenuItem> {
        // Same fallback as the border width: a width matching none of the three values shows the
        // medium icon.
        val lineWidthIcon = when (styleViewModel.lineWidth().toInt()) {
            Options.StrokeWidths.THIN.value -> R.drawable.floating_menu_icon_line_width_thin
            Options.StrokeWidths.MEDIUM.value -> R.drawable.floating_menu_icon_line_width_medium
            Options.StrokeWidths.THICK.value -> R.drawable.floating_menu_icon_line_width_thick
            else -> R.drawable.floating_menu_icon_line_width_medium
        }
        // Exhaustive over LineStyle with no else, like the border style mapping.
        val lineStyleIcon = when (styleViewModel.lineStyle()) {
            LineStyle.DASHED -> R.drawable.floating_menu_icon_line_style_dashed
            LineStyle.DOTTED -> R.drawable.floating_menu_icon_line_style_dotted
            LineStyle.SOLID -> R.drawable.floating_menu_icon_line_style_solid
        }
        // LineType.ROUNDED is drawn with the "dynamic" icon, which matches the Dynamic label in
        // lineTypeMenuItems.
        val lineTypeIcon = when (styleViewModel.lineType()) {
            LineType.ROUNDED -> R.drawable.floating_menu_icon_line_type_dynamic
            LineType.STRAIGHT -> R.drawable.floating_menu_icon_line_type_straight
        }

        // The Type entry appears only here; borders have no type submenu.
        return listOf(
            ButtonItem(LineWidthMenu, ResIconSource(lineWidthIcon), XMLText.Text("Width")),
            ButtonItem(LineStyleMenu, ResIconSource(lineStyleIcon), XMLText.Text("Style")),
            ButtonItem(LineTypeMenu, ResIconSource(lineTypeIcon), XMLText.Text("Type")),
            ButtonItem(LineColor(), ContextIconSource { context -> createColorIcon(context, styleViewModel.lineColor().color) }, XMLText.Text("Color"))
        )
    }

    /**
     * Border width choices. The icons are shared with lineWidthMenuItems, but the ids are Border
     * ids so the caller can tell which property to change.
     */
    private fun widthMenuItems(width: Int): List<FloatingMenuItem> = listOf(
        FloatingMenuButtonGroup(
            listOf(
                ButtonItem(BorderWidthThin, ResIconSource(R.drawable.floating_menu_icon_line_width_thin), XMLText.Text("Thin"), isToggle = true, isSelected = width == Options.StrokeWidths.THIN.value),
                ButtonItem(BorderWidthMedium, ResIconSource(R.drawable.floating_menu_icon_line_width_medium), XMLText.Text("Medium"), isToggle = true, isSelected = width == Options.StrokeWidths.MEDIUM.value),
                ButtonItem(BorderWidthThick, ResIconSource(R.drawable.floating_menu_icon_line_width_thick), XMLText.Text("Thick"), isToggle = true, isSelected = width == Options.StrokeWidths.THICK.value)
            )
        )
    )

    /**
     * Line width choices. These are compared against the same StrokeWidths values as the border,
     * but use Line ids.
     */
    private fun lineWidthMenuItems(width: Int): List<FloatingMenuItem> = listOf(
        FloatingMenuButtonGroup(
            listOf(
                ButtonItem(LineWidthThin, ResIconSource(R.drawable.floating_menu_icon_line_width_thin), XMLText.Text("Thin"), isToggle = true, isSelected = width == Options.StrokeWidths.THIN.value),
                ButtonItem(LineWidthMedium, ResIconSource(R.drawable.floating_menu_icon_line_width_medium), XMLText.Text("Medium"), isToggle = true, isSelected = width == Options.StrokeWidths.MEDIUM.value),
                ButtonItem(LineWidthThick, ResIconSource(R.drawable.floating_menu_icon_line_width_thick), XMLText.Text("Thick"), isToggle = true, isSelected = width == Options.StrokeWidths.THICK.value)
            )
        )
    )

    /**
     * Border style choices, selected by exact LineStyle comparison. The icons are shared with the
     * line style submenu.
     */
    private fun borderStyleMenuItems(borderStyle: LineStyle): List<FloatingMenuItem> = listOf(
        FloatingMenuButtonGroup(
            listOf(
                ButtonItem(BorderStyleSolid, ResIconSource(R.drawable.floating_menu_icon_line_style_solid), XMLText.Text("Solid"), isToggle = true, isSelected = borderStyle == LineStyle.SOLID),
                ButtonItem(BorderStyleDashed, ResIconSource(R.drawable.floating_menu_icon_line_style_dashed), XMLText.Text("Dashed"), isToggle = true, isSelected = borderStyle == LineStyle.DASHED),
                ButtonItem(BorderStyleDotted, ResIconSource(R.drawable.floating_menu_icon_line_style_dotted), XMLText.Text("Dotted"), isToggle = true, isSelected = borderStyle == LineStyle.DOTTED)
            )
        )
    )

    /**
     * Line style choices. Same icons as the border style submenu, distinguished only by the Line
     * ids.
     */
    private fun lineStyleMenuItems(lineStyle: LineStyle): List<FloatingMenuItem> = listOf(
        FloatingMenuButtonGroup(
            listOf(
                ButtonItem(LineStyleSolid, ResIconSource(R.drawable.floating_menu_icon_line_style_solid), XMLText.Text("Solid"), isToggle = true, isSelected = lineStyle == LineStyle.SOLID),
                ButtonItem(LineStyleDashed, ResIconSource(R.drawable.floating_menu_icon_line_style_dashed), XMLText.Text("Dashed"), isToggle = true, isSelected = lineStyle == LineStyle.DASHED),
                ButtonItem(LineStyleDotted, ResIconSource(R.drawable.floating_menu_icon_line_style_dotted), XMLText.Text("Dotted"), isToggle = true, isSelected = lineStyle == LineStyle.DOTTED)
            )
        )
    )

    /**
     * Two line types. Dynamic is selected for LineType.ROUNDED, and Straight for
     * LineType.STRAIGHT.
     */
    private fun lineTypeMenuItems(lineType: LineType): List<FloatingMenuItem> = listOf(
        FloatingMenuButtonGroup(
            listOf(
                ButtonItem(LineTypeDynamic, ResIconSource(R.drawable.floating_menu_icon_line_type_dynamic), XMLText.Text("Dynamic"), isToggle = true, isSelected = lineType == LineType.ROUNDED),
                ButtonItem(LineTypeStraight, ResIconSource(R.drawable.floating_menu_icon_line_type_straight), XMLText.Text("Straight"), isToggle = true, isSelected = lineType == LineType.STRAIGHT)
            )
        )
    )

    /**
     * rootNodeViewModel receives loadItems' nodeViewModel, which is the node being styled, and it
     * decides between the two variants through isRoot(). currentNode is consulted only when the
     * List option is marked in the non-root variant.
     */
    private fun layoutMenuItems(currentNode: NodeViewModel?, rootNodeViewModel: NodeViewModel): List<FloatingMenuItem> =
        if (rootNodeViewModel.isRoot()) {
            // For the root node there is no Auto option. Exactly one of the three layouts is
            // selected, the one matching layout().
            listOf(
                FloatingMenuButtonGroup(
                    listOf(
                        ButtonItem(LayoutMindMap, ResIconSource(R.drawable.floating_menu_icon_layout_mind_map), XMLText.Text("Mind Map"), isToggle = true, isSelected = rootNodeViewModel.layout() == Layout.MIND_MAP),
                        ButtonItem(LayoutOrgChart, ResIconSource(R.drawable.floating_menu_icon_layout_orgchart), XMLText.Text("Org Chart"), isToggle = true, isSelected = rootNodeViewModel.layout() == Layout.ORG_CHART),
                        ButtonItem(LayoutList, ResIconSource(R.drawable.floating_menu_icon_layout_list), XMLText.Text("List"), isToggle = true, isSelected = rootNodeViewModel.layout() == Layout.LIST)
                    )
                )
            )
        } else {
            // For a non-root node, Auto comes first and sits outside the group. It is selected
            // whenever the node has no custom layout. Mind Map and Org Chart are marked only when
            // a custom layout is set and matches.
            mutableListOf<FloatingMenuItem>().apply {
                // Auto's selection depends only on hasCustomLayout(), so it is independent of the
                // layout() value.
                add(ButtonItem(LayoutAuto, ResIconSource(R.drawable.floating_menu_icon_layout_auto), XMLText.Text("Auto"), isToggle = true, isSelected = !rootNodeViewModel.hasCustomLayout()))

                // The List condition differs from the other two. For example, with
                // currentNode.layout() equal to ORG_CHART, no custom layout, and layout() equal to
                // LIST, both Auto and List are marked selected.
                add(
                    FloatingMenuButtonGroup(
                        listOf(
                            ButtonItem(LayoutMindMap, ResIconSource(R.drawable.floating_menu_icon_layout_mind_map), XMLText.Text("Mind Map"), isToggle = true, isSelected = rootNodeViewModel.hasCustomLayout() && rootNodeViewModel.layout() == Layout.MIND_MAP),
                            ButtonItem(LayoutOrgChart, ResIconSource(R.drawable.floating_menu_icon_layout_orgchart), XMLText.Text("Org Chart"), isToggle = true, isSelected = rootNodeViewModel.hasCustomLayout() && rootNodeViewModel.layout() == Layout.ORG_CHART),
                            // Below an org chart node the list layout counts as selected even when it is not set explicitly
                            ButtonItem(LayoutList, ResIconSource(R.drawable.floating_menu_icon_layout_list), XMLText.Text("List"), isToggle = true, isSelected = (currentNode?.layout() == Layout.ORG_CHART || rootNodeViewModel.hasCustomLayout()) && rootNodeViewModel.layout() == Layout.LIST)
                        )
                    )
                )
            }
        }

    /**
     * Shared by the font, shape, border and line palettes. createColorId makes the id for a
     * swatch, and createMoreColorId makes the id for the trailing "more" button, so one builder
     * serves all four contexts.
     */
    private fun colorMenuItems(
        colors: List<HexColor>,
        selectedStyle: HexColor,
        createColorId: (HexColor) -> FloatingMenuItemId,
        createMoreColorId: (HexColor) -> FloatingMenuItemId
    ): List<FloatingMenuItem> {
        // One swatch per palette entry, with no label. A swatch is selected when its int color
        // equals the current one, so a palette that lists the same color twice marks both
        // swatches. An empty palette gives an empty group, but the "more" button is still added.
        val buttons = colors.map { color ->
            ButtonItem(
                id = createColorId(color),
                icon = ContextIconSource { context ->
                    createColorIcon(context, color.color)
                },
                text = null,
                isSelected = color.color == selectedStyle.color
            )
        }

        // The "more" button's id is built from the currently selected color, not from a palette
        // entry, so a CustomColor id carries the node's present color along with its ColorContext.
        return listOf(
            FloatingMenuButtonGroup(buttons),
            ButtonItem(
                id = createMoreColorId(selectedStyle),
                icon = ResIconSource(R.drawable.ic_more),
                text = null,
                isToggle = false,
                isSelected = false
            )
        )
    }

    /**
     * Icon drawables
     */

    private fun shapeIconRes(nodeViewModel: NodeViewModel): Int =
        when (nodeViewModel.style().shape()) {
            // Maps Shape to the same drawables used in shapeMenuItems, including PILL to the super
            // rounded icon, so the main menu's shape button matches the selected shape toggle.
            Shape.SQUARE -> R.drawable.floating_menu_icon_shape_square
            Shape.ROUNDED -> R.drawable.floating_menu_icon_shape_rounded
            Shape.PILL -> R.drawable.floating_menu_icon_shape_super_rounded
            Shape.CLOUD -> R.drawable.floating_menu_icon_shape_cloud
        }

    /**
     * The same Typeface-to-drawable pairing as the labels in fontFamilyMenuItems; the when is
     * exhaustive, with no else branch.
     */
    private fun fontIconRes(typeface: NodeViewModel.Typeface): Int =
        when (typeface) {
            NodeViewModel.Typeface.AVENIR -> R.drawable.floating_menu_icon_font_default
            NodeViewModel.Typeface.LORA -> R.drawable.floating_menu_icon_font_classic
            NodeViewModel.Typeface.KALAM -> R.drawable.floating_menu_icon_font_handwritten
            NodeViewModel.Typeface.JET_BRAINS_MONO -> R.drawable.floating_menu_icon_font_monospaced
        }

    /**
     * Converts the Float size to Int by truncation and looks it up with FontSize.from, which can
     * return null.
     */
    private fun fontSizeIconRes(fontSize: Float): Int =
        when (FontSize.from(fontSize.toInt())) {
            FontSize.SMALL -> R.drawable.floating_menu_icon_font_size_small
            // A size that FontSize.from cannot map, for example 15.9 truncated to a value that is
            // not SMALL, MEDIUM or LARGE, returns null and shares the medium icon.
            FontSize.MEDIUM, null -> R.drawable.floating_menu_icon_font_size_medium
            FontSize.LARGE -> R.drawable.floating_menu_icon_font_size_large
        }

    /**
     * Decides the icon for the main menu's Layout button. A non-root node without a custom layout
     * shows the Auto icon, matching the Auto toggle in layoutMenuItems. A root node, or a node
     * with a custom layout, shows the icon for its layout(). Unlike layoutMenuItems, currentNode
     * is not consulted here.
     */
    private fun layoutIconRes(nodeViewModel: NodeViewModel): Int =
        if (!nodeViewModel.isRoot() && !nodeViewModel.hasCustomLayout()) {
            R.drawable.floating_menu_icon_layout_auto
        } else {
            // Exhaustive over the three Layout values. A root node always reaches this branch,
            // whatever hasCustomLayout() returns.
            when (nodeViewModel.layout()) {
                Layout.MIND_MAP -> R.drawable.floating_menu_icon_layout_mind_map
                Layout.ORG_CHART -> R.drawable.floating_menu_icon_layout_orgchart
                Layout.LIST -> R.drawable.floating_menu_icon_layout_list
            }
        }

    /**
     * Create custom icons
     */

    private fun createColorIcon(context: Context, color: Int): Drawable? {
        // Loads the swatch drawable through AppCompatResources and casts it with as?, which gives
        // null instead of throwing if the resource is not a LayerDrawable.
        val drawable = AppCompatResources.getDrawable(context, R.drawable.floating_menu_icon_color) as? LayerDrawable
        // The layer with id background is looked up by id and cast to GradientDrawable. Only that
        // layer is recolored; any other layers keep their colors from the resource.
        val backgroundDrawable = drawable?.findDrawableByLayerId(R.id.background) as GradientDrawable
        // GradientDrawable.setColor takes a packed ARGB int, which here is the HexColor.color
        // value passed in by each caller.
        backgroundDrawable.setColor(color)
        // Returns the whole layered drawable, so the tinted background appears together with the
        // rest of the swatch's layers.
        return drawable
    }
}
