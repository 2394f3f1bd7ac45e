package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import android.text.TextPaint
import app.shapes.PrecomputedText

/**
 * Turns a node title into measured text for layout.
 */
interface TextLayouter {
    /**
     * Create a `PrecomputedText` for the given markup text and text paint.
     *
     * @param text The text to be created from markup as reference or the text for editing.
     * @param textPaint The paint used to lay out the text
     * @param isEditing Whether the title is being edited and the edited title (not the actual markup) needs representing
     * @return the `PrecomputedText`
     */
    fun layoutText(
        text: String,
        textPaint: TextPaint,
        isEditing: Boolean,
    ): PrecomputedText
}
