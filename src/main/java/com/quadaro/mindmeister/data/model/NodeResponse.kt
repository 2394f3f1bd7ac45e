/*
 * Models one mind map node as returned data: its place in the tree, its styling, layout and
 * position, and attached content such as a note, comments, attachments, a task, an image and a
 * video. Nearly every field has a default, so a node can be built from partial data, with unset
 * style fields left null.
 */
package com.quadaro.mindmeister.data.model

import android.net.Uri
import java.net.URL

/**
 * Only threadResolutionStatus lacks a default and must always be passed; id defaults to 0 and rank
 * to 1.
 */
data class NodeResponse(
    val id: Long = 0,
    val parentId: Long? = null,
    val title: String = "",
    val rank: Int = 1,
    val isCollapsed: Boolean = false,
    val layout: Layout? = null,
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
    val imageColor: HexColor? = null,
    val imageSource: ImageSource? = null,
    val isBoundary: Boolean = false,
    val isFree: Boolean = false,
    val isFloating: Boolean = false,
    val x: Int? = null,
    val y: Int? = null,
    val note: String? = null,
    val comments: List<Comment> = emptyList(),
    val attachments: List<AttachmentResponse> = emptyList(),
    val task: Task? = null,
    val imageId: Long? = null,
    val imageURL: Uri? = null,
    val imageApiURL: Uri? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
    val imagePosition: ImagePosition? = null,
    val imageIdentifier: String? = null,
    val imageOwnerId: Long? = null,
    val videoURL: URL? = null,
    val videoTitle: String? = null,
    val videoThumbnailURL: URL? = null,
    val threadResolutionStatus: ThreadResolutionStatus,
) {
    // Holds the task linked to a node; unlike the node's own fields, all four are required.
    data class Task(
        val taskId: Long,
        val token: String,
        val projectId: Long,
        val url: URL,
    )

    // A node counts as root only when parentId is null, whatever its id; for example parentId = 5
    // gives false.
    val isRoot: Boolean
        get() = parentId == null
}
