package com.quadaro.mindmeister.config;

/**
 * Process-wide settings and state of the older screens: debug drawing of the map view, the map
 * view's mode, the login kind and the PIN lock state.
 */
public final class AppConfig {

	/** Draws debug information on the nodes of the map view. */
	public static final boolean DEBUG = false;
	/** With DEBUG: writes each node's position beside it. */
	public static final boolean DEBUG_NODE_POSITIONS = false;
	/** With DEBUG: writes each node's rank beside it. */
	public static final boolean DEBUG_NODE_RANKS = false;

	/** Logs debug output of the map view. */
	public static boolean debug = false;

	/** The map view's mode: 0 edits the map, 1 was opened for a single task (e.g. a quick idea). */
	public static int mode = 0;

	/** The map search's mode: 0 opens the chosen map, 1 picks a map and returns. */
	public static int appMode = 0;

	/** The kind of the running login: 0 web login, 1 login with a code. */
	public static int loginType = 0;

	/** Whether the login goes through the classic user name and password form. */
	public static boolean classicLogin = false;

	/** 1 when the local data has to be reset at the next login. */
	public static int resetRequired = 0;

	/** Whether a PIN lock is set up. */
	public static boolean pinLockEnabled = false;

	/** Whether the app is locked until the PIN is entered. */
	public static boolean locked = false;

	private AppConfig() {
	}
}
