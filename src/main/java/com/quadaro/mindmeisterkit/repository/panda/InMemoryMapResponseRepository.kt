/*
 * Caches maps fetched from the version 3 webservice by map id, and map rights from the version 2
 * webservice, so each is fetched from the network only once until clear is called. Loading a map
 * also records the map id of each of its ideas, and findIdea relies on that index. An idea can
 * therefore only be found after the map that holds it has been loaded through findMapResponse.
 * Failed loads are logged or swallowed and never cached, so a later call tries again.
 */
package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.api.v2.Version2Webservice
import com.quadaro.mindmeisterkit.api.v2.model.Right
import com.quadaro.mindmeisterkit.api.v3.Version3Webservice
import com.quadaro.mindmeisterkit.api.v3.model.MapResponse
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.panda.Idea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class InMemoryMapResponseRepository(private val version2Webservice: Version2Webservice, private val version3Webservice: Version3Webservice) : MapResponseRepository {
    private val mapResponses = ConcurrentHashMap<Long, MapResponse>()
    private val mapRights = mutableMapOf<Long, List<Right>>()
    // Idea id -> id of the map that contains the idea
    private val ideaMapIds = ConcurrentHashMap<Long, Long>()

    override suspend fun findIdea(ideaId: Long) = withContext(Dispatchers.Default) {
        // Returns null if no loaded map has listed this idea, even when the idea exists on the
        // server.
        val mapId = ideaMapIds[ideaId] ?: return@withContext null
        findMapResponse(mapId)?.ideas?.find { it.id == ideaId }
    }

    override suspend fun findMapResponse(mapId: Long) = withContext(Dispatchers.Default) {
        mapResponses[mapId]?.let { return@withContext it }
        return@withContext try {
            val map = version3Webservice.maps(mapId).getOrThrow()
            // The map is cached before its ideas are indexed, so findIdea can resolve any idea id
            // it finds in ideaMapIds.
            mapResponses[mapId] = map
            map.ideas.forEach {
                ideaMapIds[it.id] = mapId
            }
            map
        } catch (e: Exception) {
            Log.e("Error loading map ${e.message}", "InMemoryMapResponseRepository")
            Log.e(e, "InMemoryMapResponseRepository")
            // Network or decoding failures become null and nothing is cached, so the next call
            // fetches again.
            null
        }
    }

    override suspend fun allMapRights(mapId: Long): List<Right> = withContext(Dispatchers.Default) {
        mapRights[mapId]?.let { return@withContext it }
        return@withContext try {
            val result = mapRights(mapId)
            // A missing value throws the result's error, or an IllegalStateException when there is
            // none; the catch below turns either into an empty list.
            val rights = result.value ?: throw (result.error ?: IllegalStateException())
            mapRights[mapId] = rights
            rights
        } catch (e: Exception) {
            // The empty list is not stored, so rights are fetched again on the next call.
            listOf()
        }
    }

    internal suspend fun mapRights(mapId: Long) = withContext(Dispatchers.Default) {
        version2Webservice.getMapRights(mapId.toString())
    }

    override fun clear() {
        mapResponses.clear()
        mapRights.clear()
        ideaMapIds.clear()
    }
}
