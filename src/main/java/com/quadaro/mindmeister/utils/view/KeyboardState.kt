/*
 * Builds a keyboard state from window insets: while the IME shows, height is its bottom inset;
 * once hidden, height is the previous height negated.
 */
package com.quadaro.mindmeister.utils.view

import androidx.core.view.WindowInsetsCompat

/**
 * An object to hold the keyboard state
 */
data class KeyboardState(val isVisible: Boolean, val height: Float) {
    companion object {
        fun fromInsets(insets: WindowInsetsCompat, previous: KeyboardState): KeyboardState {
            val visible = insets.isImeVisible

            return KeyboardState(
                visible,
                if (visible) {
                    // For example, a bottom inset of 800 gives 800f, and the next hidden state
                    // then gets -800f.
                    insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                        .toFloat()
                } else {
                    -previous.height
                }
            )
        }
    }
}
