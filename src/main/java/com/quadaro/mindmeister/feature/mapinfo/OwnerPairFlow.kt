/*
 * Wraps a person flow so that each emitted person arrives paired with the same map, which
 * transformMapOwner relies on.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.Person
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OwnerPairFlow(private val source: Flow<Person>, private val map: MindMap) : Flow<Pair<Person, MindMap>> {
    /**
     * Each collect call collects source anew through a fresh OwnerPairCollector.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Person, MindMap>>) =
        source.collect(OwnerPairCollector(collector, map))
}
