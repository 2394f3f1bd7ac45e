/*
 * Holds one mind-map node as an immutable local record: identifiers and parent link, title and
 * rank, optional style, position, note, video, image and task attributes. Derived flags report
 * which optional media the node carries, and an init block rejects invalid root nodes at
 * construction. Every change goes through the data-class copy, so the helpers return new instances
 * with a new id or rank, or with image or style fields cleared.
 */
package com.quadaro.mindmeister.data.model.local

import android.net.Uri
import com.quadaro.mindmeister.data.changes.node.image.IconSize
import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.data.model.ImageSource
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.data.model.local.dao.Insertable
import java.net.URL

data class NodeEntity(
        override val localId: Long = 0,
        val localMapId: Long = 0,
        override val localParentId: Long? = null,
        val remoteId: Long? = null,

        // Node Basic
        val title: String = "",
        override val rank: Int = 1,
        val isCollapsed: Boolean = false,
        val layout: Layout? = null,

        // Style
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
        val boundaryFillOpacity: Double? = null,
        val linePosition: LinePosition? = null,
        val lineWidth: Int? = null,
        val lineColor: HexColor? = null,
        val lineType: LineType? = null,
        val lineStyle: LineStyle? = null,

        // Boundary
        val isBoundary: Boolean = false,

        // Position
        override val isFree: Boolean = false,
        val isFloating: Boolean = false,
        val x: Int = 0,
        val y: Int = 0,

        val note: String? = null,

        // Video
        val videoURL: URL? = null,
        val videoThumbnailURL: URL? = null,
        val videoTitle: String? = null,

        // Image
        val imageId: Long? = null,
        val imageColor: HexColor? = null,
        val imageSource: ImageSource? = null,
        val imagePosition: ImagePosition? = null,
        val imageURL: Uri? = null,
        val imageWidth: Int? = null,
        val imageHeight: Int? = null,
        val imageIdentifier: String? = null,
        val imageOwnerId: Long? = null,

        // Task
        val taskId: Long? = null,
        val taskProjectId: Long? = null,
        val taskToken: String? = null,
        val taskUrl: URL? = null,

        val threadResolutionStatus: ThreadResolutionStatus? = ThreadResolutionStatus.UNRESOLVED
) : Node, Insertable<NodeEntity> {

    // Any one of the three image references is enough; for example, a node with only
    // imageIdentifier set reports true.
    val hasImage: Boolean
        get() = imageId != null || imageURL != null || imageIdentifier != null

    // Only the task URL decides, so a node with a taskId but no taskUrl reports false.
    val hasTask: Boolean
        get() = taskUrl != null

    // Both URLs are required; a video URL without a thumbnail counts as no video.
    val hasVideo: Boolean
        get() = videoURL != null && videoThumbnailURL != null

    // An identified image counts as a smart icon only with no position and with dimensions that
    // IconSize.contains accepts. The same identifier with imagePosition set gives false here,
    // while hasImage stays true.
    val hasSmartIcon: Boolean
        get() = imageIdentifier != null && imagePosition == null && IconSize.contains(imageWidth, imageHeight)

    val position: Point
        get() = pointOf(x, y)

    /**
     * Checks that enforces the rules for a root NodeEntity
     */
    init {
        // Each check throws IllegalArgumentException, so a root that is free, collapsed, floating,
        // ranked other than 1 or without a layout cannot be built. Because copy runs this block
        // too, the checks also hold for every modified copy.
        if (isRoot()) {
            require(!isFree)
            require(rank == 1)
            require(!isCollapsed)
            requireNotNull(layout)
            require(!isFloating)
        }
    }

    override fun copyWithLocalId(localId: Long): NodeEntity {
        return this.copy(localId = localId)
    }

    // On a root node, any rank other than 1 fails the init checks; for example, updateRank(2)
    // throws instead of returning.
    override fun updateRank(rank: Int): Node {
        return this.copy(rank = rank)
    }


    // Clears the image reference, appearance and size fields, so hasImage and hasSmartIcon become
    // false. imageOwnerId is left as it was.
    fun resetImage(): NodeEntity {
        return this.copy(
                imageId = null,
                imageColor = null,
                imageSource = null,
                imagePosition = null,
                imageURL = null,
                imageWidth = null,
                imageHeight = null,
                imageIdentifier = null
        )
    }

    // Besides the node's visual style, this also clears imageColor. boundaryFillOpacity,
    // isBoundary and position are kept.
    fun resetStyle(): NodeEntity {
        return this.copy(
                backgroundColor = null,
                borderColor = null,
                borderWidth = null,
                borderStyle = null,
                font = null,
                fontColor = null,
                fontSize = null,
                fontStyle = null,
                fontWeight = null,
                shape = null,
                linePosition = null,
                lineWidth = null,
                lineColor = null,
                lineType = null,
                lineStyle = null,
                imageColor = null
        )
    }
}
