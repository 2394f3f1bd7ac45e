/*
 * Sends a queued folder rename to the server and settles the local state according to the reply.
 * The parameters are read from the folder's current local record, so the folder must still exist
 * locally when the request is built; otherwise nothing is sent. On success the folder is marked
 * synced, the change's timestamp is stored through ApiParams, the change is marked synced and a
 * FolderChanged broadcast goes out. On error, some codes only report, some only mark the change
 * synced, and one restores the old title before marking it synced.
 */
package com.quadaro.mindmeister.network.command;

import android.content.Intent;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.network.change.RenameFolderChange;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeisterkit.model.Folder;

import db.ApiParams;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;

public class RenameFolderCommand extends Command {

	/**
	 * The pending change holds the local folder ID and the old and new titles. It is the object
	 * marked synced once the outcome is settled.
	 */
	private RenameFolderChange mRenameFolderChange;
	
	public RenameFolderCommand(RenameFolderChange renameFolderChange) {
		super();
		this.mRenameFolderChange = renameFolderChange;

	}

	@Override
	public boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<Pair<String, String>> params) {

		try {
			Folder folder = DataManager.getInstance().getFolderWithID(mRenameFolderChange.getFolderID());

			// The request uses the folder's online ID, not the local ID held by the change.
			params.add(new Pair<String, String>("folder_id", folder.getOnlineID()+""));
			// Appending an empty string turns a null title into the text "null".
			params.add(new Pair<String, String>("name", mRenameFolderChange.getNewTitle()+""));
			params.add(new Pair<String, String>("method", "mm.folders.rename"));
			return true;
		} catch (DataBaseException e)  {
			Logger.error(e);
			// Returning false signals that no parameters could be built.
			return false;
		}

	}

	@Override
	public boolean processError(MMResponse response) {
		Logger.debug("processError for RenameFolderCommand");

		int errorCode = response.getErrorCode();
		String errorMessage = response.getErrorMessage(mContext);
		
		switch (errorCode) {
		// These codes report the error but do not mark the change synced.
		case 112:
		case 100:
		case 96:
		case 97:
			sendError(errorCode, errorMessage);
			sendError(errorCode, errorMessage);
			break;
			
		case 20:
			// Code 20 marks the change synced without showing any error.
			setGlobalChangeSynced(mRenameFolderChange);
			break;
			
		case 33: // no owner privileges: restore name, send notification, and set as synced
			
			sendError(errorCode, mContext.getString(R.string.No_owner_privileges));
			
			try {
				Folder folder = DataManager.getInstance().getFolderWithID(mRenameFolderChange.getFolderID());
				// Puts the old title back and saves it, then broadcasts FolderChanged with the
				// local folder ID so listeners can reload that folder.
				folder.setTitle(mRenameFolderChange.getOldTitle());
				Environment.Companion.getDatabase().folderDao().update(folder);

				Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
				intent.setAction("com.quadaro.mindmeister.FolderChanged");
				intent.putExtra("FOLDER_ID", folder.getId());
				sendNotification(intent);
				
			} catch (DataBaseException e) {
				sendError(-1, mContext.getString(R.string.Database_Error), mContext.getString(R.string.Unexpected_error_with_the_database));
				Logger.error(e);
			}
			
			// This runs even if restoring the title failed, so the change is settled either way.
			setGlobalChangeSynced(mRenameFolderChange);
			
			break;
		case 98:
			// Unlike the default case, code 98 reports the error without marking the change
			// synced.
			sendError(errorCode, errorMessage);
			break;
		
		default:
			sendError(errorCode, errorMessage);
			setGlobalChangeSynced(mRenameFolderChange);
			break;
		}
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> data) {
		try {
			Folder folder = DataManager.getInstance().getFolderWithID(mRenameFolderChange.getFolderID());
			// If the folder lookup fails, the synced flag and the timestamp are skipped, but the
			// change is still marked synced and the broadcast is still sent below.
			folder.setSynced(true);
			Environment.Companion.getDatabase().folderDao().update(folder);
			
			ApiParams apiParams = new ApiParams();
			apiParams.updateTimestamp(mRenameFolderChange.getCreatedAtTimestamp());

		} catch (DataBaseException e) {
			sendError(-10, mContext.getString(R.string.Database_Error), mContext.getString(R.string.Unexpected_error_with_the_database));
			Logger.error(e);
		}
		
		setGlobalChangeSynced(mRenameFolderChange);
		
		sendNotification("com.quadaro.mindmeister.FolderChanged", "");
		return true;
	}

	@Override
	public String getCommandKey() {
		return CMD_KEY;
	}

	public static final String CMD_KEY = "RenameFolderCommand";
	
}
