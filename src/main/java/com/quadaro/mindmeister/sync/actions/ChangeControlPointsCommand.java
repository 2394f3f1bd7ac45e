/*
 * Sends a local change to a connection's control points to the server as an
 * "mm.connections.changeControlPoints" request, then updates the local map. The command wraps one
 * ChangeControlPointsChange. generateParams turns it into request parameters. processResponse
 * stores the returned revision on the map and passes the change to setMapChangeSynced.
 * processError branches on the server's error code. The change object is the only state the
 * methods share; map and node rows are read fresh from DataManager in each call.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.ChangeControlPointsChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import java.util.HashMap;
import java.util.List;

public class ChangeControlPointsCommand extends MapChangeCommand {


    /**
     * The ChangeControlPointsChange that contains all the information about the change that this class is going to commit.
     */
    private ChangeControlPointsChange mControlPointsChange;

    /**
     * Constructor that takes the ChangeControlPointsChange that this class is going to commit.
     * @param controlPointsChange ChangeControlPointsChange that this class is going to commit
     */
    public ChangeControlPointsCommand(ChangeControlPointsChange controlPointsChange) {
        // Only the map ID is passed to the superclass, with null in the node slot; generateParams
        // looks up the two endpoint nodes from the change's from and to IDs instead.
        super(controlPointsChange.getMapId(), null);
        mControlPointsChange = controlPointsChange;

    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        try {

            // Both lookups run before the first params.add, so a DataBaseException here returns
            // false before this call has added anything to the list.
            Node fromNode = DataManager.getInstance().getNodeWithID(mControlPointsChange.getFromId());
            Node toNode = DataManager.getInstance().getNodeWithID(mControlPointsChange.getToId());

            params.add(new BasicNameValuePair("method", "mm.connections.changeControlPoints"));
            params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
            // The server is given online IDs, so each local endpoint ID is mapped through its Node
            // row; the four coordinates below are sent as the change holds them.
            params.add(new BasicNameValuePair("from_id", String.valueOf(fromNode.getOnlineID())));
            params.add(new BasicNameValuePair("to_id", String.valueOf(toNode.getOnlineID())));
            params.add(new BasicNameValuePair("cp_from_x", String.valueOf(mControlPointsChange.getCpFromX())));
            params.add(new BasicNameValuePair("cp_from_y", String.valueOf(mControlPointsChange.getCpFromY())));
            params.add(new BasicNameValuePair("cp_to_x", String.valueOf(mControlPointsChange.getCpToX())));
            params.add(new BasicNameValuePair("cp_to_y", String.valueOf(mControlPointsChange.getCpToY())));


        } catch (DataBaseException e) {
            // Failures here use code -20 and only the extended database text, while
            // processResponse reports -1 with both texts.
            sendError(-20, mContext.getString(R.string.errDBExt));
            Logger.logException(e);
            return false;
        }

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> aResponse) {
        // The revision is read outside the try, so only the map lookup and update can reach the
        // catch.
        Long rev = Utils.getLong(aResponse, "revision");

        try {
            MindMap map = DataManager.getInstance().getMapWithID(mControlPointsChange.getMapId());
            map.setRevision(rev);
            map.update();

        } catch (DataBaseException e) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logException(e);
            return false;
        }

        // Reached only after the map update has succeeded; a database failure returns false before
        // the change is passed on.
        setMapChangeSynced(mControlPointsChange);
        Logger.logDebug("processResponse for ChangeControlPointsCommand success");
        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.logDebug("processError for ChangeControlPointsCommand");
        int errorCode = error.getCode();
        String errorMsg = error.getMessage(mContext);

        Logger.logDebug("error code ChangeControlPointsCommand: " + errorCode);
        Logger.logDebug("errorMsg ChangeControlPointsCommand: " + errorMsg);

        // Code 20 only posts a "copy_map_required" notification. Codes 96, 97, 100 and 112 report
        // to Crashlytics and then call sendError. Code 98 calls sendError alone. Any other code is
        // only reported to Crashlytics. Every branch ends with a true result.
        switch (errorCode) {
            case 20: {
                sendNotification("copy_map_required", "");
            } break;
            case 96: {
                // Each Crashlytics branch stores a new Exception in the inherited exception field,
                // logs the code and message at error level, then records that exception.
                exception = new Exception("ChangeControlPointsCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeControlPointsCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
            } break;
            case 97:
            case 100:
            case 112:
                exception = new Exception("ChangeControlPointsCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeControlPointsCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
                break;
            case 98: {
                sendError(errorCode, errorMsg);
            } break;
            // Codes that reach this branch call neither sendError nor setMapChangeSynced.
            default: {
                exception = new Exception("ChangeControlPointsCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeControlPointsCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
            }

        }
        return true;
    }

    @Override
    public String getCommandKey() {
        return "ChangeControlPointsCommand";
    }
}
