/*
 * Runs the main dashboard screen, a ViewPager2 of map listings driven by a bottom bar, with a
 * collapsing toolbar title and a floating button that follow the current page. onCreate builds the
 * views, reads the saved tab id, starts flow collectors, queues sync work, connects the store
 * coordinator, registers the free-trial churn receiver and checks for an in-app update. Between
 * onResume and onPause the activity is a store listener and holds a CallbackReceiver for
 * map-added, subscription-expired and error broadcasts. The tab id saved in onSaveInstanceState is
 * applied once, at the next onStart.
 */
package com.quadaro.mindmeister.feature.mapsdashboard

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.quadaro.mindmeister.utils.ReceiverCallback
import com.quadaro.mindmeister.utils.CallbackReceiver
import com.google.android.material.snackbar.Snackbar
import com.quadaro.core.network.NetworkMonitor
import com.quadaro.meisterkit.inappupdate.checkForAppUpdate
import com.quadaro.meisterkit.topmindkit.storemind.StoreListener
import com.quadaro.meisterkit.topmindkit.storemind.model.Product
import com.quadaro.meisterkit.utils.navigation.AppNavigator
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.BaseActivity
import com.quadaro.mindmeister.feature.authentication.usecase.LogoutOnUnauthorizedUseCase
import com.quadaro.mindmeister.feature.mapgrid.MapGridButtonViewModel
import com.quadaro.mindmeister.feature.rating.MMRatingBottomSheet
import com.quadaro.mindmeister.feature.search.SearchActivity
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.subscription.ChurnSurveySheet
import com.quadaro.mindmeister.subscription.ConversionPoint
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.image.loadUrl
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import app.databinding.MapsDashboardBinding
import app.analytics.events.MapListingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.support.AccountEnvironment
import app.support.PurchaseManager
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlin.LazyThreadSafetyMode
import kotlin.time.Duration.Companion.seconds

