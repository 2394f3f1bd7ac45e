/*
 * Lists the attachments of one map node and lets the user add a file to it. onCreate reads node
 * and map ids from the starting intent and loads both through DataManager. It builds the list only
 * once storage permission is granted, either at once or later in onRequestPermissionsResult.
 * Adding a file passes paywall, account level and file access permission checks before a document
 * picker opens. onActivityResult attaches the picked file to the node unless it is over the size
 * limit, in which case a warning waits for onResume. While resumed, a broadcast receiver refreshes
 * the list when changes execute or downloads complete.
 */
package com.quadaro.mindmeister.feature.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.meisterkit.dialog.OkDialog;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.app.AppConfig;
import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.AppCompatActivity_ModalKt;
import com.quadaro.mindmeister.model.extensions.Node_ChangeKt;
import com.quadaro.mindmeister.subscription.ConversionPoint;
import com.quadaro.mindmeister.subscription.MindMeisterFeature;
import com.quadaro.mindmeister.utils.permission.PermissionRequest;
import com.quadaro.mindmeisterkit.model.Account;
import com.quadaro.mindmeisterkit.model.Attachment;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;

import tracking.EventTracker;
import tracking.SessionTracker;
import permissions.FileAccessPermission;
import permissions.PermissionHelper;
import permissions.StoragePermission;
import adapters.MediaAdapter;
import paywall.FeatureGate;
import logging.Logger;
import storage.AppStorage;
import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import arrays.ArrayUtils;
import files.FileSizes;
import uri.UriUtils;

import java.io.File;
import java.util.Arrays;

public class MediaActivity extends AppCompatActivity implements ReceiverCallback {

    private Node mNode;            // The Node, to which the Attachment belongs
    private MindMap mMap;        // The map, to which the Node and the Attachment belong
    /**
     * Set from the StartWithAddMedia extra; makes setupMediaList trigger the add button right
     * away.
     */
    private boolean startWithAddMedia;

    ListView mediaList;
    MediaAdapter mediaAdapter;

    private CallbackReceiver receiver;
    /**
     * Set when a picked file is over the size limit, and cleared in onResume once the warning
     * dialog is shown.
     */
    private boolean fileTooBig;

    /**
     * The distinct request codes 544 and 545 keep the storage and file access requests apart.
     */
    private PermissionRequest storagePermission = new StoragePermission(544);
    private FileAccessPermission fileAccessPermission = new FileAccessPermission(545);

