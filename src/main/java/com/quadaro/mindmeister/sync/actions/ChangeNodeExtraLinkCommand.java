/*
 * Sends a node's new link to the server as an "mm.ideas.change" request and updates local
 * revisions when it succeeds. The command holds one EditNodeExtraLinkChange. generateParams sends
 * the map's and node's online IDs with the new link. processResponse writes the returned revision
 * to the node and to its map before passing the change to setMapChangeSynced. processError reacts
 * to the server's error codes.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodeExtraLinkChange;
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

public class ChangeNodeExtraLinkCommand extends MapChangeCommand {

    /**
     * The EditNodeExtraLinkChange that contains all the information about the change that this class is going to commit.
     */
    private EditNodeExtraLinkChange mEditNodeExtraLinkChange;

    /**
     * Constructor that takes the EditNodeExtraLinkChange that this class is going to commit.
     * @param mEditNodeExtraLinkChange EditNodeExtraLinkChange that this class is going to commit
     */
    public ChangeNodeExtraLinkCommand(EditNodeExtraLinkChange mEditNodeExtraLinkChange) {
        // Only the node ID is passed up, with null in the map slot; generateParams still gets the
        // map's online ID through getMapOnlineID.
        super(null, mEditNodeExtraLinkChange.getNodeID());
        this.mEditNodeExtraLinkChange = mEditNodeExtraLinkChange;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {


        try {
            // "method" is added before anything that can throw, so a false return can leave a
            // partly filled list behind.
            params.add(new BasicNameValuePair("method", "mm.ideas.change"));

            String newLink = mEditNodeExtraLinkChange.getNewLink();

            params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
            params.add(new BasicNameValuePair("idea_id", String.valueOf(getNodeOnlineID())));
            // String.valueOf sends a null link as the text "null"; otherwise the link is sent
            // unchanged.
            params.add(new BasicNameValuePair("link", String.valueOf(newLink)));

        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> aResponse) {
        // rev is read outside the try, so only node and map database failures reach the catch.
        Long rev = Utils.getLong(aResponse, "revision");
        try {
            Node node = DataManager.getInstance().getNodeWithID(mEditNodeExtraLinkChange.getNodeID());
            // The same revision is stored on the node and then on its map. If the map update
            // fails, the node update has already been written.
            node.setRevision(rev);
            node.update();

            MindMap map = node.getMap();
            map.setRevision(rev);
            map.update();
        } catch (DataBaseException e) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logException(e);
            return false;
        }

        // Runs only after both the node and map updates succeed.
        setMapChangeSynced(mEditNodeExtraLinkChange);
        Logger.logDebug("processResponse for ChangeNodeExtraLinkCommand success");
        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.logDebug("processError for ChangeNodeExtraLinkCommand");
        int errorCode = error.getCode();
        String errorMsg = error.getMessage(mContext);


        // Code 33 shows a toast, marks the map view-only, saves it and posts "refresh_mapview".
        // Code 20 posts "copy_map_required". Codes 96, 97, 100 and 112 log to Crashlytics and call
        // sendError. Code 98 only calls sendError. Other codes are only logged to Crashlytics. No
        // branch passes the change to setMapChangeSynced.
        switch (errorCode) {
            case 33: {
                Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
                MindMap map = getMap();
                map.setIsViewonly(true);
                map.update();
                sendNotification("refresh_mapview", "");
            } break;
            case 20: { sendNotification("copy_map_required", "");
            } break;
            case 96: {
                // The Exception is created only to give Crashlytics something to record; it is
                // kept in the inherited exception field.
                exception = new Exception("ChangeNodeExtraLinkCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeExtraLinkCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
            } break;
            case 97:
            case 100:
            case 112:
                exception = new Exception("ChangeNodeExtraLinkCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeExtraLinkCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
                break;
            case 98: {
                sendError(errorCode, errorMsg);
            } break;
            default: {
                exception = new Exception("ChangeNodeExtraLinkCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeExtraLinkCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);

            }

        }


        // The result is true for every error code.
        return true;
    }

    @Override
    public String getCommandKey() {
        return "ChangeNodeExtraLinkCommand";
    }
}
