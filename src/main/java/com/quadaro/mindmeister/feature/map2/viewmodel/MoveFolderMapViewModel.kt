/*
 * Lets a screen move folders and maps: it reads the folder stored under local id -1 and hands each
 * move, with its ids, to a dedicated use case.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderToParentUseCase
import com.quadaro.mindmeister.feature.mapinfo.MoveMapUseCase

class MoveFolderMapViewModel(
    private val moveMapToFolderUseCase: MoveMapUseCase,
    private val moveFolderChangeUseCase: MoveFolderToParentUseCase,
    private val folderRepository: FolderRepository
) : BaseViewModel<MoveFolderMapViewModel.Events>() {

    fun getRootFolder() = folderRepository.findByLocalId(-1)

    /**
     * The ids go to the use case unchanged and unchecked, inside launchCatching.
     */
    fun moveFolder(folderId: Long, newParentFolderId: Long) = launchCatching {
        moveFolderChangeUseCase.moveFolder(folderId, newParentFolderId)
    }

    fun moveMapToFolder(mapId: Long, folderId: Long) = launchCatching {
        moveMapToFolderUseCase.moveToFolder(mapId, folderId)
    }

    /**
     * No subtypes are declared, so this view model adds no events of its own.
     */
    sealed interface Events : BaseViewModel.Event2
}
