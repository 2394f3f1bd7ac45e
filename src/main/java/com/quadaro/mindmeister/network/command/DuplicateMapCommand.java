/*
 * Asks the server to copy a map identified by its online ID, then creates the returned copy as a
 * new local map. generateParams checks that the local map exists and sends the map ID and, when
 * known, its revision. processResponse creates a MindMap in the original's folder or with folder
 * -1, saves it, and fills it from the response's "map" section through ParsingHelper. It then
 * registers the new map with DataManager and, only after all that succeeds, passes the
 * constructor's creation timestamp to TimestampTracker.
 */
package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeisterkit.model.Folder;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.extensions.MindMap_RelationsKt;

import db.TimestampTracker;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import extensions.MapExtensionsKt;

public class DuplicateMapCommand extends Command {
    private static final String CMD_KEY = "DuplicateMapKey";

    private final long mMapOnlineId;
    /**
     * Timestamp given by the creator of the command, recorded with TimestampTracker only once the
     * response has been processed without an exception.
     */
    private final long mCreatedAtTimestamp;

    public DuplicateMapCommand(long mapOnlineId, long createdAtTimestamp) {
        super();

        mMapOnlineId = mapOnlineId;
        mCreatedAtTimestamp = createdAtTimestamp;
    }

    /**
     * generates the array with the Queries to send to the server
     */
    @Override
    public boolean generateParams(List<Pair<String, String>> params) {
        try {
            Logger.debug("generateParams for DuplicateMapCommand");

            MindMap map = DataManager.getInstance().getMapWithOnlineIdOrNull(mMapOnlineId);
            // A missing local map aborts parameter building: the catch below logs the exception
            // and returns false with the list left unchanged.
            if (map == null) throw new DataBaseException("Could not find map with id " + mMapOnlineId);

            params.add(new Pair<>("method", "mm.maps.duplicate"));

            params.add(new Pair<>("map_id", "" + mMapOnlineId));

            // We add the current revision of the map if present.
            long revision = map.getRevision();
            // A revision of -1 is treated as unknown and left out; for example, revision 12 adds
            // the pair ("revision", "12").
            if (revision != -1) params.add(new Pair<>("revision", "" + revision));

            return true;
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }


    @Override
    public boolean processError(MMResponse error) {
        Logger.debug("processError for DuplicateMapKey");
        boolean handled = false;
        int errorCode = error.getErrorCode();
        String errorMessage = error.getErrorMessage(mContext);
        // Code 20 is reported under the local code -70, while the other listed codes keep their
        // own. Unlisted codes are neither reported nor handled, so the method returns false for
        // them.
        switch (errorCode) {
            case 20:
                sendError(-70, errorMessage);
                handled = true;
                break;
            case 98:
                handled = true;
                sendError(98, errorMessage);
                break;
            case 96:
            case 97:
            case 112:
            case 100:
                handled = true;
                sendError(errorCode, errorMessage);
                sendError(errorCode, errorMessage);
                break;
            default:
                break;
        }

        return handled;
    }

    /**
     * Processes the response from the server
     *
     * @param res The HashMap forr the parsed response from the server
     */
    @Override
    public boolean processResponse(HashMap<String, Object> res) {
        try {
            // The fields of the copy come from the "map" entry of the response and are applied
            // after the new map has been saved once.
            Map map = MapExtensionsKt.getMap(res, "map");
            MindMap originalMap = DataManager.getInstance().getMapWithOnlineIdOrNull(mMapOnlineId);
            MindMap newMap = new MindMap();
            // The copy goes into the original's folder only when both the original and its folder
            // are found locally; otherwise, for example when the original was deleted, its folder
            // ID is -1.
            if (originalMap != null) {
                Folder f = MindMap_RelationsKt.fetchFolder(originalMap);
                if (f != null) {
                    newMap.setFolderID(f.getId());
                } else {
                    newMap.setFolderID(-1L);
                }
                // Saved with only the folder set, before the response fields are applied and
                // before addMap.
                DataManager.getInstance().database.getMapRepository().save(newMap);
            } else {
                newMap.setFolderID(-1L);
                DataManager.getInstance().database.getMapRepository().save(newMap);
            }

            ParsingHelper.populateFieldsExclusiveForNewMaps(newMap, (Map<String, Object>) map);
            ParsingHelper.updateStandardFieldsOfMap(newMap, (Map<String, Object>) map);
            DataManager.getInstance().addMap(newMap);

            // Reached only when every step above succeeded; any exception skips the tracking, is
            // logged, and returns false.
            new TimestampTracker().track(mCreatedAtTimestamp);
            return true;
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getCommandKey() {
        return CMD_KEY;
    }
}
