/*
 * Asks the server to delete a folder by its online id with mm.folders.delete. A successful reply
 * marks the change synced and schedules an analytics event stamped with the change's creation
 * time. On errors the change is also marked synced in most cases; only codes 96, 97, 100, 112 and
 * 98 leave it unmarked.
 */
package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.network.change.DeleteFolderChange;
import com.quadaro.mindmeister.network.model.MMResponse;

import app.analytics.events.FolderDeleteEvent;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;

public class DeleteFolderCommand extends Command {

    public static final String CMD_KEY = "DeleteFolderCommand";
    private DeleteFolderChange mDeleteFolderChange;

    public DeleteFolderCommand(DeleteFolderChange deleteFolderChange) {
        mDeleteFolderChange = deleteFolderChange;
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
        // The online id is concatenated into text, so a null id is sent as "null".
        params.add(new Pair<>("folder_id", "" + mDeleteFolderChange.getFolderOnlineID()));
        params.add(new Pair<>("method", "mm.folders.delete"));

        return true;
    }

    @Override
    public boolean processError(MMResponse response) {
        Logger.debug("processError for DeleteFolderCommand");
        int errorCode = response.getErrorCode();
        String message = response.getErrorMessage(mContext);

        switch (errorCode) {
            // Code 20 is marked synced without any message.
            case 20:
                setGlobalChangeSynced(mDeleteFolderChange);
                break;

            case 96:
            case 97:
            case 100:
            case 112:
                sendError(errorCode, message);
                sendError(errorCode, message);
                break;

            case 98:
                sendError(98, message);
                return true;

            // Code 33 shows both the app's owner-privileges text and the server message before
            // marking the change synced.
            case 33:
                sendError(errorCode, mContext.getString(R.string.No_owner_privileges));
                sendError(errorCode, message);
                setGlobalChangeSynced(mDeleteFolderChange);
                break;

            default:
                sendError(errorCode, message);
                setGlobalChangeSynced(mDeleteFolderChange);
        }

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> data) {
        setGlobalChangeSynced(mDeleteFolderChange);
        new FolderDeleteEvent().schedule(mDeleteFolderChange.getCreatedAtTimestamp());
        return true;
    }

}
