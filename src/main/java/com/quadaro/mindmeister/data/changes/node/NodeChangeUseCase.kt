package com.quadaro.mindmeister.data.changes.node

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.moveNodeToRank
import com.quadaro.mindmeister.data.model.local.updateRanks
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import logging.d

/**
 * Handles all changes applying them to nodes and merging the local data with the remote data.
 */
internal class NodeChangeUseCase(
    private val repository: NodeRepository,
    private val mindMapRepository: MindMapRepository
) : ChangeUseCase<Change<NodeData>>() {

    /**
     * Copies only the edited fields. Parent and rank are left to changeParent and changeRank,
     * which run after this.
     */
    private fun applyChange(
        entity: NodeEntity,
        data: NodeData
    ) = entity.copy(
        title = data.title,
        layout = data.layout,
        isFree = data.isFree,
        isFloating = data.isFloating,
        x = data.x,
        y = data.y,
        threadResolutionStatus = data.threadResolutionStatus
    )

    /**
     * A null parentId leaves the entity unchanged, so the node stays a root node.
     */
    private suspend fun changeParent(
        entity: NodeEntity,
        change: Change<NodeData>
    ) = change.newData.parentId?.let { localParentId ->
        val newParentNode = repository.getByLocalId(localParentId)
        entity.copy(localParentId = newParentNode.localId)
    } ?: entity

    /**
     * Checks if the node has moved to another parent and then re-ranks the children of both parents
     * starting with the new parent.
     */
    private suspend fun changeRank(
        entity: NodeEntity,
        change: Change<NodeData>
    ): List<NodeEntity> {
        // if after node change the node is still a root node no children are affected
        val localParentId = entity.localParentId ?: return listOf(entity)

        // The node itself is filtered out because it may still be stored under this parent.
        // moveNodeToRank then places it exactly once.
        val oldSiblings = repository.getChildren(localParentId)
            .filter { it.localId != entity.localId }

        // move the node to its new rank among its siblings
        var nodes = oldSiblings.moveNodeToRank(entity, change.newData.rank)

        // if this is a changed node without any siblings we need to update its rank
        if (nodes.isEmpty()) {
            nodes = listOf(entity)
        }
        // nothing else to update for added nodes
        if (change is AddChange) {
            return nodes
        }
        // two options here:
        // 1. we have no old parent or the parent is the same - list is complete and has been updated
        // 2. we have an old parent which changed on assignment - update it and return updated children
        return change.oldData.parentId?.let { oldParentId ->
            if (oldParentId != localParentId) {
                // The moved node may still be stored under the old parent, so it is filtered out.
                // The remaining children are re-ranked to close the gap it left.
                val removedFromOldParent = repository.getChildren(oldParentId)
                    .filter { it.localId != entity.localId }

                nodes + removedFromOldParent.updateRanks()
            } else {
                nodes
            }
        } ?: nodes
    }

    /**
     * The tree is deleted before the siblings are read, so the removed node is not re-ranked with
     * them.
     */
    private suspend fun onDeleteNode(change: Change<NodeData>) {
        repository.deleteNodeTree(change.nodeId)

        // ranks must be updated for all remaining nodes in the parent
        val parentId = change.newData.parentId!!

        repository
            .getChildren(parentId)
            .updateRanks()
            .run { repository.insertOrUpdateAll(this) }
    }

    /**
     * Builds a bare entity holding only ids. Title, layout, position and rank are filled in by
     * applyChange, changeParent and changeRank in invoke.
     */
    private fun onNewNode(
        change: Change<NodeData>,
        changeEntity: ChangeEntity
    ) = NodeEntity(
        localId = change.nodeId,
        localMapId = changeEntity.localMapId,
        localParentId = change.newData.parentId,
        remoteId = changeEntity.remoteId
    )

    /**
     * Steps run in a fixed order: copy the new data, then reassign the parent, then re-rank, then
     * save everything in one insertOrUpdateAll. A delete returns early, so it never renames the
     * map.
     */
    override suspend operator fun invoke(changeEntity: ChangeEntity) {
        val change = changeEntity.change

        when (change) {
            is AddChange -> onNewNode(change, changeEntity)
            is EditChange -> repository.getByLocalId(change.nodeId)
            is DeleteChange -> return onDeleteNode(change)
        }.run continueChange@{
            applyChange(this, change.newData)
                .run { changeParent(this, change) }
                .run { changeRank(this, change) }
                .run node@{
                    if (isEmpty()) {
                        Log.d { "No changed nodes to update" }
                        return
                    }

                    repository.insertOrUpdateAll(this)
                }

            // only root nodes can apply title changes to the map
            change.newData.parentId?.let { return }

            // updates the map title in case of an edited root node
            mindMapRepository.renameMindMap(this@continueChange.localMapId, change.newData.title)
        }
    }
}
