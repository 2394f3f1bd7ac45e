/*
 * Tracks one drag at a time. startDrag finds a node at the start point and keeps a copy as the
 * drop target, doing nothing if no node is found. onUpdate moves that copy to the pointer, asks
 * the update use case for a target and lines, and emits them. onDrop passes the target to the drop
 * use case. onDrop leaves state set, so clearDrag must follow to reset it.
 */
package com.quadaro.mindmeister.feature.map2.dragAndDrop

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeisterkit.model.panda.layouter.Point
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import lines.LinesViewModel

class DragAndDropViewModel(
    private val calculateDragAndDropViewUpdateUseCase: CalculateDragAndDropViewUpdateUseCase,
    private val onDropNodeUseCase: OnDropNodeUseCase
) {

    sealed class DragAndDropEvent {
        object DragStarted : DragAndDropEvent()

        object DragCleared : DragAndDropEvent()

        data class OnDragLineUpdate(val linesViewModel: LinesViewModel?) : DragAndDropEvent()
    }

    private var draggedNode: NodeViewModel? = null
    private var dropTargetNode: NodeViewModel? = null

    private var previousNode: NodeViewModel? = null

    /**
     * Has no replay or buffer, so emit suspends until current collectors receive the event, and an
     * event emitted with no collectors is lost.
     */
    private val mutableEvents = MutableSharedFlow<DragAndDropEvent>()

    val events: SharedFlow<DragAndDropEvent> = mutableEvents

    suspend fun onDrop(nodes: List<NodeViewModel>): Boolean {
        val node = dropTargetNode ?: return false
        onDropNodeUseCase.execute(node, nodes)
        return true
    }

    suspend fun clearDrag() {
        draggedNode = null
        dropTargetNode = null
        previousNode = null
        mutableEvents.emit(DragAndDropEvent.DragCleared)
    }

    suspend fun startDrag(
        point: Point,
        nodes: List<NodeViewModel>
    ) {
        val node = findNodeAt(nodes, point) ?: return
        draggedNode = node
        dropTargetNode = node.copy()
        mutableEvents.emit(DragAndDropEvent.DragStarted)
    }

    suspend fun onUpdate(
        pointerPosition: Point,
        nodes: List<NodeViewModel>
    ) {
        val node = dropTargetNode ?: return
        node.frame().moveTo(pointerPosition)

        val dropTargetUpdate = calculateDragAndDropViewUpdateUseCase.execute(
            nodes = nodes,
            node = node,
            previousNode = previousNode
        )
        // The target returned here is passed back as previousNode on the next update.
        previousNode = dropTargetUpdate.targetNode
        mutableEvents.emit(
            DragAndDropEvent.OnDragLineUpdate(
                dropTargetUpdate.linesViewModel
            )
        )
    }
}
