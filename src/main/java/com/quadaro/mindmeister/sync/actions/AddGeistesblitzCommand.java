/*
 * Sends one text entry to the server as an "mm.maps.insertGeistesblitz" call, optionally tied to a
 * map by its online id, and reports the outcome. No local data is written. A successful response
 * only broadcasts a notification with a localized message, and errors are split between
 * Crashlytics logging and sendError. The constructor fixes both values, so each instance describes
 * one request.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

public class AddGeistesblitzCommand extends Command {

    private String mGeistesblitz;
    private String mMapOnlineId;


    public AddGeistesblitzCommand(String geistesblitz, long mapOnlineId) {
        super();
        mGeistesblitz = geistesblitz;
        // Stored as text; String.valueOf on a long never yields null, so the null check in
        // generateParams always passes.
        mMapOnlineId = String.valueOf(mapOnlineId);
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> pairs) {
        try {
            Logger.debug("AddGeistesblitzCommand generateParams");
            pairs.add(new BasicNameValuePair("method", "mm.maps.insertGeistesblitz"));
            pairs.add(new BasicNameValuePair("title", mGeistesblitz));
            // map_id is sent only when the id text has more than one character: 42 gives
            // map_id=42, while 7 or 0 leaves map_id out.
            if(mMapOnlineId != null && mMapOnlineId.length() > 1){
                pairs.add(new BasicNameValuePair("map_id", mMapOnlineId));
            }
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    @Override
    public boolean processResponse(HashMap<String, Object> jsonResponse) {
        try {
            // The broadcast action and the success string are the only results of a successful
            // call; the response body is not read.
            sendNotification("com.quadaro.mindmeister.BlitzideaAdded",(mContext.getString(R.string.successfully_added_blitzidea)));
        } catch (Exception e) {
            Logger.error(e);
        }

        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.debug("processError for AddGeistesblitzCommand");

        int errorCode = error.getErrorCode();
        String msg = error.getMessage(mContext);

        switch(errorCode) {
            // These four codes are logged to Crashlytics without sendError. Codes 31 to 33, 98 and
            // 99 go only to sendError. Codes 96, 97, 100, 112 and any unlisted code go to both.
            case 20:
            case -50:
            case 10:
            case 30:
                exception = new Exception("AddGeistesblitzCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,"AddGeistesblitzCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                break;
            case 112:
            case 100:
            case 97:
            case 96:
                exception = new Exception("AddGeistesblitzCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,"AddGeistesblitzCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, msg);
                break;
            case 31:
            case 32:
            case 33:
                sendError(errorCode, msg);
                break;
            case 99:
                sendError(errorCode, msg);
                break;
            case 98:
                sendError(98, msg);
                break;
            default:
                exception = new Exception("AddGeistesblitzCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,"AddGeistesblitzCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, msg);
                break;
        }

        // true is returned for every error code.
        return true;
    }

    @Override
    public String getCommandKey() {
        return "AddGeistesblitzCommand";
    }
}
