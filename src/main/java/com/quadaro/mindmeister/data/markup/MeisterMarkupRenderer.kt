/*
 * Turns markup into coloured SpannableStrings and replaces emoji shortcodes, memoising both in
 * lazily created memory caches keyed by hash codes. render parses the string, builds one spannable
 * per token through SpannableBuilder with an optional colour span, joins them and caches the
 * result. convertEmojiShortcodes tokenizes on colons only when the emoji repository's regex
 * matches.
 */
package com.quadaro.mindmeister.data.markup

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import cache.MemoryCache
import com.quadaro.mindmeister.data.repository.EmojiRepository

public class MeisterMarkupRenderer(private val textTokenTransformer: EmojiRepository) : MarkupRenderer {

    /**
     * Both caches are built on first use and get the size argument 1024 * 1024, which is
     * 1,048,576.
     */
    private val markupCache = lazy { SpannableStringCache(1024 * 1024) }
    private val emojiCache = lazy { MemoryCache(1024 * 1024) }

    override fun render(string: String, textColor: Int?, isItalicSupported: Boolean): SpannableString {
        // The key covers the string, the text colour and the italic setting.
        val key: Int = 31 * SpannableStringCache.keyOf(string, textColor) + isItalicSupported.hashCode()
        val cached = getMarkupCache().get(key)
        return when {
            cached != null -> cached
            else -> {
                MarkupParser.parse(string)
                    .map {
                        SpannableBuilder.build(
                            token = it,
                            onCreate = { spannableString ->
                                if (textColor != null) {
                                    // Colours the token's whole text, and SPAN_EXCLUSIVE_EXCLUSIVE
                                    // keeps text inserted at either edge outside the span.
                                    spannableString.setSpan(
                                        ForegroundColorSpan(textColor),
                                        0,
                                        spannableString.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            },
                            textTokenTransformer = textTokenTransformer,
                            isItalicSupported = isItalicSupported
                        )
                    }
                    .let { SpannableBuilder.join(it) }
                    .also { getMarkupCache().put(key, it) }
            }
        }
    }

    /**
     * If the repository has no data or its regex finds no match, the input comes back unchanged
     * and nothing is cached.
     */
    override fun convertEmojiShortcodes(string: String): String =
        when {
            // Blank input, including whitespace only, yields an empty string without touching the
            // cache.
            string.isBlank() -> ""
            else -> getEmojiCache().get(string.hashCode()) as String?
                ?: textTokenTransformer.getData()?.emoticonRegex
                    ?.takeIf { it.containsMatchIn(string) }
                    ?.let {
                        // Colons delimit shortcodes, and spaces and newlines are passed as
                        // breaking delimiters.
                        MarkupParser
                            .tokenize(
                                string = string,
                                delimitersToMatch = listOf(":"),
                                breakingDelimiters = listOf("\n", " ")
                            )
                            .let { EmojiTransformer.transform(it, textTokenTransformer) }
                            // keyed by the input so that the lookup above finds it
                            .also { getEmojiCache().put(string.hashCode(), it) }
                    }
                ?: string
        }

    private fun getEmojiCache() = emojiCache.value

    private fun getMarkupCache() = markupCache.value
}
