/*
 * Runs the mind-map editing screen. onCreate reads a map id from the launch intent, loads the map
 * from the database, adds a MindMapView and wires the slide, undo/redo and toolbar controls. It
 * then draws the map at once or waits behind a loading dialog until a download broadcast arrives.
 * Gestures from the view, popups and tool panel arrive through the MapHost, MapActionListener and
 * PopupCallbacks methods and are applied through the Node_ChangeKt change helpers. Their
 * callbacks, like the inner MapActionReceiver's broadcast handling, mostly end in reloadMap, which
 * re-reads mMindMap and reselects mSelectedNode. The flags progressShowing, viewOnly and
 * presentationMode are shared by all these paths and decide which tools and menu items are shown.
 */
package com.quadaro.mindmeister.feature.map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.quadaro.meisterkit.dialog.OkDialog;
import com.quadaro.meisterkit.dialog.YesNoDialog;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.app.AppFlags;
import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.feature.collaborate.MapCollaborateActivity;
import com.quadaro.mindmeister.feature.link.LinkActivity;
import com.quadaro.mindmeister.feature.map.drawable.DrawableNode;
import com.quadaro.mindmeister.feature.maptool.MapToolPanel;
import com.quadaro.mindmeister.feature.media.MediaActivity;
import com.quadaro.mindmeister.feature.notes.NotesActivity;
import com.quadaro.mindmeister.feature.opinions.OpinionsActivity;
import com.quadaro.mindmeister.feature.task.TaskActivity;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.MindMap_ExtensionsKt;
import com.quadaro.mindmeister.model.extensions.NodeConnector_ExtensionsKt;
import com.quadaro.mindmeister.model.extensions.Node_ChangeKt;
import com.quadaro.mindmeister.network.model.MMErrorCodes;
import com.quadaro.mindmeister.network.worker.SupportLogWorker;
import com.quadaro.mindmeister.receiver.RealtimeBroadcastReceiver;
import com.quadaro.mindmeister.service.CleanupMindMapFilesService;
import com.quadaro.mindmeister.subscription.ConversionPoint;
import com.quadaro.mindmeister.subscription.MindMeisterFeature;
import com.quadaro.mindmeister.utils.ActivityExtensionsKt;
import com.quadaro.mindmeister.utils.permission.PermissionRequest;
import com.quadaro.mindmeisterkit.model.Account;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.NodeConnector;
import com.quadaro.mindmeisterkit.model.extensions.MindMap_RelationsKt;
import com.quadaro.mindmeisterkit.model.extensions.NodeConnector_RelationsKt;
import com.quadaro.mindmeisterkit.model.extensions.Node_RelationsKt;
import com.quadaro.mindmeisterkit.network.NetworkConnectionManager;
import com.quadaro.mindmeisterkit.undo.UndoManager;
import com.squareup.picasso.Picasso;

import base.BaseActivity;
import com.quadaro.mindmeister.utils.RegisteringReceiver;
import databinding.MapviewBinding;
import dialogs.AccountDialogs;
import dialogs.CameraErrorDialog;
import editor.EditorSwitcher;
import events.ImagePickedEvent;
import events.MapScreenEvent;
import events.NodeCopiedEvent;
import events.NodeCutEvent;
import events.NodePastedEvent;
import events.PhotoTakenEvent;
import events.PresentationStartedEvent;
import files.UriFiles;
import grants.GrantResults;
import images.BitmapStore;
import logging.Logger;
import permission.MediaPermissionRequest;
import permission.PermissionDeniedDialog;
import popups.AttachPopup;
import popups.ConnectorActionsPopup;
import popups.ConnectorPopup;
import popups.MapPopup;
import popups.NodePopup;
import popups.PopupCallbacks;
import presentation.PresentationSync;
import storage.StorageLocations;
import text.LinkSpans;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import kotlin.Unit;

/**
 * Serves as callback target for the map view, the popups and the tool panel together, so most
 * public methods below are entry points those collaborators call rather than steps the activity
 * drives itself.
 */
public class MapViewActivity extends BaseActivity implements MapHost, PopupCallbacks, View.OnClickListener, MapToolPanel.PanelProvider, MapActionListener {

	/**
	 * Popup opened from the info menu item; kept so a previous one is dismissed before a new one
	 * is shown, so it is refreshed after reloads, downloads and loss of connection, and so
	 * onDestroy can dismiss it.
	 */
	private MapActionsPopup actionsPopup;

	private MapviewBinding binding;

	/**
	 * Connectivity source whose current value is read synchronously in checkMapSyncState,
	 * handlePresentationAbort and copyLocalMap, and which is also handed to MapActionsPopup.
	 */
	private final NetworkConnectionManager networkManager = Environment.Companion.getNetworkConnectionManager();

	/**
	 * Built with a method reference to getFragmentActivity instead of this, since the field
	 * initialiser runs during construction; used for the banner link and passed to
	 * MapActionsPopup.
	 */
	private final EditorSwitcher fragmentProvider = Environment.Companion.createEditorSwitcher(this::getFragmentActivity);


	/* UI STATE */
	private MindMapView mapView = null;

	/**
	 * Media permission that must be granted before the attach popup opens;
	 * onRequestPermissionsResult passes each result through its handleResult.
	 */
	private PermissionRequest permissionRequest = new MediaPermissionRequest(542);

	/**
	 * Created in onCreate only while null; unregisterMapReceiver resets it to null, so closeMap
	 * followed by onDestroy unregisters it just once.
	 */
	private MapActionReceiver mapReceiver = null;

	/**
	 * Loading dialog shown by showProgress while a map download is awaited; dismissed by
	 * handleError, handlePresentationAbort or a download broadcast.
	 */
	private MapLoadingDialog progressDialog = null;
	/**
	 * Mirrors whether that dialog is up; change it only through setProgressShowing so the
	 * undo/redo visibility follows, and onPause skips saving a preview while it is set.
	 */
	private boolean progressShowing;

	// Set while a paste operation is in progress.
	private boolean pasting;

	/**
	 * Set only by applyPresentationMode; hides undo/redo and, for view-only maps, the collaborate
	 * and present menu items.
	 */
	private boolean presentationMode;
	/**
	 * Last node, connector or attach popup opened; re-shown after configuration changes and
	 * repositioned by refreshSelectedNode.
	 */
	private MapPopup activePopup;
	/**
	 * Cached from the map in onCreate and updated when a MapDownloaded or MAPChanged broadcast
	 * reports a different value, which also rebuilds the options menu.
	 */
	private boolean viewOnly;
	/**
	 * Taken from EXTRA_START_PRESENTATION_MODE; consumed once, the first time a SlidesDownloaded
	 * broadcast arrives.
	 */
	private boolean startPresentationOnLoad;
	private boolean showPandaBanner;

	/* OPTIONS & TOOLS */

	private Menu optionsMenu = null;

	/**
	 * Handed to the map view in onCreate; applyPresentationMode switches it between GONE and
	 * INVISIBLE.
	 */
	private EditText zoomLevelEditText;
	private ImageButton redoButton;
	private ImageButton undoButton;
	private ImageButton slideStartButton;
	private ImageButton slideStopButton;
	private ImageButton slideBackButton;
	private ImageButton slideForwardButton;
	/**
	 * Null when the inflated layout has no style panel, which applyPresentationMode checks before
	 * toggling it.
	 */
	private FrameLayout stylePanelLayout;
	private ActionBar actionBar;

	/**
	 * Supplier for the EditorSwitcher created in the field initialiser above.
	 */
	private FragmentActivity getFragmentActivity() {
		return this;
	}

