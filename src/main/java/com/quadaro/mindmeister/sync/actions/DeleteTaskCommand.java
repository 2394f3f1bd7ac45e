/*
 * Sends the deletion of the task attached to a node as an mm.tasks.delete call and records the
 * outcome locally. The wrapped DeleteTaskChange names the node. generateParams sends only the map
 * and node online IDs. processResponse writes the returned revision onto the node and then its
 * map, and marks the change synced. processError marks the change synced on code 20, makes the map
 * view-only on code 33, reports the listed codes, and logs and syncs anything else, returning true
 * each time.
 */
package com.quadaro.mindmeister.sync.actions;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.DeleteTaskChange;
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

public class DeleteTaskCommand extends MapChangeCommand {

    /**
     * The pending change. Its node ID finds the node again in processResponse, and the change is
     * what each syncing branch marks.
     */
    private DeleteTaskChange mDeleteTaskChange;

    public DeleteTaskCommand(DeleteTaskChange deleteTaskChange) {
        // The base class gets the node's local ID and a null first argument.
        super(null, deleteTaskChange.getNodeID());
        mDeleteTaskChange = deleteTaskChange;
    }

    @Override
    public String getCommandKey() {
        // The key is "DeleteTaskKey", not the class name. The same text is used in the
        // processError log line and in the Crashlytics tags.
        return "DeleteTaskKey";
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("method", "mm.tasks.delete"));
        params.add(new BasicNameValuePair("map_id", "" + getMapOnlineID()));
        // No task-specific ID is sent; the request names only the map and the node.
        params.add(new BasicNameValuePair("idea_id", "" + getNodeOnlineID()));

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        try {
            // grab the new revision value from the server response
            Long newRevision = Utils.getLong(response, "revision");

            // update the node revision
            Node node = DataManager.getInstance().getNodeWithID(mDeleteTaskChange.getNodeID());
            // The node is saved with the new revision before the map, and no resetNodes call is
            // made, unlike DeleteNodeCommand.
            node.setRevision(newRevision);
            node.update();

            // update the map revision
            MindMap map = node.getMap();
            map.setRevision(newRevision);
            map.update();

            // mark the change as synced since the request was successful
            setMapChangeSynced(mDeleteTaskChange);

            Logger.info("processResponse for DeleteTaskCommand success");
            return true;
        } catch (DataBaseException e) {
            // A failed node lookup or save ends here: a database error is sent, false is returned
            // and the change stays pending.
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logError(e);
        }

        return false;
    }

    @Override
    public boolean processError(SyncError errorValue) {
        Logger.info("processError for DeleteTaskKey");

        int code = errorValue.getCode();
        String message = errorValue.getMessage(mContext);

        // Code 20 marks the change synced with setMapChangeSynced. Code 33 toasts error_33, sets
        // the map view-only, saves it and asks the map view to refresh.
        switch (code) {
            case 20:
            case 33:
                if (code == 20) {
                    setMapChangeSynced(mDeleteTaskChange);
                } else {
                    Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();

                    MindMap map = getMap();

                    // switch the map to view only and refresh the map view
                    map.setIsViewonly(true);
                    map.update();
                    sendNotification("refresh_mapview", "");
                }
                break;
            case 96:
            case 97:
            case 100:
            case 112:
                // These four codes are logged to Crashlytics at level 6 with code and message,
                // then reported, without syncing the change.
                exception = new Exception("DeleteTaskKey@processError.com");
                Crashlytics.getInstance().core.log(6, "DeleteTaskKey@processError.com", "ERROR CODE: " + code + ", ERROR MSG: " + message);
                Crashlytics.getInstance().core.logException(exception);
                sendError(code, message);
                break;
            // Code 98 is reported and nothing else.
            case 98:
                sendError(code, message);
                break;
            default:
                // in case we receive an unknown error, we log it to Crashlytics and mark the change synced
                exception = new Exception("DeleteTaskKey@processError.com");
                Crashlytics.getInstance().core.log(6, "DeleteTaskKey@processError.com", "ERROR CODE: " + code + ", ERROR MSG: " + message);
                Crashlytics.getInstance().core.logException(exception);
                setMapChangeSynced(mDeleteTaskChange);
        }

        // Every code path returns true.
        return true;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

}
