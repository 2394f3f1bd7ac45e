package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.MindMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a map to [collector] only if it has an owner.
 */
internal class OwnedMapCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if the value is not a MindMap, despite the generic type.
        val map = value as MindMap
        if (map.ownerID != null) {
            collector.emit(value)
        }
    }
}
