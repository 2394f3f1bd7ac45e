package app.support

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtils {

    /**
     * Hides the keyboard from the window that has the focus in [activity], or from its content.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        hideKeyboard(activity, activity.currentFocus ?: activity.window?.decorView)
    }

    /**
     * Hides the keyboard from the window of [view]. Without a view, an activity's own window is
     * used.
     */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        val windowView = view ?: (context as? Activity)?.window?.decorView ?: return
        inputMethodManager(context)?.hideSoftInputFromWindow(windowView.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        inputMethodManager(context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * A panel in [container] takes the place of the keyboard, so the keyboard is hidden for it to
     * lay out in the space.
     */
    @JvmStatic
    fun adjustPanelLayout(activity: Activity, container: ViewGroup) {
        hideKeyboard(activity, container)
    }

    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
