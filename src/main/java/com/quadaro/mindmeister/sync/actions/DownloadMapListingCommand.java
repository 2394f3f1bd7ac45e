/*
 * Brings the local folder and map listing in line with the server through two authenticated
 * requests that runAsync runs in order: folders first, then maps. Each response is applied inside
 * a DataManager transaction. Folders are created or retitled, then linked to their parents in a
 * second pass. Maps are matched by online ID and updated in batch, or created with a root node and
 * the default theme. After each pass, local folders or maps with a positive online ID that the
 * response did not list are deleted. A database error in the folder pass still returns true, so it
 * does not stop the map pass.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.JsonUtils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This command does multiple sync operations. It calls the API to:<br>
 * download folders<br>
 * download mindmaps<br>
 * All the maps/folders that are on the server and not in the database get added.<br>
 * All local folder/maps that have no counterpart on the server get deleted.<br>
 */
public class DownloadMapListingCommand extends Command {
    @Override
    public boolean runAsync() {
        // The && chain stops early: a null token makes no request at all, and if the folder
        // request fails the map listing is never requested.
        String userToken = getUserToken();
        return userToken != null && downloadFolders(userToken) && downloadMapList(userToken);
    }

    private boolean downloadFolders(String userToken) {
        return makeHTTPCall(new CallHandler() {
            @Override
            public boolean generateParams(List<NameValuePair> params) {
                return DownloadMapListingCommand.this.generateDownloadFoldersParams(params);
            }

            @Override
            public boolean processResponse(HashMap<String, Object> response) {
                try {
                    // endTransaction in the finally block runs on every path, including after a
                    // DataBaseException that skipped setTransactionSuccessful.
                    DataManager.getInstance().beginTransaction();
                    DownloadMapListingCommand.this.processFolderResponse(response);
                    DataManager.getInstance().setTransactionSuccessful();
                } catch (DataBaseException ex) {
                    Logger.error(ex);
                    // Return true always otherwise the map download would never be executed
                    return true;
                } finally {
                    DataManager.getInstance().endTransaction();
                }
                return true;
            }

            @Override
            public boolean processError(SyncError error) {
                return false;
            }
        });
    }

