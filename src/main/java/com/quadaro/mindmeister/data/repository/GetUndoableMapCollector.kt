package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Every upstream list is passed through filterNewOrRedo() before it goes downstream.
 */
class GetUndoableMapCollector(private val downstream: FlowCollector<List<ChangeRevision>>) : FlowCollector<List<ChangeRevision>> {
    override suspend fun emit(value: List<ChangeRevision>) {
        downstream.emit(value.filterNewOrRedo())
    }
}
