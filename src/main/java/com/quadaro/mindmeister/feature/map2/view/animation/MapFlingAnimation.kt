/*
 * Flings a MapCenter by running one androidx FlingAnimation per axis, each moving only its own
 * coordinate on every frame with friction 0.8. start cancels any running pair first, so only one
 * fling runs at a time. Each axis clears its own field and calls onEnd when it finishes, so onEnd
 * can fire once per axis.
 */
package com.quadaro.mindmeister.feature.map2.view.animation

import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import com.quadaro.mindmeister.feature.map2.view.MapCenter
import com.quadaro.mindmeister.data.model.layouter.Point

class MapFlingAnimation(
    val onEnd: () -> Unit,
) {
    private var xSpring: FlingAnimation? = null
    private var ySpring: FlingAnimation? = null

    private fun createSpring(
        initialPosition: Float,
        initialVelocity: Float,
        onUpdate: (Float) -> Unit,
        onEnd: () -> Unit,
    ) = FlingAnimation(FloatValueHolder(initialPosition))
        .apply {
            setStartVelocity(initialVelocity)
            setFriction(0.8f)
            addUpdateListener { _, v, _ ->
                onUpdate(v)
            }
            addEndListener { _, _, _, _ ->
                onEnd()
            }
            // Starts the animation as soon as it is created; DynamicAnimation requires start to be
            // called on the main thread.
            start()
        }

    fun cancel(): Boolean {
        // Read before cancelling, because cancelling stops the animations and isRunning would then
        // be false.
        val canceled = xSpring?.isRunning == true || ySpring?.isRunning == true
        xSpring?.cancel()
        ySpring?.cancel()
        xSpring = null
        ySpring = null
        return canceled
    }

    fun start(center: MapCenter, velocity: Point) {
        cancel()
        xSpring = createSpring(
            initialPosition = center.x,
            initialVelocity = velocity.x,
            onUpdate = { v -> center.moveTo(x = v) },
            onEnd = {
                xSpring = null
                onEnd()
            }
        )
        ySpring = createSpring(
            initialPosition = center.y,
            initialVelocity = velocity.y,
            onUpdate = { v -> center.moveTo(y = v) },
            onEnd = {
                ySpring = null
                onEnd()
            }
        )
    }
}
