package com.quadaro.meisterkit.utils.navigation

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.support.ResourceProvider
import app.theme.AppStrings
import com.google.android.material.snackbar.Snackbar
import com.quadaro.meisterkit.dialog.OkDialog

/**
 * A helper for showing error messages
 *
 * @param activityProvider - a lambda that provide a [FragmentActivity] instance that need to NOT cached.
 * @param resourceHelper - helper for working with strings
 */
internal class ErrorPresenter(
    activityProvider: () -> FragmentActivity,
    private val resourceHelper: ResourceProvider
) : BaseNavigator(activityProvider) {

    /**
     * Recomputed on each access so it follows the current activity.
     */
    private val rootView: View
        get() = getActivity().window.decorView.rootView

    /**
     * Appends the message in parentheses only when non-null; "timeout" gives "<message>
     * (timeout)".
     */
    fun showIapError(errorMessage: String?) {
        val errorSuffix = errorMessage?.let { " ($errorMessage)" } ?: ""

        OkDialog.builder()
            .setTitle(AppStrings.iapErrorTitle)
            .setMessage(getActivity().getString(AppStrings.iapErrorMessage) + errorSuffix)
            .show(getFragmentManager(), "iap_error")
    }

    /**
     * Always shows the no-app-found text, whatever the cause.
     */
    fun showErrorSnackbar() {
        val text = resourceHelper.getString(AppStrings.noAppFoundError)
        Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT).show()
    }
}
