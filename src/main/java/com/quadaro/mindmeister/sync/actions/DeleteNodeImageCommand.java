package com.quadaro.mindmeister.sync.actions;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.DeleteNodeImageChange;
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

/**
 * A command to delete a node image on the server
 */
public class DeleteNodeImageCommand extends MapChangeCommand {

    /**
     * This change supplies the node ID that keys the command, and it is marked synced on success,
     * on code 20 and on unknown codes.
     */
    private DeleteNodeImageChange mDeleteImageChange;

    /**
     * constructor generating a DeleteNodeImageCommand from a DeleteNodeImageChange
     *
     * @param deleteImageChange a mapChange of type deleteImage
     */
    public DeleteNodeImageCommand(DeleteNodeImageChange deleteImageChange) {
        // Keyed on the local ID of the node whose image is removed.
        super(null, deleteImageChange.getNodeID());
        mDeleteImageChange = deleteImageChange;
    }

    @Override
    public String getCommandKey() {
        return "DeleteNodeImageCommand";
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("method", "mm.images.delete"));
        // Same params as the node delete: the map online ID plus the node's online ID as idea_id.
        // Only the method differs.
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
            Node node = DataManager.getInstance().getNodeWithID(mDeleteImageChange.getNodeID());
            // Only the map revision is set and resetNodes called; the node row keeps its old
            // revision.
            MindMap map = node.getMap();
            map.setRevision(newRevision);
            map.resetNodes();
            map.update();

            // mark the change as synced since the request was successful
            setMapChangeSynced(mDeleteImageChange);
            Logger.info("processResponse for deleteNodeImageCommand success");
            return true;
        } catch (DataBaseException e) {
            // Same database failure path as the node delete: error shown, false returned, change
            // not marked synced.
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logError(e);
        }
        return false;
    }

    @Override
    public boolean processError(SyncError errorValue) {
        Logger.info("processError for DeleteNodeImageCommand");

        int code = errorValue.getCode();
        String message = errorValue.getMessage(mContext);

        // There is no code 33 branch here. That code falls into default, which logs it and marks
        // the change synced rather than switching the map to view only.
        switch (code) {
            case 20:
                // Code 20 uses setGlobalChangeSynced, as in the node delete.
                setGlobalChangeSynced(mDeleteImageChange);
                break;
            case 98:
                sendError(code, message);
                break;
            case 97:
            case 100:
            case 96:
            case 112:
                //TODO: move these to a global case since this will happen to many commands?
                exception = new Exception("DeleteNodeImageCommand@processError.com");
                // Priority 6 matches Android's Log.ERROR.
                Crashlytics.getInstance().core.log(6, "DeleteNodeImageCommand@processError.com", "ERROR CODE: " + code + ", ERROR MSG: " + message);
                Crashlytics.getInstance().core.logException(exception);
                sendError(code, message);
                break;
            default:
                // in case we receive an undocumented error, we log it to Crashlytics and mark the change synced
                exception = new Exception("DeleteNodeImageCommand@processError.com");
                Crashlytics.getInstance().core.log(6, "DeleteNodeImageCommand@processError.com", "ERROR CODE: " + code + ", ERROR MSG: " + message);
                Crashlytics.getInstance().core.logException(exception);
                setMapChangeSynced(mDeleteImageChange);
        }
        return true;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }
}
