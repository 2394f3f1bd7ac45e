/*
 * Deletes one folder on the server by its online id and records the outcome on the stored global
 * change. A successful reply's content is not read; the change is only marked synced.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.changes.DeleteFolderChange;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Deletes a folder on the server through mm.folders.delete.
 */
public class DeleteFolderCommand extends Command {

	private DeleteFolderChange mDeleteFolderChange;

	public DeleteFolderCommand(DeleteFolderChange deleteFolderChange) {
		mDeleteFolderChange = deleteFolderChange;
	}

	@Override
	public String getCommandKey() {
		return "DeleteFolderCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("folder_id", "" + mDeleteFolderChange.getFolderOnlineID()));
		params.add(new BasicNameValuePair("method", "mm.folders.delete"));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		setGlobalChangeSynced(mDeleteFolderChange);
		return true;
	}

	@Override
	public boolean processError(SyncError error) {
		Logger.debug("processError for DeleteFolderCommand");
		int errorCode = error.getErrorCode();
		String message = error.getErrorMessage(mContext);
		// 20 (the folder is gone already) and unknown codes mark the change synced; 96, 97, 100 and
		// 112 leave it queued.
		switch (errorCode) {
			case 20:
				setGlobalChangeSynced(mDeleteFolderChange);
				break;
			case 96:
			case 97:
			case 100:
			case 112:
				sendError(errorCode, message);
				break;
			// Code 98 also lands here, unlike in processMapChangeError. It is broadcast and the
			// change is marked synced.
			default:
				sendError(errorCode, message);
				setGlobalChangeSynced(mDeleteFolderChange);
		}
		// Returning true for every code keeps makeHTTPCall from broadcasting the error a second
		// time.
		return true;
	}
}
