/*
 * Renders markup strings as styled SpannableStrings and turns emoji shortcodes into plain text,
 * caching both kinds of result. renderSpan picks one of two span caches by the italic flag and
 * looks up a key built from the string and color. On a miss it parses the string with
 * MarkdownParser, converts each node through the shared TokenTransformer, joins the pieces and
 * stores the result. preprocess parses with ":" as the only token delimiter and keeps the raw text
 * in a cache keyed by the string's hash code.
 */
package app.markdown

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import cache.MemoryCache
import com.quadaro.mindmeister.data.repository.emoji.EmojiRepository

internal class EmojiTextFormatter(
    private val textTokenTransformer: TokenTransformer
) : MarkupRenderer {

    /**
     * The caches are created on first use, each with capacity 1024 * 1024 = 1,048,576.
     */
    private val spanCache by lazy {
        SpannableLruCache(1024 * 1024)
    }
    private val plainSpanCache by lazy {
        SpannableLruCache(1024 * 1024)
    }
    private val emojiCache by lazy {
        MemoryCache(1024 * 1024)
    }

    override fun renderSpan(
        string: String,
        textColor: Int?,
        isItalicSupported: Boolean
    ): SpannableString {
        // Italic and non-italic results go to separate caches because the key covers only the
        // string and color, so one kind is never returned for the other.
        return (if (isItalicSupported) spanCache else plainSpanCache).run {
            val key = SpannableLruCache.keyHash(string, textColor)
            get(key) ?: MarkdownParser.parse(string)
                .map {
                    it.toSpannable(
                        { spannableString ->
                            val color = textColor ?: return@toSpannable

                            // The span runs from 0 to the piece's length, so the whole piece is
                            // colored, and exclusive edges keep text inserted at either end
                            // uncolored.
                            spannableString.setSpan(
                                ForegroundColorSpan(color),
                                0,
                                spannableString.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        },
                        textTokenTransformer,
                        isItalicSupported
                    )
                }
                .concatSpans()
                .also { put(key, it) }
        }
    }

    override fun preprocess(string: String): String {
        // Whitespace-only input also gives "" and never reaches the cache.
        if (string.isBlank()) return ""
        // Hash codes can collide, so each entry keeps its source string and a hit counts only when
        // that string matches. Text with no emoticon match comes back unchanged and is not cached.
        // Newline and space are passed as context-breaking tokens.
        return (emojiCache.get(string.hashCode()) as? Pair<*, *>)?.takeIf { it.first == string }?.second as String? ?: if (string.contains(EmojiRepository.emoticonRegex)) MarkdownParser.parse(
            string,
            listOf(":"),
            listOf("\n", " ")
        )
            .toRawText(textTokenTransformer)
            .also { emojiCache.put(string.hashCode(), string to it) } else string
    }
}
