package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class GetRedoableMapCollector<T>(private val collector: FlowCollector<List<ChangeRevision>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Forwards filterUndo() of each list, without its own buffering.
        collector.emit((value as List<ChangeRevision>).filterUndo())
    }
}
