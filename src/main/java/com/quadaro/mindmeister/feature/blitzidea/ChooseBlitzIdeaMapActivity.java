/*
 * Lets the user pick one of the candidate Geistesblitz maps, toggles that map in DataManager and
 * closes, setting RESULT_OK when a map was toggled. onCreate loads every candidate into allMaps
 * once. filterMaps then rebuilds visibleMaps from allMaps using a case-insensitive title match
 * against searchQuery, and refills the adapter with markup-free titles, so visibleMaps and the
 * adapter rows share indices. The search view sets searchQuery through onQueryTextChange and
 * onQueryTextSubmit, and its close button resets it. Between onResume and onPause a receiver
 * listens for the BlitzideaAdded action and dispatches a download of the local Geistesblitz map.
 */
package com.quadaro.mindmeister.feature.blitzidea;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.AppCompatActivity_ModalKt;
import com.quadaro.mindmeister.model.extensions.MindMap_ExtensionsKt;
import com.quadaro.mindmeisterkit.model.MindMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.network.MapChangeDispatcher;
import com.quadaro.mindmeister.network.change.DownloadMapChange;

public class ChooseBlitzIdeaMapActivity extends AppCompatActivity implements ReceiverCallback, SearchView.OnQueryTextListener {

    /**
     * Holds display titles only; row i of this adapter shows visibleMaps.get(i), so filterMaps
     * must rebuild the two together.
     */
    private ArrayAdapter<String> mapAdapter;
    /**
     * The full candidate list, loaded once in setupListView; filtering never changes it.
     */
    private List<MindMap> allMaps;
    /**
     * The subset currently shown, index-aligned with the adapter rows; click handling reads from
     * it by row position.
     */
    private List<MindMap> visibleMaps;
    /**
     * Null or empty means no filter, so filterMaps keeps every map.
     */
    private String searchQuery = null;
    /**
     * Non-null only between onResume and onPause; onPause unregisters it and sets it back to null.
     */
    private CallbackReceiver mapChangeReceiver;

    /**
     * Resets the search text in both the field and the SearchView, collapses the action view and
     * its menu item, then clears searchQuery and refilters so the full list returns.
     */
    private void clearSearch(SearchView searchView, MenuItem actionBarItem, View view) {
        ((EditText) findViewById(R.id.search_src_text)).setText("");

        searchView.setQuery("", false);
        searchView.onActionViewCollapsed();  // Collapse the action view
        actionBarItem.collapseActionView();

        searchQuery = null;
        filterMaps();
    }

    private void onBlitzMapClicked(AdapterView parent, View view, int position, long id) {
        // The position is an adapter row, which matches visibleMaps because filterMaps rebuilds
        // both in the same order.
        MindMap mapClicked = visibleMaps.get(position);

        if (mapClicked != null) {
            toggleBlitzMap(mapClicked);
        }

        // The screen closes after any click, even when the row held no map; in that case no result
        // is set.
        finish();
    }

    private void toggleBlitzMap(MindMap map) {
        // Toggles the map by its id; RESULT_OK tells the caller that a map was chosen.
        DataManager.getInstance().toggleGeistesblitzMap(map.getId());
        this.setResult(RESULT_OK);
    }

    private void setupToolbar() {
        // Any exception during toolbar setup is printed and swallowed, so the list is still
        // created.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // The title is the two localized strings joined by a space.
                String title = getString(R.string.Geistesblitz) + " " + getString(R.string.Map);
                actionBar.setTitle(title);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListView() {
        ListView listView = findViewById(R.id.blitzidea_chooser_listview);

        // Loaded once; visibleMaps starts as this same list until filterMaps replaces it with a
        // new one.
        allMaps = DataManager.getInstance().getAllPossibleGeistesblitzMaps(true);
        visibleMaps = allMaps;

        // The adapter starts empty; onCreate calls filterMaps right after this to fill it.
        mapAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1, new ArrayList<>());
        listView.setAdapter(mapAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> ChooseBlitzIdeaMapActivity.this.onBlitzMapClicked(parent, view, position, id));
    }

    /**
     * Builds a fresh list and leaves allMaps untouched. Example: with query "PlAn", maps titled
     * "Project plan" and "Notes" give only "Project plan", since both sides are lowercased before
     * contains.
     */
    private void filterMaps() {
        visibleMaps = new ArrayList<>();

        for (MindMap map : allMaps) {
            // The check sits inside the loop but depends only on searchQuery, so either every map
            // is tested or every map is kept.
            if (searchQuery != null && !searchQuery.isEmpty()) {
                if (map.getTitle().toLowerCase().contains(searchQuery.toLowerCase())) {
                    visibleMaps.add(map);
                }
            } else {
                visibleMaps.add(map);
            }
        }
        List<String> titles = new ArrayList<>();
        for (MindMap m : visibleMaps) {
            // Rows show titles with markup removed, while the match above used the raw getTitle
            // value.
            titles.add(MindMap_ExtensionsKt.titleWithoutMarkup(m));
        }

        // Clearing, adding and notifying in this order keeps the adapter rows in the same order as
        // visibleMaps.
        mapAdapter.clear();
        mapAdapter.addAll(titles);
        mapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Objects.equals tolerates an intent with no action.
        if (Objects.equals(intent.getAction(), "com.quadaro.mindmeister.BlitzideaAdded")) {
            MindMap blitzMap = DataManager.getInstance().getLocalGeistesblitzMap(true);

            if (blitzMap != null) {
                // Requests a download of that map by its online id; nothing is dispatched when
                // there is no local Geistesblitz map.
                MapChangeDispatcher.INSTANCE.dispatch(new DownloadMapChange(blitzMap.getOnlineID()));
            }
        }
    }

    // --------------------------------------------------
    // MARK: - Initialization
    //--------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blitzidea_chooser);
        setupToolbar();
        setupListView();
        // Must follow setupListView, because filterMaps uses the mapAdapter and allMaps created
        // there.
        filterMaps();

        AppCompatActivity_ModalKt.applyModalStyle(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.choose_blitz_idea_map_actionbar, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Looks up the same menu item again; its action view is the SearchView, whose query
        // listener is this activity.
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);

        ImageView clearSearchButton = searchView.findViewById(R.id.search_close_btn);
        // Replaces the close button's default handling with clearSearch, which also collapses the
        // item and resets the filter.
        clearSearchButton.setOnClickListener((View view) -> clearSearch(searchView, searchMenuItem, view));

        return true;
    }

    public void onFinishClicked(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                onBackPressed();
                return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check keeps onPause from failing when no receiver was created.
        if (mapChangeReceiver != null) {
            unregisterReceiver(mapChangeReceiver);
            mapChangeReceiver = null;
        }
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each keystroke refilters the list; returning false leaves the SearchView's default
        // handling in place.
        searchQuery = s;
        filterMaps();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Handled the same way as a text change; returning false lets the SearchView run its
        // default submit action.
        searchQuery = s;
        filterMaps();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the BlitzideaAdded action is passed, and onReceive acts on nothing else.
        List<String> actions = Collections.singletonList("com.quadaro.mindmeister.BlitzideaAdded");
        mapChangeReceiver = new CallbackReceiver(this, this, actions);
    }
}
