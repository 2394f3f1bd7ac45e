/*
 * Adds a new node to a map, ranks it through the rank change, and stores every affected entity
 * together in the repository.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class AddNodeChange(
    private val repository: NodeRepository,
    private val editNodeRankChange: EditNodeRankChange
) : Change<AddNodeChange.Data, List<NodeEntity>>() {

    data class Data(
        val mapId: Long,
        override val nodeId: Long,
        val parent: Long,
        val title: String,
        val rankData: EditNodeRankChange.Data
    ) : ChangeData.Node {
        /**
         * Undo always throws, so an added node can't be reversed through this data.
         */
        override fun undo(): Nothing = error("This change doesn't support undo")
    }

    override suspend fun apply(data: Data): List<NodeEntity> {
        val node = NodeEntity(
            localId = data.nodeId,
            localMapId = data.mapId,
            localParentId = data.parent,
            title = data.title,
            rank = data.rankData.new
        )
        // The entities from the rank change come first and the new node last, so persist writes
        // them all in one insertOrUpdate call.
        return editNodeRankChange.apply(data.rankData, node) + node
    }

    override suspend fun persist(result: List<NodeEntity>) {
        repository.insertOrUpdate(result)
    }

}
