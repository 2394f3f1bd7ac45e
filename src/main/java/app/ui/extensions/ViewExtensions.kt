/*
 * View helpers for animating height, switching between VISIBLE and GONE, and getting an inflater
 * from the view's context; each animation frame is written into layoutParams.
 */
package app.ui.extensions

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

fun View.animateHeight(
    animationDuration: Long,
    show: Boolean,
    initialHeight: Int,
    finalHeight: Int,
    interpolator: Interpolator = DecelerateInterpolator(),
) {
    // Hiding runs the same range in reverse: initialHeight 0 and finalHeight 200 animate 0 to 200
    // on show and 200 to 0 on hide.
    val startHeight = if (show) initialHeight else finalHeight
    val endHeight = if (show) finalHeight else initialHeight

    if (show) visibility = View.VISIBLE

    val animator = ValueAnimator.ofInt(startHeight, endHeight)
    animator.duration = animationDuration
    animator.interpolator = interpolator
    animator.addUpdateListener { updatedAnimation ->
        onHeightAnimationUpdate(this, show, updatedAnimation)
    }
    animator.start()
}

private fun onHeightAnimationUpdate(
    view: View,
    isShow: Boolean,
    updatedAnimation: ValueAnimator,
) {
    // The cast holds because ValueAnimator.ofInt produces Int values; layoutParams is assigned
    // back so the view lays out with the new height.
    val newValue = updatedAnimation.animatedValue as Int
    val layout = view.layoutParams
    layout.height = newValue
    view.layoutParams = layout

    // Set view.visibility = GONE, when the height reaches 0 px while hiding
    if (isShow.not() && newValue == 0) {
        view.visibility = View.GONE
    }
}

val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.setVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
