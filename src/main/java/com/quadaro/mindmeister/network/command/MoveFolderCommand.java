/*
 * Sends a pending folder move to the server and reconciles the local folder with the outcome.
 * generateParams turns the local folder and new-parent IDs from the MoveFolderChange into online
 * IDs. processResponse marks the folder and the change as synced. processError sets the local
 * parent back to the old one for codes 33 and 42 and broadcasts "FolderChanged", reports every
 * other code, and decides per code whether the change is marked synced.
 */
package com.quadaro.mindmeister.network.command;

import android.content.Intent;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.network.change.MoveFolderChange;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeisterkit.model.Folder;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;

public class MoveFolderCommand extends Command {
    public static final String CMD_KEY = "MoveFolderCommand";
    /**
     * Holds the local IDs of the folder and of its old and new parent folders; it is also the
     * object passed to setGlobalChangeSynced.
     */
    private MoveFolderChange mMoveFolderChange; // The Change it belongs to

    public MoveFolderCommand(MoveFolderChange change) {
        super();

        mMoveFolderChange = change;

    }


    /**
     * generates the array with the Querys to send to the server
     */
    @Override
    public boolean generateParams(List<Pair<String, String>> params) {
        try {
            Folder currentFolder = DataManager.getInstance().getFolderWithID(mMoveFolderChange.getFolderID()); // The folder that is moved
            Folder newParentFolder = DataManager.getInstance().getFolderWithID(mMoveFolderChange.getNewParentFolderID()); // The new parent folder

            // A folder without an online ID yields the text "null" here, because string
            // concatenation does not throw on null.
            params.add(new Pair<>("folder_id", "" + currentFolder.getOnlineID()));
            // parent_id is sent only for a positive online ID; a null, zero or negative ID leaves
            // it out. For example, a new parent with online ID 0 sends only folder_id and method.
            if ((newParentFolder.getOnlineID() != null) && (newParentFolder.getOnlineID() > 0))
                params.add(new Pair<>("parent_id", "" + newParentFolder.getOnlineID()));

        } catch (DataBaseException e) {
            Logger.logException(e);
            return false;
        }

        // The method parameter is added only when both lookups succeeded, since the
        // DataBaseException branch returns false before reaching this line.
        params.add(new Pair<>("method", "mm.folders.move"));

        return true;
    }


    /**
     * Processes the response from the server
     *
     * @param res The HashMap for the parsed response from the server
     */
    @Override
    public boolean processResponse(HashMap<String, Object> res) {
        try {
            // The local record is marked synced only after the server accepted the move.
            Folder folder = DataManager.getInstance().getFolderWithID(mMoveFolderChange.getFolderID());
            folder.setSynced(true);
            Environment.Companion.getDatabase().getFolderRepository().save(folder);

        } catch (DataBaseException e) {
            // A failed lookup or save is reported with code -10, yet the change is still marked
            // synced and the method returns true.
            sendError(-10, mContext.getString(R.string.Database_Error), mContext.getString(R.string.Unexpected_error_with_the_database));
            Logger.logException(e);
        }
        // Either case: mark the change as synced
        setGlobalChangeSynced(mMoveFolderChange);

        return true;
    }


    @Override
    public boolean processError(MMResponse error) {
        Logger.debug("processError for MoveFolderCommand");
        boolean handled = false;
        int errorcode = error.getErrorCode();
        String errorMessage = error.getErrorMessage(mContext);

        // Codes 33 and 42 undo the move locally. Code 33 and the default branch mark the change
        // synced, while 42, 98 and the 96/97/100/112 group leave it unsynced.
        switch (errorcode) {
            case 33: //you don't have owner privileges
                //Move back in app
                sendError(error.getErrorCode(), mContext.getString(R.string.No_owner_privileges));
                handled = true;

                // The folder's parent is set back to the local ID of the old parent from the
                // change, saved, and announced with the folder's local ID under FOLDER_ID.
                try {
                    Folder folder = DataManager.getInstance().getFolderWithID(mMoveFolderChange.getFolderID());
                    Folder oldParent = DataManager.getInstance().getFolderWithID( //Get old Parent
                            mMoveFolderChange.getOldParentFolderID());
                    folder.setParentFolderID(oldParent.getId());
                    Environment.Companion.getDatabase().getFolderRepository().save(folder);

                    // Send notification that the folder changed
                    Intent i = new Intent("com.quadaro.mindmeister.FolderChanged");
                    i.setAction("com.quadaro.mindmeister.FolderChanged");
                    i.putExtra("FOLDER_ID", folder.getId());
                    sendNotification(i);
                } catch (DataBaseException e) {
                    // A database failure here is reported with code -1, unlike the -10 used in
                    // processResponse.
                    sendError(-1, mContext.getString(R.string.Database_Error), mContext.getString(R.string.Unexpected_error_with_the_database));
                    Logger.logException(e);
                }

                // After code 33 the change is marked synced whether or not the local revert
                // succeeded.
                setGlobalChangeSynced(mMoveFolderChange);
                break;
            case 42:
                handled = true;
                // Reports a localised message instead of the server text and reverts the same way
                // as code 33, but leaves the change unsynced.
                sendError(errorcode, mContext.getString(R.string.Cannot_move_into_children));
                try {
                    //Move back in app
                    Folder folder = DataManager.getInstance().getFolderWithID(mMoveFolderChange.getFolderID());
                    Folder oldParent = DataManager.getInstance().getFolderWithID( //Get old Parent
                            mMoveFolderChange.getOldParentFolderID());
                    folder.setParentFolderID(oldParent.getId());
                    Environment.Companion.getDatabase().getFolderRepository().save(folder);

                    // Send notification that the folder changed
                    Intent i = new Intent("com.quadaro.mindmeister.FolderChanged");
                    i.setAction("com.quadaro.mindmeister.FolderChanged");
                    i.putExtra("FOLDER_ID", folder.getId());
                    sendNotification(i);

                } catch (DataBaseException e) {
                    sendError(-1, mContext.getString(R.string.Database_Error), mContext.getString(R.string.Unexpected_error_with_the_database));
                    Logger.logException(e);
                }
                break;
            case 98:
                handled = true;
                sendError(98, errorMessage);
                break;
            case 96:
            case 97:
            case 100:
            case 112:
                handled = true;
                sendError(errorcode, errorMessage);
                sendError(errorcode, errorMessage);
                break;
            default:
                // Any unlisted code is reported with the server message and the change is marked
                // synced.
                handled = true;
                sendError(errorcode, errorMessage);
                setGlobalChangeSynced(mMoveFolderChange);
                break;
        }

        // Every branch sets handled, so this always returns true.
        return handled;
    }

    /**
     * This CMD require an auth
     */
    @Override
    public boolean requiresAuthentication() {
        return true;
    }


    @Override
    public String getCommandKey() {
        return CMD_KEY;
    }
}
