/*
 * Applies StorageEditor calls to the MutablePreferences of one DataStore edit; each call returns
 * this, so set and remove can be chained.
 */
package com.quadaro.garnotec.securestorage

import androidx.datastore.preferences.core.MutablePreferences

class PreferencesEditScope(
    private val preferences: MutablePreferences
) : StorageEditor {
    
    override suspend fun <T> set(key: StorageKey<T>, value: T): StorageEditor {
        preferences[key.toPreferenceKey()] = value
        return this
    }
    
    override suspend fun <T> remove(key: StorageKey<T>): StorageEditor {
        preferences.remove(key.toPreferenceKey())
        return this
    }
}
