/*
 * Integer error codes and two checks that sort a code into categories. Codes made by the app are
 * negative; codes returned by the server are positive. isUnrecoverableError and isExceptionalError
 * each test equality against a fixed set of four constants and return false for every other value.
 */
package com.quadaro.mindmeister.global;

public class MMErrorCodes {
	
	/*
	 * Generated at client side
	 */
	public static final int INTERNAL_PARSE = -1;
	
	public static final int INTERNAL = -10;
	public static final int DATABASE = -20;
	
	public static final int NETWORK = -30;
	public static final int NETWORK_SSL = -31;
	
	public static final int OFFLINE_ONLINE_CONFLICT = -50;
	
	public static final int MAP_DELETED_DURING_DOWNLOAD = -70;
	
	/*
	 * Generated at server side
	 */
	public static final int RESPONSE_GENERALL_ERROR = 10;
	public static final int RESPONSE_INTERNAL_SERVER_ERROR = 30;
	
	public static final int RESPONSE_COLLABORATORS_AND_VIEWERS_EMPTY = 21;
	public static final int RESPONSE_OBJECT_NOT_FOUND = 20;
	public static final int RESPONSE_PARAMETER_MISSING = 23;
	public static final int RESPONSE_INVALID_SHARE_EMAIL = 22;
	public static final int RESPONSE_API_KEY_NOT_PRIVILEGED = 25;
	public static final int RESPONSE_CANNOT_MOVE_INTO_CHILDREN = 42;
	
	public static final int RESPONSE_NO_POSITION_PARAM = 24;
	
	public static final int RESPONSE_REQUIRES_PREMIUM = 95;
	public static final int RESPONSE_MISSING_SIGNATURE = 97;
	public static final int RESPONSE_INVALID_SIGNATURE = 96;
	public static final int RESPONSE_INVALID_LOGIN_OR_TOKEN = 98;
	public static final int RESPONSE_INVALID_FROB = 108;
	public static final int RESPONSE_INVALID_API_KEY = 100;
	public static final int RESPONSE_METHOD_NOT_FOUND = 112;
	
	public static final int RESPONSE_USER_NOT_LOGGED_IN_OR_INSUFICCIENT_PERMS = 99; 
	/**
	 * Authentication failures span 26 to 29; neither check below includes any of them.
	 */
	public static final int RESPONSE_USER_AUTHENTICATION_FAILED_1 = 26; 
	public static final int RESPONSE_USER_AUTHENTICATION_FAILED_2 = 27; 
	public static final int RESPONSE_USER_AUTHENTICATION_FAILED_3 = 28; 
	public static final int RESPONSE_USER_AUTHENTICATION_FAILED_4 = 29; 
	
	public static final int RESPONSE_SUBSHARING_NOT_ACTIVATED_FOR_MAP = 30;
	public static final int RESPONSE_NO_DEFAULT_MAP_FOR_GEISTESBLITZ = 31;
	public static final int RESPONSE_NO_WRITE_ACCESS_ON_MAP = 32;
	public static final int RESPONSE_NO_OWNER_PRIVILEGES = 33;
	public static final int RESPONSE_TEAM_SHARING_RESTRICTED = 34;
	public static final int RESPONSE_SHARING_RESTRICTED_TO_DOMAIN = 35;
	
	/**
	 * 1000 sits far above the other server codes and is in neither check set.
	 */
	public static final int RESPONSE_NO_API_ACCESS = 1000;
	
	/**
	 * True only for 97, 96, 100 and 112; for example 98 (RESPONSE_INVALID_LOGIN_OR_TOKEN) gives
	 * false.
	 */
	public static boolean isUnrecoverableError(int code) {
		if(code == RESPONSE_MISSING_SIGNATURE ||
		   code == RESPONSE_INVALID_SIGNATURE ||
		   code == RESPONSE_INVALID_API_KEY ||
		   code == RESPONSE_METHOD_NOT_FOUND) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Mixes server and client codes: true for 10, 30, 20 and the client-side -50; NETWORK (-30)
	 * gives false.
	 */
	public static boolean isExceptionalError(int code) {
		if(code == RESPONSE_GENERALL_ERROR ||
		   code == RESPONSE_INTERNAL_SERVER_ERROR ||
		   code == RESPONSE_OBJECT_NOT_FOUND ||
		   code == OFFLINE_ONLINE_CONFLICT) {
			return true;
		} else {
			return false;
		}
	}
	
}
