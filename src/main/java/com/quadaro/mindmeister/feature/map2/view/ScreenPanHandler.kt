/*
 * Turns a point held near the display edges into a pan vector and, while that vector is non-null,
 * reports it through onUpdate about every 10 ms from a coroutine on the given dispatcher.
 * updatePan measures how deep the point sits in a 250-unit band at each edge, scales that depth by
 * a squared dampening factor, and starts the loop only when no active job exists. Passing null, or
 * a point outside both bands, clears the vector so the loop ends on its next check.
 */
package com.quadaro.mindmeister.feature.map2.view

import androidx.lifecycle.LifecycleCoroutineScope
import com.quadaro.mindmeister.utils.isNullOrInactive
import com.quadaro.mindmeisterkit.model.panda.layouter.ImmutablePoint
import com.quadaro.mindmeisterkit.model.panda.layouter.Point
import com.quadaro.mindmeisterkit.model.panda.layouter.pointOf
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Pans the screen while a point is held close to the screen borders. */
class ScreenPanHandler(
    private val display: MapDisplay,
    private val scope: LifecycleCoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val onUpdate: (pan: Point) -> Unit,
) {
    private var pan: Point? = null
    private var updateJob: Job? = null

    /** How far the coordinate reaches into the pan range at either end of [size]; negative at the start. */
    private fun Float.resistance(size: Float, panRange: Float): Float {
        // Example with size 1000 and range 250: a coordinate of 100 gives -150, 900 gives 150, and
        // 500 gives 0.
        return if (this < panRange) this - panRange else {
            val remaining = size - this
            if (remaining < panRange) (panRange - remaining).absoluteValue else 0f
        }
    }

    private fun Point.dampen(panRange: Float): Point {
        return (this / panRange).pow(2) / 2f
    }

    private fun startUpdateLoop(): Job = scope.launch(dispatcher) {
        while (pan != null) {
            // Reads the field again because updatePan may clear it after the loop condition was
            // checked.
            pan?.let { onUpdate(it) }
            delay(10)
        }
    }

    fun updatePan(point: Point?) {
        if (point == null) {
            pan = null
            return
        }

        val panRange = 250f
        val pan = pointOf(
            x = point.x.resistance(display.width, panRange),
            y = point.y.resistance(display.height, panRange),
        )

        if (pan == ImmutablePoint.zero) { // pan is within border
            this.pan = null
            return
        }

        this.pan = pan * pan.dampen(panRange)

        if (updateJob.isNullOrInactive()) {
            updateJob = startUpdateLoop()
        }
    }
}
