/*
 * Sealed set of value types for edits passed to the layouter, so a when over LayouterEdit must
 * handle all four cases.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.local.Node
import com.quadaro.mindmeister.data.model.local.NodeEntities

sealed interface LayouterEdit {
    /**
     * Delegates every Node member to nodeEntities, so a NewNode can be used wherever a Node is
     * expected.
     */
    data class NewNode(
        val nodeEntities: NodeEntities,
        val updatedSiblings: List<NodeEntities>
    ) : LayouterEdit, Node by nodeEntities
    data class EditTitle(val localId: Long, val text: String?) : LayouterEdit
    data class EditConnectionLabel(val mapId: Long, val connectionId: ConnectionId, val label: String?) :
        LayouterEdit
    data class EditConnectionControlPoint(
        val mapId: Long,
        val connectionId: ConnectionId,
        val point: Point
    ) : LayouterEdit
}
