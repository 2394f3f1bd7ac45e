/*
 * Tokens from the tokenizer: an opening or closing delimiter, or a run of plain text.
 */
package app.markdown

internal sealed class Token {

    data class Open(
        val delimiter: String
    ) : Token()

    data class Close(
        val delimiter: String
    ) : Token()

    data class Text(
        val text: String
    ) : Token()

    /**
     * Gives the delimiter for Open and Close and the text for Text, so callers get the raw
     * characters without checking the kind.
     */
    val value: String
        get() = when (this) {
            is Close -> delimiter
            is Open -> delimiter
            is Text -> text
        }
}
