/*
 * Shows a grid of mind maps and folders for the MapGridFilter stored in the fragment arguments,
 * and sends user actions back to MapGridViewModel or the navigation and dialog helpers.
 * onViewCreated attaches the adapter, grid layout and tab listener, then starts observing the view
 * model, applies the filter and schedules a scroll to the top. Items, title and sync state from
 * the view model drive the adapter, the empty-state binding and the pull-to-refresh spinner.
 * One-shot ViewEffects arrive through handleEvent, while adapter callbacks and context-menu picks
 * start map, folder and subscription actions.
 */
package com.quadaro.mindmeister.feature.mapgrid

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.MenuIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.architecture.view.BaseFragment
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.subscription.ConversionPoint
import com.quadaro.mindmeister.utils.view.isVisible
import app.databinding.MapGridBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MapGridFragment : BaseFragment<MapGridBinding, MapGridViewModel, MapGridViewModel.ViewEffect>(
    layoutId = LayoutIds.fragment_map_grid,
), MapGridAdapter.Callback {

    /**
     * Read on first use from the arguments that newInstance sets. A fragment built any other way
     * has no arguments, so requireArguments throws on first access.
     */
    private val filter: MapGridFilter by lazy {
        requireArguments().getSerializable(FILTER) as MapGridFilter
    }

    /**
     * Lazy, so the span lookup and the RecyclerView share one adapter instance, with this fragment
     * as its callback.
     */
    private val adapter: MapGridAdapter by lazy { MapGridAdapter(this) }

    private val titleFormatter: MapGridEmptyItemFactory by inject()

    // region lifecycle methods

    override val viewModel: MapGridViewModel by viewModel()

    private fun setupObservers() {
        // The title is collected only while the view lifecycle is at least STARTED, in the view's
        // scope, so collection stops when the view is destroyed.
        viewModel.title
            .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .onEach { updateTitle(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.observeItems().observe(::onItemsLoaded)
        viewModel.syncing.observe(::onLoadingChanged)

        // pull to refresh
        binding.swipeRefreshLayout.setOnRefreshListener { onPullToRefresh() }
    }

    private fun onItemsLoaded(items: List<MapGridItem>) {
        // Changing adapter data while the RecyclerView is computing a layout is not allowed. In
        // that case the update waits until running item animations finish, then is posted to the
        // main looper so it runs after the current pass.
        if (binding.recyclerView.isComputingLayout) {
            binding.recyclerView.itemAnimator?.isRunning {
                postShowItems(items)
            }
        } else {
            showItems(items)
        }
    }

    private fun postShowItems(items: List<MapGridItem>) = Handler(Looper.getMainLooper()).post {
        showItems(items)
    }

    private fun showItems(items: List<MapGridItem>) = displayItems(items = items)

    /**
     * This only switches the spinner off. The swipe gesture switches it on.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (!loading) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun onPullToRefresh() {
        // A false result means no refresh started, so the spinner is cleared at once. Otherwise it
        // stays until syncing reports false.
        if (!viewModel.refreshIfOnline()) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun setupSubViews() {
        binding.recyclerView.apply {
            adapter = this@MapGridFragment.adapter
            val spanCount = resources.getInteger(MenuIds.map_grid_span_count)
            val layoutManager = GridLayoutManager(requireActivity(), spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Upgrade, divider and announcement rows take the whole row. With a span count
                    // of 3 they return 3, while map and folder cells return 1, so three cells fit
                    // in a row.
                    override fun getSpanSize(position: Int): Int {
                        // upgrade layout is always full size
                        return if (this@MapGridFragment.adapter.isUpgradeAt(position) ||
                            this@MapGridFragment.adapter.isDividerAt(position) ||
                            this@MapGridFragment.adapter.isAnnouncementAt(position)
                        ) {
                            this@apply.spanCount
                        } else {
                            1
                        }
                    }
                }
            }
            this.layoutManager = layoutManager

            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val position = tab?.position
                    // Tab 1 maps to team maps and tab 2 to my maps. Tab 0, any other index and a
                    // null tab all fall back to AllTab.
                    val mapGridTab = when (position) {
                        1 -> MapGridTab.TeamMapsTab
                        2 -> MapGridTab.MyMapsTab
                        else -> MapGridTab.AllTab
                    }
                    viewModel.onTabSelected(mapGridTab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // nothing
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // nothing
                }
            })
            addItemDecoration(MapGridSpacingDecoration(requireActivity()))
            // Needed so long-presses on grid items open the context menu that
            // onContextItemSelected handles.
            registerForContextMenu(this)
        }
    }

    private suspend fun updateTitle(title: String?) {
        // A null title leaves the action bar as it is. Errors from the action bar are logged and
        // not rethrown, so the empty-state item below is still rebuilt.
        if (title != null) try {
            val actionBar = requireActivity().actionBar
            actionBar?.setTitle(title)
        } catch (e: Exception) {
            Log.logException(e)
        }

        val emptyStateBinding = binding.emptyStateBinding
        // The empty-state item is rebuilt on every title change, from the same filter and the
        // current create-private-map permission. A null title is passed on as the folder name.
        emptyStateBinding.setItem(titleFormatter.buildEmptyItem(
            filter = filter,
            folderName = title,
            canCreatePrivateMap = viewModel.canCreatePrivateMap(),
        ))
    }

    override fun handleEvent(event: MapGridViewModel.ViewEffect) {
        when (event) {
            is MapGridViewModel.ViewEffect.OpenMap -> lifecycleScope.launch {
                navigationHelper.openMap(event.localMapId)
            }
            is MapGridViewModel.ViewEffect.DeleteMindMap ->
                dialogHelper.showDeleteMapDialog(
                    account = event.account,
                    mindMap = event.mindMap,
                    viewModel::deleteMap,
                )
            is MapGridViewModel.ViewEffect.RenameFolder ->
                dialogHelper.showRenameFolderDialog(
                    folderId = event.folderId,
                    folderTitle = event.folderTitle,
                    completion = viewModel::renameFolder,
                )
            is MapGridViewModel.ViewEffect.DeleteNonEmptyFolder ->
                dialogHelper.showDeleteFolderDialog(
                    folderId = event.folderId,
                    numberOfChildren = event.numberOfChildren,
                    viewModel::deleteFolder,
                )
            is MapGridViewModel.ViewEffect.PresentUpgrade -> lifecycleScope.launch {
                navigationHelper.startSubscription(conversionPoint = event.conversion)
            }
            MapGridViewModel.ViewEffect.PresentCopyUnSyncedMindMap -> dialogHelper.showGenericError()
            MapGridViewModel.ViewEffect.PresentLegacyMapNotSupported ->
                dialogHelper.showLegacyMapUnsupportedDialog(onLearnMoreAction = ::onAnnouncementButtonClicked)
        }
    }
    // endregion

    fun setSearchText(searchText: String?) {
        viewModel.onSearchTextChanged(searchText)
    }

    /**
     * This can be used to change the underlying data at runtime
     */
    fun applyFilter() {
        // Re-sends the filter from the arguments. The filter itself never changes at runtime.
        viewModel.applyFilter(filter)
    }

    private fun smoothScrollToTopDelayed(): Job = lifecycleScope.launch {
        // Waits 30 ms in lifecycleScope before scrolling to the first position.
        delay(SCROLL_DELAY)

        binding.recyclerView.smoothScrollToPosition(0)
    }

    fun displayItems(items: List<MapGridItem>) {
        adapter.setItems(items)
        // The empty state is visible only when the list has no items at all, including upgrade or
        // announcement rows.
        binding.emptyStateBinding.root.isVisible = items.isEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the adapter and layout manager must be attached before the observers
        // deliver items, and the filter is applied only after the observers are listening.
        setupSubViews()
        setupObservers()
        applyFilter()
        smoothScrollToTopDelayed()
    }

    // region MapGridAdapter.Callback implementation
    override fun openMindMap(mindMapId: Long) {
        viewModel.onMapClicked(mindMapId = mindMapId)
    }

    override fun openFolder(folderId: Long) {
        // Opens the folder directly through navigation, without going through the view model,
        // unlike maps.
        navigationHelper.openFolder(folderId = folderId)
    }

    override fun onUpgradeRequested() {
        lifecycleScope.launch {
            navigationHelper.startSubscription(conversionPoint = ConversionPoint.MAP_LIST)
        }
    }

    override fun onAnnouncementButtonClicked() {
        val uri = getString(StringIds.announcement_learn_more_url)
        navigationHelper.openUrl(uri)
    }

    fun refreshList() {
        val recyclerView = binding.recyclerView
        val animator = recyclerView.itemAnimator
        // The animator is detached for the full rebind so notifyDataSetChanged runs without change
        // animations, then it is restored.
        recyclerView.itemAnimator = null
        recyclerView.adapter?.notifyDataSetChanged()
        recyclerView.itemAnimator = animator
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Without a selected id from the adapter, the menu choice is ignored.
        adapter.consumeSelectedId()?.let { selectedId ->
            when (item.itemId) {
                ViewIds.menu_toggle_favorite -> viewModel.onToggleFavoriteClicked(mindMapId = selectedId)
                ViewIds.menu_delete_map -> viewModel.onDeleteMapClicked(mindMapId = selectedId)
                ViewIds.menu_move_map -> {
                    // The current folder is passed only when the filter is AllMapsAndFolders. Any
                    // other filter passes null.
                    val folderId = (filter as? MapGridFilter.AllMapsAndFolders)?.folderId
                    navigationHelper.moveMapToFolder(mindMapId = selectedId, folderId = folderId)
                }
                ViewIds.menu_duplicate_map -> viewModel.onDuplicateMapClicked(mindMapId = selectedId)
                ViewIds.menu_rename_folder -> viewModel.onRenameFolderClicked(folderId = selectedId)
                ViewIds.menu_delete_folder -> viewModel.onDeleteFolderClicked(folderId = selectedId)
                ViewIds.menu_move_folder -> navigationHelper.openMoveFolderMap(folderId = selectedId)
            }
        }
        // Always returns false, so the menu event is not marked as handled and normal processing
        // continues.
        return false
    }
    // endregion

    companion object {
        private const val SCROLL_DELAY = 30L

        private const val FILTER = "filter"

        /**
         * The filter must be Serializable. It is stored under FILTER, the key the lazy filter
         * property reads.
         */
        fun newInstance(filter: MapGridFilter): MapGridFragment {
            val fragmentBundle = Bundle()
            fragmentBundle.putSerializable(FILTER, filter)

            return MapGridFragment().apply {
                arguments = fragmentBundle
            }
        }
    }
}
