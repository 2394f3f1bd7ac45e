/*
 * Sends a locally created node as an "mm.ideas.insert" call and stores the server's answer on the
 * local node and map. MapChangeCommand supplies the map's online id and the map itself, built from
 * the change's map and node ids. generateParams sends the parent's online id, a title, a position
 * and, when present, an icon, note, link and rank. Missing coordinates are replaced by a default
 * position that is also written to the local node. processResponse saves the node's online id and
 * the map's new revision. processError decides by code whether to make the map view-only, send a
 * copy-map notification, reset the position or report the failure.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.CreateNodeChange;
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

public class AddNodeCommand extends MapChangeCommand {

    private CreateNodeChange mCreateNodeChange;

    public AddNodeCommand(CreateNodeChange change) {
        // The map id and node id are passed to MapChangeCommand, which provides getMapOnlineID and
        // getMap used below.
        super(change.getMapID(), change.getNodeID());

        mCreateNodeChange = change;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> pairs) {
        try {
            Logger.debug("generateParams for AddNode Command for Node:  " + mCreateNodeChange.getNodeTitle());
            pairs.add(new BasicNameValuePair("method", "mm.ideas.insert"));
            pairs.add(new BasicNameValuePair("map_id", "" + getMapOnlineID()));

            // The parent's online id is sent as parent_id; if the parent lookup fails, the method
            // logs the error and returns false.
            Node parentNode = DataManager.getInstance().getNodeWithID(mCreateNodeChange.getParentNodeID());
            pairs.add(new BasicNameValuePair("parent_id", "" + parentNode.getOnlineID()));

            // A blank or whitespace-only title is replaced with the default node name on the
            // change itself, so later reads of the change see that name too.
            if (mCreateNodeChange.getNodeTitle().trim().length() == 0) {
                mCreateNodeChange.setNodeTitle(mContext.getString(R.string.default_node_name));
            }

            pairs.add(new BasicNameValuePair("title", mCreateNodeChange.getNodeTitle()));

            // If either coordinate is null or zero, both are set to 100. So x=250 with y=0 sends
            // x_pos=100 and y_pos=100, and x=250 with y=80 sends them unchanged.
            if (mCreateNodeChange.getXPos() == null || mCreateNodeChange.getXPos() == 0
                    || mCreateNodeChange.getYPos() == null || mCreateNodeChange.getYPos() == 0) {
                changeNodeToDefaultPosition();
                pairs.add(new BasicNameValuePair("x_pos", "" + mCreateNodeChange.getXPos()));
            } else {
                pairs.add(new BasicNameValuePair("x_pos", "" + mCreateNodeChange.getXPos()));
            }
            if (mCreateNodeChange.getYPos() == null || mCreateNodeChange.getYPos() == 0) {
                changeNodeToDefaultPosition();
                pairs.add(new BasicNameValuePair("y_pos", "" + mCreateNodeChange.getYPos()));
            } else {
                pairs.add(new BasicNameValuePair("y_pos", "" + mCreateNodeChange.getYPos()));
            }

            if (!Utils.isStringNullOrEmpty(mCreateNodeChange.getIcons())) {
                pairs.add(new BasicNameValuePair("icon", "" + mCreateNodeChange.getIcons()));
            }
            if (!Utils.isStringNullOrEmpty(mCreateNodeChange.getNote())) {
                pairs.add(new BasicNameValuePair("note", "" + mCreateNodeChange.getNote()));
            }
            if (!Utils.isStringNullOrEmpty(mCreateNodeChange.getLink())) {
                pairs.add(new BasicNameValuePair("link", "" + mCreateNodeChange.getLink()));
            }
            if (mCreateNodeChange.getRank() != null) {
                pairs.add(new BasicNameValuePair("rank", "" + mCreateNodeChange.getRank()));
            }

            // floating is always sent, as the string form of whatever getFloating returns.
            pairs.add(new BasicNameValuePair("floating", "" + mCreateNodeChange.getFloating()));

            Logger.debug("generateParams for AddNode Command success");

            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Sets the change and the stored node to (100, 100) and writes the node and its map, so the
     * local layout matches the sent position. A database error is reported through sendError but
     * is not passed on to the caller.
     */
    private void changeNodeToDefaultPosition() {
        // change node position to default
        mCreateNodeChange.setXPos(100);
        mCreateNodeChange.setYPos(100);

        try {
            Node node = DataManager.getInstance().getNodeWithID(mCreateNodeChange.getNodeID());
            MindMap map = DataManager.getInstance().getMapWithID(mCreateNodeChange.getMapID());
            node.setX(100);
            node.setY(100);
            node.update();
            map.update();
        } catch (DataBaseException e) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.error(e);
        }
    }

    @Override
    public boolean processResponse(HashMap<String, Object> jsonResponse) {
        try {

            Logger.debug("processResponse for addNode: " + mCreateNodeChange.getNodeTitle());
            Logger.debug("addNodeCommand of map: " + getMap().getId()
                    + " with map online id: " + getMap().getOnlineID());

            // The new map revision and the node's online id are read from the top level of the
            // response.
            Long revision = Utils.getLong(jsonResponse, "revision");

            Long nodeOnlineID = Utils.getLong(jsonResponse, "id");

            Node node = DataManager.getInstance().getNodeWithID(mCreateNodeChange.getNodeID());
            node.setOnlineID(nodeOnlineID);
            node.update();

            MindMap map = node.getMap();
            // The revision from this reply is stored on the node's map.
            map.setRevision(revision);
            map.update();

            setMapChangeSynced(mCreateNodeChange);

            Logger.debug("processResponse for addNode success");

        } catch (DataBaseException e) {
            // On a database error setMapChangeSynced is skipped and false is returned; other
            // exceptions are not caught here.
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.error(e);
            return false;
        }

        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.debug("processError for AddNodeCommand");

        int errorCode = error.getErrorCode();
        String msg = error.getMessage(mContext);

        switch (errorCode) {
            case 33:
                // On 33 the map is switched to view-only locally and a "refresh_mapview"
                // notification is sent.
                Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
                MindMap map = getMap();
                map.setIsViewonly(true);
                map.update();
                sendNotification("refresh_mapview", "");
                break;
            // Codes 10 and 20 both send "copy_map_required"; only 10 is also logged to
            // Crashlytics.
            case 10:
                exception = new Exception("AddNodeCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "AddNodeCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                sendNotification("copy_map_required", "");
                break;
            case 20:
                sendNotification("copy_map_required", "");
                break;
            case 112:
            case 100:
            case 97:
            case 96:
                exception = new Exception("AddNodeCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "AddNodeCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, msg);
                break;
            case 24:
                // reset the node to the default position and mark the change as synced,
                // so it is not sent again and stays local
                changeNodeToDefaultPosition();
                setMapChangeSynced(mCreateNodeChange);
                break;
            case 98:
                sendError(errorCode, msg);
                break;
            // Unlisted codes are only logged; no notification or sendError follows, and
            // setMapChangeSynced is not called.
            default:
                exception = new Exception("AddNodeCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "AddNodeCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                break;
        }

        // true is returned for every error code.
        return true;
    }

    @Override
    public String getCommandKey() {
        return "AddNodeCommand";
    }
}
