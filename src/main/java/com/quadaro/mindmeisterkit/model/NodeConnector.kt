/*
 * Stores a labelled, coloured connection between two nodes of a map as a Room row, with curve
 * control points for both ends. create makes an empty connector and fills it through update from
 * ConnectionData. update sets only the control points, colour and label. Callers must set mapID,
 * onlineID, fromNodeID and toNodeID themselves.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quadaro.mindmeisterkit.changes.data.ConnectionData
import color.ColorConverter

@Entity
class NodeConnector : AutoIncrementable {

    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    var mapID: Long = 0
    var onlineID: Long? = null

    var fromNodeID: Long = 0
    var toNodeID: Long = 0

    var controlPointFromX: Int = 0
    var controlPointFromY: Int = 0
    var controlPointToX: Int = 0
    var controlPointToY: Int = 0

    var label: String? = null
    var color: Int? = null

    var isDeleted: Boolean = false

    override fun toString(): String {
        return "NodeConnector... from: $fromNodeID, to: $toNodeID"
    }

    fun update(connectionData: ConnectionData, colorConverter: ColorConverter) {
        // Missing control points become 0 rather than staying null.
        controlPointFromX = connectionData.cpFromX  ?: 0
        controlPointFromY = connectionData.cpFromY  ?: 0
        controlPointToX = connectionData.cpToX  ?: 0
        controlPointToY = connectionData.cpToY ?: 0
        // Converts the colour value through the given converter. When no colour is sent, color
        // becomes null, which clears any earlier colour.
        color = connectionData.color?.let { colorConverter.toColor(it) }

        label = connectionData.label
    }

    companion object {
        @JvmStatic
        fun create(connectionData: ConnectionData, colorConverter: ColorConverter) : NodeConnector {
            val `object` = NodeConnector()
            `object`.update(connectionData, colorConverter)
            return `object`
        }
    }
}
