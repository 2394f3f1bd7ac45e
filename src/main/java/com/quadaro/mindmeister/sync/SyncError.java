package com.quadaro.mindmeister.sync;

import android.content.Context;

/**
 * The error a command of the older sync path hands to its processError: the error code and the
 * message of a failed API reply, read from the reply's "err" object.
 */
public class SyncError {

	private final MMResponse mResponse;

	public SyncError(MMResponse response) {
		mResponse = response;
	}

	public int getErrorCode() {
		return mResponse.getErrorCode();
	}

	public int getCode() {
		return getErrorCode();
	}

	public String getErrorMessage(Context context) {
		return mResponse.getErrorMessage(context);
	}

	public String getMessage(Context context) {
		return getErrorMessage(context);
	}
}
