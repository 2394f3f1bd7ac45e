/*
 * Unit tests of MarkdownParser.parse on title markup: the nodes it builds for bold, italic,
 * strike-through and emoji, and which inputs it leaves as plain text.
 */
package app.markdown

import app.markdown.MarkupNode.Bold
import app.markdown.MarkupNode.Emoji
import app.markdown.MarkupNode.Italic
import app.markdown.MarkupNode.StrikeThrough
import app.markdown.MarkupNode.Text
import org.junit.Assert.assertEquals
import org.junit.Test

/** A node title's markup is parsed into the nodes that the renderer styles. */
class MarkdownParserTest {

    @Test
    fun titleMarkupBecomesStyledNodes() {
        // Bold and Italic keep the delimiter they were written with ("**", "_"), and the space
        // between the two spans is a Text of its own.
        assertEquals(
            listOf(Bold(listOf(Text("big")), "**"), Text(" and "), Italic(listOf(Text("slanted")), "_"),
                Text(" "), StrikeThrough(listOf(Text("gone")))),
            MarkdownParser.parse("**big** and _slanted_ ~~gone~~")
        )
    }

    @Test
    fun unclosedDelimitersStayLiteralText() {
        // Neither ** nor * finds its closing match, so the whole input comes back as one Text
        // node.
        assertEquals(listOf(Text("**open and *half")), MarkdownParser.parse("**open and *half"))
    }

    @Test
    fun adjacentEmojiBecomeOneWithModifier() {
        val nodes = MarkdownParser.parse("hi :thumbsup::skin-tone-2:")
        // Two adjacent shortcodes give one Emoji node, holding the name and the modifier.
        assertEquals(listOf(Text("hi "), Emoji("thumbsup", "skin-tone-2")), nodes)
        // toRawText gives back the exact source, modifier included, so parsing drops nothing.
        assertEquals("hi :thumbsup::skin-tone-2:", nodes.toRawText())
    }

    @Test
    fun boldTitleHoldingATimeStaysWhollyBold() {
        // The colon in 10:30 must not start an emoji; simplify(recursive = true) merges adjacent
        // Text pieces, so Bold holds a single Text.
        assertEquals(listOf(Bold(listOf(Text("Meeting at 10:30")), "**")), MarkdownParser.parse("**Meeting at 10:30**").simplify(recursive = true))
    }

    @Test
    fun lineBreakEndsAnOpenEmoji() {
        // An emoji token cannot run past a line break, so the input stays one literal Text.
        assertEquals(listOf(Text(":a\nb")), MarkdownParser.parse(":a\nb"))
    }
}
