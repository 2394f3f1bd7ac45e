package com.quadaro.mindmeister.feature.map2.usecase.actions.add

import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.FinishEditNodeUserAction
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapDataSource
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.TempNodeState
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.model.panda.local.addNewNode
import com.quadaro.mindmeisterkit.model.panda.local.getNodeEntitiesWithUpdatedRanks
import com.quadaro.mindmeisterkit.usecase.EmptyTitleException
import java.util.UUID
import util.IntUtils
import util.UuidToLong

/**
 * This Action is intended to be called to add a new Node to the map.
 */
class StartAddTemporaryNodeUserAction(
    private val finishEditNodeUserAction: FinishEditNodeUserAction,
    private val dataSource: MapDataSource
) {

    enum class AddNodeAs {
        CHILD,
        SIBLING
    }

    /**
     * Add a new node to the map
     * @param mapId - id of a map to add new node to.
     * @param localIdOfSelectedNode - id of a node currently selected by user.
     * @param addNodeAs - Specify signature how to add node(as child or as sibling)
     *
     * @return Id of node to select after completion
     */
    suspend fun addNode(mapId: Long, localIdOfSelectedNode: Long, addNodeAs: AddNodeAs): Long {
        // In case, there were an active node to persist that one, return the Local id
        val localId = try {
            // finishEdit may persist the node being edited and return its id. When it returns
            // null, the user's selected node is used instead.
            finishEditNodeUserAction.finishEdit(mapId) ?: localIdOfSelectedNode
        } catch (e: EmptyTitleException) {

            // skip creation if there is empty title ending in removing of active node.
            return getParentIdOrThrow(localIdOfSelectedNode)
        }

        // Find ID of parent to add a node to.
        val parentLocalId = when (addNodeAs) {
            AddNodeAs.CHILD -> localId
            // Throws IllegalArgumentException if the node is missing or has no parent, for example
            // when it is the root.
            AddNodeAs.SIBLING -> getParentIdOrThrow(localId)
        }

        // Find the already existing children of parent
        val siblingsMinusDeleted = dataSource.getChildren(parentLocalId)

        // Find the rank for the new node
        val desiredRank = when (addNodeAs) {
            // A new child goes after all existing children, so its rank comes from their count.
            AddNodeAs.CHILD -> IntUtils.toRank(siblingsMinusDeleted.size)
            // A sibling goes directly after the selected node; for example, rank 3 gives 4.
            AddNodeAs.SIBLING -> getNodeOrThrow(localId).rank + 1
        }

        // TODO: please confirm that it is proper place to implement empty title check & removal.
        // TODO: According to what I saw the best place would be ViewModel

        val newNodeId: Long = UuidToLong.convert(UUID.randomUUID())

        val newNodeEntity = NodeEntity(
            localId = newNodeId,
            localMapId = mapId,
            localParentId = parentLocalId,
            rank = desiredRank
        )

        val newChildrenList: List<NodeEntity> = addNewNode(
            existingNodes = siblingsMinusDeleted,
            newNode = newNodeEntity,
            desiredRank = desiredRank
        )

        // All nodes including new node with corrected and averaged ranks if needed
        val newChildrenListWithUpdatedRanks = getNodeEntitiesWithUpdatedRanks(newChildrenList)

        // The new node is only held as temporary state here and is not saved by this method.
        dataSource.setTempNodeState(
            TempNodeState.NewNode(
                newNodeEntity = newNodeEntity,
                allNodesList = newChildrenListWithUpdatedRanks
            )
        )

        // Callers select this id once the method returns.
        return newNodeEntity.localId
    }

    private fun getParentIdOrThrow(nodeId: Long): Long {
        return dataSource.getNode(nodeId)?.localParentId ?: throw IllegalArgumentException("Node id=$nodeId is not found")
    }

    private fun getNodeOrThrow(nodeId: Long): NodeEntity {
        return dataSource.getNode(nodeId) ?: throw IllegalArgumentException("Node id=$nodeId is not found")
    }

}