class MapsDashboardActivity :
    BaseActivity<MapsDashboardBinding, MapGridButtonViewModel, MapGridButtonViewModel.MapGridAction>(R.layout.map_grid),
    ReceiverCallback,
    StoreListener {

    /**
     * Turns MapGridButtonViewModel actions into navigation; the subscription upgrade runs in
     * lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    override fun handleEvent(event: MapGridButtonViewModel.MapGridAction) {
        when (event) {
            is MapGridButtonViewModel.MapGridAction.ShowCreateNewMapAction -> navigationHelper.openCreateMap(event.folderId, event.isTeamMapTab)
            MapGridButtonViewModel.MapGridAction.OpenSubscriptionUpgradeAction -> lifecycleScope.launch {
                navigationHelper.startSubscription(
                    conversionPoint = ConversionPoint.MAP_CREATE
                )
            }
            MapGridButtonViewModel.MapGridAction.OnClickAddBlitzIdeaAction -> navigationHelper.openBlitzIdea()
        }
    }

    override val viewModel: MapGridButtonViewModel by viewModel {
        // Passes a single null parameter into the Koin definition of this view model.
        parametersOf(null)
    }
    private val dashboardViewModel: MapsDashboardViewModel by viewModel()

    /**
     * Built when the activity is constructed; the lambda supplies this activity to the navigator.
     */
    private val navigator: AppNavigator = AccountEnvironment.getInstance().appNavigator { this }
    /**
     * Created on first access in setupViews, once supportFragmentManager and lifecycle can be
     * used.
     */
    private val pagerAdapter: MapsDashboardAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MapsDashboardAdapter(supportFragmentManager, lifecycle)
    }
    private val resourceProvider: ResourceProvider by inject()
    private val networkService: NetworkMonitor by inject()
    private val inAppUpdateManager: AppUpdateManager by inject()
    private val syncService: MindMeisterWorkManager by inject()
    private val logoutUseCase: LogoutOnUnauthorizedUseCase by inject()

    /**
     * Holds the tab id read from the saved Bundle until onStart applies it, after which it is
     * reset to null.
     */
    private var selectedTabId: Int? = null
    /**
     * Non-null only between onResume and onPause, which is how onPause knows whether there is a
     * receiver to unregister.
     */
    private var receiver: CallbackReceiver? = null

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started; only a cancelled update flow is handled, and any other result is
     * ignored.
     */
    private val inAppUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                promptInAppUpdate()
            }
        }

    /**
     * Handles the three actions listed in onResume; a null intent or any other action is ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            "com.quadaro.mindmeister.MAPAdded" -> {
                intent.extras?.let {
                    val mapId = it.getLong("MAP_ID")
                    // A negative MAP_ID is ignored; otherwise the map is opened and marked as new.
                    if (mapId >= 0) {
                        lifecycleScope.launch {
                            navigationHelper.openMap(mapId, isNewMap = true)
                        }
                    }
                }
            }
            "com.quadaro.mindmeister.SubscriptionExpired" -> {
                val productId = intent.getStringExtra("com.quadaro.mindmeister.SubscriptionExpiredProductId")
                // Renewal is shown only when the expired product id extra is present.
                if (productId != null) {
                    lifecycleScope.launch {
                        navigationHelper.openSubscriptionRenewal(productId)
                    }
                }
            }
            "com.quadaro.mindmeister.ERROR" -> handleErrorIntent(intent)
        }
    }

    /**
     * Store errors are not acted on on this screen.
     */
    override fun onError(exception: Exception?) {}

    override fun onFailure(exception: Exception?) {
        // Clears the loading state set in onResume so a failed store request does not leave it
        // showing.
        dashboardViewModel.setWaitingOnProducts(false)
    }

    /**
     * Product results are not acted on on this screen.
     */
    override fun onResult(result: Result<Product>) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views go first because setupViews also creates the pager adapter; restoreState only
        // records the tab id for onStart.
        setupViews()
        restoreState(savedInstanceState)
        setupObservers()
        // The returned Job is not kept; the work runs on Dispatchers.IO in lifecycleScope.
        syncAndStartServices()
        registerFreeTrialReceiver()
        // Check for in app update
        checkInAppUpdate()
    }

    override fun onDestroy() {
        // Disconnects the store and removes the churn receiver before the base class finishes
        // destroying the activity.
        teardownServices()
        super.onDestroy()
    }

    override fun onPause() {
        // Undoes both registrations made in onResume, so broadcasts and store callbacks reach the
        // activity only while it is resumed.
        PurchaseManager.current.storeCoordinator.removeListener(this)
        receiver?.let {
            unregisterReceiver(it)
            receiver = null
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        receiver = CallbackReceiver(
            this,
            this,
            arrayListOf(
                "com.quadaro.mindmeister.MAPAdded",
                "com.quadaro.mindmeister.SubscriptionExpired",
                "com.quadaro.mindmeister.ERROR"
            )
        )
        val coordinator = PurchaseManager.current.storeCoordinator
        coordinator.addListener(this)

        // For example, a busy coordinator with no products yet gives true; a busy coordinator that
        // already has cached products gives false.
        val showLoading = coordinator.isBusy() && coordinator.getProducts().isEmpty()
        dashboardViewModel.setWaitingOnProducts(showLoading)
    }

    override fun onStart() {
        super.onStart()

        // selectedTabId is cleared after use, so the tab saved at the last recreation is applied
        // only once.
        restoreSelectedTab()
        selectedTabId = null
        // Sends the listing analytics event on every start, including returns from other screens.
        MapListingEvent().send()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Both overloads write the same key, which restoreState reads back.
        outState.putSerializable("bottomNavigationSelectedId", binding.bottomBar.selectedTabId)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("bottomNavigationSelectedId", binding.bottomBar.selectedTabId)
        super.onSaveInstanceState(outState)
    }

    private fun restoreSelectedTab() {
        // Does nothing when no saved tab was recorded.
        selectedTabId?.let { tabId -> binding.bottomBar.restoreSelectedTab(tabId) }
    }

    private fun checkInAppUpdate() {
        // When the view model asks for the downloaded dialog, the update is requested as
        // immediate.
        val showDownloadedDialog = dashboardViewModel.shouldShowDownloadedDialog()
        checkForAppUpdate(
            logger = AccountEnvironment.getInstance().logger,
            isImmediateUpdateRequired = showDownloadedDialog,
            resultLauncher = inAppUpdateLauncher
        )
    }

    /**
     * Called when the in-app update flow was cancelled.
     */
    private fun promptInAppUpdate() {
        // On cancel, either offers a dialog whose action restarts the update check or shows a
        // short snackbar.
        if (dashboardViewModel.shouldShowDownloadedDialog()) {
            this.dialogHelper.showInAppUpdateDialog { checkInAppUpdate() }
        } else {
            Snackbar.make(binding.root, R.string.in_app_update_not_completed, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        binding.viewPager.adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // recreate nearby fragments.
        binding.viewPager.offscreenPageLimit = 2

        val bottomBar = binding.bottomBar
        // Forwards scroll and selection to the bottom bar so it follows swipes; onPageSelected
        // also refreshes title, folder and FAB.
        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    bottomBar.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    updateForPage(position)
                    bottomBar.onPageSelected(position)
                }
            }
        )

        // A tap moves the pager, which calls onPageSelected and so updateForPage.
        binding.bottomBar.onTabSelectedListener = { _, position ->
            binding.viewPager.setCurrentItem(position)
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { state ->
            selectedTabId = state.getInt("bottomNavigationSelectedId")
        }
    }

    private fun setupObservers() {
        // flowWithLifecycle collects only while the activity is at least started, so trial and
        // rating screens are not opened in the background.
        dashboardViewModel.events.flowWithLifecycle(lifecycle).onEach { action ->
            when (action) {
                is MapsDashboardViewModel.Action.ShowTrial -> navigationHelper.showSubscription(action.subscription)
                MapsDashboardViewModel.Action.ShowRating -> navigator.showRatingDialog { MMRatingBottomSheet() }
            }
        }.collectInLifecycle()

        dashboardViewModel.state
            .flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach { state ->
                state.user?.let { user ->
                    bindUser(user)
                }
            }
            .collectInLifecycle()

        binding.searchButton.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        binding.profileImage.setOnClickListener {
            navigationHelper.openSettings()
        }

        // Each online emission queues global changes, run on Dispatchers.IO; offline emissions do
        // nothing.
        networkService.onlineStatus.flowWithLifecycle(lifecycle).onEach { isOnline ->
            if (isOnline) {
                withContext(Dispatchers.IO) {
                    syncService.enqueueGlobalChanges()
                }
            }
        }.launchIn(lifecycleScope)

        lifecycleScope.launch {
            // Runs for as long as lifecycleScope is active.
            logoutUseCase.observe()
        }
    }

    private fun updateForPage(position: Int) {
        // All four values come from the adapter at the same position, so the title, the view
        // model's folder and filter, and the FAB stay in step with the page.
        binding.collapsingToolbar.title = resourceProvider.getString(pagerAdapter.getTitleResIdAt(position))
        viewModel.folderId = pagerAdapter.getFolderIdAt(position)
        viewModel.updateSelectedTab(pagerAdapter.getFilterAt(position))
        // The FAB is shown only on pages whose filter is selectable.
        binding.fab.setVisibleOrGone(isVisible = pagerAdapter.isFilterSelectableAt(position))
    }

    private fun bindUser(user: MapsDashboardViewModel.User) {
        binding.profileImage.setText(user.initials)
        binding.profileImage.loadUrl(user.image)
    }

    private fun handleErrorIntent(intent: Intent) {
        // A missing error_code reads as 0, which matches no case and falls to the message branch.
        val errorCode = intent.getIntExtra("error_code", 0)
        // Team-not-found also queues a map listing sync, called with false, before its dialog is
        // shown.
        if (errorCode == -70) {
            syncService.enqueueMapListingSync(false)
        }

        val msg = intent.getStringExtra("error_msge")
        when (errorCode) {
            -70 -> this.dialogHelper.showTeamNotFoundDialog()
            21 -> this.dialogHelper.showMapLimitReachedDialog()
            30 -> this.dialogHelper.showDemoFileDialog()
            100,
            112,
            96,
            97 -> this.dialogHelper.showMapLockedDialog()
            else -> if (msg != null) this.dialogHelper.showErrorMessage(msg)
        }
    }

    private fun registerFreeTrialReceiver() {
        // Uses LocalBroadcastManager and lasts from onCreate to onDestroy, unlike the
        // CallbackReceiver, which lasts only while the activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            freeTrialChurnReceiver,
            IntentFilter("com.quadaro.mindmeister.FREE_TRIAL_SUBSCRIPTION_CHURN")
        )
    }

    private fun teardownServices() {
        PurchaseManager.current.storeCoordinator.disconnect()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(freeTrialChurnReceiver)
    }

    private fun syncAndStartServices(): Job {
        // User and map sync and global changes are queued before the store coordinator connects,
        // all on the same IO coroutine.
        return lifecycleScope.launch(Dispatchers.IO) {
            syncService.enqueueUserAndMapsSync()
            syncService.enqueueGlobalChanges()
            PurchaseManager.current.storeCoordinator.connect()
        }
    }

    private val freeTrialChurnReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            lifecycleScope.launch {
                // Waits one second before showing the survey; because it runs in lifecycleScope,
                // the sheet is dropped if the activity is destroyed during the wait.
                delay(1.seconds)
                navigator.showBottomSheet {
                    ChurnSurveySheet()
                }
            }
        }
    }

    companion object
}
