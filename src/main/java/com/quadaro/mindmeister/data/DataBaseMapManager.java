/*
 * Keeps the local mind map table in step with the change queues used for syncing. It reads maps
 * through cached greenDAO queries, stores maps from the listing, and applies user actions such as
 * creating, deleting, moving, favouriting and copying maps. Most write actions run inside
 * DataManager.runInBackground. They update the local rows first, send a broadcast Intent so
 * screens can reload, and then record a global or map change through DataManager. Copy and rebase
 * turn the stored map itself into an offline one by setting its online ids to -1, then queue the
 * whole node tree again as fresh creation changes.
 */
package com.quadaro.mindmeister.data;

import android.content.Intent;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.AddNodeImageChange;
import com.quadaro.mindmeister.changes.ChangeMapThemeChange;
import com.quadaro.mindmeister.changes.CreateMapChange;
import com.quadaro.mindmeister.changes.CreateNodeChange;
import com.quadaro.mindmeister.changes.CreateNodeConnectorChange;
import com.quadaro.mindmeister.changes.CreateTaskChange;
import com.quadaro.mindmeister.changes.DeleteMapChange;
import com.quadaro.mindmeister.changes.EditNodeExtraLinkChange;
import com.quadaro.mindmeister.changes.EditNodeExtraNoteChange;
import com.quadaro.mindmeister.changes.EditNodeFloatingChange;
import com.quadaro.mindmeister.changes.EditNodeIconsChange;
import com.quadaro.mindmeister.changes.EditNodeStyleChange;
import com.quadaro.mindmeister.changes.EditNodeTitleChange;
import com.quadaro.mindmeister.changes.MoveMapChange;
import com.quadaro.mindmeister.changes.SetPropertiesChange;
import com.quadaro.mindmeister.changes.ToggleMapFavoriteChange;
import com.quadaro.mindmeister.changes.UploadNodeImageChange;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.GlobalChange;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.MapChange;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.MindMapDao;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.db.Task;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.Utils;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Holds no map data itself; every read and write goes through the static DAOs and the singleton
 * that DataManager exposes.
 */
public class DataBaseMapManager {

    /**
     * Compiled queries are cached per instance and built on first use. Each call takes
     * forCurrentThread(), so a parameter set by one thread does not touch another thread's copy.
     * The onlineID passed at build time is only the first caller's value, and parameter 0 is
     * overwritten on every call.
     */
    private Query<MindMap> mapWithOnlineIDQuery = null;
    /**
     * These filters compare with 1 or 0 because greenDAO stores boolean properties as integer
     * columns.
     */
    private Query<MindMap> publicMapsQuery = null;
    private Query<MindMap> privateMapsQuery = null;
    private Query<MindMap> favouriteMapsQuery = null;
    private Query<MindMap> trashedMapsQuery = null;

    /**
     * Loads by local primary key and turns a missing row into a DataBaseException, so callers
     * never receive null.
     */
    public MindMap getMapWithID(long mapID) throws DataBaseException {
        MindMap map = DataManager.mMapDAO.load(mapID);
        if (map == null) {
            DataBaseException exception = new DataBaseException("could not find map with id " + mapID);
            throw exception;
        } else {
            return map;
        }
    }

    public MindMap getMapWithOnlineID(long onlineID) throws DataBaseException {
        MindMap map = null;
        if (mapWithOnlineIDQuery == null) {
            mapWithOnlineIDQuery = DataManager.mMapDAO.queryBuilder().where(MindMapDao.Properties.OnlineID.eq(onlineID)).build();
        }
        Query<MindMap> query = mapWithOnlineIDQuery.forCurrentThread();
        query.setParameter(0, onlineID);
        // unique() returns null when no row matches and throws DaoException when more than one
        // does. The duplicate case is rethrown here as DataBaseException, and the null case is
        // raised just below.
        try {
            map = query.unique();
        } catch (DaoException exp) {
            throw new DataBaseException("duplicate map with online id " + onlineID + " -> DAOException");
        }

        if (map == null)
            throw new DataBaseException("could not find map with online id " + onlineID);

        return map;
    }

    public ArrayList<MindMap> getAllMaps() {
        // loadAll returns a plain List, and wrapping it gives callers the ArrayList type every
        // listing method here returns.
        return new ArrayList<MindMap>(DataManager.mMapDAO.loadAll());
    }

    public ArrayList<MindMap> getPublicMaps() {
        if (publicMapsQuery == null) {
            publicMapsQuery = DataManager.mMapDAO.queryBuilder().where(MindMapDao.Properties.IsPublic.eq(1)).build();
        }

        Query<MindMap> query = publicMapsQuery.forCurrentThread();
        return new ArrayList<MindMap>(query.list());
    }

