/*
 * Asks the server for the latest history entry of one map through mm.maps.history and compares its
 * revision with the locally stored map revision. The outcome is kept in two flags that callers
 * read through isRevisionConflict and maybeConflictOrSlowConnection after the response has been
 * processed. A definite mismatch reports error -50 and makes processResponse return false.
 * processError reports codes, and for codes other than 98 it makes a copy of the map through
 * DataManager.copyMap. It always returns true.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.Utils;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckRevisionCommand extends MapChangeCommand {
	
	private Long mMapID;
	/**
	 * Set to true when the online revision differs from the local one by anything other than
	 * exactly one ahead. It is never reset after the constructor.
	 */
	private Boolean revisionConflict;
	/**
	 * Set to true when the server is exactly one revision ahead of the local map, a case that is
	 * tolerated rather than treated as a conflict.
	 */
	private Boolean revisionMaybeConflictOrSlowConnection;

	public CheckRevisionCommand(Long mapID) {
		super(mapID, null);
		mMapID = mapID;
		revisionConflict = false;
		revisionMaybeConflictOrSlowConnection = false;
	}
	
	@Override
	protected boolean requiresAuthentication() {
		return true;
	}
	
	public Boolean isRevisionConflict() {
		return revisionConflict;
	}
	
	public Boolean maybeConflictOrSlowConnection() {
		return revisionMaybeConflictOrSlowConnection;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("map_id", getMap().getOnlineID().toString()));
		// only_last set to "1" requests just the most recent history entry, which is the only
		// revision this check needs.
		params.add(new BasicNameValuePair("only_last", "1"));
	    params.add(new BasicNameValuePair("method", "mm.maps.history"));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		Map historyMap = (Map) response.get("history");
		Map revisionMap = (Map) historyMap.get("revision");
            // A missing revision entry in the history counts as no conflict, and the method falls
            // through to return true.
            if (revisionMap == null) {
			revisionConflict = false;
		} else {
			Long onlineRevision = Utils.getLong(revisionMap,"revision");
			
		    // Example: local 41 and online 42 set the tolerated flag and still return true. Local
		    // 42 and online 42 pass as equal. Local 40 or 43 against online 42 is a conflict.
		    if (getMap().getRevision().equals(onlineRevision - 1)) {
		        Logger.warning("revison - 1: slow internet connection or error...? we risk it!");
			    revisionMaybeConflictOrSlowConnection = true;
			} else if (!getMap().getRevision().equals(onlineRevision)) {
				revisionConflict  = true;
				Logger.warning("Map with id (" + mMapID + ") changed online and offline");
				sendError(-50, "Map with id (" + mMapID + ") changed online and offline"); 
				return false;
			} else {
			    Logger.warning("Revision check of map: no conflicts found");
			}
		}
		return true;
	}

	@Override
	public boolean processError(SyncError se) {
        
        Logger.info("processError for CheckRevisionCommand");
        
        if (se != null) {
            int errorCode = se.getErrorCode();
            String errorMsg = se.getErrorMessage(mContext);

            // Code 98 is only forwarded. Every other code is logged to Crashlytics and the map is
            // copied locally with copyMap, and if copying throws, a database error is sent. A null
            // SyncError is only logged.
            switch (errorCode) {
                case 98:
                    sendError (errorCode, errorMsg);
                    break;
                default:
                    exception = new Exception("CheckRevisionCommand@processError.com");
                    Crashlytics.getInstance().core.log(Log.ERROR, "CheckRevisionCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                    Crashlytics.getInstance().core.logException(exception);
                    try {
                        DataManager.getInstance().copyMap(mMapID);
                    } catch (Exception ex) {
                        sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
                        Logger.error(ex);
                    }
                    
                    break;                  
           }

        } else {
            Logger.error("CheckRevision null respone, mapID: " + mMapID);
        }
        
        return true;
        
	}

	@Override
	public String getCommandKey() {
		return "CheckRevisionCommand";
	}
	
}
