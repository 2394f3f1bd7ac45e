/*
 * Shows the user's mind maps and folders in a grid, switched between recent, favorite and my-maps
 * views by a bottom tab bar, and acts as the view for MapListViewModel. User actions go to the
 * view model, which calls back into render with a state; render then sets the toolbar, the empty
 * view, the add button and the adapter. Sync progress from the sync manager drives the
 * pull-to-refresh spinner and reloads the list when a sync ends. Broadcasts received between
 * onResume and onPause trigger reloads, dialogs or logout. Long-press menu items act on the folder
 * or map id that the adapter callbacks stored just before.
 */
package com.quadaro.mindmeister.feature.maplist;

import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quadaro.meisterkit.dialog.ListDialog;
import com.quadaro.meisterkit.dialog.OkDialog;
import com.quadaro.meisterkit.dialog.YesNoDialog;
import com.quadaro.meisterkit.subscriptions.Subscriptions;
import com.quadaro.meisterkit.topmindkit.coremind.Result;
import com.quadaro.meisterkit.topmindkit.storemind.StoreCoordinator;
import com.quadaro.meisterkit.topmindkit.storemind.StoreListener;
import com.quadaro.meisterkit.topmindkit.storemind.model.Product;
import com.quadaro.meisterkit.views.RoundImageView;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.app.AppConfig;
import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.feature.blitzidea.BlitzIdeaActivity;
import com.quadaro.mindmeister.feature.folder.MoveFolderMapActivity;
import com.quadaro.mindmeister.feature.map.MapViewActivity;
import com.quadaro.mindmeister.feature.profile.ProfileActivity;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.datamanager.UserProfileDataManager;
import com.quadaro.mindmeister.model.extensions.Folder_ExtensionsKt;
import com.quadaro.mindmeister.model.extensions.MindMap_ExtensionsKt;
import com.quadaro.mindmeister.model.extensions.Person_ExtensionsKt;
import com.quadaro.mindmeister.network.change.CreateFolderChange;
import com.quadaro.mindmeister.network.change.DeleteFolderChange;
import com.quadaro.mindmeister.network.change.RenameFolderChange;
import com.quadaro.mindmeister.network.worker.SupportLogWorker;
import com.quadaro.mindmeister.receiver.RealtimeBroadcastReceiver;
import com.quadaro.mindmeister.service.CleanupMindMapFilesService;
import com.quadaro.mindmeister.service.SyncronizerService;
import com.quadaro.mindmeister.subscription.MindMeisterFeature;
import com.quadaro.mindmeister.utils.events.Event;
import com.quadaro.mindmeisterkit.model.Account;
import com.quadaro.mindmeisterkit.model.Folder;
import com.quadaro.mindmeisterkit.model.GlobalChange;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Person;
import com.roughike.bottombar.BottomBar;

import app.shared.core.network.ConnectivityTester;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.ReceiverCallback;
import app.shared.core.ui.dialog.Dialogs;
import app.shared.core.util.font.Fonts;
import app.shared.core.util.image.ImageLoader;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.widget.GeistesBlitzWidget;

import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Receives broadcasts through ReceiverCallback, search submits from the action bar, adapter
 * clicks, view-model and prompt calls, store results, and connectivity notifications as an
 * Observer.
 */
