package app.markup

import android.text.Spanned

/**
 * renderText never returns null, while renderNodeTitle is nullable; isItalicSupported defaults to
 * true, like substituteEmoji.
 */
interface TextRenderer {

    /**
     * Render the given [string] to a [Spanned] fit for display.
     *
     * @param substituteEmoji When true, the text is preprocessed and unescaped before rendering. Defaults to true.
     */
    fun renderText(string: String, substituteEmoji: Boolean = true): Spanned

    /**
     * Render the given markup [string] for display, passing [textColor] on to the renderer.
     * Returns null when [string] is null.
     */
    fun renderNodeTitle(
        string: String?,
        textColor: Int?,
        isItalicSupported: Boolean = true
    ): CharSequence?
}
