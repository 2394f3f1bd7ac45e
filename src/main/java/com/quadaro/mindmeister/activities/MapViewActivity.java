package com.quadaro.mindmeister.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.app.NavUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.ChangeControlPointsChange;
import com.quadaro.mindmeister.changes.ColorNodeConnectorChange;
import com.quadaro.mindmeister.changes.CreateNodeChange;
import com.quadaro.mindmeister.changes.CreateNodeConnectorChange;
import com.quadaro.mindmeister.changes.DeleteNodeChange;
import com.quadaro.mindmeister.changes.DeleteNodeConnectorChange;
import com.quadaro.mindmeister.changes.DeleteNodeImageChange;
import com.quadaro.mindmeister.changes.EditConnectorLabelChange;
import com.quadaro.mindmeister.changes.EditNodeFloatingChange;
import com.quadaro.mindmeister.changes.EditNodePositionChange;
import com.quadaro.mindmeister.changes.EditNodeTitleChange;
import com.quadaro.mindmeister.changes.MoveNodeChange;
import com.quadaro.mindmeister.changes.ToggleNodeClosedChange;
import com.quadaro.mindmeister.changes.UploadNodeImageChange;
import com.quadaro.mindmeister.config.AppConfig;
import com.quadaro.mindmeister.config.ErrorCodes;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataBaseExportDataBaseHelper;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.dialogs.ConnectorLabelDialog;
import com.quadaro.mindmeister.dialogs.ConnectorPopup;
import com.quadaro.mindmeister.dialogs.LoadingDialog;
import com.quadaro.mindmeister.dialogs.MapDialog;
import com.quadaro.mindmeister.dialogs.NodeImagePopup;
import com.quadaro.mindmeister.dialogs.NodeOptionsDialog;
import com.quadaro.mindmeister.sync.ImageSyncHelper;
import com.quadaro.mindmeister.sync.SyncManagerService;
import com.quadaro.mindmeister.sync.SyncStatus;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.BitmapException;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.RegisteringReceiver;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.views.MapNodeListener;
import com.quadaro.mindmeister.views.MapView;
import com.quadaro.mindmeister.views.NodeMenuListener;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class MapViewActivity extends BaseActivity
		implements
		View.OnClickListener, ReceiverCallback, NodeMenuListener, MapNodeListener
{
	private ActionBar actionBar2;

	private View anchorView; // The current anchor view for the current dialog

	ImageButton actionBar;
	ImageButton slideForwardButton;
	ImageButton slideBackButton;
	ImageButton slideForwardBackground;
	ImageButton slideBackBackground;
	LinearLayout controlsLayout;
	EditText zoomLevelEditText;

	private File newImageFile;
	private Node currentNode;
	private MapDialog folowupDialog;
	private MindMap map = null;
	private MapView mapView = null; // Custom view to display the map.
	private Node selectedNode = null;
	private LoadingDialog loadingDialog = null;
	private boolean loadingShown = false;
	private boolean pasting = false;
	private MapBroadcastReceiver broadcastReceiver = null;

	private CallbackReceiver errorReceiver = null;

	private Menu optionsMenu = null;
	private boolean presentationMode = false;
	private boolean isViewOnly = false;
	private boolean hasPresentation = false;
	private boolean imageHeapWarned = false;
	boolean mergeDialogShowing = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set the Layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);

		// pan the window when the keyboard is shown
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// restore state of activity
		if (savedInstanceState != null) {
			// Restores the camera target file and the node the image belongs to, saved in
			// onSaveInstanceState. The pick or capture result may arrive after the activity has
			// been recreated.
			String newImageFilePath = savedInstanceState
					.getString("NEW_IMAGE_FILE_PATH");
			if (newImageFilePath != null) {
				newImageFile = new File(newImageFilePath);
			}

			// -1 means no node was saved. A node that can no longer be loaded leaves currentNode
			// null.
			Long currentNodeId = savedInstanceState.getLong(
					"CURRENT_NODE_ID", -1);
			if (currentNodeId != -1) {
				try {
					currentNode = DataManager.getInstance().getNodeWithID(
							currentNodeId);
				} catch (DataBaseException e) {
					currentNode = null;
				}
			}
		}

		// listen for error and map view broadcasts
		errorReceiver = new CallbackReceiver(this, this, Arrays.asList(new String[]{
				"com.quadaro.mindmeister.ERROR",
				"refresh_mapview",
				"copy_map_required",
				"save_clode_mapview"
		}));


		// Get the Map to Open
		try
		{
			// Missing extras or an unknown map id throw here, are logged below and finish the
			// activity. The code after the catch therefore always has a map and a mapView.
			long mapID = getIntent().getExtras().getLong("mapID");

			map = DataManager.getInstance().getMapWithID(mapID);
			// If a MindMap wasn't returned, finish the Activity
			if (map == null)
			{
				// Logs the database state to help diagnose why the map lookup returned null.
				Logger.logWarning(" transaction active: "
						+ DataManager.getInstance().inTransaction());
				Logger.logWarning(" DB locked by other: "
						+ DataManager.getInstance().isBlockedByOtherThread());
				throw new Exception("No map found with id: " + mapID);
			}

			isViewOnly = map.getIsViewonly();
			hasPresentation = map.getHasPresentation();

			// Prepare the broadcast receiver if not done yet
			if (broadcastReceiver == null)
				broadcastReceiver = new MapBroadcastReceiver(this);

			// Create the MapView
			RelativeLayout mapViewContainer = (RelativeLayout) findViewById(R.id.map_view_container);
			mapView = new MapView(this, this);
			// The drawing cache is read in onPause to save the map preview.
			mapView.setDrawingCacheEnabled(true);
			// The view fills its container and goes in at index 0, so it is drawn beneath the
			// container's other children.
			mapView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			// Add the MapView to the container as first layer
			mapViewContainer.addView(mapView, 0);

			//track MapView activity
			com.a.a.a_2.a().a("android_open_Map");

			// Sync the map or show it right away
			syncMapIfNeeded();

			// start the sync if the map has unsynced changes
			if (DataManager.getInstance().isMapUnsynced(mapID) && !map.getIsPublic() && AppConfig.mode == 0)
			{
				// send intent to start sync process
				Intent intent = new Intent("com.quadaro.mindmeister.MapChangeAdded");
				intent.putExtra("MAP_ID", mapID);
				sendBroadcast(intent);
			}
		}
		catch (Exception e)
		{
			// Also reached on any exception from the sync start above. The activity never stays
			// open without a map.
			Logger.logException(e);
			finish(); // There isn't a map... finish the Activity
			return; // Leave this method
		}

        //Find layouts by id
        zoomLevelEditText = (EditText) findViewById(R.id.edx_zoom_level);
        mapView.setZoomLevelEditText(zoomLevelEditText);
        slideForwardButton = (ImageButton) findViewById(R.id.slide_fwrd_button);
        slideForwardButton.setVisibility(View.INVISIBLE);
        slideBackButton = (ImageButton) findViewById(R.id.slide_back_button);
        slideBackButton.setVisibility(View.INVISIBLE);

        slideBackBackground = (ImageButton) findViewById(R.id.slide_back_button_background);
        slideBackBackground.setVisibility(View.INVISIBLE);

        slideForwardBackground = (ImageButton) findViewById(R.id.slide_fwrd_button_background);
        slideForwardBackground.setVisibility(View.INVISIBLE);

		// Replaces the standard title with a custom view holding the map title.
		// onConfigurationChanged repeats this setup.
		actionBar2 = getActionBar();
		actionBar2.setCustomView(R.layout.ab_title_mapview);
		View view = actionBar2.getCustomView();

		TextView tv = (TextView) view
				.findViewById(R.id.ab_title);
		tv.setText(map.getTitle());

		actionBar2.setCustomView(view);
		actionBar2.setDisplayShowTitleEnabled(false);
		actionBar2.setDisplayShowCustomEnabled(true);

		actionBar2.setDisplayHomeAsUpEnabled(false);

		actionBar2.setDisplayShowHomeEnabled(false);
		actionBar = (ImageButton) findViewById(R.id.ibtn_mapview_debug);

		// enable debug info
		if (AppConfig.debug) {
			long onlineId;
			try {
				onlineId = DataManager.getInstance().getCurrentUser()
						.getOnlineID();
				String userName = DataManager.getInstance().getCurrentUser()
						.getUserName();
				com.a.a.a_2.a().d(
						String.valueOf(onlineId) + " [" + userName
								+ "]");

			} catch (DataBaseException e) {
				e.printStackTrace();
			}
		 }
	}

	/**
	 * Tries to sync the map if it is empty or if the map has a slideshow Shows
	 * fullscreen loading dialog until map is synced.
	 */
	private void syncMapIfNeeded() {

		try {
			Logger.logInfo("Revision: " + map.getRevision());

			// A loading dialog is shown only while a sync is running and the map has revision -1,
			// a presentation, or is public. Otherwise the map is drawn right away.
			if (map.getRevision() == -1 && SyncStatus.getInstance().isSyncing()) {
				showLoadingDialog();

			} else if (map.getHasPresentation() && SyncStatus.getInstance().isSyncing() ) {
				showLoadingDialog();

			} else if (map.getIsPublic() && SyncStatus.getInstance().isSyncing() ) {
				showLoadingDialog();

			} else {
				refreshMapView();
			}

		} catch (Exception e) {
			Logger.logException(e);
		}

		// The image sync starts in every case, even when the refresh above threw.
		if (!map.getIsPublic()) {
			ImageSyncHelper.syncMap(this, map.getOnlineID(), (String) null);
		} else {
			ImageSyncHelper.syncPublicMap(this, map.getOnlineID(), null);
		}

	}

	/**
	 * Aborts the map sync if for some reason the loading dialog that waits for
	 * the sync of a map to be finished is shown. E.g. if there are presentation
	 * slides for a map
	 */
	private void cancelMapSync() {
		// A running sync is cancelled. With no sync running, only a presentation map dismisses the
		// wait dialog.
		if(SyncStatus.getInstance().isSyncing()) {
			ImageSyncHelper.cancelSync(this, map.getOnlineID());
		} else {
			if(map.getHasPresentation()) {
				if (this.loadingDialog != null ) {
					this.loadingDialog.dismiss();
					loadingShown = false;
				}
			}
		}
	}

	/**
	 * Shows a fullscreen loading dialog.
	 */
	private void showLoadingDialog() {

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));
		loadingDialog.setCancelable(true);
		// Cancelling the loading dialog, for example with back, closes the map instead of showing
		// it half loaded.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		loadingDialog.show();
		// While this flag is set, onPause skips saving a preview image.
		loadingShown = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		//enable actionbar
		if(!Utils.isActionBarTablet()){
			getActionBar().show();
		}

		// Mode 0 is the only mode that syncs. Mode 1 also shows the demo message for map info.
		if(AppConfig.mode == 0){

			try {
				ImageSyncHelper.syncAll(this);
			} catch (DataBaseException e) {
				Logger.logException(e);

			}

		}
	}

	/**
	 * Called to get the drawing cache and save it as preview Image
	 */
	@Override
	protected void onPause()
	{

		super.onPause();

		//disable the actionbar
		if(!Utils.isActionBarTablet()){
			getActionBar().hide();
		}
		try
		{
			// Only do the following on PAUSE if the Activity is Finished
			if (this.isFinishing())
			{
				// Unregister the error receiver
				if (errorReceiver != null) {
					// Skipped when "save_clode_mapview" already unregistered it and set it to
					// null. Unregistering twice would throw.
					unregisterReceiver(errorReceiver);
					errorReceiver = null;
				}

				long timeStart = System.currentTimeMillis();

				// No preview is stored while the loading dialog was shown.
				if (!loadingShown) {
					// Store a scaled down preview of the MapView
					Bitmap mapBitmap = mapView.getDrawingCache();

					Logger.logTiming("get drawing cache time: "
							+ (System.currentTimeMillis() - timeStart));
					timeStart = System.currentTimeMillis();
					if (mapBitmap != null)
						ImageCache.getInstance().saveMapPreviewBitmap(mapBitmap,
								map.getPreviewImageFileName(), map.getId(),
								true, true);
					Logger.logTiming("get drawing cache time: "
							+ (System.currentTimeMillis() - timeStart));
					timeStart = System.currentTimeMillis();
				}

				// Store changes within a transaction
				try
				{
					// The map and all valid nodes are written together. endTransaction runs in
					// finally even when an update throws.
					DataManager.getInstance().beginTransaction();

					map.update();
					for (Node n : map.getValidNodes()) {
						n.update();
					}

					DataManager.getInstance().setTransactionSuccessful();
				}
				catch (Exception e)
				{
					Logger.logException(e);
				}
				finally
				{
					DataManager.getInstance().endTransaction();
				}
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Unregister the map broadcast receiver
		if (broadcastReceiver != null)
		{
			// May be null if onCreate finished early before creating the receiver.
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		// Still registered if onPause ran without finishing or onCreate finished early.
		if (errorReceiver != null)
		{
			unregisterReceiver(errorReceiver);
			errorReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_mapview, menu);
		super.onCreateOptionsMenu(menu);

		this.optionsMenu = menu;

		//get extra play_slides menuitem
		MenuItem playSlides = menu.getItem(4);
		// Items are addressed by position, so this depends on the item order in menu_mapview:
		// index 4 is play slides, index 5 is stop slides. The method is also called directly after
		// optionsMenu.clear() to rebuild the menu in place.
		MenuItem stopSlides = menu.getItem(5);
		if (presentationMode) {
			// hide all regular options menu
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(false);
			menu.getItem(2).setVisible(false);
			menu.getItem(3).setVisible(false);
			menu.getItem(4).setVisible(false);
			// show only "stop slides" menuitem
			menu.getItem(5).setVisible(true);
			playSlides.setTitle(R.string.end_presentation);
		} else {
			menu.getItem(0).setVisible(true);
			menu.getItem(1).setVisible(true);
			menu.getItem(2).setVisible(true);
			menu.getItem(3).setVisible(true);
			menu.getItem(4).setVisible(true);
			menu.getItem(5).setVisible(false);
			playSlides.setTitle(R.string.start_presentation);
		}

		// View-only maps always hide the first two items, whatever the presentation mode.
		if (isViewOnly) {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(false);
		}
		// Play stays hidden without a presentation, and also while presenting, where only stop is
		// shown.
		if (hasPresentation) {
			playSlides.setVisible(true);
			if (presentationMode) {
				playSlides.setVisible(false);
			}
		} else {
			playSlides.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int[] l = new int[2];
		Rect location = new Rect();
		switch (item.getItemId())
		{
			// Listen for actionbar up button
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(MapViewActivity.this);
				break;
			// Listen for "Add Subnode"
			case R.id.menu_add_node:
				if (map.getIsViewonly())
				{
					Toast.makeText(MapViewActivity.this, getString(R.string.read_only), Toast.LENGTH_SHORT).show();
				}
				else
				{
					com.a.a.a_2.a().a("android_AddTopicNavbar");

					// A null selection here is reported, then the root is selected in this
					// activity and in the map view so a node can still be added.
					if(selectedNode == null) {
						if (AppConfig.debug) {
							Toast.makeText(
                                    MapViewActivity.this,
                                    "BUG ON_OPTIONS_ITEM_SELECTED (menu_add_node)",
                                    Toast.LENGTH_LONG).show();
                        }

                        final Exception exception = new Exception(
                                "BUG ON_OPTIONS_ITEM_SELECTED (menu_add_node)"
                                        + "@processError.com");
						String message = "mSelectedNode is null, but why??? LOG::: " + "";


						Crashlytics.getInstance().core.log(
								Log.ERROR,
								"BUG ON_OPTIONS_ITEM_SELECTED (menu_add_node)"
										+ "@processError.com",
								message);
						Crashlytics.getInstance().core.logException(exception);

						// as a last resort: set selected node to root node
						// (this is not intended but invoking a crash is not
						// intended too)
						setSelectedNode(map.getRootNode());
						mapView.setSelectedNode(map.getRootNode());
						selectedNode = map.getRootNode();
					}
					addSubNode(selectedNode);
				}
				break;
			// Listen for "Edit"
			case R.id.menu_edit_node:
				if (map.getIsViewonly())
				{
					Toast.makeText(MapViewActivity.this, getString(R.string.read_only), Toast.LENGTH_SHORT).show();
				}
				else{
					// Tablets open the editor as a popup anchored to the menu item. Phones center
					// the node and open it without coordinates.
					if (Utils.isActionBarTablet())
					{
						// Set the current anchor to menu_edit_node
						anchorView = findViewById(R.id.menu_edit_node);
						// Get the current position of the anchor view
						anchorView.getLocationOnScreen(l);
						openEditNode(selectedNode);
					}
					else
					{
						if (selectedNode == null)
						{
							try
							{
								if (AppConfig.debug) {
									Toast.makeText(
											MapViewActivity.this,
											"BUG ON_OPTIONS_ITEM_SELECTED (menu_edit_node)",
											Toast.LENGTH_LONG).show();
								}

								final Exception exception = new Exception(
										"BUG ON_OPTIONS_ITEM_SELECTED (menu_edit_node)"
												+ "@processError.com");
								String message = "mSelectedNode is null, but why??? \n START LOG:::::: "
										+ "";


								Crashlytics.getInstance().core.log(
										Log.ERROR,
										"BUG ON_OPTIONS_ITEM_SELECTED (menu_edit_node)"
												+ "@processError.com",
										message);
								Crashlytics.getInstance().core
										.logException(exception);
							} catch (Exception e)
							{
								Logger.logException(e);
							}
						}
						else
						{
							mapView.centerOnNode(selectedNode);
							Intent nodeEditIntent = new Intent(this, EditNodePositionableActivity.class);
							nodeEditIntent
							.putExtra("nodeID", selectedNode.getId());
							nodeEditIntent.putExtra(
									"mapID", map.getId());
							startActivity(nodeEditIntent);
						}
					}
				}
				break;
				// Listen for "Edit Extras"
			case R.id.menu_edit_node_extras:
				openNodeExtras(selectedNode, EditNodeExtrasPositionableActivity.ExtrasTab.NOTE);
				break;
				// Listen for "Info"
			case R.id.menu_info:
				if(AppConfig.mode == 1) {
					Utils.showRegisterAfterTestDialog(this);
				} else{
					try
					{
						// Set the current anchor view to the menu_info
						anchorView = findViewById(R.id.menu_info);
						// Start the Info activity
						Intent infoIntent = new Intent(this,
								MapInfoPositionableActivity.class);
						infoIntent.putExtra("mapID", map.getId());
						infoIntent.putExtra("nodeID", selectedNode.getId());
						infoIntent.putExtra("COORDINATES_POSITIONABLE_ACTIVITY",
								anchorPosition());
						startActivity(infoIntent);
					}
					catch (Exception e)
					{
						Logger.logException(e);
					}
				}
				break;
			case R.id.menu_play_slides:

				// The same item both starts and stops the presentation, depending on the current
				// mode.
				if(!presentationMode){
					//start slideshow
					com.a.a.a_2.a().a("android_StartSlideShow");
					startSlideShow();

				}
				else{
					//stop slideshow
					setPresentationMode(false);
				}

				break;

			case R.id.menu_stop_slides:
				if (presentationMode) {
					setPresentationMode(false);
				}

				break;

		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
		{
			return;
		}
		// These request codes come from startActivityForResult here (98 pick, 99 capture). They
		// are separate from the error codes of the same value in handleBroadcast. Any result other
		// than RESULT_OK has already returned above.
		switch (requestCode)
		{
			case 97:
				// only the sync below is needed
				break;

			// picked an image for a node
			case 98:
			{
				// Picked image. This case returns without the syncAll below, unlike 97 and 99.
				Bitmap nodeBitmap = null;
				try
				{
					Uri uri = data.getData();
					String orgPath = uri.toString();

					// URIs with these prefixes are loaded from the URI itself. Every other URI is
					// first resolved to a file path, and an empty or null path leaves nodeBitmap
					// null, so the "not loadable" toast shows.
					if (orgPath
							.startsWith("content://com.android.gallery3d")
							|| orgPath
									.startsWith("content://com.google.android.gallery3d")
							|| orgPath
									.startsWith("content://com.sec.android.gallery3d")
							|| orgPath
									.startsWith("https://lh4.googleusercontent.com")
							|| orgPath
									.startsWith("content://com.google.android.apps.photos.content"))
					{
						nodeBitmap = ImageCache.getInstance()
								.saveAndUploadImageFromWebStorageUri(uri, map, currentNode);
					}
					else
					{
						String path = ImageCache.getInstance()
								.getMediaGalleryFilePath(uri);
						if (path != null && path.length() > 0)
						{
							File imageFile = new File(path);
							nodeBitmap = ImageCache.getInstance()
									.saveAndUploadImageFromExternalFile(imageFile, map, currentNode);
						}
					}
					if (nodeBitmap == null)
					{
						Toast.makeText(this, R.string.image_not_loadable,
								Toast.LENGTH_SHORT).show();
					}

				}
				catch (BitmapException e)
				{
					Toast.makeText(this, R.string.image_heap_exception,
							Toast.LENGTH_SHORT).show();
				}
				catch (IOException e)
				{
					Logger.logException(e);
				}
				return;
			}

			// took a photo for a node
			case 99:
				// Photo from captureNodeImage. newImageFile may have been restored in onCreate if
				// the activity was recreated while the camera ran. When it is null, nothing is
				// loaded and only the sync below runs.
				try
				{
					Bitmap nodeBitmap = null;
					if (newImageFile != null)
					{
						nodeBitmap = ImageCache
								.getInstance()
								.saveAndUploadImageFromExternalFile(newImageFile, map, currentNode);
						if (nodeBitmap == null)
						{
							Toast.makeText(this,
									R.string.image_not_loadable,
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Asks the media scanner to index the new photo so it shows up in the
						// gallery.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								Uri.fromFile(newImageFile)));
					}

				}
				catch (BitmapException e)
				{
					Toast.makeText(this, R.string.image_heap_exception,
							Toast.LENGTH_SHORT).show();
					return;
				}
				catch (IOException e)
				{
					Logger.logException(e);
					return;
				}
				break;

			// edited the title of a new node
			case 100:
				// Uses selectedNode, which must still be non-null when the title editor returns.
				String nodeText = data
						.getStringExtra("nodeText");

				DataManager.getInstance().editNodeTitle(
						new EditNodeTitleChange(selectedNode.getId(), null,
								nodeText));
				return;

			default:
				return;
		}

		// sync the changes
		try
		{
			ImageSyncHelper.syncAll(this);
		}
		catch (DataBaseException e) {
			Logger.logException(e);
		}
	}

	/**
	 * Open Node Extras Activity for selected Node
	 */
	private void openNodeExtras(Node node, EditNodeExtrasPositionableActivity.ExtrasTab tabSelected) {

		try {
			// Set the current anchor view to the menu_edit_node_extras
			anchorView = findViewById(R.id.menu_edit_node_extras);
			// Start the Node Extras Activity
			Intent nodeExtraIntent = new Intent(this,
					EditNodeExtrasPositionableActivity.class);
			nodeExtraIntent.putExtra("mapID", map.getId());
			nodeExtraIntent.putExtra("nodeID", node.getId());
			nodeExtraIntent.putExtra(
					"isInPresentationMode",
					mapView.getIsInPresentationMode());
			nodeExtraIntent.putExtra("COORDINATES_POSITIONABLE_ACTIVITY",
					anchorPosition());
			nodeExtraIntent.putExtra("TAB_SELECTED", tabSelected.getValue());
			startActivity(nodeExtraIntent);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}


	private void enterSelectTargetMode()
	{
		Toast.makeText(this, getString(R.string.select_target_node),
				Toast.LENGTH_SHORT).show();
		mapView.startTargetSelection();
	}

	/**
	 * Compute where to place new child node
	 *
	 * @return coordinates of new node as point
	 */
	public Point computeNewNodePosition() {
		// Places a new child of the root on whichever side has fewer children. Each side tracks
		// its highest and lowest y, both starting at 0, so top is never below 0 and bottom is
		// never above 0. A child with x == 0 counts as left.
		int rightCount = 0, leftCount = 0;
		int rightTopY = 0, rightBottomY = 0, leftTopY = 0, leftBottomY = 0;
		try {
			for (Node n : map.getRootNode().getSubNodes()) {
				if (n.getX() > 0) {
					rightCount++;
					rightTopY = Math.max(rightTopY, n.getY());
					rightBottomY = Math.min(rightBottomY, n.getY());
				} else {
					leftCount++;
					leftTopY = Math.max(leftTopY, n.getY());
					leftBottomY = Math.min(leftBottomY, n.getY());
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		// The side with the smaller extent from 0 gets the new node, 100 beyond that edge.
		// Example: right children at y = 50 and y = -120 give top 50 and bottom -120. Since |50|
		// is not greater than |-120|, nodeY = 50 + 100 = 150 at x = 200. With no children both
		// counts are 0, so the tie goes right and the result is (200, 100).
		int nodeX, nodeY;

		// left right
		if (leftCount >= rightCount) {// new node on the right side
			// A tie also puts the node on the right, because the test is leftCount >= rightCount.
			nodeX = 200;
			if (Math.abs(rightTopY) > Math.abs(rightBottomY))
				nodeY = rightBottomY - 100;
			else
				nodeY = rightTopY + 100;

		} else {// new node on the left side
			nodeX = -200;
			if (Math.abs(leftTopY) > Math.abs(leftBottomY))
				nodeY = leftBottomY - 100;
			else
				nodeY = leftTopY + 100;
		}

		return new Point(nodeX, nodeY);
	}

	/**
	 * Delete the given Node
	 *
	 * @param node
	 *            Node to be deleted
	 */
	private void deleteNode2(Node node) {
		// Prevent any deletions of the Root Node!
		if (node != map.getRootNode())
		{
			// Compares by reference. The root is never deleted.
			DataManager.getInstance().deleteNode(
					new DeleteNodeChange(node.getId()));
		}
	}

	/**
	 * Move a node to a new parent node
	 *
	 * @param nodeMoved
	 *            The node that should be moved
	 * @param nodeNewParent
	 *            The new parent node of the moved node
	 */
	@Override
	public void moveNode2(Node nodeMoved, Node nodeNewParent, int x, Integer xPos, Integer yPos)
	{
		// parent node changed
		if (!nodeMoved.getParentNodeID().equals(nodeNewParent.getId()))
		{
			// A change is only recorded when the parent actually differs. The view is redrawn
			// either way, so a drop onto the same parent snaps back.
			MoveNodeChange change = new MoveNodeChange(nodeMoved.getMapID(),
					nodeMoved.getId(), nodeMoved.getParentNodeID(),
					nodeNewParent.getId(), nodeMoved.getRank(), x, xPos, yPos);
			DataManager.getInstance().moveNode(change);
		}
		mapView.redraw();
	}

	/**
	 * Set the given node to floating
	 *
	 * @param node
	 *            The Node that is to be set floating
	 * @param newState
	 *            <b>True</b> when node is to be floating
	 */
	@Override
	public void setNodeFloating(Node node, boolean newState)
	{
		// Set new state and refresh nodes
		EditNodeFloatingChange change = new EditNodeFloatingChange(node.getId(), !newState, newState);
		// The old state is passed as the inverse of the new one.
		DataManager.getInstance().editNodeFloating(change);
	}

	/**
	 * Adds a new Node to the current Map as a Subnode of the given Parent Node.
	 * The text of the Node is prefilled with a dummy text. Invokes
	 * addNodeAt() without a position.
	 *
	 */
	public void addSubNode(Node parentNode) {
		addNodeAt(parentNode,null);
	}

	/**
	 * Adds a new Node to the current Map as a Subnode of the given Parent Node.
	 * The text of the Node is prefilled with a dummy text.
	 *
	 * @param nodePosition
	 *            Optional point to position the new node.
	 * @param parentNode
	 *            The Parent Node for this new Node
	 */
	@Override
	public void addNodeAt(Node parentNode, Point nodePosition) {
		// When change creation throws a NullPointerException, details are collected for the crash
		// report. Only a null parentNode falls back to the root; any other cause leaves change
		// null.
		Logger.logDebug("addNewNode");

		// Set the default name of this new MindMeisterNode
		String dummyNodeName = getString(R.string.default_node_name);
		// Create the new MindMeisterNode object
		CreateNodeChange change = null;

		// ########## debug null pointer ##########
		try {
			change = new CreateNodeChange(map.getId(), parentNode.getId(),
					dummyNodeName);
		}

		// ########## debug null pointer ##########
		catch (NullPointerException e1) {
			Log.v("TEST",
					"!!!!!!!!!!!!!!!!!!!!!!! BUG !!!!!!!!!!!!!!!!!!!!");

			final Exception exception = new Exception(
					"BUG_NULLPOINTER_MAPVIEWACTIVITY_ADD_NEW_NODE_AS_SUBNODE_OF_NODE"
							+ "@processError.com");

			try {
				String logUserInfo = "";
				String message;

				logUserInfo = DataManager.getInstance().getCurrentUser()
						.getOnlineID()
						+ ", "
						+ DataManager.getInstance().getCurrentUser()
								.getFullName() + "";

				// NULL POINTER LOG
				message = "";

				// log MODEL info
				if (map == null) {

					Crashlytics.getInstance().core
							.log(Log.ERROR,
									"BUG_NULLPOINTER_MAPVIEWACTIVITY_ADD_NEW_NODE_AS_SUBNODE_OF_NODE"
											+ "@processError.com",
									"mMap == null; user: " + logUserInfo);
					Crashlytics.getInstance().core.logException(exception);

				} else {
					// MAP INFO
					message += "mapID = " + map.getId() + "; mapTitle = "
							+ map.getTitle() + "; mapOnlineID = "
							+ map.getOnlineID() + "; rootNode = "
							+ map.getRootNode() + "; mapIsViewOnly = "
							+ map.getIsViewonly() + "; mapIsPublic = "
							+ map.getIsPublic() + "; mapIsTrashed = "
							+ map.getIsTrashed()
							+ "; EXTRA -> nodePosition (null is OK) = "
							+ nodePosition + "; EXTRA -> parentNode = "
							+ selectedNode + "";
				}

				Person p = DataManager.getInstance().getCurrentUser();
				if (p != null) {
					message += " // userName = " + p.getUserName()
							+ "; userOnlineID = " + p.getOnlineID();
				}

				if (parentNode == null) {

					message += "; parentNode == null; user: " + logUserInfo;

					if (map.getOnlineID() != null) {
						message += "; mMapOnlineId: " + map.getOnlineID();
					} else {
						message += "; mMapOnlineId: null (not synced) ";
					}

					Node n = mapView.getSelectedNode();
					if (n == null) {
						message += "; MapView.mSelectedNode == null ";
					} else if (n.getOnlineID() == null) {
						message += "; MapView.mSelectedNode.onlineID == null (not synced) ";
					} else {
						message += "; MapView.mSelectedNode.onlineID = "
								+ n.getOnlineID();
					}
					// get ID of selected node MapViewActivity
					if (selectedNode == null) {
						message += "; MapViewActivity.mSelectedNode == null ";
					} else if (selectedNode.getOnlineID() == null) {
						message += "; MapViewActivity.mSelectedNode.onlineID == null (not synced) ";
					} else {
						message += "; MapViewActivity.mSelectedNode.onlineID == "
								+ selectedNode.getOnlineID();
					}

					if (map.getRootNode() == null) {
						message += "; mMap.getRootNode() == null ";
					} else if (map.getRootNode().getOnlineID() == null) {
						message += "; mMap.getRootNode().onlineID == null (not synced) ";
					} else {
						message += "; mMap.getRootNode().onlineID == "
								+ map.getRootNode().getOnlineID();
					}

					Crashlytics.getInstance().core
							.log(Log.ERROR,
									"BUG_NULLPOINTER_MAPVIEWACTIVITY_ADD_NEW_NODE_AS_SUBNODE_OF_NODE"
											+ "@processError.com",
									message);
					Crashlytics.getInstance().core.logException(exception);

					// as a last resort: set parent node to root node
					// (this is not intended but invoking a crash is not
					// intended too)
					if (map.getRootNode() != null) {
						parentNode = map.getRootNode();
						change = new CreateNodeChange(map.getId(),
								parentNode.getId(), dummyNodeName);
					} else {
						change = null;
					}
				} else {
					change = null;
				}

			} catch (Exception e) {
				Logger.logException(e);
				change = null;
			}

		}

		// Add Node to parentNode

		if (parentNode != null) {
			// Set the position of this new MindMeisterNode
			if (parentNode.getLevel() == 0) {
				// Only children of the root (level 0) get an explicit position. Without a given
				// point it is computed from the root's existing children.
				if (nodePosition == null) {
					nodePosition = computeNewNodePosition();
				}
				change.setXPos(nodePosition.x);
				change.setYPos(nodePosition.y);
			}

			// Add the new MindMeisterNode to the parentNode
			DataManager.getInstance().addNode(change);
			// Make sure not to add a Node as a Subnode of an closed Node
			// --> if parentNode is closed --> set new node open
			if (parentNode.getClosed()) {
				// A closed parent is opened so the new child is visible.
				toggleNodeClosed2(parentNode);
			}

		}

	}

	/**
	 * Make the point of the given anchor view public and represent a current
	 * anchor point of all dialogs
	 */
	public Point anchorPosition()
	{
		// Returns null when no anchor has been set. Receivers of COORDINATES_POSITIONABLE_ACTIVITY
		// must handle that.
		if (anchorView == null)
		{
			return null;
		}
		else
		{
			// Store coordinates of the menu button
			Point p = new Point();
			int[] l = new int[2];
			anchorView.getLocationOnScreen(l);
			// x is the horizontal center of the anchor on screen, y is just the anchor's height.
			// Example: an anchor at screen x 300, 80 wide and 48 high gives (340, 48).
			p.x = l[0] + anchorView.getWidth() / 2;
			p.y = anchorView.getHeight();
			// Return the Point
			return p;
		}
	}

	/**
	 * Start the Node Editor Activity with the given Node
	 *
	 * @param mNode
	 *            The Node to be edited
	 */
	public void openEditNode(Node mNode)
	{
		anchorView = findViewById(R.id.menu_edit_node);

		// Start the Node Edit activity
		try
		{
			Intent nodeEditIntent = new Intent(this,
					EditNodePositionableActivity.class);
			nodeEditIntent.putExtra("mapID", map.getId());
			nodeEditIntent.putExtra("nodeID", mNode.getId());
			nodeEditIntent.putExtra("COORDINATES_POSITIONABLE_ACTIVITY",
					anchorPosition());
			startActivity(nodeEditIntent);
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	/**
	 * changes position of given node via DataManager
	 */
	@Override
	public void editNodePosition2(Node node, int x, int y)
	{

		EditNodePositionChange change = new EditNodePositionChange(map, node, x, y);
		DataManager.getInstance().editNodePosition(change);
	}

	@Override
	public void showConnectorMenu(NodeConnector e)
	{
		// No popup is shown on a finishing activity, since its window may already be gone.
		if (!isFinishing())
		{
			folowupDialog = new ConnectorPopup(this, this, e);
			folowupDialog.showAt(mapView); // new connector menu
		}
	}

	@Override
	public void showNote(Node n) {
		Logger.logInfo("show note");
		openNodeExtras(n, EditNodeExtrasPositionableActivity.ExtrasTab.NOTE);
	}

	@Override
	public void showLink(Node n) {
		Logger.logInfo("show link");
		openNodeExtras(n, EditNodeExtrasPositionableActivity.ExtrasTab.LINK);
	}

	@Override
	public void showTask(Node n) {
		Logger.logInfo("show task");
		openNodeExtras(n, EditNodeExtrasPositionableActivity.ExtrasTab.TASK);
	}

	@Override
	public void showAttachments(Node n) {
		Logger.logInfo("show attachments");
		openNodeExtras(n, EditNodeExtrasPositionableActivity.ExtrasTab.FILES);
	}

	@Override
	public void showComments(Node n) {
		Logger.logInfo("show comments&votes");
		openNodeExtras(n, EditNodeExtrasPositionableActivity.ExtrasTab.COMMENTS);
	}

	@Override
	public void showNodeDialog(Node n, boolean isLongPress)
	{
		setSelectedNode(n);

		if (!isFinishing())
		{
			folowupDialog = new NodeOptionsDialog(this,this, n,
					isLongPress, mapView);

			folowupDialog.showAt(mapView); // new node options dialog
		}

	}

	/**
	 * Set the selected Node
	 *
	 * @param newSelectedNode
	 *            The selected Node
	 */
	@Override
	public void setSelectedNode(Node newSelectedNode)
	{
		// Store the new Selected Node
		selectedNode = newSelectedNode;
	}

	@Override
	public void addNodeConnection(Node from, Node to)
	{
		Logger.logDebug("Add Node Connection");
		com.a.a.a_2.a().a("android_ConnectionCreated");

		// check if connection already exists
		from.resetIncommingNodeConnectors();
		from.resetOutgoingNodeConnectors();

		// Both connector lists are reset first so this check sees current data. Connectors in
		// either direction between the two nodes count as existing, and deleted ones are ignored.
		for (NodeConnector n : from.getOutgoingNodeConnectors())
		{
			if (n.getTargetNode() == to && !n.isDeleted())
			{
				Toast.makeText(this,
						getString(R.string.node_connection_already_exists),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		for (NodeConnector n : from.getIncommingNodeConnectors())
		{
			if (n.getSourceNode() == to && !n.isDeleted())
			{
				Toast.makeText(this,
						getString(R.string.node_connection_already_exists),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Create the NodeConnector
		CreateNodeConnectorChange change = new CreateNodeConnectorChange(from.getId(), to.getId());
		DataManager.getInstance().addNodeConnectorChange(change);
	}

	/**
	 * Toggles the closed status of given node
	 *
	 * @param nodeToToggle
	 *            The Node that should be opened or closed
	 */
	@Override
	public void toggleNodeClosed2(Node nodeToToggle)
	{
		Logger.logInfo("toogle closed");
		// The change carries the new state, the inverse of the current one.
		ToggleNodeClosedChange change = new ToggleNodeClosedChange(
				nodeToToggle.getId(), !nodeToToggle.getClosed());
		DataManager.getInstance().toggleNodeClosed(change);
	}

	/**
	 * Scale the node image and upload it
	 *
	 * @param mNode
	 *            The Node
	 * @param width
	 *            Width of the scaled image
	 * @param height
	 *            Height of the scaled image
	 */
	@Override
	public void uploadNodeImage2(Node mNode, int width, int height)
	{
		Image img = mNode.getImage();

		try {
			String imagePath = img.scaleAndSaveImage(width, height);
			UploadNodeImageChange change = new UploadNodeImageChange(
					map.getId(), mNode.getId(), mNode.getImageID(),
					imagePath);
			DataManager.getInstance().uploadNodeImage(change);

		} catch (Exception e) {
			// On failure the map is refreshed so the view matches stored data again.
			Toast.makeText(MindMeisterApplication.getContext(),
					R.string.image_scale_exception, Toast.LENGTH_SHORT).show();
			refreshMapView();
			return;
		}

	}

	// Fills the MapView with the current map
	public void refreshMapView()
	{
		// Cached nodes and slides are cleared before setMap so the view gets current data.
		try {
			// prepare map info to be sure to display right/upToDate nodes
			map.resetNodes();
			map.resetValidNodes();
			map.resetSlides();

			// Refresh the list of Nodes in the MapView
			mapView.setMap(map);

			// Make sure the MindMeisterNode to be selected isn't marked as
			// "deleted"
			if (selectedNode == null) {
				// Selection falls back to the root when it is missing or deleted. On view-only
				// maps it is always the root.
				selectedNode = this.map.getRootNode();
			}

			if (selectedNode.getDeleted()) {
				selectedNode = this.map.getRootNode();
			}
			if (this.map.getIsViewonly()) {
				selectedNode = this.map.getRootNode();
			}

			// Refresh the SelectedNode
			mapView.setSelectedNode(selectedNode);

			// Set the title of the Map
			TextView mapTitleTextView = (TextView) findViewById(R.id.mapTitleTextView);
			if (mapTitleTextView != null) {
				if (this.map.getIsViewonly()) {
					mapTitleTextView.setText(this.map.getTitle() + " ("
							+ getString(R.string.read_only) + ")");
				} else {
					mapTitleTextView.setText(this.map.getTitle());
				}
			}

			// center on blitzidea in default map
			MindMap defaultMap = DataManager.getInstance().getDefaultMap();
			// Online ids are compared null-safely. If this is the default map, the view focuses on
			// its blitz idea node.
			if (defaultMap != null
					&& (this.map.getOnlineID() == null ? defaultMap.getOnlineID() == null
							: this.map.getOnlineID().equals(defaultMap.getOnlineID()))) {
				Node blitzNode = this.map.getBlitzIdeaNode();
				if (blitzNode != null) {
					mapView.focusNode(blitzNode);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);

		}

	}

	// ###############
	// ## HANDLERS ##
	// ###############

	private class MapBroadcastReceiver extends RegisteringReceiver
	{
		/**
		 * First node reported as added during a paste. It is focused once the paste ends.
		 */
		private Node pastedNode = null; // The pasted Node

		public MapBroadcastReceiver(Context context)
		{

			super(context, Arrays.asList(new String[] {
					"com.quadaro.mindmeister.NodeAdded",
					"com.quadaro.mindmeister.NodeDeleted",
					"com.quadaro.mindmeister.NodeUpdated",
					"com.quadaro.mindmeister.MapDownloaded",
					"com.quadaro.mindmeister.PublicMapDownloaded",
					"com.quadaro.mindmeister.MapDownloadFailed",
					"com.quadaro.mindmeister.MAPChanged",
					"com.quadaro.mindmeister.NodeUpdateFailed",
					"com.quadaro.mindmeister.NodeConnectorChanged",
					"com.quadaro.mindmeister.ImageDownloaded",
					"com.quadaro.mindmeister.ImageDownloadFailed",
					"com.quadaro.mindmeister.MapLayoutChange",
					"com.quadaro.mindmeister.DownloadAborted_MapUpToDate",
					"com.quadaro.mindmeister.MapExported",
					"com.quadaro.mindmeister.SlidesDownloaded",
					"com.quadaro.mindmeister.ImageHeapException",
					"com.quadaro.mindmeister.PastingNodeStart",
					"com.quadaro.mindmeister.PastingNodeEnd",
					"com.quadaro.mindmeister.CENTER_MAP"
					}));

		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			try{
				// Centering is handled even while pasting, before the paste filter below.
				if (intent.getAction().equals("com.quadaro.mindmeister.CENTER_MAP"))
				{
					if (mapView != null)
					{
						mapView.centerMap();
					}
					return;
				}

				// Handle pasting of Nodes
				if (intent.getAction().equals("com.quadaro.mindmeister.PastingNodeStart"))
				{
					// While pasting, each pasted node would otherwise trigger its own refresh. All
					// updates are dropped until PastingNodeEnd, which refreshes once.
					pasting = true;
					return;
				}
				else if (intent.getAction().equals("com.quadaro.mindmeister.PastingNodeEnd"))
				{
					pasting = false;
					refreshMapView();
					if (pastedNode != null)
					{
						mapView.focusNode(pastedNode);
					}
					pastedNode = null;
					return;
				}
				// Try to get the new pasted MindMeisterNode
				else if (pasting
						&& intent.getAction().equals("com.quadaro.mindmeister.NodeAdded")
						&& pastedNode == null)
				{
					// Only the first NodeAdded of a paste is kept, because pastedNode is non-null
					// afterwards. A NODE_ID of 0 means no id was sent.
					Long nodeID = intent.getExtras().getLong("NODE_ID");
					if (nodeID != null && nodeID != 0)
					{
						pastedNode = DataManager.getInstance().getNodeWithID(nodeID);
					}
				}
				// Ignore other broadcasts while pasting
				if (pasting)
				{
					// Drops every other broadcast, including the NodeAdded just captured.
					return;
				}

				// ################
				// ## HEAP EXCEPTION
				// ################
				if (intent.getAction().equals("com.quadaro.mindmeister.ImageHeapException"))
				{
					if(!imageHeapWarned) {
						// The heap warning is shown at most once per activity instance.
						imageHeapWarned = true;
						Toast.makeText(MapViewActivity.this,
								R.string.image_heap_exception, Toast.LENGTH_SHORT)
								.show();

					}
				}
				// If the sync was aborted because Map was already up to date (just
				// hide the loading overlay in case it was shown)
				else if (intent.getAction().equals("com.quadaro.mindmeister.DownloadAborted_MapUpToDate"))
				{
					// Maps with a presentation keep the loading dialog. cancelMapSync decides for
					// them.
					if (loadingDialog != null && !map.getHasPresentation()) {
						loadingDialog.dismiss();
						loadingShown = false;
					}

					if(map.getHasPresentation()) {
						cancelMapSync();
					}

				}
				// ###################
				// ## MAP DOWNLOADED ##
				// ###################
				else if (intent.getAction().equals(
						"com.quadaro.mindmeister.PublicMapDownloaded"))
				{
					// getLong returns 0 when the extra is missing, which matches no map. Only the
					// map shown here is reloaded.
					Long downloadedMapOnlineID = intent.getExtras().getLong(
							"MAP_ONLINE_ID");
					// If the shown Map was published and has finished syncing
					if (map.getOnlineID().equals(downloadedMapOnlineID))
					{

						// Dismiss the loading dialog
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingShown = false;
						}

						// The map object is replaced by a fresh copy from the database. Flags and
						// selection are re-read from it, and selection goes back to the root.
						map = DataManager.getInstance().getMapWithOnlineID(downloadedMapOnlineID);
						isViewOnly = map.getIsViewonly();
						hasPresentation = map.getHasPresentation();
						selectedNode = map.getRootNode();
						refreshMapView();
					}
				}
				else if (intent.getAction().equals("com.quadaro.mindmeister.MapDownloaded"))
				{
					Long downloadedMapOnlineID = intent.getExtras().getLong(
							"MAP_ONLINE_ID");
					// If the shown Map has finished syncing
					if (map.getOnlineID().equals(downloadedMapOnlineID))
					{
						// Dismiss the loading dialog
						if (loadingDialog != null && !map.getHasPresentation()) {
							loadingDialog.dismiss();
							loadingShown = false;
						}
						map = DataManager.getInstance().getMapWithOnlineID(
								downloadedMapOnlineID);
						isViewOnly = map.getIsViewonly();
						hasPresentation = map.getHasPresentation();
						selectedNode = map.getRootNode();

						// A map with a presentation or downloaded slides ends its sync wait
						// through cancelMapSync, which dismisses the dialog if no sync is running.
						if(map.getHasPresentation() || ( map.getSlides() != null && map.getSlides().size() > 0)) {
							cancelMapSync();
						}

						// Refresh the Map
						refreshMapView();
					}

				}
				// if map download failed try to save map by copying it
				else if (intent.getAction().equals(
						"com.quadaro.mindmeister.MapDownloadFailed"))
				{
					copyMap2();

				}
				// ################
				// ## MAP CHANGED ##
				// ################
				else if (intent.getAction().equals("com.quadaro.mindmeister.MAPChanged")) {
					Long updatedMapID = intent.getExtras().getLong("MAP_ID");
					if (updatedMapID.equals(map.getId())) {
						Logger.logEvent("MAP_CHANGED");
						refreshMapView();
					}
				}

				// #####################
				// ## MAP LAYOUT CHANGED
				// #####################
				else if (intent.getAction().equals(
						"com.quadaro.mindmeister.MapLayoutChange"))
				{
					// Reset positioning components
					int oldLayout = intent
							.getExtras()
							.getInt("com.quadaro.mindmeister.OldMapLayout");
					int newLayout = intent
							.getExtras()
							.getInt("com.quadaro.mindmeister.NewMapLayout");
					// Scroll and zoom are reset only when switching from another layout to layout
					// 0.
					if (oldLayout != 0 && newLayout == 0)
					{
						mapView.resetScroll();
						mapView.resetZoom();
					}
					mapView.invalidateLayout();
					// Refresh the MapView
					refreshMapView();
				}
				// ############################
				// ## Slides downloaded
				// ############################
				else if (intent.getAction().equals("com.quadaro.mindmeister.SlidesDownloaded")) {
					// Reloads the map so the new slides are seen. The menu is then rebuilt so the
					// play item can appear.
					map.refresh();
					map.resetSlides();

					// remove node/slide loading dialog
					if(loadingDialog != null) {
						loadingDialog.dismiss();
						loadingShown = false;
					}

					// invalidate options menu
					if(optionsMenu!=null) {
						optionsMenu.clear();
						onCreateOptionsMenu(optionsMenu);
					}

					refreshMapView();
					return;
				}

				// ###################
				// ## Image Downloads ##
				// ###################
				else if (intent.getAction().equals(
						"com.quadaro.mindmeister.ImageDownloaded")
								  || intent.getAction().equals("com.quadaro.mindmeister.ImageDownloadFailed"))
				{
					// Image broadcasts only update that node's picture and return, skipping the
					// full refresh and the map filter below.
					Bundle extras = intent.getExtras();
					if (extras != null)
					{
						Long imageID = extras.getLong("IMAGE_ID");
						if (intent.getAction().equals(
								"com.quadaro.mindmeister.ImageDownloaded"))
						{
							mapView.updateNodeImage(imageID, true);
						}
						else
						{
							mapView.updateNodeImage(imageID, false);
						}
					}
					return;
				}

				// ############################
				// ## Node/Connector Broadcast
				// ############################
				if(intent.getAction().equals("com.quadaro.mindmeister.NodeConnectorChanged")){
					refreshMapView();
				}

				// From here on, node broadcasts are filtered to this map: by the node's map when
				// NODE_ID is set, otherwise by MAP_ID.
				Long updatedNodeID = intent.getExtras().getLong("NODE_ID");
				Node updatedNode = null;
				if (updatedNodeID != null && updatedNodeID != 0)
				{
					updatedNode = DataManager.getInstance().getNodeWithID(
							updatedNodeID);

					// Nodes that belong to another map are ignored.
					if (updatedNode.getMapID() != map.getId().longValue())
					{
						return;
					}

					// ##################
					// ## NODE ADDED ##
					// ##################
					if (intent.getAction().equals("com.quadaro.mindmeister.NodeAdded"))
					{

						// A newly added node becomes the selection and is scrolled into view.
						selectedNode = updatedNode;
						refreshMapView();
						mapView.focusNode(updatedNode);
						mapView.scrollToSelected();
					}
				}
				else
				{
					if (intent.getExtras().getLong("MAP_ID") != map.getId().longValue())
					{
						return;
					}
				}

				// ##################
				// ## NODE REMOVED ##
				// ##################
				if (intent.getAction().equals("com.quadaro.mindmeister.NodeDeleted"))
				{
					refreshMapView();
				}
				// ##################
				// ## NODE UPDATED ##
				// ##################
				else if (intent.getAction().equals("com.quadaro.mindmeister.NodeUpdated"))
				{
					refreshMapView();
					Node n = DataManager.getInstance().getNodeWithID(updatedNodeID);
					mapView.focusNode(n);
				}
				// ###########################
				// ## NODE UPDATE FAILED ##
				// ###########################
				else if (intent.getAction().equals("com.quadaro.mindmeister.NodeUpdateFailed"))
				{
					Toast.makeText(MapViewActivity.this,
							"Could not update node!", Toast.LENGTH_SHORT)
					.show();
					return;
				}

			}catch (Exception e) {
				Logger.logException(e);
			}

		}

	}


	@Override
	public void onClick(View v)
	{
	}

	/**
	 * Android detected an orientation change --> update map view and reload menu layout if available
	 */
	@Override
	public void onConfigurationChanged(Configuration theConfig)
	{
		super.onConfigurationChanged(theConfig);

		if (theConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				|| theConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// Rebuilds the custom action bar title after rotation, as in onCreate.
			mapView.resetLayout();
			actionBar2 = getActionBar();
			actionBar2.setCustomView(R.layout.ab_title_mapview);
			View view = actionBar2.getCustomView();

			TextView tv = (TextView) view
					.findViewById(R.id.ab_title);
			tv.setText(map.getTitle());

			actionBar2.setCustomView(view);
			actionBar2.setDisplayShowTitleEnabled(false);
			actionBar2.setDisplayShowCustomEnabled(true);

			actionBar2.setDisplayHomeAsUpEnabled(false);

			actionBar2.setDisplayShowHomeEnabled(false);
			invalidateOptionsMenu();
		}
		if (folowupDialog != null && folowupDialog.isShowing()) {
			// The open popup is reshown after the next layout so it fits the new size. The
			// listener removes itself, so this runs once.
			mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					//reopen dialog if rotated
					folowupDialog.dismiss();
					folowupDialog.showAt(mapView);

					// Make sure we do not get called again
					mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});

		}
		//send anchor view position if visible
		if (anchorView != null) {
			// Tells the positioned popup activity the anchor's new position after layout.
			anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {

					//change position of popup
					Intent intent = new Intent("ANCHOR_VIEW_CHANGE");
					intent.putExtra("COORDINATES_POSITIONABLE_ACTIVITY", anchorPosition());
					sendBroadcast(intent);

					// Make sure we do not get called again
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						// removeOnGlobalLayoutListener exists only from JELLY_BEAN on. Older
						// versions use the deprecated name.
						anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} else {
						anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}

				}

			});
		}
	}

	/**
	 * Called to store the image file and the node it belongs to
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Keys must match those read in onCreate.
		if (newImageFile != null)
		{
			outState.putString("NEW_IMAGE_FILE_PATH",
					newImageFile.getAbsolutePath());
		}

		if (currentNode != null)
		{
			outState.putLong("CURRENT_NODE_ID", currentNode.getId());
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Shows a dialog explaining why sharing the map failed
	 *  @param reason
	 */
	private void showShareFailedDialog(int reason)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.share_failed);
		// Info text
		builder.setMessage(reason);

		builder.setCancelable(true);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {dialog.cancel();}
		});

		// Create an alert Dialog from builder
		AlertDialog alertDialog = builder.create();
		// Make the Dialog visible
		alertDialog.show();
	}


	private void showMapDeletedDialog(int errorCause){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.error_map_deleted);
		builder.setMessage(errorCause);
		builder.setCancelable(true);
		// Dismiss the Dialog and close the map
		builder.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}
		});


		// Create an alert Dialog from builder
		AlertDialog alertDialog = builder.create();
		// Make the Dialog visible
		alertDialog.show();
	}

	/**
	 * Shows the unrecoverable error dialog, which offers to send a database dump.
	 */
	private void showUnrecoverableErrorDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.errUnrecover);
		builder.setMessage(R.string.unrecover_dialog_text);

		builder.setCancelable(true);
		builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {dialog.cancel();}
		});

		builder.setNegativeButton(R.string.send_db_dump_small, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				DataBaseExportDataBaseHelper.exportDB(MapViewActivity.this.getApplicationContext(), false);
			}
		});

		// Create an alert Dialog from builder
		AlertDialog alertDialog = builder.create();
		// Make the Dialog visible
		alertDialog.show();
	}

	/**
	 * Shown if the map changes cannot be merged: offers to copy the map or to discard the local changes
	 */
	private void showMergeNotPossibleDialog()
	{

		// Several error paths can ask for this dialog. The flag keeps it to one at a time. The
		// dialog cannot be cancelled, so only its two buttons clear the flag.
		if(!mergeDialogShowing) {
			mergeDialogShowing = true;

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.merge_not_possible))
			.setMessage(getString(R.string.merge_not_possible_detail_text))
			.setCancelable(false)
			.setPositiveButton(getString(R.string.merge_not_possible_copy_map),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					copyMap2();
					mergeDialogShowing = false;
				}
			}).setNegativeButton(
					getString(R.string.merge_not_possible_ignore),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//discard all local changes of map
							discardMapChanges();
							mergeDialogShowing = false;
						}
					});

			AlertDialog alert = builder.create();
			alert.setIcon(R.drawable.ic_dialog_alert);
			alert.show();
		}
	}

	/**
	 * Logout Method. Also removing database and displaying Loginscreen.
	 */
	private void logout()
	{
		com.a.a.a_2.a().a("android_Logout");

		//Stop sync service
		Intent serviceIntent = new Intent(this, SyncManagerService.class);
		// The sync service is stopped before local tables are wiped.
		serviceIntent.setAction("com.quadaro.mindmeister.HardCancel");
		startService(serviceIntent);

		//set flag to indicate that LoginActivity was logged out
		SharedPreferences.Editor editor = Utils.getPreferences(this).edit();
		// Marks the app as not initialized, so login is required again.
		editor.putBoolean("isInitialized", false);
		//commit changes
		editor.apply();
		// Delete all data in local database
		DataManager.getInstance().cleanAllTables();

		Intent i = new Intent(this.getApplicationContext(),
				MobileLoginActivity.class);
		startActivity(i);
		// Leaving demo mode on logout.
		if(AppConfig.mode == 1) {
			// set back to normal mode
			AppConfig.mode = 0;
		}

		finish();

	}

	/**
	 * Leaves the map view unless it is already finishing
	 */
	public void closeBtnPressed(View view)
	{
		// Guards against a second back press while the activity is already finishing.
		if (!isFinishing())
		{
			this.onBackPressed();
		}
	}

	/**
	 * Copy the current map
	 */
	protected void copyMap2()
	{
		try
		{
			DataManager.getInstance().copyMap(map.getId());
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}

	}

	/**
	 *  Method to discard all local changes of current map
	 */
	private void discardMapChanges(){

		DataManager.getInstance().discardChangesOfMap(map.getId());
		//sync the map again
		syncMapIfNeeded();
	}

	/**
	 * Handles sync errors that concern the current map
	 */
	@Override
	protected boolean handleError(Context context, Intent intent) {

		// Only errors for the map shown here are handled. A missing MAP_ONLINE_ID becomes 0.
		if(Long.valueOf(intent.getLongExtra("MAP_ONLINE_ID", 0)).equals(map.getOnlineID())) {
			//remove progressdialog first
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingShown = false;
			}

			int rc = intent.getExtras().getInt("error_code");
			// Only -30 returns true. The other handled codes still return false.
			if (rc == -30) {
				String errMsg = intent.getExtras().getString("error_msge");
				if (errMsg != null) {
					showErrorMessage(errMsg);
				}
				return true;
			}else if (ErrorCodes.isMergeError(rc)) {
				showMergeNotPossibleDialog();
			} else if (rc == -1) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.error_internal_error))
				.setMessage(getString(R.string.error_internal_error_detail_text))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.merge_not_possible_copy_map),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						copyMap2();
					}
				});

				AlertDialog alert = builder.create();
				alert.setIcon(R.drawable.ic_dialog_alert);
				alert.show();
			}else {
				Exception e = new Exception("MapViewActivity@handleError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "MapViewActivity@handleError.com", "ERROR CODE: " + rc);
				Crashlytics.getInstance().core.logException(e);
			}
		}
		return false;
	}



	/**
	 * Handles all broadcast Actions that have been defined for this MapViewActivity
	 */
	@Override
	public void handleBroadcast(Context context, Intent intent) {
		// Error codes here are the "error_code" extra. 97, 98 and 100 mean something other than
		// the request codes in onActivityResult.
		if(intent.getAction().equals("com.quadaro.mindmeister.ERROR")){

			//which type of error?
			switch(intent.getIntExtra("error_code", 0)){

			// The dialog's OK button finishes the activity, so the map is closed after a
			// deleted-map error.
			case -70:
				//dismiss dialog if shown
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				showMapDeletedDialog(R.string.error_map_deleted_on_download);
				break;
			case -50:
				showMergeNotPossibleDialog();
				break;
			case 21:
				showShareFailedDialog(R.string.error_21);
				break;
			case 22:
				showShareFailedDialog(R.string.error_22);
				break;
			case 30:
				showShareFailedDialog(R.string.error_30_subshare);
				break;
			case 96:
			case 97:
			case 100:
			case 112:
				showUnrecoverableErrorDialog();
				break;
			// This code logs the user out completely and wipes local data.
			case 98:
				logout();
				break;
			}
		}
		else if (intent.getAction().equals("refresh_mapview")) {
			refreshMapView();
		}
		else if (intent.getAction().equals("copy_map_required")) {
			showMergeNotPossibleDialog();
		}else if (intent.getAction().equals("save_clode_mapview")) {
			//unregister receiver
			this.unregisterReceiver(errorReceiver);
			// Cleared so onPause does not unregister it a second time when finishing.
			errorReceiver = null;
			//finish activity
			finish();
		}

	}

	@Override
	public void setTitle(String title){
		// A null title is ignored. Otherwise the custom action bar view is updated, not the
		// standard title.
		if(title != null){
			TextView tv = (TextView) actionBar2.getCustomView().findViewById(R.id.ab_title);
			tv.setText(title);
		}
	}

	/**
	 * Method is invoked to start slideshow - checks if map as an presentation.
	 */
	private void startSlideShow() {
		// reset slides for current map
		map.resetSlides();
		// Slides are reset first so the check below sees a fresh list. Without a presentation or
		// with no slides, the mode does not change.
		if (!map.getHasPresentation()) {
			Toast.makeText(MapViewActivity.this, "Error loading slides", Toast.LENGTH_LONG).show();
		} else {
			if (map.getSlides() == null || map.getSlides().isEmpty()) {
				Toast.makeText(MapViewActivity.this, "Error loading slides", Toast.LENGTH_LONG).show();
			} else {
				// start presentation mode
				setPresentationMode(true);
			}
		}
	}

	/**
	 * Method changes the value of presentation mode -> true: starts presentation mode, false: stops presentationmode
	 * @param yesorno
	 */
	private void setPresentationMode(boolean yesorno){

		// Switching modes updates the map view and the menu together. The menu is also rebuilt at
		// the end of this method.
		if (yesorno == true) {

			presentationMode = true;

			// start presentation mode
			mapView.setPresentationMode(presentationMode);

			// adapt options menu
			invalidateOptionsMenu();

			// hide zoom edittext
			if (controlsLayout != null) {
				controlsLayout.setVisibility(View.GONE);
				zoomLevelEditText.setVisibility(View.GONE);
			} else {
				zoomLevelEditText.setVisibility(View.INVISIBLE);
			}

			// show arrows
			slideForwardButton.setVisibility(View.VISIBLE);
			slideBackButton.setVisibility(View.VISIBLE);
			slideForwardBackground.setVisibility(View.VISIBLE);
			slideBackBackground.setVisibility(View.VISIBLE);
			// pulse them, then hide them
			Animation action = new ScaleAnimation(
					1.0f, 2.0f,
					1.0f, 2.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

			// Each arrow scales from 1x to 2x around its center in 900 ms. Three reverse repeats
			// make 4 runs (3600 ms), after which the arrows are hidden again.
			action.setDuration(900);
			action.setInterpolator(new LinearInterpolator());
			action.setRepeatCount(3);
			action.setRepeatMode(Animation.REVERSE);
			action.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// hide arrows
					slideForwardButton.setVisibility(View.INVISIBLE);
					slideBackButton.setVisibility(View.INVISIBLE);
					slideForwardBackground.setVisibility(View.INVISIBLE);
					slideBackBackground.setVisibility(View.INVISIBLE);

				}

			});
			// Only the backgrounds animate. The end listener hides the buttons as well.
			slideForwardBackground.startAnimation(action);
			slideBackBackground.startAnimation(action);

		}else {
			presentationMode = false;
			mapView.setPresentationMode(presentationMode);
			// adapt options menu
			invalidateOptionsMenu();

			// show controls again
			if (controlsLayout != null) {
				controlsLayout.setVisibility(View.VISIBLE);
				zoomLevelEditText.setVisibility(View.INVISIBLE);
			} else {
				zoomLevelEditText.setVisibility(View.INVISIBLE);
			}

			slideForwardBackground.clearAnimation();
			slideBackBackground.clearAnimation();
		}

		// Rebuilds the existing menu right away, hiding or showing items for the new mode.
		if (optionsMenu != null) {
			optionsMenu.clear();
			onCreateOptionsMenu(optionsMenu);
		}

	}


	@Override
	public void deleteSelectedNode(Node n) {
		deleteNode2(n);
	}

	@Override
	public void toggleNodeFloating(Node n) {
		setNodeFloating(n, !n.getFloating());
	}

	@Override
	public void pickNodeImage(Node n) {
		// Remembers the target node for the result, which arrives as request 98.
		currentNode = n;
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		startActivityForResult(i,
				98);
	}

	@Override
	public void captureNodeImage(Node n) {
		currentNode = n;

		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {

			if (Utils.getDownloadDirectory() != null) {
				// The camera writes into this temporary file, passed as EXTRA_OUTPUT. Its path is
				// kept in newImageFile for the result and across recreation.
				newImageFile = File.createTempFile(
						"image_" + System.currentTimeMillis(), ".JPEG",
						Utils.getDownloadDirectory());

				if (newImageFile != null) {
					i.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(newImageFile));
					startActivityForResult(i,
							99);
				} else {
					Utils.createExternalFileNotCreatedDialog(MapViewActivity.this)
					.show();
				}

			} else {
				Utils.createExternalFileNotCreatedDialog(MapViewActivity.this).show();
			}

		} catch (IOException e) {
			Logger.logException(e);
		}
	}

	@Override
	public void deleteNodeImage2(Node n) {
		DeleteNodeImageChange change = new DeleteNodeImageChange(map.getId(), n.getId());
		DataManager.getInstance().deleteNodeImage(change);
	}

	@Override
	public void clearNodeSelection(Node n) {
		mapView.clearSelection();
	}

	@Override
	public void startConnecting(Node n) {
		enterSelectTargetMode();
	}

	@Override
	public void showConnectorOptions(NodeConnector nc){
		// Requires folowupDialog to have been set. The popup that triggered this is closed first.
		if(folowupDialog.isShowing()) {
			folowupDialog.dismiss();
		}

		if (!isFinishing())
		{
			folowupDialog = new ConnectorLabelDialog(this, this, nc);
			folowupDialog.showAt(mapView); //connector own dialog
		}
	}

	@Override
	public void colorConnector(NodeConnector nc, int colorID){
		// A change is only recorded when the color differs. Connectors are redrawn either way.
		if(nc.getColor() != colorID){
			ColorNodeConnectorChange change = new ColorNodeConnectorChange(nc.getId(), map.getId(), nc.getLinkId(), nc.getLinkVersion(), colorID);
			DataManager.getInstance().colorNodeConnector(change);
		}
		mapView.redrawConnectors();
	}

	@Override
	public void editConnectorLabel(final NodeConnector nc)
	{
		final EditText edittext = new EditText(this);
		edittext.setBackgroundColor(getResources().getColor(R.color.white));
		edittext.setSingleLine();

		if (nc.hasLabel()) {
			edittext.setText(nc.getLabel());
		}
		edittext.requestFocus();
		// Forces the keyboard up for the label field. Both buttons hide it again.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		AlertDialog.Builder editLabelDialog = new AlertDialog.Builder(this);
		editLabelDialog
		.setMessage(getString(R.string.edit_node_connector_label_msg))
		.setView(edittext)
		.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				String label = edittext.getText()
						.toString();

				EditConnectorLabelChange change = new EditConnectorLabelChange(nc.getId(), map.getId(), nc.getLinkId(), nc.getLinkVersion(), label);
				DataManager.getInstance().editNodeConnectorLabel(change);

				//update view for drawing new label immediately
				mapView.redrawConnectors();

				//close
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
			}
		})
		.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(
					DialogInterface dialog, int id) {
				mapView.redrawConnectors();
				//close
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

				dialog.cancel();
			}
		});

		// Show the alert dialog.
		AlertDialog addLabelDialog = editLabelDialog.create();
		addLabelDialog.show();
	}

	@Override
	public void removeConnectorLabel(final NodeConnector nc){
		if (nc.hasLabel()) {
			AlertDialog.Builder removeLabelDialog = new AlertDialog.Builder(this);
			removeLabelDialog
			.setMessage(
					getString(R.string.remove_connector_label_msg) + " "
							+ nc.getLabel() + " ?")
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {

									// Removing a label is sent as an edit with an empty label.
									EditConnectorLabelChange change = new EditConnectorLabelChange(nc.getId(), map.getId(),
											nc.getLinkId(), nc.getLinkVersion(), "");
									DataManager.getInstance().editNodeConnectorLabel(change);
									//update view for removing label immediately
									mapView.redrawConnectors();
								}
							})
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int id) {
									mapView.redrawConnectors();
									dialog.cancel();
								}
							});

			// Show the alert dialog.
			AlertDialog addLabelDialog = removeLabelDialog.create();
			addLabelDialog.show();
		}
	}

	@Override
	public void deleteConnector(final NodeConnector nc)
	{
		// Alert Dialog to confirm deletion
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.delete_node_connector_msg) + "\n '"
				+ nc.getSourceNode().getTitle() + "'" + " --> " + "'"
				+ nc.getTargetNode().getTitle() + "'" + "?")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						DeleteNodeConnectorChange change = new DeleteNodeConnectorChange(nc.getId(), nc.getLinkId(), nc.getLinkVersion());
						DataManager.getInstance().deleteNodeConnector(change);

						mapView.redrawConnectors();
						dialog.cancel();
					}
				}).setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
						mapView.redrawConnectors();
						dialog.cancel();
					}
				});

		// Show the alert dialog.
		AlertDialog deleteNodeConnectorConfirmationDialog = builder.create();
		deleteNodeConnectorConfirmationDialog.show();
	}

	/**
	 * Starts connector mode with the given node as source
	 *
	 * @param sourceNode
	 *            the node the new connector starts from
	 */
	@Override
	public void connectFromNode(Node sourceNode) {

		// Requires folowupDialog to have been set. It is closed before entering target selection.
		if(folowupDialog.isShowing()) {
			folowupDialog.dismiss();
		}
		// notify user
		Toast.makeText(this, getString(R.string.connector_mode_msg),
				Toast.LENGTH_SHORT).show();

		// start targetSelection mode
		mapView.startTargetSelection();

		// Set source node
		mapView.setConnectorSource(sourceNode);
	}

	@Override
	public void showNodeOptions(Node selectedNode) {
		if (!isFinishing())
		{
			folowupDialog = new NodeImagePopup(this, this, selectedNode);
			folowupDialog.showAt(mapView); // new node options dialog
		}
	}

	/**
	 * change control point position and refresh bezier paths
	 */
	@Override
	public void changeControlPoints(NodeConnector nc, int deltadistx1,
			int deltadisty1, int deltadistx2, int deltadisty2) {
		// start changeControlPoints Transaction
		ChangeControlPointsChange change = new ChangeControlPointsChange(
				nc.getId(), deltadistx1, deltadisty1, deltadistx2, deltadisty2,
				nc.getLinkId(), nc.getLinkVersion(), map.getId());
		DataManager.getInstance().changeControlPointsOfNodeConnector(change);
	}

	@Override
	public void cutNode(Node mNode)
	{
		com.a.a.a_2.a().a("android_CutNode");
		DataManager.getInstance().cutToClipboard(mNode);
	}

	@Override
	public void copyNode(Node mNode)
	{
		com.a.a.a_2.a().a("android_CopyNode");
		DataManager.getInstance().copyToClipboard(mNode);
	}

	@Override
	public void pasteNode(Node mNode)
	{
		com.a.a.a_2.a().a("android_PasteNode");
		DataManager.getInstance().pasteFromClipboardTo(mNode);
	}

	@Override
	public void showUpgradePrompt(DataManager.ACCOUNT_TYPE requiredAccount,
			Node clickedNode) {

		// Requires folowupDialog to have been set by an earlier popup, since it is dereferenced
		// without a null check.
		if(folowupDialog.isShowing()) {
			folowupDialog.dismiss();
		}

		// Calculate the position of the menu and inform the dialog
		int[] shift = new int[2];
		// The popup point is the node's edge plus half the map view size plus half the view's
		// window offset. Example: a 1000x800 view at window offset (0, 100) with rect.right = -50
		// and centerY = 20 gives (450, 470).
		mapView.getLocationInWindow(shift);
		Rect rect = mapView.getNodeRect(clickedNode);

		Point point;
		int gravity;

		// left side
		if (rect.centerX() <= 0) {
			// A node center at or left of x 0 anchors on its right edge with RIGHT gravity.
			// Otherwise it anchors on its left edge with LEFT gravity.
			point = new Point(rect.right + mapView.getWidth() / 2 + shift[0]
					/ 2, rect.centerY() + mapView.getHeight() / 2 + shift[1]
							/ 2);
			gravity = Gravity.RIGHT;

			// right side
		} else {
			point = new Point(rect.left + mapView.getWidth() / 2 + shift[0]
					/ 2, rect.centerY() + mapView.getHeight() / 2 + shift[1]
							/ 2);
			gravity = Gravity.LEFT;
		}

		com.a.a.a_2.a().a("android_InAppUpgradePresented");

		Intent i = new Intent(this, UpgradePositionableActivity.class);
		i.putExtra("COORDINATES_POSITIONABLE_ACTIVITY", point);
		i.putExtra("GRAVITY_POSITIONABLE_ACTIVITY", gravity);
		startActivity(i);
	}

}
