/*
 * Shows the collaborators of one map, given by the "mapID" extra, in a RecyclerView backed by
 * MapCollaborateViewModel, and opens ShareActivity from the invite row. On each resume it listens
 * for three broadcast actions and requests a download of the map's rights. A "rights_updated"
 * broadcast reloads the rights in the view model and redraws the list. A "MapShared" broadcast
 * triggers another rights download, and an error broadcast with code 22 shows the
 * invalid-share-email dialog. The receiver exists only between onResume and onPause.
 */
package com.quadaro.mindmeister.feature.collaborate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.model.extensions.AppCompatActivity_ModalKt;

import db.MapCollaborateTracker;

import logging.Logger;

import java.util.Arrays;
import java.util.List;

import o9.ActivityMapCollaborateBinding;

import tb.AlertDialogs;

import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.CallbackReceiver;

import com.quadaro.mindmeister.network.MapChangeDispatcher;

public class MapCollaborateActivity extends AppCompatActivity implements ReceiverCallback {

    /**
     * Set from the "mapID" extra; 0 means the extra was missing, and the activity then finishes.
     */
    private long mapId;
    private MapCollaborateViewModel viewModel;
    private ActivityMapCollaborateBinding binding;
    /**
     * Non-null only between registerActions and unregisterActions.
     */
    private CallbackReceiver rightsReceiver;

    //--------------------------------------------------
    // MARK: - Action Handler
    //--------------------------------------------------

    private void onInviteClicked(View view) {
        openShareActivity();
    }

    //--------------------------------------------------
    // MARK: - Private
    //--------------------------------------------------

    private void fetchRights() {
        // Only requests the download; the list updates later, when a "rights_updated" broadcast
        // reaches onReceive.
        MapChangeDispatcher.INSTANCE.dispatchDownloadMapRights(mapId);
    }

    private void openShareActivity() {
        Intent intent = new Intent(this, ShareActivity.class);
        // ShareActivity reads the id back under the same "mapID" key.
        intent.putExtra("mapID", mapId);
        startActivity(intent);
    }

    private void registerActions(List<String> actions) {
        rightsReceiver = new CallbackReceiver(this, this, actions);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        // The adapter shares this view model, so refreshRights can reload the data in the view
        // model and only needs to notify the adapter.
        MapCollaborateAdapter adapter = new MapCollaborateAdapter(this, viewModel, this::onInviteClicked);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void unregisterActions() {
        if (rightsReceiver != null) {
            unregisterReceiver(rightsReceiver);
            rightsReceiver = null;
        }
    }

    private void refreshRights() {
        viewModel.loadRights();
        // The whole list is redrawn because loadRights replaces the entire rights list.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    // --------------------------------------------------
    // MARK: - Overrides
    //--------------------------------------------------

    @Override
    public void onReceive(Context context, Intent intent) {
        // The actions handled here are the ones registered in onResume.
        switch (intent.getAction()) {
            case "rights_updated":
                refreshRights();
                break;

            case "com.quadaro.mindmeister.MapShared":
                // Sharing changes the rights, so they are fetched again, which comes back here as
                // "rights_updated".
                fetchRights();
                break;

            case "com.quadaro.mindmeister.ERROR":
                // Defaults to 0 when the extra is missing, so such errors show no dialog.
                int errorCode = intent.getIntExtra("error_code", 0);

                // Only error code 22 gets a dialog, the same invalid-email message that
                // ShareActivity shows; other codes are ignored.
                if (errorCode == 22) {
                    AlertDialogs.showError(getSupportFragmentManager(), R.string.Map_Sharing_Failed, R.string.Invalid_share_email);
                }
                break;

            default:
                break;
        }
    }

    // --------------------------------------------------
    // MARK: - Initialization
    //--------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map_collaborate);

        // mapId must be set before the view model is built, because the view model loads the
        // rights in its constructor.
        mapId = getIntent().getLongExtra("mapID", 0);
        if (mapId == 0) {
            Logger.error("MapCollaborate mapId was not set " + mapId);
            finish();
            return;
        }

        viewModel = new MapCollaborateViewModel(mapId);
        setupRecyclerView();
        AppCompatActivity_ModalKt.applyModalStyle(this);
    }

    public void onFinishClicked(View view) {
        finish();
    }

    @Override
    public void onPause() {
        // The receiver is unregistered before the superclass pause runs.
        unregisterActions();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerActions(Arrays.asList("rights_updated",
                "com.quadaro.mindmeister.MapShared",
                "com.quadaro.mindmeister.ERROR"));

        // Rights are fetched on every resume, so returning from ShareActivity shows fresh data.
        fetchRights();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking happens each time the screen starts.
        new MapCollaborateTracker().track();
    }
}
