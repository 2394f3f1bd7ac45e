package com.quadaro.mindmeisterkit.markup

/**
 * Splits markup into text, begin and end tokens. A stack of open delimiters lets the same
 * delimiter close the innermost context instead of opening a nested one.
 */
class MarkupTokenizer(private val string: String, tokenDelimiters: List<String>, contextBreakingTokens: List<String>) {

    private var position = 0
    private val openDelimiters = mutableListOf<String>()
    private val breakingTokens: List<String>
    private val delimiters: List<String>
    private val delimiterChars: Set<Char>

    init {
        // first characters of the delimiters that are no delimiters themselves become breaking tokens
        val chars = tokenDelimiters.mapNotNull { it.firstOrNull() }
            .map { it.toString() }
            .filter { !tokenDelimiters.contains(it) }


        // With delimiters ["**"], "*" becomes a breaking token, so a lone "*" comes back as text
        // instead of being dropped.
        breakingTokens = chars + contextBreakingTokens
        delimiters = tokenDelimiters + breakingTokens
        // Any character that appears in a delimiter ends a text run, so text never swallows the
        // start of a delimiter.
        delimiterChars = delimiters.joinToString("").toSet()
    }

    fun nextToken(): MarkupToken? {
        var char: Char?
        val chars = mutableListOf<Char>()

        do {
            char = string.getOrNull(position)
            if (char == null || char in delimiterChars) {
                char = null
            } else {
                chars += char
                position++
            }
        } while (char != null)

        if (chars.isNotEmpty()) {
            return MarkupToken.Text(chars.joinToString(""))
        }

        // no text characters were read, so look for a delimiter at the current position
        var currentDelimiter: String? = null

        // check for the delimiter of the current context first
        openDelimiters.lastOrNull()?.let {
            if (string.substring(position).startsWith(it)) {
                currentDelimiter = it
                position += it.length
            }
        }

        if (currentDelimiter == null) {
            // First match wins, and token delimiters come before breaking tokens, so "**" is
            // matched before its one-character prefix "*".
            for (delimiter in delimiters) {
                if (string.substring(position).startsWith(delimiter)) {
                    currentDelimiter = delimiter
                    position += delimiter.length
                    break
                }
            }
        }

        // if no delimiter was found there is no further token
        if (currentDelimiter == null) {
            // A null result tells the caller to stop tokenizing.
            return null
        } else {
            // we found a delimiter, clean up open delimiters that are completely contained in this delimiter
            openDelimiters.removeAll { DelimiterRules.containsDelimiter(currentDelimiter, it) }
        }

        val delimiter = currentDelimiter!!

        // breaking tokens are returned directly as text tokens
        if (breakingTokens.contains(delimiter)) {
            return MarkupToken.Text(delimiter)
        }

        // else create correct begin/end token
        return if (openDelimiters.lastOrNull() == delimiter) {
            // its the latest context closing, create end token
            openDelimiters.removeAt(openDelimiters.lastIndex)
            MarkupToken.End(delimiter)
        } else if ((openDelimiters.lastOrNull()?.let { DelimiterRules.breaksContext(delimiter, it) }) == true) {
            // the delimiter breaks the rules of the current context, so create a text token
            MarkupToken.Text(delimiter)
        } else {
            // delimiter starts a new context, add it to open delimiters and return a begin token
            openDelimiters.add(delimiter)
            MarkupToken.Begin(delimiter)
        }
    }
}
