/*
 * Single-method callback receiving styled text and a cursor position.
 */
package com.quadaro.mindmeister.utils

import android.text.Spanned

fun interface SpannedCursorListener {

    fun onCursorChanged(text: Spanned, cursor: Int)

}
