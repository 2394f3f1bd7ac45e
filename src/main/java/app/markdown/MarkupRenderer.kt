package app.markdown

import android.text.SpannableString

/**
 * A renderer transforms pre-formatted text to a visual element.
 */
interface MarkupRenderer {
    /**
     * Preprocess a string to improve rendering compatibility.
     */
    fun preprocess(string: String): String

    /**
     * Renders the given Markdown text to a styled span.
     *
     * @param string Markdown immersed string.
     * @param textColor Color to apply to the text.
     * @param isItalicSupported True if the renderer supports italic formatting.
     */
    fun renderSpan(string: String, textColor: Int?, isItalicSupported: Boolean): SpannableString
}
