/*
 * Implements SecureStorage over an encrypted preferences DataStore, created under the given name
 * and scope. observe maps each preferences snapshot to one key's value, and edit runs a
 * StorageEditor block inside a single DataStore edit through PreferencesEditScope.
 */
package com.quadaro.garnotec.securestorage

import android.content.Context
import androidx.datastore.preferences.core.edit
import io.github.osipxd.security.crypto.encryptedPreferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.map
import logging.Logger

class DataStoreSecureStorage(
    name: String,
    scope: CoroutineScope,
    private val context: Context,
) : SecureStorage {
    private val Context.dataStore by encryptedPreferencesDataStore(
            name = name,
            scope = scope,
        )

    override fun <T> observe(key: StorageKey<T>): Flow<T?> =
        context.dataStore.data
            .map { preferences -> preferences[key.toPreferenceKey()] }
            .retryWhen { e, attempt ->
                if (attempt == 0L) Logger.error(e)
                // On a read failure one null is emitted and storage is read again a second later,
                // so later changes still arrive.
                emit(null)
                delay(1_000)
                // Returning true makes every failure retry, with no limit.
                true
            }

    override suspend fun edit(block: suspend StorageEditor.() -> Unit) {
        context.dataStore.edit { preferences ->
            val scope = PreferencesEditScope(preferences)
            block(scope)
        }
    }
}