    public boolean generateDownloadFoldersParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("method", "mm.folders.getList"));
        return true;
    }

    @SuppressWarnings("unchecked")
    public void processFolderResponse(HashMap<String, Object> response) throws DataBaseException {
        Logger.verbose(JsonUtils.toJsonString(response));
        Map<String, Object> foldersMap = (Map<String, Object>) response.get("folders");

        // Only a List value under "folder" is used; a missing key or a non-list value leaves
        // foldersList empty and takes the branch below.
        Object foldersElement = foldersMap.get("folder");
        List<Map<String, Object>> foldersList = new ArrayList<>();

        if (foldersElement instanceof List) {
            foldersList = (List<Map<String, Object>>) foldersMap.get("folder");
        }

        // With no folders listed, every local folder with a positive online ID is deleted, because
        // the empty map matches none of them.
        if (foldersList == null || foldersList.size() == 0) {
            removeOldFolders(new HashMap<Long, Folder>());
            return;
        }

        HashMap<Long, Folder> onlineFolders = new HashMap<>();
        HashMap<Folder, Long> foldersWithParentFolders = new HashMap<>();
        // Errors are logged per folder so the rest of the list is still applied. A folder that
        // fails is not recorded in onlineFolders, so removeOldFolders treats it as gone.
        for (Map<String, Object> map : foldersList) {
            try {
                updateOrCreateFolder(map, onlineFolders, foldersWithParentFolders);
            } catch (ParseException e) {
                Logger.error(e);
            } catch (DataBaseException e) {
                Logger.error(e);
            }
        }

        // Parents are linked in a second pass because a parent may come after its child in the
        // response; by now every listed folder is in onlineFolders. Example: child 7 with
        // parent_id 3, listed before folder 3, still finds folder 3 here.
        for (Folder folder : foldersWithParentFolders.keySet()) {
            Long parentID = foldersWithParentFolders.get(folder);
            Folder parentFolder;

            // Folders without a parent go into the root folder
            if (parentID.equals(0L)) {
                parentFolder = DataManager.getInstance().getRootFolder();
            } else {
                parentFolder = onlineFolders.get(parentID);
                // A parent ID that the response did not list also falls back to the root folder.
                if (parentFolder == null) {
                    parentFolder = DataManager.getInstance().getRootFolder();
                }
            }
            folder.setParent(parentFolder);
            folder.setIsSyncedFolder(true);
            folder.update();
            folder.refresh();

            parentFolder.resetSubFolders();
        }

        removeOldFolders(onlineFolders);
    }


    private void removeOldFolders(Map<Long, Folder> onlineMappedFolders) {
        // remove all old folders
        List<Folder> localFolders = DataManager.getInstance().getAllFolders();
        Map<Long, Folder> localMappedFolders = new HashMap<>();
        for (Folder f : localFolders) {
            // Keyed by online ID, so folders that share an online ID (for example several with
            // null) keep only the last one here.
            localMappedFolders.put(f.getOnlineID(), f);
        }

        Set<Long> onlineFolderIDs = localMappedFolders.keySet();
        // Copied into a new set so that removeAll below does not remove entries from
        // localMappedFolders, whose keySet is a live view. The set named onlineFolderIDs holds the
        // local keys; after removeAll, localFolderIDs holds the local IDs absent from the
        // response.
        Set<Long> localFolderIDs = new HashSet<>(onlineFolderIDs);
        localFolderIDs.removeAll(onlineMappedFolders.keySet());
        for (Long folderIDToDelete : localFolderIDs) {
            // Null or non-positive online IDs are skipped and those folders are kept. Example:
            // local IDs {0, 5, 7} and online {5} leave {0, 7}, and only folder 7 is deleted.
            if ((folderIDToDelete != null) && (folderIDToDelete > 0)) {
                Folder f = localMappedFolders.get(folderIDToDelete);
                DataManager.getInstance().deleteFolder(f);
            }
        }
    }

    private void updateOrCreateFolder(Map<String, Object> folderMap,
                                      Map<Long, Folder> onlineFolders,
                                      Map<Folder, Long> foldersWithParents) throws ParseException, DataBaseException {

        // A null entry is skipped and leaves no trace in either map, so it cannot protect a local
        // folder from removal.
        if (folderMap == null) {
            return;
        }

        String name = (String) folderMap.get("name");
        Long onlineFolderID = Utils.getLong(folderMap, "id");
        // 0 means no parent, and the caller maps it to the root folder. A missing, null or blank
        // parent_id all give 0.
        Long parentOnlineFolderID = 0L;
        if (folderMap.containsKey("parent_id")) {
            String parentID = (String) folderMap.get("parent_id");
            if (parentID != null && parentID.trim().length() != 0) {
                parentOnlineFolderID = Utils.getLong(folderMap, "parent_id");
            }
        }
        Folder folder;

        // getFolderWithOnlineID signals a missing folder by throwing DataBaseException. That case
        // creates a new folder with all special flags false and adds it.
        try {
            folder = DataManager.getInstance().getFolderWithOnlineID(onlineFolderID);
        } catch (DataBaseException e) {
            folder = new Folder();
            folder.setTitle(name);
            folder.setIsFavoriteFolder(false);
            folder.setIsTrashFolder(false);
            folder.setIsPublicFolder(false);
            folder.setOnlineID(onlineFolderID);
            DataManager.getInstance().addFolder(folder);
        }

        // Set on both paths, so an existing folder picks up a title renamed on the server.
        folder.setTitle(name);

        folder.update();
        folder.resetMaps();
        // A later entry with the same online ID replaces the earlier one in onlineFolders.
        onlineFolders.put(onlineFolderID, folder);
        foldersWithParents.put(folder, parentOnlineFolderID);
    }

    private boolean downloadMapList(final String userToken) {
        return makeHTTPCall(new CallHandler() {
            @Override
            public boolean generateParams(List<NameValuePair> params) {
                return DownloadMapListingCommand.this.generateDownloadMapsParams(userToken, params);
            }

            @Override
            public boolean processResponse(HashMap<String, Object> response) {
                try {
                    DataManager.getInstance().beginTransaction();
                    DownloadMapListingCommand.this.processMapResponse(response);
                    DataManager.getInstance().setTransactionSuccessful();
                } catch (DataBaseException ex) {
                    // A failed map pass is reported through an ERROR broadcast with the message
                    // under "error_msge", and still returns true.
                    Logger.error(ex);
                    // Create any notification for error
                    Intent intent = new Intent("com.quadaro.mindmeister.ImageDownloaded");
                    intent.putExtra("error_msge", "Map Download failed: " + ex.toString());
                    intent.setAction("com.quadaro.mindmeister.ERROR");
                    DownloadMapListingCommand.this.mContext.sendBroadcast(intent);

                    return true;
                } finally {
                    DataManager.getInstance().endTransaction();
                }
                return true;
            }

            @Override
            public boolean processError(SyncError error) {
                return false;
            }
        });
    }

    /**
     * This function sets all required parameters to be sent to the API.
     *
     * @param userToken the authentication token
     * @param params    a list of params (key value pairs)
     * @return true on success
     */
    public boolean generateDownloadMapsParams(String userToken, List<NameValuePair> params) {
        params.add(new BasicNameValuePair("include_folder", "true"));
        params.add(new BasicNameValuePair("method", "mm.maps.getList"));
        // Asks for the whole listing in one page, as long as there are at most 9999 maps.
        params.add(new BasicNameValuePair("per_page", "9999"));
        params.add(new BasicNameValuePair("expand_people", "1"));
        params.add(new BasicNameValuePair("include_folder", "1"));

        return true;
    }

    /**
     * This function handles the response, that was received from the API.
     *
     * @param response a hash map of key value pairs
     */
    @SuppressWarnings("unchecked")
    public void processMapResponse(Map<String, Object> response) throws DataBaseException {
        // The list sits under maps.map; a missing "map" key leaves it empty.
        Map<String, Object> listMap = (Map<String, Object>) response.get("maps");

        List<Map<String, Object>> mapsList = new ArrayList<>();
        if (listMap.containsKey("map")) {
            mapsList = (List<Map<String, Object>>) listMap.get("map");
        }

        // An empty listing deletes every local map with a positive online ID and then broadcasts
        // MapDownloadSuccess.
        if (mapsList == null || mapsList.size() == 0) {
            removeOldMaps(new ArrayList<MindMap>(), new ArrayList<MindMap>());
            Intent intent = new Intent("com.quadaro.mindmeister.MapDownloadSuccess");
            this.mContext.sendBroadcast(intent);
            return;
        }

        ArrayList<MindMap> existingMaps = new ArrayList<>();
        List<MindMap> newMaps = new ArrayList<>();

        for (Map<String, Object> mapMap : mapsList) {
            // processMap sorts each entry into existingMaps or newMaps; entries it cannot parse
            // are logged and skipped.
            processMap(existingMaps, newMaps, mapMap);
        }

        // Batch update maps
        DataManager.getInstance().updateOrInsertMaps(existingMaps, newMaps, false);

        for (MindMap newMap : newMaps) {
            String newTitle = newMap.getTitle();
            Long mapId = newMap.getId();
            Node rootNode = DataManager.getInstance().createNode(newTitle, mapId, 0);
            newMap.setRootNode(rootNode);

            // Every new map gets the default theme, and its root node gets a style built from that
            // same theme.
            MapTheme theme = DataManager.getInstance().getDefaultMapTheme();
            newMap.setTheme(theme);
            rootNode.setNodeStyle(DataManager.getInstance().createNodeStyleForNode(rootNode, theme));
        }

        // Batch update maps
        DataManager.getInstance().updateOrInsertMaps(newMaps, null, true);

        removeOldMaps(existingMaps, newMaps);
    }

    /**
     * Deletes local maps with a positive online ID that appear in neither list; maps with a null
     * or non-positive online ID are never touched. isInList is a linear scan, so the cost grows
     * with the number of local maps times the number of downloaded maps.
     */
    private void removeOldMaps(List<MindMap> existingMaps, List<MindMap> newMaps) {
        List<MindMap> localMaps = DataManager.getInstance().getAllMaps();

        Map<Long, MindMap> localMappedMaps = new HashMap<>();
        for (MindMap m : localMaps) {
            Long onlineID = m.getOnlineID();

            // Keep maps that are among the downloaded ones
            if ((onlineID != null && onlineID > 0) && (!isInList(onlineID, newMaps) && !isInList(onlineID, existingMaps))) {
                localMappedMaps.put(m.getOnlineID(), m);
            }
        }

        Set<Long> mapsIDs = localMappedMaps.keySet();
        for (Long mapIdToDelete : mapsIDs) {
            if ((mapIdToDelete != null) && (mapIdToDelete > 0)) {
                MindMap m = localMappedMaps.get(mapIdToDelete);
                DataManager.getInstance().deleteMap(m);
            }
        }
    }

    /**
     * Returns false for a null ID, or when no map in the list has an equal, non-null online ID.
     */
    private boolean isInList(Long onlineMapID, List<MindMap> searchedMaps) {
        if (onlineMapID != null) {
            for (MindMap map : searchedMaps) {
                if (map.getOnlineID() != null && map.getOnlineID().equals(onlineMapID)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches one server entry to a local map by online ID. A found map is updated and added to
     * updateMaps. A missing one, signalled by DataBaseException, is created, added to newMaps and
     * reported to MapSyncHelper. Both paths end with updateStandartFieldsOfMap at the bottom
     * unless the early return is taken. ParseException and DataBaseException are logged so that
     * one bad entry does not stop the listing.
     */
    private void processMap(List<MindMap> updateMaps, List<MindMap> newMaps, Map<String, Object> mapMap) {
        if (updateMaps == null)
            return;

        try {
            MindMap currentMap;

            Long onlineId = Utils.getLong(mapMap, "id");
            Long revision = Utils.getLong(mapMap, "revision");

            try {
                currentMap = DataManager.getInstance().getMapWithOnlineID(onlineId);
                ParsingHelper.updateStandartFieldsOfMap(this.mContext, currentMap, mapMap);
                // Added before the revision check, so removeOldMaps still counts a map left
                // unchanged below as present.
                updateMaps.add(currentMap);
                Logger.info("got an existing map, id:" + onlineId);

                // If map exists locally and has same revision nr as online and its folder did not change,
                // only the default flag is updated
                if (currentMap.getRevision().equals(revision)) {
                    // folder_id from the server is compared with the local folder's online ID. &&
                    // binds tighter than ||, so the folder counts as unchanged when folder_id is
                    // missing, when it is 0 and the map has no folder, or when the two are equal.
                    // Example: folder_id 12 with local folder 12 returns; folder_id 12 with local
                    // folder 8 falls through to the full update.
                    Long movedMapFolderId = Utils.getLong(mapMap, "folder_id");
                    // Stays null when the map has no folder, because the failure from getFolder()
                    // is caught below.
                    Long currentFolderId = null;
                    try {
                        currentFolderId = currentMap.getFolder().getOnlineID();
                    } catch (Exception e) {
                        // map has no folder
                    }

                    // Only return if present folder is the same as the moved/now local map folder
                    if (movedMapFolderId == null
                            || movedMapFolderId.longValue() == 0L && currentFolderId == null
                            || movedMapFolderId.equals(currentFolderId)) {

                        // Set default
                        Boolean isDefault = Utils.getBoolean(mapMap, "default");
                        currentMap.setIsDefault(Boolean.TRUE.equals(isDefault));
                        // Only when no local blitz map exists is the default map marked as one. A
                        // null "default" value counts as false.
                        if (Boolean.TRUE.equals(isDefault) && DataManager.getInstance().getLocalGeistesblitzMap() == null)
                            currentMap.setIsLocalBlitzIdea(true);
                        // Skips the second updateStandartFieldsOfMap call at the bottom, so on
                        // this path only the default and blitz flags change.
                        return;
                    }
                }
            } catch (DataBaseException e) {
                // Create new local map
                Logger.info("created new mindmap for online id:" + onlineId);
                currentMap = new MindMap();
                ParsingHelper.populateFieldsExclusiveForNewMaps(currentMap, mapMap);
                newMaps.add(currentMap);
                // Called for each created map before its fields are filled by the common update
                // below.
                com.quadaro.mindmeister.sync.MapSyncHelper.onMapCreated(this.mContext, onlineId);
            }

            // Reached by new maps and by existing maps whose revision or folder changed; existing
            // maps already had this call once above.
            ParsingHelper.updateStandartFieldsOfMap(this.mContext, currentMap, mapMap);


        } catch (ParseException e) {
            Logger.error(e);
        } catch (DataBaseException e) {
            Logger.error(e);
        }
    }

    @Override
    public String getCommandKey() {
        return "DownloadMapListingCommand";
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        return false;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.warning("processError for DownloadMapListingCommand");
        int errorCode = error.getCode();
        String errorMessage = error.getMessage(this.mContext);

        // Every path returns true. Code 99 does nothing. Codes 96, 97, 100 and 112 are logged to
        // Crashlytics and fall through into case 98 to be reported with sendError as well. Any
        // other code is only logged to Crashlytics.
        switch (errorCode) {
            case 99:
                // error 99 is ignored
                return true;

            case 96:
            case 97:
            case 100:
            case 112:
                this.exception = new Exception("DownloadMapListingCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,
                        this.exception.getMessage(),
                        "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMessage);
                Crashlytics.getInstance().core.logException(this.exception);
            // With no break above, the four codes also reach this sendError.
            case 98:
                sendError(errorCode, errorMessage);
                return true;
            default:
                this.exception = new Exception("DownloadMapListingCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,
                        this.exception.getMessage(),
                        "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMessage);
                Crashlytics.getInstance().core.logException(this.exception);
                break;
        }
        return true;
    }
}
