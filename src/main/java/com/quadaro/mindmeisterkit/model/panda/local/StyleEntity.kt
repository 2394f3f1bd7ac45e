/*
 * Holds one style record linked to a theme by localThemeId and sorted by a StyleType that defaults
 * to ROOT. Every visual attribute, from background and border through font, shape, line and image
 * color, is nullable and defaults to null. It implements Insertable through copyWithLocalId.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.model.panda.FontStyle
import com.quadaro.mindmeisterkit.model.panda.FontWeight
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.LinePosition
import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.model.panda.LineType
import com.quadaro.mindmeisterkit.model.panda.Shape
import com.quadaro.mindmeisterkit.model.panda.local.dao.Insertable

data class StyleEntity(
    override val localId: Long = 0,
    val localThemeId: Long = 0,
    val type: StyleType = StyleType.ROOT,
    val backgroundColor: HexColor? = null,
    val borderColor: HexColor? = null,
    val borderWidth: Int? = null,
    val borderStyle: LineStyle? = null,
    val font: FontEmbedded? = null,
    val fontColor: HexColor? = null,
    val fontSize: Int? = null,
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
     * The data class copy keeps every other property, so the result differs from this entity only
     * in localId, and this instance stays unchanged.
     */
    override fun copyWithLocalId(localId: Long): StyleEntity {
        return copy(localId = localId)
    }
}
