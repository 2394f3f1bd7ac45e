package com.quadaro.mindmeister.feature.mapinfo

/**
 * Ids here are local map ids, which is not necessarily the online id.
 */
interface DuplicateMapUseCase {

    /**
     * Duplicates the map with the given local map id, optionally prefixing the new map title.
     */
    suspend fun duplicate(localMapId: Long, prefixTitle: Boolean)
}