	/**
	 * Extra keys must match those read in onCreate; a mapID of 0 makes onCreate finish at once.
	 * EXTRA_START_PRESENTATION_MODE and nodeOnlineID are read too but are not set here.
	 */
	public static Intent createIntent(Context context, long mapID, boolean editRootNodeOnStart, boolean showPandaBanner) {
		Intent intent = new Intent(context, MapViewActivity.class);
		intent.putExtra("mapID", mapID);
		intent.putExtra("EXTRA_EDITING_ROOT_NODE_ON_START", editRootNodeOnStart);
		intent.putExtra("EXTRA_SHOW_PANDA_BANNER", showPandaBanner);
		return intent;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The trace starts before any setup and is stopped on every return path below, including
		// the early exits and the catch block.
		Trace t = FirebasePerformance.startTrace("onCreateMapViewActivity");

		super.onCreate(savedInstanceState);

		// The layout is set first because every findViewById below and the map_view_container
		// lookup search this content view.
		binding = DataBindingUtil.setContentView(this, R.layout.mapview);

		// The panel is initialised with the saved state and then hidden, so the screen always
		// opens with the tool panel closed.
		getPanel().initViews(savedInstanceState);
		getPanel().hidePanel();

		Intent intent;
		// Restores the camera state that onSaveInstanceState stored, so a photo result delivered
		// after the activity was recreated still finds its file and target node.
		if (savedInstanceState != null) {

			String newImagePath = savedInstanceState.getString("NEW_IMAGE_FILE_PATH");
			if (newImagePath != null) {
				new_image_file = new File(newImagePath);
			}

			// 0 means no target was saved; a database failure leaves the target null, and the
			// later image change then gets a null node.
			long nodeID = savedInstanceState.getLong("CURRENT_NODE_ID", 0);
			if (nodeID != 0) {
				try {
					imageTargetNode = DataManager.getInstance().getNodeWithID(nodeID);
				} catch (DataBaseException e) {
					imageTargetNode = null;
				}
			}
		}

		try {

			long mapID;
			intent = getIntent();
			mapID = intent.getLongExtra("mapID", 0);
			startPresentationOnLoad = intent.getBooleanExtra("EXTRA_START_PRESENTATION_MODE", false);

			// getLongExtra defaults to 0, so a missing or zero mapID ends the activity before any
			// view is built.
			if (mapID == 0) {
				Logger.info("MindMapActivity mapID was not set.");
				finish();

				t.stop();
				return;
			}

			// loadMap already calls finish when the map is missing, so only the trace is stopped
			// here.
			if (!loadMap(mapID)) {
				t.stop();
				return;
			}

			// Cached before the options menu is created, since onCreateOptionsMenu reads this
			// field.
			viewOnly = mMindMap.isViewOnly();

			if (mapReceiver == null) {
				mapReceiver = new MapActionReceiver(MapViewActivity.this);
			}

			RelativeLayout mapFrame = findViewById(R.id.map_view_container);

			// The drawing cache is enabled because onPause saves getDrawingCache as the map
			// preview; index 0 places the view first in the container, so the other children draw
			// over it.
			mapView = new MindMapView(this, this);
			mapView.setDrawingCacheEnabled(true);
			mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			mapFrame.addView(mapView, 0);
			boolean editingRootNode = intent.getBooleanExtra("EXTRA_EDITING_ROOT_NODE_ON_START", false);
			mapView.editRootNodeOnStart = editingRootNode;

			showPandaBanner = intent.getBooleanExtra("EXTRA_SHOW_PANDA_BANNER", false);

			// Syncable maps go through checkMapSyncState, which either draws the map now or shows
			// the loading dialog; non-syncable maps get the sync error dialog and are not drawn
			// here.
			if (!mMindMap.isNotSyncable()) {
				checkMapSyncState();
			} else {
				showSyncErrorDialog();
			}

		} catch (Exception e) {
			Logger.exception(e);
			finish();
			t.stop();
			return;
		}

		// Reached only when setup succeeded, because each failure above returns; the code below
		// relies on mapView and mMindMap being set.
		zoomLevelEditText = (EditText) findViewById(R.id.edx_zoom_level);
		mapView.setZoomLevelEditText(zoomLevelEditText);

		// All slide controls start hidden; applyPresentationMode shows them later.
		slideForwardButton = (ImageButton) findViewById(R.id.slide_fwrd_button);
		slideForwardButton.setOnClickListener(view -> onSlideForward(view));
		slideForwardButton.setVisibility(View.INVISIBLE);

		slideStopButton = (ImageButton) findViewById(R.id.slide_stop_button);
		slideStopButton.setVisibility(View.INVISIBLE);
		slideStopButton.setOnClickListener(view -> onSlideStop(view));

		slideBackButton = (ImageButton) findViewById(R.id.slide_back_button);
		slideBackButton.setVisibility(View.INVISIBLE);
		slideBackButton.setOnClickListener(view -> onSlideBack(view));

		slideStartButton = (ImageButton) findViewById(R.id.slide_start_button);
		// The start button gets a listener only when the map has a presentation, so for other maps
		// it stays invisible and inert.
		if (mMindMap.getHasPresentation()) {
			slideStartButton.setVisibility(View.VISIBLE);
			slideStartButton.setOnClickListener(view -> onSlideStart(view));
		} else {
			slideStartButton.setVisibility(View.INVISIBLE);
		}

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		// Home is shown as a back arrow with no title; onOptionsItemSelected turns the home item
		// into onBackPressed.
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.action_back_tile_24);
			actionBar.setDisplayShowTitleEnabled(false);

		}

		stylePanelLayout = (FrameLayout) findViewById(R.id.mapview_style_panel);

		undoButton = (ImageButton) findViewById(R.id.undo_button);
		redoButton = (ImageButton) findViewById(R.id.redo_button);

		// The undo manager comes from Environment and is bound to this map's id, then cleared so
		// history recorded for a previously opened map is not offered here.
		Environment.Companion.getUndoManager().setMapId(mMindMap.getId());
		Environment.Companion.getUndoManager().clear();

		undoButton.setOnClickListener(view -> onUndoClicked(view));
		redoButton.setOnClickListener(view -> onRedoClicked(view));

		Environment.Companion.getMigrations().run();
		// Start cleanup of unnecessary files for maps
		CleanupMindMapFilesService.enqueueMapCleanup(getApplicationContext(), mMindMap);

		// Observed with this activity as lifecycle owner; onConnectionStateChanged acts only when
		// the value turns false.
		Environment.Companion.getRealtimeClient().getConnected().observe(this, connected -> onConnectionStateChanged(connected));

		ViewExtensionsKt.setVisible(binding.pandaBanner, showPandaBanner);

		// The banner phrase is formatted into the full sentence, and then that same substring is
		// turned into a link, so both strings must keep the phrase identical for the span to be
		// found.
		if (showPandaBanner) {
			String pandaString = getString(R.string.text_view_in_panda_editing_panda_in_turtle);
			String fullString = getString(R.string.text_editing_panda_in_turtle, pandaString);
			SpannableString spannableBandaString = new SpannableString(fullString);
			spannableBandaString = LinkSpans.addClickableLink(
					spannableBandaString,
					pandaString,
					() -> onPandaLinkClicked());
			binding.pandaBanner.bannerText.setText(spannableBandaString, TextView.BufferType.SPANNABLE);
		}

		t.stop();
	}


	/**
	 * Reads the map itself rather than the cached viewOnly field, so it reflects the most recent
	 * reload.
	 */
	@Override
	public boolean isViewOnly() {
		return mMindMap.isViewOnly();
	}

	@Override
	public void toggleNodeClosed(Node node) {
		Logger.debug("toogle closed");

		Node_ChangeKt.changeToggleOpenState(node, this::onNodeToggled);
	}

	/**
	 * Reloads first so the drawn map shows the new open state; then only a level-1 node that is
	 * now open gets focus, e.g. opening a level-1 node focuses it, while opening a level-2 node or
	 * closing any node leaves focus unchanged.
	 */
	private void onNodeToggled(Node node) {
		reloadMap();
		{
			if (node != null) {
				// Focus a first level node that was opened
				int nodeLevel = node.getLevel();
				if (nodeLevel == 1) {
					if (!node.isClosed()) {
						mapView.setFocusedNode(node.getId());
					}
				}
			}
		}
	}


	@Override
	public void confirmRemoveConnection(NodeConnector connector) {
		// Both endpoints must resolve, because the confirmation text names them as 'From' -->
		// 'To'?; otherwise nothing is shown.
		final Node fromNode = NodeConnector_RelationsKt.fetchFromNodeOrNull(connector);
		final Node toNode = NodeConnector_RelationsKt.fetchToNodeOrNull(connector);

		if (fromNode == null || toNode == null) {
			return;
		}

		String message = getString(R.string.Remove_Connection) + "\n'" + fromNode.getTitle() //
				+ "' --> '" + toNode.getTitle() + "'?";

		// The Cancel handler is shared with label editing; it only clears the connector selection.
		YesNoDialog.newInstance() //
				.setTitle(R.string.Remove_Connection) //
				.setMessage(message) //
				.setPositiveButtonText(R.string.OK) //
				.setPositiveClickListener((dialog, which) -> onConnectionRemoveConfirmed(fromNode, connector, dialog, which)) //
				.setNegativeButtonText(R.string.Cancel) //
				.setNegativeClickListener((dialog, which) -> onEditLabelCancelled(dialog, which)) //
				.show(getSupportFragmentManager(), "removeConnector");
	}

	private void onConnectionRemoveConfirmed(Node fromNode, final NodeConnector conn, DialogInterface dialog, int which) {
		// Applied through the source node, as all connector changes in this file are.
		Node_ChangeKt.changeRemoveConnection(fromNode, conn.getId(), this::onConnectionRemoved);
	}

	/**
	 * A null result means the change did not apply, so neither the map nor the connector selection
	 * is touched.
	 */
	private void onConnectionRemoved(Node changedNode) {
		{
			if (changedNode != null) {
				reloadMap();
				mapView.resetConnectorSelection();
			}
		}
	}

	private void onEditLabelCancelled(DialogInterface dialog, int which) {
		mapView.resetConnectorSelection();
	}


	/**
	 * showTasks, showOpinions, showLink, showMedia and showNotes all start their screens with the
	 * local map id and node id under the extras mapID and nodeID.
	 */
	@Override
	public void showTasks(Node node) {
		Logger.debug("show task " + mMindMap.getId() + " " + node.getId());
		Intent i = new Intent(this, TaskActivity.class);
		i.putExtra("mapID", mMindMap.getId());
		i.putExtra("nodeID", node.getId());
		startActivity(i);
	}


	@Override
	public void showOpinions(Node node) {
		Logger.debug("show comments&votes " + mMindMap.getId() + " " + node.getId());
		Intent i = new Intent(this, OpinionsActivity.class);
		i.putExtra("mapID", mMindMap.getId());
		i.putExtra("nodeID", node.getId());
		startActivity(i);
	}


	@Override
	public void showLink(Node node) {
		Logger.debug("show link " + mMindMap.getId() + " " + node.getId());
		Intent i = new Intent(this, LinkActivity.class);
		i.putExtra("mapID", mMindMap.getId());
		i.putExtra("nodeID", node.getId());
		startActivity(i);
	}


	@Override
	public void showMedia(Node node) {
		Logger.debug("show media " + mMindMap.getId() + " " + node.getId());
		Intent i = new Intent(this, MediaActivity.class);
		i.putExtra("mapID", mMindMap.getId());
		i.putExtra("nodeID", node.getId());
		startActivity(i);
	}


	@Override
	public void showNotes(Node node) {
		Logger.debug("show note " + mMindMap.getId() + " " + node.getId());
		Intent i = new Intent(this, NotesActivity.class);
		i.putExtra("mapID", mMindMap.getId());
		i.putExtra("nodeID", node.getId());
		startActivity(i);
	}


	/**
	 * Draws at once unless online and the map needs server data first. Example: online, revision
	 * 5, no presentation, own map: reloadMap now. Online with revision -1: loading dialog until a
	 * broadcast. Offline: always drawn now.
	 */
	private void checkMapSyncState() {

		try {
			Boolean hasConnection = networkManager.getConnectionStateFlow().getValue();

			// A revision of -1 is taken to mean the map was never uploaded.
			boolean notUploaded = (mMindMap.getRevision() == -1);
			boolean hasPresentation = mMindMap.getHasPresentation();
			// True for public maps that are neither owned by nor shared with the current account.
			boolean notShared = mMindMap.isPublic() && !MindMap_ExtensionsKt.isOwnedByMe(mMindMap) && !MindMap_ExtensionsKt.isSharedWithMe(mMindMap);

			if (!(hasConnection && (notUploaded || hasPresentation || notShared))) {
				reloadMap();
			} else {
				showProgress();
			}
		} catch (Exception e) {
			Logger.exception(e);
			showUnrecoverableError();
		}

		// Runs after either branch and even after an exception was handled above.
		PresentationSync.start(mMindMap.getOnlineID());
	}

	/**
	 * Needs both the presentation flag and at least one fetched slide; otherwise a toast is shown
	 * and the mode stays off.
	 */
	private void startSlideshow() {
		if (!mMindMap.getHasPresentation()) {
			Toast.makeText(this, "Error loading slides", Toast.LENGTH_LONG).show();
			return;
		}

		if (MindMap_RelationsKt.fetchSlides(mMindMap).isEmpty()) {
			Toast.makeText(this, "Error loading slides", Toast.LENGTH_LONG).show();
			return;
		}

		applyPresentationMode(true);
	}

	/**
	 * Offline with a presentation only closes the loading dialog; online, it hands over to
	 * PresentationSync.follow instead.
	 */
	private void handlePresentationAbort() {
		Boolean hasConnection = networkManager.getConnectionStateFlow().getValue();

		if (!hasConnection) {
			if (mMindMap.getHasPresentation()) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					setProgressShowing(false);
				}
			}
		} else {
			PresentationSync.follow(mMindMap.getOnlineID());
		}
	}

	/**
	 * Acts only on a real change, so repeated calls with the same value do not re-run
	 * updateToolVisibility.
	 */
	private void setProgressShowing(boolean showing) {
		if (progressShowing != showing) {
			progressShowing = showing;
			updateToolVisibility();
		}
	}

	/**
	 * Switches the slide buttons, style panel and zoom field together. In presentation the zoom
	 * field is GONE when a style panel exists and INVISIBLE otherwise; outside presentation it is
	 * always INVISIBLE.
	 */
	private void applyPresentationMode(boolean enabled) {
		if (enabled) {
			presentationMode = true;
			mapView.setPresentationMode(true);
			invalidateOptionsMenu();
			if (stylePanelLayout != null) {
				stylePanelLayout.setVisibility(View.GONE);
				zoomLevelEditText.setVisibility(View.GONE);
			} else {
				zoomLevelEditText.setVisibility(View.INVISIBLE);
			}
			slideForwardButton.setVisibility(View.VISIBLE);
			slideBackButton.setVisibility(View.VISIBLE);
			slideStartButton.setVisibility(View.GONE);
			slideStopButton.setVisibility(View.VISIBLE);
			// The started event is sent only when entering the mode, never on leaving it.
			new PresentationStartedEvent().send();
		} else {
			presentationMode = false;
			mapView.setPresentationMode(false);
			invalidateOptionsMenu();
			if (stylePanelLayout != null) {
				stylePanelLayout.setVisibility(View.VISIBLE);
				zoomLevelEditText.setVisibility(View.INVISIBLE);
			} else {
				zoomLevelEditText.setVisibility(View.INVISIBLE);
			}
			slideForwardButton.setVisibility(View.GONE);
			slideBackButton.setVisibility(View.GONE);
			slideStopButton.setVisibility(View.GONE);
			slideStartButton.setVisibility(View.VISIBLE);
		}
		updateToolVisibility();

		// The cached menu is rebuilt directly as well, so canCollaborate and canPresent are
		// recomputed for the new mode.
		if (optionsMenu != null) {
			optionsMenu.clear();
			onCreateOptionsMenu(optionsMenu);
		}
	}

	@Override
	public void deleteNode(Node node) {
		deleteNodeUnlessRoot(node);
	}

	/**
	 * The root node can never be deleted through this path. On success the deleted node's id is
	 * broadcast as NodeDeleted, which the receiver turns into a reload.
	 */
	private void deleteNodeUnlessRoot(Node fromNode) {
		boolean rootNode = fromNode.getId() == mMindMap.getRootNodeID();
		if (!rootNode) {
			Node_ChangeKt.changeDelete(fromNode, (node) -> broadcastNodeDeleted(fromNode, node));
		}
	}

	/**
	 * The target is remembered because the image arrives later in onActivityResult;
	 * onSaveInstanceState also keeps it.
	 */
	@Override
	public void pickImageForNode(Node node) {
		imageTargetNode = node;
		// Image picker
		Intent pickPictureIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pickPictureIntent, REQUEST_ID_PICK_PHOTO);
	}

	@Override
	public void captureImageForNode(Node node) {
		imageTargetNode = node;
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Uses the app-specific pictures directory; if it is unavailable, if the temp file cannot
		// be created or if no camera app exists, the camera error dialog is shown instead.
		File outputDir = this.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
		if (outputDir != null) {
			try {
				// createTempFile puts generated characters between prefix and suffix, giving a
				// name like image_<millis><digits>.JPEG.
				File imageFile = File.createTempFile("image_" + System.currentTimeMillis(), ".JPEG", outputDir);
				// The file is exposed through the package name plus ".provider" authority and is
				// stored in new_image_file before launching, so the result handler can read it.
				Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
				new_image_file = imageFile;
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				// Both grant flags let the camera app write to and read the provided URI.
				takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivityForResult(takePictureIntent, REQUEST_ID_TAKE_PHOTO);
			} catch (IOException | ActivityNotFoundException e) {
				CameraErrorDialog.show(getSupportFragmentManager());
			}
		} else {
			CameraErrorDialog.show(getSupportFragmentManager());
		}
	}

	@Override
	public void removeImage(Node fromNode) {
		// Nothing happens for a missing node or for one without an image.
		if (fromNode == null) {
			return;
		}

		if (fromNode.getImageID() == null) {
			return;
		}

		Node_ChangeKt.changeRemoveImage(fromNode, fromNode.getImageID(), this::onImageRemoved);
	}

	private void onImageRemoved(Node changedNode) {
		{
			if (changedNode != null) {
				reloadMap();
			}
		}
	}

	@Override
	public void resizeNodeImage(Node node, int width, int height) {
		Node_ChangeKt.resizeImage(node, width, height, this::onImageResized);
	}

	/**
	 * Reloads whether or not the resize applied, unlike the other change callbacks, which skip a
	 * null result.
	 */
	private void onImageResized(Node changedNode) {
		reloadMap();
	}

	//region {@link MapActionListener} Implementation

	@Override
	public void selectNode(long nodeID) {
		selectNodeById(nodeID);
	}


	/**
	 * Cut, copy and paste each send an analytics event first, then delegate to the shared
	 * DataManager clipboard.
	 */
	@Override
	public void cutNode(long nodeID) {
		new NodeCutEvent().send();
		DataManager.getInstance().cutToClipboard(nodeID);
	}


	@Override
	public void copyNode(long nodeID) {
		new NodeCopiedEvent().send();
		DataManager.getInstance().copyToClipboard(nodeID);
	}


	@Override
	public void pasteNode(Node intoNode) {
		new NodePastedEvent().send();
		// Goes through the shared undo manager; while PastingNodeStart and PastingNodeEnd bracket
		// a paste, the receiver defers its reloads until the end.
		DataManager.getInstance().pasteFromClipboardTo(Environment.Companion.getUndoManager(), intoNode);
	}


	/**
	 * Only connectors that have a label get a confirmation dialog.
	 */
	@Override
	public void confirmRemoveLabel(NodeConnector connector) {
		if (!NodeConnector_ExtensionsKt.hasLabel(connector)) {
			return;
		}

		String message = getString(R.string.Remove_Label) + " '" + connector.getLabel() + "'?";

		YesNoDialog.newInstance().setTitle(R.string.Remove_Label) //
				.setMessage(message) //
				.setPositiveButtonText(R.string.OK) //
				.setPositiveClickListener((dialog, which) -> onRemoveLabelConfirmed(connector, dialog, which)) //
				.setNegativeButtonText(R.string.Cancel) //
				.setNegativeClickListener((dialog, which) -> onRemoveLabelCancelled(dialog, which)).show(getSupportFragmentManager(), "removeConnectorLabel");
	}

	private void onRemoveLabelCancelled(DialogInterface dialog, int which) {
		{
			mapView.resetConnectorSelection();
		}
	}

	private void onRemoveLabelConfirmed(NodeConnector connector, DialogInterface dialog, int which) {
		Node fromNode = NodeConnector_RelationsKt.fetchFromNodeOrNull(connector);

		if (fromNode != null) {
			// Removing a label is done by setting it to the empty string through the same change
			// used for editing.
			Node_ChangeKt.changeConnectionLabel(fromNode, connector.getId(), "", this::onConnectionLabelChanged);
		}
	}

	private void onConnectionLabelChanged(Node changedNode) {
		{
			if (changedNode != null) {
				reloadMap();
				mapView.resetConnectorSelection();
			}
		}
	}

	@Override
	public void editConnectorLabel(final NodeConnector connector) {
		YesNoDialog.newInstance().setTitle(R.string.Edit_Label) //
				.setPositiveButtonText(R.string.OK) //
				.setInputHint(R.string.enter_connection_name) //
				.setInputText(connector.getLabel()) //
				.setInputEditedListener((newText, context) -> onConnectorLabelEdited(connector, newText, context)) //
				.setNegativeButtonText(R.string.Cancel) //
				.setNegativeClickListener((dialog, which) -> onEditLabelCancelled(dialog, which)) //
				.show(getSupportFragmentManager(), "editConnector");
	}

	/**
	 * Unchanged text is skipped, so confirming the dialog without edits applies no change and no
	 * reload.
	 */
	private void onConnectorLabelEdited(NodeConnector connector, String newText, Context context) {
		if (!newText.equals(connector.getLabel())) {
			Node fromNode = NodeConnector_RelationsKt.fetchFromNodeOrNull(connector);

			if (fromNode != null) {
				Node_ChangeKt.changeConnectionLabel(fromNode, connector.getId(), newText, this::onNodeLabelChanged);
			}
		}
	}

	private void onNodeLabelChanged(Node changedNode) {
		{
			if (changedNode != null) {
				reloadMap();
				mapView.resetConnectorSelection();
			}
		}
	}

	/**
	 * A null connector or one whose source node cannot be fetched is ignored.
	 */
	@Override
	public void changeConnectorColor(NodeConnector conn, int color) {
		if (conn == null) {
			return;
		}

		Node fromNode = NodeConnector_RelationsKt.fetchFromNodeOrNull(conn);

		if (fromNode != null) {
			Node_ChangeKt.changeConnectionColor(fromNode, conn.getId(), color, this::onColorChanged);
		}
	}

	private void onColorChanged(Node changedNode) {
		{
			if (changedNode != null) {
				reloadMap();
				mapView.resetConnectorSelection();
			}
		}
	}

	/**
	 * Both control points travel together in one change; the selection is reset only after it
	 * succeeds.
	 */
	@Override
	public void changeConnectorControlPoints(NodeConnector conn, int controlX1, int controlY1, int controlX2, int controlY2) {
		if (conn == null) {
			return;
		}

		Node fromNode = NodeConnector_RelationsKt.fetchFromNodeOrNull(conn);

		if (fromNode != null) {
			Node_ChangeKt.changeConnectionControlPoints(fromNode, conn.getId(), controlX1, controlY1, controlX2, controlY2, this::onControlPointsChanged);
		}
	}

	private void onControlPointsChanged(Node changedNode) {
		if (changedNode != null) {
			reloadMap();
			mapView.resetConnectorSelection();
		}
	}

	/**
	 * Passes false as the floating flag, so cancelling this edit never deletes the node.
	 */
	@Override
	public void editNodeTitle(Node node) {
		mapView.highlightNode(node.getId());
		editNodeText(false, node);
	}

	@Override
	public void addChildNode(Node node, int numberOfSubNodes) {
		// The position comes from the map's next first-level slot, whatever the depth of the
		// parent, and the sub-node count goes into the parameter insertNodeAt names superNodeID.
		Point point = MindMap_ExtensionsKt.getPositionForNewFirstLevelNode(mMindMap);
		insertNodeAt(node, point, numberOfSubNodes);
	}

	/**
	 * Read-only maps get a toast; otherwise the count passed on is the selected node's sub-nodes
	 * plus one, e.g. 3 existing children give 4.
	 */
	@Override
	public void addNewChildNode() {
		if (mMindMap.isViewOnly()) {
			Toast.makeText(this, getString(R.string.Read_Only), Toast.LENGTH_SHORT).show();
			return;
		}

		if (mSelectedNode == null) {
			Logger.warn("New node can't be added, mSelectedNode is null");
			return;
		}

		int numberOfSubNodes = 1;

		numberOfSubNodes += mSelectedNode.fetchSubNodes().size();

		addChildNode(mSelectedNode, numberOfSubNodes);
	}


	@Override
	public Point getNodeScreenPoint(Node node) {
		// Returns the drawn node's position.
		DrawableNode drawableNode = mapView.getDrawableNode(node);
		return new Point(drawableNode.getPositionX(), drawableNode.getPositionY());
	}

	/**
	 * The node passed in becomes the source of the new connection while the view waits for a
	 * target.
	 */
	@Override
	public void onTargetChosen(Node toNode) {
		if (activePopup.isShowing()) {
			activePopup.dismiss();
		}
		Toast.makeText(this, getString(R.string.Choose_new_target_topic_or_existing_connection), Toast.LENGTH_SHORT).show();
		mapView.startChooseTargetMode();
		mapView.setConnectionSource(toNode.getId());
	}

	@Override
	public void hideCanvasOverlay() {
		mapView.setTextEditing(false);
	}

	/**
	 * Has no completion callback, so nothing reloads here.
	 */
	@Override
	public void moveNode(Node node, int origNodeID, int parentID) {

		if (node != null) {
			Node_ChangeKt.changePosition(node, origNodeID, parentID, false, null);
		}
	}

	@Override
	public void moveNodeToParent(Node parentNode, Node node, int nodePos, final int superNodeID, final int level) {


		// Ending the move here and in onNodeMoved means the view's move state ends on both the
		// early return and the completion path, whatever the outcome.
		if (parentNode == null || node == null) {
			mapView.endNodeMove();
			return;
		}

		Node_ChangeKt.changeMove(parentNode, node.getId(), nodePos, superNodeID, level, this::onNodeMoved);
	}

	private void onNodeMoved(Node changedNode) {
		{
			mapView.endNodeMove();
		}
	}

	@Override
	public Node getSelectedNode() {
		return mSelectedNode;
	}

	@Override
	public void addNodeConnection(Node fromNode, Node toNode) {
		Logger.breadcrumb("Add Node Connection");

		// Check if an outgoing connection to toNode already exists
		Collection<NodeConnector> outgoing = Node_RelationsKt.fetchOutgoingNodeConnectors(fromNode);
		// Duplicates are rejected in either direction; a null isDeleted counts as not deleted.
		// Example: A->B exists, adding A->B is rejected here.
		for (NodeConnector conn : outgoing) {
			Boolean isDeleted = conn.isDeleted();
			boolean deleted = isDeleted != null && isDeleted == true;

			if (conn.getToNodeID() == toNode.getId() && !deleted) {
				Toast.makeText(this, getString(R.string.Connection_already_exists), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Check if an incoming connection from toNode already exists
		Collection<NodeConnector> incoming = Node_RelationsKt.fetchIncomingNodeConnectors(fromNode);
		// Checks the reverse direction: if B->A exists, adding A->B is rejected too.
		for (NodeConnector conn : incoming) {
			Boolean isDeleted = conn.isDeleted();
			boolean deleted = isDeleted != null && isDeleted == true;

			if (conn.getFromNodeID() == toNode.getId() && !deleted) {
				Toast.makeText(this, getString(R.string.Connection_already_exists), Toast.LENGTH_SHORT).show();
				return;
			}
		}


		if (toNode != null) {
			Node_ChangeKt.changeAddConnection(fromNode, toNode.getId(), this::onConnectionAdded);
		}
	}

	private void onConnectionAdded(Node changedNode) {
		{
			if (changedNode != null) {
				reloadMap();
			}
		}
	}

	@Override
	public void insertNodeAt(final Node fromNode, Point point, final int superNodeID) {
		Logger.breadcrumb("Insert Node");
		String title = getString(R.string.New_Topic);
		int goalPosX = point.x;
		int goalPosY = point.y;

		Node_ChangeKt.changeInsert(fromNode, title, goalPosX, goalPosY, superNodeID, node -> onNodeInserted(fromNode, node));
	}

	/**
	 * A closed parent is opened first so the new child is visible; the new node is then selected,
	 * focused and put into text editing.
	 */
	private void onNodeInserted(final Node fromNode, Node node) {
		if (node != null) {
			//open if closed
			if (fromNode.isClosed()) {
				toggleNodeClosed(fromNode);
			}

			reloadMap();
			selectNodeById(node.getId());

			if (mSelectedNode != null) {
				mapView.setFocusedNode(mSelectedNode.getId());
			}

			// Show edit text
			mapView.setTextEditing(true);
			mapView.invalidate();
		}
	}

	@Override
	public void floatNode(Node fromNode) {
		floatNodeAt(fromNode);
	}

	public void floatNodeAt(final Node fromNode) {
		// Get current position
		boolean rootNode = fromNode.getId() == mMindMap.getRootNodeID();
		// The root cannot float; other nodes keep their current drawn position and are attached to
		// the root, so the node does not jump on screen.
		if (!rootNode) {
			Point nodePoint = getNodeScreenPoint(fromNode);
			int goalPosX = nodePoint.x;
			int goalPosY = nodePoint.y;

			Node_ChangeKt.changeFloating(fromNode, mMindMap.getRootNodeID(), goalPosX, goalPosY, this::onFloatingUpdated);
		}
	}

	private void onFloatingUpdated(Node changedNode) {
		{
			reloadMap();
		}
	}

	/**
	 * The dialog cannot be dismissed by tapping outside, so one of its buttons must be pressed;
	 * for a floating node Cancel deletes it through deleteNodeUnlessRoot. The new title goes to
	 * the map view, not directly to a change.
	 */
	@Override
	public void editNodeText(final boolean isFloatingNode, final Node node) {
		YesNoDialog.newInstance().setTitle(R.string.Topic_text___) //
				.setPositiveButtonText(R.string.Save) //
				.setInputText(node.getTitle()) //
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE) //
				.setInputEditedListener((newText, context) -> onNodeTitleEdited(node, newText, context)) //
				.setNegativeButtonText(R.string.Cancel) //
				.setNegativeClickListener((dialogInterface, i) -> onNodeEditCancelled(isFloatingNode, node, dialogInterface, i)) //
				.hideBackground(true)//
				.preselectText(true) //
				.setCancelable(false) //
				.show(getSupportFragmentManager(), "editNode");
	}

	private void onNodeEditCancelled(boolean isFloatingNode, Node node, DialogInterface dialogInterface, int i) {
		if (isFloatingNode) {
			deleteNodeUnlessRoot(node);
		}
	}

	private void onNodeTitleEdited(Node node, String newText, Context context) {
		mapView.updateNodeTitle(node.getId(), newText);
	}


	/**
	 * Without the permission a request is made, and when it is granted onRequestPermissionsResult
	 * opens the popup for mSelectedNode rather than for this node.
	 */
	@Override
	public void showAttachPopup(Node node) {
		if (isFinishing()) {
			return;
		}

		if (permissionRequest.getStatus(this) == PermissionRequest.Status.GRANTED) {
			activePopup = new AttachPopup(this, this, node);
			activePopup.showOn(mapView, this);
		} else {
			permissionRequest.request(this);
		}
	}

	@Override
	public void showConnectorActions(NodeConnector connector) {
		if (activePopup.isShowing()) {
			activePopup.dismiss();
		}

		if (isFinishing()) {
			return;
		}

		activePopup = new ConnectorActionsPopup(this, this, connector);
		activePopup.showOn(mapView, this);
	}

	@Override
	public void showAttachFeatureGate(Account account, Node node) {
		if (activePopup.isShowing()) {
			activePopup.dismiss();
		}
		// Opens the paywall for the personal tier, the attach-files feature and the add-image
		// conversion point; the account argument is not consulted.
		Environment.Companion.getPaywall().show(this, Account.PERSONAL, MindMeisterFeature.ATTACH_FILES_AND_IMAGES, ConversionPoint.ADD_IMAGE);
	}

	@Override
	public void showPaywall() {
		AccountDialogs.showPaywall(this);
	}

	@Override
	public void resetNodeView(Node node) {
		mapView.resetNodeView();
	}

	@Override
	public void showConnectorPopup(NodeConnector connector) {

		if (isFinishing()) {
			return;
		}

		activePopup = new ConnectorPopup(this, this, connector);
		activePopup.showOn(mapView, this);
	}

	@Override
	public void showNodePopup(Node node, final boolean isFloatingNode) {
		if (isFinishing()) {
			return;
		}

		// Selection may fall back to the root (always for view-only maps), so the popup opens only
		// when the requested node really became selected.
		selectNodeById(node.getId());
		if (mSelectedNode != null && mSelectedNode.getId() == node.getId()) {

			activePopup = new NodePopup(this, this, node, isFloatingNode, mapView);
			activePopup.showOn(mapView, this);
		}
	}

	@Override
	public void startChooseTarget(Node fromNode) {
		showChooseTargetHint();
	}


	//endregion {@link MapActionListener} Implementation

	@Override
	public void closeMap() {

		// Unregisters before finishing so no further broadcasts are handled while the activity
		// finishes.
		unregisterMapReceiver();

		finish();
	}

	@Override
	public void refreshSelectedNode() {
		if (mSelectedNode != null) {
			mapView.highlightNode(mSelectedNode.getId());

			if (activePopup != null && activePopup.isShowing()) {
				// Posted so the popup is repositioned after the view has processed the new
				// highlight.
				mapView.post(MapViewActivity.this::updatePopupPosition);
			}
		}
	}

	@Override
	public void closeToolPanel() {
		toolPanel.close();
	}

	@Override
	public void onBackPressed() {
		// The tool panel gets the back press first; the activity handles it only when the panel
		// does not.
		boolean keyHandled = getPanel().onBackPressed();

		if (!keyHandled) {
			super.onBackPressed();
		}
	}

	/**
	 * Photo file being filled by the camera; saved and restored across recreation with
	 * imageTargetNode.
	 */
	private File new_image_file;
	private Node imageTargetNode;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK) return;

		File file;

		switch (requestCode) {
			case REQUEST_ID_TAKE_PHOTO:
				file = new_image_file;
				if (file == null) {
					Toast.makeText(this, R.string.Error___the_image_could_not_be_loaded_, Toast.LENGTH_SHORT).show();
					return;
				}

				Node_ChangeKt.changeAddImage(imageTargetNode, file, this::onCameraImageAdded);
				break;
			case REQUEST_ID_PICK_PHOTO:
				Uri imageUri = data.getData();
				if (imageUri == null) {
					Logger.info("REQUEST_ID_PICK_PHOTO uri is null");
					Toast.makeText(this, R.string.Error___the_image_could_not_be_loaded_, Toast.LENGTH_SHORT).show();
					return;
				}

				// changeAddImage takes a File, so the picked content is first copied into the
				// image directory; a failed copy shows the load error.
				file = UriFiles.copyToDirectory(this, imageUri, StorageLocations.getImageDirectory());

				if (file == null) {
					Logger.info("REQUEST_ID_PICK_PHOTO pickedFile is null");
					Toast.makeText(this, R.string.Error___the_image_could_not_be_loaded_, Toast.LENGTH_SHORT).show();
					return;
				}

				Node_ChangeKt.changeAddImage(imageTargetNode, file, this::onImageAdded);
				break;
			// The returned text replaces the title of the currently selected node; a missing node
			// or text does nothing.
			case REQUEST_ID_ENTER_TEXT:
				String newTitle = data.getStringExtra("nodeText");

				Node node = mSelectedNode;
				if (node == null || newTitle == null) return;

				Node_ChangeKt.changeTitle(node, newTitle, this::onTitleChanged);
			default:
				break;
		}
	}

	/**
	 * Picked and camera images share this logic but send different analytics events.
	 */
	private void onImageAdded(Node changedNode) {
		if (changedNode != null) {
			reloadMap();
			new ImagePickedEvent().send();
		} else {
			Toast.makeText(this, R.string.Error___the_image_could_not_be_loaded_, Toast.LENGTH_SHORT).show();
		}
	}

	private void onCameraImageAdded(Node changedNode) {
		if (changedNode != null) {
			reloadMap();
			new PhotoTakenEvent().send();
		} else {
			Toast.makeText(this, R.string.Error___the_image_could_not_be_loaded_, Toast.LENGTH_SHORT).show();
		}
	}

	private void onTitleChanged(Node changedNode) {
		{
			if (changedNode != null) {
				reloadMap();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Landscape and portrait both count, so any orientation change redraws the map and
			// rebuilds the menu.
			mapView.onOrientationChanged();
			invalidateOptionsMenu();
		}

		if (activePopup != null && activePopup.isShowing()) {
			// The popup is re-shown after the next layout, when the new geometry is known; the
			// listener removes itself so it runs only once.
			mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					activePopup.dismiss();
					activePopup.showOn(mapView, MapViewActivity.this);

					mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
		}

		// After the next layout the anchor's new point is broadcast as ANCHOR_VIEW_CHANGE, again
		// with a one-shot listener.
		if (anchorView != null) {
			anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Sends the current position of the map's anchor
					Intent intent = new Intent("ANCHOR_VIEW_CHANGE");
					intent.putExtra("COORDINATES_POSITIONABLE_ACTIVITY", getAnchorPoint());
					sendBroadcast(intent);
					anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		}

		getPanel().onConfigurationChanged(newConfig);
	}

	@Override
	public MapToolPanel getPanel() {
		return toolPanel;
	}

	@Override
	protected void onStart() {
		super.onStart();
		new MapScreenEvent().track();
	}


	/**
	 * Each resume restarts the panel, shows the action bar and keeps the soft keyboard hidden.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getPanel().onStart();

		actionBar.show();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Unregistering is a no-op when closeMap already did it; the info popup is dismissed so it
	 * does not outlive the activity.
	 */
	@Override
	protected void onDestroy() {

		unregisterMapReceiver();

		if (actionsPopup != null) {
			actionsPopup.dismiss();
			actionsPopup = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.menu_mapview, menu);

		super.onCreateOptionsMenu(menu);

		// Cached so applyPresentationMode and the SlidesDownloaded handler can clear and rebuild
		// it directly.
		optionsMenu = menu;

		boolean canCollaborate = !presentationMode && MindMap_ExtensionsKt.isOwnedByMe(mMindMap);
		boolean canPresent = !presentationMode;

		// Only view-only maps hide anything, and by position: item 0 is treated as collaborate and
		// item 1 as present, so reordering menu_mapview changes which items hide.
		if (viewOnly) {
			// Hide items not accessible to viewers
			menu.getItem(0).setVisible(canCollaborate);
			menu.getItem(1).setVisible(canPresent);
		}

		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// While this flag is set, invite and info both open the paywall instead.
		boolean showPaywall = AppFlags.showPaywall;

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.menu_invite:

				if (showPaywall) {
					AccountDialogs.showPaywall(this);
				} else {
					try {
						Logger.debug("show invite " + mMindMap.getId());
						Intent i = new Intent(this, MapCollaborateActivity.class);
						i.putExtra("mapID", mMindMap.getId());
						startActivity(i);
					} catch (Exception e) {
						Logger.exception(e);
					}
				}
				break;
			case R.id.menu_info:

				if (showPaywall) {
					AccountDialogs.showPaywall(this);
				} else {
					View popupAnchor = findViewById(item.getItemId());

					// An open info popup is dismissed before a new one replaces it.
					if (actionsPopup != null) {
						actionsPopup.dismiss();
						actionsPopup = null;
					}

					// Gets the activity through a WeakReference.
					actionsPopup = new MapActionsPopup(new WeakReference<>(this), this, //
							mMindMap.getId(), //
							Environment.Companion.getAccountManager().getAccount(), //
							Environment.Companion.getDatabase().mindMapDao(), //
							Environment.Companion.getMapService(), //
							networkManager, //
							fragmentProvider);
					actionsPopup.showAt(popupAnchor);
				}
				break;
			default:
				break;
		}
		return true;

	}

	/**
	 * Saves the two values that onCreate restores for camera results.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (new_image_file != null) {
			outState.putString("NEW_IMAGE_FILE_PATH", new_image_file.getAbsolutePath());
		}

		if (imageTargetNode != null) {
			outState.putLong("CURRENT_NODE_ID", imageTargetNode.getId());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();

		getPanel().onPause();

		try {

			// Save map image to disk:
			if (isFinishing()) {

				// A preview is saved only when finishing, not while loading, and only for maps
				// without an online id; the cached Picasso entry is invalidated first so the new
				// file is shown.
				if (!progressShowing && mMindMap.getOnlineID() == null) {
					Bitmap bitmap = mapView.getDrawingCache();
					if (bitmap != null) {
						File imageFile = MindMap_ExtensionsKt.previewImageFile(mMindMap);
						Picasso.get().invalidate(imageFile);

						BitmapStore.getInstance().save(bitmap, imageFile);
					}
				}
			}

		} catch (Exception e) {
			Logger.exception(e);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only a granted result opens the attach popup; a previously denied one shows the denied
		// dialog. The panel receives every result as well.
		switch (permissionRequest.handleResult(this, requestCode, GrantResults.fromArray(grantResults))) {
			case GRANTED:
				activePopup = new AttachPopup(this, this, mSelectedNode);
				activePopup.showOn(mapView, this);
				break;
			case DENIED_BEFORE:
				PermissionDeniedDialog.show(this);
				break;
			default:
				break;
		}
		getPanel().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	private void showProgress() {
		final MapLoadingDialog dialog = new MapLoadingDialog(MapViewActivity.this);

		progressDialog = dialog;
		// The dialog can be cancelled, and cancelling finishes the activity instead of leaving the
		// map without data.
		dialog.setCancelable(true);

		dialog.setOnCancelListener(this::onProgressCancelled);
		dialog.show();
		setProgressShowing(true);
	}

	private void onProgressCancelled(DialogInterface dialogInterface) {
		finish();
	}

	/**
	 * Replaces mMindMap with a fresh database copy; if the map is gone the activity finishes and
	 * false is returned.
	 */
	private boolean loadMap(long mapID) {

		MindMap aMindMap = Environment.Companion.getDatabase().mindMapDao().findById(mapID);

		if (aMindMap != null) {
			mMindMap = aMindMap;
		} else {
			Logger.exception(new IllegalStateException("Fetching of MindMap failed. " + mapID));
			finish();
			return false;
		}
		return true;
	}

	/**
	 * Static and sent through the application instance; fires only when the delete produced a
	 * result.
	 */
	private static void broadcastNodeDeleted(final Node fromNode, Node node) {
		if (node != null) {
			// Inform activity
			Intent intent = new Intent("com.quadaro.mindmeister.NodeDeleted");
			intent.putExtra("NODE_ID", fromNode.getId());

			MindMeisterApplication.getInstance().sendBroadcast(intent);
		}
	}

	private void unregisterMapReceiver() {
		if (mapReceiver != null) {
			unregisterReceiver(mapReceiver);
			mapReceiver = null;
		}
	}


	/**
	 * Re-reads the map, redraws it, reselects the current node, refocuses and updates the
	 * undo/redo state; any exception is only logged.
	 */
	public void reloadMap() {
		try {
			if (!loadMap(mMindMap.getId())) {
				// As map is not accessible any more - stop here
				return;
			}

			mapView.setMindMap(mMindMap);

			// Handled once: e.g. extra nodeOnlineID 12345 maps to a local node that is selected,
			// highlighted and centred, then the extra is set to 0 so later reloads do not
			// recentre.
			long nodeID = getIntent().getLongExtra("nodeOnlineID", 0);
			if (nodeID != 0) {
				Node nodeWithOnlineID = DataManager.getInstance().getNodeWithOnlineID(nodeID);
				if (nodeWithOnlineID != null) {
					selectNodeById(nodeWithOnlineID.getId());
					mapView.highlightNode(nodeWithOnlineID.getId());
					mapView.centerOnSelectedNode();
					getIntent().putExtra("nodeOnlineID", 0L);
				}
			}

			// Reselecting by id picks up the fresh node object and falls back to the root if it
			// was deleted.
			if (mSelectedNode != null) {
				selectNodeById(mSelectedNode.getId());
			} else {
				selectNodeById(null);
			}

			// Focus is cleared on every reload; only the default idea map gets its idea node
			// focused again.
			mapView.setFocusedNode(null);

			MindMap defaultBlitzIdeaMap = DataManager.getInstance().getDefaultGeistesblitzMap(true);

			if (defaultBlitzIdeaMap != null && Objects.equals(mMindMap.getOnlineID(), defaultBlitzIdeaMap.getOnlineID())) {
				Node node = MindMap_ExtensionsKt.getBlitzIdeaNode(mMindMap);
				if (node != null) {
					mapView.setFocusedNode(node.getId());
				}
			}

			updateUndoRedoButtons();
			updateToolVisibility();

			if (actionsPopup != null) {
				actionsPopup.refresh();
			}
		} catch (Exception e) {
			Logger.exception(e);
		}
	}

	/**
	 * Disabled buttons are also non-clickable and drawn at half opacity.
	 */
	private void updateUndoRedoButtons() {
		UndoManager undoManager = Environment.Companion.getUndoManager();

		boolean canUndo = undoManager.canUndo();
		boolean canRedo = undoManager.canRedo();

		if (undoButton != null) {
			undoButton.setEnabled(canUndo);
			undoButton.setClickable(canUndo);
			undoButton.setAlpha(canUndo ? 1f : .5f);
		}

		if (redoButton != null) {
			redoButton.setEnabled(canRedo);
			redoButton.setClickable(canRedo);
			redoButton.setAlpha(canRedo ? 1f : .5f);
		}
	}

	/**
	 * Undo and redo are hidden while loading, on view-only maps or in presentation mode.
	 */
	private void updateToolVisibility() {
		if (undoButton != null) {
			int newValue;
			if (progressShowing || viewOnly || presentationMode) {
				newValue = View.INVISIBLE;
			} else {
				newValue = View.VISIBLE;
			}
			undoButton.setVisibility(newValue);
		}

		if (redoButton != null) {
			int newValue;
			if (progressShowing || viewOnly || presentationMode) {
				newValue = View.INVISIBLE;
			} else {
				newValue = View.VISIBLE;
			}
			redoButton.setVisibility(newValue);
		}
	}


	@Override
	public void refreshMap() {
		reloadMap();
	}

	/**
	 * The parameter is used as the message; the title is always Map_Sharing_Failed.
	 */
	private void showShareError(int titleId) {

		OkDialog.builder() //
				.setTitle(R.string.Map_Sharing_Failed) //
				.setMessage(titleId) //
				.show(getSupportFragmentManager(), "errorMapSharing");
	}

	/**
	 * Returns Unit.INSTANCE because the link callback is a Kotlin function.
	 */
	private Unit onPandaLinkClicked() {
		fragmentProvider.showSwitchOptions(mMindMap.getId());

		return Unit.INSTANCE;
	}


	/**
	 * Replaced on each loadMap; most methods here read it without a null check, so they run only
	 * after onCreate loaded the map.
	 */
	private MindMap mMindMap = null;
	/**
	 * Set only by selectNodeById; after any selection it is either a non-deleted node, the root,
	 * or the activity finishes.
	 */
	private Node mSelectedNode = null;

	private void updatePopupPosition() {
		activePopup.updatePosition(mapView, this);
	}


	@Override
	public void onClick(View v) {

	}


	/**
	 * Returning true means the error was handled here; false, per the note below, falls back to a
	 * short message. The loading dialog is closed first for every code.
	 */
	@Override
	protected boolean handleError(Context context, Intent intent) {
		final int errorCode = intent.getIntExtra("error_code", 0);

		if (progressShowing) {
			setProgressShowing(false);
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		switch (errorCode) {

			// Each listed code maps to a fixed reaction; -30 and -31 are swallowed without any UI.
			case -70:
				Environment.Companion.getRealtimeClient().setEnabled(false);
				showMapDeletedDialog();
				return true;
			case -50:
				showSyncErrorDialog();
				return true;
			case -1:
				showInternalError();
				return true;
			case 30:
				showShareError(R.string.Subsharing_not_activated_for_map);
				return true;
			case 1010:
				AccountDialogs.showUpgradeRequired(this);
				return true;
			case -31:
			case -30:
				return true;
			case 21:
				showShareError(R.string.Collaborators_and_viewers_empty);
				return true;
			case 22:
				showShareError(R.string.Invalid_share_email);
				return true;
			case 98:
				ActivityExtensionsKt.signOut(this);
				return true;
			case 96:
			case 97:
			case 100:
			case 112:
				showUnrecoverableError();
				return true;
			default:
				break;
		}

		// Codes not listed above that MMErrorCodes classes as exceptional get the sync error
		// dialog.
		if (MMErrorCodes.isExceptionalError(errorCode)) {
			showSyncErrorDialog();
			return true;
		}

		// Other codes are only logged, with title and message appended when present.
		String logMessage = "MapViewActivity@handleError.com errorCode: " + errorCode;
		String errorTitle = intent.getStringExtra("error_title");
		if (errorTitle != null) {
			logMessage += " errorTitle: " + errorTitle;
		}

		String errorMessage = intent.getStringExtra("error_msge");
		if (errorMessage != null) {
			logMessage += " errorMessage: " + errorMessage;
		}
		Logger.error(logMessage);
		// fallback -> display short message
		return false;
	}


	/**
	 * Copying the map and then re-checking sync state.
	 */
	private void onDuplicateMapConfirmed(DialogInterface dialogInterface, int which) {
		copyLocalMap();
		checkMapSyncState();
	}

	private void onReloadFromServer(DialogInterface dialogInterface, int which) {
		checkMapSyncState();
	}

	private void onMapDeletedOk(DialogInterface dialog, int which) {
		finish();
	}

	private void onUnrecoverableCancel(DialogInterface dialogInterface, int which) {
		finish();
	}

	private void onSendLogs(DialogInterface dialogInterface, int which) {
		SupportLogWorker.enqueue(getApplicationContext());
		finish();
	}

	private void onCopyLocalMap(DialogInterface dialogInterface, int which) {
		copyLocalMap();
	}

	/**
	 * Copies with the current connectivity value, then leaves this screen.
	 */
	protected void copyLocalMap() {
		if (mMindMap == null) {
			return;
		}
		DataManager.getInstance().copyMap(mMindMap.getId(), mMindMap.getOnlineID(), networkManager.getConnectionStateFlow().getValue());
		Toast.makeText(this, R.string.Map_was_copied_, Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * Offers either a duplicate of the map or a new sync attempt from the server.
	 */
	private void showSyncErrorDialog() {
		if (mMindMap == null) return;

		YesNoDialog.newInstance().setTitle(R.string.This_map_could_not_be_synced_) //
				.setPositiveButtonText(R.string.Duplicate_Map) //
				.setPositiveClickListener((dialogInterface, i) -> onDuplicateMapConfirmed(dialogInterface, i)) //
				.setNegativeButtonText(R.string.Reload_from_Server) //
				.setNegativeClickListener((dialogInterface, i) -> onReloadFromServer(dialogInterface, i)).show(getSupportFragmentManager(), "errorSync");
	}

	/**
	 * Cannot be dismissed; its only button copies the local map.
	 */
	private void showInternalError() {
		if (mMindMap == null) return;

		OkDialog.builder() //
				.setTitle(R.string.Internal_Error) //
				.setMessage(R.string.There_was_an_internal_error_with_your_last_change) //
				.setCancelable(false) //
				.setButtonText(R.string.Copy_Local_Map) //
				.setOkClickListener((dialog, which) -> onCopyLocalMap(dialog, which)) //
				.show(getSupportFragmentManager(), "internalError");
	}


	private void showMapDeletedDialog() {
		OkDialog.builder() //
				.setTitle(R.string.Map_does_not_exist) //
				.setOkClickListener((dialog, which) -> onMapDeletedOk(dialog, which)) //
				.show(getSupportFragmentManager(), "errorMapDeleted");
	}

	/**
	 * Selects the node with the given id, falling back to the root node.
	 *
	 * @param connId
	 */
	private void selectNodeById(Long connId) {
		// A null id skips the lookup and lands on the root.
		if (connId != null) {
			mSelectedNode = Environment.Companion.getDatabase().nodeDao().findById(connId);
		}

		// For mSelectedNode != null and not deleted, unless in viewOnly map:
		if (connId == null || mSelectedNode == null || mSelectedNode.isDeleted() || mMindMap.isViewOnly()) {
			// View-only maps always select the root, whatever id was asked for, as do missing or
			// deleted nodes.
			mSelectedNode = MindMap_RelationsKt.fetchRootNodeOrNull(mMindMap);
		}

		if (mSelectedNode != null) {
			mapView.setSelectedNode(mSelectedNode.getId(), true);
			toolPanel.setSelectedNode(mSelectedNode);
		} else {
			// Without even a root node the activity cannot show a selection, so it finishes.
			Logger.exception(new IllegalStateException("Fetching of selected node failed."));
			finish();
		}
	}

	/**
	 * The positive button labelled Cancel just finishes; the negative one queues the support logs
	 * and then finishes.
	 */
	private void showUnrecoverableError() {
		YesNoDialog.newInstance().setTitle(R.string.Unrecoverable_Error) //
				.setMessage(R.string.An_unrecoverable_error_occurred) //
				.setPositiveButtonText(R.string.Cancel) //
				.setPositiveClickListener((dialogInterface, i) -> onUnrecoverableCancel(dialogInterface, i)) //
				.setNegativeButtonText(R.string.send_DB) //
				.setNegativeClickListener((dialogInterface, i) -> onSendLogs(dialogInterface, i)) //
				.show(getSupportFragmentManager(), "errorSendLogs");
	}

	/**
	 * Request codes that route onActivityResult; they must stay distinct from each other.
	 */
	private static final int REQUEST_ID_TAKE_PHOTO = 99;
	private static final int REQUEST_ID_PICK_PHOTO = 98;
	private static final int REQUEST_ID_ENTER_TEXT = 100;

	/**
	 * Covers node, connector, map download, paste and centring actions plus DidExecuteChanges, all
	 * handled on the main thread.
	 */
	private class MapActionReceiver extends RegisteringReceiver {

		/**
		 * First node added during a paste, focused when PastingNodeEnd arrives and then cleared.
		 */
		private Node addedNode = null;

		public MapActionReceiver(Context context) {
			super(context, Arrays.asList("com.quadaro.mindmeister.NodeAdded", //
					"com.quadaro.mindmeister.NodeDeleted", //
					"com.quadaro.mindmeister.NodeUpdated", //
					"com.quadaro.mindmeister.MapDownloaded", //
					"com.quadaro.mindmeister.MAPChanged", //
					"com.quadaro.mindmeister.NodeConnectorChanged", //
					"com.quadaro.mindmeister.DownloadAborted_MapUpToDate", //
					"com.quadaro.mindmeister.MapExported", //
					"com.quadaro.mindmeister.SlidesDownloaded", //
					"com.quadaro.mindmeister.PastingNodeStart", //
					"com.quadaro.mindmeister.PastingNodeEnd", //
					"com.quadaro.mindmeister.CENTER_MAP", //
					"DidExecuteChanges"));
		}


		private void dispatchBroadcast(final Context context, final Intent intent) {
			handleBroadcastAction(context, intent);
		}

		/**
		 * Order matters: centring and paste start/end are handled first, NodeAdded is recorded and
		 * DidExecuteChanges processed even while pasting, then all other actions wait until
		 * pasting ends.
		 */
		private void handleBroadcastAction(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				if (action == null) {
					return;
				}

				if (action.equals("com.quadaro.mindmeister.CENTER_MAP")) {

					if (mapView != null) {
						MapViewActivity.this.selectNodeById(MapViewActivity.this.mMindMap.getRootNodeID());
						mapView.centerMap();
					}
					return;
				}

				if (action.equals("com.quadaro.mindmeister.PastingNodeStart")) {
					MapViewActivity.this.pasting = true;
					return;
				}

				if (action.equals("com.quadaro.mindmeister.PastingNodeEnd")) {
					MapViewActivity.this.pasting = false;

					reloadMap();
					if (addedNode != null) {
						mapView.setFocusedNode(addedNode.getId());
						addedNode = null;
					}
					return;
				}

				// Remember the first node added while pasting
				if (MapViewActivity.this.pasting) {
					if (action.equals("com.quadaro.mindmeister.NodeAdded")) {
						if (addedNode == null) {
							Bundle extras = intent.getExtras();
							// getLong returns 0 when the key is absent, so the boxed value is
							// never null and 0 means no node.
							Long nodeID = extras.getLong("NODE_ID");
							if (nodeID != null && nodeID != 0) {
								addedNode = DataManager.getInstance().getNodeWithID(nodeID);
							}
						}
					}
				}

				if (action.equals("DidExecuteChanges")) {
					if (!MapViewActivity.this.mMindMap.isNotSyncable()) {
						reloadMap();
					} else {
						showSyncErrorDialog();
					}
					toolPanel.refreshStyleFragments();
				}

				// don't react on broadcasts while pasting
				if (pasting) return;

				if (action.equals("com.quadaro.mindmeister.DownloadAborted_MapUpToDate")) {
					if (progressDialog != null && !mMindMap.getHasPresentation()) {
						progressDialog.dismiss();
						setProgressShowing(false);
					}
					if (mMindMap.getHasPresentation()) {
						handlePresentationAbort();
					}
					return;
				}

				if (action.equals("com.quadaro.mindmeister.MapDownloaded") || action.equals("com.quadaro.mindmeister.MAPChanged")) {
					Bundle extras = intent.getExtras();
					// A missing id reads as 0. The dialog, reload and view-only update apply only
					// when the id matches this map's online id, while the info popup refreshes in
					// any case.
					Long mapID = extras.getLong("MAP_ONLINE_ID", 0);

					if (mapID.equals(MapViewActivity.this.mMindMap.getOnlineID())) {
						if (progressDialog != null) {
							progressDialog.dismiss();
							MapViewActivity.this.setProgressShowing(false);
						}

						// selectNodeById(null) moves the selection to the root after a download.
						reloadMap();
						selectNodeById(null);

						if (mMindMap.getHasPresentation()) {
							handlePresentationAbort();
						}

						boolean viewOnly = MapViewActivity.this.mMindMap.isViewOnly();
						if (MapViewActivity.this.viewOnly != viewOnly) {
							MapViewActivity.this.viewOnly = viewOnly;
							invalidateOptionsMenu();
						}
					}

					if (actionsPopup != null) {
						actionsPopup.refresh();
					}

					return;
				}

				if (action.equals("com.quadaro.mindmeister.SlidesDownloaded")) {
					if (progressDialog != null) {
						progressDialog.dismiss();
						setProgressShowing(false);
					}

					// The menu is rebuilt so presentation items reflect the downloaded slides
					// before an optional auto-start.
					if (optionsMenu != null) {
						optionsMenu.clear();
						MapViewActivity.this.onCreateOptionsMenu(optionsMenu);
					}
					reloadMap();
					if (startPresentationOnLoad) {
						startPresentationOnLoad = false;
						startSlideshow();
					}
					return;
				}

				if (action.equals("com.quadaro.mindmeister.NodeConnectorChanged")) {
					reloadMap();
					return;
				}

				// Node broadcasts are filtered by the node's map id, the others by MAP_ID, and
				// broadcasts for other maps return early.
				Bundle extras = intent.getExtras();
				if (extras != null) {
					long nodeID = extras.getLong("NODE_ID");
					if (nodeID != 0) {
						// This broadcast is node specific

						Node node = DataManager.getInstance().getNodeWithID(nodeID);

						if (node.getMapID() != MapViewActivity.this.mMindMap.getId()) {
							// Don't process this broadcast as it's meant for a different map
							return;
						}

						// A newly added node is selected and focused, with text editing switched
						// off.
						if (intent.getAction().equals("com.quadaro.mindmeister.NodeAdded")) {
							reloadMap();
							selectNodeById(node.getId());
							mapView.setFocusedNode(node.getId());

							mapView.setTextEditing(false);
							mapView.invalidate();
						}
					} else {
						// If it's not node specific, it needs to have a map ID

						if (intent.getExtras().getLong("MAP_ID") != MapViewActivity.this.mMindMap.getId()) {
							// Don't process this broadcast as it's meant for a different map
							return;
						}
					}

					// Deletions just reload; updates reload and focus the updated node.
					if (action.equals("com.quadaro.mindmeister.NodeDeleted")) {
						reloadMap();
					} else if (intent.getAction().equals("com.quadaro.mindmeister.NodeUpdated")) {
						reloadMap();
						mapView.setFocusedNode(nodeID);
					}
				}

			} catch (Exception e) {
				Logger.exception(e);
			}
		}

		/**
		 * Handles the broadcasts on the main thread.
		 *
		 * @param context The Context in which the receiver is running.
		 * @param intent  The Intent being received.
		 */
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Broadcasts arriving while finishing are dropped.
			if (isFinishing()) {
				return;
			}

			if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
				handleBroadcastAction(context, intent);
			} else {
				Logger.error("onReceive not on main thread, that should never happen");
				// Deliveries off the main thread are logged and moved onto the UI thread before
				// handling.
				runOnUiThread(() -> dispatchBroadcast(context, intent));
			}
		}
	}

	private void showChooseTargetHint() {
		Toast.makeText(this, getString(R.string.Choose_Target_Topic), Toast.LENGTH_SHORT).show();
		mapView.startChooseTargetMode();
	}


	/**
	 * Returns the point which is below the center of the anchor.
	 *
	 * @return the point with the center of the anchor's x-coordinates and the anchor's height as y-coordinate.
	 */
	public Point getAnchorPoint() {
		// Example: an anchor at screen x 100, width 40, height 30 gives the point (120, 30).
		if (anchorView == null) {
			return null;
		}

		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		return new Point(location[0] + anchorView.getWidth() / 2, anchorView.getHeight());
	}


	private View anchorView;

	/**
	 * Built with this activity when the activity object is created, so getPanel can return it in
	 * onCreate.
	 */
	private MapToolPanel toolPanel = new MapToolPanel(this);

	private void onConnectionStateChanged(Boolean journeyTuple) {
		if (!journeyTuple) {
			// Refresh current popup if open
			if (actionsPopup != null) {
				actionsPopup.refresh();
			}
		}
	}

	private void onSlideStart(View view) {
		startSlideshow();
	}

	private void onSlideBack(View view) {
		mapView.moveSlide(false);
	}

	private void onSlideStop(View view) {
		if (presentationMode) {
			applyPresentationMode(false);
		}
	}

	/**
	 * On success the map reloads and DidExecuteChanges is broadcast with the online id; the
	 * buttons are re-evaluated either way, re-enabling those disabled on click.
	 */
	private Unit onRedoDone(Boolean success) {
		if (success) {
			refreshMap();

			RealtimeBroadcastReceiver.sendDidExecuteChanges(MindMeisterApplication.getInstance(), mMindMap.getOnlineID());
		}
		updateUndoRedoButtons();

		// Consumer returns Kotlin Unit
		return null;
	}

	/**
	 * Both buttons are disabled first so repeated taps cannot start overlapping operations.
	 */
	private void onRedoClicked(View view) {
		// Disable and gray out undo redo buttons
		undoButton.setClickable(false);
		undoButton.setEnabled(false);

		redoButton.setClickable(false);
		redoButton.setEnabled(false);

		UndoManager undoManager = Environment.Companion.getUndoManager();
		// With server-side changes the history is dropped instead; the reload then finds nothing
		// to undo or redo and leaves both buttons disabled.
		if (undoManager.hasServerSideChanges()) {
			showUndoRedoAlert();
			undoManager.clear();
			reloadMap();
		} else {
			undoManager.redo(this::onRedoDone);
		}
	}

	private void onSlideForward(View view) {
		mapView.moveSlide(true);
	}

	/**
	 * Mirrors onRedoDone for the undo direction.
	 */
	private Unit onUndoDone(Boolean success) {
		if (success) {
			refreshMap();

			RealtimeBroadcastReceiver.sendDidExecuteChanges(MindMeisterApplication.getInstance(), mMindMap.getOnlineID());
		}
		updateUndoRedoButtons();

		// Consumer returns Kotlin Unit
		return null;
	}

	/**
	 * Same flow as onRedoClicked, calling undo instead of redo.
	 */
	private void onUndoClicked(View view) {
		// Disable and gray out undo redo buttons
		undoButton.setClickable(false);
		undoButton.setEnabled(false);

		redoButton.setClickable(false);
		redoButton.setEnabled(false);

		UndoManager undoManager = Environment.Companion.getUndoManager();
		if (undoManager.hasServerSideChanges()) {
			showUndoRedoAlert();
			undoManager.clear();
			reloadMap();
		} else {
			undoManager.undo(this::onUndoDone);
		}
	}

	/**
	 * Cannot be dismissed without its button.
	 */
	private void showUndoRedoAlert() {
		OkDialog.builder() //
				.setTitle(R.string.Unexpected_Problem) //
				.setMessage(R.string.Serverside_changes_have_been_added_at_the_current_state__Further_undo_is_not_possible_) //
				.setCancelable(false) //
				.show(getSupportFragmentManager(), "undoRedoAlert");
	}
}
