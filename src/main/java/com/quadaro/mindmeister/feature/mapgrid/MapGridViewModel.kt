/*
 * Builds the list shown in a grid of mind maps and folders, and turns grid actions into use-case
 * calls or one-off view effects. applyFilter attaches repository LiveData sources to the items
 * mediator. Each source callback stores the latest maps or folders and calls refreshItems, which
 * cancels the previous build and runs loadMapsAndFolders with the stored maps, folders and search
 * text. That build also reads the selected tab, the filter, the user profile and the plan checks,
 * so a tab or search change only needs another refreshItems. Action handlers look data up first,
 * then call a use case or emit a ViewEffect for the view to act on.
 */
package com.quadaro.mindmeister.feature.mapgrid

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.UserPreferenceRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.subscription.PlanChecker
import com.quadaro.mindmeister.feature.map2.usecase.ClearMapUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.FolderIdUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderChangeUseCase
import com.quadaro.mindmeister.feature.mapinfo.DuplicateMapUseCase
import com.quadaro.mindmeister.feature.mapinfo.ToggleMapFavoriteUseCase
import com.quadaro.mindmeister.feature.mapinfo.UnSyncedMapException
import com.quadaro.mindmeister.model.extensions.numberOfChildren
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.subscription.ConversionPoint
import com.quadaro.mindmeister.utils.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The constructor is internal, so only code in this module can construct the view model; several
 * collaborators are internal too so that other module code can reach them.
 */
