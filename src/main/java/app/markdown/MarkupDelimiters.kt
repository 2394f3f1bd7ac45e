package app.markdown

/**
 * Delimiters recognized by the markup parser.
 */
object MarkupDelimiters {
    /**
     * List of delimiters that should be considered in parsing. This value is ordered
     * to favor the parsing of double delimiters over single ones. For example, given a stack of delimiters,
     * the parser should check first for  `**` before `*`.
     */
    internal val delimiters: List<String> = listOf(
        "**",
        "__",
        "*",
        "_",
        ":",
        "~~",
    )

    /**
     * Describes rules on when a token should be considered as the opening/closing tag.
     *
     * @param delimiter The next delimiter to consider when evaluating the match.
     * @param openDelimiter The last open delimiter in the stack.
     * @return When true, the [delimiter] should be considered a break in the context.
     */
    fun isBreakingToken(delimiter: String, openDelimiter: String): Boolean =
        delimiter == "\n" || openDelimiter == ":" && delimiter != ":" && delimiter != "_"

    /**
     * Returns true if the currently open delimiter accepts the given next delimiter in the
     * context of escaping an emoji mark.
     */
    fun isEmojiOpen(delimiter: String, openDelimiter: String) =
        delimiter == "_" && openDelimiter == ":"
}