    public ArrayList<MindMap> getPrivateMaps() {
        if (privateMapsQuery == null) {
            QueryBuilder<MindMap> builder = DataManager.mMapDAO.queryBuilder();
            // A NULL IsPublic counts as private, so maps whose flag was never set appear here and
            // not in getPublicMaps.
            privateMapsQuery = builder.where(builder.or(MindMapDao.Properties.IsPublic.eq(0), MindMapDao.Properties.IsPublic.isNull())).build();
        }

        Query<MindMap> query = privateMapsQuery.forCurrentThread();
        return new ArrayList<MindMap>(query.list());
    }

    public MindMap getDefaultMap() {
        // Built fresh on each call. unique() returns null when no map has the flag and throws
        // DaoException when more than one does.
        return DataManager.mMapDAO.queryBuilder().where(MindMapDao.Properties.IsDefault.eq(true)).unique();
    }

    public MindMap getLocalGeistesblitzMap() {
        // toggleLocalGeistesblitzMap clears the previous flag before setting a new one, so maps
        // flagged through that path leave at most one row for this unique() lookup.
        return DataManager.mMapDAO.queryBuilder().where(MindMapDao.Properties.IsLocalBlitzIdea.eq(true)).unique();
    }

    public ArrayList<MindMap> getFavouriteMaps() {
        if (favouriteMapsQuery == null) {
            favouriteMapsQuery = DataManager.mMapDAO.queryBuilder().where(MindMapDao.Properties.IsFavourite.eq(1)).build();
        }
        Query<MindMap> query = favouriteMapsQuery.forCurrentThread();
        return new ArrayList<MindMap>(query.list());
    }

    public ArrayList<MindMap> getTrashedMaps() {
        if (trashedMapsQuery == null) {
            trashedMapsQuery = DataManager.mMapDAO.queryBuilder().where(MindMapDao.Properties.IsTrashed.eq(1)).build();
        }
        Query<MindMap> query = trashedMapsQuery.forCurrentThread();
        return new ArrayList<MindMap>(query.list());
    }

    /**
     * Stores maps received for the folder listing. Existing rows are updated and new ones
     * inserted, and each entity is refreshed from the database afterwards. Either list may be null
     * and is then skipped. With showBroadcast set, a single MapDownloadSuccess broadcast follows
     * all writes, so listeners see the finished batch.
     */
    public void updateOrInsertMaps(List<MindMap> updatedMaps, List<MindMap> newMaps, boolean showBroadcast) {
        if (updatedMaps != null) {
            Logger.log("updating maps for listing, #" + updatedMaps.size());
            for (MindMap map : updatedMaps) {
                DataManager.mMapDAO.update(map);
                map.refresh();
            }
        }

        if (newMaps != null) {
            Logger.log("inserting maps for listing, #" + newMaps.size());
            for (MindMap map : newMaps) {
                // greenDAO insert writes the generated key back into the entity, and refresh needs
                // that key to reload the row.
                DataManager.mMapDAO.insert(map);
                map.refresh();
            }
        }

        if (showBroadcast) {
            Intent intent = new Intent("com.quadaro.mindmeister.MapDownloadSuccess");
            DataManager.mContext.sendBroadcast(intent);
        }
    }

