/*
 * Uploads a node's new title with mm.ideas.change and, once the server replies, writes that title
 * and the returned revision into the local node and its map. Only the node ID is given to
 * MapChangeCommand, and the map ID is null. The EditNodeTitleChange is marked synced only after
 * both local updates succeed. Server errors go through the same code switch as the other node
 * commands, and processError always returns true.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodeTitleChange;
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

public class ChangeNodeTitleCommand extends MapChangeCommand {
	
	/**
	 * Supplies the node ID and the new title, and is the change recorded as synced after success.
	 */
	private EditNodeTitleChange mEditNodeTitleChange;
	
	public ChangeNodeTitleCommand(EditNodeTitleChange titleChange) {
		super(null, titleChange.getNodeID());
		mEditNodeTitleChange = titleChange;
	}
	
	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
	    
	    String title = mEditNodeTitleChange.getNewTitle();
	    
		params.add(new BasicNameValuePair("method", "mm.ideas.change"));
		params.add(new BasicNameValuePair("map_id", "" + getMapOnlineID()));
		params.add(new BasicNameValuePair("idea_id", "" + getNodeOnlineID()));
	    // Concatenation makes a null title go out as the text "null".
	    params.add(new BasicNameValuePair("title", "" + title));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
	    
		try {
		    
		    Long revision = Utils.getLong(response, "revision");
			Node node = DataManager.getInstance().getNodeWithID(mEditNodeTitleChange.getNodeID());
		    // The title is applied locally only after the server accepted it, together with the
		    // new revision, so node and map end up on the same revision.
		    node.setTitle(mEditNodeTitleChange.getNewTitle());
		    node.setRevision(revision);
			node.update();
			MindMap mm = node.getMap();
			mm.setRevision(revision);
			mm.update();
			// Skipped when an update throws DataBaseException. In that case sendError reports the
			// database failure and false is returned, leaving the change pending.
			setMapChangeSynced(mEditNodeTitleChange);
		    Logger.info("processResponse for RenameNodeCommand success");
	
		} catch (DataBaseException e) {
			sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
			Logger.error(e);
			return false;
		}
		return true;
	}

	@Override
	public boolean processError(SyncError se) {
        
        Logger.info("processError for ChangeNodeTitleCommand");
        
        int errorCode = se.getErrorCode();
        String errorMsg = se.getErrorMessage(mContext);
        boolean proceed = true;

        // Codes 96, 97, 100 and 112 trigger a Crashlytics report plus sendError. Code 33 switches
        // the map to view-only and refreshes the view. Code 20 signals copy_map_required. Code 98
        // is only forwarded. The default branch logs to Crashlytics and keeps proceed true.
        switch (errorCode) {
            case 97:
            case 96:
            case 100:
            case 112: 
                exception = new Exception("ChangeNodeTitleCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeTitleCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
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
                exception = new Exception("ChangeNodeTitleCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeTitleCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                break;                  
        }
        return proceed;
	}

	@Override
	public String getCommandKey() {
		return "ChangeNodeTitleCommand";
	}
}
