/*
 * Finds the parameter values where a quadratic curve segment meets a straight segment. It
 * substitutes the curve's polynomial form start + p·t + q·t² into the line equation normal·X + r =
 * 0 and solves the resulting quadratic in t.
 */
package app.layouter.intersection

import com.quadaro.mindmeister.data.model.layouter.UnitRatio
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve
import app.layouter.line.Segment
import kotlin.math.sqrt

class QuadraticCurveLineIntersection {
    /**
     * start − 2·cp + end is the t² coefficient of the curve's polynomial form.
     */
    private fun Segment.reflectedControlPoint(curve: Curve.Quadratic) =
        start + curve.cp * -2F + end

    /**
     * This vector is perpendicular to the segment's direction.
     */
    private fun Segment.normal() = pointOf(start.y - end.y, end.x - start.x)


    fun quadraticLineIntersections(segment: Segment, line: Segment): List<UnitRatio> {
        require(segment.curve is Curve.Quadratic)
        require(line.curve is Curve.Linear)
        val curve = segment.curve

        val lineNormal = line.normal()

        // Substituting the curve into the line equation gives a quadratic equation in t
        val p = segment.start * -2F + curve.cp * 2F
        val q = segment.reflectedControlPoint(curve)
        // This makes normal·X + r zero at the line's start; for example, (0,0)-(1,0) gives normal
        // (0,1) and r = 0, which is the line y = 0.
        val r = (line.start.x * line.end.y - line.end.x * line.start.y)

        val a: Float = (lineNormal * q).let { it.x + it.y }
        // With a = 0 the equation is linear in t: (normal·p)·t + normal·start + r = 0.
        if (a == 0F) {
            val linear: Float = (lineNormal * p).let { it.x + it.y }
            // If the t coefficient is also zero, there is no single solution.
            if (linear == 0F) return emptyList()
            val constant: Float = (lineNormal * segment.start).let { it.x + it.y } + r
            return listOf(-constant / linear).mapNotNull { UnitRatio.of(it) }
        }
        // Dividing b and c by a makes the equation t² + b·t + c = 0, so its roots are (−b ±
        // √discriminant)/2.
        val b: Float = (lineNormal * p).let { it.x + it.y } / a
        val c: Float = ((lineNormal * segment.start).let { it.x + it.y } + r) / a

        val discriminant: Float = b * b - 4 * c
        val roots: List<Float> = when {
            discriminant > 0 -> listOf((-b + sqrt(discriminant)) / 2, (-b - sqrt(discriminant)) / 2)
            discriminant == 0F -> listOf(-b / 2)
            else -> emptyList()
        }

        // Nothing here checks the line segment's extent; CurveIntersector checks that each point
        // lies on both segments.
        return roots.mapNotNull { UnitRatio.of(it) }
    }
}
