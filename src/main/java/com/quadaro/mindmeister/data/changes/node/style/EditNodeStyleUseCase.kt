/*
 * Declares the operations that edit one node's styling, each addressed by the node's id and each a
 * suspend function. Most take a single nullable style value, so a caller can pass null for that
 * property, and what null does is left to the implementation. A few methods differ in shape: the
 * boundary edit takes a plain Boolean, the font edit carries an extra flag, and two methods work
 * on several properties at once.
 */
package com.quadaro.mindmeister.data.changes.node.style

import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.local.ChangeEntity

interface EditNodeStyleUseCase {
    suspend fun editBackground(nodeId: Long, backgroundColor: HexColor?)

    suspend fun editBorderColor(nodeId: Long, borderColor: HexColor?)

    suspend fun editBorderWidth(nodeId: Long, borderWidth: Int?)

    suspend fun editBorderStyle(nodeId: Long, borderStyle: LineStyle?)

    /**
     * The font is passed together with isItalicSupported, so an implementation can react to
     * whether italic is available for that font.
     */
    suspend fun editFont(nodeId: Long, font: Font?, isItalicSupported: Boolean)

    suspend fun editFontColor(nodeId: Long, fontColor: HexColor?)

    suspend fun editFontSize(nodeId: Long, fontSize: FontSize?)

    suspend fun editFontStyle(nodeId: Long, fontStyle: FontStyle?)

    suspend fun editFontWeight(nodeId: Long, fontWeight: FontWeight?)

    /**
     * Boundary is the only style value here that cannot be null.
     */
    suspend fun editBoundary(nodeId: Long, isBoundary: Boolean)

    suspend fun editImageColor(nodeId: Long, imageColor: HexColor?)

    suspend fun editLineColor(nodeId: Long, lineColor: HexColor?)

    suspend fun editLineWidth(nodeId: Long, lineWidth: Int?)

    suspend fun editLineStyle(nodeId: Long, lineStyle: LineStyle?)

    suspend fun editLineType(nodeId: Long, lineType: LineType?)

    suspend fun editShape(nodeId: Long, shape: Shape?)

    /**
     * Unlike the others, clear takes an optional mutable list of ChangeEntity that an
     * implementation may add further changes to.
     */
    suspend fun clear(nodeId: Long, sideEffects: MutableList<ChangeEntity>?)

    /**
     * This method takes the theme's font and background colors, both nullable, instead of one
     * style value.
     */
    suspend fun editShapeToLine(nodeId: Long, themeFontColor: HexColor?, themeBackgroundColor: HexColor?)
}
