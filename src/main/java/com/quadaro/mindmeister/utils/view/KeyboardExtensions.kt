package com.quadaro.mindmeister.utils.view

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quadaro.mindmeister.architecture.view.BaseActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows the keyboard for this view once the view is posted, unless it is already visible
 */
fun View.showKeyboard(): Boolean {
    // Returns whether the runnable was queued. The visibility check runs only when the runnable
    // executes, so it sees the insets at that moment.
    return post {
        if (isKeyboardVisible) return@post

        val controller = WindowCompat.getInsetsController(fragmentActivity.window, this)

        controller.show(WindowInsetsCompat.Type.ime())
    }
}

/**
 * Runs [code] once when the window of this view gains focus. The listener removes itself
 * on the first focus change.
 */
fun View.runWhenWindowFocused(code: () -> Unit) {
    // The listener is removed on the first focus change either way, so if the window loses focus
    // first, code never runs.
    val focusAction = object : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            viewTreeObserver.removeOnWindowFocusChangeListener(this)
            if (hasFocus) {
                code()
            }
        }
    }
    viewTreeObserver.addOnWindowFocusChangeListener(focusAction)
}

/**
 * This will focus on the view and also attempt to display the keyboard
 */
fun View.focusAndShowKeyboard() {
    // Focus and keyboard need a laid-out view. Otherwise the same steps wait for the next layout
    // change.
    if (isLaidOut && !isLayoutRequested) {
        /**
         * Request focus unless the view is focused and the keyboard is already visible
         */
        if (!isFocused || !isKeyboardVisible) {
            requestFocus()
        }

        if (hasWindowFocus()) {
            /*
             * If the window already has focus - display the keyboard right away
             */
            showKeyboard()
        } else {
            /*
             * Otherwise wait until the window gains focus, before displaying
             * the keyboard
             */
            runWhenWindowFocused { showKeyboard() }
        }
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed before acting so the deferred steps run once per call.
                v.removeOnLayoutChangeListener(this)

                /**
                 * Request focus unless the view is focused and the keyboard is already visible
                 */
                if (!isFocused || !isKeyboardVisible) {
                    requestFocus()
                }

                if (hasWindowFocus()) {
                    /*
                     * If the window already has focus - display the keyboard right away
                     */
                    showKeyboard()
                } else {
                    /*
                     * Otherwise wait until the window gains focus, before displaying
                     * the keyboard
                     */
                    runWhenWindowFocused { showKeyboard() }
                }
            }
        })
    }
}

val View.windowInsets: WindowInsetsCompat?
    get() {
        // Null while the view is not attached, which makes isKeyboardVisible false.
        return ViewCompat.getRootWindowInsets(this)
    }

val View.isKeyboardVisible: Boolean
    get() = windowInsets?.isImeVisible ?: false

val WindowInsetsCompat.isImeVisible: Boolean
    get() {
        // ime is the keyboard
        return isVisible(WindowInsetsCompat.Type.ime())
    }

/**
 * Watch for keyboard state and listen for its changes while the lifecycle of this view is active
 */
fun <T : View> T.onKeyboardState(callback: (KeyboardState) -> Unit) {
    // Requires the hosting activity to be a BaseActivity and this view to be a LifecycleOwner;
    // otherwise the casts throw.
    val barState = (fragmentActivity as BaseActivity<*, *, *>).keyboardState
    val owner = this as LifecycleOwner

    // Collection pauses below the started state and ends when the owner's scope is cancelled.
    barState
        .flowWithLifecycle(owner.lifecycle)
        .onEach { callback(it) }
        .launchIn(owner.lifecycleScope)
}
