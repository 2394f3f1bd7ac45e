/*
 * Stores boolean flags in an app-private SharedPreferences file named after the package plus
 * ".Settings". Each getter reads one key through Key.value and returns false when the key has
 * never been written. Each setter locks on the preferences object, writes one key and commits it
 * with apply, which does not wait for the disk write.
 */
package com.quadaro.mindmeisterkit.repository

import android.content.Context
import android.content.SharedPreferences

internal class Settings(context: Context) {

    private val preferences: SharedPreferences
    private val settingsName: String

    init {
        settingsName = context.packageName + ".Settings"

        preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE)
    }

    /**
     * Keys under which the settings are stored
     */
    enum class Key(val value: String) {
        FORCE_RATING("forceRating"),
        /**
         * The stored string differs from the constant's name. Changing any value here would orphan
         * flags that devices have already saved.
         */
        SUBSCRIBE_PRESENTED("trialPresented"),
        STARTUP_FINISHED("startupFinished"),
        PANDA_SHOW_REFRESH("pandaShowRefresh"),
        PANDA_ENABLE_CHANGES("pandaEnableChanges")
    }

    // MARK: - Getters

    fun isSubscribePresented() = preferences.getBoolean(Key.SUBSCRIBE_PRESENTED.value, false)

    fun isPandaShowRefresh() = preferences.getBoolean(Key.PANDA_SHOW_REFRESH.value, false)

    fun isPandaEnableChanges() = preferences.getBoolean(Key.PANDA_ENABLE_CHANGES.value, false)

    // MARK: - Setters

    /**
     * Setter for subscribe presented
     */
    fun setSubscribePresented(value: Boolean) {
        // The lock orders edits made through this instance, while apply writes to disk in the
        // background.
        synchronized(preferences) {
            preferences.edit()
                .putBoolean(Key.SUBSCRIBE_PRESENTED.value, value)
                .apply()
        }
    }

    fun setPandaShowRefresh(value: Boolean) {
        synchronized(preferences) {
            preferences.edit()
                .putBoolean(Key.PANDA_SHOW_REFRESH.value, value)
                .apply()
        }
    }

    fun setPandaEnableChanges(value: Boolean) {
        synchronized(preferences) {
            preferences.edit()
                .putBoolean(Key.PANDA_ENABLE_CHANGES.value, value)
                .apply()
        }
    }
}
