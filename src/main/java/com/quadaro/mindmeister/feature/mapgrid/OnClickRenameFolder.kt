/*
 * Looks up the folder and, if it exists, offers FolderTitleStateProvider with it to the actions
 * channel; an unknown id sends nothing.
 */
package com.quadaro.mindmeister.feature.mapgrid

internal fun MapGridViewModel.onClickRenameFolder(folderId: Long) {
    folderRepository.get(identifier = folderId)?.let {
        // trySend does not suspend, and its result is ignored, so a send that fails is dropped.
        _actionsChannel.trySend(MapGridViewModel.FolderTitleStateProvider(folder = it))
    }
}
