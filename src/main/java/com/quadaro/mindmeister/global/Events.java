/*
 * Names, in one place, the strings the app's broadcasts rely on: action names and keys for extras.
 * Action names are built as PREFIX plus a suffix, while extra and bundle keys are bare strings
 * without the prefix. A nested enum adds two symbolic error codes. No logic runs here beyond the
 * constant concatenations.
 */
package com.quadaro.mindmeister.global;

/**
 * 
 * This class collects all events.
 * The strings are sent as action in Android's
 * Intent message broadcasting.
 * 
 *
 */
public final class Events {
	
	/**
	 * PREFIX is a compile-time constant, so every PREFIX + "..." below is one too, and the
	 * compiler copies its value into the code that uses it; changing a value means rebuilding the
	 * callers.
	 */
	private static final String PREFIX = "com.quadaro.mindmeister.";
	
	/**
	 * Keys
	 */
	public static final String ERROR_CODE = "error_code";
	
	/**
	 * This key's value is "MAP_ID", which differs from Global.MAP_ID ("mapID"), so the two cannot
	 * stand in for each other when reading extras.
	 */
	public static final String MAP_ID = "MAP_ID";
	public static final String MAP_ONLINE_ID = "MAP_ONLINE_ID";
	public static final String NODE_ID = "NODE_ID";
	public static final String NODE_ONLINE_ID = "NODE_ONLINE_ID";
	public static final String FOLDER_ID = "FOLDER_ID";
	/**
	 * The value is "IMAGE_ID", not "IMG_ID"; anything reading the extra by literal string has to
	 * use the value.
	 */
	public static final String IMG_ID = "IMAGE_ID";
	public static final String REFRESH_MAPVIEW = "refresh_mapview";
	
	public static final String COMMAND_KEY = "command_key";

	public static final String REDIRECT_URL = "redirect_url";
	public static final String REDIRECT_COOKIE = "redirect_cookie";

	public static final String ERROR_TITLE = "error_title";
	public static final String ERROR_MSG = "error_msge";
	public static final String MSG = "msg";

	public static final String ERROR_CODE_TOKEN_NOT_PRESENT = "token_not_present";

	public static final String REQUIRE_COPY_MAP = "copy_map_required";

	public static final String ATTACHMENT_ID = "attachment_id";

	/**
	 * Action strings are compared exactly and are case-sensitive. For example, CENTER_MAP is
	 * "com.quadaro.mindmeister.CENTER_MAP", while ALIGN_MAP ends in "AlignMap".
	 */
	public static final String CENTER_MAP = PREFIX + "CENTER_MAP";
	public static final String ALIGN_MAP = PREFIX + "AlignMap";

	/**
	 * Global and per-map change notices are separate actions, so a receiver registered for one
	 * does not get the other.
	 */
	public static final String GLOBAL_CHANGE_ADDED = PREFIX + "GlobalChangeAdded";
	public static final String MAP_CHANGE_ADDED = PREFIX + "MapChangeAdded";
	
	public static final String USERPROFILE_UPDATED = PREFIX + "UserProfileUpdated";
	
	public static final String PASTING_NODE_START = PREFIX + "PastingNodeStart";
	public static final String PASTING_NODE_END = PREFIX + "PastingNodeEnd";
	
	public static final String MOBILE_LOGIN_REDIRECTION = PREFIX + "MobileLoginRedirection";
	public static final String BROWSER_LOGIN_REDIRECTION = PREFIX + "BrowserLoginRedirection";
	
	public static final String ERROR = PREFIX + "ERROR";
	public static final String CANCEL_ACTION = PREFIX + "CancelAction";
	public static final String HARD_CANCEL = PREFIX + "HardCancel";
	public static final String LOGIN_SUCCESS = PREFIX + "LoginSuccess";
	/**
	 * Value "MapDownloadSuccess" is distinct from MAP_DOWNLOADED ("MapDownloaded") below, so each
	 * needs its own filter entry.
	 */
	public static final String MAPS_DOWNLOAD_SUCCESS = PREFIX + "MapDownloadSuccess";

	public static final String MAP_EXPORTED = PREFIX + "MapExported";
	
	/**
	 * Values here use an upper-case "MAP" ("MAPChanged", "MAPAdded"), unlike the "Map..." actions
	 * nearby; matching is exact.
	 */
	public static final String MAP_CHANGED = PREFIX + "MAPChanged";
	public static final String MAP_ADDED = PREFIX + "MAPAdded";
	public static final String MAP_DOWNLOADED = PREFIX + "MapDownloaded";
	public static final String MAP_DOWNLOAD_FAILED = PREFIX + "MapDownloadFailed";
	
