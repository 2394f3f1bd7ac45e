/*
 * Asks the server to publish one map, found by its online ID, and on success marks the local copy
 * as public and saves it through the map DAO. Parameters come from the stored ID alone, so nothing
 * is read from the database before the request; the local map is looked up only once a response
 * arrives.
 */
package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeisterkit.model.MindMap;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;

public class PublishMapCommand extends Command {
	
	/**
	 * Online ID of the map. It is sent as map_id and used again to find the local copy after the
	 * reply.
	 */
	private Long mMapOnlineID;
	
	public PublishMapCommand(Long mapOnlineID) {
		super();
		mMapOnlineID = mapOnlineID;
	}

	@Override
	public boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<Pair<String, String>> params) {
		
		// String concatenation turns a null ID into the text "null" instead of failing here.
		params.add(new Pair<String, String>("map_id", mMapOnlineID + ""));
		params.add(new Pair<String, String>("method", "mm.maps.publish"));
		
		return true;
	}

	@Override
	public boolean processError(MMResponse response) {
		Logger.debug("processError for PublishMapCommand");

		int errorCode = response.getErrorCode();
		String errorMessage = response.getErrorMessage(mContext);

		sendError(errorCode, errorMessage);
		sendError(errorCode, errorMessage);

		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> data) {
		try {
			// No local map with this online ID means there is nothing to update, and the method
			// returns false.
			MindMap map = DataManager.getInstance().getMapWithOnlineIdOrNull(mMapOnlineID);
			if (map != null) {
				map.setPublic(true);
				DataManager.getInstance().database.mapDao().update(map);
				return true;
			}
			else {
				return false;
			}


		} catch (DataBaseException e) {
			String msg = "Internal Error: Could not update map " + e.getLocalizedMessage();
			// A local storage failure is reported under code -20, with the exception's message
			// appended.
			sendError(-20, msg);
			sendError(-20, msg);
			return false;
		}
	}

	@Override
	public String getCommandKey() {
		return CMD_KEY;
	}
	
	public static final String CMD_KEY = "PublishMapCommand";

}
