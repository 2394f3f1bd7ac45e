package text.spans

import android.text.Spannable
import android.text.SpannableString

/**
 * Sets [substring] as Clickable Span and invokes [onClick] block.
 *
 * @param substring the visible part of the text, which will be clickable and show click event.
 * @param onClick the block to be invoked when [substring] is clicked.
 */
internal fun SpannableString.setClickableSubstring(substring: String, onClick: () -> Unit): SpannableString {
    // Only the first match is spanned; a missing substring gives -1 and setSpan then throws.
    val start = indexOf(substring)
    // range.last is the exclusive end: "here" in "Tap here" gives 4..8, spanning indices 4 to 7.
    val range = start..start + substring.length

    setSpan(ClickableLinkSpan(onClick), range.first, range.last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
