package com.quadaro.garnotec.auth.callback

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.Volatile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import net.openid.appauth.AuthorizationResponse

/**
 * The AuthResult holds the current [AuthResultCallback] and the current [AuthorizationResponse].
 *
 * @property coroutineScope The scope for [AuthResultCallback.onResult]
 */
internal class AuthResultCallbackHolder(
    private val coroutineScope: CoroutineScope
) : DefaultLifecycleObserver {

    /**
     * Null before registerForActivity and after onDestroy; awaitAuthResponse then returns null
     * without launching.
     */
    private var callback: AuthResultCallback? = null

    /**
     * The pending authorization response.
     *
     * The [CompletableDeferred] calls instantly to [CompletableDeferred.await] with the assumption, that the caller is waiting for the [CompletableDeferred.complete] to be already called.
     */
    @Volatile
    private var pendingResponse = CompletableDeferred<AuthorizationResponse?>()

    /**
     * Awaits the launch of an intent.
     *
     * This needs the [AuthResultCallback] that is launching the intent and the passed [Intent] to launch.
     *
     * @param launchIntent The intent talking to an authorization service that returns with an [AuthorizationResponse] in the [AuthResultCallback.launch].
     * @return The result of the intent call.
     */
    suspend fun awaitAuthResponse(launchIntent: Intent): AuthorizationResponse? {
        val callback = callback
        if (callback == null) {
            logger.log("AuthResultCallback was null!")
            return null
        }
        // A fresh deferred per request, created before launch, so an earlier value is never
        // returned again and the result completes this request's deferred.
        pendingResponse = CompletableDeferred()
        callback.launch(launchIntent)
        // Suspends until the launcher reports a result or onDestroy completes it with null.
        return pendingResponse.await()
    }

    /**
     * Register the [AuthResultCallback] for the Lifecycle.
     *
     * The [ComponentActivity] that should observe AuthResultCallback updates.
     *
     * @param activity The component that needs to be observed.
     */
    fun registerForActivity(activity: ComponentActivity) {
        callback = AuthResultCallback(
            registry = activity.activityResultRegistry,
            coroutineScope = coroutineScope
        ) {
            // Reads pendingResponse when the result arrives, so it completes the current request.
            pendingResponse.complete(it)
        }
        // Adding the observer replays onCreate if the activity is already created, which registers
        // the launcher.
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        callback?.register(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        // Releases a waiting caller with null when the activity is destroyed mid-flow.
        if (!pendingResponse.isCompleted) pendingResponse.complete(null)
        callback = null
    }
}

const val KEY_ACTIVITY_RESULT = "authorizationIntent"
