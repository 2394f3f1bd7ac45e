package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect starts a new collection of the source, mapping every emitted list through
 * filterUndo().
 */
internal class GetRedoableMap(private val source: Flow<List<ChangeRevision>>) : Flow<List<ChangeRevision>> {
    override suspend fun collect(collector: FlowCollector<List<ChangeRevision>>) {
        source.collect(
            GetRedoableMapCollector(
                collector,
            ),
        )
    }
}
