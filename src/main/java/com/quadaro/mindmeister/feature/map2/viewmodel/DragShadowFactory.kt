package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.utils.plusOne
import com.quadaro.mindmeister.feature.map2.dragAndDrop.DropTarget
import com.quadaro.mindmeister.feature.map2.dragAndDrop.FindDropTargetUseCase
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.BranchLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.shadow
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ensureRanksOrdered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DragShadowFactory(
    private val findDropTargetUseCase: FindDropTargetUseCase,
    private val layouterProvider: (Layout) -> BranchLayouter,
    private val nodeViewModelFactory: NodeViewModelFactory,
    private val linesFactory: LinesViewModelFactory
) {

    /**
     * Builds tree which includes the drag node with new calculated position.
     * It will be drawn as a shadow on the UI screen.
     *
     * @param dragNode the node which is intended to drag&drop.
     * @param nodes all nodes in the tree which can be drop targets.
     */
    suspend fun createDragShadow(dragNode: NodeViewModel, nodes: List<NodeViewModel>): NodeViewModel? = withContext(Dispatchers.Default) {
        // Find the drop target for the dragNode
        val target = findDropTargetUseCase.findDropTarget(dragNode, nodes) ?: return@withContext null

        // Floating nodes need a direct drop and get no shadow for any target that is not direct.
        if (target !is DropTarget.Direct && dragNode.isFloating) return@withContext null

        // Create the dragNode with calculated new parent and position
        val newNode = nodeViewModelFactory.createDropTargetNode(dragNode, target)

        // Build the branch and layout the tree with the shadow node
        val parent = target.targetNode

        // Floating nodes take no part in sibling layout, so only their connecting lines are built.
        return@withContext if (newNode.isFloating) {
            val lines = linesFactory.createLines(newNode, parent)
            newNode.linesViewModel = lines
            newNode
        } else {
            // Siblings are copied without their children, so the layout covers only this one
            // level.
            val layoutTree = parent.cloneWith(children = parent.children.map { it.cloneWith(children = listOf()) })
            // Siblings with a lower rank go before the new node. Siblings with an equal rank go
            // after it, so the shadow takes the place of the sibling it shares a rank with.
            val (before, after) = layoutTree.children.partition { it.rank < newNode.rank }
            layoutTree.children = buildList {
                addAll(before)
                add(newNode)
                addAll(after)
            }.ensureRanksOrdered().mapIndexed { index, node -> node.copy(rank = index.plusOne()) }

            // The whole level is laid out, so the shadow's position takes its siblings into
            // account.
            val layoutedNewNode = layouterProvider(layoutTree.layout).layoutTree(layoutTree).children.shadow()
            layoutedNewNode.linesViewModel = linesFactory.createLines(layoutedNewNode, layoutTree)
            layoutedNewNode
        }
    }
}
