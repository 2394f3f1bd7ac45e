package app.markdown

import app.markdown.MarkupNode.Emoji
import app.markdown.MarkupNode.Text
import com.quadaro.mindmeister.data.utils.removeLastOrNull

/**
 * Walks tokens recursively. delimiterStack holds the delimiters opened so far, innermost last.
 */
class MarkdownParser private constructor(text: String, tokenDelimiters: List<String>, contextBreakingTokens: List<String>) {
    private val text: String
    private var tokenizer: Tokenizer
    private var delimiterStack: MutableList<String>
    private var pendingToken: Token? = null

    init {
        this.text = text
        this.tokenizer = Tokenizer(text, tokenDelimiters, contextBreakingTokens)
        this.delimiterStack = mutableListOf()
    }

    /**
     * Wraps the [nodes] inside the [delimiter] and returns a new [MarkupNode]
     *
     * @param delimiter Delimiter that should be used to wrap the [nodes].
     * @param nodes List of nodes that will be wrapped.
     */
    private fun buildNode(delimiter: String, nodes: List<MarkupNode>): MarkupNode? {
        val orphanTextNodes = nodes.toMutableList()
        // Pops down to the matching delimiter. Each unmatched delimiter popped on the way is
        // prepended as literal text, e.g. stack ["**", "_"] closed by "**" prepends Text("_").
        var lastNode = delimiterStack.removeLastOrNull()
        while (lastNode != null && lastNode != delimiter) {
            orphanTextNodes.add(0, Text(lastNode))
            lastNode = delimiterStack.removeLastOrNull()
        }

        // The matching delimiter has already been popped here, even when this returns null.
        return MarkupNode.fromDelimiter(delimiter, orphanTextNodes)
    }

    /**
     * Finds and returns nested markup nodes given a list of tokens and delimiters.
     * The parser relies on the stack state to determine which delimiters are open or close
     * to decide when a contextual subtree of nodes should be simplified to its AST.
     *
     * @param parentDelimiter The last open stack delimiter.
     */
    private fun parseNodes(parentDelimiter: String? = null): List<MarkupNode> {
        val nodes = mutableListOf<MarkupNode>()
        var nextToken = tokenizer.nextToken()

        while (nextToken != null) {
            when (nextToken) {
                is Token.Text -> {
                    nodes += Text(nextToken.text)

                    nextToken = tokenizer.nextToken()
                }
                is Token.Open -> {
                    // Pushed before recursing so that a close token in the body can find its
                    // opener.
                    delimiterStack.add(nextToken.delimiter)
                    // Recursively parses the next tokens until the next closing
                    // token is found.
                    val bodyNodes = parseNodes(nextToken.delimiter).toMutableList()
                    // Two adjacent emojis without modifiers merge into one, the second becoming
                    // the modifier. This is how ":a::b:" ends up as Emoji("a", "b").
                    val lastNode = nodes.lastOrNull()
                    if (lastNode is Emoji && lastNode.modifier == null &&
                        bodyNodes.firstOrNull() is Emoji && (bodyNodes.firstOrNull() as Emoji).modifier == null
                    ) {
                        val lastEmoji = lastNode
                        val nextEmoji = bodyNodes.removeFirst() as Emoji
                        nodes.removeLast()
                        nodes.add(Emoji(lastEmoji.content, nextEmoji.content))
                    }

                    nodes += bodyNodes

                    nextToken = pendingToken ?: tokenizer.nextToken()
                    pendingToken = null
                }
                is Token.Close -> {
                    // When stack contains the token's matching delimiter
                    // an element should be built and returned.
                    // If not, continue to the next token.
                    if (parentDelimiter != null && delimiterStack.lastOrNull() == parentDelimiter &&
                        nextToken.delimiter != parentDelimiter && nextToken.delimiter in delimiterStack
                    ) {
                        // The closer belongs to an outer level: this level's opener stays literal
                        // and the closer is handed back to the enclosing level.
                        delimiterStack.removeLast()
                        nodes.add(0, Text(parentDelimiter))
                        pendingToken = nextToken
                        return nodes.simplify()
                    } else if (nextToken.delimiter in delimiterStack) {
                        // On null the loop repeats with the same token. Its delimiter is now
                        // popped, so it becomes literal text unless another copy remains on the
                        // stack.
                        return buildNode(nextToken.delimiter, nodes)?.let { node -> listOf(node) }
                            ?: continue
                    } else {
                        // A closer with no opener on the stack is kept as literal text.
                        nodes += Text(nextToken.value)
                        nextToken = tokenizer.nextToken()
                    }
                }
            }
        }

        // Reaching here means the tokens ran out. Any delimiters still open never closed and are
        // turned back into literal text.
        val tail = mutableListOf<MarkupNode>()

        // If [parentDelimiter] is null, it means at this point is the root of the tree
        // and we should just push anything that remains in the delimiter stack to the node list.
        // If not the last open delimiter in the stack is the current [parentDelimiter], so we should
        // save everything after the current parent if possible, or nothing if it was already popped.
        if (parentDelimiter != null) {
            val parentIndex = delimiterStack.lastIndexOf(parentDelimiter)
            if (parentIndex >= 0) {
                // Takes the parent delimiter and everything opened after it, which is exactly the
                // top of the stack.
                val tailTokens = delimiterStack.subList(parentIndex, delimiterStack.size)
                tail.addAll(tailTokens.map { Text(it) })
            } else {
                // The parent delimiter was already popped, so what remains belongs to the
                // ancestors, which turn it into text at their own level.
            }
        } else {
            tail.addAll(delimiterStack.map { Text(it) })
        }

        // Prepended because those delimiters appeared before the body text.
        nodes.addAll(0, tail)
        // Removes the delimiters moved to the tail from the stack.
        tail.forEach { _ -> delimiterStack.removeLast() }

        // Simplifies the list of nodes at each level.
        return nodes.simplify()
    }

    companion object {
        /**
         * Returns a list of nodes after parsing the given [text].
         *
         * @param text Input text intended to be parsed as rich text.
         * @param delimiters List of tokens that should be used to evaluate the  tokenizer.
         *  The list should be ordered by their importance, meaning the ones more likely to
         *  contain larger tokens should appear first.
         * @param contextBreakingTokens List of tokens that break the current formatting context.
         */
        fun parse(
            text: String,
            delimiters: List<String> = MarkupDelimiters.delimiters,
            contextBreakingTokens: List<String> = listOf("\n"),
        ): List<MarkupNode> {
            // Each call builds a fresh parser, so no stack or tokenizer state carries over between
            // texts.
            return MarkdownParser(text, delimiters, contextBreakingTokens).parseNodes()
        }
    }
}
