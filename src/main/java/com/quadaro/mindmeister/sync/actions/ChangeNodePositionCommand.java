/*
 * Uploads a node's new x and y position as an mm.ideas.change request and stores the revision the
 * server returns. Unlike the floating, icon and title commands, it hands both map ID and node ID
 * to MapChangeCommand. On success the revision lands on the node and then on its map, and only
 * then is the EditNodePositionChange marked synced. Server errors are sorted by code into crash
 * reporting, sendError, notifications or view-only mode, and processError returns true on every
 * path.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodePositionChange;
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

public class ChangeNodePositionCommand extends MapChangeCommand {
	
	/**
	 * The move being uploaded. It holds the map ID, the node ID and the target coordinates.
	 */
	private EditNodePositionChange mMoveNodeChange;
	
	public ChangeNodePositionCommand(EditNodePositionChange moveNodeChange) {
		super(moveNodeChange.getMapID(), moveNodeChange.getNodeID());
		mMoveNodeChange = moveNodeChange;
	}
	
	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
	    
	    // The coordinates are ints, so the later concatenation yields plain decimal text, for
	    // example newX 120 becomes "120" and newY -35 becomes "-35".
	    int newX = mMoveNodeChange.getNewX();
	    int newY = mMoveNodeChange.getNewY();
		
		params.add(new BasicNameValuePair("method", "mm.ideas.change"));
		params.add(new BasicNameValuePair("map_id", "" + getMapOnlineID()));
		params.add(new BasicNameValuePair("idea_id", "" + getNodeOnlineID()));
		params.add(new BasicNameValuePair("x_pos", "" + newX));
		params.add(new BasicNameValuePair("y_pos", "" + newY));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
			
	    boolean proceed = true;
	    
		try {
		    
		    // The position is not written to the node here; only the revision returned by the
		    // server is stored on the node and on its map.
		    Long revision = Utils.getLong(response, "revision");
			Node node = DataManager.getInstance().getNodeWithID(mMoveNodeChange.getNodeID());
			node.setRevision(revision);
			node.update();
			MindMap mm = node.getMap();
			mm.setRevision(revision);
		    mm.update();
		    // Only reached if neither update threw, so a failed database write keeps the move
		    // queued as unsynced and makes the method return false.
		    setMapChangeSynced(mMoveNodeChange);
            Logger.info("processResponse for ChangeNodePositionCommand success");
            
	    } catch (DataBaseException e) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.error(e);
            proceed = false;
        }
		return proceed;
	}

	@Override
	public boolean processError(SyncError se) {
        
        Logger.info("processError for ChangeNodePositionCommand");
        
        int errorCode = se.getErrorCode();
        String errorMsg = se.getErrorMessage(mContext);
        boolean proceed = true;

        // Error codes 96, 97, 100 and 112 are reported to Crashlytics and passed on through
        // sendError. Code 33 shows the error_33 toast, sets the map view-only, saves it and
        // requests a map view refresh. Code 20 asks for a map copy through a notification. Code 98
        // is passed on unchanged. Other codes are logged to Crashlytics only.
        switch (errorCode) {
            case 97:
            case 96:
            case 100:
            case 112: 
                exception = new Exception("ChangeNodePositionCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodePositionCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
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
                exception = new Exception("ChangeNodePositionCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodePositionCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                proceed = true;
                break;
        }

        return proceed;
	}

	@Override
	public String getCommandKey() {
		return "ChangeNodePositionCommand";
	}
}
