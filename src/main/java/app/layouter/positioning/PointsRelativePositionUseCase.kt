package app.layouter.positioning

import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.equalsWithPrecision
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning

/**
 * Tells where a point lies relative to another one. The y axis grows downwards, so a smaller y
 * is on top. Coordinates closer than the layouter's position precision count as equal.
 */
class PointsRelativePositionUseCase {

    /**
     * The position of [point] seen from [reference], e.g. (0, 0) seen from (10, 10) is
     * [Positioning.TopLeft] and (10, 0) seen from (10, 10) is [Positioning.Up].
     */
    fun positioningOf(point: Point, reference: Point): Positioning {
        val sameX = point.x equalsWithPrecision reference.x
        val sameY = point.y equalsWithPrecision reference.y
        return when {
            sameX && sameY -> Positioning.Center
            sameX -> if (point.y < reference.y) Positioning.Up else Positioning.Down
            sameY -> if (point.x < reference.x) Positioning.Left else Positioning.Right
            point.y < reference.y -> if (point.x < reference.x) Positioning.TopLeft else Positioning.TopRight
            else -> if (point.x < reference.x) Positioning.BottomLeft else Positioning.BottomRight
        }
    }
}
