/*
 * Creates NodeEntity records for local storage in one of two ways. It either builds a bare root
 * node for a map created offline, or maps every field of a server NodeResponse under a map id and
 * parent id supplied by the caller. Most fields pass through unchanged. A few are adjusted on the
 * way in: the free flag, the coordinates, the image URL and the task fields.
 */
package com.quadaro.mindmeister.data.model.local.mapper

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.NodeResponse
import com.quadaro.mindmeister.data.model.local.NodeEntity

class NodeEntityFactory {

    /**
     * Only the map id, title and converted layout are set; every other field takes NodeEntity's
     * defaults. A null map title throws IllegalStateException through error, so the map must have
     * a title before this is called.
     */
    fun createOfflineRoot(mindMap: MindMap) =
        NodeEntity(
            localMapId = mindMap.id,
            title = mindMap.title ?: error("Title cannot be null"),
            layout = mindMap.layout.toPanda(),
        )

    /**
     * localId is fixed at 0L, and localParentId may be null. isFree is forced false for the root,
     * so a response with isFree true and isRoot true stores false. A missing x or y becomes 0.
     * imageApiURL wins over imageURL when both are present. With no task, all four task fields are
     * null.
     */
    fun from(localMapId: Long, localParentId: Long?, response: NodeResponse) =
        NodeEntity(
            localId = 0L,
            localMapId = localMapId,
            localParentId = localParentId,
            remoteId = response.id,
            title = response.title,
            rank = response.rank,
            isCollapsed = response.isCollapsed,
            layout = response.layout,
            backgroundColor = response.backgroundColor,
            borderColor = response.borderColor,
            borderWidth = response.borderWidth,
            borderStyle = response.borderStyle,
            font = response.font,
            fontColor = response.fontColor,
            fontSize = response.fontSize,
            fontStyle = response.fontStyle,
            fontWeight = response.fontWeight,
            shape = response.shape,
            boundaryFillOpacity = response.boundaryFillOpacity,
            linePosition = response.linePosition,
            lineWidth = response.lineWidth,
            lineColor = response.lineColor,
            lineType = response.lineType,
            lineStyle = response.lineStyle,
            isBoundary = response.isBoundary,
            isFree = response.isFree && !response.isRoot,
            isFloating = response.isFloating,
            x = response.x ?: 0,
            y = response.y ?: 0,
            note = response.note,
            videoURL = response.videoURL,
            videoThumbnailURL = response.videoThumbnailURL,
            videoTitle = response.videoTitle,
            imageId = response.imageId,
            imageColor = response.imageColor,
            imageSource = response.imageSource,
            imagePosition = response.imagePosition,
            imageURL = response.imageApiURL ?: response.imageURL,
            imageWidth = response.imageWidth,
            imageHeight = response.imageHeight,
            imageIdentifier = response.imageIdentifier,
            imageOwnerId = response.imageOwnerId,
            taskId = response.task?.taskId,
            taskProjectId = response.task?.projectId,
            taskToken = response.task?.token,
            taskUrl = response.task?.url,
            threadResolutionStatus = response.threadResolutionStatus
        )
}
