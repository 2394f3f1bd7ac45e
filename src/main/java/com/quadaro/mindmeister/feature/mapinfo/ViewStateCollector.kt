/*
 * Turns each owner and map pair into a MapInfoState through the view model's resumeUpdateState,
 * then emits that state downstream.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.Person
import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCollector<T>(private val collector: FlowCollector<MapInfoViewModel.MapInfoState>, private val model: MapInfoViewModel) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the Pair type is checked here at runtime, so wrong element types fail when first or
        // second is read.
        val pair = value as Pair<Person, MindMap>
        collector.emit(model.resumeUpdateState(pair.first, pair.second))
    }
}
