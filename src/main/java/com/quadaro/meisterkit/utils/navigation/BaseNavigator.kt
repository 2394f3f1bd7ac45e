package com.quadaro.meisterkit.utils.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * A base helper for showing navigation and other info
 *
 * @param activityProvider - a lambda that provide a [FragmentActivity] instance that need to NOT cached.
 */
abstract class BaseNavigator(private val activityProvider: () -> FragmentActivity) {

    // region Protected Helpers
    protected fun getActivity(): FragmentActivity = activityProvider()

    /**
     * Calls the provider on every use, so a recreated activity is never held stale.
     */
    protected fun getFragmentManager(): FragmentManager = getActivity().supportFragmentManager

    /**
     * Tags the dialog with its class simple name, so two instances of one class share a tag.
     */
    protected fun showDialog(dialog: DialogFragment) {
        dialog.show(getFragmentManager(), dialog.javaClass.simpleName)
    }
    // endregion Protected Helpers
}
