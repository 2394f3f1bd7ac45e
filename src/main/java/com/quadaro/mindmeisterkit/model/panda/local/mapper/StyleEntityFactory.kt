/*
 * Builds a StyleEntity that attaches one Style, tagged with a StyleType, to a local theme row.
 * Each visual attribute is copied unchanged from the Style; only the font is converted, through
 * FontMapper, and it stays null when absent.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Style
import com.quadaro.mindmeisterkit.model.panda.local.StyleEntity
import com.quadaro.mindmeisterkit.model.panda.local.StyleType

class StyleEntityFactory {
    /**
     * A null localId is stored as 0, as in the other mappers; the type argument does not come from
     * the Style, so the caller chooses it.
     */
    fun from(
        localId: Long?,
        localThemeId: Long,
        type: StyleType,
        style: Style,
    ) = StyleEntity(
            localId = localId ?: 0,
            localThemeId = localThemeId,
            type = type,
            backgroundColor = style.backgroundColor,
            borderColor = style.borderColor,
            borderWidth = style.borderWidth,
            borderStyle = style.borderStyle,
            font = style.font?.let(FontMapper::embeddedFrom),
            fontColor = style.fontColor,
            fontSize = style.fontSize,
            fontStyle = style.fontStyle,
            fontWeight = style.fontWeight,
            shape = style.shape,
            linePosition = style.linePosition,
            lineWidth = style.lineWidth,
            lineColor = style.lineColor,
            lineType = style.lineType,
            lineStyle = style.lineStyle,
            imageColor = style.imageColor
        )
}
