/*
 * Builds a RenameFolder effect from the folder's ID and title, using empty text when the title is
 * null.
 */
package com.quadaro.mindmeister.feature.mapgrid

import com.quadaro.mindmeister.data.model.Folder

class FolderTitleStateProvider(private val folder: Folder) : () -> MapGridViewModel.ViewEffect {
    override fun invoke(): MapGridViewModel.ViewEffect =
        MapGridViewModel.ViewEffect.RenameFolder(folder.id, folder.title ?: "")
}
