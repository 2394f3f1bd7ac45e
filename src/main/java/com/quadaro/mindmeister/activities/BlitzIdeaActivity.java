/*
 * Takes a short idea, typed or dictated, and adds it to the user's local geistesblitz map. When
 * the device is online, the text goes to ImageSyncHelper.sendBlitzIdea. The outcome then comes
 * back as a broadcast to onBroadcast, which shows messages, syncs the map and dismisses the
 * loading dialog. Offline, addBlitzIdea looks for a node carrying the geistesblitz title and adds
 * the idea under it through addIdeaToNode; if no such node exists, it first creates one under the
 * root. NodeAddedReceiver then finishes the job when the NodeAdded broadcast for that new node
 * arrives. pendingIdeaText carries the idea between these steps. Request code 1234 is speech
 * recognition and 5678 is the map chooser.
 */
package com.quadaro.mindmeister.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracking.EventTracker;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.CreateNodeChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataBaseExportDataBaseHelper;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.dialogs.LoadingDialog;
import com.quadaro.mindmeister.sync.ImageSyncHelper;
import com.quadaro.mindmeister.sync.SyncManagerService;
import com.quadaro.mindmeister.sync.SyncStatus;
import com.quadaro.mindmeister.utils.RegisteringReceiver;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.widget.EditTextBackEvent;
import com.quadaro.mindmeister.widget.EditTextBackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlitzIdeaActivity extends BaseActivity implements EditTextBackListener {
	protected EditText ideaInput;
	protected Button okButton;
	protected LoadingDialog progressDialog = null;
	/**
	 * Created once in onCreate; onDestroy unregisters it and resets it to null, so its null check
	 * also covers an onCreate that finished early.
	 */
	private NodeAddedReceiver nodeReceiver = null;
	private TextView mapNameView;
	/**
	 * Captured from the input when the offline add starts and read later by addIdeaToNode. That
	 * read may happen from NodeAddedReceiver, so the idea used is the text at click time, not
	 * whatever the field holds when the broadcast arrives.
	 */
	private String pendingIdeaText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// check if we can add the blitzidea
		Person person = null;
		// An exception here is treated like having no user: a toast is shown, finish is called,
		// and the method returns before any view or field is initialized.
		try {
			person = DataManager.getInstance().getCurrentUser();
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.no_user_logged_in_long),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// no user logged in
		if (person == null) {
			Toast.makeText(this, getString(R.string.no_user_logged_in_long),
					Toast.LENGTH_SHORT).show();
			// No return is needed, because the else branch is skipped; progressDialog, the views
			// and nodeReceiver stay null in this case.
			finish();
		} else {

			initViews();

			progressDialog = new LoadingDialog(this);
			progressDialog.setTitle("");
			progressDialog.setLoadingMessage(getString(R.string.loading));
			// Cancelable so the user can leave the spinner while waiting for the online result
			// broadcast, which is what normally dismisses it.
			progressDialog.setCancelable(true);
			if(nodeReceiver == null){
				nodeReceiver = new NodeAddedReceiver(this);
			}
			// analytics event
			EventTracker.getInstance().logEvent("android_open_Geistesblitz");
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Applies the same speech and keyboard logic as the end of initViews, but to the newly
		// delivered intent. When offline, neither branch runs and the focus and keyboard state
		// stay as they were.
		Boolean start_speech_flag = intent.getBooleanExtra("speech", false);
		if(start_speech_flag &&  SyncStatus.getInstance().isOnline()){
			Intent m_intent = new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(m_intent, 0);
			// The recognizer is started only if some activity resolves the intent. Even when none
			// does, the keyboard is still hidden and the input loses focus.
			if (activities.size() != 0) {
				m_intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				m_intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
						"Start saying your Geistesblitz ...");
				// The result comes back in onActivityResult under request code 1234.
				startActivityForResult(m_intent, 1234);
			}
			getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			ideaInput.clearFocus();
		}
		else if(!start_speech_flag &&  SyncStatus.getInstance().isOnline()){
			ideaInput.requestFocus();
			getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(nodeReceiver != null){
			unregisterReceiver(nodeReceiver);
			nodeReceiver = null;
		}
	}
	
	@Override
	public void onEditTextBack(EditTextBackEvent event, String text) {
		// This activity gets closed when the user presses the back button
		finish();
	}

	protected void initViews() {
		setContentView(R.layout.blitzidea);

		// fill up the views with logic
		this.ideaInput = (EditText) findViewById(R.id.etx_blitzidea);
		this.okButton = (Button) findViewById(R.id.btn_blitzidea_ok);
		this.okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg) {

				// first get the text the user has entered
				String ideaText = ideaInput.getText().toString();
				// Only a zero-length text is ignored. The length is not trimmed, so an input of a
				// single space (length 1) still gets sent.
				if (ideaText.length() >= 1) {
					// The online id of the default map is passed to sendBlitzIdea. The OK button
					// is disabled in initViews when this map is null.
					Long onlineID = DataManager.getInstance().getLocalGeistesblitzMap().getOnlineID();
					// analytics event
					EventTracker.getInstance().logEvent("android_GeistesBlitz");
					// online: hand the idea to the sync helper, otherwise add it locally
					if (SyncStatus.getInstance().isOnline()){
						// A true result means a result broadcast is expected; onBroadcast
						// dismisses the dialog in its finally block.
						if(ImageSyncHelper.sendBlitzIdea(BlitzIdeaActivity.this, ideaText, onlineID)){
							// show the loading dialog only if the helper returned true
							progressDialog.show();
						}
					} else{
						// The offline path does not use ideaText; addBlitzIdea reads the input
						// field again itself.
						addBlitzIdea();
					}
				}
				// else: Do nothing if the user has not entered anything
			}
		});
		// fill up the views with logic
		Button cancel = (Button) findViewById(R.id.btn_blitzidea_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// initialize the geistesblitzMap
		MindMap defaultMap = DataManager.getInstance()
				.getLocalGeistesblitzMap();
		mapNameView = (TextView) findViewById(R.id.txt_default_blitz_map);
		if (defaultMap != null) {
			mapNameView.setText(defaultMap.getTitle());
		} else {
			// OK stays disabled until the map chooser returns RESULT_OK under request code 5678,
			// which re-enables it in onActivityResult.
			okButton.setEnabled(false);
			mapNameView.setTextColor(getResources().getColor(R.color.red));
			mapNameView.setText(getString(R.string.no_blitz_default_map));
		}

		mapNameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BlitzIdeaActivity.this,
						ChooseBlitzIdeaMapActivity.class);
				startActivityForResult(intent, 5678);
			}
		});
		// Both branches require the device to be online. A "speech" extra of true launches
		// dictation; false focuses the field and shows the keyboard.
		Boolean start_speech_flag = getIntent().getBooleanExtra("speech", false);
		if(start_speech_flag &&  SyncStatus.getInstance().isOnline()){
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
			if (activities.size() != 0) {
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
						"Start saying your Geistesblitz ...");
				startActivityForResult(intent, 1234);
			}
			getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			ideaInput.clearFocus();
		}
		else if(!start_speech_flag &&  SyncStatus.getInstance().isOnline()){
			ideaInput.requestFocus();
			getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	/**
	 * Counts the root's direct children on each side by the sign of x, with x of 0 counted as
	 * left. The new node goes on the side with fewer children, and ties go right. It is placed 100
	 * beyond whichever y extreme is closer to zero. The min and max start at 0, so every range
	 * includes 0. With no children the result is (200, 100). An exception during the scan is
	 * logged, and the counts gathered so far are used.
	 */
	public Point findFreePosition(MindMap map) {

		// find a good position
		int leftCount = 0;
		int rightCount = 0;

		int minRightY = 0;
		int maxRightY = 0;
		int minLeftY = 0;
		int maxLeftY = 0;
		try {
			for (Node n : map.getRootNode().getSubNodes()) {
				int x = n.getX();
				int y = n.getY();
				if (x > 0) {
					rightCount++;
					maxRightY = Math.max(maxRightY, y);
					minRightY = Math.min(minRightY, y);
				} else {
					leftCount++;
					maxLeftY = Math.max(maxLeftY, y);
					minLeftY = Math.min(minLeftY, y);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		int posX;
		int posY;

		if (leftCount >= rightCount) {
			// at least as many nodes on the left: place it on the right
			posX = 200;
			// Example: right-side children at y -50 and 300 give max 300 and min -50. Since |300|
			// > |-50|, y = -50 - 100 = -150, so the point is (200, -150). When the absolute values
			// are equal, the node goes below the max.
			posY = (Math.abs(maxRightY) > Math.abs(minRightY)) ? minRightY - 100
					: maxRightY + 100;
		} else {
			// more nodes on the right: place it on the left
			posX = -200;
			posY = (Math.abs(maxLeftY) > Math.abs(minLeftY)) ? minLeftY - 100
					: maxLeftY + 100;
		}

		Point p = new Point(posX, posY);

		return p;
	}


	private void addBlitzIdea() {
		// Snapshot consumed by addIdeaToNode, either right away or when NodeAddedReceiver fires.
		pendingIdeaText = ideaInput.getText().toString();
		// check if idea should be redirected to sub-node
		MindMap defaultMap = DataManager.getInstance()
				.getLocalGeistesblitzMap();

		Node geistesblitzNode = null;

		if (defaultMap != null) {
			// try to find a node with the geistesblitz title
			for (Node n : defaultMap.getNodes()) {
				// Matches by exact equality with the localized title. The loop stops at the first
				// match, so if that node is deleted a new one is created below even when a later
				// match exists.
				if (n.getTitle().equals(getString(R.string.geistesblitz))) {
					geistesblitzNode = n;
					break;
				}
			}
		} else{
			// With no map, the block below does nothing either, because it also checks defaultMap.
			showErrorDialog(R.string.add_geistesblitz_failed);			
		}

		if (geistesblitzNode == null || geistesblitzNode.getDeleted()) {
			// place the Node on the geistesblitz map if the root node has not
			// yet one, or the geistesblitz-node has been deleted
			if (defaultMap != null) {
				try {
					CreateNodeChange change = new CreateNodeChange(
							defaultMap.getId(), defaultMap.getRootNode().getId(),
							getString(R.string.geistesblitz));

					// The new geistesblitz node is placed with findFreePosition so it lands on the
					// less crowded side of the root.
					Point p = findFreePosition(defaultMap);
					change.setXPos(p.x);
					change.setYPos(p.y);

					// Note: we don't have to store the id of the created node;
					// NodeAddedReceiver picks up the NodeAdded broadcast and
					// adds the idea to the new geistesblitz-node
					DataManager.getInstance().addNode(change);
				} catch (Exception e) {
					showErrorDialog(R.string.add_geistesblitz_failed);
				}
			}
		} else {
			// geistesblitz-node present
			addIdeaToNode(geistesblitzNode);
		}
	}
	
	private void addIdeaToNode(Node ideaNode){
		// add the idea as a child of the geistesblitz-node
		MindMap defaultMap = DataManager.getInstance()
		.getLocalGeistesblitzMap();
		// Guards the case where the receiver fires without an offline add having stored any text.
		if(pendingIdeaText == null || pendingIdeaText.length() < 1){
			// empty ideas should not happen
			showErrorDialog(R.string.add_geistesblitz_failed);
			return;
		}
		try{
			CreateNodeChange cnc = new CreateNodeChange(
					defaultMap.getId(),
					ideaNode.getId(),
					pendingIdeaText);
			// The idea node's title is the pending text, and its parent is the geistesblitz node.
			DataManager.getInstance().addNode(cnc);
		} catch (Exception e) {
			showErrorDialog(R.string.add_geistesblitz_failed);
			return;
		}
		
		showInfo(getString(R.string.successfully_added_blitzidea));
		// The map is fetched again after the add, then a sync is started for its online id.
		defaultMap = DataManager.getInstance().getLocalGeistesblitzMap();
		if(defaultMap != null){
			ImageSyncHelper.syncMap(this, defaultMap.getOnlineID(), null);
		}
		ideaInput.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1234 && resultCode == RESULT_OK) {
			// put the first string the recognizer returned into the input field
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the first recognizer result is used; an empty list leaves the field unchanged.
			if(matches.size() > 0){
				ideaInput.setText(matches.get(0));
				// Moves the cursor to the end of the dictated text.
				ideaInput.setSelection(ideaInput.getText().length());
				ideaInput.requestFocus();
			}
		} else if(requestCode == 5678 && resultCode == RESULT_OK){
			// The chooser returns the chosen map's title in "GeistesblitzMapChosen". Showing it
			// re-enables OK and restores the normal text colour that replaced the red warning.
			mapNameView.setText(data.getStringExtra("GeistesblitzMapChosen"));
			okButton.setEnabled(true);
			mapNameView.setTextColor(getResources().getColor(R.color.oslo_gray));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBroadcast(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("com.quadaro.mindmeister.ERROR")) {
				// A missing error_code reads as 0, which falls to the default branch and shows the
				// "msg" extra if there is one.
				int errorCode = intent.getIntExtra("error_code", 0);
				switch (errorCode) {
				case -50:
				case 10:
				case 20:
				case 30:
					showErrorDialog(R.string.add_geistesblitz_failed);
					break;
				case -30:
					// there is no need to inform the user here ...
					break;
				case 31:
					showErrorDialog(R.string.error_31);
					break;
				case 32:
					showErrorDialog(R.string.error_32);
					break;
				case 33:
					showErrorDialog(R.string.error_33);
					break;
				case 96:
				case 97:
				case 100:
				case 112:
					showUnrecoverableErrorDialog();
					break;
				case 98:
					logoutAndReset();
					break;
				case 99:
					showErrorDialog(R.string.error_99);
					break;
				default:
					String msg2 = intent.getExtras().getString("msg");
					if (msg2 != null)
						showInfo(msg2);
				}
			}
			
			if (intent.getAction()
					.equals("com.quadaro.mindmeister.BlitzideaAdded")) {

				String msg = intent.getExtras().getString("msg");
				if (msg != null) {
					showInfo(msg);
					// sync the geistesblitz map
					MindMap defaultMap = DataManager.getInstance()
							.getLocalGeistesblitzMap();
					if(defaultMap != null){
						ImageSyncHelper.syncMap(this, defaultMap.getOnlineID(),  null);
					}
				}
				// The input is cleared for every BlitzideaAdded broadcast, even one without a
				// message.
				ideaInput.setText("");
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			// Runs on every broadcast, including ones that threw, so any result closes the loading
			// dialog.
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected boolean onCustomReceive(Context context, Intent intent) {
		// do nothing
		return false;		
	}
	
	@Override
	public void onBackPressed(){
		// Closes a showing loading dialog before the default back handling finishes the activity.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		super.onBackPressed();
	}
	
	/**
	 * Listens only for the NodeAdded action; the constructor passes RegisteringReceiver a
	 * one-element action list.
	 */
	private class NodeAddedReceiver extends RegisteringReceiver{
		public NodeAddedReceiver(Context context) {
			super(context, Collections.singletonList("com.quadaro.mindmeister.NodeAdded"));
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.quadaro.mindmeister.NodeAdded")) {

				// getLong returns 0 when NODE_ID is absent, and the lookup below is skipped for 0.
				// A lookup failure leaves n null, so nothing is added.
				Long nodeID = intent.getExtras().getLong("NODE_ID");
				Node n = null;

				if (nodeID != 0) {
					try {
						n = DataManager.getInstance().getNodeWithID(nodeID);
					} catch (DataBaseException e) {
						e.printStackTrace();
						n = null;
					}
				}

				if (n != null) {
					String nodeTitle = n.getTitle();
					// Only a node titled with the geistesblitz string triggers the add; any other
					// added node, including an idea child whose text differs from that title, is
					// ignored.
					if (nodeTitle != null
							&& nodeTitle.equals(context
									.getString(R.string.geistesblitz))) {

						// add the idea as a child of the geistesblitz-node
						addIdeaToNode(n);
					}
				}
			}
		}
	}
	
	
    /**
     * The title is always the generic failure string; only the message changes with descriptionID.
     */
    private void showErrorDialog(int descriptionID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.add_geistesblitz_failed);
        builder.setMessage(descriptionID);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * Offers two choices: dismiss, or export the local database through
     * DataBaseExportDataBaseHelper.
     */
    private void showUnrecoverableErrorDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.errUnrecover);
        builder.setMessage(R.string.unrecover_dialog_text);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.send_db_dump_small, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	DataBaseExportDataBaseHelper.exportDB(BlitzIdeaActivity.this, false);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * First sends a HardCancel to the sync service, then marks the app uninitialized and clears
     * all tables, then opens the login screen and closes this activity.
     */
    private void logoutAndReset(){
    	// analytics event
    	EventTracker.getInstance().logEvent("android_Logout");
		// Stop the sync service.
		Intent i = new Intent(this, SyncManagerService.class);
		i.setAction("com.quadaro.mindmeister.HardCancel");
		startService(i);
		
		// Cleanup DB etc
		SharedPreferences prefs = Utils.getPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isInitialized", false);
		// apply writes the flag asynchronously; the in-memory preferences already show false for
		// code that reads them next.
		editor.apply();
		
		DataManager dman = DataManager.getInstance();
		dman.cleanAllTables();
		
		
		// Start up Login
		Intent loginIntent = new Intent(getApplicationContext(), MobileLoginActivity.class);
		startActivity(loginIntent);
		finish();
    }
}
