/*
 * Holds a node's video and thumbnail URLs plus the padding around it.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import app.shapes.Padding
import java.net.URL

data class VideoViewModel(
    val videoUrl: URL,
    val videoThumbnailURL: URL?,
    override val padding: Padding,
) : BlockOwner, HasPadding {

    /**
     * Fixed 300 by 168.75 size, a 16:9 ratio, whatever the video.
     */
    override val block = Block(width = 300.0f, height = 168.75f)
}
