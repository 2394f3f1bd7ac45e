/*
 * Creates a map on the server with "mm.maps.add" and binds the local MindMap and its root node to
 * the id the server returns. The request carries only the method name. The server answers with a
 * map object, and its id and, in some cases, its title are copied locally. The CreateMapChange
 * links the request to the local map and is handed to setGlobalChangeSynced after the local rows
 * are updated, or at once if the local map is missing. For an unlisted error code the local map is
 * copied through DataManager.copyMap.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.CreateMapChange;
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
import java.util.Map;

public class AddMapCommand extends Command {

    private CreateMapChange mCreateMapChange;

    public AddMapCommand(CreateMapChange mapChange) {
        super();

        mCreateMapChange = mapChange;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> pairs) {
        try {
            Logger.debug("generateParams for AddMapCommand");
            // No title or other map data is sent; the title used in processResponse comes from the
            // server's reply.
            pairs.add(new BasicNameValuePair("method", "mm.maps.add"));
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    @Override
    public boolean processResponse(HashMap<String, Object> jsonResponse) {
        try {

            Logger.debug("processResponse for AddMapCommand");

            long mapId = mCreateMapChange.getMapID();
            MindMap map = null;
            try {
                // If the local map can no longer be loaded, the change is still handed to
                // setGlobalChangeSynced and true is returned, and nothing else is updated.
                map = DataManager.getInstance().getMapWithID(mapId);
            } catch (DataBaseException e) {
                Logger.error(e);
                setGlobalChangeSynced(mCreateMapChange);
                return true;
            }

            Map<String, Object> mapJson = Utils.getSubHashmapString(jsonResponse, "map");
            Long onlineId = Utils.getLong(mapJson, "id");
            String title = Utils.getString(mapJson, "title");

            // Revision starts at 0, and the root node takes the map's online id: a reply with id
            // 555 sets the online id of both the map and the root node to 555.
            map.setRevision(0L);
            map.setOnlineID(onlineId);
            Node rootNode = map.getRootNode();
            rootNode.setOnlineID(onlineId);

            // if the user never gave a name for the map, use the name returned by the server
            if (map.getTitle().equals(mContext.getString(R.string.default_mind_map_title))) {
                map.setTitle(title);
                rootNode.setTitle(title);
            }

            // Both rows are written before setGlobalChangeSynced, so the change is handed over
            // only after the online ids are stored. An exception anywhere in this block is logged
            // and skips every later step.
            map.update();
            rootNode.update();

            setGlobalChangeSynced(mCreateMapChange);
            sendNotification("com.quadaro.mindmeister.MapChangeAdded", "");

            Logger.debug("updated map with id: " + mapId);

            Logger.debug("processResponse for addMap success");

        } catch (Exception e) {
            Logger.error(e);
        }

        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.debug("processError for AddMapCommand");

        int errorCode = error.getErrorCode();
        String msg = error.getMessage(mContext);

        switch (errorCode) {
            // 99 is ignored and 33 only shows a toast; neither copies the map.
            case 99:
                break;
            case 112:
            case 100:
            case 97:
            case 96:
                exception = new Exception("AddMapCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,"AddMapCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, msg);
                break;
            case 98:
                sendError(98, msg);
                break;
            case 33:
                Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
                break;
            default:
                exception = new Exception("AddMapCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,"AddMapCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                // Any unlisted code takes this path after Crashlytics logging; a failed copy is
                // reported with the database error strings.
                try {
                    // copy the map
                    DataManager.getInstance().copyMap(mCreateMapChange.getMapID());
                } catch (Exception e1) {
                    sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
                    Logger.error(e1);
                }
                break;
        }

        return true;
    }

    @Override
    public String getCommandKey() {
        return "AddMapCommand";
    }

}