	public static final String MAP_SHARED = PREFIX + "MapShared";
	
	public static final String EXPORTED_MAP_DOWNLOADED = PREFIX + "ExportedMapDownloaded";
	public static final String MAP_EXPORTED_OPTIONS = PREFIX + "MapExportedOptions";
	
	public static final String IMG_DOWNLOADED = PREFIX + "ImageDownloaded";
	public static final String IMG_DOWNLOAD_FAILED = PREFIX + "ImageDownloadFailed";
	public static final String PREVIEW_IMG_DOWNLOADED = PREFIX + "PreviewImageDownloaded";
	public static final String PREVIEW_IMG_UPDATED = PREFIX + "PreviewImageUpdated";
	public static final String IMAGE_HEAP_EXCEPTION = PREFIX + "ImageHeapException";
	
	public static final String NODE_ADDED = PREFIX + "NodeAdded";
	public static final String NODE_DELETED = PREFIX + "NodeDeleted";
	public static final String NODE_MOVED = PREFIX + "NodeMoved";
	public static final String NODE_UPDATED = PREFIX + "NodeUpdated";
	public static final String NODE_UPDATE_FAILED = PREFIX + "NodeUpdateFailed";
	public static final String NODE_CONNECTOR_CHANGED = PREFIX + "NodeConnectorChanged";

	public static final String FOLDER_CHANGED = PREFIX + "FolderChanged";
	
	/**
	 * The value "BlitzideaAdded" does not follow the constant name, so receivers must match on the
	 * value.
	 */
	public static final String GEISTESBLITZ_ADDED = PREFIX + "BlitzideaAdded";
	public static final String PERSON_UPDATED = PREFIX + "PersonUpdated";
	
	/**
	 * The value reads "DownloadAborted_MapUpToDate", with an underscore inside, while the constant
	 * name keeps its own spelling.
	 */
	public static final String DOWNLOAD_APORTED_MAP_UP_TO_DATE = PREFIX + "DownloadAborted_MapUpToDate";
	
	public static final String EXEC_TASK_DIRECTLY_HIGH_PRIORITY = PREFIX + "ExecuteTaskDirectlyHighPriority";
	public static final String EXEC_TASK_DIRECTLY_LOW_PRIORITY = PREFIX + "ExecuteTaskDirectlyLowPriority";
	
	public static final String UPGRADE_ACCOUNT_TYPE = PREFIX + "UpgradeAccountType";
	public static final String UPGRADE_PERIOD = PREFIX + "UpgradePeriod";
	
	public static final String SLIDES_DOWNLOADED = PREFIX + "SlidesDownloaded";

	public static final String THEMES_DOWNLOADED = PREFIX + "ThemesDownloaded";
	
	public static final String PUBLIC_MAP_LIST_DOWNLOADED = PREFIX + "PublicMapListDownloaded";
	public static final String PUBLIC_MAP_DOWNLOADED = PREFIX + "PublicMapDownloaded";
	
	/**
	 * Although named a key, this one carries PREFIX: its value is
	 * "com.quadaro.mindmeister.sync.GlobalTask".
	 */
	public static final String GLOBAL_TASK_KEY = PREFIX + "sync.GlobalTask";
	
	/**
	 * No prefix here, so the value is just "EXIT_FLAG".
	 */
	public static final String EXIT_FLAG = "EXIT_FLAG";
	
	/*
	 * Attachment download events and bundle key
	 */
	public static final String ATTACHMENT_DOWNLOAD_FAILED = "attachment_download_failed";
	/**
	 * These attachment strings are lower-case and lack PREFIX, unlike the action names above.
	 */
	public static final String ATTACHMENT_DOWNLOAD_COMPLETE = "attachment_download_complete";
	public static final String ATTACHMENT_UPLOAD_REFRESH = "attachment_upload_refresh";
	
	public static final String CANCEL_TOKEN = "CANCEL_TOKEN";
	public static final String CANCEL_TOKEN_INITDL = "CANCEL_TOKEN_INITDL";
	
	/*
	 * Keys when sending queue cancelation intents
	 */
	public static final String QUEUE_TO_CANCEL = "QUEUE_TO_CANCEL";
	
	/**
	 * The constant is WRAPPED_INTENT but its value is "original_intent".
	 */
	public static final String WRAPPED_INTENT = "original_intent";

	/**
	 * These are enum values, separate from the integer codes in MMErrorCodes; declaration order
	 * fixes ordinal(), with NETWORK_ERROR first.
	 */
	public enum ERROR_CODES {
		NETWORK_ERROR,
		INTERNAL_ERROR;
	}

}
