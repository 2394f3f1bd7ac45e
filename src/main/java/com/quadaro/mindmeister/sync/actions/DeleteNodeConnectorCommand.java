/*
 * Sends the removal of a connector between two nodes as an mm.connections.delete call and applies
 * the server's revision locally. The wrapped DeleteNodeConnectorChange holds local IDs for the
 * start and end nodes. generateParams turns both IDs into online IDs. processResponse writes the
 * new revision to both nodes and to the start node's map, then marks the change synced.
 * processError uses the code to mark the change synced, make the map view-only, or report the
 * error. A database failure in either of the first two stages sends a database error and returns
 * false.
 */
package com.quadaro.mindmeister.sync.actions;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.DeleteNodeConnectorChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.Utils;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

public class DeleteNodeConnectorCommand extends MapChangeCommand {

    /**
     * Holds the start and end node IDs. They are read when the request is built and again when the
     * response arrives.
     */
    private DeleteNodeConnectorChange mDeleteNodeConnectorChange;

    public DeleteNodeConnectorCommand(DeleteNodeConnectorChange deleteNodeConnectorChange) {
        // The base class receives the start node's local ID and a null first argument.
        // processResponse likewise takes the map from the start node.
        super(null, deleteNodeConnectorChange.getStartNodeID());
        mDeleteNodeConnectorChange = deleteNodeConnectorChange;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        try {
            params.add(new BasicNameValuePair("method", "mm.connections.delete"));
            // Both endpoints are looked up before any ID parameter is added. If a lookup fails,
            // params holds only the method entry, the database error is sent and false is
            // returned.
            Long fromOnlineId = DataManager.getInstance().getNodeWithID(mDeleteNodeConnectorChange.getStartNodeID()).getOnlineID();
            Long toOnlineId = DataManager.getInstance().getNodeWithID(mDeleteNodeConnectorChange.getEndNodeID()).getOnlineID();
            params.add(new BasicNameValuePair("map_id", "" + getMapOnlineID()));
            params.add(new BasicNameValuePair("from_id", "" + fromOnlineId));
            // For example, a start node with online ID 11 and an end node with online ID 12 give
            // from_id=11 and to_id=12.
            params.add(new BasicNameValuePair("to_id", "" + toOnlineId));
            return true;
        } catch (DataBaseException e) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logError(e);
        }

        return false;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        try {
            // grab the new revision value from the server response
            Long newRevision = Utils.getLong(response, "revision");

            // update the start node revision
            Node parentNode = DataManager.getInstance().getNodeWithID(mDeleteNodeConnectorChange.getStartNodeID());
            // The same revision is saved on the start node, the end node and the map, in that
            // order. If the end-node lookup throws, the start node keeps the new revision, the map
            // keeps its old one and the change is not marked synced.
            parentNode.setRevision(newRevision);
            parentNode.update();

            // update the end node revision
            Node distantNode = DataManager.getInstance().getNodeWithID(mDeleteNodeConnectorChange.getEndNodeID());
            distantNode.setRevision(newRevision);
            distantNode.update();

            // update the map revision
            MindMap map = parentNode.getMap();
            map.setRevision(newRevision);
            map.update();

            // mark the change as synced since the request was successful
            setMapChangeSynced(mDeleteNodeConnectorChange);

            Logger.info("processResponse for DeleteNodeConnectorCommand success");

            return true;
        } catch (DataBaseException e) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logError(e);
        }

        return false;
    }

    @Override
    public boolean processError(SyncError errorValue) {
        Logger.info("processError for DeleteNodeConnectorCommand");

        int code = errorValue.getCode();
        String message = errorValue.getMessage(mContext);

        // Code 20 marks the change synced with setMapChangeSynced. Code 33 shows the error_33
        // toast, makes the map view-only, saves it and broadcasts refresh_mapview, and leaves the
        // change pending.
        switch (code) {
            case 20:
            case 33:
                if (code == 20) {
                    setMapChangeSynced(mDeleteNodeConnectorChange);
                } else {
                    Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();

                    MindMap map = getMap();

                    // switch the map to view only and refresh the map view
                    map.setIsViewonly(true);
                    map.update();
                    sendNotification("refresh_mapview", "");
                }
                break;
            // Code 98 is reported only; the change is not marked synced.
            case 98:
                sendError(code, message);
                break;
            case 97:
            case 100:
            case 96:
            // These codes are logged to Crashlytics at level 6 with the code and message, then
            // reported, and the change stays pending.
            case 112:
                //TODO: move these to a global case since this will happen to many commands?
                exception = new Exception("DeleteNodeConnectorCommand@processError.com");
                Crashlytics.getInstance().core.log(6, "DeleteNodeConnectorCommand@processError.com", "ERROR CODE: " + code + ", ERROR MSG: " + message);
                Crashlytics.getInstance().core.logException(exception);
                sendError(code, message);
                break;
            default:
                // in case we receive an undocumented error, we log it to Crashlytics and mark the change synced
                exception = new Exception("DeleteNodeConnectorCommand@processError.com");
                Crashlytics.getInstance().core.log(6, "DeleteNodeConnectorCommand@processError.com", "ERROR CODE: " + code + ", ERROR MSG: " + message);
                Crashlytics.getInstance().core.logException(exception);
                setMapChangeSynced(mDeleteNodeConnectorChange);
        }
        // Returns true for every code, whichever branch ran.
        return true;
    }

    @Override
    public String getCommandKey() {
        return "DeleteNodeConnectorCommand";
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

}
