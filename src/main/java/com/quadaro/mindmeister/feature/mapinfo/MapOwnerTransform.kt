/*
 * Turns one map into a flow of owner and map pairs by following that owner's user record in the
 * person repository.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.Person
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun MapInfoViewModel.transformMapOwner(collector: FlowCollector<Pair<Person, MindMap>>, map: MindMap) {
    // Throws NullPointerException for a map with no owner.
    val ownerId = map.ownerID!!
    collector.emitAll(OwnerPairFlow(personRepository.observeUser(ownerId), map))
}
