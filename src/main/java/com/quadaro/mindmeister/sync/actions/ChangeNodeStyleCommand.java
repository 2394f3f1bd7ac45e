/*
 * Uploads a node's new visual style as a single comma-joined style parameter on an mm.ideas.change
 * request. toOnlineString flattens the seven style attributes of the EditNodeStyleChange in a
 * fixed order. processResponse then copies the server revision onto the node and its map and marks
 * the change synced. processError handles server codes the same way as the sibling node commands
 * and never returns false.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodeStyleChange;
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

public class ChangeNodeStyleCommand extends MapChangeCommand {

	/**
	 * Protected, unlike the private change fields of the sibling commands, so subclasses in the
	 * package can read it.
	 */
	protected EditNodeStyleChange mEditNodeStyleChange;

	public ChangeNodeStyleCommand(EditNodeStyleChange editNodeStyleChange) {
		// Both map ID and node ID come from the change and are passed to the base class.
		super(editNodeStyleChange.getMapID(), editNodeStyleChange.getNodeID());
		mEditNodeStyleChange = editNodeStyleChange;
	}
	
	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		
		String style = toOnlineString();
		
		params.add(new BasicNameValuePair("method", "mm.ideas.change"));
		params.add(new BasicNameValuePair("map_id", "" + getMapOnlineID()));
		params.add(new BasicNameValuePair("idea_id", "" + getNodeOnlineID()));
		params.add(new BasicNameValuePair("style", "" + style));
		
		return true;
	}

	/**
	 * Builds seven comma-separated fields in this order: font color, font size, bold, italic,
	 * background color, border style, border color. No trailing comma follows the last field. For
	 * example, font size 12 becomes the second field "12". Colors and flags are converted by
	 * Utils.colorToString and Utils.booleanToString. Bold and italic are unboxed with
	 * booleanValue, so both must be non-null or a NullPointerException is thrown. The field order
	 * is the wire format, so reordering these appends changes what the server receives.
	 */
	private String toOnlineString() {
		StringBuilder styleStringBuilder = new StringBuilder();
		styleStringBuilder.append(Utils.colorToString(mEditNodeStyleChange.getNewFontColor()) + ",");
		styleStringBuilder.append(mEditNodeStyleChange.getNewFontSize() + ",");
		styleStringBuilder.append(Utils.booleanToString(mEditNodeStyleChange.isNewBold().booleanValue()) + ",");
		styleStringBuilder.append(Utils.booleanToString(mEditNodeStyleChange.isNewItalic().booleanValue()) + ",");
		styleStringBuilder.append(Utils.colorToString(mEditNodeStyleChange.getNewBackgroundColor()) + ",");
		styleStringBuilder.append(mEditNodeStyleChange.getNewBorderStyle() + ",");
		styleStringBuilder.append(Utils.colorToString(mEditNodeStyleChange.getNewBorderColor()));
		Logger.info("style string: " + styleStringBuilder.toString());
		return styleStringBuilder.toString();
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
	    
	    boolean proceed = true;
		
		try {
		    // Style values are not written locally here; only the returned revision is stored on
		    // the node and its map.
		    Long revision = Utils.getLong(response, "revision");
    		Node node = DataManager.getInstance().getNodeWithID(mEditNodeStyleChange.getNodeID());
    		node.setRevision(revision);
    		node.update();
    		MindMap mm = node.getMap();
    		mm.setRevision(revision);
    		mm.update();
    		// A DataBaseException from either update skips this call, leaving the style change
    		// unsynced, and the method reports failure with false.
    		setMapChangeSynced(mEditNodeStyleChange);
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
        
        Logger.info("processError for ChangeNodeStyleCommand");
        
        int errorCode = se.getErrorCode();
        String errorMsg = se.getErrorMessage(mContext);
        boolean proceed = true;

        // Code 33 shows a toast and makes the map view-only before a refresh. Code 20 requests a
        // map copy. Codes 96, 97, 100, 112 and 98 are forwarded through sendError, and the first
        // four also go to Crashlytics. Unknown codes only reach Crashlytics. proceed stays true in
        // every branch.
        switch (errorCode) {
            case 97:
            case 96:
            case 100:
            case 112: 
                exception = new Exception("ChangeNodeStyleCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeStyleCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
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
                exception = new Exception("ChangeNodeStyleCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeStyleCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                break;                  
        }

		return proceed;
	}

	@Override
	public String getCommandKey() {
		return "ChangeNodeStyleCommand";
	}
}
