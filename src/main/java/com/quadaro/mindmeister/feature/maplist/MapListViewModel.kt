/*
 * Drives a map list screen by holding one mutable State, filling it from the data manager
 * according to the current filter, folder and search text, and handing it to an optional view. The
 * setters and navigation methods end in reloadMaps, which picks either the search branch or one
 * per-filter loader and then passes the same State instance to view.updateState. Each loader sets
 * the folder name, buttons and both lists, and updateViewState then derives the upgrade flags from
 * the subscription checker. Map creation and duplication check upgradeNeeded first and show the
 * upgrade dialog instead. The data manager and subscription checker are fetched from their
 * providers on each access, not cached.
 */
package com.quadaro.mindmeister.feature.maplist

import android.content.Context
import com.quadaro.mindmeister.app.AppConfig
import com.quadaro.mindmeister.app.DataManagerProvider
import com.quadaro.mindmeister.app.PlanCheckerProvider
import com.quadaro.mindmeister.app.RatingProvider
import com.quadaro.mindmeister.feature.maplist.MapListViewModel.Filter.FAVORITE_MAPS
import com.quadaro.mindmeister.feature.maplist.MapListViewModel.Filter.MY_MAPS_AND_FOLDERS
import com.quadaro.mindmeister.feature.maplist.MapListViewModel.Filter.PUBLIC_MAPS
import com.quadaro.mindmeister.feature.maplist.MapListViewModel.Filter.RECENT_MAPS
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.model.datamanager.UserProfileDataManager
import com.quadaro.mindmeister.model.extensions.favouriteMapsOrNull
import com.quadaro.mindmeister.model.extensions.folderOrNull
import com.quadaro.mindmeister.model.extensions.publicMapsOrNull
import com.quadaro.mindmeister.model.extensions.recentMapsOrNull
import com.quadaro.mindmeister.model.extensions.rootFolderOrNull
import com.quadaro.mindmeister.model.extensions.isOwnedByMe
import com.quadaro.mindmeister.model.extensions.isSharedWithMe
import com.quadaro.mindmeister.network.change.CreateMapChange
import com.quadaro.mindmeister.network.change.ToggleMapFavoriteChange
import com.quadaro.mindmeister.subscription.SubscriptionChecker
import com.quadaro.mindmeister.utils.events.Event
import com.quadaro.mindmeisterkit.model.Folder
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.extensions.fetchMaps
import com.quadaro.mindmeisterkit.model.extensions.fetchSubFolders
import shared.core.network.connectivity.ConnectivityTester

