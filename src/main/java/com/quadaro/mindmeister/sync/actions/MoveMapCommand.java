/*
 * Sends a local move of a map to another folder as mm.maps.move, with the map's online id and, for
 * a non-root target, the new folder's online id. Success marks the global change synced. Unlike
 * the folder move, a rejected move is not undone locally.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.changes.MoveMapChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Sends a local map move to another folder to the server as mm.maps.move.
 */
public class MoveMapCommand extends Command {

	private MoveMapChange mMoveMapChange;

	public MoveMapCommand(MoveMapChange change) {
		mMoveMapChange = change;
	}

	@Override
	public String getCommandKey() {
		return "MoveMapCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		// A failure to load either record logs and returns false, so no request is made and no
		// error is broadcast.
		try {
			MindMap map = DataManager.getInstance().getMapWithID(mMoveMapChange.getMapID());
			Folder newFolder = DataManager.getInstance().getFolderWithID(mMoveMapChange.getNewFolderID());
			params.add(new BasicNameValuePair("map_id", "" + map.getOnlineID()));
			// folder_id is sent only for a folder with a positive online id (not for the root).
			if (newFolder.getOnlineID() != null && newFolder.getOnlineID() > 0) {
				params.add(new BasicNameValuePair("folder_id", "" + newFolder.getOnlineID()));
			}
		} catch (DataBaseException e) {
			Logger.exception(e);
			return false;
		}
		params.add(new BasicNameValuePair("method", "mm.maps.move"));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		setGlobalChangeSynced(mMoveMapChange);
		return true;
	}

	@Override
	public boolean processError(SyncError error) {
		Logger.debug("processError for MoveMapCommand");
		int errorCode = error.getErrorCode();
		String errorMessage = error.getErrorMessage(mContext);
		// Every error code is broadcast first; the switch below only decides whether the change is
		// marked synced.
		sendError(errorCode, errorMessage);
		switch (errorCode) {
			// These codes leave the change unsynced. Any other code, including 33, marks it
			// synced.
			case 96:
			case 97:
			case 98:
			case 100:
			case 112:
				break;
			default:
				setGlobalChangeSynced(mMoveMapChange);
				break;
		}
		// Always true, so makeHTTPCall adds no broadcast of its own.
		return true;
	}
}
