/*
 * Turns a finished drag into at most one model edit. It asks FindDropTargetUseCase for a target
 * and, when there is none, changes nothing. Free nodes go through dropNode, which either attaches
 * them with onDropFromFreeState or only updates their free offset. Attached nodes are either
 * reranked under their current parent or moved to the target node with the target's rank.
 */
package com.quadaro.mindmeister.feature.map2.dragAndDrop

import app.shapes.center
import app.shapes.topLeft
import com.quadaro.mindmeister.data.changes.node.EditNodeUseCase
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnDropNodeUseCaseImpl(
    private val editNodeUseCase: EditNodeUseCase,
    private val findDropTargetUseCase: FindDropTargetUseCase,
): OnDropNodeUseCase {
    override suspend fun onDrop(draggedNode: NodeViewModel, nodeViewModels: List<NodeViewModel>): Unit = withContext(Dispatchers.Default) {
        val target = findDropTargetUseCase.findDropTarget(draggedNode, nodeViewModels) ?: return@withContext
        if (draggedNode.isFree) {
            dropNode(draggedNode, nodeViewModels, target)
        } else {
            val index = target.dropRank
            val oldParent = nodeViewModels.firstOrNull { it.nodeId == draggedNode.parentNodeId }
            // A ranked target on the old parent only reorders, while a Direct target or any other
            // parent reparents. The x value is passed for Sibling and ChangeSide and is null for
            // Free.
            if (target.targetNode == oldParent && target !is DropTarget.Direct) {
                val x = when (target) {
                    is DropTarget.RankedDropTarget.ChangeSide -> target.x
                    is DropTarget.RankedDropTarget.Sibling -> target.x
                    else -> null
                }
                editNodeUseCase.editRank(
                    nodeId = draggedNode.nodeId,
                    rank = index,
                    x = x
                )            } else {
                editNodeUseCase.editParent(
                    nodeId = draggedNode.nodeId,
                    newParentId = target.targetNode.nodeId,
                    rank = index
                )
            }
        }
    }

    private suspend fun dropNode(draggedNode: NodeViewModel, rootNodeViewModels: List<NodeViewModel>, target: DropTarget) {
        val nodeId = draggedNode.nodeId
        val isDirect: Boolean =
            (target is DropTarget.Direct && target.targetNode.nodeId != nodeId)

        // A free node is attached when dropped beside a sibling or directly onto a node other than
        // itself; otherwise it stays free.
        if (target is DropTarget.RankedDropTarget.Sibling || isDirect) {
            dropFromFreeState(target, draggedNode)
        } else {
            // first throws if the parent id is missing from the list; the offset is taken from the
            // node's top-left toward the parent block's center.
            val parent = rootNodeViewModels.first { it.nodeId == draggedNode.parentNodeId }
            val newOffset = draggedNode.block.topLeft.offsetTo(parent.block.center)
            editNodeUseCase.editFreeOffset(draggedNode.nodeId, newOffset)
        }
    }

    suspend fun dropFromFreeState(target: DropTarget, draggedNode: NodeViewModel) {
        editNodeUseCase.onDropFromFreeState(
            nodeId = draggedNode.nodeId,
            newParentId = target.targetNode.nodeId,
            rank = target.dropRank,
            position = draggedNode.block.topLeft,
        )
    }
}
