/*
 * Uploads a changed connector label for one map. On success it stores the server's new revision on
 * the local map and marks the queued change as synced. generateParams turns the change's local
 * node IDs into online IDs before the request is built. processResponse persists the revision
 * before calling setMapChangeSynced, which is inherited from MapChangeCommand along with
 * getMapOnlineID.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditConnectorLabelChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

public class EditConnectorLabelCommand extends MapChangeCommand {

    /**
     * The queued change being uploaded. It supplies the map ID, both node IDs and the label, and
     * is marked synced once the upload succeeds.
     */
    private EditConnectorLabelChange mLabelChange;

    public EditConnectorLabelCommand(EditConnectorLabelChange labelChange) {
        // Hands the change's local map ID to MapChangeCommand, which uses it to resolve the map's
        // online ID.
        super(labelChange.getMapID(), null);
        mLabelChange = labelChange;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        Node sourceNode;
        Node targetNode;
        try {
            // Both endpoints are looked up by local ID. On a DataBaseException the method reports
            // -20 and returns false before adding any parameter.
            sourceNode = DataManager.getInstance().getNodeWithID(mLabelChange.getFromID());
            targetNode = DataManager.getInstance().getNodeWithID(mLabelChange.getToID());
        } catch (DataBaseException dbEx) {
            sendError(-20, mContext.getString(R.string.errDBExt));
            Logger.logException(dbEx);
            return false;
        }

        params.add(new BasicNameValuePair("method", "mm.connections.changeLabel"));
        params.add(new BasicNameValuePair("map_id", "" + getMapOnlineID()));
        // The server identifies nodes by their online IDs, so the local IDs from the change are
        // not sent.
        params.add(new BasicNameValuePair("from_id", "" + sourceNode.getOnlineID()));
        params.add(new BasicNameValuePair("to_id", "" + targetNode.getOnlineID()));
        // String concatenation means a null label is sent as the text "null".
        params.add(new BasicNameValuePair("label", mLabelChange.getLabel() + ""));

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        // The revision returned by the server is written to the local map, keeping its stored
        // revision in step with the server.
        Long revision = Utils.getLong(response, "revision");

        try {
            MindMap map = DataManager.getInstance().getMapWithID(mLabelChange.getMapID());
            map.setRevision(revision);
            map.update();
        } catch (DataBaseException dbEx) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logException(dbEx);
            return false;
        }
        // The change is marked synced only after the new revision has been saved.
        setMapChangeSynced(mLabelChange);
        Logger.warn("processResponse for ChangeConnectionLabel success");
        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.warn("processError for EditConnectorLabelCommand");

        int errorCode = error.getCode();
        String errorMsg = error.getMessage(mContext);
        // Code 20 sends a "copy_map_required" notification instead of an error. Codes 96, 97, 100
        // and 112 are logged and forwarded, and 98 is forwarded only. Other codes are logged to
        // Crashlytics without any sendError. The method always returns true.
        switch (errorCode) {
            case 20:
                sendNotification("copy_map_required","");
                break;
            case 96:
            case 97:
            case 100:
            case 112:
                exception = new Exception("EditConnectorLabelCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "EditConnectorLabelCommand@processError.com"
                        , "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
                break;
            case 98:
                sendError(errorCode, errorMsg);
                break;
            default:
                exception = new Exception("EditConnectorLabelCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "EditConnectorLabelCommand@processError.com"
                        , "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
        }
        return true;
    }

    @Override
    public String getCommandKey() {
        return "EditConnectorLabelCommand";
    }
}
