/*
 * Keeps a login token in encrypted shared preferences and exposes it through direct reads, a
 * setter and a StateFlow that follows changes. The flow registers a change listener, emits the
 * stored value once, then re-reads it on each "token" change. A read that throws
 * UnsupportedPreferenceTypeException is rethrown; any other failure deletes the token and emits
 * null.
 */
package com.quadaro.mindmeister.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.quadaro.meisterkit.utils.UnsupportedPreferenceTypeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

@Suppress("TooGenericExceptionCaught")
class SharedPreferenceRepositoryImpl(
    private val appScope: CoroutineScope,
    appContext: Context,
) : TokenRepository {

    companion object {}

    /**
     * The AES256-GCM master key protects the preference names and values that are encrypted below.
     */
    private val key = MasterKey.Builder(appContext)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        appContext,
        "secret_shared_prefs",
        key,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    override fun isLoggedIn(): Boolean {
        // A missing key and an empty string both count as logged out.
        return prefs.contains("token") && !prefs.getString("token", null).isNullOrEmpty()
    }

    override fun setToken(token: String?) {
        with(prefs.edit()) {
            putString("token", token)
            // apply writes asynchronously, so tokenFlow learns of the change through its listener
            // rather than from this call.
            apply()
        }
    }

    override val tokenFlow: StateFlow<String?> = callbackFlow<String?> {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "token") {
                // The listener receives only the changed key, so the value is read again here.
                val result = runCatching {
                    if (prefs.contains("token")) {
                        prefs.getString("token", null)
                    } else {
                        null
                    }
                }

                result.exceptionOrNull()?.let { error ->
                    if (error is UnsupportedPreferenceTypeException) {
                        throw error
                    } else {
                        // A value that cannot be read is removed, which resets the stored token.
                        with(prefs.edit()) {
                            remove("token")
                            // commit writes synchronously, so the unreadable entry is gone before
                            // null is emitted.
                            commit()
                        }
                    }
                }

                // The listener is not a suspending context, so it uses the blocking send.
                trySendBlocking(result.getOrNull())
            }
        }
        // The listener is registered before the first read, so a write made in between still
        // produces an emission.
        prefs.registerOnSharedPreferenceChangeListener(listener)

        val result = runCatching {
            if (prefs.contains("token")) {
                prefs.getString("token", null)
            } else {
                null
            }
        }

        result.exceptionOrNull()?.let { error ->
            if (error is UnsupportedPreferenceTypeException) {
                throw error
            } else {
                // A value that cannot be read is removed, which resets the stored token.
                with(prefs.edit()) {
                    remove("token")
                    commit()
                }
            }
        }

        // Collectors get the stored value without waiting for a change.
        send(result.getOrNull())

        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
        .buffer(capacity = Channel.UNLIMITED)
        .stateIn(appScope, SharingStarted.Eagerly, null)
}
