/*
 * Turns presses on floating-menu buttons and switches into a closed set of typed style-change
 * actions for map nodes, lines, connections and boundaries. The sealed interface has one variant
 * per kind of change; data classes carry the chosen value, and objects stand for changes that need
 * no value. The companion factory reads a menu item's id, plus its toggle state, checked state or
 * carried color. It returns the matching variant, or null when the id has no mapping. Because the
 * set of variants is sealed, a consumer can handle them with an exhaustive when.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu

import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Options
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import app.floatingmenu.FloatingMenuItem

/**
 * A null HexColor in the font, background, border, line and image color variants is how a color
 * marked smart reaches the consumer. The connection color variant receives whatever color the menu
 * item carries, smart or not.
 */
sealed interface OnClickAction {
    data class OnClickFontStyle(val fontStyle: FontStyle) : OnClickAction
    data class OnClickFontWeight(val fontWeight: FontWeight) : OnClickAction
    data class OnClickFontSize(val fontSize: FontSize) : OnClickAction
    data class OnClickFont(val font: NodeViewModel.Typeface) : OnClickAction
    data class OnClickFontColor(val fontColor: HexColor?) : OnClickAction
    object OnClickNoBackgroundColor : OnClickAction
    data class OnClickBackgroundColor(val backgroundColor: HexColor?) : OnClickAction
    data class OnClickLayout(val layout: Layout) : OnClickAction
    object OnClickDefaultLayout : OnClickAction
    data class OnClickBorderColor(val borderColor: HexColor?) : OnClickAction
    /**
     * The Int is one of the Options.StrokeWidths values chosen by the factory, not a raw pixel
     * count picked by the menu.
     */
    data class OnClickBorderWidth(val borderWidth: Int) : OnClickAction
    data class OnClickBorderStyle(val borderStyle: LineStyle) : OnClickAction
    data class OnClickShape(val shape: Shape?) : OnClickAction
    data class OnClickImageColor(val imageColor: HexColor?) : OnClickAction
    data class OnClickLineColor(val lineColor: HexColor?) : OnClickAction
    data class OnClickLineWidth(val lineWidth: Int) : OnClickAction
    data class OnClickLineStyle(val lineStyle: LineStyle) : OnClickAction
    data class OnClickLineType(val lineType: LineType) : OnClickAction
    data class OnClickConnectionColor(val connectionColor: HexColor?) : OnClickAction
    data class OnClickConnectionLineStyle(val lineStyle: LineStyle) : OnClickAction
    data class OnClickConnectionLineType(val lineType: LineType) : OnClickAction
    /**
     * One ending variant serves both ends of a connection; isStartType, copied from the button id,
     * tells which end the ending type applies to.
     */
    data class OnClickConnectionEndingType(val endingType: ConnectionEndingType, val isStartType: Boolean) : OnClickAction
    object OnClickNoBoundary : OnClickAction
    /**
     * Holds the switch's checked state as given, so the same variant both turns the boundary on
     * and turns it off.
     */
    data class OnSwitchCheckedBoundary(val isBoundary: Boolean) : OnClickAction