class MapListViewModel(
    private val dataManagerProvider: DataManagerProvider,
    private val planCheckerProvider: PlanCheckerProvider,
    private val ratingProvider: RatingProvider,
    private val userProfileDataManager: UserProfileDataManager,
    private val connectivityTester: ConnectivityTester
) {
    /**
     * The different possible Filters are:
     * 1. Recent Maps
     * 2. Favourite Maps
     * 3. My Maps and Folders
     * 4. Public Maps
     */
    var filter: Filter = RECENT_MAPS
        private set
    /**
     * Starts at 0 but is overwritten in init with rootFolderId, which is -1 when no root folder
     * exists.
     */
    var currentFolderId = 0L
        private set

    /**
     * This is a copy of what State.default returns, and it is changed in place, so writes below
     * do not change what State.default hands out.
     */
    val state: State = State.default.copy()
    /**
     * Null means no search is active; any non-null value switches reloadMaps to the search branch
     * unless the filter is PUBLIC_MAPS.
     */
    private var searchText: String? = null

    /**
     * Read once at construction and passed to every item factory call.
     */
    private val testModeEnabled = AppConfig.testModeEnabled
    /**
     * Every view call uses a safe call, so with no view attached the state is still rebuilt but
     * nothing is shown or opened.
     */
    var view: MapListView? = null

    enum class Filter {
        RECENT_MAPS, FAVORITE_MAPS, MY_MAPS_AND_FOLDERS, PUBLIC_MAPS
    }

    /**
     * Fields are vars because the view model writes into one instance in place and passes that
     * same object to the view on every update.
     */
    data class State(
        var folderName: String?,
        var showAddButton: Boolean,
        var showSortOrderButton: Boolean,
        var showUpgradeView: Boolean,
        var upgradeNeeded: Boolean,
        var folders: List<FolderViewModel>,
        var mindMaps: List<MapListMindMapViewModel>
    ) {
        companion object {
            private val DEFAULT = State(
                folderName = null,
                showAddButton = true,
                showSortOrderButton = false,
                showUpgradeView = false,
                upgradeNeeded = false,
                folders = listOf(),
                mindMaps = listOf()
            )

            /**
             * Returns the shared DEFAULT instance itself, so writing to it would change the
             * defaults; state takes a copy for that reason.
             */
            val default: State get() = DEFAULT
        }

        val hasFolderName: Boolean
            get() = folderName != null

        /**
         * Used by updateViewState so the upgrade view is hidden when nothing is listed.
         */
        fun isEmpty(): Boolean = folders.isEmpty() && mindMaps.isEmpty()
    }

    /**
     * Runs after the property initializers; rootFolderId queries the data manager, so the provider
     * must supply one at construction time.
     */
    init {
        currentFolderId = rootFolderId
    }

    /**
     * upgradeNeeded holds the value from the last updateViewState, which the search branch does
     * not recompute.
     */
    private fun createMap() {
        if (state.upgradeNeeded) {
            view?.showUpgradeDialog()
        } else {
            reloadMaps()
            Event.MapCreated().send()

            // The new map is queued for the folder currently open, even when another filter is
            // shown.
            val createMapChange = CreateMapChange(currentFolderId)
            dataManager.addMap(createMapChange, false)
            ratingProvider.provideRatingTracker().trackMapCreated()
        }
    }

    private fun createTestDataIfEmpty(context: Context) {
        val mindMaps = dataManager.allMaps

        // Test data is created only when there are no maps at all; otherwise the view is told it
        // already exists.
        if (mindMaps.size == 0) {
            userProfileDataManager.createTestUserMindMap(context)
            reloadMaps()
        } else {
            view?.onTestMapAlreadyCreated()
        }
    }

    private val dataManager: DataManager
        get() = dataManagerProvider.provideDataManager()

    private val subscriptionChecker: SubscriptionChecker
        get() = planCheckerProvider.provideSubscriptionChecker()

    private val rootFolderId: Long
        get() {
            val rootFolder: Folder? = dataManager.rootFolderOrNull()
            // -1 stands for no root folder, matching no folder id elsewhere.
            return rootFolder?.id ?: -1
        }

    private fun setCurrentFolderId(folderId: Long) {
        currentFolderId = folderId
        reloadMaps()
    }

    private fun loadFavouriteMaps() {
        state.folderName = null
        state.showAddButton = false
        state.showSortOrderButton = false
        state.folders = listOf()
        state.mindMaps = dataManager.favouriteMapsOrNull().map { MapListMindMapViewModel.Factory.create(it, dataManager, testModeEnabled) }
    }

    private fun loadMyMapsAndFolders() {
        val folder: Folder? = dataManager.folderOrNull(currentFolderId)

        // At the root folder, or when the folder is not found, folderName is null so hasFolderName
        // is false.
        state.folderName = if (folder != null && folder.id != rootFolderId) folder.title else null
        state.showAddButton = true
        state.showSortOrderButton = false
        // Favourite, public and trash folders are special folders and are left out of the listing,
        // as in search.
        state.folders = folder?.fetchSubFolders()
            ?.filter { !(it.isFavorite || it.isPublic || it.isTrash) }
            ?.map { FolderViewModel(it) }
            ?: listOf()
        // Sorted newest first by MindMapModifiedAtComparator; a missing folder yields two empty
        // lists.
        state.mindMaps = folder?.fetchMaps()
            ?.sortedWith(MindMapModifiedAtComparator())
            ?.map { MapListMindMapViewModel.Factory.create(it, dataManager, testModeEnabled) }
            ?: listOf()
    }

    private fun loadPublicMaps() {
        state.folderName = null
        state.showAddButton = false
        state.showSortOrderButton = true
        state.folders = listOf()
        // Public map items are built with null instead of the data manager.
        state.mindMaps = dataManager.publicMapsOrNull().map { MapListMindMapViewModel.Factory.create(it, null, testModeEnabled) }
    }

    private fun loadRecentMaps() {
        state.folderName = null
        state.showAddButton = true
        state.showSortOrderButton = false
        state.folders = listOf()
        state.mindMaps = dataManager.recentMapsOrNull().map { MapListMindMapViewModel.Factory.create(it, dataManager, testModeEnabled) }
    }

    private fun searchFoldersAndMaps(searchText: String, folders: List<Folder>, mindMaps: List<MindMap>) {
        state.folderName = null
        state.showAddButton = false
        state.showSortOrderButton = false
        // Searches every folder, not just the current one, keeping non-special folders whose title
        // contains the text ignoring case; a null title never matches.
        state.folders = folders
            .asSequence()
            .filter { folder: Folder ->
                val isFolderShown = !(folder.isFavorite || folder.isPublic || folder.isTrash)
                isFolderShown
            }
            .filter { folder: Folder -> folder.title?.contains(searchText, ignoreCase = true) == true }
            .map { FolderViewModel(it) }
            .toList()
        state.mindMaps = mindMaps
            .asSequence()
            .filter { mindMap: MindMap ->
                val isMapShown = !(mindMap.isPublic && !mindMap.isOwnedByMe && !mindMap.isSharedWithMe)
                isMapShown
            }
            .filter { mindMap: MindMap -> mindMap.title?.contains(searchText, ignoreCase = true) == true }
            .map { MapListMindMapViewModel.Factory.create(it, dataManager, testModeEnabled) }
            .toList()
        // The search branch skips updateViewState, so the upgrade view is hidden while
        // upgradeNeeded keeps its previous value.
        state.showUpgradeView = false
    }

    private fun updateViewState() {
        // The upgrade is never required in the public filter. Example: checker requires an upgrade
        // and filter is RECENT_MAPS, so upgradeNeeded is true.
        state.upgradeNeeded = subscriptionChecker.isUpgradeRequired() && this.filter !== PUBLIC_MAPS

        // Continuing that example with no folders and no maps, showUpgradeView stays false.
        state.showUpgradeView = state.upgradeNeeded && !state.isEmpty()
    }

    fun onAddClicked(context: Context) {
        if (!AppConfig.testModeEnabled) {
            createMap()
        } else {
            createTestDataIfEmpty(context)
        }
    }

    /**
     * Returns true only after moving to a parent; a folder without a parent resets to the root and
     * returns false, and an unknown folder reloads nothing.
     */
    fun navigateUp(): Boolean {
        val folder = dataManager.folderOrNull(currentFolderId)
        if (folder != null) {
            val parentFolderId = folder.parentFolderID
            if (parentFolderId != null) {
                setCurrentFolderId(parentFolderId)
                return true
            }
            setCurrentFolderId(rootFolderId)
        }

        return false
    }

    fun openFolder(folderId: Long?) {
        if (folderId == null) {
            return
        }
        setCurrentFolderId(folderId)
    }

    /**
     * Looks the map up only among the items of the last load, so a click on an item no longer
     * listed does nothing.
     */
    fun onMapClicked(mapId: Long?, isOwnedByMe: Boolean, isOwnedByMeAndLocked: Boolean) {
        if (mapId == null) return

        val mindMap = state.mindMaps.firstOrNull { it.mapId == mapId }
        if (mindMap != null) {
            if (mindMap.canOpen) {
                view?.openMap(mapId, isOwnedByMe, isOwnedByMeAndLocked)
            } else {
                view?.showUpgradeDialog()
            }
        }
    }

    /**
     * Nothing happens if the map is not found; otherwise the list is reloaded whether or not the
     * copy was made.
     */
    fun duplicateMap(mapId: Long) {
        if (state.upgradeNeeded) {
            view?.showUpgradeDialog()
        } else {
            dataManager.getMapWithIdOrNull(mapId)?.let { mindMap ->
                if (mindMap.onlineID != null && mindMap.revision == -1L) {
                    view?.showDuplicateNotPossible()
                } else if (mindMap.onlineID == null && mindMap.revision == 0L) {
                    /**
                     * we have not yet synced the map with the back end.
                     */
                    view?.showDuplicateNotPossible()
                } else {
                    val sourceMapId = mindMap.id

                    Event.MapDuplicated().send()
                    // Copies through the static DataManager instance, passing the online id and
                    // whether the device is currently connected.
                    DataManager.getInstance().copyMap(sourceMapId, mindMap.onlineID, connectivityTester.isConnected())
                }
                reloadMaps()
            }
        }
    }

    /**
     * Returns the new favourite value, or false when the map is missing; it does not reload the
     * list.
     */
    fun toggleFavourite(mapId: Long): Boolean {
        dataManager.getMapWithIdOrNull(mapId)?.let {
            val newFavorite = !it.isFavourite
            dataManager.toggleMapFavorite(ToggleMapFavoriteChange(mapId, newFavorite))
            return newFavorite
        }

        return false
    }

    fun setFilter(value: Filter) {
        filter = value
        reloadMaps()
    }

    fun setSearchText(text: String?) {
        searchText = text
        reloadMaps()
    }

    fun reloadMaps() {
        // Fetched on every call but used only by the search branch.
        val mindMaps = dataManager.allMaps

        // A local copy lets the compiler treat searchText as non-null inside the if.
        val searchText = searchText

        // Search text is ignored under PUBLIC_MAPS, which always uses its own loader.
        if (filter !== PUBLIC_MAPS && searchText != null) {
            val folders = dataManager.allFolders
            searchFoldersAndMaps(searchText, folders, mindMaps)
            view?.updateState(state)
        } else {
            when (filter) {
                RECENT_MAPS -> loadRecentMaps()
                FAVORITE_MAPS -> loadFavouriteMaps()
                MY_MAPS_AND_FOLDERS -> loadMyMapsAndFolders()
                PUBLIC_MAPS -> loadPublicMaps()
            }
            updateViewState()

            view?.updateState(state)
        }
    }

    /**
     * Sort maps by modifiedAt date
     */
    class MindMapModifiedAtComparator<T> : Comparator<T> {
        /**
         * Casts both arguments to MindMap, so using it on any other type throws. Arguments are
         * swapped for descending order: with modifiedAt 10 and 20, compareValues(20, 10) is
         * positive, so the map at 20 comes first.
         */
        override fun compare(mindMap1: T, mindMap2: T): Int {
            // Flipping positions to sort from latest to oldest
            return compareValues((mindMap2 as MindMap).modifiedAt, (mindMap1 as MindMap).modifiedAt)
        }
    }
}
