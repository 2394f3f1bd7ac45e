package com.quadaro.garnotec.securestorage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.a
import androidx.datastore.preferences.core.c
import androidx.datastore.preferences.core.e
import androidx.datastore.preferences.core.f
import androidx.datastore.preferences.core.g

// Each key kind maps to its own preferences key factory.
internal fun <T> StorageKey<T>.toPreferenceKey(): Preferences.Key<T> =
    when (this) {
        is StorageKey.StringKey -> a(this.key)
        is StorageKey.IntKey -> c(this.key)
        is StorageKey.LongKey -> e(this.key)
        is StorageKey.DoubleKey -> f(this.key)
        is StorageKey.AuthStateStorageKey -> g(this.key)
    } as Preferences.Key<T>
