/*
 * Turns a node's title into measured text for layout. Line endings are normalized first. While
 * editing only markup escapes are undone; otherwise markup is rendered into spans. Emoji are then
 * transformed, and the text is laid out under a width limit to read its bounds. The returned
 * PrecomputedText pairs a SpannedString of the laid-out text with those bounds.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import android.text.SpannableString
import android.text.SpannedString
import app.markup.TextRenderer
import app.markup.unescapeMarkup
import app.shapes.PrecomputedText
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.feature.map2.view.NodeTextPainter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeStyle
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.utils.CharSequenceTransform
import com.quadaro.mindmeister.utils.createBoundedLayout
import com.quadaro.mindmeister.utils.getLayoutBounds

/**
 * Responsible for the text layout in the [NodeViewModel].
 */
internal class NodeTitleTextLayoutProvider(
    private val nodeTitleTextMeasurer: NodeTextPainter,
    private val emojiHelper: CharSequenceTransform,
    private val markup: TextRenderer
) : TextLayoutProvider {

    override fun measureNodeText(
        nodeEntity: NodeEntity,
        styleViewModel: NodeStyle,
        typeface: NodeViewModel.Typeface,
        isEditing: Boolean
    ): PrecomputedText {
        val textPaint = nodeTitleTextMeasurer.createPaint(typeface, styleViewModel)
        val unescapedTitle = normalizeLineEndings(nodeEntity.title)
        // While editing, only markup escapes are undone and the text stays spannable. Otherwise
        // the rendered title keeps its markup spans.
        val styledTitle = if (isEditing) {
            SpannableString.valueOf(unescapedTitle.unescapeMarkup())
        } else {
            // When rendering yields null, the normalized plain title is used instead.
            markup.renderNodeTitle(unescapedTitle, null, isItalicSupported = typeface.isItalicSupported) ?: unescapedTitle
        }
        val display = emojiHelper.transform(styledTitle)
        // The maximum width of 300 is passed as is, and the bounds are read from this
        // width-limited layout rather than from the raw text.
        val layout = display.createBoundedLayout(paint = textPaint, maxWidth = 300)
        val bounds = layout.getLayoutBounds()
        // The layout's text is stored as a SpannedString together with the bounds measured from
        // that same layout.
        return PrecomputedText(SpannedString.valueOf(layout.text), bounds)
    }

    private fun normalizeLineEndings(text: String): String = text.replace(lineBreakRegex, System.lineSeparator())

    private companion object {
        // Matches a carriage return not followed by a line feed, so a lone CR becomes the system
        // line separator while CRLF pairs stay intact; e.g. "a\rb" becomes "a", separator, "b".
        val lineBreakRegex = "\r(?!\n)".toRegex()
    }
}
