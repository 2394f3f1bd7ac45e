/*
 * Wraps one runtime permission together with the request code used to ask for it, and maps
 * platform checks and results to a Status. The usual order is checkStatus, then request from an
 * Activity or Fragment if not granted, then handleResult when the result callback arrives with the
 * same code. DENIED_BEFORE is reported on API 23 and above whenever no rationale should be shown.
 * The platform also reports that before the first request, not only after a permanent refusal.
 * Below API 23 a missing permission is always DENIED.
 */
package com.quadaro.mindmeister.utils.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

sealed class PermissionRequest(
    private val permission: String,
    val requestCode: Int
) {

    /**
     * requireActivity throws if the fragment is not attached, so call this only while it is
     * attached.
     */
    fun checkStatus(fragment: Fragment): Status {
        return if (ContextCompat.checkSelfPermission(
                fragment.requireActivity(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Status.GRANTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !fragment.requireActivity().shouldShowRequestPermissionRationale(permission)
        ) {
            Status.DENIED_BEFORE
        } else {
            Status.DENIED
        }
    }

    fun checkStatus(activity: Activity): Status {
       return if (ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
           Status.GRANTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !activity.shouldShowRequestPermissionRationale(permission)
        ) {
           Status.DENIED_BEFORE
        } else {
           Status.DENIED
        }
    }

    // Status

    fun handleResult(
        activity: Activity, requestCode: Int, results: Array<Int>
    ): Status {

        // A different code returns UNKOWN, so one result callback can pass every result to several
        // requests and only the matching one answers.
        return if (requestCode != this.requestCode) {
            Status.UNKOWN
        } else if (results.contains(PackageManager.PERMISSION_GRANTED)) {
            Status.GRANTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !activity.shouldShowRequestPermissionRationale(permission)
        ) {

            Status.DENIED_BEFORE
        } else {
            Status.DENIED
        }

    }

    // Request

    fun request(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(permission),
            requestCode
        )
    }

    /**
     * The result goes to the fragment's own result callback rather than the activity's.
     */
    fun request(fragment: Fragment) {
        fragment.requestPermissions(arrayOf(permission), requestCode)
    }

    enum class Status {
        UNKOWN,
        GRANTED,
        DENIED,
        DENIED_BEFORE
    }
}
