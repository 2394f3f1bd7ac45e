/*
 * Stores app-wide flags in a private SharedPreferences file named after the package plus
 * ".Settings". Each flag is read through a property that defaults to false when unset, and written
 * through a setter that edits the same key.
 */
package com.quadaro.mindmeister.app

import android.content.Context
import android.content.SharedPreferences

/**
 * Settings class
 * Holds settings for the whole apps.
 */
class Settings(context: Context) {
    private val PREFERENCES_NAME: String = context.packageName + ".Settings"
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** general Keys */
    enum class Key(val value: String) {
        // Each value is the literal key stored on disk, so renaming a value leaves earlier saved
        // data under the old key.
        FORCE_RATING("forceRating"),
        SUBSCRIBE_PRESENTED("trialPresented"),
        STARTUP_FINISHED("startupFinished"),
        VIEW_ONLY_VIEW_DISMISSED("viewOnlyViewDismissed"),
    }

    val isSubscribePresented: Boolean
        get() = preferences.getBoolean(Key.SUBSCRIBE_PRESENTED.value, false)

    fun setSubscribePresented(value: Boolean) {
        // apply() updates memory at once and writes to disk in the background; the lock only
        // serialises the setters that synchronize on preferences.
        synchronized(preferences) {
            preferences
                .edit()
                .putBoolean(
                    Key.SUBSCRIBE_PRESENTED.value,
                    value
                ).apply()
        }
    }

    val isViewOnlyViewDismissed: Boolean
        get() = preferences.getBoolean(Key.VIEW_ONLY_VIEW_DISMISSED.value, false)

    fun setViewOnlyViewDismissed(value: Boolean) {
        synchronized(preferences) {
            preferences
                .edit()
                .putBoolean(
                    Key.VIEW_ONLY_VIEW_DISMISSED.value,
                    value
                ).apply()
        }
    }
}
