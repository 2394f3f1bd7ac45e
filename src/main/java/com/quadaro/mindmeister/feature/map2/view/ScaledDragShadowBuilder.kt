/*
 * Builds a drag shadow that matches the view's current zoom, sizing the shadow by scaleX and
 * scaling the drawing to fit.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.graphics.Canvas
import android.view.View
import com.quadaro.mindmeister.data.model.layouter.pointOf
import geometry.setPoint

class ScaledDragShadowBuilder(view: View): View.DragShadowBuilder(view) {
    override fun onProvideShadowMetrics(
        outShadowSize: android.graphics.Point?,
        outShadowTouchPoint: android.graphics.Point?
    ) {
        val shadowSize = pointOf(view.width, view.height) * view.scaleX

        outShadowSize?.setPoint(shadowSize)
        // The touch point is the shadow's centre moved 150 px down. For a 200×100 view at scale 2,
        // the size is 400×200 and the touch point is (200, 250).
        outShadowTouchPoint?.setPoint((shadowSize / 2.0f).offset(dy = 150.0f))
    }

    override fun onDrawShadow(canvas: Canvas) {
        canvas.scale(view.scaleX, view.scaleY)
        super.onDrawShadow(canvas)
    }

    companion object
}
