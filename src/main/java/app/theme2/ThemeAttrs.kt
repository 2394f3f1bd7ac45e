/*
 * Reads one boolean attribute, MapMemberAdapter.booleanAttr, through a theme wrapper around the
 * fragment's context, and returns false when any exception is thrown.
 */
package app.theme2

import android.content.res.TypedArray
import android.util.TypedValue
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import app.theme.MapMemberAdapter

object ThemeAttrs {
    /**
     * Reads a boolean theme attribute; returns false if it cannot be resolved.
     */
    @JvmStatic
    fun Fragment.readThemeBoolean(): Boolean {
        return try {
            val a: TypedArray = ContextThemeWrapper(requireContext(), TypedValue().resourceId).obtainStyledAttributes(
                arrayOf(MapMemberAdapter.booleanAttr).toIntArray()
            )
            // Index 0 matches the single attribute requested; the result is false when the theme
            // leaves it undefined.
            val result = a.getBoolean(0, false)
            a.recycle()
            result
        } catch (ignored: Exception) {
            false
        }
    }
}
