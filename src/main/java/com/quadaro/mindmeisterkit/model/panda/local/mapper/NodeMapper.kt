/*
 * Flattens a remote Node into a NodeEntity for one local map, linking it to a local parent row
 * while also keeping the remote parentId. Styling, position and media fields are copied directly,
 * and the font is converted through FontMapper when present.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Node
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity

object NodeMapper {
    /**
     * Comments and attachments are reduced to counts and the task to a presence flag, so their
     * content needs separate CommentMapper, AttachmentMapper and TaskMapper rows; for example, a
     * node with 3 comments stores 3. A null localParentId is passed through unchanged.
     */
    fun entityFrom(localId: Long?, localMapId: Long, localParentId: Long?, node: Node) = NodeEntity(
        localId ?: 0,
        localMapId,
        localParentId,
        node.id,
        node.parentId,
        node.title,
        node.rank,
        node.isCollapsed,
        node.updatedAt,
        node.layout,
        node.backgroundColor,
        node.borderColor,
        node.borderWidth,
        node.borderStyle,
        node.font?.let(FontMapper::embeddedFrom),
        node.fontColor,
        node.fontSize,
        node.fontStyle,
        node.fontWeight,
        node.shape,
        node.boundaryFillOpacity,
        node.linePosition,
        node.lineWidth,
        node.lineColor,
        node.lineType,
        node.lineStyle,
        node.imageColor,
        node.imageSource,
        node.imagePosition,
        node.isBoundary,
        node.isFree,
        node.isFloating,
        node.offsetX,
        node.offsetY,
        node.x,
        node.y,
        node.icon,
        node.note,
        node.comments.size,
        node.attachments.size,
        node.task != null,
        node.imageId,
        node.imageURL,
        node.imageWidth,
        node.imageHeight,
        node.videoURL,
        node.videoTitle,
    )
}
