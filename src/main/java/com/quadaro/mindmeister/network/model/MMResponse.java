package com.quadaro.mindmeister.network.model;

import kotlin.collections.CollectionsKt;

import android.content.Context;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quadaro.mindmeister.StringIds;
import com.quadaro.mindmeister.data.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * A wrapper class around the reponse of the API.
 * Has some static vars for the Error Parsing.
 */
public class MMResponse {

	/**
	 * One factory is shared by all instances, and each constructor creates its own parser from it.
	 */
	private static final JsonFactory mJsonFactory = new JsonFactory();

	/** The original response body */
	private String mResponseBody = null;

	/** The HTTP status code of the response */
	private Integer mResponseCode = null;

	/** Contains the hashmap generated in the parser, should contain 'rsp' and on the first depth of children 'err' */
	private HashMap<String, Object> mResponse = null;

	/**
	 * Creates the instance of a wrapper which wraps the response.
	 *
	 * @throws IllegalStateException if the parser is in a wrong state.
	 * @throws IOException if the content of the response is empty or any other stream related error happens.
	 */
	public MMResponse(InputStream inputStream) throws IllegalStateException, IOException {
		// A null stream leaves mResponse null. This constructor never sets mResponseBody or
		// mResponseCode, so isError() always returns true for instances built here.
		if (inputStream != null) {
			mParser = mJsonFactory.createParser(inputStream);
			mMapper = new ObjectMapper();
			mResponse = mMapper.readValue(mParser, HashMap.class);
			mParser.close();
		}
	}

	public MMResponse(Response okResponse) throws IllegalStateException, IOException {
		// The whole body is read into a string once, so it is consumed here. Malformed JSON makes
		// readValue throw, and no instance is produced.
		mResponseBody = okResponse.body().string();
		mResponseCode = okResponse.code();
		if (mResponseBody != null) {
			mParser = mJsonFactory.createParser(mResponseBody);
			mMapper = new ObjectMapper();
			mResponse = mMapper.readValue(mParser, HashMap.class);
			mParser.close();
		}
	}

	private HashMap<String, Object> getFirstFlawedChange() {
		// Only called after hasFlawedChanges() has found a non-empty list.
		return getFlawedChanges().get(0);
	}

	private List<HashMap<String, Object>> getFlawedChanges() {
		return (List<HashMap<String, Object>>) mResponse.get("flawed_changes");
	}

	private boolean hasFlawedChanges() {
		List<HashMap<String, Object>> flawedChanges = getFlawedChanges();
		return (flawedChanges != null && flawedChanges.size() > 0);
	}

	/**
	 * A do-changes reply has no 'rsp'. It is recognised by a 'revision' together with either
	 * 'changes' or 'flawed_changes'.
	 */
	private boolean isDoChangesRepsonse() {
		final Integer revision = (Integer) mResponse.get("revision");
		final HashMap<String, Object> changes = (HashMap<String, Object>) mResponse.get("changes");
		List<HashMap<String, Object>> flawedChanges = getFlawedChanges();
		return (revision != null && (changes != null || flawedChanges != null));
	}

	/**
	 * Returns true, if this response is an error.
	 */
	public boolean isError() {
		// Checks run from least to most specific: no body or status, an unparsable body, a non-200
		// status, and then the API's own 'stat'.
		if (mResponseBody == null || mResponseCode == null) {
			Log.INSTANCE.info("strange", () -> "no response at all?");
			return true;
		}
		if (mResponse == null) {
			Log.INSTANCE.info("strange", () -> "original response is here, but could not generate a hashmap from it....?");
			return true;
		}
		if (mResponseCode != 200) {
			Log.INSTANCE.info("error", () -> "wrong status code...");
			return true;
		}

		final HashMap<String, Object> rsp = (HashMap<String, Object>) mResponse.get("rsp");

		// A do-changes reply counts as an error only if it holds at least one flawed change. An
		// empty list means success.
		if (rsp == null && isDoChangesRepsonse()) {
			return hasFlawedChanges();
		} else if (rsp == null) {
			Log.INSTANCE.info("API ERROR", () -> "Unexpected Format");
			return true;
		}

		final String status = (String) rsp.get("stat");
		if (status == null) {
			Log.INSTANCE.info("API ERROR", () -> "Unexpected Format");
			return true;
		}

		// Any 'stat' other than "fail" (case-insensitive) counts as success.
		return status.equalsIgnoreCase("fail");
	}

