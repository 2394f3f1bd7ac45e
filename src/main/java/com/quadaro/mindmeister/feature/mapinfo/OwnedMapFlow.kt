package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.MindMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the maps that have an owner.
 */
internal class OwnedMapFlow(private val source: Flow<MindMap>) : Flow<MindMap> {

    override suspend fun collect(collector: FlowCollector<MindMap>) {
        // Each collect call subscribes to the source again with its own filtering collector.
        source.collect(OwnedMapCollector(collector))
    }
}
