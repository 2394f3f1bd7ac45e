/*
 * Adds Context helpers: finding the hosting FragmentActivity, reading the primary locale, and
 * showing a toast, long by default.
 */
package app.ui.extensions

import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import java.util.Locale

/**
 * Unwraps each ContextWrapper's baseContext recursively until a FragmentActivity appears; any
 * chain that reaches neither type throws IllegalStateException.
 */
val Context.activity: FragmentActivity
    get() =
        when (this) {
            is FragmentActivity -> this
            is ContextWrapper -> this.baseContext.activity
            else -> throw IllegalStateException("Context is not part of the requested activity")
        }

val Context.locale: Locale
    get() = this.resources.configuration.locales[0]

fun Context.showToast(@StringRes string: Int, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, string, duration).show()
}

fun Context.showToast(string: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, string, duration).show()
}
