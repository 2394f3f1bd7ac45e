/*
 * Wraps a revision-list flow so every list passes through GetUndoableMapCollector before reaching
 * the collector.
 */
package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetUndoableMapFlow(private val source: Flow<List<ChangeRevision>>) : Flow<List<ChangeRevision>> {
    override suspend fun collect(collector: FlowCollector<List<ChangeRevision>>) {
        source.collect(GetUndoableMapCollector(collector))
    }
}
