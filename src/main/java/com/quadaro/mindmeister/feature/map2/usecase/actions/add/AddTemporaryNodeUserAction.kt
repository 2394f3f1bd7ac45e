/*
 * Finishes editing a node and inserts an empty node as its child or sibling, returning the new
 * node's id. FinishEditNodeUserAction commits the edit first. If it throws EmptyTitleException, no
 * node is added and the edited node's parent id is returned instead. Otherwise the relation picks
 * the parent, FindNewNodeXCoordinateUseCase picks the side, and the rank follows the count of
 * non-free siblings. The node is written through MapDataSource with an id from the LongSource.
 */
package com.quadaro.mindmeister.feature.map2.usecase.actions.add

import com.quadaro.mindmeister.data.changes.EmptyTitleException
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.filterNotFree
import com.quadaro.mindmeister.data.utils.LongSource
import com.quadaro.mindmeister.data.utils.plusOne
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.FinishEditNodeUserAction
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapDataSource

class AddTemporaryNodeUserAction(
    private val finishEditNodeUserAction: FinishEditNodeUserAction,
    private val findNewNodeXCoordinateUseCase: FindNewNodeXCoordinateUseCase,
    private val dataSource: MapDataSource,
    private val localIdGenerator: LongSource,
) {

    /**
     * Throws IllegalArgumentException when the node, or its parent id, is null.
     */
    private fun findParentId(nodeId: Long): Long {
        val node = dataSource.getNode(nodeId)
        return node?.localParentId ?: throw IllegalArgumentException(
            "Node id=$nodeId is not found"
        )
    }

    enum class Relation {
        CHILD,
        SIBLING,
    }

    /**
     * Finish editing input node and create a new empty node. Return id of the new node.
     */
    suspend operator fun invoke(
        mapId: Long,
        nodeId: Long,
        relation: Relation,
    ): Long {
        // The returned id, not nodeId, becomes the parent for CHILD and the lookup key for
        // SIBLING.
        val finishedNodeId = try {
            finishEditNodeUserAction(nodeId)
        } catch (e: EmptyTitleException) {
            // title of node under edit is empty, so no new node is created
            return findParentId(nodeId)
        }

        val parentId = when (relation) {
            Relation.CHILD -> finishedNodeId
            Relation.SIBLING -> findParentId(finishedNodeId)
        }

        // x is 0, -1 or 1, and only a root mind-map parent yields a non-zero side.
        val x = findNewNodeXCoordinateUseCase.calculateSide(parentId = parentId)

        val allExistingSiblings = dataSource.getChildNodes(parentId).filterNotFree()
        // position it to the bottom of the parent's list
        val position = if (x < 0) {
            allExistingSiblings.count { it.isOnLeft }
        } else {
            allExistingSiblings.size
        }.plusOne()

        // Only id, map, parent, rank and x are set here, and the other fields keep NodeEntity's
        // defaults.
        val newNode = NodeEntity(
            localId = localIdGenerator.get(),
            localMapId = mapId,
            localParentId = parentId,
            rank = position,
            x = x,
        )

        // The node is wrapped as a single-entry NodeEntities before it is stored.
        dataSource.updateNodePosition(NodeEntities.of(newNode))

        return newNode.localId
    }
}
