/*
 * Covers the three kinds of picture a node can show: an emoji token, a tintable icon, or a stored
 * image. Each variant carries its position relative to the text, the padding on that side, and a
 * block that NodeImageFactory sizes to include that padding.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import android.net.Uri
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.ImagePosition
import app.shapes.Block
import app.shapes.Padding

sealed interface NodeImage : BlockOwner, HasPadding {
    val position: ImagePosition

    data class Emoji(
        val token: String,
        override val position: ImagePosition,
        override val padding: Padding,
        override val block: Block
    ) : NodeImage

    data class Icon(
        val uri: Uri?,
        val tint: HexColor,
        override val position: ImagePosition,
        override val padding: Padding,
        override val block: Block
    ) : NodeImage

    data class Image(
        val id: Long,
        val uri: Uri?,
        override val position: ImagePosition,
        override val padding: Padding,
        override val block: Block
    ) : NodeImage
}
