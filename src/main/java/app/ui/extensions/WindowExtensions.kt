/*
 * Activity window helpers: a dialog look switched on by a boolean resource, and side and bottom
 * margins matching the system bar insets.
 */
package app.ui.extensions

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.theme.BoolResources

/**
 * @receiver AppCompatActivity to apply dialog style on
 */
fun AppCompatActivity.applyDialogStyle() {
    // Only when the resource is true, the content behind is dimmed by 0.3 and a touch outside the
    // window finishes the activity.
    if (resources.getBoolean(BoolResources.dialogStyle)) {
        val params = window.attributes
        params.dimAmount = 0.3f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = params
        setFinishOnTouchOutside(true)
    }
}

fun AppCompatActivity.applyInsetsMargins(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
        applyWindowInsets(v, insets)
    }
}

fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
    // The view's layoutParams must be MarginLayoutParams or this cast throws; the top margin stays
    // unchanged and the insets are returned as received.
    val mlp: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    mlp.leftMargin = systemBars.left
    mlp.bottomMargin = systemBars.bottom
    mlp.rightMargin = systemBars.right
    view.layoutParams = mlp
    return windowInsets
}