class MapGridViewModel internal constructor(
    internal val planChecker: PlanChecker,
    private val mindMeisterWorkManager: MindMeisterWorkManager,
    private val userPreferencesRepository: UserPreferenceRepository,
    internal val mindMapRepository: MindMapRepository,
    private val mapGridItemFactory: MapGridItemMapper,
    private val toggleMapFavoriteUseCase: ToggleMapFavoriteUseCase,
    internal val duplicateMapUseCase: DuplicateMapUseCase,
    private val deleteMapUseCase: ClearMapUseCase,
    private val deleteFolderUseCase: FolderIdUseCase,
    private val renameFolderChangeUseCase: RenameFolderChangeUseCase,
    private val resourceHelper: ResourceProvider,
    private val globalChangeRepository: GlobalChangeRepository,
    private val userProfileRepository: UserProfileRepository,
    private val folderRepository: FolderRepository
) : BaseViewModel<MapGridViewModel.ViewEffect>() {

    /**
     * Null until the current source has delivered a list; refreshItems treats null as an empty
     * list.
     */
    private var maps: List<MindMap>? = null
    /**
     * Reset to null by applyFilter so the folder view waits for a fresh folder list before
     * building.
     */
    private var folders: List<Folder>? = null
    /**
     * Set by onSearchTextChanged; when there is no search text, folders and maps are kept only
     * while this is false.
     */
    private var searchPending: Boolean = false
    private var searchText: String? = null
    /**
     * The build started by the last refreshItems, kept so the next call can cancel it.
     */
    private var updateJob: Job? = null
    private var filter: MapGridFilter = MapGridFilter.RecentMaps
    private var tab: MapGridTab = MapGridTab.AllTab

    private val items = MediatorLiveData<List<MapGridItem>>()
    /**
     * Every source that applyFilter registers on items, except user preferences and the team maps,
     * so the next filter change can detach them all.
     */
    private val filterSources = mutableListOf<LiveData<*>>()
    /**
     * Tracked apart from filterSources because applyTeamMaps replaces it on each profile emission
     * that carries a team id.
     */
    private var teamMapsSource: LiveData<*>? = null

    private val _title = MutableStateFlow<String?>(null)
    /**
     * Holds the folder title only when a folder is open under AllMapsAndFolders; otherwise it is
     * null.
     */
    val title: StateFlow<String?> = _title

    val syncing: LiveData<Boolean> = mindMeisterWorkManager.syncInProgress

    // region Error Handling
    override fun handleError(throwable: Throwable) {
        when (throwable) {
            is UnSyncedMapException -> {
                // Copying a map that has not been synced is reported to the view as its own effect
                // instead of the generic error path.
                emitEvent { ViewEffect.PresentCopyUnSyncedMindMap }
            }
            else -> {
                super.handleError(throwable)
            }
        }
    }
    // endregion

    // region Helper
    fun observeItems(): LiveData<List<MapGridItem>> {
        return items
    }

    fun isRecentOrFavourite(): Boolean {
        return filter is MapGridFilter.RecentMaps || filter is MapGridFilter.FavouriteMaps
    }

    suspend fun canCreatePrivateMap(): Boolean {
        return planChecker.canCreatePrivateMap()
    }
    // endregion

    // region Filter & Tab
    fun onTabSelected(tab: MapGridTab) {
        this@MapGridViewModel.tab = tab
        refreshItems()
    }

    /**
     * Order matters: old sources are detached and folders is cleared before new sources are
     * attached, so a callback from the previous filter can no longer change the list.
     */
    fun applyFilter(filter: MapGridFilter) {
        this@MapGridViewModel.filter = filter
        filterSources.forEach { items.removeSource(it) }
        filterSources.clear()
        teamMapsSource?.let { items.removeSource(it) }
        teamMapsSource = null
        folders = null
        updateTitle()
        when (filter) {
            is MapGridFilter.Search -> items.addSource(mindMapRepository.observeAll().also { filterSources.add(it) }) { list -> applySearchResults(list) }

            is MapGridFilter.RecentMaps -> items.addSource(mindMapRepository.observeAllMindMaps().also { filterSources.add(it) }) { list -> applyRecentMaps(list) }
            is MapGridFilter.FavouriteMaps -> items.addSource(mindMapRepository.observeMapList().also { filterSources.add(it) }) { list -> applyFavouriteMaps(list) }
            is MapGridFilter.AllMapsAndFolders -> {
                // The folder view needs two sources, and it builds only once both have delivered,
                // as applyMapsWithFolders and applyFolders check.
                items.addSource(mindMapRepository.observeByFolder(filter.folderId).also { filterSources.add(it) }) { list -> applyMapsWithFolders(list) }
                items.addSource(folderRepository.observeSubfolders(filter.folderId).also { filterSources.add(it) }) { list -> applyFolders(list) }
            }
            is MapGridFilter.TeamMaps -> items.addSource(userProfileRepository.getUserProfileLiveData().also { filterSources.add(it) }) { userProfile -> applyTeamMaps(userProfile) }
        }
        // Listen for user profile changes
        items.addSource(userProfileRepository.getUserProfileLiveData().also { filterSources.add(it) }) { userProfile -> onProfileUpdated(userProfile) }
        // Listen for user preference changes
        items.removeSource(userPreferencesRepository.getUserPreferencesLive())
        // Removing the preferences source before adding it again keeps repeated applyFilter calls
        // from registering it twice, as long as the repository hands back the same LiveData
        // instance.
        items.addSource(userPreferencesRepository.getUserPreferencesLive()) { list -> onMapsUpdated(list) }
    }

    private fun applyRecentMaps(list: List<MindMap>?) {
        maps = list
        refreshItems()
    }

    private fun applyFavouriteMaps(list: List<MindMap>?) {
        maps = list
        refreshItems()
    }

    /**
     * Builds only when both maps and folders are non-null; whichever list arrives second triggers
     * the build.
     */
    private fun applyMapsWithFolders(list: List<MindMap>?) {
        maps = list
        if (list != null && folders != null) {
            refreshItems()
        }
    }

    private fun applyFolders(list: List<Folder>?) {
        folders = list
        if (maps != null && list != null) {
            refreshItems()
        }
    }

    private fun applySearchResults(list: List<MindMap>?) {
        maps = list
        refreshItems()
    }

    private fun applyTeamMaps(userProfile: UserProfileEntity?) {
        // Each profile emission with a team id replaces the team-maps source. Without a team id nothing
        // is added, and maps keeps its previous value.
        userProfile?.teamId?.let { teamId ->
            teamMapsSource?.let { items.removeSource(it) }
            teamMapsSource = mindMapRepository.observeByTeam(teamId).also { source ->
                items.addSource(source) { list -> applyMapsList(list) }
            }
        }
    }

    private fun applyMapsList(list: List<MindMap>?) {
        maps = list
        refreshItems()
    }

    private fun onProfileUpdated(userProfile: UserProfileEntity?) {
        refreshItems()
    }

    private fun onMapsUpdated(list: List<*>?) {
        refreshItems()
    }

    /**
     * Unknown folders and a null folder id both give a null title, just like every other filter.
     */
    fun updateTitle() = launchCatching(Dispatchers.Main) {
        val filter = filter
        _title.value = if (filter is MapGridFilter.AllMapsAndFolders) {
            filter.folderId?.let { folderId ->
                folderRepository.findByLocalId(folderId)
            }?.title
        } else {
            null
        }
    }

    /**
     * Cancelling first means that when sources emit quickly one after another, only the latest
     * build is left to set the list, provided the older one is cancelled before it finishes.
     */
    private fun refreshItems() {
        // cancel if update job is still running
        updateJob?.cancel()

        updateJob = launchCatching(Dispatchers.Main) {
            // Reads the shared fields at launch time, so a build uses whatever maps, folders and
            // search text the most recent callbacks stored.
            val items = loadMapsAndFolders(searchText, maps ?: emptyList(), folders ?: emptyList())
            this@MapGridViewModel.items.value = items
        }
    }

    // endregion

    // region Model Actions
    fun renameFolder(folderId: Long, newTitle: String) = launchCatching {
        renameFolderChangeUseCase(folderId, newTitle)
    }

    fun deleteFolder(folderId: Long) = launchCatching(Dispatchers.Main) {
        deleteFolderUseCase(folderId)
    }

    /**
     * Deletes the given mindMap
     */
    fun deleteMap(mindMapId: Long) {
        // Runs in the background and returns nothing, unlike deleteFolder, which returns its Job.
        launchCatching(Dispatchers.Main) {
            deleteMapUseCase(mindMapId)
        }
    }

    /**
     * Output order: announcement block, folders, a divider, maps that can be opened, an upgrade
     * block when the map limit is hit, then locked maps. Example: with 2 folders, 2 openable maps,
     * 1 locked map, no private-map rights and the limit hit, the list is Divider(1), Announcement,
     * 2 folders, Divider(0), 2 maps, Divider(2), Upgrade, Divider(3), then the locked map.
     */
    suspend fun loadMapsAndFolders(
        searchText: String?,
        maps: List<MindMap>,
        folders: List<Folder>
    ): List<MapGridItem> {
        val items = mutableListOf<MapGridItem>()

        // Without a profile or team id, the team tab lists no maps; the other tabs still do.
        val teamId = userProfileRepository.fetchUserProfileSuspended()?.teamId

        // Plan announcement, not shown on the team maps
        if (maps.isNotEmpty() && !canCreatePrivateMap() && MapGridFilter.TeamMaps != filter) {
            // The announcement checks the unfiltered maps, so it can appear even when search or
            // tab filtering leaves no map rows.
            items.add(MapGridItem.Divider(1))
            items.add(
                MapGridItem.Announcement(
                    resourceHelper.getString(R.string.map_grid_announcement_title),
                    resourceHelper.getString(R.string.map_grid_announcement_message),
                    resourceHelper.getString(R.string.map_grid_announcement_action)
                )
            )
        }

        val folderItems = folders
            .filter {
                if (searchText != null) {
                    // Matching ignores case, and a folder with a null title never matches a
                    // search.
                    it.title?.contains(searchText, true) ?: false
                } else {
                    !searchPending
                }
            }
            .sortedBy { it.title }
            .map(mapGridItemFactory::toFolderItem)
        items += folderItems

        if (folderItems.isNotEmpty()) {
            items.add(MapGridItem.Divider(0))
        }

        val canOpen = mutableListOf<MapGridItem>()
        val locked = mutableListOf<MapGridItem>()

        maps
            .filter {
                if (searchText != null) {
                    it.title?.contains(searchText, true) ?: false
                } else {
                    !searchPending
                }
            }
            .filter {
                // On the team tab a map must be a team map and its teamID must equal the user's
                // team id.
                when (tab) {
                    MapGridTab.AllTab -> true
                    MapGridTab.MyMapsTab -> !it.isTeamMap
                    MapGridTab.TeamMapsTab -> teamId != null && it.isTeamMap && it.teamID == teamId
                }
            }
            .forEach {
                // Each map costs two repository lookups, run one after the other inside the build.
                val isShared = mindMapRepository.isSharedWithMe(it.id)
                val isOwnedByMe = mindMapRepository.isOwnedByMe(it.id)
                val item = mapGridItemFactory.toMapItem(it, isShared, isOwnedByMe)
                // Maps are split by canOpen so that openable ones come before the upgrade block
                // and locked ones after it.
                if (item.canOpen) {
                    canOpen.add(item)
                } else {
                    locked.add(item)
                }
            }

        items += canOpen
        // Without any other items, only the locked maps are listed
        if (items.isEmpty()) {
            // Reached only when there is no announcement, no folder and no openable map; the
            // upgrade block is then left out. For example, 3 locked maps with nothing else give
            // just those 3 items.
            items += locked
            return items
        }

        // Divider ids 2 and 3 wrap the upgrade item, just as 1 marks the announcement and 0
        // follows the folders.
        if (planChecker.checkMapLimit()) {
            items.add(MapGridItem.Divider(2))
            items.add(
                MapGridItem.Upgrade(
                    0L,
                    userPreferencesRepository.hasUserPreferences()
                )
            )
            items.add(MapGridItem.Divider(3))
        }

        items += locked

        return items
    }

    fun onDeleteFolderClicked(folderId: Long) {
        launchCatching(Dispatchers.Main) {
            // A missing folder counts as 0 children and goes straight to deleteFolder; any folder
            // with children is first sent to the view with its count.
            val numberOfChildren = folderRepository.findByLocalId(folderId)?.numberOfChildren ?: 0
            if (numberOfChildren > 0) {
                emitEvent { ViewEffect.DeleteNonEmptyFolder(folderId, numberOfChildren) }
            } else {
                deleteFolder(folderId)
            }
        }
    }

    fun onDeleteMapClicked(mindMapId: Long) {
        launchCatching(Dispatchers.Main) {
            // Does nothing if the map or the profile's account cannot be found; otherwise the view
            // gets both for its confirmation, and deletion itself runs through deleteMap.
            val mindMap = mindMapRepository.getById(mindMapId) ?: return@launchCatching
            val account = userProfileRepository.fetchUserProfileSuspended()?.account ?: return@launchCatching
            emitEvent { ViewEffect.DeleteMindMap(account, mindMap) }
        }
    }

    fun onDuplicateMapClicked(mindMapId: Long) = launchCatching(Dispatchers.Main) {
        onClickDuplicateMindMap(mindMapId)
    }

    fun onMapClicked(mindMapId: Long) = launchCatching(Dispatchers.Main) {
        onClickMindMap(mindMapId)
    }

    fun onRenameFolderClicked(folderId: Long) {
        launchCatching(Dispatchers.Main) {
            val folder = folderRepository.findByLocalId(folderId) ?: return@launchCatching
            // A folder with a null title is sent with an empty string as its current name.
            emitEvent { ViewEffect.RenameFolder(folderId, folder.title.orEmpty()) }
        }
    }

    fun onToggleFavoriteClicked(mindMapId: Long) = launchCatching {
        toggleMapFavoriteUseCase.execute(mindMapId)
    }

    fun onUpgradeClicked() {
        // Emitted at once, without a coroutine, because no data has to be loaded first.
        emitEvent { ViewEffect.PresentUpgrade(ConversionPoint.PRIVATE_MAP) }
    }
    // endregion

    internal fun sendEffect(provider: () -> ViewEffect) = emitEvent(provider)

    // region ViewEffects
    sealed interface ViewEffect : BaseViewModel.Event2 {
        data class PresentUpgrade(val conversion: ConversionPoint) : ViewEffect
        data class DeleteMindMap(val account: Account, val mindMap: MindMap) : ViewEffect
        data object PresentCopyUnSyncedMindMap : ViewEffect

        data object PresentLegacyMapNotSupported : ViewEffect
        data class OpenMap(val localMapId: Long) : ViewEffect

        data class RenameFolder(val folderId: Long, val folderTitle: String) : ViewEffect
        data class DeleteNonEmptyFolder(val folderId: Long, val numberOfChildren: Int) : ViewEffect
    }
    // endregion

    /**
     * Syncs the user and the maps, unless there are unsynced changes, which are sent instead.
     *
     * @return whether refresh happened.
     * This method will return false if there were offline changes.
     * */
    fun refreshIfOnline(): Boolean {
        // Despite the name, network state is not checked here: only pending local changes decide
        // the path. With none pending, a full user and maps sync is queued and true is returned;
        // otherwise only the pending changes are queued and false is returned.
        if (globalChangeRepository.findAllUnsynced().isEmpty()) {
            mindMeisterWorkManager.enqueueUserAndMapsSync()
            return true
        }
        mindMeisterWorkManager.enqueueGlobalChanges()
        return false
    }

    /**
     * Sets the search text; an empty text clears it.
     *
     * @param searchText Search String
     */
    fun onSearchTextChanged(searchText: String?) {
        // A null or empty text clears the search, so the next build lists items without a title
        // match; searchPending still becomes true.
        this@MapGridViewModel.searchText = if (searchText.isNullOrEmpty()) null else searchText
        searchPending = true
        refreshItems()
    }
}
