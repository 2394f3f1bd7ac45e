/*
 * Regroups each raw list of change entities into revisions with ChangeRevisionBuilder, then emits
 * that grouped list downstream.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.local.ChangeEntity
import kotlinx.coroutines.flow.FlowCollector

class ObserveChangesMapCollector(
    private val downstream: FlowCollector<List<ChangeRevision>>,
    private val changeRevisionBuilder: ChangeRevisionBuilder
) : FlowCollector<List<ChangeEntity>> {
    override suspend fun emit(value: List<ChangeEntity>) {
        downstream.emit(changeRevisionBuilder.groupByRevision(value))
    }
}
