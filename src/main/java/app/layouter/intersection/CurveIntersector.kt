/*
 * Sends a curve-against-straight-segment intersection to the solver for the curve's kind and turns
 * the returned ratios into points. It returns the first point that lies on both segments, or null.
 */
package app.layouter.intersection

import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.UnitRatio
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve
import app.layouter.line.Segment

class CurveIntersector(
    val cubicCurveLineIntersectionUseCase: CubicCurveLineIntersection,
    val lineLineIntersectionUseCase: LineLineIntersection,
    val quadraticCurveLineIntersectionUseCase: QuadraticCurveLineIntersection
) {

    fun intersect(curvedSegment: Segment, segment: Segment): Point? {
        // Throws IllegalStateException when the second segment is curved; the first may be cubic,
        // quadratic or linear.
        check(segment.curve is Curve.Linear) { "Intersection detection of two curved lines is not yet supported" }

        val unitRatios: List<UnitRatio> = when (curvedSegment.curve) {
            is Curve.Cubic -> cubicCurveLineIntersectionUseCase.cubicLineIntersections(curvedSegment, segment)
            is Curve.Quadratic -> quadraticCurveLineIntersectionUseCase.quadraticLineIntersections(curvedSegment, segment)
            is Curve.Linear -> lineLineIntersectionUseCase.intersect(curvedSegment, segment)
        }

        // Points are checked in the order the solver returns them; the intersects checks drop
        // roots that lie on the infinite line but outside either segment.
        return unitRatios
            .map { curvedSegment.pointAt(it) }
            .firstNotNullOfOrNull { point ->
                point.takeIf { curvedSegment.intersects(it) && segment.intersects(it) }
            }
    }
}
