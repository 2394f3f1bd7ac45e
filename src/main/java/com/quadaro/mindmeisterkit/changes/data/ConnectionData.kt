package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeConnector
import com.quadaro.mindmeisterkit.model.extensions.fetchFromNode
import com.quadaro.mindmeisterkit.model.extensions.fetchToNode
import d8.a_2
import d8.c_2
import nc.HexColor

/**
 * update returns a copy that overwrites all four control points, color and label, so a null
 * argument clears that field, while scale and zoom are kept.
 */
data class ConnectionData(
    @c_2("from_id") @a_2 var fromId: Long,
    @c_2("to_id") @a_2 var toId: Long,
    @c_2("cp_from_x") @a_2 val cpFromX: Int? = null,
    @c_2("cp_from_y") @a_2 val cpFromY: Int? = null,
    @c_2("cp_to_x") @a_2 val cpToX: Int? = null,
    @c_2("cp_to_y") @a_2 val cpToY: Int? = null,
    @c_2("cp_scale_x") @a_2 val cpScaleX: Int? = null,
    @c_2("cp_scale_y") @a_2 val cpScaleY: Int? = null,
    @c_2("cp_zoom_factor") @a_2 val cpZoomFactor: Double? = null,
    @c_2("color") @a_2 val color: String?,
    @a_2 val label: String? = null,
    @c_2("strippable_local_from_id") @a_2 var localFromId: Long? = null,
    @c_2("strippable_local_to_id") @a_2 var localToId: Long? = null,
) {

    /**
     * Each end prefers the node's online ID and falls back to its local ID, while the local IDs
     * are always also kept in localFromId and localToId.
     */
    constructor(from: Node, to: Node, color: Int) : this(
        from.onlineID ?: from.id,
        to.onlineID ?: to.id,
        color = HexColor.toHexString(color),
        localFromId = from.id,
        localToId = to.id
    )

    companion object {
        // Scale and zoom factor are left null here, and a connector without a color yields a null
        // color string.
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
                color = color?.toInt()?.let { HexColor.toHexString(it) },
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
        color = color?.let { HexColor.toHexString(it) },
        label = label,
    )
}