public class MapListActivity extends AppCompatActivity implements ReceiverCallback,
        SearchView.OnQueryTextListener,
        MapListView, MapListAdapter.Listener,
        MapListPromptView,
        StoreListener, Observer {

    /**
     * Created in the constructor, so it already exists when onCreate restores a folder and calls
     * reloadMaps. It owns the filter, the open folder (-1 when none) and the search text.
     */
    private MapListViewModel viewModel;
    /**
     * Loads the profile thumbnail once in updateProfileAvatar; its loaded callback sets the round
     * image's fill color.
     */
    private ImageLoader avatarLoader;

    // UI References
    private TextView toolbarTitleView;
    private RoundImageView profileImageView;
    private ImageView backButtonImageView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned in setupFloatingButtons during onCreate; onResume and the add buttons use it
     * without a null check, so that setup must run first.
     */
    private FloatingActionMenu addMenu;
    private FloatingActionButton addMapButton;
    private FloatingActionButton addFolderButton;

    // No maps layout references
    private RelativeLayout noMapsLayout;
    private ImageView noMapsIcon;
    private TextView noMapsTitle;
    private TextView noMapsText;

    // Check if we have current folder and the current map set for long context menu (delete,move,settings)
    private Long currentFolderId = null;
    /**
     * Set by onMapContextSelected and onMapItemClicked and read by onContextItemSelected; while it
     * is null, the map items of the context menu do nothing.
     */
    private Long currentMapId = null;

    /**
     * Assigned only on the first updateAdapter call; the span lookup in setupGridLayout reads this
     * field, so lookups need render to have run once.
     */
    private MapListAdapter mapListAdapter;
    /* AppIndex usage */
    private GoogleApiClient googleApiClient;

    /* Class variables for menu items */
    private MenuItem searchItem;
    /**
     * Hidden when the menu is created; after that render shows or hides it from the state's
     * showSortOrder flag.
     */
    MenuItem sortOrderItem;
    /**
     * Index into the public sort-order array; 0 preselects the first entry the first time the
     * dialog opens.
     */
    int sortOrder = 0;

    /**
     * Non-null only from onResume to onPause; onPause unregisters it and clears the field.
     */
    private CallbackReceiver broadcastReceiver;

    /**
     * Decides whether the first-map prompt is shown; built as a field initializer, so Environment
     * and Subscriptions must be ready before the activity is constructed.
     */
    private MapListPromptPresenter mapListPresenter = new MapListPromptPresenter(
            Environment.current.getSettings(),
            Environment.current.getUsageTracker(),
            Environment.current,
            Subscriptions.instance.getStoreCoordinator());

    /**
     * While true, maybeShowFirstMapPrompt returns at once; onResume sets it from isPromptDone and
     * a first-map MAPAdded broadcast clears it.
     */
    private boolean hasPendingFirstMapCheck = false;
    /**
     * True while the store coordinator is loading and has no products yet; onSyncResult clears it,
     * letting the prompt show.
     */
    private boolean isSyncing = false;
    /**
     * Shared by restoreState and openMap; openMap refreshes its status before reading isConnected.
     */
    private ConnectivityTester connectivityTester = Environment.services.getNetwork().getConnectivityTester();

    // region - Setup view

    public MapListActivity() {
        // Environment.current fills the first three constructor slots, each typed by a different
        // parameter of the view model.
        this.viewModel = new MapListViewModel(
                Environment.current,
                Environment.current,
                Environment.current,
                new UserProfileDataManager(Environment.current.getPersistence()),
                Environment.current.getMapSettings()
        );
        // One loader per activity, reused for the avatar.
        this.avatarLoader = new ImageLoader();
    }

    /**
     * Set up the toolbar
     */
    private void setupToolbar() {
        // The toolbar uses custom title, profile and back views found inside it, not the action
        // bar's own title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.maplist_toolbar);

        toolbarTitleView = (TextView) findViewById(R.id.toolbar_title_text_view);
        profileImageView = (RoundImageView) findViewById(R.id.toolbar_profile_image_view);
        backButtonImageView = (ImageView) findViewById(R.id.toolbar_back_button_image_view);

        // Tapping the avatar opens the profile screen.
        profileImageView.setOnClickListener(v -> {
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
        });

        // The boolean from navigateUp is ignored here; only onBackPressed uses it.
        backButtonImageView.setOnClickListener(v -> viewModel.navigateUp());

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Empty because render writes the title into toolbarTitleView instead.
            actionBar.setTitle("");
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The built-in up arrow stays hidden; render swaps the avatar for backButtonImageView
            // when a back button is needed.
            actionBar.setDisplayHomeAsUpEnabled(false);
        } else
            Logger.logError("error init actionbar :" + MapListActivity.class.getSimpleName());
    }

    /**
     * Initialize the remaining views, like the adapter, the layout, ...
     */
    private void initViews() {
        // The empty-view texts and icon set here are overwritten by render on every state.
        noMapsLayout = (RelativeLayout) findViewById(R.id.maplist_nomap_layout);
        noMapsIcon = (ImageView) findViewById(R.id.maplist_nomap_icon);
        noMapsTitle = (TextView) findViewById(R.id.maplist_nomap_title);
        noMapsText = (TextView) findViewById(R.id.maplist_nomap_text);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.maplist_layout_swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.white);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.curious_blue);
        // A pull runs refreshMaps; the spinner is then stopped either by refreshMaps itself in the
        // free version or by the sync-state observer set in onCreate.
        swipeRefreshLayout.setOnRefreshListener(this::refreshMaps);

        recyclerView = (RecyclerView) findViewById(R.id.maplist_recycleview);
        recyclerView.addItemDecoration(new MapListItemDecoration(MapListActivity.this));
        // Item size doesn't depend on adapter contents, which lets RecyclerView skip relayout of
        // the list on content changes.
        recyclerView.setHasFixedSize(true);
        // Sets the layout manager before any adapter exists; the adapter is attached in
        // updateAdapter on the first render.
        setupGridLayout();
        // Enables long-press context menus on list items; the chosen item is handled in
        // onContextItemSelected.
        registerForContextMenu(recyclerView);

        //bottom tab bar
        BottomBar bottomBar = (BottomBar) findViewById(R.id.maplist_bottomBar);
        // Matches the view model's starting filter only if that filter is RECENT_MAPS; the
        // listener below maps each tab to a filter.
        bottomBar.setDefaultTab(R.id.tab_recent);
        // Each tab change first resets the floating menu and closes search before choosing the
        // filter.
        bottomBar.setOnTabSelectListener(tabId -> {
            if (addMenu != null) addMenu.g(true);
            // Collapsing fires the collapse listener from onCreateOptionsMenu, which clears the
            // search text for non-public filters, so a query does not carry over to the next tab.
            if (MapListActivity.this.searchItem != null) MapListActivity.this.searchItem.collapseActionView();

            // No tab selects PUBLIC_MAPS; that filter is never set from this listener.
            if (tabId == R.id.tab_recent) {
                viewModel.setFilter(MapListViewModel.Filter.RECENT_MAPS);
            }
            if (tabId == R.id.tab_favorites) {
                viewModel.setFilter(MapListViewModel.Filter.FAVORITE_MAPS);
                // Only the favorites tab reports a screen event on selection.
                new Event.FavoritesTab().sendScreen();
            }
            if (tabId == R.id.tab_mymaps) {
                viewModel.setFilter(MapListViewModel.Filter.MY_MAPS_AND_FOLDERS);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup order matters: views must exist before the view model renders into them.
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call in the setup methods below.
        setContentView(R.layout.activity_maplist);

        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this);
        clientBuilder.addApi(AppIndex.API);
        // Built here, connected in onStart and disconnected in onStop.
        googleApiClient = clientBuilder.build();

        // setupToolbar assigns profileImageView, which updateProfileAvatar uses two calls later.
        setupToolbar();
        initViews();
        // Must precede onResume, which calls a method on addMenu without a null check.
        setupFloatingButtons();
        updateProfileAvatar();
        // Picks a blitz-idea map first so updateWidget can show its title.
        ensureGeistesblitzMap();
        updateWidget();

        // Reopens a saved folder before the view is attached.
        restoreState(savedInstanceState);

        // After this, the view model's state changes reach render.
        viewModel.setView(this);
        viewModel.reloadMaps();

        // The presenter calls back through the MapListPromptView methods implemented here.
        mapListPresenter.attach(this);
        Environment.current.getUsageTracker().trackAppStart();

        // Balanced by stop in onDestroy; listeners are added in onResume and removed in onPause.
        Subscriptions.instance.getStoreCoordinator().start();

        // Registered with the activity context here, and again with the application context in
        // update.
        RealtimeBroadcastReceiver.register(this);

        // Each notification from the tester calls update; the observer is removed in onDestroy.
        Environment.services.getNetwork().getConnectivityTester().addObserver(this);

        CleanupMindMapFilesService.schedule(getApplicationContext());

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        // The spinner mirrors the sync flag, and each time a sync ends (false) the list reloads.
        Environment.current.getSyncManager().isSyncing().observe(this, isRefreshing -> {
            swipeRefreshLayout.setRefreshing(isRefreshing);
            if (!isRefreshing) viewModel.reloadMaps();
        });
        // Starts a sync on every creation, including after configuration recreation.
        Environment.current.getSyncManager().sync();

        new Event.MapList().sendScreen();

        // Handles extras of the launching intent; later intents arrive through onNewIntent.
        handleIntentActions(getIntent());
    }

    /**
     * Restores the opened folder and loads the maps.
     */
    private void restoreState(Bundle savedInstanceState) {
        // -1 is the sentinel for no open folder; onSaveInstanceState writes the key only when a
        // folder is open, so a missing key also reads as -1.
        if (savedInstanceState != null) {
            long folderId = savedInstanceState.getLong("currentFolderId", -1L);
            if (folderId != -1L) {
                viewModel.openFolder(folderId);
            }
        }
        // Local reload always; a network refresh follows only when online.
        refreshList();
        if (connectivityTester.isConnected()) {
            refreshMaps();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the observer registration and coordinator start done in onCreate.
        Environment.services.getNetwork().getConnectivityTester().deleteObserver(this);
        Subscriptions.instance.getStoreCoordinator().stop();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Lets a new launch with open_blitzmap or add_map extras act on the existing screen.
        super.onNewIntent(intent);
        handleIntentActions(intent);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Called for any connectivity notification, the argument unused; it starts a background
        // sync and registers the realtime receiver with the application context.
        SyncronizerService.startSync(getApplicationContext());
        RealtimeBroadcastReceiver.register(getApplicationContext());
    }

    @Override
    public void openMapForEditing(long mapId) {
        // Same as a normal open, except the map screen starts editing its root node.
        openMap(mapId, false, true);
    }

    /**
     * Free version: only a local reload, and the spinner is stopped right away since no sync runs.
     * Other filters collapse search, then sync through the sync manager when there are no unsynced
     * global changes, otherwise through SyncronizerService.
     */
    public void refreshMaps() {
        if (AppConfig.isFreeVersion) {
            viewModel.reloadMaps();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // With the public filter, the search item is only read; no sync is started.
        if (viewModel.getFilter() == MapListViewModel.Filter.PUBLIC_MAPS) {
            if (searchItem != null) {
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                searchView.getQuery().toString();
            }
        } else {
            //close actionbar search if open
            if (searchItem != null) searchItem.collapseActionView();

            DataManager dm = DataManager.getInstance();
            List<GlobalChange> changes = dm.getUnsyncedGlobalChanges();
            // A null list counts the same as an empty one.
            if (changes == null || changes.size() == 0) {
                //nothing to sync
                Environment.current.getSyncManager().sync();
            } else {
                SyncronizerService.startSync(getApplicationContext());
            }
        }
    }

    @Override
    public void showUpgradeDialog() {
        // Used when a free-version user taps a paid action such as adding a folder or a blitz
        // idea.
        Dialogs.showUpgrade(getSupportFragmentManager(), this);
    }

    @Override
    public void upgradeToUnlimitedMaps() {
        // Both upgrade callbacks open the same personal-account upgrade for unlimited maps.
        Environment.current.getSubscriptionHandler().showUpgrade(this, Account.PERSONAL, MindMeisterFeature.UNLIMITED_MAPS);
    }

    @Override
    public void purchaseUnlimitedMaps() {
        Environment.current.getSubscriptionHandler().showUpgrade(this, Account.PERSONAL, MindMeisterFeature.UNLIMITED_MAPS);
    }

    @Override
    public void onProductResult(Result<Product> result) {
    }

    @Override
    public void onPurchaseError(Exception error) {
    }

    /**
     * Does nothing when no local blitz-idea map exists; otherwise opens it through the view model
     * like a plain tap.
     */
    public void openBlitzMap() {
        DataManager dm = DataManager.getInstance();
        MindMap map = dm.getLocalGeistesblitzMap();

        if (map != null) {
            viewModel.onMapClicked(map.getId(), false, false);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when navigateUp returns false.
        if (!viewModel.navigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recreates the grid so the column count is read again from resources for the new
        // configuration.
        super.onConfigurationChanged(newConfig);

        // update grid with new current columns
        setupGridLayout();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each case acts on the id stored by the adapter callback before the menu opened and skips
        // when that id is null. The method returns true for every item, including unknown ones.
        switch (item.getItemId()) {
            case R.id.rename_folder:
                if (currentFolderId != null) {
                    showRenameFolderDialog(currentFolderId);
                }
                break;
            case R.id.delete_map:
                if (currentMapId != null) {
                    confirmDeleteMap(currentMapId);
                }
                break;
            case R.id.move_map:
                if (currentMapId != null) {
                    moveMap(currentMapId);
                }
                break;
            case R.id.delete_folder:
                if (currentFolderId != null) {
                    confirmDeleteFolder(currentFolderId);
                }
                break;
            case R.id.move_folder:
                if (currentFolderId != null) {
                    moveFolder(currentFolderId);
                }
                break;
            case R.id.favourite_map:
                if (currentMapId != null) {
                    toggleFavourite(currentMapId);
                }
                break;
            case R.id.duplicate_map:
                if (currentMapId != null) {
                    viewModel.duplicateMap(currentMapId);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.maplist_actionbar, menu);

        // Setup search view
        MenuItem searchMenuItem = menu.findItem(R.id.maplist_action_search);
        // Kept for refreshMaps and the tab listener, which collapse it.
        searchItem = searchMenuItem;
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the view to the searchable configuration registered for this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Only submits act; onQueryTextChange ignores typing.
        searchView.setOnQueryTextListener(this);

        // Uses menu.getItem(0), so the search item must stay first in the menu resource.
        MenuItemCompat.setOnActionExpandListener(menu.getItem(0), new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // With the public filter, closing search runs refreshMaps; otherwise it clears the
                // local search text.
                if (item.getItemId() == R.id.maplist_action_search) {
                    if (viewModel.getFilter() == MapListViewModel.Filter.PUBLIC_MAPS) {
                        refreshMaps();
                    } else {
                        viewModel.setSearchText(null);
                    }
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand.
                return true;
            }
        });

        // Attach the search view to the first menu item
        MenuItemCompat.setActionView(menu.getItem(0), searchView);

        // Free users get the upgrade dialog instead of the blitz-idea screen; see
        // onBlitzIdeaClicked.
        menu.findItem(R.id.maplist_action_blitzidea).setOnMenuItemClickListener(menuItem -> {
            onBlitzIdeaClicked();
            return true;
        });

        sortOrderItem = menu.findItem(R.id.maplist_action_sortorder);
        // Hidden until render shows it from the state.
        sortOrderItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle sort options item selection
        if (item.getItemId() == R.id.maplist_action_sortorder) {
            // The dialog's choice runs refreshMaps.
            showSortOrderDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Matches addListener in onResume, so store callbacks only arrive while the screen is in
        // front.
        Subscriptions.instance.getStoreCoordinator().removeListener(this);

        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            // Cleared so only the next onResume registers a new receiver and nothing is
            // unregistered twice.
            broadcastReceiver = null;
        }

        super.onPause();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the search view's default submit handling in place.
        applySearchQuery(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering happens only on submit, not while typing.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A folder id saved before recreation is applied here too, after onCreate's restoreState
        // already did it.
        super.onRestoreInstanceState(savedInstanceState);

        // As in restoreState, only a stored id other than -1 reopens a folder.
        Long folderId = savedInstanceState.getLong("currentFolderId", -1L);
        if (folderId != -1L) {
            viewModel.openFolder(folderId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, before the receiver is set up.
        addMenu.g(true);
        // Only these actions reach onReceive, and only between onResume and onPause.
        broadcastReceiver = new CallbackReceiver(this, MapListActivity.this, Arrays.asList(
                "com.quadaro.mindmeister.FolderChanged",
                "com.quadaro.mindmeister.ERROR",
                "com.quadaro.mindmeister.MAPChanged",
                "com.quadaro.mindmeister.PreviewImageDownloaded",
                "refresh_maplist",
                "com.quadaro.mindmeister.PersonUpdated",
                "com.quadaro.mindmeister.MAPAdded",
                "com.quadaro.mindmeister.MapExported",
                "com.quadaro.mindmeister.PublicMapListDownloaded",
                "rights_updated",
                "com.quadaro.mindmeister.SubscriptionExpired",
                "reload_maplist"));

        // Reloads on each resume so changes made on other screens show up.
        viewModel.reloadMaps();

        StoreCoordinator storeCoordinator = Subscriptions.instance.getStoreCoordinator();
        // Pairs with removeListener in onPause.
        storeCoordinator.addListener(this);

        // Once the presenter reports the prompt as done, the pending flag stays true and
        // maybeShowFirstMapPrompt does nothing until a first-map broadcast clears it.
        hasPendingFirstMapCheck = mapListPresenter.isPromptDone();
        // Waits for products only if the coordinator is loading and has none yet; with products
        // already loaded, the prompt is not held back.
        isSyncing = storeCoordinator.isLoading() && storeCoordinator.getProducts().isEmpty();
        // Shows the prompt now unless one of the two flags blocks it.
        maybeShowFirstMapPrompt();
    }

    @Override
    public void onSyncResult(Exception error) {
        // The wait for products ends whether or not the sync failed.
        isSyncing = false;
        if (error == null) {
            maybeShowFirstMapPrompt();
        } else {
            // On error the prompt is not attempted from this path; a later resume or first-map
            // broadcast tries again.
            Logger.logException(error);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the key only with a folder open, matching the -1 default used on restore.
        if (viewModel.getCurrentFolderId() != -1L) {
            outState.putLong("currentFolderId", viewModel.getCurrentFolderId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        googleApiClient.connect();
        // Starts the view action with a freshly built action object, which onStop rebuilds the
        // same way for end.
        AppIndex.AppIndexApi.start(googleApiClient, createAppIndexAction());
    }

    @Override
    public void onStop() {
        // Ends the action before disconnecting the client it uses.
        AppIndex.AppIndexApi.end(googleApiClient, createAppIndexAction());
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onFolderSelected(long folderId) {
        // Remembers the long-pressed folder for the context menu.
        this.currentFolderId = folderId;
    }

    @Override
    public void onMapContextSelected(long mapId) {
        // Remembers the long-pressed map for the context menu.
        currentMapId = mapId;
    }

    /**
     * Handle feedback to data updates, errors etc. that sometimes only the UI can handle.
     *
     * @param context Context context
     * @param intent  Intent broadcast intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only actions in the list given to CallbackReceiver in onResume arrive here.
        String action = intent.getAction();

        switch (action) {
            case "com.quadaro.mindmeister.ERROR":
                // General errors
                if (intent.getIntExtra("error_code", 0) == 21) {
                    // General error trying to share a map
                    showMapSharingError(R.string.Collaborators_and_viewers_empty);
                } else if (intent.getIntExtra("error_code", 0) == 30) {
                    // Code 30 shows a public-map error under the public filter and a sharing error
                    // otherwise.
                    if (viewModel.getFilter() == MapListViewModel.Filter.PUBLIC_MAPS) {
                        showPublicMapError();
                    } else {
                        showMapSharingError(R.string.Subsharing_not_activated_for_map);
                    }
                } else if (intent.getIntExtra("error_code", 0) == 1010) {
                    // This dialog offers logout as its positive action.
                    showUnrecoverableErrorDialog();
                } else if (intent.getIntExtra("error_code", 0) == 96
                        || intent.getIntExtra("error_code", 0) == 97) {
                    // Codes 96, 97, 100 and 112 all lead to the same send-logs dialog.
                    showSendLogsDialog();
                } else if (intent.getIntExtra("error_code", 0) == 98) {
                    // log out
                    Environment.current.logout(this);
                } else if (intent.getIntExtra("error_code", 0) == 100) {
                    showSendLogsDialog();
                } else if (intent.getIntExtra("error_code", 0) == 112) {
                    showSendLogsDialog();
                }
                break;
            case "com.quadaro.mindmeister.MAPAdded":
                // A MAPAdded broadcast without extras is ignored entirely, with no reload.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    viewModel.reloadMaps();
                    // Bundle.getLong yields 0 when MAP_ID is absent.
                    Long mapId = bundle.getLong("MAP_ID");

                    // An ordinary new map opens at once with its root node in edit mode; a first
                    // map is handed to the presenter, the pending flag is cleared, and the prompt
                    // is tried, still blocked while isSyncing.
                    if (!intent.getExtras().getBoolean("IS_MY_FIRST_MIND_MAP", false)) {
                        viewModel.onMapClicked(mapId, false, true);
                    } else {
                        hasPendingFirstMapCheck = false;
                        mapListPresenter.setFirstMapId(mapId);
                        maybeShowFirstMapPrompt();
                    }
                }
                break;
            case "com.quadaro.mindmeister.FolderChanged":
                // Folder changes don't affect the public list, so it isn't reloaded.
                if (viewModel.getFilter() != MapListViewModel.Filter.PUBLIC_MAPS) {
                    viewModel.reloadMaps();
                }
                break;
            case "com.quadaro.mindmeister.PublicMapListDownloaded":
                // Only the public view shows the downloaded list, so other filters skip the
                // reload.
                if (viewModel.getFilter() == MapListViewModel.Filter.PUBLIC_MAPS) {
                    viewModel.reloadMaps();
                }
                break;
            case "refresh_maplist":
                // Only while a folder is open; refreshMaps runs 1000 ms later through a Handler on
                // the current thread's looper.
                if (viewModel.getCurrentFolderId() != -1L) {
                    new Handler().postDelayed((Runnable) this::refreshMaps, 1000);
                }
                break;
            case "com.quadaro.mindmeister.SubscriptionExpired":
                String productId =
                        intent.getStringExtra("com.quadaro.mindmeister.SubscriptionExpiredProductId");
                // Without a product id the expiry notice is not shown.
                if (productId != null) {
                    Environment.current.getSubscriptionHandler().showSubscriptionExpired(this, productId);
                }
                break;
            case "reload_maplist":
            case "com.quadaro.mindmeister.PreviewImageDownloaded":
                // Both actions only need the local list reloaded.
                viewModel.reloadMaps();
                break;
            default:
                // Covers the registered actions without a case of their own: MAPChanged,
                // PersonUpdated, MapExported and rights_updated.
                viewModel.reloadMaps();
                break;
        }
    }

    /**
     * Reloads the maps of the list.
     */
    private void refreshList() {
        // Local reload only, unlike refreshMaps, which also starts a sync.
        viewModel.reloadMaps();
    }

    @Override
    public void onFolderOpened(long folderId) {
        // Stores the id for the context menu too, then lets the view model open the folder.
        currentFolderId = folderId;
        viewModel.openFolder(folderId);
    }

    @Override
    public void openMap(long mapId, boolean startPresentationMode, boolean editRootNodeOnStart) {
        // Any exception, such as from a failed lookup or a null map, is caught and the list is
        // reloaded instead.
        try {
            MindMap map = Environment.current.getPersistence().getMapWithID(mapId);

            // Refreshes the status so the checks below see the current connection.
            connectivityTester.updateStatus();

            // Branches are tried in order: private paid maps, then public maps, then any
            // free-version map. A trashed, non-public map in the paid version matches none and is
            // not opened.
            if (!map.isTrashed() && !map.isPublic() && !AppConfig.isFreeVersion) {
                // Revision -1 with no connection shows the no-connection dialog; for example,
                // revision 5 offline still opens.
                if (map.getRevision() == -1L && !connectivityTester.isConnected()) {
                    // localMap needs server connection to be opened
                    Dialogs.showNoConnection(getSupportFragmentManager());
                } else {
                    // normal open
                    Intent intent = new Intent(this, MapViewActivity.class);

                    // Only this branch passes the presentation-mode and root-edit flags.
                    intent.putExtra("mapID", map.getId());
                    intent.putExtra("EXTRA_START_PRESENTATION_MODE", startPresentationMode);
                    intent.putExtra("EXTRA_EDITING_ROOT_NODE_ON_START", editRootNodeOnStart);
                    // Passing null means no launch options.
                    startActivity(intent, null);
                }
            } else if (map.isPublic()) {
                // public map
                Logger.logDebug("showMap: map.getRevision: " + map.getRevision());
                Logger.logDebug("connectivityTester.isConnected() " + connectivityTester.isConnected());
                // Same revision and connection rule as private maps, but without the two start
                // flags.
                if (map.getRevision() == -1L && !connectivityTester.isConnected()) {
                    // localMap needs server connection to be opened
                    Dialogs.showNoConnection(getSupportFragmentManager());
                } else {
                    // normal open
                    Intent intent = new Intent(this, MapViewActivity.class);

                    intent.putExtra("mapID", map.getId());
                    startActivity(intent);
                }
            } else if (AppConfig.isFreeVersion) {
                // Free-version maps open with no revision or connection check.
                Intent intent = new Intent(this, MapViewActivity.class);

                intent.putExtra("mapID", map.getId());
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Refreshes the list so a missing or broken entry can drop out of view.
            viewModel.reloadMaps();
        }
    }
    // endregion

    //region - Configure the view

    @Override
    public void render(MapListViewModel.State viewState) {
        //set background for empty view
        noMapsIcon.setImageDrawable(getResources().getDrawable(R.drawable.no_maps));
        // Defaults first; the filter switch below overrides only what differs, so RECENT_MAPS
        // keeps these texts but swaps the icon.
        noMapsTitle.setText(getString(R.string.No_Maps));
        noMapsText.setText(getString(R.string.Tap___to_create_one_));
        // The empty view depends only on the state flag, not on the filter.
        noMapsLayout.setVisibility(viewState.getShowEmptyView() ? View.VISIBLE : View.GONE);

        // Update state for current view mode
        switch (viewModel.getFilter()) {
            case RECENT_MAPS:
                toolbarTitleView.setText(R.string.Recent);
                noMapsIcon.setImageDrawable(getResources().getDrawable(R.drawable.no_recents));
                break;
            case FAVORITE_MAPS:
                toolbarTitleView.setText(R.string.Favorites);
                noMapsIcon.setImageDrawable(getResources().getDrawable(R.drawable.no_favorites));
                noMapsTitle.setText(getString(R.string.No_Favorites));
                noMapsText.setText(getString(R.string.Long_press_a_map_to_add_it_to_your_Favorites));
                break;
            case PUBLIC_MAPS:
                toolbarTitleView.setText(R.string.Public_Maps);
                // The public view shows the title and default icon but no hint text.
                noMapsText.setText("");
                break;
            case MY_MAPS_AND_FOLDERS:
                // Folder name comes from the view model's current state; without an open folder it
                // is null and the title falls back to My Maps.
                String folderName = viewModel.getState().getFolderName();
                if (folderName != null) {
                    toolbarTitleView.setText(folderName);
                } else {
                    toolbarTitleView.setText(R.string.My_Maps);
                }
                break;
            default:
                break;
        }

        // Update add button visibility
        if (addMenu != null) {
            // Guarded, since render may run before setupFloatingButtons has assigned addMenu.
            addMenu.setVisibility(viewState.getShowAddButton() ? View.VISIBLE : View.GONE);
        }

        // Update sort menu visibility
        if (sortOrderItem != null) {
            // Null until onCreateOptionsMenu runs; after that its visibility follows the state.
            sortOrderItem.setVisible(viewState.getShowSortOrder());
        }

        // Update toolbar state for current folder
        if (viewState.getShowBackButton()) {
            profileImageView.setVisibility(View.GONE);
            backButtonImageView.setVisibility(View.VISIBLE);
        } else {
            profileImageView.setVisibility(View.VISIBLE);
            backButtonImageView.setVisibility(View.GONE);
        }

        // Folders and maps go to the adapter together on every render.
        updateAdapter(viewState.getFolders(), viewState.getMaps());
    }

    /**
     * The first call also creates and attaches the adapter and registers this activity as its
     * listener. Every call hands the folders and maps to it.
     */
    private void updateAdapter(List<MapListFolderViewModel> viewModels, List<MapListMindMapViewModel> recentModels) {
        // Returns early if called before initViews has found the list.
        if (recyclerView == null) return;

        MapListAdapter adapter = (MapListAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            // Both the local and the field point to the same new adapter, which the span lookup
            // reads through the field.
            adapter = mapListAdapter = new MapListAdapter(this);
            recyclerView.setAdapter(adapter);

            mapListAdapter.setListener(this);
        }
        // The adapter reports whether it needs an animation; when it does, the list scrolls
        // smoothly back to the top. The upgrade-row flag comes from the view model's current
        // state.
        boolean animationRequired = adapter.update(
                viewModels,
                recentModels,
                viewModel.getState().getShowUpgradeView());
        if (animationRequired) recyclerView.smoothScrollToPosition(0);
    }
    // endregion

    // region -- View interactions

    /**
     * Initialize the floating action buttons and listeners.
     */
    private void setupFloatingButtons() {
        //floating buttons
        addMenu = (FloatingActionMenu) findViewById(R.id.maplist_button_add);

        //close menu if outside of fa button is touched
        addMenu.setClosedOnTouchOutside(true);
        // Open menu shows a gray main button, closed shows blue.
        addMenu.setOnMenuToggleListener(opened -> {
            if (opened) {
                addMenu.setMenuButtonColorNormalResId(R.color.oslo_gray);
            } else {
                addMenu.setMenuButtonColorNormalResId(R.color.curious_blue);
            }
        });

        addMapButton = (FloatingActionButton) findViewById(R.id.maplist_button_add_map);
        if (addMapButton != null) {
            try {
                // Sets the font on the label view stored in the button tag; any failure, such as a
                // tag that isn't a TextView, is ignored and the label keeps its font.
                TextView labelTag = (TextView) addMapButton.getTag(R.id.fab_label);
                if (labelTag != null) labelTag.setTypeface(Fonts.getDefaultTypeface());
            } catch (Exception ignored) {
            }

            addMapButton.setOnClickListener(v -> {
                addMenu.g(true);
                // The view model decides how a new map is added, given this activity.
                viewModel.onAddClicked(this);
            });
        }

        addFolderButton = (FloatingActionButton) findViewById(R.id.maplist_button_add_folder);
        if (addFolderButton != null) {
            try {
                TextView labelTag = (TextView) addFolderButton.getTag(R.id.fab_label);
                if (labelTag != null) labelTag.setTypeface(Fonts.getDefaultTypeface());
            } catch (Exception ignored) {
            }

            addFolderButton.setOnClickListener(v -> {
                addMenu.g(true);
                // Free version shows the upgrade dialog instead of the folder dialog.
                if (!AppConfig.isFreeVersion) {
                    showNewFolderDialog();
                } else {
                    showUpgradeDialog();
                }
            });
        }
    }

    /**
     * Update the layout manager by finding out how many columns we should have.
     */
    private void setupGridLayout() {
        // Column count comes from a resource that can vary by configuration.
        GridLayoutManager layoutManager = new GridLayoutManager(MapListActivity.this,
                getResources().getInteger(R.integer.map_list_columns));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // A header fills the whole row; with 3 columns it spans 3 and every other item
                // spans 1.
                if (mapListAdapter.isHeader(position)) {
                    // If the position is the header view
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Show the dialogs to create a new folder.
     */
    private void showNewFolderDialog() {
        // The event is sent before the input dialog opens, even if the user then cancels.
        new Event.NewFolder().send();
        showNewFolderInputDialog();
    }

    private void showNewFolderInputDialog() {
        YesNoDialog.YesNoDialogBuilder builder = YesNoDialog.newBuilder();
        builder.setTitle(R.string.New_Folder);
        builder.setPositiveButtonText(R.string.Create);
        builder.setInputHint(R.string.Enter_folder_name);
        // The typed text goes to createFolder, which checks and trims it.
        builder.setInputEditedListener((text, context) -> createFolder(text));
        builder.setNegativeButtonText(R.string.Cancel);
        // The dialog can only be left through its buttons.
        builder.setCancelable(false);
        builder.show(getSupportFragmentManager(), "addFolder");
    }

    /**
     * Called to create the folder.
     *
     * @param folderName The new name of the folder.
     */
    private void createFolder(String folderName) {
        try {
            // Trims the name; a name of only spaces becomes empty and is rejected below.
            folderName = normalizeName(folderName);
            if (folderName.isEmpty()) {
                Toast.makeText(MapListActivity.this, R.string.A_folder_name_can_not_be_empty, Toast.LENGTH_LONG).show();
            } else {
                DataManager dm = DataManager.getInstance();
                // New folder goes under the open folder, so its parent is -1 when none is open.
                CreateFolderChange change = new CreateFolderChange(folderName, viewModel.getCurrentFolderId());
                dm.addFolder(change);
            }
        } catch (Exception ex) {
            // Failures are only logged; no message reaches the user.
            Logger.logException(ex);
        }
    }

    private void confirmDeleteFolder(Long folderId) {
        try {
            // The folder is read before the dialog so the positive action can count its children.
            Folder folder = Environment.current.getPersistence().getFolderWithID(folderId);

            YesNoDialog.YesNoDialogBuilder builder = YesNoDialog.newBuilder();
            builder.setTitle(R.string.Delete_Folder);
            builder.setMessage(R.string.If_you_delete_the_folder__the_action_can_not_be_undone_);
            builder.setPositiveButtonText(R.string.Delete_Folder);
            builder.setPositiveClickListener((dialogInterface, i) -> {
                new Event.DeleteFolder().send();
                // A folder with children gets a second warning naming the count; an empty folder
                // is deleted straight away.
                if (Folder_ExtensionsKt.getNumberOfChildren(folder) > 0) {
                    showDeleteFolderWarning(folder);
                } else {
                    deleteFolder2(folder);
                }
            });
            builder.setNegativeButtonText(R.string.Cancel);
            builder.show(getSupportFragmentManager(), "deleteFolder");
        } catch (Exception ex) {
            // Lookup failures are logged and the list reloaded.
            Logger.logException(ex);
            viewModel.reloadMaps();
        }
    }

    public void confirmDeleteMap(Long mapId) {
        try {
            MindMap map = Environment.current.getPersistence().getMapWithID(mapId);

            // Maps owned by others skip the dialog and are removed right away.
            if (!MindMap_ExtensionsKt.isOwnedByMe(map)) {
                // Maps owned by others are removed without asking
                new Event.RemoveSharedMap().send();
                deleteMap2(map);
            } else {
                // A map with no online id, or one that is 0 or less, keeps the never-synchronized
                // message; a positive id switches to the message about undoing it online.
                int message = R.string.Your_mind_map_was_never_synchronized_with_MindMeister;

                Long onlineId = map.getOnlineID();
                if (onlineId != null && onlineId > 0) {
                    // Map is synced
                    message = R.string.If_you_delete_the_map_now__the_action_can_be_undone_on_your_MindMeister_com_online_account_;
                }

                YesNoDialog.YesNoDialogBuilder builder = YesNoDialog.newBuilder();
                builder.setTitle(R.string.Delete_Map);
                builder.setMessage(message);
                builder.setPositiveButtonText(R.string.Delete_Map);
                builder.setNegativeButtonText(R.string.Cancel);
                builder.setPositiveClickListener((dialogInterface, i) -> {
                    new Event.DeleteMap().send();
                    deleteMap2(map);
                });
                builder.show(getSupportFragmentManager(), "deleteMap");
            }
        } catch (Exception ex) {
            Logger.logException(ex);
            viewModel.reloadMaps();
        }
    }

    private void deleteMap2(MindMap map) {
        DataManager dm = DataManager.getInstance();
        // Deletion goes through DataManager; the list reloads right after.
        dm.deleteMap(map);

        viewModel.reloadMaps();
    }

    private void deleteFolder2(Folder folder) {
        // A positive online id is passed along in the change; a null or non-positive one is
        // replaced by null.
        if (folder.getOnlineID() != null && folder.getOnlineID() > 0) {
            // this is a valid folder that needs online sync
            DataManager dm = DataManager.getInstance();
            DeleteFolderChange change = new DeleteFolderChange(folder.getId(), folder.getOnlineID());
            dm.deleteFolder(change);
        } else {
            // it is not yet synced so just delete it here
            DeleteFolderChange change = new DeleteFolderChange(folder.getId(), null);
            DataManager dm = DataManager.getInstance();
            dm.deleteFolder(change);
        }
    }

    private void moveMap(Long mapId) {
        Intent intent = new Intent(this, MoveFolderMapActivity.class);
        intent.putExtra("mapID", mapId);
        // The map's current folder is the one open in the list, -1 when none.
        intent.putExtra("folderID", viewModel.getCurrentFolderId());
        intent.putExtra("moveMAP", true);
        intent.putExtra("moveFOLDER", false);
        // Both move screens get this flag set to true.
        intent.putExtra("moveMapFromTrash", true);
        startActivity(intent);
    }

    private void moveFolder(Long folderId) {
        Intent intent = new Intent(this, MoveFolderMapActivity.class);
        // Only the folder id is sent; no mapID extra.
        intent.putExtra("folderID", folderId);
        intent.putExtra("moveMAP", false);
        intent.putExtra("moveFOLDER", true);
        intent.putExtra("moveMapFromTrash", true);
        startActivity(intent);
    }

    private void showRenameFolderDialog(Long folderId) {
        try {
            Folder folder = Environment.current.getPersistence().getFolderWithID(folderId);

            YesNoDialog.YesNoDialogBuilder builder = YesNoDialog.newBuilder();
            builder.setTitle(R.string.Rename_Folder);
            builder.setPositiveButtonText(R.string.Rename);
            // Prefills the input with the folder's current title.
            builder.setInputText(folder.getTitle());
            builder.setInputHint(R.string.Enter_folder_name);
            builder.setInputEditedListener((text, context) -> {

                // Same trim and empty check as createFolder.
                String folderName = normalizeName(text);
                if (folderName.isEmpty()) {
                    Toast.makeText(MapListActivity.this, R.string.A_folder_name_can_not_be_empty, Toast.LENGTH_LONG).show();
                } else {
                    renameFolder2(folder, folderName);
                }
            });
            builder.setNegativeButtonText(R.string.Cancel);
            builder.show(getSupportFragmentManager(), "renameFolder");
        } catch (Exception ex) {
            // On failure the stack trace is printed and the list reloaded.
            ex.printStackTrace();
            viewModel.reloadMaps();
        }
    }

    private void renameFolder2(Folder folder, String folderName) {
        new Event.RenameFolder().send();
        DataManager dm = DataManager.getInstance();
        // The change carries the old title, the new title and the folder's local id.
        RenameFolderChange change = new RenameFolderChange(folder.getTitle(), folderName, folder.getId());
        dm.renameFolder(change);
    }

    private String normalizeName(String folderName) {
        // Trims only; inner spaces and letter case are kept.
        return folderName.trim();
    }

    private void showDeleteFolderWarning(Folder folder) {
        // Number of children; for example 3 is formatted into the warning text.
        int numberOfLeafs = Folder_ExtensionsKt.getNumberOfChildren(folder);

        String warningText = String.format(getString(R.string.You_are_about_to_delete_a_Folder_with__i_item_s___All_data_will_be_lost_), numberOfLeafs);

        YesNoDialog.YesNoDialogBuilder builder = YesNoDialog.newBuilder();
        builder.setTitle(R.string.Warning);
        builder.setMessage(warningText);
        builder.setPositiveButtonText(R.string.OK);
        builder.setPositiveClickListener((dialogInterface, i) -> {
            // Confirming deletes the folder and its contents in one step.
            deleteFolder2(folder);
        });
        builder.setNegativeButtonText(R.string.Cancel);
        builder.show(getSupportFragmentManager(), "deletionWarning");
    }

    @Override
    public void onMapItemClicked(long mapId) {
        // Stores the id as the current map, then opens it without presentation mode or root
        // editing.
        currentMapId = mapId;
        viewModel.onMapClicked(mapId, false, false);
    }

    /**
     * Apply the new search query to the local maps; public maps are not filtered here.
     *
     * @param query The searchterm we are searching for
     */
    private void applySearchQuery(String query) {
        // With the public filter the query is not applied locally.
        if (viewModel.getFilter() != MapListViewModel.Filter.PUBLIC_MAPS) {
            viewModel.setSearchText(query);
        }
    }

    private void showSortOrderDialog() {
        ListDialog.ListDialogBuilder dialogBuilder = ListDialog.newBuilder();

        dialogBuilder.setTitle(R.string.Sort_by);
        // The public sort-order labels are offered, with the last choice selected.
        String[] array = getResources().getStringArray(R.array.maplist_sort_order_public);
        dialogBuilder.setItems(array);
        dialogBuilder.setSelectedItem(sortOrder);
        dialogBuilder.setListClickListener((dialog, which) -> {
            // Stores the chosen index, then refreshes.
            sortOrder = which;
            refreshMaps();
        });
        dialogBuilder.setButtonText(R.string.Cancel);
        dialogBuilder.show(getSupportFragmentManager(), "sortOrder");
    }

    private void toggleFavourite(Long mapId) {
        // The event is sent only when toggleFavorite returns true; the list reloads either way.
        if (viewModel.toggleFavorite(mapId)) {
            new Event.ToggleFavorite().send();
        }

        viewModel.reloadMaps();
    }

    private void onBlitzIdeaClicked() {
        // Free version shows the upgrade dialog instead.
        if (!AppConfig.isFreeVersion) {
            openBlitzIdea();
        } else {
            showUpgradeDialog();
        }
    }

    private void openBlitzIdea() {
        Intent intent = new Intent(this, BlitzIdeaActivity.class);
        startActivity(intent);
    }

    private void showUnrecoverableErrorDialog() {
        YesNoDialog.YesNoDialogBuilder builder = YesNoDialog.newBuilder();
        builder.setTitle(R.string.Unrecoverable_Error);
        builder.setMessage(R.string.General_error);
        builder.setPositiveButtonText(R.string.Log_out);
        // Confirming logs the user out through the environment.
        builder.setPositiveClickListener((dialog, which) -> Environment.current.logout(this));
        builder.setNegativeButtonText(R.string.Cancel);
        builder.show(getSupportFragmentManager(), "errorCredentials");
    }

    private void showMapSharingError(int messageResId) {
        // OK-only dialog; the title is fixed and only the message varies.
        OkDialog.OkDialogBuilder binder = OkDialog.newBuilder();
        binder.setTitle(R.string.Map_Sharing_Failed);
        binder.setMessage(messageResId);
        binder.show(getSupportFragmentManager(), "errorMapSharing");
    }

    private void showPublicMapError() {
        OkDialog.OkDialogBuilder binder = OkDialog.newBuilder();
        binder.setTitle(R.string.Map_cannot_be_displayed);
        binder.setMessage(R.string.Internal_server_error);
        binder.show(getSupportFragmentManager(), "errorPublic");
    }

    private void showSendLogsDialog() {
        YesNoDialog.YesNoDialogBuilder builder = YesNoDialog.newBuilder();
        builder.setTitle(R.string.Unrecoverable_Error);
        builder.setMessage(R.string.An_unrecoverable_error_occurred);
        builder.setPositiveButtonText(R.string.send_DB);
        // Uses the application context, so the queued log upload doesn't keep a reference to this
        // activity.
        builder.setPositiveClickListener((d, which) -> SupportLogWorker.enqueue(getApplicationContext()));
        builder.setNegativeButtonText(R.string.Cancel);
        builder.show(getSupportFragmentManager(), "errorSendLogs");
    }

    @Override
    public void showDuplicateUnsyncedWarning() {
        // Called by the view model when duplicating a map that isn't synced.
        OkDialog.OkDialogBuilder builder = OkDialog.newBuilder();
        builder.setTitle(R.string.Warning);
        builder.setMessage(R.string.You_try_to_duplicate_an_unsynchronized_map);
        builder.show(getSupportFragmentManager(), "copyUnsynced");
    }

    private void maybeShowFirstMapPrompt() {
        // Both flags must be false, for example after a first-map broadcast on a screen with no
        // product load pending.
        if (hasPendingFirstMapCheck || isSyncing) return;

        mapListPresenter.showPrompt(this);
    }

    // endregion

    // region - AppIndex useage

    /**
     * Builds the App Indexing view action for this screen.
     *
     * @return Action
     */
    public Action createAppIndexAction() {
        // Built again on each call, so onStart and onStop pass separate but equal actions.
        Thing.Builder builder = new Thing.Builder();
        builder.setName("MapListActivity2016 Page");
        builder.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"));
        Thing object = builder.build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }
    //endregion

    // region - Intent passed actions
    private void handleIntentActions(Intent intent) {
        // Launch and new intents may carry either flag, or both.
        if (intent == null) return;
        // Opens the local blitz-idea map if one exists.
        boolean open = intent.getBooleanExtra("open_blitzmap", false);
        if (open) {
            openBlitzMap();
        }
        if (intent.getBooleanExtra("add_map", false)) {
            // Clears the extra on this intent object so a later pass over the same intent does not
            // add another map.
            intent.putExtra("add_map", false);
            viewModel.onAddClicked(this);
        }
    }
    //endregion

    //region - Initial profile and blitz idea states
    private void ensureGeistesblitzMap() {
        // Runs at creation to make sure a blitz-idea map is chosen when possible.
        DataManager dm = DataManager.getInstance();
        MindMap map = dm.getLocalGeistesblitzMap();
        MindMap defaultMap = dm.getDefaultMap();

        // Without a blitz-idea map, the default map's id goes to toggleGeistesblitzMap; without a
        // default map, the first candidate's id does; with no candidates nothing changes.
        if (map == null && defaultMap != null) {
            dm.toggleGeistesblitzMap(defaultMap.getId());
        } else if (map == null && defaultMap == null) {
            List<MindMap> maps = dm.getAllPossibleGeistesblitzMaps();
            if (maps.size() > 0) {
                MindMap firstMap = maps.get(0);
                dm.toggleGeistesblitzMap(firstMap.getId());
            }
        }
    }

    private void updateWidget() {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        ComponentName widget = new ComponentName(this, GeistesBlitzWidget.class);
        // The widget layout is rebuilt with only its text set.
        RemoteViews updateViews = new RemoteViews(this.getPackageName(), R.layout.blitzidea_widget);

        try {
            MindMap map = DataManager.getInstance().getLocalGeistesblitzMap();
            // A missing blitz-idea map makes getTitle throw, and the catch shows the
            // no-default-map text instead.
            updateViews.setTextViewText(R.id.widget_blitzidea_text_view, map.getTitle());
        } catch (Exception ex) {
            updateViews.setTextViewText(R.id.widget_blitzidea_text_view, getString(R.string.No_default_map_set));
        }

        // Pushes the views to every widget instance of the GeistesBlitzWidget provider.
        widgetManager.updateAppWidget(widget, updateViews);
    }

    private void updateProfileAvatar() {
        // Without a current person, the avatar view is left unset.
        Person p = Environment.current.getPersistence().getCurrentPersonOrNull();
        if (p != null) {
            // Initials show until the image loads.
            profileImageView.setText(Person_ExtensionsKt.getInitials(p));

            avatarLoader.setOnLoadedListener(avatarLoaded -> {
                if (avatarLoaded) {
                    // The fill turns white only after a successful load.
                    profileImageView.setFillColor(getResources().getColor(R.color.white));
                }
            });
            // The cache file name is built from the person's online id.
            avatarLoader.load(p.getAvatarThumb(), null, profileImageView, "avatar_thumb_" + p.getOnlineID() + ".png", null);
        }
    }
    // endregion
}
