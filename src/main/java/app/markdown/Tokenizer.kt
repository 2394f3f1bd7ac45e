package app.markdown

internal class Tokenizer(
    private val string: String,
    tokenDelimiters: List<String>,
    contextBreakingTokens: List<String>
) {
    private val delimiters: List<String>
    private val breakingTokens: List<String>
    private val delimiterChars: Set<Char>
    private var position: Int = 0
    private val openTokens = mutableListOf<String>()

    init {
        // single-character prefixes of the delimiters that are not delimiters themselves
        breakingTokens = tokenDelimiters
            .mapNotNull { it.firstOrNull() }
            .map { it.toString() }
            .filter { it !in tokenDelimiters } + contextBreakingTokens

        // Full delimiters are listed before the single-character breaking tokens, so firstOrNull
        // prefers a full delimiter.
        delimiters = tokenDelimiters + breakingTokens
        // Text scanning stops at any character that occurs anywhere in any delimiter.
        delimiterChars = delimiters.joinToString("").toCharArray().toSet()
    }

    fun nextToken(): Token? {
        // scan for letters till a delimiter is hit
        val text = buildString {
            // getOrNull yields null at the end of the string, which ends the loop.
            while (string.getOrNull(position)?.takeIf { it !in delimiterChars }
                    ?.also { append(it) } != null) {
                ++position
            }
        }

        if (text.isNotEmpty()) return Token.Text(text)

        // scan for a delimiter, preferring the innermost open one
        val nextDelimiter = openTokens.lastOrNull()?.takeIf {
            string.substring(position).startsWith(it)
        }?.also { position += it.length } ?: delimiters.firstOrNull { delimiter ->
            string.substring(position).startsWith(delimiter).also { if (it) position += delimiter.length }
        } ?: return null

        // Open delimiters that MarkupDelimiters says the new one breaks are dropped, so they can no
        // longer close.
        openTokens.removeAll { MarkupDelimiters.isBreakingToken(nextDelimiter, it) }

        // Breaking tokens are emitted as plain text and never opened.
        if (nextDelimiter in breakingTokens) return Token.Text(nextDelimiter)

        return when {
            // Only the innermost open delimiter can close.
            nextDelimiter == openTokens.lastOrNull() -> openTokens.removeLast().run { Token.Close(nextDelimiter) }
            openTokens.lastOrNull()?.let { MarkupDelimiters.isEmojiOpen(nextDelimiter, it) } == true -> Token.Text(nextDelimiter)
            else -> openTokens.add(nextDelimiter).run { Token.Open(nextDelimiter) }
        }
    }
}
