package com.quadaro.meisterkit.utils.navigation

import androidx.annotation.StringRes

/**
 * Defines an interface for showing toasts
 */
interface ToastHelper {

    /**
     * Show simple toast
     *
     * @param resId - string resource id from application
     */
    suspend fun show(@StringRes resId: Int)
}
