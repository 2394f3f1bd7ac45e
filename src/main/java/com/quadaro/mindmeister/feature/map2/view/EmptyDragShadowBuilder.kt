/*
 * Supplies a drag shadow that shows nothing: it is 1×1 rather than zero-sized, which starting a
 * drag does not accept, and it draws nothing.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.graphics.Canvas
import android.view.View

class EmptyDragShadowBuilder(v: View): View.DragShadowBuilder(v) {
    override fun onProvideShadowMetrics(
        outShadowSize: android.graphics.Point?,
        outShadowTouchPoint: android.graphics.Point?
    ) {
        outShadowSize?.set(1, 1)
        outShadowTouchPoint?.set(0, 0)
    }

    override fun onDrawShadow(canvas: Canvas) = Unit
}
