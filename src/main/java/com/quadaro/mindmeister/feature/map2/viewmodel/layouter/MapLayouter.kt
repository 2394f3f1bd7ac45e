/*
 * Contract that branch layouters use to build node view models and look up children by node id,
 * while layoutUpdates streams the laid-out view models as a Flow.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LayoutViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import kotlinx.coroutines.flow.Flow

interface MapLayouter {
    val layoutUpdates: Flow<List<LayoutViewModel>>

    fun showDragShadow(dragShadow: NodeViewModel?)

    /**
     * createNodeViewModel assigns this list as the node's children before measuring.
     */
    fun getChildren(parentNodeId: Long): List<NodeViewModel>

    fun getNodeViewModel(nodeId: Long): NodeViewModel?

    fun buildNodeViewModel(nodeEntities: NodeEntities): NodeViewModel

    fun updateNode(nodeViewModel: NodeViewModel)

    fun refresh()
}
