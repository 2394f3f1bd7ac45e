package app.markdown

import app.markdown.MarkupNode.Bold
import app.markdown.MarkupNode.Emoji
import app.markdown.MarkupNode.Italic
import app.markdown.MarkupNode.StrikeThrough
import app.markdown.MarkupNode.Text

/**
 * Merges built up text string with the list of accumulated tokens.
 * The string that was added to the [this] list is reset and the function returns an empty string.
 *
 * @receiver List of nodes that should be used to add the given string
 * @param streak String that holds intermediate merge of strings.
 */
private fun MutableList<MarkupNode>.flushText(streak: String): String {
    // Adds nothing for an empty streak. Returning "" lets callers reset their streak in the same
    // assignment.
    if (streak.isNotEmpty()) {
        add(Text(streak))
        return ""
    }
    return streak
}

/**
 * Creates a simplified version of the current list of nodes.
 * This is useful for parent nodes to simplify the rendering of its inner nodes.
 * Given the following list of nodes and their raw text representation:
 * - Text("f"),Text("u"),Text("n") -> fun
 * The simplified output should merge those into a single Text node, for performance reasons.
 */
internal fun List<MarkupNode>.simplify(recursive: Boolean = false): List<MarkupNode> {
    val items = mutableListOf<MarkupNode>()
    var textStreak = ""
    forEach { node ->
        when (node) {
            is Text -> textStreak += node.text
            is Bold -> {
                when {
                    // An empty Bold goes back to its literal delimiters, e.g. "**" gives "****",
                    // and joins the surrounding text.
                    node.nodes.isEmpty() -> {
                        textStreak += node.delimiter + node.delimiter
                    }
                    else -> {
                        textStreak = items.flushText(textStreak)
                        // The nested call uses the default recursive = false, so only one extra
                        // level is simplified.
                        val nestedNode = if (recursive) node.nodes.simplify() else node.nodes
                        items.add(Bold(nestedNode, node.delimiter))
                    }
                }
            }
            is Italic -> {
                when {
                    node.nodes.isEmpty() -> {
                        textStreak += node.delimiter + node.delimiter
                    }
                    else -> {
                        textStreak = items.flushText(textStreak)
                        val nestedNodes = if (recursive) node.nodes.simplify() else node.nodes
                        items.add(Italic(nestedNodes, node.delimiter))
                    }
                }
            }
            is StrikeThrough -> {
                when {
                    node.nodes.isEmpty() -> {
                        // An empty StrikeThrough has no delimiter field, so its literal form is
                        // written out.
                        textStreak += "~~~~"
                    }
                    else -> {
                        textStreak = items.flushText(textStreak)
                        val nestedNodes = if (recursive) node.nodes.simplify() else node.nodes
                        items.add(StrikeThrough(nestedNodes))
                    }
                }
            }
            is Emoji -> {
                if (node.content.isNotEmpty()) {
                    textStreak = items.flushText(textStreak)
                    items.add(node)
                } else {
                    // An emoji with empty content goes back to the literal "::" text.
                    textStreak += "::"
                }
            }
        }
    }

    // Flushes the trailing streak. The returned empty string is not needed here.
    items.flushText(textStreak)

    return items
}

/**
 * Converts this list of MarkupNode back to its raw text, including the delimiters.
 *
 * @param textTokenTransformer The transformer encodes/decodes emoji tokens if set.
 */
internal fun List<MarkupNode>.toRawText(
    textTokenTransformer: TokenTransformer? = null,
): String {
    var rawString = ""
    forEach { markupNode ->
        when (markupNode) {
            is Text -> {
                // A null result from the transformer leaves the text unchanged.
                rawString += textTokenTransformer?.unicodeFromEmoji(markupNode.text) ?: markupNode.text
            }
            is Bold -> {
                // Nested lists are converted without the transformer, so emojis inside formatting
                // stay in ":name:" form.
                rawString += markupNode.delimiter +
                    "${markupNode.nodes.toRawText()}" +
                    "${markupNode.delimiter}"
            }
            is Italic -> {
                rawString += markupNode.delimiter +
                    "${markupNode.nodes.toRawText()}" +
                    "${markupNode.delimiter}"
            }
            is StrikeThrough -> {
                rawString += "~~" + markupNode.nodes.toRawText() + "~~"
            }
            is Emoji -> {
                // With a transformer, a failed lookup falls back to the bare content without
                // colons.
                rawString += if (textTokenTransformer != null) {
                    textTokenTransformer.unicodeFromEmojiToken(
                        markupNode.content,
                        markupNode.modifier,
                    ) ?: markupNode.content
                } else {
                    ":${markupNode.content}:" + markupNode.modifier?.let { ":${it}:" }.orEmpty()
                }
            }
        }
    }

    return rawString
}
