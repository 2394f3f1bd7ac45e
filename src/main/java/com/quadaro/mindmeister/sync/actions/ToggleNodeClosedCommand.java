/*
 * Sends a node's closed or open state as mm.ideas.toggleClosed. generateParams does no database
 * lookup of its own and always returns true. It takes the map and node online IDs from inherited
 * getters, and only the node ID is given to the base constructor. A success response or error code
 * 20 marks the change synced. Code 33 makes the map view-only and refreshes the view. Other codes
 * leave the change unsynced, forwarding 96, 97, 100, 112 and 98 to the user.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.ToggleNodeClosedChange;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

public class ToggleNodeClosedCommand extends MapChangeCommand {

	private ToggleNodeClosedChange mToggleNodeClosedChange;

	public ToggleNodeClosedCommand(ToggleNodeClosedChange toggleNodeClosedChange) {
		// The map ID is passed as null here; only the node ID comes from the change.
		super(null,toggleNodeClosedChange.getNodeID());
		this.mToggleNodeClosedChange = toggleNodeClosedChange;
	}

	
	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	
	@Override
	public boolean generateParams(List<NameValuePair> params) {
		boolean result = false;
		// The flag holds the state to send and is stored in the change.
		boolean isClosed = mToggleNodeClosedChange.getIsClosed();

		params.add(new BasicNameValuePair("method", "mm.ideas.toggleClosed"));
		params.add(new BasicNameValuePair("map_id", ""+getMapOnlineID()));
		params.add(new BasicNameValuePair("idea_id", ""+getNodeOnlineID()));
		// Sent as "true" or "false" through boolean concatenation.
		params.add(new BasicNameValuePair("closed", ""+isClosed));
		result = true;

		return result;
	}

	
	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		Logger.logDebug("Toogle command success");
		// The response body is not read: no revision is stored, and the change is only marked
		// synced.
		setMapChangeSynced(mToggleNodeClosedChange);
		return true;
	}

	
	@Override
	public boolean processError(SyncError error) {
		
		Logger.logDebug("processError for ToggleNodeClosedCommand");

		int errorCode = error.getCode();
		String errorMessage = error.getMessage(mContext);
		
		switch (errorCode) {
		case 96:
		case 97:
		case 100:
		case 112:
			exception = new Exception("ToggleNodeClosedCommand@processError.com");
			Crashlytics.getInstance().core.log(Log.ERROR, "ToggleNodeClosedCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
			Crashlytics.getInstance().core.logException(exception);
			sendError(errorCode,errorMessage);
			break;
		case 98:
			sendError(errorCode, errorMessage);
			break;

		// Code 20 is treated like success, so the change is dropped without notifying the user.
		case 20:
			setMapChangeSynced(mToggleNodeClosedChange);
			break;

		// Uses the base class map, saves it as view-only and then asks the map view to refresh.
		case 33:
			Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
			MindMap map = getMap();
			map.setIsViewonly(true);
			map.update();
			sendNotification("refresh_mapview", "");
			break;

		// Unlisted codes are only reported to Crashlytics, and the change stays unsynced.
		default:
			exception = new Exception("ToggleNodeClosedCommand@processError.com");
			Crashlytics.getInstance().core.log(Log.ERROR, "ToggleNodeClosedCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
			Crashlytics.getInstance().core.logException(exception);
			break;
		}
		
		return true;
	}

	@Override
	public String getCommandKey() {
		return "ToggleNodeClosedCommand";
	}
}
