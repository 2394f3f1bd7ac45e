/*
 * Copies a Font's id, name and url into a FontEmbedded, which NodeMapper and StyleEntityFactory
 * use when a font is present.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Font
import com.quadaro.mindmeisterkit.model.panda.local.FontEmbedded

object FontMapper {
    fun embeddedFrom(font: Font) = FontEmbedded(
        font.id,
        font.name,
        font.url,
    )
}
