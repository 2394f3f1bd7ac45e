/*
 * Projects each upstream ShapeViewModels onto its nodeViewModels list; each collect call starts
 * its own collection of upstream.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff.ShapeViewModels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NodeViewModelsFlowSecond(
    private val upstream: Flow<ShapeViewModels>
) : Flow<List<NodeViewModel>> {

    override suspend fun collect(collector: FlowCollector<List<NodeViewModel>>) {
        upstream.collect {
            // Equal consecutive lists are each emitted, since nothing here compares them.
            collector.emit(it.nodeViewModels)
        }
    }
}
