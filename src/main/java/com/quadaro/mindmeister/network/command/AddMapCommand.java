/*
 * Creates a map on the server with mm.maps.add and links the server's map to the local one. The
 * request sends only the title, and only when there is one. The response handler finds the local
 * map either by the returned online id or by the change's local id. It copies the online id,
 * creation date and revision onto that map and its root node, then marks the change synced and
 * records an analytics event. Error handling only reports messages, except for code 99.
 */
package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.network.change.CreateMapChange;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.extensions.MindMap_RelationsKt;

import analytics.MapAddEvent;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import extensions.MapExtensionsKt;

public class AddMapCommand extends Command {

    private static final String CMD_KEY = "AddMapCommand";
    private CreateMapChange mCreateMapChange;

    public AddMapCommand(CreateMapChange createMapChange) {
        mCreateMapChange = createMapChange;
    }

    @Override
    public String getCommandKey() {
        return CMD_KEY;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<Pair<String, String>> params) {
        try {
            Logger.debug("generateParams for AddMapCommand");

            params.add(new Pair<>("method", "mm.maps.add"));
            String titel = mCreateMapChange.getMapTitle();
            if (titel != null) {
                params.add(new Pair<>("title", titel));
            }
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }

        return true;
    }

    @Override
    public boolean processError(MMResponse response) {
        Logger.debug("processError for AddMapCommand");

        int errorCode = response.getErrorCode();
        String message = response.getErrorMessage(mContext);
        switch (errorCode) {

            // Code 99 produces no message.
            case 99:
                break;

            case 96:
            case 97:
            case 100:
                sendError(errorCode, message);
                sendError(errorCode, message);
                break;

            case 1010:
                sendError(1010, message);
                break;

            case 98:
                sendError(98, message);
                return true;

            // Code 33 shows the app's own owner-privileges text instead of the server message.
            case 33:
                sendError(errorCode, mContext.getString(R.string.No_owner_privileges));
                break;

            case 112:
                sendError(errorCode, message);
                sendError(errorCode, message);
                break;

            default:
                sendError(errorCode, message);
                break;
        }

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> data) {
        try {
            Logger.debug("processResponse for AddMapCommand");

            Map<String, Object> mapMap = MapExtensionsKt.getMap(data, "map");
            Long new_id = MapExtensionsKt.getLong(mapMap, "id");

            long map_id = mCreateMapChange.getMapID();

            // Two lookups: a map that already carries the new online id, and the local map the
            // change was made for.
            MindMap map = DataManager.getInstance().getMapWithOnlineIdOrNull(new_id);
            MindMap mapObj = DataManager.getInstance().getMapWithIdOrNull(map_id);

            // If the online id already belongs to a local map, that map is kept and the locally
            // created copy is deleted; otherwise the local map is adopted. When neither map exists
            // there is nothing to update, so the change is only marked synced.
            if (map != null) {
                if (mapObj != null) {
                    DataManager.getInstance().deleteMap(mapObj);
                }
            } else {

                if (mapObj != null) {
                    map = mapObj;
                } else {
                    setGlobalChangeSynced(mCreateMapChange);
                    return true;
                }
            }

            Date created = MapExtensionsKt.getDate(mapMap, "created");
            String title = MapExtensionsKt.getString(mapMap, "title");

            // Update the map properties
            map.setRevision((long) 0);
            // The revision is reset to 0, and the root node receives the same online id as the
            // map.
            map.setOnlineID(new_id);
            map.setCreatedAt(created);
            MindMap currentMap = map;
            Node rootNode = MindMap_RelationsKt.fetchRootNode(currentMap);
            rootNode.setOnlineID(new_id);
            // The server title replaces the local one, on both the map and its root node, only
            // while the map still has the default new-map title; a title the user already changed
            // is kept.
            if (currentMap.getTitle().equals(mContext.getString(R.string.My_New_Mind_Map))) {
                currentMap.setTitle(title);
                rootNode.setTitle(title);
            }
            // The map is saved through the DAO and the root node through its own update call, so
            // both writes are needed to persist the change.
            DataManager.getInstance().database.getMapDao().save(currentMap);
            rootNode.update();

            setGlobalChangeSynced(mCreateMapChange);

            Logger.debug("updated map with id: " + map_id);

            Logger.debug("processResponse for addMap success");
            new MapAddEvent().record(mCreateMapChange.getCreatedAtTimestamp());
        } catch (Exception e) {
            // Any failure, such as a null root node, is logged and returns false, and the change
            // is not marked synced.
            Logger.error(e);
            return false;
        }

        return true;
    }
}