    /**
     * Because the companion object is named, callers can write OnClickAction.createAction(...) or
     * refer to OnClickActionFactory directly.
     */
    companion object OnClickActionFactory {

        /**
         * Matches fixed ids by equality and parameterised ids with is, which lets button.id be
         * read as that subtype's value or isStartType. The color branches give null when the id
         * carries no color. Otherwise they wrap the color, or null if it is smart: a FontColor id
         * with a smart color gives OnClickFontColor(null), and one with no value gives no action.
         * The ConnectionColor branch passes the color on without checking isSmart. ShapeColor
         * yields a background color action, not a shape action.
         */
        fun createAction(button: FloatingMenuItem.ButtonItem): OnClickAction? {
            // Smart colors are passed on as null
            val onClickAction =
                when (button.id) {
                    // Italic and bold come from the button's isToggled flag, not from flipping a
                    // stored value. ItalicFontStyle with isToggled false gives
                    // OnClickFontStyle(FontStyle.NORMAL), and with true gives ITALIC.
                    FloatingMenuItemId.ItalicFontStyle -> OnClickFontStyle(if (button.isToggled) FontStyle.ITALIC else FontStyle.NORMAL)
                    FloatingMenuItemId.BoldFontWeight -> OnClickFontWeight(if (button.isToggled) FontWeight.BOLD else FontWeight.NORMAL)
                    FloatingMenuItemId.SmallFontSize -> OnClickFontSize(FontSize.SMALL)
                    FloatingMenuItemId.MediumFontSize -> OnClickFontSize(FontSize.MEDIUM)
                    FloatingMenuItemId.LargeFontSize -> OnClickFontSize(FontSize.LARGE)
                    FloatingMenuItemId.AvenirFont -> OnClickFont(NodeViewModel.Typeface.AVENIR)
                    FloatingMenuItemId.LoraFont -> OnClickFont(NodeViewModel.Typeface.LORA)
                    FloatingMenuItemId.KalamFont -> OnClickFont(NodeViewModel.Typeface.KALAM)
                    FloatingMenuItemId.JetBrainsMonoFont -> OnClickFont(NodeViewModel.Typeface.JET_BRAINS_MONO)
                    is FloatingMenuItemId.FontColor -> button.id.value
                        ?.let { OnClickFontColor(if (!it.isSmart) it else null) }
                    // Clearing the background is its own object, separate from
                    // OnClickBackgroundColor(null), so no background and a smart background color
                    // stay distinct.
                    FloatingMenuItemId.ClearBackgroundColor -> OnClickNoBackgroundColor
                    // The four shape ids always carry a non-null Shape, even though OnClickShape
                    // accepts null.
                    FloatingMenuItemId.SquareShape -> OnClickShape(Shape.SQUARE)
                    FloatingMenuItemId.RoundedShape -> OnClickShape(Shape.ROUNDED)
                    FloatingMenuItemId.PillShape -> OnClickShape(Shape.PILL)
                    FloatingMenuItemId.CloudShape -> OnClickShape(Shape.CLOUD)
                    is FloatingMenuItemId.ShapeColor -> button.id.value?.let { OnClickBackgroundColor(if (!it.isSmart) it else null) }
                    // The default layout has no Layout value, so it uses a separate object instead
                    // of OnClickLayout.
                    FloatingMenuItemId.DefaultLayout -> OnClickDefaultLayout
                    FloatingMenuItemId.MindMapLayout -> OnClickLayout(Layout.MIND_MAP)
                    FloatingMenuItemId.OrgChartLayout -> OnClickLayout(Layout.ORG_CHART)
                    FloatingMenuItemId.ListLayout -> OnClickLayout(Layout.LIST)
                    is FloatingMenuItemId.BorderColor -> button.id.value?.let { OnClickBorderColor(if (!it.isSmart) it else null) }
                    // Border width and line width buttons both read from Options.StrokeWidths. A
                    // thin border and a thin line therefore carry the same Int.
                    FloatingMenuItemId.ThinStroke -> OnClickBorderWidth(Options.StrokeWidths.THIN.value)
                    FloatingMenuItemId.MediumStroke -> OnClickBorderWidth(Options.StrokeWidths.MEDIUM.value)
                    FloatingMenuItemId.ThickStroke -> OnClickBorderWidth(Options.StrokeWidths.THICK.value)
                    FloatingMenuItemId.SolidBorderStyle -> OnClickBorderStyle(LineStyle.SOLID)
                    FloatingMenuItemId.DashedBorderStyle -> OnClickBorderStyle(LineStyle.DASHED)
                    FloatingMenuItemId.DottedBorderStyle -> OnClickBorderStyle(LineStyle.DOTTED)
                    is FloatingMenuItemId.LineColor -> button.id.value?.let { OnClickLineColor(if (!it.isSmart) it else null) }
                    FloatingMenuItemId.ThinLineWidth -> OnClickLineWidth(Options.StrokeWidths.THIN.value)
                    FloatingMenuItemId.MediumLineWidth -> OnClickLineWidth(Options.StrokeWidths.MEDIUM.value)
                    FloatingMenuItemId.ThickLineWidth -> OnClickLineWidth(Options.StrokeWidths.THICK.value)
                    FloatingMenuItemId.SolidLineStyle -> OnClickLineStyle(LineStyle.SOLID)
                    FloatingMenuItemId.DashedLineStyle -> OnClickLineStyle(LineStyle.DASHED)
                    FloatingMenuItemId.DottedLineStyle -> OnClickLineStyle(LineStyle.DOTTED)
                    // Node lines and connections use separate variants for the same LineStyle and
                    // LineType values, so the consumer can tell which element to restyle.
                    FloatingMenuItemId.StraightLineType -> OnClickLineType(LineType.STRAIGHT)
                    FloatingMenuItemId.RoundedLineType -> OnClickLineType(LineType.ROUNDED)
                    is FloatingMenuItemId.ConnectionColor -> button.id.value?.let { OnClickConnectionColor(it) }
                    FloatingMenuItemId.SolidConnectionLineStyle -> OnClickConnectionLineStyle(LineStyle.SOLID)
                    FloatingMenuItemId.DashedConnectionLineStyle -> OnClickConnectionLineStyle(LineStyle.DASHED)
                    FloatingMenuItemId.DottedConnectionLineStyle -> OnClickConnectionLineStyle(LineStyle.DOTTED)
                    FloatingMenuItemId.StraightConnectionLineType -> OnClickConnectionLineType(LineType.STRAIGHT)
                    FloatingMenuItemId.RoundedConnectionLineType -> OnClickConnectionLineType(LineType.ROUNDED)
                    is FloatingMenuItemId.ConnectionEndingNone -> OnClickConnectionEndingType(
                        ConnectionEndingType.NONE,
                        button.id.isStartType,
                    )
                    is FloatingMenuItemId.ConnectionEndingArrow -> OnClickConnectionEndingType(ConnectionEndingType.ARROW, button.id.isStartType)
                    is FloatingMenuItemId.ConnectionEndingSimpleArrow -> OnClickConnectionEndingType(
                        ConnectionEndingType.SIMPLE_ARROW,
                        button.id.isStartType,
                    )
                    is FloatingMenuItemId.ConnectionEndingSolidArrow -> OnClickConnectionEndingType(
                        ConnectionEndingType.SOLID_ARROW,
                        button.id.isStartType,
                    )
                    is FloatingMenuItemId.ConnectionEndingOutlineArrow -> OnClickConnectionEndingType(
                        ConnectionEndingType.OUTLINE_ARROW,
                        button.id.isStartType,
                    )
                    is FloatingMenuItemId.ConnectionEndingSolidDiamond -> OnClickConnectionEndingType(
                        ConnectionEndingType.SOLID_DIAMOND,
                        button.id.isStartType,
                    )
                    is FloatingMenuItemId.ConnectionEndingOutlineDiamond -> OnClickConnectionEndingType(
                        ConnectionEndingType.OUTLINE_DIAMOND,
                        button.id.isStartType,
                    )
                    is FloatingMenuItemId.ConnectionEndingSolidDot -> OnClickConnectionEndingType(
                        ConnectionEndingType.SOLID_DOT,
                        button.id.isStartType,
                    )
                    is FloatingMenuItemId.ConnectionEndingOutlineDot -> OnClickConnectionEndingType(
                        ConnectionEndingType.OUTLINE_DOT,
                        button.id.isStartType,
                    )
                    // Only removing a boundary is a button. Turning a boundary on or off comes
                    // from the switch path in createSwitchAction.
                    FloatingMenuItemId.NoBoundary -> OnClickNoBoundary
                    else -> null
                }

            // Null means the button has no style action, including color ids with no value.
            // Callers must check for null before sending the result on.
            return onClickAction
        }

        /**
         * Does the same for switch items, but only BoundarySwitch is mapped; any other switch id
         * returns null.
         */
        fun createSwitchAction(switch: FloatingMenuItem.SwitchItem): OnClickAction? {
            val onClickAction =
                when (switch.id) {
                    // Copies switch.checked as it is, so a checked switch gives
                    // OnSwitchCheckedBoundary(true).
                    FloatingMenuItemId.BoundarySwitch -> OnSwitchCheckedBoundary(switch.checked)
                    else -> null
                }

            return onClickAction
        }
    }
}
