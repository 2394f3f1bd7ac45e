/*
 * Shows a long toast for a string resource, creating it on the main dispatcher.
 */
package com.quadaro.meisterkit.utils.navigation

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Default impl [ToastHelperImpl] for showing toasts
 */
internal class ToastHelperImpl(private val context: Context) :
    ToastHelper {

    override suspend fun show(@StringRes resId: Int) {
        // Lets callers suspend from any dispatcher while the Toast is still created on the main
        // thread.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
        }
    }
}
