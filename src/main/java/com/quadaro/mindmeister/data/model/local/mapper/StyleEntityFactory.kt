/*
 * Maps a Style value into a StyleEntity linked to a local theme id and a StyleType, and copies
 * each styling attribute across unchanged. The theme id and type come from the caller, not from
 * the Style.
 */
package com.quadaro.mindmeister.data.model.local.mapper

import com.quadaro.mindmeister.data.model.Style
import com.quadaro.mindmeister.data.model.local.StyleEntity
import com.quadaro.mindmeister.data.model.local.StyleType

class StyleEntityFactory {

    /**
     * A null localId is stored as 0L. An existing id is kept as given, so localId 5 stays 5.
     */
    fun from(localId: Long?, localThemeId: Long, type: StyleType, style: Style) =
        StyleEntity(
            localId = localId ?: 0L,
            localThemeId = localThemeId,
            type = type,
            backgroundColor = style.backgroundColor,
            borderColor = style.borderColor,
            borderWidth = style.borderWidth,
            borderStyle = style.borderStyle,
            font = style.font,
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
            imageColor = style.imageColor,
        )
}