    /**
     * Applies only the layout part of the change, on a background thread. The broadcast carries
     * the old layout, the new layout and MAP_ID so open views can lay the map out again. The
     * change is queued for sync after the broadcast. A missing map is logged and nothing is
     * queued.
     */
    public void setMapProperties(final SetPropertiesChange propertiesChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                try {
                    MindMap map = DataManager.getInstance().getMapWithID(propertiesChange.getMapID());
                    map.setLayout(propertiesChange.getNewLayout());
                    map.update();
                    Intent intent = new Intent("com.quadaro.mindmeister.MapLayoutChange");
                    intent.putExtra("com.quadaro.mindmeister.OldMapLayout", propertiesChange.getOldLayout());
                    intent.putExtra("com.quadaro.mindmeister.NewMapLayout", propertiesChange.getNewLayout());
                    intent.putExtra("MAP_ID", map.getId());
                    DataManager.mContext.sendBroadcast(intent);
                    DataManager.getInstance().saveMapChange(propertiesChange, map);
                } catch (DataBaseException e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Creates an empty map on a background thread. The map row is inserted first because
     * createNode needs its generated id. The root node then gets a style built from the default
     * theme, and both rows are updated to store the links. Any exception is logged and ends the
     * task at the step where it happened.
     */
    public void addMap(final CreateMapChange addMapChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                try {
                    Long folderID = addMapChange.getFolderID();
                    Folder currentFolder = DataManager.getInstance().getFolderWithID(folderID);
                    MindMap newMap = new MindMap();
                    newMap.setRevision(0l);
                    newMap.setFolderID(currentFolder.getId());
                    newMap.setTitle(DataManager.mContext.getString(R.string.default_mind_map_title));
                    newMap.setIsFavourite(false);
                    newMap.setIsTrashed(false);
                    newMap.setModificationDate(new Date());
                    newMap.setIsInDirtyState(Boolean.FALSE);
                    newMap.setIsViewonly(false);
                    newMap.setOwner(DataManager.getInstance().getCurrentUser());

                    // After the insert, newMap.getId() holds the new key that the root node, both
                    // broadcasts and the queued change use.
                    DataManager.mMapDAO.insert(newMap);

                    Node rootNode = DataManager.getInstance().createNode(newMap.getTitle(), newMap.getId(), 0);
                    newMap.setTheme(DataManager.getInstance().getDefaultMapTheme());
                    NodeStyle rootNodeStyle = DataManager.getInstance().createNodeStyleForNode(rootNode, newMap.getTheme());

                    newMap.setRootNode(rootNode);
                    rootNode.setNodeStyle(rootNodeStyle);

                    rootNode.update();
                    newMap.update();

                    // Clears the map's cached node list so the next getNodes reloads it and
                    // includes the new root node.
                    newMap.resetNodes();

                    Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
                    intent.putExtra("FOLDER_ID", currentFolder.getId());
                    DataManager.mContext.sendBroadcast(intent);

                    Intent mapChangeIntent = new Intent("com.quadaro.mindmeister.MAPAdded");
                    mapChangeIntent.putExtra("MAP_ID", newMap.getId());
                    DataManager.mContext.sendBroadcast(mapChangeIntent);

                    // The change was created before the map existed, so the map id is filled in
                    // here, before the change is saved.
                    addMapChange.setMapID(newMap.getId());
                    DataManager.getInstance().saveGlobalChange(addMapChange);
                    // Folder id -1 gets no move change. Any other folder adds a MoveMapChange from
                    // -1 to that folder after the create change. Example: folder 7 queues
                    // CreateMapChange, then MoveMapChange(map, -1, 7).
                    if (currentFolder.getId().longValue() != -1) {
                        MoveMapChange addMapToFolderChange = new MoveMapChange(newMap.getId(), -1l, currentFolder.getId());
                        DataManager.getInstance().saveGlobalChange(addMapToFolderChange);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Removes a map and its local data on the caller's thread. Pending map changes are discarded
     * first, then the node tree is deleted starting at the root. The preview image file is removed
     * if it exists, and the cached node lists are cleared before the row itself is deleted. Global
     * changes are left as they are; deleteLocalMap removes those separately.
     */
    public void deleteMap(MindMap map) {
        this.discardChangesOfMap(map);
        Node rootNode = map.getRootNode();
		DataManager.getInstance().deleteNode(rootNode, false,false);
		String previewImageFileName = map.getPreviewImageFileName();
		File previewImageFile = new File(previewImageFileName);
        if (previewImageFile != null) {
            if (previewImageFile.exists()) {
                previewImageFile.delete();
            }
        }
        map.resetNodes();
        map.resetValidNodes();
		map.delete();
    }

	public void deleteMap(final DeleteMapChange deleteMapChange) {
		// Background deletion for a user action. The folder is read before the deletion so its id
		// can go into the FolderChanged broadcast, and the DeleteMapChange is queued for sync
		// last. getMapWithID throws when the map is gone, which ends the task before anything is
		// deleted.
		DataManager.runInBackground(new DataManager.SimpleTask() {
			@Override
			public void runAsync() throws Exception {
				MindMap mapToDelete = getMapWithID(deleteMapChange.getMapID());
                Folder currentFolder = mapToDelete.getFolder();
				deleteMap(mapToDelete);
                Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
                intent.putExtra("FOLDER_ID", currentFolder.getId());
                DataManager.mContext.sendBroadcast(intent);
				DataManager.getInstance().saveGlobalChange(deleteMapChange);
			}
		});
	}

	/**
	 * remove a map from local database and delete all changes in the changes tables refering to this map
	 * @param deleteMapChange the change responsible for deleting the map from local database, do not save this change to global changes
	 */
    public void deleteLocalMap(final DeleteMapChange deleteMapChange) {
		// Runs the same deletion and broadcast as deleteMap(DeleteMapChange). The difference is
		// the last step: a failure while removing the global changes is logged and does not undo
		// the local deletion that already happened.
		DataManager.runInBackground(new DataManager.SimpleTask() {
			@Override
			public void runAsync() throws Exception {
				MindMap mapToDelete = getMapWithID(deleteMapChange.getMapID());
                Folder currentFolder = mapToDelete.getFolder();
				deleteMap(mapToDelete);
                Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
                intent.putExtra("FOLDER_ID", currentFolder.getId());
                DataManager.mContext.sendBroadcast(intent);
				try {
					discardGlobalChangesOfMap(mapToDelete.getId());
				} catch (Exception e) {
					Logger.logException(e);
					Logger.log("cant saveGlobalChange" + e.getMessage());
				}
			}
		});
    }

	public void deleteTrashedMaps() {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			@Override
			public void runAsync() throws Exception {
                // The outer task only lists the trashed maps. Each map gets its own deleteLocalMap
                // task, so the deletions can finish after this task returns. getTrashedMaps
                // returns a new list, so the loop is not affected by the rows it deletes.
                for (MindMap trashedMap : getTrashedMaps()) {
                    DeleteMapChange trashedMapDeletion = new DeleteMapChange(trashedMap.getId(), null);
                    deleteLocalMap(trashedMapDeletion);
                }
			}
		});
	}

	public void deletePublicMaps() {
		DataManager.runInBackground(new DataManager.SimpleTask() {
			@Override
			public void runAsync() throws Exception {
                // Same pattern for public maps: each one is removed locally together with its
                // global changes, one background task per map.
                for (MindMap publicMap : getPublicMaps()) {
                    DeleteMapChange publicMapDeletion = new DeleteMapChange(publicMap.getId(), null);
                    deleteLocalMap(publicMapDeletion);
                }
			}
		});
	}

    /**
     * Moves a map between the two folders named by the change's old and new ids. The map is taken
     * out of the old folder's cached list and added to the new one, so both in-memory lists match
     * the row before the three updates are written. Only the old folder's id is broadcast.
     */
    public void moveMapToFolder(final MoveMapChange moveMapChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                MindMap mapToMove = getMapWithID(moveMapChange.getMapID());
                Folder oldFolder = DataManager.getInstance().getFolderWithID(moveMapChange.getOldFolderID());
                Folder newFolder = DataManager.getInstance().getFolderWithID(moveMapChange.getNewFolderID());

                oldFolder.getMaps().remove(mapToMove);
                mapToMove.setFolder(newFolder);
                newFolder.getMaps().add(mapToMove);

                oldFolder.update();
                mapToMove.update();
                newFolder.update();

                Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
                intent.putExtra("FOLDER_ID", oldFolder.getId());
                DataManager.mContext.sendBroadcast(intent);

                DataManager.getInstance().saveGlobalChange(moveMapChange);
            }
        });
    }

