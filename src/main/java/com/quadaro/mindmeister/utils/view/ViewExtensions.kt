/*
 * Extension helpers for views: visibility changes that write only on change, with optional enter,
 * exit or fade animations; enabling with dimming; and deferred setup for edit texts.
 * setEditFocusState and setEditTextReadOnly act at once when the view is laid out with no layout
 * pending, and otherwise wait for the next layout change through a one-shot listener.
 * setEditFocusState pairs the one-shot done listener from onEditorDone with a DetachListener, so
 * the editor action listener is cleared when the view leaves its window. Other helpers find the
 * hosting FragmentActivity through context wrappers, build a colored clickable span and copy a
 * TextPaint into a text view.
 */
package com.quadaro.mindmeister.utils.view

import android.content.Context
import android.content.ContextWrapper
import android.graphics.RectF
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.utils.density
import text.spans.setClickableSubstring

/**
 * Loads new enter and exit animations from resources on each call and passes both on, so only one
 * of them is started.
 */
fun View.setVisibleAnimated(isVisible: Boolean) {
    runVisibilityAnimation(
            isVisible,
            AnimationUtils.loadAnimation(context, R.anim.view_enter),
            AnimationUtils.loadAnimation(context, R.anim.view_exit)
    )
}

fun View.runVisibilityAnimation(
        isVisible: Boolean,
        animationIn: Animation,
        animationOut: Animation
) {
    // Only VISIBLE counts as shown, so INVISIBLE and GONE both compare as hidden.
    val currentVisibility = visibility == View.VISIBLE

    // Returns early when the view is already in the target state, so repeated calls start no
    // animation.
    if (currentVisibility == isVisible) {
        return
    }

    // Hiding uses GONE rather than INVISIBLE, so the view also gives up its layout space.
    visibility = when {
        isVisible -> View.VISIBLE
        else -> View.GONE
    }

    startAnimation(if (isVisible) animationIn else animationOut)
}

var View.isVisible: Boolean
    get() {
        return visibility == View.VISIBLE
    }
    set(value) {
        setVisibleOrGone(value)
    }

var ViewDataBinding.isVisible: Boolean
    get() = root.isVisible
    set(value) {
        root.setVisibleOrGone(value)
    }

fun RecyclerView.scrollToPositionSmoothly(position: Int) {
    // Negative positions such as -1 are ignored, and with no layout manager the call does nothing.
    if (position < 0) return

    layoutManager?.startSmoothScroll(ScrollToPositionScroller(context, position))
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    setVisibilityIfChanged(if (isVisible) View.VISIBLE else View.GONE)
}

/**
 * Enables or disables the view and dims it while disabled
 */
fun View.setEnabledWithAlpha(enabled: Boolean, disableAlpha: Float? = null) {
    isEnabled = enabled
    // With no disableAlpha a disabled view is drawn at 0.3; isEnabled is read back after it is
    // set.
    alpha = if (isEnabled) 1.0f else disableAlpha ?: 0.3f
}

/**
 * Enables or disables the button and dims its drawable while disabled
 */
fun ImageButton.setEnabledWithDrawableAlpha(enabled: Boolean) {
    isEnabled = enabled
    // Drawable alpha runs from 0 to 255, so 75 dims the icon to about 29 percent opacity.
    drawable.alpha = if (isEnabled) 255 else 75
}

internal inline fun View.setVisibilityIfChanged(newVisibility: Int) {
    if (visibility == newVisibility) {
        return
    }

    visibility = newVisibility
}

val View.density: Float
    get() = context.density

fun View.setVisibleWithFade(makeVisible: Boolean, delay: Long) {
    // Cancels any running animation first, so an earlier fade cannot play over the new state.
    animation?.cancel()

    visibility = if (makeVisible) View.VISIBLE else View.GONE

    // Hiding takes effect at once; only showing fades in, over 1000 ms after a start offset of
    // delay ms.
    if (!makeVisible) return

    AlphaAnimation(0f, 1f).apply {
        duration = 1000
        startOffset = delay

        startAnimation(this@apply)
    }
}

/**
 * Calls [onDone] once on the IME done action and removes the listener afterwards
 */
private fun EditText.onEditorDone(onDone: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The listener clears itself after the first done action, so onDone runs at most once
            // per registration; returning true consumes the action.
            onDone()
            setOnEditorActionListener(null)
            true
        } else {
            // Other actions return false, so the default IME handling still runs for them.
            false
        }
    }
}

/**
 * Clears the focus, or moves the cursor to the end of the text and calls [onDone] on the
 * IME done action until the view is detached from its window
 */
