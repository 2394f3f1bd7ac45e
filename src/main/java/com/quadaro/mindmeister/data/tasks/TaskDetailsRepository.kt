/*
 * Turns updates of one node into task details, fetching them from the web service by the node's
 * remote id and mapping each response through the factory.
 */
package com.quadaro.mindmeister.data.tasks

import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.data.repository.NodeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class TaskDetailsRepository(
    private val nodeRepository: NodeRepository,
    private val taskDetailsFactory: TaskDetailsFactory,
    private val webservice: ApiV3Repository
) {

    fun observe(nodeId: Long): Flow<TaskDetails> = nodeRepository.observeNode(nodeId)
        .mapNotNull { it?.remoteId }
        .map { remoteId -> webservice.fetchTaskDetails(remoteId).getOrThrow() }
        .map { response -> taskDetailsFactory.toTaskDetails(response) }
        .flowOn(Dispatchers.Default)

}
