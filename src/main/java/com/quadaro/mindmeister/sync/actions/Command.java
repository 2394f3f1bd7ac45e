package com.quadaro.mindmeister.sync.actions;

import android.content.Context;
import android.content.Intent;

import com.quadaro.core.network.MeisterServiceUrl;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.Change;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.GlobalChange;
import com.quadaro.mindmeister.db.MapChange;
import com.quadaro.mindmeister.db.UserProfile;
import com.quadaro.mindmeister.sync.ApiClient;
import com.quadaro.mindmeister.sync.MMResponse;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import security.SecurityApiConfigProvider;

/**
 * A command of the older sync path: one call of the REST API (form parameters with a "method"),
 * run synchronously on the sync service's thread. Subclasses fill the parameters and process the
 * reply or the error; results and errors go out as broadcasts.
 */
public abstract class Command implements CallHandler {

	protected Context mContext;

	protected Exception exception;

	/**
	 * The key is sent as "command_key" with every broadcast, so receivers know which command it
	 * came from.
	 */
	public abstract String getCommandKey();

	protected abstract boolean requiresAuthentication();

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Runs the command and returns whether it was successful.
	 */
	public boolean runAsync() {
		return makeHTTPCall(this);
	}

	/**
	 * Returns the token of the current user profile, or null when there is none.
	 */
	protected String getUserToken() {
		try {
			UserProfile profile = DataManager.getInstance().getCurrentUserProfile();
			return profile == null ? null : profile.getToken();
		} catch (Exception e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * The request headers: the user token as bearer authorization for commands that need it.
	 */
	protected List<NameValuePair> getHeaders() {
		List<NameValuePair> headers = new ArrayList<>();
		if (requiresAuthentication()) {
			String token = getUserToken();
			if (token != null && !token.isEmpty()) {
				headers.add(new BasicNameValuePair("Authorization", "Bearer " + token));
			}
		}
		return headers;
	}

	protected boolean makeHTTPCall(CallHandler handler) {
		List<NameValuePair> params = new ArrayList<>();
		SecurityApiConfigProvider config = KoinJavaComponent.get(SecurityApiConfigProvider.class);
		params.add(new BasicNameValuePair("api_key", config.getConfig().getKey()));
		if (!handler.generateParams(params)) {
			return false;
		}
		params.add(new BasicNameValuePair("response_format", "json"));

		List<NameValuePair> headers = getHeaders();
		if (requiresAuthentication() && headers.isEmpty()) {
			sendUserTokenNullError();
			return false;
		}

		MeisterServiceUrl serviceUrl = KoinJavaComponent.get(MeisterServiceUrl.class);
		try {
			HttpResponse httpResponse = ApiClient.sendRequest(serviceUrl.getMm() + "/services/rest/oauth2/", params, headers, getUploadFile());
			if (httpResponse == null) {
				sendError(-30, mContext.getString(R.string.nullResponseError));
				return false;
			}
			MMResponse response = new MMResponse(httpResponse);
			if (response.isError()) {
				if (!handler.processError(new SyncError(response))) {
					sendError(response.getErrorCode(), response.getErrorMessage(mContext));
				}
				return false;
			}
			return handler.processResponse(response.getResponseValue());
		} catch (UnknownHostException | ConnectException e) {
			Logger.error(e);
			return false;
		} catch (Exception e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * The file sent with the request as "file", or null for a plain form request.
	 */
	protected File getUploadFile() {
		return null;
	}

	public void sendError(int errorCode, String errorMessage) {
		sendError(errorCode, null, errorMessage);
	}

	public void sendError(int errorCode, String errorTitle, String errorMessage) {
		Logger.warning("Failed to send Command: " + errorMessage + " (" + errorCode + ")");
		Intent intent = new Intent("com.quadaro.mindmeister.ERROR");
		intent.putExtra("command_key", getCommandKey());
		intent.putExtra("error_code", errorCode);
		intent.putExtra("error_title", errorTitle);
		intent.putExtra("error_msge", errorMessage);
		sendNotification(intent);
	}

	protected void sendUserTokenNullError() {
		sendError(-10, "User token is empty");
	}

	public void sendNotification(String eventKey, String msg) {
		Intent intent = new Intent(eventKey);
		intent.putExtra("command_key", getCommandKey());
		intent.putExtra("msg", msg);
		sendNotification(intent);
	}

	protected void sendNotification(Intent intent) {
		mContext.sendBroadcast(intent);
	}

	/**
	 * Marks the stored map change of the given change as synced.
	 */
	public static void setMapChangeSyncedStatic(Change change) {
		MapChange mapChange = DataManager.getInstance().getMapChangeWithID(change._getDatabaseChangeID());
		if (mapChange != null) {
			mapChange.setIsSynced(true);
			mapChange.setSyncDate(new Date());
			mapChange.update();
		}
	}

	protected void setMapChangeSynced(Change change) {
		setMapChangeSyncedStatic(change);
	}

	/**
	 * Marks the stored global change of the given change as synced.
	 */
	protected void setGlobalChangeSynced(Change change) {
		GlobalChange globalChange = DataManager.getInstance().getGlobalChangeWithID(change._getDatabaseChangeID());
		if (globalChange != null) {
			globalChange.setIsSynced(true);
			globalChange.setSyncDate(new Date());
			DataManager.getInstance().updateGlobalChange(globalChange);
		}
	}
}
