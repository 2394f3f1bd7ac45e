/*
 * Deletes one map on the server by its online id and records the outcome on the stored global
 * change, using the same split of error codes as the folder deletion. On success the reply's
 * content is not read.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.changes.DeleteMapChange;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Deletes a map on the server through mm.maps.delete.
 */
public class DeleteMapCommand extends Command {

	private DeleteMapChange mDeleteMapChange;

	public DeleteMapCommand(DeleteMapChange deleteMapChange) {
		mDeleteMapChange = deleteMapChange;
	}

	@Override
	public String getCommandKey() {
		return "DeleteMapCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("map_id", "" + mDeleteMapChange.getMapOnlineID()));
		params.add(new BasicNameValuePair("method", "mm.maps.delete"));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		setGlobalChangeSynced(mDeleteMapChange);
		return true;
	}

	@Override
	public boolean processError(SyncError error) {
		Logger.debug("processError for DeleteMapCommand");
		int errorCode = error.getErrorCode();
		String message = error.getErrorMessage(mContext);
		// 20 (the map is gone already) and unknown codes mark the change synced; 96, 97, 100 and
		// 112 leave it queued.
		switch (errorCode) {
			case 20:
				setGlobalChangeSynced(mDeleteMapChange);
				break;
			case 96:
			case 97:
			case 100:
			case 112:
				sendError(errorCode, message);
				break;
			// Code 98 falls into this branch: it is broadcast and the change is marked synced.
			default:
				sendError(errorCode, message);
				setGlobalChangeSynced(mDeleteMapChange);
		}
		// Returning true for every code keeps makeHTTPCall from broadcasting the error again.
		return true;
	}
}
