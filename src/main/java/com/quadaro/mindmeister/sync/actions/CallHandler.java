package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.sync.SyncError;

import cz.msebera.android.httpclient.NameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Handles one API call of a command: fills the request parameters, processes the reply or the
 * error.
 */
public interface CallHandler {

	/**
	 * Adds the parameters of the request. Returning false sends no request.
	 */
	boolean generateParams(List<NameValuePair> params);

	/**
	 * Processes the "rsp" object of a successful reply.
	 */
	boolean processResponse(HashMap<String, Object> response);

	/**
	 * Processes a failed reply. Returning false lets the command broadcast the error.
	 */
	boolean processError(SyncError error);
}
