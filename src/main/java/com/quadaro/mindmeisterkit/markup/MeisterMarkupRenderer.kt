/*
 * Renders markup strings into colored spannables and into plain text, caching results so repeated
 * strings skip parsing.
 */
package com.quadaro.mindmeisterkit.markup

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import cache.MemoryCache

class MeisterMarkupRenderer(
    private val textTokenTransformer: TextTokenTransformer
) {

    /**
     * Both caches are created only on first use, because Lazy defers construction until value is
     * read.
     */
    private val markupCache: Lazy<MarkupCache> = lazy { MarkupCache(1048576) }
    private val emojiCache: Lazy<MemoryCache> = lazy { MemoryCache(1048576) }

    private fun getMarkupCache() = markupCache.value
    private fun getEmojiCache() = emojiCache.value

    fun render(string: String, textColor: Int): SpannableString {
        // The color is part of the key, so the same text rendered in two colors is cached twice.
        val key = MarkupCache.cacheKey(string, textColor)
        val spannable: SpannableString? = getMarkupCache().get(key) as SpannableString?
        if (spannable != null) {
            return spannable
        }
        val tokens: Iterable<MarkupElement> = MarkupParser.parse(string)
        // Each parsed element builds its own piece, and the callback colors that whole piece
        // before all pieces are joined.
        val spannableString = joinSpannables(tokens.map {
            it.attributedString({ spannableString ->
                spannableString.setSpan(ForegroundColorSpan(textColor), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }, textTokenTransformer)
        })
        getMarkupCache().put(key, spannableString)
        return spannableString
    }

    fun renderToText(string: String): String {
        // Splits on ":" delimiters, with newline and space breaking a context, then flattens
        // tokens through the transformer; the result is cached under the string's hash.
        return getEmojiCache().get(string.hashCode()) as String? ?: MarkupParser.tokenize(string, listOf(":"), listOf("\n", " ")).attributedStrings(textTokenTransformer).also {
            getEmojiCache().put(string.hashCode(), it)
        }
    }
}
