/*
 * Small View helpers: setting a top compound drawable, setting a bottom margin, reporting each
 * edit together with the cursor position, wrapping a long-click action, and a guarded setText. The
 * JvmName annotation keeps the Java class name ViewExtensionsKt.
 */
@file:JvmName("ViewExtensionsKt")

package com.quadaro.mindmeister.utils

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.TextViewCompat

fun TextView.setTopDrawable(drawable: Drawable?) {
    // In the relative variant, the second drawable slot is top; start, end and bottom are cleared.
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, null, drawable, null, null)
}


fun setBottomMargin(view: View, bottomMargin: Float) {
    // The cast throws ClassCastException unless the view's params are MarginLayoutParams. The
    // float margin is truncated, so 12.7f becomes 12.
    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.bottomMargin = bottomMargin.toInt()
    // Reassigning layoutParams makes the view apply the new margin.
    view.layoutParams = layoutParams
}


fun EditText.addOnTextChanged(onTextChanged: SpannedCursorListener) {
    this.addTextChangedListener(object : TextWatcher{
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // Runs after every edit, passing the edited text and the EditText's selectionStart at
            // that moment.
            onTextChanged.onCursorChanged(editable, this@addOnTextChanged.selectionStart)
        }

    })
}


fun TextView.setOnLongClickAction(block: () -> Unit) {
    this.setOnLongClickListener {
        block()
        // Returning true consumes the long click, so no further long-click handling follows.
        true
    }
}




fun TextView.setTextIfPositive(stringRes: Int) {
    // A zero or negative resource id leaves the current text unchanged.
    if(stringRes > 0) {
        setText(stringRes)
    }
}