fun EditText.setEditFocusState(State: Boolean, onDone: () -> Unit) {
    // Acts now only when layout is complete with none pending; otherwise the same steps run from a
    // one-shot layout listener.
    if (isLaidOut && !isLayoutRequested) {
        // Drops any earlier editor action listener, so an older onDone cannot fire after this
        // call.
        setOnEditorActionListener(null)

        if (!State) {
            clearFocus()
        } else {
            // Only an unfocused field gets its cursor moved to the end, so a field already being
            // edited keeps its caret.
            if (!isFocused) {
                // Move the cursor to the end of the text
                setSelection(length())
            }

            onEditorDone(onDone)
            /*
             * Clear the editor action listener once the view is detached
             */
            if (isAttachedToWindow) {
                // DetachListener clears the done listener when the view leaves its window and then
                // unregisters itself.
                addOnAttachStateChangeListener(
                    DetachListener(
                        this,
                        this
                    )
                )
            } else {
                // A view not attached to a window keeps no done listener.
                setOnEditorActionListener(null)
            }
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
                // Removes itself first, so these steps run for the next layout change only.
                v.removeOnLayoutChangeListener(this)

                setOnEditorActionListener(null)

                if (!State) {
                    clearFocus()
                } else {
                    if (!isFocused) {
                        // Move the cursor to the end of the text
                        setSelection(length())
                    }

                    onEditorDone(onDone)
                    /*
                     * Clear the editor action listener once the view is detached
                     */
                    if (isAttachedToWindow) {
                        // this@setEditFocusState is needed because plain this here is the layout
                        // listener, not the EditText.
                        addOnAttachStateChangeListener(
                            DetachListener(
                                this@setEditFocusState,
                                this@setEditFocusState
                            )
                        )
                    } else {
                        setOnEditorActionListener(null)
                    }
                }
            }
        })
    }
}

fun EditText.setEditTextReadOnly(isReadOnly: Boolean) {
    // Applied at once when laid out, else on the next layout change, as in setEditFocusState.
    if (isLaidOut && !isLayoutRequested) {
        // All five flags flip together, so a read-only field takes no clicks, long presses or
        // focus.
        isEnabled = !isReadOnly
        isClickable = !isReadOnly
        isLongClickable = !isReadOnly
        isFocusable = !isReadOnly
        isFocusableInTouchMode = !isReadOnly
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
                v.removeOnLayoutChangeListener(this)

                isEnabled = !isReadOnly
                isClickable = !isReadOnly
                isLongClickable = !isReadOnly
                isFocusable = !isReadOnly
                isFocusableInTouchMode = !isReadOnly
            }
        })
    }
}

/**
 * The [FragmentActivity] this view belongs to
 */
val View.fragmentActivity: FragmentActivity
    get() {
        // Throws NullPointerException when no FragmentActivity is found in the context chain.
        return findFragmentActivity()!!
    }

/**
 * Walks through the context wrappers until a [FragmentActivity] is found
 */
fun View.findFragmentActivity(context: Context = this.context): FragmentActivity? {
    // Recurses through baseContext, so a wrapper around the activity is unwrapped one level per
    // call; a context that is no wrapper ends the search with null.
    return if (context is FragmentActivity) {
        context
    } else if (context is ContextWrapper) {
        findFragmentActivity(context.baseContext)
    } else {
        null
    }
}

fun View.setPivot(pivot: Point) {
    pivotX = pivot.x
    pivotY = pivot.y
}

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

val View.boundsRect: RectF
    get() {
        // Bounds are in the view's own coordinates, so the origin is always 0,0.
        return RectF(0F, 0F, width.toFloat(), height.toFloat())
    }

val View.layoutInflater: LayoutInflater
    get() {
        return LayoutInflater.from(context)
    }

fun View.hide() {
    setVisibilityIfChanged(View.GONE)
}

fun View.setInvisible() {
    setVisibilityIfChanged(View.INVISIBLE)
}

fun View.show() {
    setVisibilityIfChanged(View.VISIBLE)
}

/**
 * This removes all children of the view group, if it has any
 */
fun ViewGroup.removeAllChildren() {
    // Skips removeAllViews when there are no children.
    if (childCount < 1) {
        return
    }

    removeAllViews()
}

fun TextView.setClickableText(textRes: Int?, clickableTextRes: Int, clickableTextColor: Int, onTextClick: (() -> Unit)?) {
    // Link movement lets the clickable span receive taps.
    setLinkMovementEnabled(true)
    val secondArgument = context.getString(clickableTextRes)

    // With textRes, the clickable string is formatted into it as its argument; without it, the
    // clickable string is the whole text.
    val targetTextSegment: String = if (textRes != null) {
        context.getString(textRes, secondArgument)
    } else {
        secondArgument
    }

    val spannableString = SpannableString(targetTextSegment)

    // Make the clickable part clickable and colour it
    if (onTextClick != null) {
        // Only with onTextClick does the clickable part get a click span and a color.
        spannableString.setClickableSubstring(secondArgument, onTextClick)

        val textFlags = ContextCompat.getColor(context, clickableTextColor)
        // indexOf picks the first occurrence of the clickable string in the text.
        val indexStart = spannableString.indexOf(secondArgument)
        // The range's last value is start plus length, used as an exclusive end: a seven-character
        // part at index 10 is colored from 10 up to 17.
        val targetRange = IntRange(indexStart, indexStart + secondArgument.length)
        spannableString.setSpan(ForegroundColorSpan(textFlags), targetRange.first, targetRange.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * This sets the link movement method on a text view, or removes it
 */
inline fun TextView.setLinkMovementEnabled(shouldAdd: Boolean) {
    // Passing false sets null, which removes the movement method.
    movementMethod = if (shouldAdd) {
        LinkMovementMethod.getInstance()
    } else null
}

fun TextView.applyTextPaint(textPaint: TextPaint) {
    // Sets text metrics from the paint first, then copies its size and color one by one.
    TextViewCompat.setTextMetricsParams(this, PrecomputedTextCompat.Params.Builder(textPaint).build())
    textSize = textPaint.textSize
    setTextColor(textPaint.color)
}
