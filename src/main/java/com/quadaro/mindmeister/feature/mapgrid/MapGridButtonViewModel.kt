/*
 * Decides what the map grid's add button does. A blitz-idea tap emits its action directly. A
 * create tap first asks the plan checker whether a private map can be made, then emits either an
 * upgrade prompt or a create-map action carrying the folder id and a team flag. The selected tab
 * is shared state: updateSelectedTab writes it and showCreateNewMapOptions reads it. Building the
 * view model starts a preference refresh.
 */
package com.quadaro.mindmeister.feature.mapgrid

import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.UserPreferenceRepository
import com.quadaro.mindmeister.data.subscription.PlanChecker
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

class MapGridButtonViewModel(
    var folderId: Long?,
    private var selectedTab: MapGridFilter = MapGridFilter.RecentMaps,
    private val planChecker: PlanChecker,
    private val userPreferencesRepository: UserPreferenceRepository,
    private val folderRepository: FolderRepository
) : BaseViewModel<MapGridButtonViewModel.MapGridAction>() {

    /**
     * The refresh is launched on construction, with exceptionHandler added to the coroutine
     * context.
     */
    init {
        viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
            userPreferencesRepository.refreshUserPreferences()
        }
    }

    sealed interface MapGridAction : Event2 {
        data object OnClickAddBlitzIdeaAction : MapGridAction { override fun toString() = "OnClickAddBlitzIdea" }
        data object OpenSubscriptionUpgradeAction : MapGridAction { override fun toString() = "OpenSubscriptionUpgrade" }
        data class ShowCreateNewMapAction(val folderId: Long?, val isTeamMapTab: Boolean) : MapGridAction {
            override fun toString() = "ShowCreateNewMap(folderId=$folderId, isTeamMapTab=$isTeamMapTab)"
        }
    }

    fun onAddBlitzIdeaClicked() {
        emitEvent(provider = ::createBlitzIdeaAction)
    }

    private fun createBlitzIdeaAction(): MapGridAction = MapGridAction.OnClickAddBlitzIdeaAction
    object OpenSubscriptionUpgradeProvider : () -> MapGridAction {
        override fun invoke() = MapGridAction.OpenSubscriptionUpgradeAction
    }

    /**
     * folderId is read from the view model when invoke runs, not when the provider is built, so a
     * later change to folderId is picked up.
     */
    class ShowCreateNewMapProvider(private val model: MapGridButtonViewModel, private val isTeamMapTab: Boolean) :
        () -> MapGridAction {
        override fun invoke() = MapGridAction.ShowCreateNewMapAction(model.folderId, isTeamMapTab)
    }

    fun updateSelectedTab(tab: MapGridFilter) {
        selectedTab = tab
    }

    /**
     * Examples: on TeamMaps the result is always a team create; on RecentMaps with no private slot
     * it is a team create; on AllMapsAndFolders with no private slot it is the upgrade prompt;
     * with a free slot, any tab other than TeamMaps gives a private create.
     */
    fun showCreateNewMapOptions() = viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
        val canCreatePrivateMap = planChecker.canCreatePrivateMap()

        // The tab is read after the suspending plan check returns.
        val tab = selectedTab
        // Without a free private map slot, maps outside the folder view are created as team maps
        val isTeamMapTab = tab is MapGridFilter.TeamMaps ||
            (tab !is MapGridFilter.AllMapsAndFolders && !canCreatePrivateMap)
        // This branch is reached only on AllMapsAndFolders without a private slot.
        if (!isTeamMapTab && !canCreatePrivateMap) {
            emitEvent(OpenSubscriptionUpgradeProvider)
        } else {
            emitEvent(ShowCreateNewMapProvider(this@MapGridButtonViewModel, isTeamMapTab))
        }
    }

    /**
     * Recomputed on each read; null when folderId is null or no folder matches.
     */
    val folderTitle: String?
        get() = if (folderId != null) { folderRepository.findByLocalId(folderId!!)?.title } else null

    /**
     * Built once at construction, using -1 for a null folderId; later changes to folderId do not
     * update it.
     */
    val allMapsAndFolders = MapGridFilter.AllMapsAndFolders(folderId ?: -1L)
}
