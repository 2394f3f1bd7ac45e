/*
 * Sends an mm.maps.share request for a map identified directly by its online ID, with no local
 * database lookup. The four constructor values are turned into string parameters. processResponse
 * ignores the response body and broadcasts a MapShared notification with the localized success
 * text. processError forwards codes 96, 97, 100, 112, 98, 21, 22 and 30 to sendError. Only the
 * first four and any unlisted code are reported to Crashlytics.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

public class ShareMapCommand extends Command {

	/**
	 * All four values are set once in the constructor and only read when the parameters are built.
	 */
	private Long mOnlineMapID;
	private String mEmail;
	private String mMessage;
	private boolean mReadonly;

	public ShareMapCommand(Long onlineMapID, String email, String message, boolean readonly) {
		this.mOnlineMapID = onlineMapID;
		this.mEmail = email;
		this.mMessage = message;
		this.mReadonly = readonly;
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	
	@Override
	public boolean generateParams(List<NameValuePair> params) {
		boolean result = false;

		try {
			Logger.logDebug("ShareMapCommand generateParams");

			params.add(new BasicNameValuePair("method", "mm.maps.share"));
			// Concatenation turns a null ID, email or message into the text "null" rather than
			// omitting the parameter.
			params.add(new BasicNameValuePair("map_id", ""+mOnlineMapID));
			params.add(new BasicNameValuePair("collaborators", ""+mEmail));
			params.add(new BasicNameValuePair("message", ""+mMessage));
			// Boolean concatenation yields "true" or "false" for this parameter.
			params.add(new BasicNameValuePair("allow_sub_sharing", ""+mReadonly));
			
			result = true;
		} catch (Exception e) {
			Logger.logError(e);
		}

		return result;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		
		// The intent action and the success text go out regardless of the response contents.
		sendNotification("com.quadaro.mindmeister.MapShared", mContext.getString(R.string.share_success));
		return true;
	}

	@Override
	public boolean processError(SyncError error) {

		Logger.logDebug("processError for ShareMapCommand");

		int errorCode = error.getCode();
		String errorMessage = error.getMessage(mContext);
		switch (errorCode) {
			case 96:
			case 97:
			case 100:
			case 112:
				exception = new Exception("ShareMapCommand@processError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "ShareMapCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
				Crashlytics.getInstance().core.logException(exception);
				sendError(errorCode,errorMessage);
				break;

			case 98:
				sendError(98, errorMessage);
				break;

			// These codes reach the user through sendError without a Crashlytics report.
			case 21:
			case 22:
			case 30:
				sendError(errorCode,errorMessage);
				break;

			// Unlisted codes are only logged to Crashlytics, so the user sees neither error nor
			// notification.
			default:
				exception = new Exception("ShareMapCommand@processError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "ShareMapCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
				Crashlytics.getInstance().core.logException(exception);
				break;
		}

		// Returns true for every code, including unlisted ones.
		return true;
	}

	@Override
	public String getCommandKey() {
		return "ShareMapCommand";
	}
}
