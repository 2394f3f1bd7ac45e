/*
 * Maps a flow of owner and map pairs to a flow of MapInfoState values, one state per pair,
 * computed by resumeUpdateState.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.Person
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateFlow(private val source: Flow<Pair<Person, MindMap>>, private val model: MapInfoViewModel) :
    Flow<MapInfoViewModel.MapInfoState> {
    override suspend fun collect(collector: FlowCollector<MapInfoViewModel.MapInfoState>) {
        // Order and pacing follow source, since each state is emitted from inside source's
        // collect.
        source.collect(ViewStateCollector(collector, model))
    }
}
