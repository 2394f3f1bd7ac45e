/*
 * Creates maps or folders, launching each request on the IO dispatcher with the base class's
 * exception handler. Map creation first asks PlanChecker whether another map is allowed; if not,
 * it emits an upgrade event instead. Every map request then calls close(), even when only the
 * upgrade event was emitted.
 */
package com.quadaro.mindmeister.feature.newmap

import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.subscription.PlanChecker
import com.quadaro.mindmeister.feature.map2.usecase.folder.CreateFolderChangeUseCase
import com.quadaro.mindmeister.feature.mapinfo.CreateMapInFolderUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateMapViewModel(
    private val folderId: Long?,
    private val isTeamMap: Boolean,
    private val createMapUseCase: CreateMapInFolderUseCase,
    private val planChecker: PlanChecker,
    private val createFolderChangeUseCase: CreateFolderChangeUseCase,
) : BaseViewModel<CreateMapViewModel.CreateMapEffect>() {

    /**
     * True only when a parent folder id was given; addFolder depends on that id.
     */
    val inFolder = folderId != null

    interface CreateMapEffect : BaseViewModel.Event2 {
        data object CreateNewFolder : CreateMapEffect
        data object OpenSubscriptionUpgrade : CreateMapEffect
    }

    fun addFolder(folderTitle: String): Job =
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // With a null folderId, no folder is created and close() is not called.
            folderId?.let { parentFolderId ->
                createFolderChangeUseCase.createFolder(folderTitle, parentFolderId)
                close()
            }
        }

    /**
     * Runs on the caller's coroutine context; the three public launchers call it on the IO
     * dispatcher.
     */
    suspend fun createMap(layout: Layout) {
        createNewMap(layout)
        close()
    }

    fun emitCreateNewFolder()  {
        emitEvent { CreateMapEffect.CreateNewFolder }
    }

    private suspend fun createNewMap(layout: Layout) {
        if (planChecker.canCreateMindMap()) {
            // Without a folder, -1 is passed as the folder id.
            createMapUseCase.createMap(folderId ?: -1L, layout, isTeamMap)
        } else {
            emitEvent { CreateMapEffect.OpenSubscriptionUpgrade }
        }
    }

    fun createNewMindMap(): Job =
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            createMap(Layout.MIND_MAP)
        }

    fun createNewPandaList(): Job =
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            createMap(Layout.LIST)
        }

    fun createNewPandaOrgChart(): Job =
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            createMap(Layout.ORG_CHART)
        }
}
