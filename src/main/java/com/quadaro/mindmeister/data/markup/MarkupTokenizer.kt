/*
 * Splits a markup string into tokens, one per nextToken call, moving a shared position forward and
 * keeping a stack of open tags. Runs of characters that belong to no delimiter become text.
 * Otherwise the innermost open tag is tried first, then the delimiters in list order, and the
 * stack decides whether the match opens, closes or stays text.
 */
package com.quadaro.mindmeister.data.markup

public class MarkupTokenizer(
    private val string: String,
    tokenDelimiters: List<String>,
    contextBreakingTokens: List<String>
) {

    /**
     * The first characters of multi-character delimiters, such as "*" from "**", become breaking
     * tokens and are emitted as plain text.
     */
    private val breakingTokens = tokenDelimiters
        .mapNotNull { it.firstOrNull()?.toString() }
        .filter { it !in tokenDelimiters }
        .plus(contextBreakingTokens)
    private val delimiters = tokenDelimiters + breakingTokens
    private val delimiterChars: Set<Char> = delimiters
        .joinToString(separator = "")
        .toCharArray()
        .toSet()
    private var position = 0
    private val openTags: MutableList<String> = mutableListOf()

    public fun nextToken(): MarkupToken? {
        val nonSpecialChars = mutableListOf<Char?>().apply {
            // Stops at the end of input, where getOrNull yields null, or at any character of any
            // delimiter.
            do {
                val character: Char? = string.getOrNull(position)
                        .takeIf { it == null || it !in delimiterChars }
                        ?.also { add(it) }
                        ?.also { position += 1 }
            } while (character != null)
        }
        if (nonSpecialChars.isNotEmpty()) {
            return MarkupToken.TextToken(nonSpecialChars.joinToString(separator = ""))
        }

        val lastOpenTag = openTags.lastOrNull()
        // Null when the input is used up or when no delimiter starts at this position.
        val delimiter = string.substring(position)
            .let { substring ->
                when {
                    lastOpenTag == null -> delimiters.firstOrNull { substring.startsWith(it) }
                    substring.startsWith(lastOpenTag) -> lastOpenTag
                    else -> delimiters.firstOrNull { substring.startsWith(it) }
                }
            } ?: return null

        position += delimiter.length
        openTags.removeAll { DelimiterMatcher.matchesClose(delimiter, it) }
        return when {
            delimiter in breakingTokens -> MarkupToken.TextToken(delimiter)
            openTags.lastOrNull() == delimiter -> {
                openTags.removeAt(openTags.lastIndex)
                MarkupToken.ClosingToken(delimiter)
            }
            openTags.lastOrNull()?.let { DelimiterMatcher.matchesBreaking(delimiter, it) } == true -> {
                MarkupToken.TextToken(delimiter)
            }
            else -> {
                openTags.add(delimiter)
                MarkupToken.OpeningToken(delimiter)
            }
        }
    }
}
