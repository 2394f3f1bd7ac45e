/*
 * Hosts a ChooseBlitzIdeaMapFragment in which the user picks the geistesblitz map. While resumed,
 * it listens for BlitzideaAdded broadcasts through a CallbackReceiver and starts a sync of the
 * local geistesblitz map when one carries a message. The back key is handed to the fragment's
 * navigateUp instead of closing the screen.
 */
package com.quadaro.mindmeister.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.fragments.ChooseBlitzIdeaMapFragment;
import com.quadaro.mindmeister.sync.ImageSyncHelper;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.ActivityDelegate;
import com.quadaro.mindmeister.utils.ReceiverCallback;

import java.util.Arrays;

public class ChooseBlitzIdeaMapActivity extends BaseActivity2 implements ReceiverCallback {
	private ChooseBlitzIdeaMapFragment mapFragment;
	private CallbackReceiver receiver;
	
	@Override
	public ActivityDelegate getToolbarConfig() {
		// Returns no toolbar configuration.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blitzidea_chooser);
		
		FragmentManager fm = getFragmentManager();
		mapFragment = (ChooseBlitzIdeaMapFragment) fm.findFragmentById(R.id.fragment_blitzidea_chooser);
				
		TextView dummy = (TextView) findViewById(R.id.txt_blitzidea_chooser_dummy);
		// Only a layout without the dummy view gets its window stretched to fill the screen;
		// otherwise the window size is left as the theme sets it.
		if (dummy == null) {
			// no dummy view in this layout: use the full window size
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.MATCH_PARENT);
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// listen for added blitz ideas
		this.receiver = new CallbackReceiver(this, this, Arrays.asList(new String[] {"com.quadaro.mindmeister.BlitzideaAdded",}));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (this.receiver != null) {
			unregisterReceiver(this.receiver);
			this.receiver = null;
		}
	}
	
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {		
    	// Back is always consumed while the fragment exists, so leaving the screen is up to
    	// navigateUp; the default handling runs only when the fragment is null.
    	if(keyCode == KeyEvent.KEYCODE_BACK && mapFragment != null) {
    		mapFragment.navigateUp();
    		return true;
		}
		
		return super.onKeyDown(keyCode, event);
    }
    
    @Override
	public void onBlitzIdeaAdded(Context context, Intent intent) {
		if (intent.getAction().equals(
					"com.quadaro.mindmeister.BlitzideaAdded")) {

				String msg = intent.getExtras().getString("msg");
				// A broadcast without a message is ignored. Unlike BlitzIdeaActivity, no info is
				// shown; only the sync starts.
				if (msg != null) {
					
					// sync the geistesblitz map
					MindMap defaultMap = DataManager.getInstance()
							.getLocalGeistesblitzMap();
					if(defaultMap != null){
						ImageSyncHelper.syncMap(this, defaultMap.getOnlineID(),  null);
					}
				}
		}
	}
}
