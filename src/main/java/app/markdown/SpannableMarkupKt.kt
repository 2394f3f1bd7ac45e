package app.markdown

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import app.markdown.MarkupNode.Bold
import app.markdown.MarkupNode.Emoji
import app.markdown.MarkupNode.Italic
import app.markdown.MarkupNode.StrikeThrough
import app.markdown.MarkupNode.Text

/**
 * Concatenates a list of [SpannableString] in a [SpannableStringBuilder] and returns
 * its result as a single [SpannableString].
 */
internal fun List<SpannableString>.concatSpans(): SpannableString {
    // SpannableStringBuilder.append keeps the spans of each part, and valueOf copies the result
    // with its spans into a SpannableString.
    return SpannableString
        .valueOf(
            SpannableStringBuilder().apply {
                this@concatSpans.forEach {
                    append(it)
                }
            },
        )
}

/**
 * Transforms the nodes contained within this list into a [SpannableString]
 *
 * @param applyBaseAttributes Attributes to be applied to all nodes (e.g. Font color).
 * @param textTokenTransformer The transformer encodes/decodes emoji tokens if set.
 * @param isItalicSupported True if the renderer supports italic formatting.
 */
internal fun MarkupNode.toSpannable(
    applyBaseAttributes: (SpannableString) -> Unit,
    textTokenTransformer: TokenTransformer?,
    isItalicSupported: Boolean,
): SpannableString {
    return when (this) {
        is Text -> {
            val rawText =
                textTokenTransformer?.unicodeFromEmoji(this.text) ?: this.text
            // A lone "\r" becomes a line break, and "\r\n" yields a single break.
            val escapedText = rawText.replace("\r\n", "\n").replace("\r", "\n")
            SpannableString(escapedText)
                .also { applyBaseAttributes(it) }
        }

        is Bold -> {
            nodes.map {
                it.toSpannable(
                    applyBaseAttributes = applyBaseAttributes,
                    textTokenTransformer = textTokenTransformer,
                    isItalicSupported = isItalicSupported,
                )
            }
                .concatSpans()
                .also { applyBaseAttributes(it) }
                .also { it.setSpan(StyleSpan(Typeface.BOLD), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }

        is Italic -> {
            nodes.map {
                it.toSpannable(
                    applyBaseAttributes = applyBaseAttributes,
                    textTokenTransformer = textTokenTransformer,
                    isItalicSupported = isItalicSupported,
                )
            }
                .concatSpans()
                .also { applyBaseAttributes(it) }
                .also {
                    // Without italic support the content is still rendered, just unstyled.
                    if (isItalicSupported) {
                        it.setSpan(StyleSpan(Typeface.ITALIC), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
        }

        is StrikeThrough -> {
            nodes.map {
                it.toSpannable(
                    applyBaseAttributes = applyBaseAttributes,
                    textTokenTransformer = textTokenTransformer,
                    isItalicSupported = isItalicSupported,
                )
            }
                .concatSpans()
                .also { applyBaseAttributes(it) }
                .also { it.setSpan(StrikethroughSpan(), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }

        is Emoji -> {
            // Emojis do not get base attributes. A failed lookup falls back to the ":name:" form
            // from plainText().
            val emojiResult =
                textTokenTransformer?.unicodeFromEmojiToken(this.content, this.modifier)
            emojiResult?.let { SpannableString(it) } ?: SpannableString(this.plainText())
        }
    }
}
