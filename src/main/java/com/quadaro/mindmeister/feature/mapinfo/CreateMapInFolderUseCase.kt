/*
 * Suspending contract that creates a map with a layout inside a folder.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.Layout

interface CreateMapInFolderUseCase {
    suspend fun createMap(folderId: Long, layout: Layout, isTeamMap: Boolean)
}
