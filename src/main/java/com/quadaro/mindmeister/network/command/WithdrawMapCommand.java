/*
 * Sends a withdraw request for one map, using the online ID from the queued change, and marks that
 * change synced once the server answers. A successful reply touches no local map data; only the
 * change's synced state is updated.
 */
package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.network.change.WithdrawMapChange;
import com.quadaro.mindmeister.network.model.MMResponse;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;

public class WithdrawMapCommand extends Command {
	
	/**
	 * The queued change supplies the map's online ID and is marked synced when the outcome is
	 * settled.
	 */
	private WithdrawMapChange mWithdrawMapChange;
	
	public WithdrawMapCommand(WithdrawMapChange withdrawMapChange) {
		super();
		mWithdrawMapChange = withdrawMapChange;
	}

	@Override
	public boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<Pair<String, String>> params) {
		
		// String concatenation turns a null online ID into the text "null".
		params.add(new Pair<String, String>("map_id", mWithdrawMapChange.getMapOnlineID() + ""));
		params.add(new Pair<String, String>("method", "mm.maps.withdraw"));

		return true;
	}

	@Override
	public boolean processError(MMResponse response) {
		Logger.debug("processError for WithdrawMapCommand");

		int errorCode = response.getErrorCode();
		String errorMessage = response.getErrorMessage(mContext);
		
		switch (errorCode) {
		// These codes report the error but do not mark the change synced.
		case 100:
		case 112:
		case 96:
		case 97:
			sendError(errorCode, errorMessage);
			sendError(errorCode, errorMessage);
			break;

		case 20:
			// Code 20 marks the change synced without showing any error.
			setGlobalChangeSynced(mWithdrawMapChange);
			break;
		// Any other code is shown to the user, and the change is still marked synced.
		default:
			sendError(errorCode, errorMessage);
			setGlobalChangeSynced(mWithdrawMapChange);
			break;
		}
		
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> data) {
		setGlobalChangeSynced(mWithdrawMapChange);
		return true;
	}

	@Override
	public String getCommandKey() {
		// Returns CMD_KEY.
		return CMD_KEY;
	}
	
	public static final String CMD_KEY = "WithdrawMapCommand";

}