    private void setupMediaList() {
        mediaList = findViewById(R.id.media_list);
        // With no map loaded the list falls back to view-only, which also hides the add button.
        boolean viewOnly = mMap != null ? mMap.isViewOnly() : true;
        // The adapter is only created when a node is present; otherwise the error is logged and
        // the list stays empty.
        if (mNode != null) {
            mediaAdapter = new MediaAdapter(this, mNode, viewOnly);
            mediaList.setAdapter(mediaAdapter);
        } else
            Logger.error("FileFragment: Error mNode is null");

        Button addMedia = (Button) findViewById(R.id.media_add);
        if (viewOnly)
            addMedia.setVisibility(View.GONE);
        else
            addMedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read on each tap, so the account level in effect at that moment decides the
                    // path.
                    Account userLevel = DataManager.getInstance().getAccount();

                    // Restricted builds always show the paywall. Otherwise BASIC accounts get the
                    // upgrade offer, and every other level goes on to the file access check.
                    if (AppConfig.isRestricted) {
                        FeatureGate.showPaywall(MediaActivity.this);
                    } else {
                        if (userLevel != Account.BASIC) {
                            // If permission is missing, the picker opens from
                            // onRequestPermissionsResult once the request is granted.
                            if (fileAccessPermission.checkStatus(MediaActivity.this) == PermissionRequest.Status.GRANTED) {
                                openFilePicker();
                            } else {
                                fileAccessPermission.request(MediaActivity.this);
                            }
                        } else
                            /* Basic Level */
                            showUpgradeDialog();
                    }
                }
            });

        // Simulates a tap so the add flow starts without user action; in view-only mode the button
        // has no listener, so nothing happens.
        if (startWithAddMedia)
            addMedia.performClick();
    }

    private void refreshOnNodeChanged(Node node) {
        // Used as the completion callback of changeAddAttachment; a null node skips the refresh.
        if (node != null) mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the subscription manager to offer the upgrade needed for attaching files.
     */
    private void showUpgradeDialog() {
        // Asks for the PERSONAL level for the attach-files feature, recorded against the
        // add-attachment conversion point.
        Environment.Companion.getSubscriptionManager().checkFeature(
                this,
                Account.PERSONAL,
                MindMeisterFeature.ATTACH_FILES_AND_IMAGES,
                ConversionPoint.ADD_ATTACHMENT
        );
    }

    /**
     * Opens the file picker
     */
    public synchronized void openFilePicker() {
        // GET_CONTENT with any MIME type and the openable category lets the user pick any file
        // that can be opened as a stream.
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // Request code 9 is matched in onActivityResult; tracking runs only if some activity
            // accepted the intent.
            startActivityForResult(intent, 9);
            new EventTracker().trackFilePicker();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.Please_install_a_File_Manager, Toast.LENGTH_SHORT).show();
        }
    }

    //
    // ReceiverCallback
    //*********************************************************************************************

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts without an action are ignored.
        if (action == null)
            return;

        // Changes have been executed
        if (action.equals("DidExecuteChanges")) {
            mediaAdapter.notifyDataSetChanged();
            // Moves the selection to the last row after the refresh; for example, with five items,
            // row 4.
            mediaList.setSelection(mediaAdapter.getCount() - 1);
        }

        // File download complete
        if (action.equals("attachment_download_complete")) {
            // Reads the id from the extras; the list is refreshed only when that attachment's file
            // exists for this node.
            long attachmentId = intent.getExtras().getLong("attachment_id");

            try {
                Attachment attachment = DataManager.getInstance().getAttachmentWithID(attachmentId);
                if (attachment != null && attachment.fileExists(mNode)) {
                    mediaAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Lookup errors are logged and the list is left as it was.
                Logger.logException(e);
            }
        }

        if (action.equals("attachment_download_failed")) {

            // Failed downloads are not handled

        }
    }

    //
    // Intent results
    //*********************************************************************************************

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks skip the attach but are still passed to the superclass below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Open File
                case 9:
                    Uri selectedFileUri = data.getData();
                    if (selectedFileUri != null) {
                        // Turns the picked Uri into a File, passing the app storage directory; a
                        // null result stops the attach.
                        File outputFile = UriUtils.getFileFromUri(this, selectedFileUri, AppStorage.getStorageDirectory());

                        if (outputFile != null) {
                            // The limit matches the "200 MB" text shown in the warning dialog in
                            // onResume.
                            long maxSizeInMB = 200;
                            if (FileSizes.getSize(outputFile) < maxSizeInMB) {
                                if (mNode != null) {
                                    Node edit = mNode;

                                    // Applies the add-attachment change to the node;
                                    // refreshOnNodeChanged runs as its callback to redraw the
                                    // list.
                                    Node_ChangeKt.changeAddAttachment(edit, outputFile, this::refreshOnNodeChanged);
                                }
                            } else {
                                // The warning is shown from onResume, which the activity passes
                                // through after this result is delivered.
                                fileTooBig = true;
                            }
                        }
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long nodeID = 0;
        long mapID = 0;

        setContentView(R.layout.activity_media);
        Intent intent = getIntent();
        nodeID = intent.getLongExtra("nodeID", 0);
        mapID = intent.getLongExtra("mapID", 0);
        // Zero is the default for a missing extra, so if either id is absent the activity closes
        // before anything is loaded.
        if (nodeID == 0 || mapID == 0) {
            Logger.log("MediaActivity mapID " + mapID + " or nodeID " + nodeID + " were not set ");
            finish();
            return;

        }

        startWithAddMedia = intent.getBooleanExtra("StartWithAddMedia", false);

        try {
            mNode = DataManager.getInstance().getNodeWithID(nodeID);
            mMap = DataManager.getInstance().getMapWithID(mapID);
        } catch (DataBaseException e) {
            Logger.logException(e);
        } finally {
            // Runs whether or not the lookup threw, so a database error leaves a field null and
            // closes the activity.
            if (mNode == null || mMap == null) {
                Logger.reportError("mNode/mMap cannot be null", new Exception("MediaActivity@processError.com"));
                finish();
            } else {
                // If permission is not granted yet, setupMediaList runs from
                // onRequestPermissionsResult after the user allows access.
                if (storagePermission.checkStatus(this) == PermissionRequest.Status.GRANTED) {
                    setupMediaList();
                } else {
                    storagePermission.request(this);
                }
                AppCompatActivity_ModalKt.applyModalStyle(this);
            }
        }
    }

    /**
     * Closes the activity
     *
     * @param view The View object that was clicked
     */
    public void onFinishClicked(View view) {
        finish();
    }

    //
    // Activity lifecycle
    //*********************************************************************************************

    @Override
    public void onPause() {
        // Unregisters the receiver made in onResume, so broadcasts are only handled while the
        // activity is in front.
        super.onPause();

        // Unregister the receiver
        if (receiver != null) unregisterReceiver(receiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Each result is offered to both permission objects. A storage grant builds the list, and
        // a repeated denial shows a notice and closes the activity.
        switch (storagePermission.handleResult(this, requestCode, ArrayUtils.box(grantResults))) {
            case GRANTED:
                setupMediaList();
                break;
            case DENIED_BEFORE:
                PermissionHelper.showPermissionDenied(this);
                finish();
                break;
        }

        // A file access grant opens the picker the user was trying to reach; statuses not listed
        // here do nothing.
        switch (fileAccessPermission.handleResult(this, requestCode, ArrayUtils.box(grantResults))) {
            case GRANTED:
                openFilePicker();
                break;
            case DENIED_BEFORE:
                PermissionHelper.showPermissionDenied(this);
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        // Builds a fresh receiver for the upload, download and change broadcasts on every resume,
        // with this activity as both context and callback.
        super.onResume();

        // Create receiver for BroadcastManager
        receiver = new CallbackReceiver(this, this, Arrays.asList(
                "attachment_upload_refresh",
                "attachment_download_complete",
                "DidExecuteChanges"
        ));

        // Shows the deferred oversize warning once, then clears the flag so it does not repeat on
        // later resumes.
        if (fileTooBig) {
            fileTooBig = false;
            OkDialog.builder().setTitle(R.string.Warning)
                    .setMessage(getString(R.string.file_too_big_message, "200 MB"))
                    .show(getSupportFragmentManager(), "fileTooBig");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records a session each time the activity starts.
        new SessionTracker().trackSession();
    }

}
