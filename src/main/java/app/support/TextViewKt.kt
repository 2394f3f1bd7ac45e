/*
 * Toggles underlining on a TextView by setting its paint's underline flag.
 */
@file:JvmName("TextViewKt")

package app.support

import android.widget.TextView

internal fun TextView.setUnderlined(underlined: Boolean) {
    paint.isUnderlineText = underlined
}
