/*
 * Carries one idea's boundary style as a Gson payload under snake_case keys, with every field
 * nullable. One constructor builds an id-only payload from a node; the other flattens a
 * BoundaryStyle, storing shape and stroke style as numeric values and colors as hex strings.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.BoundaryStyle
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import color.ColorConverter

/**
 * Serialized boundary style of an idea.
 */
data class BoundaryData(
    @SerializedName("idea_id")
    @Expose
    override var ideaId: Long?,

    @Expose
    val shape: Int?,

    @SerializedName("fill_color")
    @Expose
    val fillColor: String?,

    @SerializedName("stroke_color")
    @Expose
    val strokeColor: String?,

    @SerializedName("stroke_width")
    @Expose
    val strokeWidth: Int?,

    @SerializedName("stroke_style")
    @Expose
    val strokeStyle: Int?,

    @SerializedName("fill_opacity")
    @Expose
    val fillOpacity: Double?,

    @SerializedName("stroke_opacity")
    @Expose
    val strokeOpacity: Double?
) : IdeaIdContaining {

    /**
     * The id is the node's online id, else its local id as a Long; all style fields stay null.
     */
    constructor(node: Node) : this(
        ideaId = node.onlineID ?: node.id.toLong(),
        shape = null,
        fillColor = null,
        strokeColor = null,
        strokeWidth = null,
        strokeStyle = null,
        fillOpacity = null,
        strokeOpacity = null
    )

    /**
     * With a null boundary every field, idea id included, is null; otherwise the id prefers the
     * fetched node's online id over the boundary's node id.
     */
    constructor(boundary: BoundaryStyle?) : this(
        ideaId = boundary?.fetchNode()?.onlineID ?: boundary?.nodeID,
        shape = boundary?.shape?.value,
        fillColor = boundary?.fillColor?.let { ColorConverter.HexColor2.toHexString(it) },
        strokeColor = boundary?.strokeColor?.let { ColorConverter.HexColor2.toHexString(it) },
        strokeWidth = boundary?.strokeWidth,
        strokeStyle = boundary?.strokeStyle?.value,
        fillOpacity = boundary?.fillOpacity,
        strokeOpacity = boundary?.strokeOpacity
    )
}
