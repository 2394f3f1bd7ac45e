package app.markdown

sealed class MarkupNode {
    data class Text(val text: String) : MarkupNode()

    data class Bold(val nodes: List<MarkupNode>, val delimiter: String) : MarkupNode()

    data class Italic(val nodes: List<MarkupNode>, val delimiter: String) : MarkupNode()

    data class StrikeThrough(val nodes: List<MarkupNode>) : MarkupNode()

    /**
     * modifier holds a second adjacent emoji name, which the parser merges in, e.g. ":a::b:" gives
     * Emoji("a", "b").
     */
    data class Emoji(val content: String, val modifier: String? = null) : MarkupNode()

    companion object {
        /**
         * Returns a MarkupNode matching the given delimiter from a list of nodes, or null
         * if nothing is matched.
         *
         * @param delimiter The delimiter to use to determine a non flat node type to return.
         * @param children Nested nodes wrapped by the delimiter pair.
         */
        fun fromDelimiter(delimiter: String, children: List<MarkupNode>): MarkupNode? {
            // Emoji flattens its children back to raw text, so markup between colons becomes plain
            // emoji content. Unknown delimiters yield null.
            return when (delimiter) {
                ":" -> Emoji(children.toRawText())
                "**", "__" -> Bold(children, delimiter)
                "*", "_" -> Italic(children, delimiter)
                "~~" -> StrikeThrough(children)
                else -> null
            }
        }
    }

    /**
     * Returns a raw string representation of the formatted text.
     */
    fun plainText(): String = listOf(this).toRawText()
}
