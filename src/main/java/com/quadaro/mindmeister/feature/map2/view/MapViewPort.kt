/*
 * Tracks which part of the map content is visible, as a display-sized block in content coordinates
 * plus a zoom scale factor. Pinch gestures pass through the scale detector into zoomAround, while
 * pans and moves go through applyViewport, and each change calls onUpdate so the owner can redraw.
 * The extension members convert between screen pixels and content units using density and zoom. A
 * drag outside a central dead zone starts a coroutine that keeps panning until the next drag
 * event.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.lifecycle.LifecycleCoroutineScope
import app.shapes.Block
import app.shapes.center
import app.shapes.topLeft
import app.ui.extensions.activity
import com.quadaro.mindmeister.data.model.layouter.ImmutablePoint
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.utils.density
import com.quadaro.mindmeister.utils.getDisplayArea
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min

class MapViewPort(
    val context: Context,
    val scope: LifecycleCoroutineScope,
    val onUpdate: () -> Unit
) : ScaleGestureDetector.OnScaleGestureListener {

    private val displayArea = getDisplayArea(context.activity)

    // Centered on the origin by default
    private var viewPortBlock = displayArea.centeredAt(ImmutablePoint.zero)

    var scaleFactor = 1.0f
        private set

    private val mScaleDetector: ScaleGestureDetector
    private val scaleListener = ScaleGestureDetector.SimpleOnScaleGestureListener()

    private var clipArea: Block = Block()

    init {
        mScaleDetector = ScaleGestureDetector(context, this@MapViewPort)
    }

    val offset get() = viewPortBlock.center

    fun containsArea(other: Block): Boolean {
        return viewPortBlock.intersects(other)
    }

    // Convert density according to the device metrics
    fun Point.screenToContentDelta() = this.div(context.density).div(scaleFactor)

    fun pan(dVector: Point) {
        applyViewport(viewPortBlock.centeredAt(offset + dVector))
    }

    fun moveTo(point: Point) {
        applyViewport(viewPortBlock.centeredAt(point))
    }

    /**
     * Adding the viewport's top-left turns the delta into an absolute content position.
     */
    val Point.toContentPosition: Point get() = screenToContentDelta() + viewPortBlock.topLeft

    fun setClipArea(area: Block) {
        this.clipArea = area
    }

    private fun applyViewport(block: Block) {
        val result = block.center.let {
            // Each axis of the new center is kept only if it lies inside the clip area, otherwise
            // the current coordinate stays, so a pan pushing x out still applies its y.
            val x = if (clipArea.containsX(it.x)) { it.x } else { null }
            val y = if (clipArea.containsY(it.y)) { it.y } else { null }
            block.centeredAt(pointOf(x ?: offset.x, y ?: offset.y))
        }

        viewPortBlock = result
        onUpdate()
    }

    private fun zoomAround(focus: Point, scaleDiff: Float) : Boolean {
        val result = scaleFactor * scaleDiff
        // Steps that would leave zoomRange are rejected and return false to the detector.
        if (!zoomRange.contains(result)) { return false }

        val invariantPoint = focus.toContentPosition
        scaleFactor = result

        // The visible block shrinks by the step, e.g. a step of 2 halves its width and height.
        val toCenterVector = (viewPortBlock.size / scaleDiff)
        val invariantVector = focus.toContentPosition - invariantPoint
        val newSize = toCenterVector
        // The content point under the focus drifts because the zoom changed, so the top-left is
        // shifted back by that drift times the ratio of new to old size.
        val newTopLeft = viewPortBlock.topLeft - (toCenterVector * invariantVector / viewPortBlock.size)

        applyViewport(Block.fromOriginAndSize(newTopLeft, newSize))

        return true
    }

    /**
     * Inverse of toContentPosition: offset from the top-left, times density, times zoom.
     */
    val Point.toScreenPosition: Point
        get() = (this - viewPortBlock.topLeft)
            .times(context.density)
            .times(scaleFactor)

    /**
     * Dead zone for drags: a square 30% the size of the shorter display side.
     */
    private val limitArea = Block.square(
        min(displayArea.height, displayArea.width)
    ).scale(0.3f)

    fun onDrag(newPosition: Point?) {
        // Every drag event stops the earlier auto-pan, and a null position just ends it.
        dragJob?.cancel()

        val position = newPosition ?: return
        val block = limitArea.centeredAt(offset)
        // Positions inside the dead zone around the current center start no pan.
        if (block.containsPoint(position)) return

        dragJob = scope.launch {
            startPanning(position)
        }
    }

    private suspend fun startPanning(newPosition: Point) {
        val point = newPosition - offset
        var vector = point
        // The loop has no exit; it runs until the job is cancelled, which takes effect at delay.
        while (true) {

            val coef = 2.0E-6f // Playing with this coefficient will speedup/slowdown the scroll.
            // The step grows with the cube of the start offset from center, e.g. 100 units gives
            // 100³ × 2e-6 = 2 units every 10 ms.
            val dv = point.pow(3) * coef

            pan(dv)
            vector -= dv
            delay(10)
        }
    }

    private var dragJob: Job? = null

    fun handleTouch(event: MotionEvent): Boolean { return mScaleDetector.onTouchEvent(event) }

    override fun onScale(detector: ScaleGestureDetector) :Boolean {
        return zoomAround(detector.focus, detector.scaleFactor)
    }

    override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector) :Boolean {
        // Begin and end go to a stock listener, which accepts each gesture start.
        return scaleListener.onScaleBegin(scaleGestureDetector)
    }

    override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
        scaleListener.onScaleEnd(scaleGestureDetector)
    }
}