	/**
	 * Trys to map the error to a know error code in the API of MindMeister.
	 */
	public int getErrorCode() {
		// For a do-changes reply, 'err' is read from the first flawed change or from the top-level
		// map. A missing 'err' gives RESPONSE_GENERALL_ERROR. 'code' is expected to be a numeric
		// string.
		final HashMap<String, Object> rsp = getResponseValue();
		final HashMap<String, Object> errorMap = rsp == null ? null : (HashMap<String, Object>) rsp.get(ERR_KEY);
		if (errorMap == null) {
			return MMErrorCodes.RESPONSE_GENERALL_ERROR;
		}
		return Integer.parseInt((String) errorMap.get(ERR_CODE_KEY));
	}

	/**
	 * This will be used to get the error message of the response. If no localized message is known for the error code,
	 * the message sent by the API will be returned.
	 */
	public String getErrorMessage(final Context context) {
		final HashMap<String, Object> rsp = getResponseValue();

		if (rsp == null) {
			return context.getString(StringIds.errorGeneral);
		}

		// Flawed changes take priority over 'err'. Every exception message is joined one per line
		// with no limit, so two flawed changes give "msgA\nmsgB".
		final List<HashMap<String, Object>> flawedChanges = getFlawedChanges();

		if (hasFlawedChanges()) {
			List<String> messages = new ArrayList<String>(flawedChanges.size());
			for (Map<String, Object> map : flawedChanges) {
				messages.add((String)(((Map)(map.get("exception"))).get("message")));
			}
			return CollectionsKt.joinToString(messages, "\n", "", "", -1, "...", null);
		}

		final HashMap<String, Object> errorMap = (HashMap<String, Object>) rsp.get("err");

		if (errorMap == null) {
			return context.getString(StringIds.errorGeneral);
		}

		final int apiErrorCode = getErrorCode();
		final String message = (String) errorMap.get("msg");

		if (context == null) {
			return message;
		}
		final String defaultMessage = context.getString(StringIds.errorGeneral);

		// Known codes map to localized strings. Unknown codes fall through to the raw API message.
		if (apiErrorCode == MMErrorCodes.RESPONSE_NO_DEFAULT_MAP_FOR_GEISTESBLITZ) {
			return context.getString(StringIds.errorNoDefaultMap);
		} else if (apiErrorCode == MMErrorCodes.RESPONSE_TEAM_SHARING_RESTRICTED) {
			return context.getString(StringIds.errorTeamSharingRestricted);
		} else if (apiErrorCode == MMErrorCodes.RESPONSE_SHARING_RESTRICTED_TO_DOMAIN) {
			return context.getString(StringIds.errorSharingRestrictedToDomain);
		}
		// Either no collaborator or emails is given (sharing)
		else if (apiErrorCode == MMErrorCodes.RESPONSE_COLLABORATORS_AND_VIEWERS_EMPTY) {
			return context.getString(StringIds.errorCollaboratorsAndViewersEmpty);
		}
		// Invalid email (sharing)
		else if (apiErrorCode == MMErrorCodes.RESPONSE_INVALID_SHARE_EMAIL) {
			return context.getString(StringIds.errorInvalidShareEmail);
		}
		// Requires a premium account
		else if (apiErrorCode == MMErrorCodes.RESPONSE_REQUIRES_PREMIUM) {
			return context.getString(StringIds.errorRequiresPremium);
		}
		// No write access on the map
		else if (apiErrorCode == MMErrorCodes.RESPONSE_NO_WRITE_ACCESS_ON_MAP) {
			return context.getString(StringIds.errorNoWriteAccessOnMap);
		}
		// User is not logged in or is missing permissions
		else if (apiErrorCode == MMErrorCodes.RESPONSE_USER_NOT_LOGGED_IN_OR_INSUFICCIENT_PERMS) {
			return context.getString(StringIds.errorNotLoggedInOrInsufficientPermissions);
		}
		else if (apiErrorCode == MMErrorCodes.RESPONSE_API_KEY_NOT_PRIVILEGED) {
			return context.getString(StringIds.errorApiKeyNotPrivileged);
		}
		else if (apiErrorCode == MMErrorCodes.RESPONSE_NO_API_ACCESS) {
			return context.getString(StringIds.errorNoApiAccess);
		}
		// Object cannot be found
		else if (apiErrorCode == MMErrorCodes.RESPONSE_OBJECT_NOT_FOUND) {
			return context.getString(StringIds.errorObjectNotFound);
		}

		//Missing parameters
		else if (apiErrorCode == MMErrorCodes.RESPONSE_PARAMETER_MISSING) {
			return context.getString(StringIds.errorParameterMissing);
		}
		else if (apiErrorCode == MMErrorCodes.RESPONSE_PARAMETER_MISSING) {
			return context.getString(StringIds.errorParameterMissingFallback);
		}
		//Missing signature
		else if (apiErrorCode == MMErrorCodes.RESPONSE_MISSING_SIGNATURE) {
			return context.getString(StringIds.errorMissingSignature);
		}
		// Api key invalid
		else if (apiErrorCode == MMErrorCodes.RESPONSE_INVALID_API_KEY) {
			return context.getString(StringIds.errorInvalidApiKey);
		}
		// Method not found
		else if (apiErrorCode == MMErrorCodes.RESPONSE_METHOD_NOT_FOUND) {
			return context.getString(StringIds.errorMethodNotFound);

		}
		// Invalid signature
		else if (apiErrorCode == MMErrorCodes.RESPONSE_INVALID_SIGNATURE) {
			return context.getString(StringIds.errorInvalidSignature);
		}
		// Subsharing not activated or internal server error (same code)
		else if (apiErrorCode == MMErrorCodes.RESPONSE_SUBSHARING_NOT_ACTIVATED_FOR_MAP) {

			// message must be non-null here. Any other text is treated as an internal server
			// error.
			if (message.startsWith("subsharing")) {
				return context.getString(StringIds.errorSubsharingNotActivated);
			}

			return context.getString(StringIds.errorInternalServer);
		} else if (apiErrorCode == MMErrorCodes.RESPONSE_GENERALL_ERROR) {
			// For example, this gives "<general error text> MSG: <api msg>".
			return defaultMessage + " MSG: " + message;
		}
		return message;
	}

	/** returns the value of rsp if it exists. In any other case it returns null. */
	public HashMap<String, Object> getResponseValue() {
		if (mResponse == null) {
			return null;
		}

		// For do-changes replies, the first flawed change stands in for 'rsp'. The whole map is
		// used when nothing failed.
		if (isDoChangesRepsonse()) {
			if (hasFlawedChanges()) {
				return getFirstFlawedChange();
			} else {
				return mResponse;
			}
		}
		else if (!mResponse.containsKey("rsp")) {
			return null;
		}


		return (HashMap<String, Object>) mResponse.get("rsp");
	}

	// Static values for parsing.
	private static final String RESP_KEY = "rsp";
	private static final String ERR_KEY = "err";
	private static final String FAIL_KEY = "fail";
	private static final String STAT_KEY = "stat";
	private static final String ERR_MESSAGE_KEY = "msg";
	private static final String ERR_CODE_KEY = "code";

	// Parser instances.
	private JsonParser mParser = null;
	private ObjectMapper mMapper = null;

}
