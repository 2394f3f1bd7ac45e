/*
 * Sends a locally created folder to the server through the mm.folders.add method and reconciles
 * the result with the local database. The request carries the folder title and, when the parent
 * folder already has an online id, that id. On success the server's id is stored on the local
 * folder and the change is marked synced. On errors the outcome depends on the code, ranging from
 * deleting the local folder to only reporting the message.
 */
package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.network.change.CreateFolderChange;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeisterkit.model.Folder;

import analytics.FolderAddEvent;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import extensions.MapExtensionsKt;

public class AddFolderCommand extends Command {

    /**
     * Key returned by getCommandKey to identify this command type.
     */
    public static final String CMD_KEY = "AddFolderCommand";
    private CreateFolderChange mFolderChange;

    public AddFolderCommand(CreateFolderChange folderChange) {
        mFolderChange = folderChange;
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
        Logger.debug("generateParams for AddFolder Command");

        params.add(new Pair<>("method", "mm.folders.add"));
        params.add(new Pair<>("name", mFolderChange.getTitle()));

        Folder parent = null;

        try {
            // If the parent lookup fails, the error is only logged and the request is still sent,
            // just without parent_id.
            parent = DataManager.getInstance().getFolderWithID(mFolderChange.getParentFolderID());

            // A parent that has no online id yet adds no parent_id either.
            if (parent.getOnlineID() != null) {
                params.add(new Pair<>("parent_id", "" + parent.getOnlineID()));
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return true;
    }

    @Override
    public boolean processError(MMResponse response) {
        Logger.debug("processError for AddFolderCommand");
        int errorCode = response.getErrorCode();
        String message = response.getErrorMessage(mContext);

        switch (errorCode) {
            // For these codes the local folder is removed and the change is marked synced, so the
            // creation is dropped rather than kept pending; code 33 also shows the
            // owner-privileges message.
            case -50:
            case 10:
            case 20:
            case 30:
            case 33:
                try {
                    Folder folder = DataManager.getInstance().getFolderWithID(mFolderChange.getFolderID());
                    Environment.Companion.getDatabase().getFolderDao().delete(folder);
                    if (errorCode == 33) {
                        sendError(errorCode, mContext.getString(R.string.No_owner_privileges));
                    }
                } catch (DataBaseException e) {
                    // A database failure during the delete is reported, yet the change is still
                    // marked synced below.
                    sendError(-1, mContext.getString(R.string.Database_Error), mContext.getString(R.string.Unexpected_error_with_the_database));
                    Logger.error(e);
                }

                setGlobalChangeSynced(mFolderChange);
                break;

            // These codes only report the message; the change is not marked synced.
            case 96:
            case 97:
            case 100:
            case 112:
                sendError(errorCode, message);
                break;

            case 98:
                sendError(98, message);
                return true;

            default:
                sendError(errorCode, message);
        }

        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean processResponse(HashMap<String, Object> data) {
        try {
            String stat = (String) data.get("stat");
            // The change is marked synced only when stat equals "ok", ignoring case, but the
            // folder below is updated either way.
            if (stat.equalsIgnoreCase("ok")) {
                setGlobalChangeSynced(mFolderChange);
            }

            Map<String, Object> folderMap = (Map<String, Object>) data.get("folder");

            Folder folder = DataManager.getInstance().getFolderWithID(mFolderChange.getFolderID());
            // Stores the server's id from the "folder" object and flags the local folder as synced
            // before saving it.
            folder.setOnlineID(MapExtensionsKt.getLong(folderMap, "id"));
            folder.setSynced(true);

            Environment.Companion.getDatabase().getFolderDao().save(folder);

            new FolderAddEvent().record(mFolderChange.getCreatedAtTimestamp());
        } catch (DataBaseException e) {
            sendError(-10, mContext.getString(R.string.Database_Error), mContext.getString(R.string.Unexpected_error_with_the_database));
            Logger.error(e);
        }

        return true;
    }
}
