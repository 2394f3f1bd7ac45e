/*
 * Finds the parameter values where a cubic curve segment crosses a straight segment.
 * cubicLineIntersections rotates the curve against the line, then cubicRoots solves a cubic in the
 * rotated y values by the trigonometric or Cardano method and keeps only the roots UnitRatio.of
 * accepts.
 */
package app.layouter.intersection

import com.quadaro.mindmeister.data.model.layouter.UnitRatio
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve
import app.layouter.line.Segment
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cbrt
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sqrt

class CubicCurveLineIntersection {
    fun cubicRoots(segment: Segment): List<UnitRatio> {
        require(segment.curve is Curve.Cubic)
        // The code indexes four of these y values, so the segment must yield at least four points.
        val coefficients = segment.map { it.y }

        val c1 = coefficients[0]
        val c2 = coefficients[1]
        val c3 = coefficients[2]
        val c4 = coefficients[3] * 3

        val b = c3 * 3
        val a = -c1 + b - c4 + c2
        // Dividing by the leading coefficient a gives the monic cubic t³ + c·t² + d·t + c1/a.
        val c = (c1 * 3 - 6 * c3 + c4) / a
        val d = (-3 * c1 + b) / a

        // q and r belong to the depressed cubic in s, where t = s − c/3; that is why every root
        // below subtracts c/3.
        val q = (d * 3 - c.pow(2)) / 3
        val r = (2 * c.pow(3) - 9 * c * d + (c1 / a) * 27) / 27
        // Negative means three distinct real roots, zero means a repeated root (two values
        // listed), and positive means one real root.
        val discriminator = (q / 3).let { it * it * it } + (r / 2).pow(2)

        val roots: List<Float> = if (discriminator < 0F) {
            val theta = sqrt((-q / 3).pow(3F))

            // Rounding can push this ratio just outside [-1, 1], where acos returns NaN, so it is
            // clamped.
            var arc = -r / (2 * theta)
            arc = when {
                arc < -1 -> -1F
                arc > 1 -> 1F
                else -> arc
            }
            val radianRoot = PI.toFloat()

            // The three real roots are the same cosine form with angles 2π/3 apart.
            listOf(
                2 * cbrt(theta) * cos(acos(arc) / 3F) - c / 3,
                2 * cbrt(theta) * cos((acos(arc) + 2 * radianRoot) / 3) - c / 3,
                2 * cbrt(theta) * cos((acos(arc) + 4 * radianRoot) / 3) - c / 3
            )
        } else if (discriminator == 0F) {
            val cubeRoot: Float = if (r / 2 < 0) cbrt(-r / 2) else -cbrt(r / 2)
            listOf(2 * cubeRoot - c / 3, -cubeRoot - c / 3)
        } else {
            val squareSqrt = sqrt(discriminator)
            val squareRoot1 = cbrt(-r / 2 + squareSqrt)
            val squareRoot2 = cbrt(r / 2 + squareSqrt)
            listOf(squareRoot1 - squareRoot2 - c / 3)
        }

        return roots.mapNotNull { UnitRatio.of(it) }
    }

    fun cubicLineIntersections(curved: Segment, line: Segment): List<UnitRatio> {
        require(curved.curve is Curve.Cubic)
        require(line.curve is Curve.Linear)

        // The returned ratios are the points where the rotated curve's y is zero.
        val rotated = curved.rotateToLine(line)
        return cubicRoots(rotated)
    }
}
