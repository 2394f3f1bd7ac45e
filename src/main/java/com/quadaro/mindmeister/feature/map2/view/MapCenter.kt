package com.quadaro.mindmeister.feature.map2.view

import com.quadaro.mindmeister.data.model.layouter.pointOf

/**
 * The content point at the middle of the screen. Moving it pans the view port; an axis left out
 * keeps its current value.
 */
class MapCenter(private val mapViewPort: MapViewPort) {

    val x: Float get() = mapViewPort.offset.x

    val y: Float get() = mapViewPort.offset.y

    fun moveTo(x: Float = this.x, y: Float = this.y) {
        mapViewPort.moveTo(pointOf(x, y))
    }
}
