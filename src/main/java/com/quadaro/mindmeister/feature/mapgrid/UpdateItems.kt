/*
 * Rebuilds the grid items from the search text, maps and folders, and publishes them to
 * itemsLiveData unless the caller's scope has ended.
 */
package com.quadaro.mindmeister.feature.mapgrid

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun MapGridViewModel.updateItems(scope: CoroutineScope) {
    val search = searchText

    // Null maps or folders count as empty lists, so loading still runs before either arrives.
    val mindMaps = maps ?: emptyList()
    val folderDOS = folders ?: emptyList()
    val items = loadMapsAndFolders(search = search, maps = mindMaps, folders = folderDOS)

    // Skip publishing when the launching scope was cancelled meanwhile
    if (scope.isActive) {
        itemsLiveData.value = items
    }
}
