package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import com.quadaro.mindmeister.utils.CharSequenceTransform
import com.quadaro.mindmeister.utils.createBoundedLayout
import com.quadaro.mindmeister.utils.getLayoutBounds
import app.markup.TextRenderer
import app.markup.unescapeMarkup
import app.shapes.PrecomputedText

class MarkupTextLayouter(
    private val emojiHelper: CharSequenceTransform,
    private val markup: TextRenderer,
) : TextLayouter {

    /**
     * Create a `PrecomputedText` for the given markup text and text paint.
     *
     * @param text The text to be created from markup as reference or the text for editing.
     * @param textPaint The paint used to lay out the text
     * @param isEditing Whether the title is being edited and the edited title (not the actual markup) needs representing
     * @return the `PrecomputedText`
     */
    override fun layoutText(text: String, textPaint: TextPaint, isEditing: Boolean): PrecomputedText {
        // While editing, the unescaped source text is shown instead of rendered markup, so the
        // user edits the raw title.
        val spanned: Spanned = if (isEditing) {
            SpannableString.valueOf(text.unescapeMarkup())
        } else {
            markup.renderText(text)
        }
        // Emoji are transformed after spans are built, so they apply to the final displayed text.
        val text = emojiHelper.transform(spanned)
        // The text is laid out with a bound of 300, and the returned bounds come from that layout.
        val layout = text.createBoundedLayout(textPaint, 300)
        // Copies the laid-out text into an immutable SpannedString.
        val blockText = SpannedString.valueOf(layout.text)
        val bounds = layout.getLayoutBounds()
        return PrecomputedText(blockText, bounds)
    }

    companion object
}
