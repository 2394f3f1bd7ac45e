/*
 * Builds the Gson payload for a connector between two nodes. Both the node constructor and create
 * use each node's online ID when set, else its local ID, and also keep the local IDs in the
 * strippable fields. update returns a copy with new control points, color and label, leaving
 * endpoint IDs, scale and zoom as they were. Colors are stored as hex strings from ColorConverter.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeConnector
import com.quadaro.mindmeisterkit.model.extensions.fetchFromNode
import com.quadaro.mindmeisterkit.model.extensions.fetchToNode
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import color.ColorConverter

/**
 * The label field has no SerializedName, so Gson writes it under its field name.
 */
data class ConnectionData(
    @SerializedName("from_id") @Expose var fromId: Long,
    @SerializedName("to_id") @Expose var toId: Long,
    @SerializedName("cp_from_x") @Expose val cpFromX: Int? = null,
    @SerializedName("cp_from_y") @Expose val cpFromY: Int? = null,
    @SerializedName("cp_to_x") @Expose val cpToX: Int? = null,
    @SerializedName("cp_to_y") @Expose val cpToY: Int? = null,
    @SerializedName("cp_scale_x") @Expose val cpScaleX: Int? = null,
    @SerializedName("cp_scale_y") @Expose val cpScaleY: Int? = null,
    @SerializedName("cp_zoom_factor") @Expose val cpZoomFactor: Double? = null,
    @SerializedName("color") @Expose val color: String?,
    @Expose val label: String? = null,
    @SerializedName("strippable_local_from_id") @Expose var localFromId: Long? = null,
    @SerializedName("strippable_local_to_id") @Expose var localToId: Long? = null,
) {

    /**
     * Example: a node with local id 5 and no online ID gives fromId 5 and localFromId 5. With
     * online ID 900 it gives fromId 900 and localFromId 5. Control points and label stay null.
     */
    constructor(from: Node, to: Node, color: Int) : this(
        from.onlineID ?: from.id,
        to.onlineID ?: to.id,
        color = ColorConverter.toHexString(color),
        localFromId = from.id,
        localToId = to.id
    )

    companion object {
        // The connector's color goes through toInt() before hex conversion, and a null color stays
        // null. Scale and zoom factor are not set here.
        fun create(connection: NodeConnector) = connection.run {
            val from = fetchFromNode()
            val to = fetchToNode()

            ConnectionData(
                fromId = from.onlineID ?: from.id,
                toId = to.onlineID ?: to.id,
                cpFromX = controlPointFromX,
                cpFromY = controlPointFromY,
                cpToX = controlPointToX,
                cpToY = controlPointToY,
                color = color?.toInt()?.let { ColorConverter.toHexString(it) },
                label = label,
                localFromId = from.id,
                localToId = to.id,
            )
        }
    }

    /**
     * Updates
     * This does not update the nodeIds
     */
    fun update(
        controlPointFromX: Int?,
        controlPointFromY: Int?,
        controlPointToX: Int?,
        controlPointToY: Int?,
        color: Int?,
        label: String?
    ): ConnectionData = copy(
        cpFromX = controlPointFromX,
        cpFromY = controlPointFromY,
        cpToX = controlPointToX,
        cpToY = controlPointToY,
        color = color?.let { ColorConverter.toHexString(it) },
        label = label,
    )
}
