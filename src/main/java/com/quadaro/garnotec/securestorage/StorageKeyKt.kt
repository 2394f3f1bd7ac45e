package com.quadaro.garnotec.securestorage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// Each key kind maps to its own preferences key factory.
internal fun <T> StorageKey<T>.toPreferenceKey(): Preferences.Key<T> =
    when (this) {
        is StorageKey.StringKey -> stringPreferencesKey(this.key)
        is StorageKey.IntKey -> intPreferencesKey(this.key)
        is StorageKey.LongKey -> longPreferencesKey(this.key)
        is StorageKey.DoubleKey -> doublePreferencesKey(this.key)
        is StorageKey.AuthStateStorageKey -> stringPreferencesKey(this.key)
    } as Preferences.Key<T>
