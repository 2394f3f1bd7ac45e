package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only the local revisions of each list emitted by the source
 */
internal class FilterLocalMapCollector<T>(private val collector: FlowCollector<List<ChangeRevision>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast only checks for a List; each element must be a ChangeRevision.
        collector.emit((value as List<ChangeRevision>).filter { it.isLocal })
    }
}
