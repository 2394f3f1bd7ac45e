/*
 * Holds integer error codes: negative values mark failures raised inside the app, and positive
 * values match API error codes, which MMResponse.getErrorCode parses and getErrorMessage turns
 * into localized text.
 */
package com.quadaro.mindmeister.network.model;

/**
 * Shared constants which are returned from internal call backs.
 */
@SuppressWarnings("unused")
public class MMErrorCodes {

	// INTERNALS
   public static final int INTERNAL = -10;

	public static final int MAP_DOES_NOT_EXIST = -70;
	// Network error like no network connection
	public static final int NETWORK = -30;
	public static final int NETWORK_SSL = -31;


	/** General exception in the API */
	public static final int RESPONSE_GENERALL_ERROR = 10;
	/**
	 * Positive codes are compared with the numeric "code" string inside the API response's "err"
	 * object.
	 */
	public static final int RESPONSE_OBJECT_NOT_FOUND = 20;
	public static final int RESPONSE_COLLABORATORS_AND_VIEWERS_EMPTY = 21;
	public static final int RESPONSE_INVALID_SHARE_EMAIL = 22;
	public static final int RESPONSE_PARAMETER_MISSING = 23;
	public static final int RESPONSE_API_KEY_NOT_PRIVILEGED = 25;
	public static final int RESPONSE_NO_DEFAULT_MAP_FOR_GEISTESBLITZ = 31;
	public static final int RESPONSE_NO_WRITE_ACCESS_ON_MAP = 32;
	/**
	 * Shares the value 30 with RESPONSE_INTERNAL_SERVER_ERROR, so getErrorMessage tells them apart
	 * by whether the API message starts with "subsharing".
	 */
	public static final int RESPONSE_SUBSHARING_NOT_ACTIVATED_FOR_MAP = 30;
	public static final int RESPONSE_TEAM_SHARING_RESTRICTED = 34;
	public static final int RESPONSE_SHARING_RESTRICTED_TO_DOMAIN = 35;
	public static final int RESPONSE_INTERNAL_SERVER_ERROR = 30;
	public static final int RESPONSE_REQUIRES_PREMIUM = 95;
	public static final int RESPONSE_INVALID_SIGNATURE = 96;
	public static final int RESPONSE_MISSING_SIGNATURE = 97;

	public static final int RESPONSE_USER_NOT_LOGGED_IN_OR_INSUFICCIENT_PERMS = 99;
	public static final int RESPONSE_INVALID_API_KEY = 100;
	public static final int RESPONSE_METHOD_NOT_FOUND = 112;
	public static final int RESPONSE_NO_API_ACCESS = 1000;
}
