/*
 * Wraps runtime permission requests for a fragment or activity through the AndroidX
 * activity-result API. The caller is held weakly, and the result launcher is registered in init,
 * so an instance must be built while the caller still allows registration, normally before it is
 * started. requestPermissions drops permissions that are already granted and then launches the
 * rest. Results go to handleSingleResult or handleMultipleResults, which call onGranted, or ask
 * shouldShowRationale. That method calls onRationale itself, and onDenied runs only when it
 * returns false.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class PermissionRequester(
    activityResultCaller: ActivityResultCaller,
    private val permissions: List<String>,
    private var onGranted: (() -> Unit)? = null,
    private var onDenied: ((List<String>) -> Unit)? = null,
    private var onRationale: ((List<String>) -> Unit)? = null,
) {

    /**
     * A weak reference keeps this requester from holding the caller alive; once it is cleared,
     * getCaller and getContext return null.
     */
    private var callerRef = WeakReference(activityResultCaller)
    /**
     * Star-projected because the input type depends on the permission count; requestPermissions
     * casts it back using the same size test.
     */
    private var launcher: ActivityResultLauncher<*>? = null

    init {
        registerLauncher()
    }

    /**
     * Returns the application context; for a fragment, requireContext throws if it is not
     * attached.
     */
    fun getContext(): Context? = when (val caller = getCaller()) {
        is Fragment -> caller.requireContext().applicationContext
        is Activity -> caller.applicationContext
        else -> null
    }

    fun getCaller(): ActivityResultCaller? = callerRef.get()

    fun registerLauncher() {
        // Decided by the full list size, not by the filtered count, so the cast in
        // requestPermissions matches; an empty list takes the multiple branch.
        if (permissions.size == 1) {
            launcher = getCaller()?.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                handleSingleResult(isGranted)
            }
        } else {
            launcher = getCaller()?.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { results: Map<String, Boolean> ->
                handleMultipleResults(results)
            }
        }
    }

    fun handleSingleResult(granted: Boolean) {
        when {
            // The ?: Unit gives this branch a value when onGranted is null. On a denial,
            // shouldShowRationale runs first: if it reports a rationale, onRationale has fired and
            // onDenied is skipped.
            granted -> onGranted?.invoke() ?: Unit
            !shouldShowRationale() -> onDenied?.invoke(permissions)
        }
    }

    /**
     * An empty map comes from an interrupted request and triggers no callback.
     */
    fun handleMultipleResults(map: Map<String, Boolean>) {
        val isGrantedList = map.values.toList()
        // Any single refusal takes the denied path, even if others were granted.
        if (isGrantedList.contains(false)) {
            val shouldShowRationale = shouldShowRationale()

            if (!shouldShowRationale) {
                // Passes only the refused keys, so {CAMERA=true, RECORD_AUDIO=false} yields
                // [RECORD_AUDIO]; the rationale check still covers the whole permission list.
                onDenied?.invoke(map.entries.mapNotNull { if (it.value) null else it.key })
            }
        } else if (isGrantedList.isNotEmpty()) {
            onGranted?.invoke()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun requestPermissions(): PermissionRequester {
        // On Android 13+ the notification permission is always requested again. Others stay only
        // if a context exists and they are not granted; with no context, == true is false and they
        // are dropped.
        val permissionsToBeRequested = permissions
            .filter { permission ->
                val isNotificationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    permission == Manifest.permission.POST_NOTIFICATIONS
                return@filter if (isNotificationPermission) {
                    true
                } else {
                    getContext()?.let {
                        ContextCompat.checkSelfPermission(
                            it,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    } == true
                }
            }

        // Nothing left to ask for, so onGranted runs at once and no launcher is started.
        if (permissionsToBeRequested.isEmpty()) {
            onGranted?.invoke()
            return this
        }

        // With one configured permission, the filtered list here has exactly one entry, so
        // single() succeeds.
        if (permissions.size == 1) {
            (launcher as ActivityResultLauncher<String>).launch(permissionsToBeRequested.single())
        } else {
            (launcher as ActivityResultLauncher<Array<String>>).launch(permissionsToBeRequested.toTypedArray())
        }

        // Returns this so the call can be chained after construction.
        return this
    }

    fun shouldShowRationale(): Boolean {
        // Uses the fragment's host activity, or the caller itself when it is an activity.
        val activity: Activity? = (getCaller() as? Fragment)?.activity ?: (getCaller() as? Activity)
        // Filters a copy so permissions itself is untouched; with no activity, nothing passes the
        // filter.
        val shouldShowRationale = permissions.toMutableList().apply {
            // The notification permission is left out of the rationale check on Android 13+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                remove(Manifest.permission.POST_NOTIFICATIONS)
            }
        }.filter { activity?.shouldShowRequestPermissionRationale(it) == true }

        if (shouldShowRationale.isNotEmpty()) {
            onRationale?.invoke(shouldShowRationale)
            // True tells the result handlers to skip onDenied, because onRationale has already
            // received the list.
            return true
        }

        return false
    }
}
