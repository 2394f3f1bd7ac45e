/*
 * Suspending contract that moves a map, by id, into another folder.
 */
package com.quadaro.mindmeister.feature.mapinfo

interface MoveMapUseCase {
    suspend fun moveToFolder(mapId: Long, newFolderId: Long)
}
