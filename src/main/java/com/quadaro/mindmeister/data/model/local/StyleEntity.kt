/*
 * Holds one stored style record: its local id, the id of its theme, the StyleType it applies to,
 * and optional attributes for background, border, font, shape, connecting line and image color,
 * each null unless given. Through Insertable it offers copyWithLocalId, which yields the same
 * record with only localId replaced.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.local.dao.Insertable

data class StyleEntity(
    override val localId: Long = 0L,
    val localThemeId: Long = 0L,
    val type: StyleType = StyleType.ROOT,
    val backgroundColor: HexColor? = null,
    val borderColor: HexColor? = null,
    val borderWidth: Int? = null,
    val borderStyle: LineStyle? = null,
    val font: Font? = null,
    val fontColor: HexColor? = null,
    val fontSize: FontSize? = null,
    val fontStyle: FontStyle? = null,
    val fontWeight: FontWeight? = null,
    val shape: Shape? = null,
    val linePosition: LinePosition? = null,
    val lineWidth: Int? = null,
    val lineColor: HexColor? = null,
    val lineType: LineType? = null,
    val lineStyle: LineStyle? = null,
    val imageColor: HexColor? = null
) : Insertable<StyleEntity> {
    /**
     * Builds a new instance with the data class copy, so every style field carries over unchanged
     * and the receiver itself is not modified.
     */
    override fun copyWithLocalId(localId: Long): StyleEntity {
        return copy(localId = localId)
    }
}
