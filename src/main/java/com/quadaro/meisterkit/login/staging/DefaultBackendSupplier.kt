/*
 * Lazily builds one BackendProvider from app-private preferences, a lenient JSON parser, the
 * logger and the scope, and returns that same instance on every invoke.
 */
package com.quadaro.meisterkit.login.staging

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import app.logging2.Logger2

class DefaultBackendSupplier(
    private val context: Context,
    private val scope: CoroutineScope,
    private val logger: Logger2
) : BackendConfigurationSupplier {

    val provider: BackendProvider by lazy {
        val preferences = context.getSharedPreferences("${context.packageName}.mk", Context.MODE_PRIVATE)
        // Unknown keys are ignored so that stored JSON with extra fields still decodes.
        val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
        BackendProvider(preferences, json, logger, scope)
    }

    override fun invoke(): BackendConfiguration = provider
}
