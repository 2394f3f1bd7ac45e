package com.quadaro.mindmeister.network.command;

import androidx.core.util.Pair;

import com.quadaro.mindmeister.network.model.MMResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Handler for a command. Will be used to ...
 * - generate the apparent options,
 * - process the response
 * - process the error
 */
public interface CallHandler {

	/**
	 * Handler must generate the parameters for the request.
	 *
	 * @return Returns false, if there was an error. The command will not be executed.
	 */
	boolean generateParams(List<Pair<String, String>> mParams);

	/**
	 * Process the response if the command will be executed successful.
	 */
	boolean processResponse(HashMap<String, Object> mResponse);

	/**
	 * This will be called, if there was an error.
	 */
	boolean processError(MMResponse mResponse);

}
