/*
 * Sends the deletion of one mind-map node to the server as an mm.ideas.delete call and applies the
 * result locally. The command wraps a DeleteNodeChange. generateParams builds the request from the
 * map and node online IDs. processResponse stores the returned revision on the node's map and
 * marks the change synced. processError uses the server error code to decide whether to mark the
 * change synced, switch the map to view-only, or report the error, and it returns true for every
 * code.
 */
package com.quadaro.mindmeister.sync.actions;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.DeleteNodeChange;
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

public class DeleteNodeCommand extends MapChangeCommand {

    /**
     * The pending local change. Its node ID is used again to find the node when the response
     * arrives, and it is the object that gets marked synced.
     */
    private DeleteNodeChange mDeleteNodeChange;

    public DeleteNodeCommand(DeleteNodeChange deleteNodeChange) {
        // Only the node's local ID is given to the base class; the first argument is left null.
        super(null, deleteNodeChange.getNodeID());
        mDeleteNodeChange = deleteNodeChange;
    }

    @Override
    public String getCommandKey() {
        return "DeleteNodeCommand";
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("method", "mm.ideas.delete"));
        params.add(new BasicNameValuePair("map_id", "" + getMapOnlineID()));
        params.add(new BasicNameValuePair("idea_id", "" + getNodeOnlineID()));
        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        try {
            // grab the new revision value from the server response
            Long newRevision = Utils.getLong(response, "revision");

            // update the parent map revision
            Node node = DataManager.getInstance().getNodeWithID(mDeleteNodeChange.getNodeID());
            // The node is looked up by local ID only to reach its map. If the lookup throws
            // DataBaseException, a database error is sent, the change stays unsynced and false is
            // returned.
            MindMap map = node.getMap();
            map.setRevision(newRevision);
            // The map's nodes are reset before the map is saved. DeleteTaskCommand and
            // DeleteNodeConnectorCommand only write revisions and skip this step.
            map.resetNodes();
            map.update();

            // mark the change as synced since the request was successful
            setMapChangeSynced(mDeleteNodeChange);
            Logger.info("processResponse for DeleteNodeCommand success");
            return true;
        } catch (DataBaseException e) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logError(e);
        }
        return false;
    }

    @Override
    public boolean processError(SyncError errorValue) {
        Logger.info("processError for DeleteNodeCommand");

        int code = errorValue.getCode();
        String message = errorValue.getMessage(mContext);

        // Code 20 marks the change synced through setGlobalChangeSynced, while the default branch
        // uses setMapChangeSynced. Code 33 leaves the change unsynced, makes the map view-only,
        // saves it and broadcasts refresh_mapview.
        switch (code) {
            case 20:
            case 33:
                if (code == 20) {
                    setGlobalChangeSynced(mDeleteNodeChange);
                } else {
                    Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();

                    MindMap map = getMap();

                    // switch the map to view only and refresh the map view
                    map.setIsViewonly(true);
                    map.update();
                    sendNotification("refresh_mapview", "");
                }
                break;
            // Code 98 is only passed to sendError, so the change stays unsynced.
            case 98:
                sendError(code, message);
                break;
            case 97:
            case 100:
            case 96:
            // These four codes are logged to Crashlytics with level 6 and the code and message,
            // then reported, again without marking the change synced.
            case 112:
                //TODO: move these to a global case since this will happen to many commands?
                exception = new Exception("DeleteNodeCommand@processError.com");
                Crashlytics.getInstance().core.log(6, "DeleteNodeCommand@processError.com", "ERROR CODE: " + code + ", ERROR MSG: " + message);
                Crashlytics.getInstance().core.logException(exception);
                sendError(code, message);
                break;
            default:
                // in case we receive an undocumented error, we log it to Crashlytics and mark the change synced
                exception = new Exception("DeleteNodeCommand@processError.com");
                Crashlytics.getInstance().core.log(6, "DeleteNodeCommand@processError.com", "ERROR CODE: " + code + ", ERROR MSG: " + message);
                Crashlytics.getInstance().core.logException(exception);
                setMapChangeSynced(mDeleteNodeChange);
        }
        // Every branch reaches this true, including those that only send an error.
        return true;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

}
