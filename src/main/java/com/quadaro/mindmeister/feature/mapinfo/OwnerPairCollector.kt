/*
 * Pairs each person emitted upstream with one fixed map and passes the pair on; OwnerPairFlow
 * installs it.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.Person
import kotlinx.coroutines.flow.FlowCollector

internal class OwnerPairCollector<T>(private val collector: FlowCollector<Pair<Person, MindMap>>, private val map: MindMap) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a Person fails here with ClassCastException.
        collector.emit(Pair(value as Person, map))
    }
}
