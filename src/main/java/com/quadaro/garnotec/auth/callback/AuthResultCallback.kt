package com.quadaro.garnotec.auth.callback

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationResponse

/**
 * The AuthResultCallback holds a launcher for an [registerForActivityResult], calling [onResult] when the launcher returns with an result.
 *
 * @property registry The [ActivityResultRegistry]
 * @property coroutineScope Coroutine scope for the execution of the callback.
 * @property onResult Callback that is executed with the optional [AuthorizationResponse] of the launched intent.
 */
internal class AuthResultCallback(
    private val registry: ActivityResultRegistry,
    private val coroutineScope: CoroutineScope,
    private val onResult: suspend (AuthorizationResponse?) -> Unit
) {
    /**
     * Set only by register; launch before register throws UninitializedPropertyAccessException.
     */
    private lateinit var result: ActivityResultLauncher<Intent>

    private fun handleResult(result: ActivityResult) {
        val launchIntent = result.data
        // A non-OK result, or OK with no data, is reported as null, as when the flow is cancelled.
        if (result.resultCode == Activity.RESULT_OK && launchIntent != null) {
            val authorizationResponse = AuthorizationResponse.fromIntent(launchIntent)
            // onResult is suspending, so it runs in the scope, not in the registry callback.
            coroutineScope.launch {
                onResult(authorizationResponse)
            }
        } else {
            coroutineScope.launch {
                onResult(null)
            }
        }
    }

    /**
     * Launch an intent.
     *
     * Ensure to call [register] before launching this.
     *
     * @param intent The intent that the result should be caught from.
     */
    fun launch(intent: Intent) {
        result.launch(intent)
    }

    /**
     * Register the callback with the [LifecycleOwner].
     *
     * Without this registration a intent cannot be launched via [launch].
     *
     * @param lifecycleOwner The owner of the [androidx.lifecycle.Lifecycle]
     */
    fun register(lifecycleOwner: LifecycleOwner) {
        // This lifecycle-aware register must run before the owner reaches STARTED, or the registry
        // throws.
        result = registry.register(
            KEY_ACTIVITY_RESULT,
            lifecycleOwner,
            ActivityResultContracts.StartActivityForResult()
        ) {
            handleResult(it)
        }
    }
}
