/*
 * Maps each upstream ShapeViewModels to its nodeViewModels list; each collect call starts its own
 * collection of upstream.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff.ShapeViewModels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NodeViewModelsFlow(
    private val upstream: Flow<ShapeViewModels>
) : Flow<List<NodeViewModel>> {

    override suspend fun collect(collector: FlowCollector<List<NodeViewModel>>) {
        upstream.collect {
            // Lists go out in upstream order, and no list is filtered or deduplicated.
            collector.emit(it.nodeViewModels)
        }
    }
}
