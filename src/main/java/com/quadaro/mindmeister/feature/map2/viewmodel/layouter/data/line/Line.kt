/*
 * Represents a line as an ordered list of segments, exposing its endpoints and flattened points
 * lazily, and returns a new Line when shifted or scaled.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line

import app.shapes.Block
import app.layouter.line.Segment
import com.quadaro.mindmeister.data.model.layouter.ImmutablePoint
import com.quadaro.mindmeister.data.model.layouter.Point

data class Line(val segments: List<Segment>) {

    /**
     * With no segments, both endpoints fall back to ImmutablePoint.zero.
     */
    val startPoint: Point by lazy { segments.firstOrNull()?.start ?: ImmutablePoint.zero }

    val endPoint: Point by lazy { segments.lastOrNull()?.end ?: ImmutablePoint.zero }

    // Each segment is itself an iterable of points
    val points: List<Point> by lazy(segments::flatten)

    fun mapSegments(block: Block): Line {
        return Line(
            segments.map { it.shiftBy(block) }
        )
    }

    fun scale(value: Float): Line {
        return Line(
            segments.map { it.scale(value) }
        )
    }
}
