/*
 * Every collection collects the source entity flow again through an ObserveChangesMapCollector.
 * Collectors therefore receive revision lists grouped by ChangeRevisionBuilder instead of raw
 * entities.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.local.ChangeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveChangesMapFlow(
    private val source: Flow<List<ChangeEntity>>,
    private val changeRevisionBuilder: ChangeRevisionBuilder
) : Flow<List<ChangeRevision>> {
    override suspend fun collect(collector: FlowCollector<List<ChangeRevision>>) {
        source.collect(ObserveChangesMapCollector(collector, changeRevisionBuilder))
    }
}
