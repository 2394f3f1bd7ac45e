package com.quadaro.meisterkit.login.staging

import android.content.SharedPreferences
import androidx.core.content.edit
import com.quadaro.core.network.MeisterServiceUrl
import com.quadaro.meisterkit.utils.UnsupportedPreferenceTypeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.logging2.Logger2

class BackendProvider(
    private val preferences: SharedPreferences,
    private val json: Json,
    private val logger: Logger2,
    scope: CoroutineScope
) : BackendConfiguration {

    // Emits the stored backend value once, then again on every change of its key.
    private val state = callbackFlow<String?> {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "backendServer") {
                // The unlimited buffer below shares this channel, so this send never blocks the
                // callback thread.
                trySendBlocking(
                    kotlin.runCatching {
                        // A failed read removes the stored value and falls back to null, so
                        // Production is used. UnsupportedPreferenceTypeException is rethrown
                        // instead and ends the flow.
                        if (preferences.contains("backendServer")) preferences.getString("backendServer", null) else null
                    }.getOrElse { e ->
                        if (e is UnsupportedPreferenceTypeException) throw e
                        else preferences.edit(true) { remove("backendServer") }
                        null
                    }
                )
            }
        }
        // Registering before the first read means a change made between the read and the
        // registration still arrives as an emission rather than being lost.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send(
            kotlin.runCatching {
                if (preferences.contains("backendServer")) preferences.getString("backendServer", null) else null
            }.getOrElse { e ->
                if (e is UnsupportedPreferenceTypeException) throw e
                else preferences.edit(true) { remove("backendServer") }
                null
            }
        )

        // The listener stays registered only until collection is cancelled.
        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
        .buffer(Channel.UNLIMITED)
        .map {
            logger.info { "Observed a new staging value $it" }
            if (it != null) kotlin.runCatching { json.decodeFromString<BackendEnvironment>(it) }.getOrNull() ?: BackendEnvironment.Production
            else BackendEnvironment.Production
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = preferences.getString("backendServer", null)
                ?.let { kotlin.runCatching { json.decodeFromString<BackendEnvironment?>(it) }.getOrNull() }
                ?: BackendEnvironment.Production
        )

    override fun getNetworkConfig(): MeisterServiceUrl =
        (state.value as? BackendEnvironment.Custom)?.let { MeisterServiceUrl(it.mnUrl, it.mmUrl, it.mtUrl, it.accountsUrl) }
            ?: MeisterServiceUrl(
            resolveUrl("https://www.service-one.example"),
            resolveUrl("https://www.service-two.example"),
            resolveUrl("https://www.service-three.example"),
            resolveUrl("https://accounts.example")
        )

    override fun isValid(): Boolean {
        // Returns true only for Production; a null or removed stored value also counts as
        // Production.
        return state.value == BackendEnvironment.Production
    }

    fun resolveUrl(baseUrl: String): String {
        return baseUrl
    }
}
