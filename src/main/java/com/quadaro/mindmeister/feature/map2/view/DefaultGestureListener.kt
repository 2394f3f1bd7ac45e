/*
 * Gives every GestureDetector callback a default body, so an implementer overrides only the
 * gestures it handles. Every boolean callback except onDown reports the event as unhandled.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.view.GestureDetector
import android.view.MotionEvent

interface DefaultGestureListener: GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    /**
     * Returning true keeps the detector getting the rest of the gesture. A view that passes this
     * result back from onTouchEvent would lose the later events if it were false.
     */
    override fun onDown(e: MotionEvent) = true

    override fun onDoubleTap(e: MotionEvent) = false

    override fun onDoubleTapEvent(e: MotionEvent) = false

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = false

    override fun onShowPress(e: MotionEvent) = Unit

    override fun onSingleTapConfirmed(e: MotionEvent) = false

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = false

    override fun onLongPress(e: MotionEvent) = Unit
}
