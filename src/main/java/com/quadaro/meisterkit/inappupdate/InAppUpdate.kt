package com.quadaro.meisterkit.inappupdate

import android.app.Activity.RESULT_CANCELED
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.logging2.Logger2
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Check and run AppUpdate if a new version is available
 *
 * This function is used to check if there is an update available for the app.
 * If an update is available, it can either be started immediately or flexibly
 * based on the value of the [isImmediateUpdateRequired] parameter.
 * A downloaded update is completed.
 *
 * Example usage:
 * ```
 * checkForAppUpdate(
 *     logger = logger,
 *     isImmediateUpdateRequired = true,
 *     onCancel = {
 *         // Handle cancellation
 *     })
 * ```
 *
 * If you need modified activity result logic (or existed [ActivityResultLauncher] inside of your [AppCompatActivity])
 * you can provide [resultLauncher] to override a default one
 *
 * @param logger Logger for exceptions thrown while checking for updates
 * @param isImmediateUpdateRequired Flag indicating whether an immediate update is required. If true, an available update is started as an immediate update, otherwise as a flexible update. Defaults to false.
 * @param resultLauncher [ActivityResultLauncher] for app updating result
 * @param onCancel Callback function to be called when the update is cancelled
 */
fun AppCompatActivity.checkForAppUpdate(
    logger: Logger2,
    isImmediateUpdateRequired: Boolean = false,
    resultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null,
    onCancel: (() -> Unit)? = null
) {
    // When no launcher is passed, one is registered here, so this must be called before the
    // activity reaches STARTED, because AndroidX rejects later registration.
    val launcher = resultLauncher ?: registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { result ->
        handleActivityResult(onCancel, result)
    }
    // Results are collected in lifecycleScope, so checking stops when the activity is destroyed.
    AppUpdateManagerFactory.create(this)
        .requestUpdateFlow()
        .onEach { result ->
            when (result) {
                is AppUpdateResult.Available -> {
                    // A flexible update downloads in the background, and the Downloaded branch
                    // below then installs it through completeUpdate.
                    if (isImmediateUpdateRequired) {
                        result.startImmediateUpdate(launcher)
                    } else {
                        result.startFlexibleUpdate(launcher)
                    }
                }

                is AppUpdateResult.Downloaded -> result.completeUpdate()

                else -> Unit
            }
        }
        .catch {
            // Any exception, including one from starting an update, is only logged. The flow then
            // ends, so later update states are not handled.
            logger.logException(it)
        }
        .launchIn(lifecycleScope)
}

private fun handleActivityResult(onCancel: (() -> Unit)?, result: ActivityResult) {
    // Only a cancelled result reaches onCancel, and every other result code is ignored.
    if (result.resultCode == RESULT_CANCELED) {
        onCancel?.invoke()
    }
}
