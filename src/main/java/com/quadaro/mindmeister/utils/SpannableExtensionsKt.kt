/*
 * Packs a span's start and exclusive end into one IntRange, whose last is that end.
 */
package com.quadaro.mindmeister.utils

import android.text.Spannable

fun Spannable.getSpanRange(span: Any): IntRange {
    return IntRange(
        getSpanStart(span),
        getSpanEnd(span)
    )
}
