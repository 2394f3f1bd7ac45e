/*
 * Sends a map theme change to the server as an "mm.maps.setTheme" request and keeps the local map
 * in step with the result. generateParams resolves the new theme's online ID from the change.
 * processResponse copies the returned revision onto the map and passes the change to
 * setMapChangeSynced. processError chooses a reaction by error code. For codes outside the
 * explicit cases, it sets the local map's theme back to the change's old theme ID and broadcasts a
 * map-changed Intent.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.ChangeMapThemeChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Command for actually changing the map theme
 */

public class ChangeMapThemeCommand extends MapChangeCommand {

    /**
     * The ChangeMapThemeChange that contains all the information about the change that this class is going to commit.
     */
    private ChangeMapThemeChange mChangeMapThemeChange;

    /**
     * Constructor that takes the ChangeMapThemeChange that this class is going to commit.
     * @param mChangeMapThemeChange ChangeMapThemeChange that this class is going to commit
     */
    public ChangeMapThemeCommand(ChangeMapThemeChange mChangeMapThemeChange) {
        // Only the map ID is given to the superclass; the node slot is null because the request
        // names the map alone.
        super(mChangeMapThemeChange.getMapID(), null);
        this.mChangeMapThemeChange = mChangeMapThemeChange;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {


        try {
            Logger.logDebug("generateParams for ChangeMapThemeCommand");
            params.add(new BasicNameValuePair("method", "mm.maps.setTheme"));

            // The catch takes any Exception, so a database error or a null theme here returns
            // false after logging. In that case "method" is already in the list and sendError is
            // not called.
            MapTheme mapTheme = DataManager.getInstance().getThemeWithID(mChangeMapThemeChange.getNewThemeID());

            params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
            params.add(new BasicNameValuePair("theme_id", String.valueOf(mapTheme.getOnlineID())));
            // "override" is always sent as "1"; nothing in the change varies it.
            params.add(new BasicNameValuePair("override", "1"));

        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> aResponse) {

        try {
            // Reading the revision sits inside the try here, so an exception from it, the lookup
            // or the update leads to the same -1 database error and a false result.
            Long rev = Utils.getLong(aResponse, "revision");
            MindMap map = DataManager.getInstance().getMapWithID(mChangeMapThemeChange.getMapID());
            map.setRevision(rev);
            map.update();

            // The change reaches setMapChangeSynced only if the lookup and update before it did
            // not throw.
            setMapChangeSynced(mChangeMapThemeChange);
            Logger.logDebug("processResponse for ChangeMapThemeCommand success");
        } catch (Exception e) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logException(e);
            return false;
        }

        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.logDebug("processError for ChangeMapThemeCommand");
        int errorCode = error.getCode();
        String errorMsg = error.getMessage(mContext);

        // Code 33 shows a toast, marks the map view-only, saves it and posts "refresh_mapview".
        // Code 20 posts "copy_map_required" and also passes the change to setMapChangeSynced.
        // Codes 96, 97, 100 and 112 report to Crashlytics and call sendError. Code 98 calls
        // sendError only.
        switch (errorCode) {
            case 33: {
                Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
                MindMap map = getMap();
                map.setIsViewonly(true);
                map.update();
                sendNotification("refresh_mapview", "");
            }
            break;
            case 20: {
                sendNotification("copy_map_required", "");
                setMapChangeSynced(mChangeMapThemeChange);
            } break;
            case 96: {
                exception = new Exception("ChangeMapThemeCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeMapThemeCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
            } break;
            case 97:
            case 100:
            case 112:
                exception = new Exception("ChangeMapThemeCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeMapThemeCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
                break;
            case 98: {
                sendError(errorCode, errorMsg);
            } break;
            default: {
                // Restore the previous theme locally
                try {
                    // The map is loaded again by the change's map ID, and its theme is set to the
                    // old theme ID. The Intent below carries the local map row ID under "MAP_ID".
                    MindMap map = DataManager.getInstance().getMapWithID(mChangeMapThemeChange.getMapID());
                    map.setThemeID(mChangeMapThemeChange.getOldThemeID());
                    map.update();

                    Intent intent = new Intent("com.quadaro.mindmeister.MAPChanged");
                    intent.setAction("com.quadaro.mindmeister.MAPChanged");
                    intent.putExtra("MAP_ID", map.getId());
                    sendNotification(intent);

                } catch (DataBaseException e1) {
                    // A database failure while reverting sends the -1 error but does not stop the
                    // Crashlytics report or the setMapChangeSynced call that follow.
                    sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
                    Logger.logException(e1);
                }

                exception = new Exception("ChangeMapThemeCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeMapThemeCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                // In this branch the change is passed to setMapChangeSynced even though the server
                // returned an error, after the local theme has been set back.
                setMapChangeSynced(mChangeMapThemeChange);

            }

        }

        // The result is true for every error code.
        return true;
    }

    @Override
    public String getCommandKey() {
        return "ChangeMapThemeCommand";
    }
}
