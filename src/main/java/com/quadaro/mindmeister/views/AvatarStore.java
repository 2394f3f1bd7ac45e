/*
 * Both methods open the same private preferences file through preferences(), so getAvatarUrl sees
 * what setAvatarUrl stored.
 */
package com.quadaro.mindmeister.views;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the URL of the current user's avatar picture in the app's preferences.
 */
public final class AvatarStore {

	private static final String PREFERENCES = "avatar_store";
	private static final String KEY_AVATAR_URL = "avatar_url";

	private AvatarStore() {
	}

	public static String getAvatarUrl(Context context) {
		// Returns null until a URL has been stored.
		return preferences(context).getString(KEY_AVATAR_URL, null);
	}

	public static void setAvatarUrl(Context context, String url) {
		// apply() updates the in-memory value at once and writes to disk in the background.
		preferences(context).edit().putString(KEY_AVATAR_URL, url).apply();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
