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
        // No target means the drop is ignored and nothing is edited.
        val target = findDropTargetUseCase.findDropTarget(draggedNode, nodeViewModels) ?: return@withContext
        if (draggedNode.isFree) {
            dropNode(draggedNode, nodeViewModels, target)
        } else {
            val index = target.dropRank
            val oldParent = nodeViewModels.firstOrNull { it.id == draggedNode.parentId }
            // A ranked drop onto the current parent only reorders the node. A Direct drop, or one
            // onto another node, reparents it instead.
            if (target.targetNode == oldParent && target !is DropTarget.Direct) {
                // Only Sibling and ChangeSide carry an x. Free passes null.
                val x = when (target) {
                    is DropTarget.RankedDropTarget.ChangeSide -> target.x
                    is DropTarget.RankedDropTarget.Sibling -> target.x
                    else -> null
                }
                editNodeUseCase.editRank(
                    id = draggedNode.id,
                    rank = index,
                    x2 = x
                )            } else {
                editNodeUseCase.editParent(
                    id = draggedNode.id,
                    newParent = target.targetNode.id,
                    rank = index
                )
            }
        }
    }

    private suspend fun dropNode(draggedNode: NodeViewModel, rootNodeViewModels: List<NodeViewModel>, target: DropTarget) {
        val nodeId = draggedNode.id
        // A Direct target that is the dragged node itself is not a reattach, so it falls through
        // to the offset update.
        val isDirect: Boolean =
            (target is DropTarget.Direct && target.targetNode.id != nodeId)

        if (target is DropTarget.RankedDropTarget.Sibling || isDirect) {
            dropFromFreeState(target, draggedNode)
        } else {
            // The parent must be in the list, or first() throws.
            val parent = rootNodeViewModels.first { it.id == draggedNode.parentId }
            // The free offset is stored from the parent's center to the node's top-left corner.
            val newOffset = draggedNode.block.topLeft.offsetTo(parent.block.center)
            editNodeUseCase.editFreeOffset(draggedNode.id, newOffset)
        }
    }

    suspend fun dropFromFreeState(target: DropTarget, draggedNode: NodeViewModel) {
        editNodeUseCase.onDropFromFreeState(
            id = draggedNode.id,
            newParent = target.targetNode.id,
            rank = target.dropRank,
            topLeft = draggedNode.block.topLeft,
        )
    }
}
