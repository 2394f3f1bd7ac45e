/*
 * Shows a long Snackbar whose action opens the system details settings page for this app, where
 * the user can change permissions.
 */
package ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.quadaro.mindmeister.StringIds

class SnackbarHelper {
    companion object {
        /**
         * Shows a Snackbar with a button that opens the app's details settings.
         */
        fun showPermissionSnackbar(activity: Activity, view: View?) {
            // A Snackbar needs an anchor view, so a null view shows nothing.
            view?.let { v ->
                val snackbar = Snackbar.make(v, activity.getString(StringIds.settingsSnackbarMessage), Snackbar.LENGTH_LONG)
                snackbar.setAction(activity.getString(StringIds.settingsActionLabel)) {
                    openAppSettings(activity, it)
                }
                snackbar.show()
            }
        }

        private fun openAppSettings(activity: Activity, view: View?) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package" URI built from the app's own package name selects which app's details
            // screen opens.
            val uri: Uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        }
    }
}
