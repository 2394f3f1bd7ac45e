/*
 * Pushes a map's layout value to the server through mm.maps.setProperties and records the result
 * locally. generateParams resolves the map's online ID from the database. processResponse stores
 * the returned revision on that map before marking the change synced. processError marks the
 * change synced before it even reads the code, so every error path drops the change, unlisted
 * codes included. Codes 32 and 33 also make the local map view-only and request a map view
 * refresh.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.SetPropertiesChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

public class SetPropertiesCommand extends Command {

	private SetPropertiesChange mSetPropertiesChange;

	
	public SetPropertiesCommand(SetPropertiesChange setPropertiesChange) {
		this.mSetPropertiesChange = setPropertiesChange;
	}

	
	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	
	@Override
	public boolean generateParams(List<NameValuePair> params) {
		boolean result = false;
		
		try {
			
			// The map lookup happens before any parameter is added. A DataBaseException therefore
			// leaves params empty and returns false.
			MindMap map = DataManager.getInstance().getMapWithID(mSetPropertiesChange.getMapID());
			
			int layout = mSetPropertiesChange.getNewLayout();


			params.add(new BasicNameValuePair("map_id", ""+map.getOnlineID()));
			// The layout is an int, so it always reaches the server as a decimal string.
			params.add(new BasicNameValuePair("layout", ""+layout));
			params.add(new BasicNameValuePair("method", "mm.maps.setProperties"));
			
			result = true;
			
		} catch (DataBaseException e) {
			Logger.logError(e);
		}

		return result;
	}
	
	
	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		boolean result = false;
		
		try {
			// The revision is read before the map lookup, so it is available for the update below.
			Long revision = Utils.getLong(response, "revision");

			MindMap map = DataManager.getInstance().getMapWithID(mSetPropertiesChange.getMapID());
			
			// Update map revision
			map.setRevision(revision);
			map.update();
			
			// Reached only after the map update succeeds. On a DataBaseException the change stays
			// unsynced and the method returns false.
			setMapChangeSynced(mSetPropertiesChange);
			
			result = true;
		
		} catch (DataBaseException e) {
			// Reports local database failures with code -10.
			sendError(-10, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
			Logger.logError(e);
		}
		
		return result;
	}

	
	@Override
	public boolean processError(SyncError error) {

		// Map-Change handle it as success
		setMapChangeSynced(mSetPropertiesChange);
		Logger.logDebug("processError for SetPropertiesCommand");
		int errorCode = error.getCode();
		String errorMessage = error.getMessage(mContext);
		// Whatever the code, the change was already marked synced above and the method returns
		// true.
		switch (errorCode) {
			case 96:
			case 97:
			case 100:
			case 112:
				exception = new Exception("SetPropertiesCommand@processError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "SetPropertiesCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
				Crashlytics.getInstance().core.logException(exception);
				sendError(errorCode,errorMessage);
				break;
			
			case 98:
				sendError(98, errorMessage);
				break;
			
			case 20:
				sendNotification("copy_map_required", "");
				break;

			// Codes 32 and 33 share the same handling: a toast, then the local map is set to
			// view-only.
			case 32:
			case 33:
				Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
				try {
					MindMap map = DataManager.getInstance().getMapWithID(mSetPropertiesChange.getMapID());
					map.setIsViewonly(true);
					map.update();
					
				} catch (DataBaseException e) {
					Logger.logError(e);
					sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
				}
				
				// Sent after the try, so the map view is refreshed even when the view-only flag
				// could not be saved.
				sendNotification("refresh_mapview", "");
				break;

			// Unlisted codes are only reported to Crashlytics, with no message to the user.
			default:
				exception = new Exception("SetPropertiesCommand@processError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "SetPropertiesCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
				Crashlytics.getInstance().core.logException(exception);
				break;
		}
		
		return true;
	}

	@Override
	public String getCommandKey() {
		return "SetPropertiesCommand";
	}
}
