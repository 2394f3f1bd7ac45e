package com.quadaro.mindmeister.utils.view

import android.view.View
import android.widget.EditText

/**
 * Clears the editor action listener of [text] once [view] is detached from its window
 */
class DetachListener(
    val view: View,
    val text: EditText
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(attachedView: View) {}

    override fun onViewDetachedFromWindow(detachedView: View) {
        // Removes itself first so cleanup runs once. The view and text may be the same EditText.
        view.removeOnAttachStateChangeListener(this)
        text.setOnEditorActionListener(null)
    }
}
