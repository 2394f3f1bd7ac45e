/*
 * Serves a map's access rights as a flow. It maps the local map id to its online id, emits any
 * rights already cached in memory, then fetches fresh rights from the v2 web service on the IO
 * dispatcher, caches them and emits them. A failed fetch emits the cached rights again, or an
 * empty list, so collectors see one or two emissions.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.api.v2.model.Right
import com.quadaro.mindmeister.network.MapChangeDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal class MapRightRepositoryImpl(
    private val version2Webservice: Version2Webservice,
    private val mindMapRepository: MindMapRepository,
) : RightRepository {

    private val rightsCache: MutableMap<Long, List<Right>> = mutableMapOf()

    override fun observeRights(localMapId: Long): Flow<List<Right>> = flow {
        val onlineId = mindMapRepository.getById(localMapId)?.onlineID
        if (onlineId == null) {
            emit(emptyList())
            return@flow
        }

        rightsCache[onlineId]?.let { cachedRights -> emit(cachedRights) }

        val rightsToEmit = try {
            val result = loadMapRights(onlineId)
            // A result with neither data nor error still counts as a failure and is handled by the
            // catch branch.
            val rights = result.data ?: throw (result.error ?: IllegalStateException())
            rightsCache[onlineId] = rights
            rights
        } catch (exception: Exception) {
            // On failure, fall back to what is cached for this map
            rightsCache[onlineId] ?: emptyList()
        }
        emit(rightsToEmit)
    }

    override fun deleteRights(localMapId: Long) {
        // Nothing is removed here: the dispatcher is asked to download the rights again for this
        // local map id.
        MapChangeDispatcher.dispatchDownloadMapRights(mapId = localMapId)
    }

    private suspend fun loadMapRights(mapId: Long): SyncResult<List<Right>> =
        withContext(Dispatchers.IO) {
            version2Webservice.getMapRights(mapId.toString())
        }
}
