/*
 * Wraps a private SharedPreferences file named after the app package. It exposes typed properties
 * for two flags, an open counter, a nullable listing timestamp and a MigrationSettings object
 * stored as JSON. Each setter locks the preferences object and commits with apply, which updates
 * memory at once and writes to disk in the background. Getters fall back to defaults when a key is
 * absent.
 */
package com.quadaro.mindmeister.data.repository

import android.content.Context
import com.google.gson.Gson

class Settings(context: Context, private val gson: Gson) {

    /**
     * The string values are the stored preference keys. Renaming one leaves data saved under the
     * old key unreadable.
     */
    enum class Key(val value: String) {
        PANDA_MIGRATION_SETTINGS("pandaMigrationSettings"),
        PANDA_FORCE_FAIL_SYNC("pandaForceFailSync"),
        APP_OPENED_COUNTER("appOpenedCounter"),
        SEEN_LEGACY_ANNOUNCEMENT_BANNER("seenLegacyAnnouncementBanner"),
        MAP_LISTING_TIMESTAMP_KEY("mapListingTimestamp"),
    }

    private val settingsName = context.packageName + ".Settings"
    private val preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE)

    /**
     * Removes every key in this file, so all properties read as their defaults afterwards.
     */
    fun clear() {
        val theEditor = preferences.edit()
        theEditor.clear()
        theEditor.apply()
    }

    fun incrementAppOpenedCounter() {
        // Example: a stored 4 becomes 5. An absent key reads as 0, so the first call stores 1.
        appOpenedCounter = appOpenedCounter + 1
    }

    var mapListingTimestamp: Long?
        get() = preferences.getLongOrNull(Key.MAP_LISTING_TIMESTAMP_KEY.value)
        set(value) {
            synchronized(preferences) {
                // Null removes the key, so the getter reports no timestamp instead of an old one.
                if (value != null) {
                    val theEditor = preferences.edit()
                    theEditor.putLong(Key.MAP_LISTING_TIMESTAMP_KEY.value, value)
                    theEditor.apply()
                } else {
                    val theEditor = preferences.edit()
                    theEditor.remove(Key.MAP_LISTING_TIMESTAMP_KEY.value)
                    theEditor.apply()
                }
            }
        }

    var appOpenedCounter: Int
        get() = preferences.getInt(Key.APP_OPENED_COUNTER.value, 0)
        set(value) {
            synchronized(preferences) {
                val theEditor = preferences.edit()
                theEditor.putInt(Key.APP_OPENED_COUNTER.value, value)
                theEditor.apply()
            }
        }

    var seenLegacyAnnouncementBanner: Boolean
        get() = preferences.getBoolean(Key.SEEN_LEGACY_ANNOUNCEMENT_BANNER.value, false)
        set(value) {
            synchronized(preferences) {
                val theEditor = preferences.edit()
                theEditor.putBoolean(Key.SEEN_LEGACY_ANNOUNCEMENT_BANNER.value, value)
                theEditor.apply()
            }
        }

    var pandaMigrationSettings: MigrationSettings
        get() {
            // A missing key yields the empty string, which Gson parses to null, so the elvis
            // returns a default MigrationSettings.
            val jsonSettings = preferences.getString(Key.PANDA_MIGRATION_SETTINGS.value, "")
            return jsonSettings?.let { gson.fromJson(jsonSettings, MigrationSettings::class.java) }
                ?: MigrationSettings()
        }
        set(value) {
            synchronized(preferences) {
                val jsonSettings = gson.toJson(value)
                val theEditor = preferences.edit()
                theEditor.putString(Key.PANDA_MIGRATION_SETTINGS.value, jsonSettings)
                theEditor.apply()
            }
        }

    var pandaForceFailSync: Boolean
        get() = preferences.getBoolean(Key.PANDA_FORCE_FAIL_SYNC.value, false)
        set(value) {
            synchronized(preferences) {
                val theEditor = preferences.edit()
                theEditor.putBoolean(Key.PANDA_FORCE_FAIL_SYNC.value, value)
                theEditor.apply()
            }
        }
}
