package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.api.v2.Version2Webservice
import com.quadaro.mindmeisterkit.api.v2.model.Right
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import result.ApiResult

class MapRightRepositoryImpl(
    private val version2Webservice: Version2Webservice,
    private val mapEntityRepository: MapEntityRepository
) : MapRightRepository {

    private val rightsByMapId = mutableMapOf<Long, List<Right>>()

    private suspend fun mapRights(
        mapId: Long
    ): ApiResult<List<Right>> = withContext(Dispatchers.IO) { version2Webservice.getRights("$mapId") }

    // Emits cached rights first, then freshly fetched ones; an empty list if the map is unknown or fetching fails
    override fun allMapRights(localMapId: Long): Flow<List<Right>> = flow {
        val onlineMapId = mapEntityRepository.getOnlineId(localMapId) ?: run {
            emit(emptyList())
            return@flow
        }

        rightsByMapId[onlineMapId]?.let { emit(it) }

        val rights: List<Right> = try {
            val result = mapRights(onlineMapId)
            val data = result.data
            if (data != null) {
                // Only successful results replace the cache. On failure, the previously cached
                // rights stay for the next call.
                rightsByMapId[onlineMapId] = data
                data
            } else {
                // Null data without an error still becomes an exception, so the catch yields an
                // empty list.
                throw result.error ?: IllegalStateException()
            }
        } catch (e: Exception) {
            emptyList()
        }
        emit(rights)
    }
}
