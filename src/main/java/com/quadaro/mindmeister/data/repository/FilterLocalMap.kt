/*
 * Wraps a revision flow so that each collection collects the source once and forwards every
 * emitted list reduced to its local revisions.
 */
package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterLocalMap(private val source: Flow<List<ChangeRevision>>) : Flow<List<ChangeRevision>> {
    override suspend fun collect(collector: FlowCollector<List<ChangeRevision>>) {
        source.collect(
            FilterLocalMapCollector(
                collector,
            ),
        )
    }
}
