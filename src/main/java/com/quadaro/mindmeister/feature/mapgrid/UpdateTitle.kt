/*
 * Under the AllMapsAndFolders filter, sets searchQuery to the title of the filter's folder, or to
 * null if that folder is not found; other filters leave it unchanged.
 */
package com.quadaro.mindmeister.feature.mapgrid

internal fun MapGridViewModel.updateTitle() {
    when (val currentFilter = filter) {
        is MapGridFilter.AllMapsAndFolders -> {
            val folderId = currentFilter.folderId

            // The read and the lookup repeat until compareAndSet finds the value it read still in
            // place.
            do {
                val temp = searchQuery.value
                val newValue = folderRepository.get(identifier = folderId)?.title
            } while (!searchQuery.compareAndSet(temp, newValue))
        }
        else -> Unit
    }
}