    public void toggleMapFavorite(final ToggleMapFavoriteChange toggleMapFavoriteChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                MindMap mapToToggle = getMapWithID(toggleMapFavoriteChange.getMapID());
                // Sets the flag to the value carried by the change rather than flipping it, so
                // applying the same change twice gives the same result. Only the row update and a
                // MAPChanged broadcast happen here; no change is queued in this method.
                mapToToggle.setIsFavourite(toggleMapFavoriteChange.isFavorite());
                mapToToggle.update();
                Intent mapChangeIntent = new Intent("com.quadaro.mindmeister.MAPChanged");
                mapChangeIntent.putExtra("MAP_ID", mapToToggle.getId());
                DataManager.mContext.sendBroadcast(mapChangeIntent);
            }
        });
    }

    /**
     * Marks one map as the local blitz idea map. The previous holder, if there is one, is cleared
     * and broadcast first, so this path leaves at most one map with the flag. If mapID already
     * holds the flag, it is cleared and then set again, and the same MAP_ID is broadcast twice.
     */
    public void toggleLocalGeistesblitzMap(final long mapID) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                MindMap mapToToggle = getMapWithID(mapID);
                MindMap lastBlitzMap = getLocalGeistesblitzMap();
                if (lastBlitzMap != null) {
                    lastBlitzMap.setIsLocalBlitzIdea(false);
                    lastBlitzMap.update();
                    Intent mapChangeIntent = new Intent("com.quadaro.mindmeister.MAPChanged");
                    mapChangeIntent.putExtra("MAP_ID", lastBlitzMap.getId());
                    DataManager.mContext.sendBroadcast(mapChangeIntent);
                }
                mapToToggle.setIsLocalBlitzIdea(true);
                mapToToggle.update();
                Intent mapChangeIntent = new Intent("com.quadaro.mindmeister.MAPChanged");
                mapChangeIntent.putExtra("MAP_ID", mapToToggle.getId());
                DataManager.mContext.sendBroadcast(mapChangeIntent);
            }
        });
    }

    public void copyMap(long mapID) {
        // Uses the defaults: the copy_of prefix goes in front of the title and the map stays in
        // its current folder.
        copyMap(mapID, true,null);
    }

    public void copyMap(long mapID, boolean renameToCopyOf, Long folderID) {
        // Delegates to errorCopyMap, which does all the work on a background thread.
        errorCopyMap(mapID,renameToCopyOf,folderID);
    }

    /**
     * Turns the stored map into a new offline map owned by the current user and queues every
     * change needed to create it again online. Unlike copy, it runs on the caller's thread and
     * keeps the title. The outer transaction is marked successful only after every step has run.
     * An exception is logged and skips that mark, and finally still ends both transactions.
     */
    public void rebaseMap(final long mapID) {
        MindMap mapToRebase;
        Logger.log("rebaseMap(" + mapID + ")");
        try {
            DataManager.getInstance().beginTransaction();

            // Pending changes are dropped first so that only the rebuilt creation changes stay
            // queued for this map.
            discardChangesOfMap(mapID);

            mapToRebase = getMapWithID(mapID);
            mapToRebase.setIsTrashed(Boolean.FALSE);

            Logger.log("STEP 2: Make the map \"offline\"");
            // -1 marks the map, and below each node, node style and incoming connector, as not yet
            // online. resetNodes clears the cached list so the loop sees every node stored for the
            // map.
            mapToRebase.setOnlineID(-1L);
            mapToRebase.resetNodes();
            for (Node aNode : mapToRebase.getNodes()) {
                aNode.setOnlineID(-1L);
                aNode.update();
                NodeStyle nodeStyle = aNode.getNodeStyle();
                if (nodeStyle != null) {
                    nodeStyle.setOnlineID(-1L);
                    nodeStyle.update();
                }
                // Only incoming connectors are visited here, which reaches each connector once,
                // through its target node.
                if (aNode.getIncommingNodeConnectors() != null) {
                    for (NodeConnector incommingConnector : aNode.getIncommingNodeConnectors()) {
                        incommingConnector.setOnlineID(-1L);
                        incommingConnector.update();
                    }
                }
                Task task = aNode.getTask();
                if (task != null) {
                    task.update();
                }

            }
            // Slides are deleted and the presentation flag is cleared. No change for the slides is
            // queued below.
            if (mapToRebase.getHasPresentation() && mapToRebase.getSlides() != null) {
                DataManager.getInstance().deleteAllMapSlidesAndSlideNodes(mapToRebase);
                mapToRebase.setHasPresentation(false);
            }
            mapToRebase.update();

            long mindMapFolderID = mapToRebase.getFolderID();
            // The map is queued as created in its current folder, and the MoveMapChange below uses
            // that same folder as both its old and new value.
            CreateMapChange addMapChange = new CreateMapChange(mindMapFolderID);
            addMapChange.setMapID(mapToRebase.getId());
            DataManager.getInstance().saveGlobalChange(addMapChange);

            // The map changes below are saved after startSaveMapChangeTransaction, and the finally
            // block ends that transaction as well.
            DataManager.getInstance().startSaveMapChangeTransaction();

            MoveMapChange addMapToFolderChange = new MoveMapChange(mapToRebase.getId(), mindMapFolderID, mindMapFolderID);
            DataManager.getInstance().saveGlobalChange(addMapToFolderChange);

            // The old and new titles are equal, so the title change records the current title
            // without renaming the map.
            String oldMapName = mapToRebase.getTitle();
            String newMapName = oldMapName;

            EditNodeTitleChange rootNodeTitleChange = new EditNodeTitleChange(mapToRebase.getRootNode().getId(), oldMapName, newMapName);
            mapToRebase.getRootNode().setTitle(newMapName);
            mapToRebase.setTitle(newMapName);
            mapToRebase.setOwner(DataManager.getInstance().getPersonWithID(DataManager.getInstance().getCurrentUserProfile().getOnlineId()));
            mapToRebase.setIsViewonly(false);
            // The creation date takes the value of the last modification date.
            mapToRebase.setCreationDate(mapToRebase.getModificationDate());

            mapToRebase.update();
            mapToRebase.getRootNode().update();
            DataManager.getInstance().saveMapChange(rootNodeTitleChange, mapToRebase);

            // The old and new theme are the same id, so this entry carries the current theme into
            // the queued changes.
            ChangeMapThemeChange themeChange = new ChangeMapThemeChange(mapToRebase.getId(), mapToRebase.getThemeID(), mapToRebase.getThemeID());
            DataManager.getInstance().saveMapChange(themeChange, mapToRebase);

            Node rootNode = mapToRebase.getRootNode();
            // The root's icon, note and link are each queued only when non-empty, each with a null
            // old value.
            if (!Utils.isStringNullOrEmpty(rootNode.getIcon())) {
                EditNodeIconsChange editNodeIconsChange = new EditNodeIconsChange(rootNode.getId(), null, rootNode.getIcon());
                DataManager.getInstance().saveMapChange(editNodeIconsChange, mapToRebase);
            }
            if (!Utils.isStringNullOrEmpty(rootNode.getNote())) {
                EditNodeExtraNoteChange editNoteChange = new EditNodeExtraNoteChange(rootNode.getId(), null);
                editNoteChange.setNewNote(rootNode.getNote());
                DataManager.getInstance().saveMapChange(editNoteChange, mapToRebase);
            }
            if (!Utils.isStringNullOrEmpty(rootNode.getLink())) {
                EditNodeExtraLinkChange editLinkChange = new EditNodeExtraLinkChange(rootNode.getId(), null);
                editLinkChange.setNewLink(rootNode.getLink());
                DataManager.getInstance().saveMapChange(editLinkChange, mapToRebase);
            }

            // Order of the calls: root style and task, then root image, then the subtree
            // depth-first, and connectors last, after every node they join has a creation change.
            this.createTaskAndStyleChangeForNodeInMap(rootNode, mapToRebase);
            this.createImageChangeForNodeInMap(rootNode, mapToRebase);
            this.createChangesForSubnodesOfNodeInMap(rootNode, mapToRebase);
            this.createNodeConnectorChanges(mapToRebase);

            Intent intent = new Intent("com.quadaro.mindmeister.MAPChanged");
            intent.setAction("com.quadaro.mindmeister.MAPChanged");
            intent.putExtra("MAP_ID", mapToRebase.getId());
            DataManager.mContext.sendBroadcast(intent);

            DataManager.getInstance().setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            DataManager.getInstance().endSaveMapChangeTransaction();
            DataManager.getInstance().endTransaction();
        }
    }


    /**
     * Background variant of rebaseMap with three differences. renameToCopyOf puts the copy_of
     * string before the title. A non-null newFolderID stores that folder on the map before its
     * creation change is queued. The creation date is left unchanged. Like rebaseMap, it changes
     * the loaded map itself instead of inserting a second row.
     */
    private void errorCopyMap(final long mapID, final boolean renameToCopyOf, final Long newFolderID) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                MindMap mapToCopy;
                Logger.log("copyMap(" + mapID + ")");
                try {
                    DataManager.getInstance().beginTransaction();

                    discardChangesOfMap(mapID);

                    mapToCopy = getMapWithID(mapID);
                    mapToCopy.setIsTrashed(Boolean.FALSE);

                    Logger.log("STEP 2: Make the map \"offline\"");
                    mapToCopy.setOnlineID(-1L);
                    mapToCopy.resetNodes();
                    for (Node aNode : mapToCopy.getNodes()) {
                        aNode.setOnlineID(-1L);
                        aNode.update();
                        NodeStyle nodeStyle = aNode.getNodeStyle();
                        if (nodeStyle != null) {
                            nodeStyle.setOnlineID(-1L);
                            nodeStyle.update();
                        }
                        if (aNode.getIncommingNodeConnectors() != null) {
                            for (NodeConnector incommingConnector : aNode.getIncommingNodeConnectors()) {
                                incommingConnector.setOnlineID(-1L);
                                incommingConnector.update();
                            }
                        }
                        Task task = aNode.getTask();
                        if (task != null) {
                            task.update();
                        }

                    }
                    if (mapToCopy.getHasPresentation() && mapToCopy.getSlides() != null) {
                        DataManager.getInstance().deleteAllMapSlidesAndSlideNodes(mapToCopy);
                        mapToCopy.setHasPresentation(false);
                    }
                    mapToCopy.update();

                    Logger.log("STEP 3: Create all changes necessary to create a new map");
                    Logger.log("STEP 3.1: createMapChange");
                    long mindMapFolderID;
                    // Example: newFolderID 12 stores folder 12 on the map and queues
                    // CreateMapChange(12) and MoveMapChange(map, 12, 12). A null value keeps the
                    // map's current folder.
                    if (newFolderID != null) {
                        mindMapFolderID = newFolderID;
                        mapToCopy.setFolderID(mindMapFolderID);
                        mapToCopy.update();
                    } else {
                        mindMapFolderID = mapToCopy.getFolderID();
                    }
                    CreateMapChange addMapChange = new CreateMapChange(mindMapFolderID);
                    addMapChange.setMapID(mapToCopy.getId());
                    DataManager.getInstance().saveGlobalChange(addMapChange);

                    MoveMapChange addMapToFolderChange = new MoveMapChange(mapToCopy.getId(), mindMapFolderID, mindMapFolderID);
                    DataManager.getInstance().saveGlobalChange(addMapToFolderChange);

                    DataManager.getInstance().startSaveMapChangeTransaction();

                    Logger.log("STEP 3.2: rename the map");
                    // Without renaming, oldMapName stays empty and newMapName is the current
                    // title. With renaming, a map titled Plan gets the copy_of text, a space and
                    // Plan, and Plan is kept as the change's old title.
                    String oldMapName = "";
                    String newMapName = mapToCopy.getTitle();
                    if (renameToCopyOf) {
                        oldMapName = mapToCopy.getTitle();
                        newMapName = DataManager.mContext.getString(R.string.copy_of) + " " + oldMapName;
                    }

                    EditNodeTitleChange rootNodeTitleChange = new EditNodeTitleChange(mapToCopy.getRootNode().getId(), oldMapName, newMapName);
                    mapToCopy.getRootNode().setTitle(newMapName);
                    mapToCopy.setTitle(newMapName);
                    // The owner is looked up from the current user profile's online id, and
                    // view-only is cleared so that user can edit the result.
                    mapToCopy.setOwner(DataManager.getInstance().getPersonWithID(DataManager.getInstance().getCurrentUserProfile().getOnlineId()));
                    mapToCopy.setIsViewonly(false);

                    mapToCopy.update();
                    mapToCopy.getRootNode().update();
                    DataManager.getInstance().saveMapChange(rootNodeTitleChange, mapToCopy);

                    Logger.log("STEP 3.3: change the map theme");
                    // this changes the theme from the current theme to the current
                    ChangeMapThemeChange themeChange = new ChangeMapThemeChange(mapToCopy.getId(), mapToCopy.getThemeID(), mapToCopy.getThemeID());
                    DataManager.getInstance().saveMapChange(themeChange, mapToCopy);

                    Node rootNode = mapToCopy.getRootNode();
                    if (!Utils.isStringNullOrEmpty(rootNode.getIcon())) {
                        EditNodeIconsChange editNodeIconsChange = new EditNodeIconsChange(rootNode.getId(), null, rootNode.getIcon());
                        DataManager.getInstance().saveMapChange(editNodeIconsChange, mapToCopy);
                    }
                    if (!Utils.isStringNullOrEmpty(rootNode.getNote())) {
                        EditNodeExtraNoteChange editNoteChange = new EditNodeExtraNoteChange(rootNode.getId(), null);
                        editNoteChange.setNewNote(rootNode.getNote());
                        DataManager.getInstance().saveMapChange(editNoteChange, mapToCopy);
                    }
                    if (!Utils.isStringNullOrEmpty(rootNode.getLink())) {
                        EditNodeExtraLinkChange editLinkChange = new EditNodeExtraLinkChange(rootNode.getId(), null);
                        editLinkChange.setNewLink(rootNode.getLink());
                        DataManager.getInstance().saveMapChange(editLinkChange, mapToCopy);
                    }

                    createTaskAndStyleChangeForNodeInMap(rootNode, mapToCopy);
                    createImageChangeForNodeInMap(rootNode, mapToCopy);
                    createChangesForSubnodesOfNodeInMap(rootNode, mapToCopy);
                    createNodeConnectorChanges(mapToCopy);

                    Intent intent = new Intent("com.quadaro.mindmeister.MAPChanged");
                    intent.setAction("com.quadaro.mindmeister.MAPChanged");
                    intent.putExtra("MAP_ID", mapToCopy.getId());
                    DataManager.mContext.sendBroadcast(intent);

                    DataManager.getInstance().setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    DataManager.getInstance().endSaveMapChangeTransaction();
                    DataManager.getInstance().endTransaction();
                }

            }
        });

    }

	/**
	 * Walks the subtree depth-first in pre-order, so each parent's CreateNodeChange is saved
	 * before its children's. The node passed in gets no creation change itself. Example: a root
	 * with children A and B, where A has child A1, saves A, then A1, then B, and each node's own
	 * style, task, image and floating changes follow its creation change.
	 */
	private void createChangesForSubnodesOfNodeInMap(Node node, MindMap map) {
		Collection<Node> subnodesOfNode = node.getValidSubNodes();
		for (Node aSubnode : subnodesOfNode) {
			CreateNodeChange nodeChange = new CreateNodeChange(map.getId(), aSubnode.getParentNodeID(), aSubnode.getTitle());
			nodeChange.setNodeID(aSubnode.getId());
			nodeChange.setXPos(aSubnode.getX());
			nodeChange.setYPos(aSubnode.getY());

			nodeChange.setNote(aSubnode.getNote());
			nodeChange.setLink(aSubnode.getLink());

			nodeChange.setIcons(aSubnode.getIcon());

			Logger.log("STEP 3.4: createNodeChange");
			DataManager.getInstance().saveMapChange(nodeChange, map);

			this.createTaskAndStyleChangeForNodeInMap(aSubnode, map);
			this.createImageChangeForNodeInMap(aSubnode, map);
			this.createFloatingChangeForNodeInMap(aSubnode, map);
			this.createChangesForSubnodesOfNodeInMap(aSubnode, map);
		}
	}

    private void createFloatingChangeForNodeInMap(Node node, MindMap map) {
        // Only a node flagged floating gets a change, with old value false and new value true. A
        // false or null flag produces nothing.
        if (node.getFloating() != null && node.getFloating()) {
            EditNodeFloatingChange changeFloatingChange = new EditNodeFloatingChange(node.getId(), !node.getFloating(), node.getFloating());
            DataManager.getInstance().saveMapChange(changeFloatingChange, map);
        }
    }

	private void createImageChangeForNodeInMap(Node node, MindMap map) {
		// Nothing is queued for a node without an image. An image whose url parses as a URL is
		// added by reference; otherwise its local file name is queued for upload.
		if (node.getImage() != null) {
			Image image = node.getImage();
			try {
				// an image with a valid URL is already online, otherwise it still has to be uploaded
				URL url = new URL(image.getUrl());
				AddNodeImageChange imageChange = new AddNodeImageChange(map.getId(), node.getId(), image.getId(), image.getUrl());
				DataManager.getInstance().saveMapChange(imageChange, map);
			} catch (MalformedURLException e) {
				UploadNodeImageChange imageUploadChange = new UploadNodeImageChange(map.getId(), node.getId(), image.getId(), image.getFilename());
				DataManager.getInstance().saveMapChange(imageUploadChange, map);
			}
		}
	}

	/**
	 * A style change is saved for every node passed in, carrying whatever getNodeStyle returns. A
	 * task change follows only for nodes that have a task. An exception while building the task
	 * change is logged, so it does not stop the caller's walk over the tree.
	 */
	private void createTaskAndStyleChangeForNodeInMap(Node node, MindMap map) {
		EditNodeStyleChange nodeStyleChange = new EditNodeStyleChange(map.getId(), node.getId(), node.getNodeStyle());
		DataManager.getInstance().saveMapChange(nodeStyleChange, map);
		try {
			if (node.getTask() != null) {
				Task task = node.getTask();
				CreateTaskChange taskChange = new CreateTaskChange(map.getId(), node.getId(), task.getBeginDate(), task.getEndDate(), task.getDuration(), task.getDurationUnit(), task.getAssignedPersonID());
				DataManager.getInstance().saveMapChange(taskChange, map);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Goes over the valid nodes and their valid outgoing connectors, so each connector is queued
	 * once, from its source node. An exception is logged and ends the loop, and connectors after
	 * that point are not queued.
	 */
	private void createNodeConnectorChanges(MindMap map) {
		try {
			for (Node node : map.getValidNodes()) {
				for (NodeConnector connector : node.getValidOutgoingNodeConnectors()) {
					CreateNodeConnectorChange connectorChange = new CreateNodeConnectorChange(connector.getFromNodeID(), connector.getToNodeID());
					DataManager.getInstance().saveMapChange(connectorChange, map);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Entry point by id. If the map cannot be loaded, its queued map changes are still deleted by
	 * id, but no revision is reset in that case.
	 */
	public void discardChangesOfMap(long mapID) {
		try {
			discardChangesOfMap(DataManager.getInstance().getMapWithID(mapID));
		} catch (Exception e) {
			Logger.logException(e);
			deleteChangesOfMap(mapID);
		}
	}

	/**
	 * Stores revision -1 together with the deletion of all queued map changes. An exception is
	 * logged and skips the steps after it, for example the final update.
	 */
	private void discardChangesOfMap(MindMap map) {
        try {
            map.setRevision(-1L);
            deleteChangesOfMap(map.getId());
			map.update();
        } catch (Exception e) {
            Logger.logException(e);
        }
	}

	private void deleteChangesOfMap(long mapID) {
		try {
			// Deletes the map's MapChange rows one at a time. A failure is logged and stops at
			// that change, leaving the rest in place.
			List<MapChange> allChangesForMap = DataManager.getInstance().getAllMapChangesOfMapWithID(mapID);
				for (MapChange mapChange : allChangesForMap) {
					mapChange.delete();
			}
        } catch (Exception e) {
            Logger.logException(e);
        }
	}

	/**
	 * Removes every global change tied to the map through the global change DAO. Exceptions are
	 * not caught here; deleteLocalMap catches and logs them.
	 */
	private void discardGlobalChangesOfMap(long mapID) {
		List<GlobalChange> allGlobalChangesForMap = DataManager.getInstance().getGlobalChangesOfMapWithID(mapID);
		for (GlobalChange change : allGlobalChangesForMap) {
			DataManager.mGlobalChangeDAO.delete(change);
		}
	}
}
