/*
 * Turns a node's video URL into a VideoViewModel, padded on the left by the gap between nodes.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Padding
import com.quadaro.mindmeister.data.model.local.NodeEntity

class VideoViewModelFactory {

    fun createVideoViewModel(nodeEntity: NodeEntity, marginBetweenNodes: Float): VideoViewModel? {
        // Nodes without a video URL yield null, so callers must handle that case.
        val videoUrl = nodeEntity.videoURL ?: return null
        return VideoViewModel(
            videoUrl = videoUrl,
            videoThumbnailURL = nodeEntity.videoThumbnailURL,
            padding = Padding(
                left = marginBetweenNodes,
            ),
        )
    }
}
