/*
 * Uploads a node's new floating flag to the server as an mm.ideas.change call, then mirrors the
 * server's answer locally. generateParams builds the request from the held EditNodeFloatingChange.
 * On success, processResponse writes the new flag and the returned revision into the node and its
 * map, then marks the change synced. processError turns server error codes into crash reports,
 * user notifications or a switch to view-only mode, and every path through it returns true.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodeFloatingChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.Utils;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import java.util.HashMap;
import java.util.List;

public class ChangeNodeFloatingCommand extends MapChangeCommand {
	
	/**
	 * The queued local edit this command uploads. It supplies the node ID and the new floating
	 * value, and it is the object marked synced once the server accepts it.
	 */
	private EditNodeFloatingChange mEditNodeFloatingChange;
	
	public ChangeNodeFloatingCommand(EditNodeFloatingChange nodeFloatingChange) {
		// Only the node ID is handed to the base class and the map ID slot gets null, unlike the
		// position and style commands, which pass both.
		super(null, nodeFloatingChange.getNodeID());
		mEditNodeFloatingChange = nodeFloatingChange;
	}
	
	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		
		params.add(new BasicNameValuePair("method", "mm.ideas.change"));
		params.add(new BasicNameValuePair("map_id", "" + getMapOnlineID()));
		params.add(new BasicNameValuePair("idea_id", "" + getNodeOnlineID()));
	    // String concatenation sends the value in its text form, so a null reference would go out
	    // as the text "null".
	    params.add(new BasicNameValuePair("floating", "" + mEditNodeFloatingChange.getNewFloating()));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		try {
		    
		    // One server revision is stamped onto both the node and its map, so the local map
		    // revision matches the value CheckRevisionCommand later compares against the server.
		    Long revision = Utils.getLong(response, "revision");
			Node node = DataManager.getInstance().getNodeWithID(mEditNodeFloatingChange.getNodeID());
		    node.setFloating(mEditNodeFloatingChange.getNewFloating());
		    node.setRevision(revision);
			node.update();
			MindMap mm = node.getMap();
			mm.setRevision(revision);
			mm.update();
			// The change is marked synced only after both database updates succeed. If either
			// update throws DataBaseException, the change stays unsynced and false is returned.
			setMapChangeSynced(mEditNodeFloatingChange);
		    Logger.info("processResponse for ChangeNodeFloating success");
	
		} catch (DataBaseException e) {
			sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
			Logger.error(e);
			return false;
		}
		return true;
	}

	@Override
	public boolean processError(SyncError se) {
        
        Logger.info("processError for ChangeNodeFloatingCommand");
        
        int errorCode = se.getErrorCode();
        String errorMsg = se.getErrorMessage(mContext);
        boolean proceed = true;

        // Codes 96, 97, 100 and 112 go to Crashlytics and are forwarded through sendError. Code 33
        // shows a toast, makes the map view-only and asks the map view to refresh. Code 20 posts
        // copy_map_required. Code 98 is only forwarded. Any other code is only logged to
        // Crashlytics.
        switch (errorCode) {
            case 97:
            case 96:
            case 100:
            case 112: 
                exception = new Exception("ChangeNodeFloatingCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeFloatingCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                proceed = true;
                sendError (errorCode, errorMsg);
                break;
            case 33:
                Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
                MindMap mindMap = getMap();
                mindMap.setIsViewonly(true);
                mindMap.update();
                sendNotification("refresh_mapview", "");
                break;
            case 20:
                sendNotification("copy_map_required", "");
                break;
            case 98:
                proceed = true;
                sendError (errorCode, errorMsg);
                break;
            default:
                exception = new Exception("ChangeNodeFloatingCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeFloatingCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                proceed = true;
                break;
        }
        return proceed;
	}

	@Override
	public String getCommandKey() {
		return "ChangeNodeFloatingCommand";
	}
}
