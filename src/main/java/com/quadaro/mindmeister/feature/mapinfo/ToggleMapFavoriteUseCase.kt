/*
 * Suspending contract that flips the favourite flag of one map, by id.
 */
package com.quadaro.mindmeister.feature.mapinfo

interface ToggleMapFavoriteUseCase {
    suspend fun execute(mapId: Long)
}
