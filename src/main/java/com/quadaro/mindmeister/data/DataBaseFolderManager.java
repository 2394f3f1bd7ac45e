/*
 * Manages the local folder tree: it creates the root and three special folders on first access,
 * finds folders by local or online ID, and applies create, move, delete and rename changes. Each
 * change method runs on DataManager's background runner, writes through the folder DAO, broadcasts
 * FolderChanged with an affected folder ID, and then hands the change to saveGlobalChange so it is
 * queued for sync. The special folders take the root as parent, so fetching one may insert the
 * root as well. Deleting a folder removes its maps and subfolders first, depth first.
 */
package com.quadaro.mindmeister.data;

import android.content.Intent;

import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.CreateFolderChange;
import com.quadaro.mindmeister.changes.DeleteFolderChange;
import com.quadaro.mindmeister.changes.MoveFolderChange;
import com.quadaro.mindmeister.changes.RenameFolderChange;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.FolderDao;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.utils.Logger;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class DataBaseFolderManager {

    /**
     * Fixed local IDs, so each special folder is found with a direct load by key.
     */
    public static final long ROOT_FOLDER_ID = -1;
    public static final long FAVORITES_FOLDER_ID = -2;
    public static final long TRASH_FOLDER_ID = -3;
    public static final long PUBLIC_FOLDER_ID = -4;

    /**
     * Built on first use with the first online ID; each call rebinds parameter 0 on a per-thread
     * copy.
     */
    private Query<Folder> folderWithOnlineIDQuery = null;

    // get the root folder
    public Folder getRootFolder() throws DataBaseException {
        // Created and inserted on the first call that finds no row, with no parent ID.
        Folder rootFolder = DataManager.mFolderDAO.load(ROOT_FOLDER_ID);
        if (rootFolder == null) {
            Long rootID = Long.valueOf(ROOT_FOLDER_ID);
            rootFolder = new Folder(rootID, null,
                    "RootFolder", false,
                    false, true,
                    false, null);

            DataManager.mFolderDAO.insert(rootFolder);

        }
        return rootFolder;
    }

    // get the special folder for favorites
    protected Folder getFavoritesFolder() throws DataBaseException {
        // If the root is also missing, the getRootFolder call below inserts it first, so a first
        // call can add two rows; favorites, trash and public follow the same pattern.
        Folder folderFavorites = DataManager.mFolderDAO.load(FAVORITES_FOLDER_ID);
        if (folderFavorites == null) {
            Long folderFavoritesID = Long.valueOf(FAVORITES_FOLDER_ID);
            folderFavorites = new Folder(folderFavoritesID, null,
                    MindMeisterApplication.getContext().getResources().getString(R.string.favorites), true,
                    false, true,
                    false, this.getRootFolder().getId());

            DataManager.mFolderDAO.insert(folderFavorites);
        }
        return folderFavorites;
    }

    // get the special folder for trash
    protected Folder getTrashFolder() throws DataBaseException {
        Folder folderTrash = DataManager.mFolderDAO.load(TRASH_FOLDER_ID);
        if (folderTrash == null) {

            Long folderTrashID = Long.valueOf(TRASH_FOLDER_ID);
            folderTrash = new Folder(folderTrashID, null,
                    MindMeisterApplication.getContext().getResources().getString(R.string.trash), false,
                    true, true,
                    false, this.getRootFolder().getId());
            DataManager.mFolderDAO.insert(folderTrash);
        }
        return folderTrash;
    }

    // get the special folder for public maps
    protected Folder getPublicFolder() throws DataBaseException {
        Folder folderPublic = DataManager.mFolderDAO.load(PUBLIC_FOLDER_ID);
        if (folderPublic == null) {
            Long folderFolderID = Long.valueOf(PUBLIC_FOLDER_ID);
            folderPublic = new Folder(folderFolderID, null,
                    MindMeisterApplication.getContext().getResources().getString(R.string.public_maps), false,
                    false, true,
                    true, this.getRootFolder().getId());
            DataManager.mFolderDAO.insert(folderPublic);
        }
        return folderPublic;
    }

    // get the folder with an onlineID
    public Folder getFolderWithOnlineID(long folderOnlineID) throws DataBaseException {
        if (folderWithOnlineIDQuery == null) {
            folderWithOnlineIDQuery = DataManager.mFolderDAO.queryBuilder().where(FolderDao.Properties.OnlineID.eq(Long.valueOf(folderOnlineID))).build();
        }
        Query<Folder> query = folderWithOnlineIDQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(folderOnlineID));
        // unique returns null when no row matches, which is turned into a DataBaseException below.
        Folder folder = query.unique();
        if (folder == null) {
            throw new DataBaseException("could not find folder with online id " + folderOnlineID);
        }
        return folder;
    }


    // get a folder with its local database ID
    public Folder getFolderWithID(long folderID) throws DataBaseException {
        Folder folder = DataManager.mFolderDAO.load(folderID);
        if (folder == null) {
            throw new DataBaseException("could not find folder with id " + folderID);
        }
        return folder;
    }

    /**
     * Returns every folder except the three special ones; the root stays in the list. Each remove
     * drops the first element equal to that folder, and if a getter throws, the removals after it
     * are skipped.
     */
    public ArrayList<Folder> getAllFolders() {
        List<Folder> folderList = DataManager.mFolderDAO.loadAll();
        ArrayList<Folder> folders = new ArrayList<Folder>(folderList);
        try {
            folders.remove(getFavoritesFolder());
            folders.remove(getTrashFolder());
            folders.remove(getPublicFolder());
        } catch (DataBaseException e) {
            Logger.logError(e);
        }
        return folders;
    }


    // add a new folder
    public void addFolder(final CreateFolderChange addFolderChange) {

        // Runs later on a background task, so the change's folder ID is set only once the task has
        // run.
        DataManager.runInBackground(new DataManager.SimpleTask() {

            @Override
            public void runAsync() throws Exception {
                Long parentFolderID = addFolderChange.getParentFolderID();
                String title = addFolderChange.getTitle();

                // A null ID lets the DAO assign one on insert, read back into the change before it
                // is saved.
                Folder folder = new Folder(null, null,
                        title, false,
                        false, false,
                        false, parentFolderID);

                folder.setIsSyncedFolder(false);
                DataManager.mFolderDAO.insert(folder);
                // Must precede saveGlobalChange so the stored change carries the new folder's
                // local ID.
                addFolderChange.setFolderID(folder.getId());
                // inform the view about the changes
                Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
                // The parent's ID is sent because the parent's listing gained a folder.
                intent.putExtra("FOLDER_ID", parentFolderID);
                DataManager.mContext.sendBroadcast(intent);
                // save change
                DataManager.getInstance().saveGlobalChange(addFolderChange);

            }

        });

    }

    // move a folder
    public void moveFolder(final MoveFolderChange moveFolderChange) {



        // A move to the same parent does nothing: no task runs, no broadcast is sent and no change
        // is saved.
        if (moveFolderChange.getOldParentFolderID() != moveFolderChange.getNewParentFolderID()) {
            DataManager.runInBackground(new DataManager.SimpleTask() {
                @Override
                public void runAsync() throws Exception {
                    Folder folder = getFolderWithID(moveFolderChange.getFolderID());
                    Folder oldParentFolder = getFolderWithID(moveFolderChange.getOldParentFolderID());
                    Folder newParentFolder = getFolderWithID(moveFolderChange.getNewParentFolderID());
                    // The cached subfolder lists of both parents are edited in memory so they
                    // match the new parent without a reload.
                    oldParentFolder.getSubFolders().remove(folder);
                    folder.setParent(newParentFolder);
                    newParentFolder.getSubFolders().add(folder);
                    folder.setIsSyncedFolder(false);
                    // All three rows are written; the folder is first flagged unsynced so the move
                    // is pushed later.
                    folder.update();
                    newParentFolder.update();
                    oldParentFolder.update();
                    // inform the view about the changes
                    Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
                    // Only the old parent's ID is broadcast.
                    intent.putExtra("FOLDER_ID", oldParentFolder.getId());
                    DataManager.mContext.sendBroadcast(intent);
                    // save change
                    DataManager.getInstance().saveGlobalChange(moveFolderChange);
                }
            });
        }
    }

    // delete a folder
    public void deleteFolder(Folder folder) {
        // Maps go through DataManager.deleteMap, then subfolders recurse, and the folder row is
        // deleted last, so children are removed before their parent.
        for (MindMap map : folder.getMaps()) {
            DataManager.getInstance().deleteMap(map);
        }
        for (Folder subfolder : folder.getSubFolders()) {
            this.deleteFolder(subfolder);
        }
        // delete folder
        DataManager.mFolderDAO.delete(folder);
    }

    // delete a folder
    public void deleteFolder(final DeleteFolderChange deleteFolderChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                Folder folder = getFolderWithID(deleteFolderChange.getFolderID());
                // Read before deletion because the parent's ID is needed for the broadcast
                // afterwards.
                Folder parentFolder = folder.getParent();
                // delete folder
                deleteFolder(folder);
                // Clears the parent's cached subfolder list so the next access reloads it without
                // the deleted folder.
                parentFolder.resetSubFolders();
                // inform the view about the changes
                Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
                intent.putExtra("FOLDER_ID", parentFolder.getId());
                DataManager.mContext.sendBroadcast(intent);
                // save change
                DataManager.getInstance().saveGlobalChange(deleteFolderChange);
            }

        });
    }

    // rename a folder
    public void renameFolder(final RenameFolderChange renameFolderChange) {
        DataManager.runInBackground(new DataManager.SimpleTask() {
            @Override
            public void runAsync() throws Exception {
                Folder folder = getFolderWithID(renameFolderChange.getFolderID());
                // Flagged unsynced before the update so the new title is written together with the
                // flag.
                folder.setIsSyncedFolder(false);
                folder.setTitle(renameFolderChange.getNewTitle());
                DataManager.mFolderDAO.update(folder);
                // inform the view about the changes
                Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
                intent.putExtra("FOLDER_ID", folder.getId());
                DataManager.mContext.sendBroadcast(intent);
                // save change
                DataManager.getInstance().saveGlobalChange(renameFolderChange);
            }
        });
    }
}
