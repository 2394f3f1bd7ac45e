/*
 * Holds the state of one node: its place in a hierarchy through parentId and rank, its styling,
 * its position, and its attached notes, comments, task and media. Gson reads it from JSON, and the
 * field-level adapters handle image sources, image positions and URLs, which need custom
 * conversion.
 */
package com.quadaro.mindmeisterkit.model.panda

import com.google.gson.annotations.JsonAdapter
import com.quadaro.mindmeisterkit.api.v3.adapter.ImagePositionAdapter
import com.quadaro.mindmeisterkit.api.v3.adapter.ImageSourceAdapter
import com.quadaro.mindmeisterkit.api.v3.adapter.URLAdapter
import java.net.URL
import java.util.Date

/**
 * Every property has a default, so a Node can be built from only the fields a caller sets, and the
 * optional style and media fields stay null when unset. updatedAt defaults to the time of
 * construction, and comments and attachments default to empty lists rather than null.
 */
data class Node(
    val id: Long = 0,
    val parentId: Long? = null,
    val title: String = "",
    val rank: Int = 1,
    val isCollapsed: Boolean = false,
    val updatedAt: Date = Date(),
    val layout: Layout? = null,
    val backgroundColor: HexColor? = null,
    val borderColor: HexColor? = null,
    val borderWidth: Int? = null,
    val borderStyle: LineStyle? = null,
    val font: Font? = null,
    val fontColor: HexColor? = null,
    val fontSize: Int? = null,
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
    @JsonAdapter(ImageSourceAdapter::class)
    val imageSource: ImageSource? = null,
    val isBoundary: Boolean = false,
    val isFree: Boolean = false,
    val isFloating: Boolean = false,
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val x: Int? = null,
    val y: Int? = null,
    val icon: String? = null,
    val note: String? = null,
    val comments: List<Comment> = listOf(),
    val attachments: List<Attachment> = listOf(),
    val task: Task? = null,
    val imageId: Long? = null,
    @JsonAdapter(URLAdapter::class)
    val imageURL: URL? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
    @JsonAdapter(ImagePositionAdapter::class)
    val imagePosition: ImagePosition? = null,
    @JsonAdapter(URLAdapter::class)
    val videoURL: URL? = null,
    val videoTitle: String? = null
)
