/*
 * Lets the user filter the stored non-public maps by title, pick one from a single-choice list and
 * open it in MapViewActivity. Each edit of the search field runs updateMapList, which reuses one
 * MapListAdapter and wraps it in a new MergedListAdapter every time. A row click stores the map in
 * mSelectedMap and enables the open button. The button goes through showMap, which checks the
 * trash and public flags, the app mode and connectivity before it starts the map screen and
 * finishes the host activity. mMapOpened is never cleared, so one fragment instance requests at
 * most one map start.
 */
package com.quadaro.mindmeister.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.tracking.EventTracker;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.adapters.MapListAdapter;
import com.quadaro.mindmeister.adapters.MergedListAdapter;
import com.quadaro.mindmeister.activities.MapViewActivity;
import com.quadaro.mindmeister.config.AppConfig;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.SyncStatus;
import com.quadaro.mindmeister.utils.Logger;

import java.util.ArrayList;

public class MapSearchFragment extends Fragment {
    /* UI elements */
    private ListView mapListView;
    Button openMapButton;
    Button deleteTextButton;
    private TextView searchTitle;
    private EditText searchEditText;
    private LinearLayout rootLayout;
    private MapListAdapter mapAdapter;
    private MergedListAdapter listAdapter;

    /* Control vars */
    private MindMap mSelectedMap = null;
    /**
     * Set to true once a MapViewActivity start has been requested. It blocks any further start
     * from this fragment instance and decides whether showMap finishes the host activity.
     */
    private boolean mMapOpened = false;

    public MapSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the host to route options-menu callbacks to this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment machinery adds the returned view to
        // the container itself.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_mapsearch_chooser, container, false);

        // Usage tracking
        EventTracker.getInstance().trackEvent("android_UseSearch");

        searchTitle = (TextView) rootLayout.findViewById(R.id.map_search_title);

