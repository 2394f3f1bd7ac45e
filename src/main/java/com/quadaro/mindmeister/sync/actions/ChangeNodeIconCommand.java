/*
 * Sends a node's new icon to the server through mm.ideas.change and records the server's accepted
 * revision locally. The wrapped EditNodeIconsChange provides the node ID and icon value for the
 * request. After a successful reply, only the revision is written to the node and its map; the
 * icon itself is not written locally here. The change is then marked synced. processError shares
 * the code-by-code handling of the other node commands and always returns true.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodeIconsChange;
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

public class ChangeNodeIconCommand extends MapChangeCommand {
	
	/**
	 * Source of the node ID and new icon, and the change handed to setMapChangeSynced after the
	 * server accepts it.
	 */
	private EditNodeIconsChange mEditNodeIconsChange;
	
	public ChangeNodeIconCommand(EditNodeIconsChange iconsChange) {
		// The map ID is left null; only the node ID reaches MapChangeCommand.
		super(null, iconsChange.getNodeID());
		mEditNodeIconsChange = iconsChange;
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
	    // The icon string is passed as is, with no "" + concatenation, so a null icon becomes a
	    // null parameter value rather than the text "null".
	    params.add(new BasicNameValuePair("icon", mEditNodeIconsChange.getNewIcon()));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
	    
	    boolean proceed = true;
		
		try {
		    // The node and the map both take the same returned revision, which keeps the map's
		    // stored revision in line with the server for later revision checks.
		    Long revision = Utils.getLong(response, "revision");
    		Node node = DataManager.getInstance().getNodeWithID(mEditNodeIconsChange.getNodeID());
    		node.setRevision(revision);
    		node.update();
    		MindMap mm = node.getMap();
    		mm.setRevision(revision);
    		mm.update();
    		// Reached only when both update calls succeeded, so a database failure leaves the
    		// change pending and the method returns false.
    		setMapChangeSynced(mEditNodeIconsChange);
    		Logger.info("processResponse for ChangeNodeIconCommand success");
	    } catch (DataBaseException e) {
	        sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.error(e);
            proceed = false;
	    }
		return proceed;
	}

	@Override
	public boolean processError(SyncError se) {
        
        Logger.info("processError for ChangeNodeIconCommand");
        
        int errorCode = se.getErrorCode();
        String errorMsg = se.getErrorMessage(mContext);
        boolean proceed = true;

        // Code 33 is the only branch that changes local data, marking the map view-only. The
        // 96/97/100/112 group and 98 report back through sendError, 20 posts copy_map_required,
        // and anything else is only sent to Crashlytics. The default branch leaves proceed at its
        // initial true.
        switch (errorCode) {
            case 97:
            case 96:
            case 100:
            case 112: 
                exception = new Exception("ChangeNodeIconCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeIconCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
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
                exception = new Exception("ChangeNodeIconCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeIconCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                break;                  
        }

		return proceed;
	}

	@Override
	public String getCommandKey() {
		return "ChangeNodeIconCommand";
	}
}
