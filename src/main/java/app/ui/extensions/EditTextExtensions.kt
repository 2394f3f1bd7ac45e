/*
 * Hides the soft keyboard when this EditText loses focus, through a focus listener that calls
 * KeyboardUtils only on focus loss.
 */
package app.ui.extensions

import android.view.View
import android.widget.EditText
import app.support.KeyboardUtils

fun EditText.hideKeyboardOnFocusLoss(shouldHide: Boolean) {
    if (shouldHide.not()) return

    // Replaces any focus listener already set here.
    onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        hideKeyboardIfUnfocused(this, view, hasFocus)
    }
}

private fun hideKeyboardIfUnfocused(editText: EditText, v: View, hasFocus: Boolean) {
    if (hasFocus.not()) KeyboardUtils.hideKeyboard(editText.context, v)
}