        openMapButton = (Button) rootLayout.findViewById(R.id.btn_open_map);
        // The button starts disabled and dimmed to 30% until a map is clicked. Every updateMapList
        // call returns it to this state, so after each rebuild of the list the user must click a
        // row again.
        openMapButton.setEnabled(false);
        openMapButton.setAlpha(.3f);
        openMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click that arrives before any row has been chosen.
                if (mSelectedMap != null) {
                    showMap(mSelectedMap);
                }
            }
        });

        mapListView = (ListView) rootLayout.findViewById(R.id.mapListView);
        // Enables the long-press context menu on the list rows.
        registerForContextMenu(mapListView);
        mapListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Must run after mapListView is assigned, because the listener is set on that view.
        setupItemClickListener();

        deleteTextButton = (Button) rootLayout.findViewById(R.id.btnDeleteMapSearchText);
        deleteTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText != null) {
                    // Clearing the text fires onTextChanged, which reruns updateMapList and brings
                    // back the full list of non-public maps.
                    searchEditText.setText("");
                }
            }
        });

        ImageView backButton = (ImageView) rootLayout.findViewById(R.id.nav_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping a fragment.
                getActivity().finish();
            }
        });

        searchEditText = (EditText) rootLayout.findViewById(R.id.etxSearchMap);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the list on every keystroke, so typing "ab" runs the filter twice.
                updateMapList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First fill of the list; by this point onCreateView has assigned openMapButton and
        // searchEditText, which updateMapList dereferences.
        updateMapList();
    }

    @Override
    public void onStop() {
        super.onStop();

        // mapAdapter is created by the updateMapList call in onActivityCreated.
        mapAdapter.cleanup();
    }

    private void setupItemClickListener() {
        mapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is resolved through listAdapter, the wrapper actually set on the
                // ListView. Items that are not a MindMap are ignored.
                Object item = listAdapter.getItem(position);
                if (item instanceof MindMap) {
                    mSelectedMap = (MindMap) item;
                    if (openMapButton != null) {
                        openMapButton.setEnabled(true);
                        openMapButton.setAlpha(1.0f);
                    }

                    // Tells mapAdapter which map to mark, then notifies the wrapper so the
                    // ListView redraws the rows.
                    mapAdapter.setSelectedMap(mSelectedMap);
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * An empty query keeps every non-public map. Otherwise the match is a case-insensitive
     * substring test on the title, skipping null titles and public maps. Example: query "pla"
     * becomes "PLA"; the title "Project Plan" becomes "PROJECT PLAN", which contains it, so that
     * map is kept if it is not public.
     */
    private void updateMapList() {
        try {
            openMapButton.setEnabled(false);
            openMapButton.setAlpha(.3f);

            ArrayList<MindMap> maps = new ArrayList<>();
            ArrayList<MindMap> mindmaps = DataManager.getInstance().getAllMaps();

            if (searchEditText.getText().length() == 0) {
                for (MindMap map : mindmaps) {
                    if (!map.getIsPublic())
                        maps.add(map);
                }
            } else {
                for (MindMap map : mindmaps) {
                    String title = map.getTitle();
                    // The upper-cased query is rebuilt for every map; the result is the same each
                    // time.
                    String search = searchEditText.getText().toString().toUpperCase();
                    if (title != null && title.toUpperCase().contains(search)) {
                        if (!map.getIsPublic()) {
                            maps.add(map);
                        }
                    }
                }
            }

            // Only the first call builds the adapter with the current mSelectedMap; later calls
            // swap its maps, so its selected-map state carries across searches.
            if (mapAdapter != null) {
                mapAdapter.setMaps(maps);
            } else {
                mapAdapter = new MapListAdapter(getActivity(), maps, mSelectedMap, mapListView);

            }

            // A new wrapper on each call holds a single section with an empty name and headers
            // hidden, then replaces the ListView's adapter.
            listAdapter = new MergedListAdapter(getActivity());
            listAdapter.setShowSectionHeaders(false);
            listAdapter.addSection("", mapAdapter);
            mapListView.setAdapter(listAdapter);

            listAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                }

                @Override
                public void onInvalidated() {
                    super.onInvalidated();
                }
            });

        } catch (Exception e) {
            // Any exception is only printed, so the screen stays up showing whatever was last set.
            e.printStackTrace();
        }
    }

    /**
     * Private, non-trashed maps open only in app mode 0, and are refused with a dialog when their
     * revision is -1 while offline. Public maps need a connection in any mode. Mode 1 then opens
     * any map not yet opened, trashed ones included. Example: a trashed private map in mode 1
     * skips the first two branches and is opened by the third; in mode 0 nothing opens and the
     * screen stays.
     */
    private void showMap(final MindMap map) {
        // Refreshes the connection state first, so the isConnected checks below see the current
        // state.
        SyncStatus.getInstance().refreshConnectionState();

        if (!map.getIsTrashed() && !map.getIsPublic()) {
            if (AppConfig.appMode == 0) {
                Logger.info("showMap: map.getRevision: " + map.getRevision());
                Logger.info("ConnectivityTester.getIntance().isConnected() " + SyncStatus.getInstance().isConnected());

                // Returns before any start, so mMapOpened stays false and the screen stays open
                // behind the dialog.
                if (map.getRevision() == -1 && !SyncStatus.getInstance().isConnected()) {
                    showOfflineDialog();
                    return;
                }

                if (!mMapOpened) {
                    mMapOpened = true;
                    Intent Intent = new Intent(getActivity(), MapViewActivity.class);
                    // The map is identified to MapViewActivity only by its id under the "mapID"
                    // extra.
                    Intent.putExtra("mapID", map.getId());
                    startActivity(Intent);
                }
            }
        }

        if (map.getIsPublic()) {
            Logger.info("showMap: map.getRevision: " + map.getRevision());
            Logger.info("ConnectivityTester.getIntance().isConnected() " + SyncStatus.getInstance().isConnected());
            // Public maps need a connection whatever their revision; when offline it returns early
            // with the dialog, even in mode 1.
            if (!SyncStatus.getInstance().isConnected()) {
                showOfflineDialog();
                return;
            }

            if (!mMapOpened) {
                mMapOpened = true;
                Intent Intent = new Intent(getActivity(), MapViewActivity.class);
                Intent.putExtra("mapID", map.getId());
                startActivity(Intent);
            }
        }

        // The !mMapOpened check stops a second start when an earlier branch in this call already
        // started one.
        if (AppConfig.appMode == 1 && !mMapOpened) {
            mMapOpened = true;
            Intent Intent = new Intent(getActivity(), MapViewActivity.class);
            Intent.putExtra("mapID", map.getId());
            startActivity(Intent);
        }

        // Closes this screen only once a map activity has been started.
        if (mMapOpened) {
            // Finishes only after a start was requested; dialog paths have already returned, and
            // skipped cases leave the screen open.
            getActivity().finish();
        }
    }

    private void showOfflineDialog() {
        // Cancelable alert whose single OK button just cancels it; the user stays on the search
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.err_unsynced_map_offline);
        builder.setMessage(R.string.err_offline_text);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
