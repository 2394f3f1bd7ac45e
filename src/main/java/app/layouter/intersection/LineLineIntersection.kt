/*
 * Intersects two straight segments as infinite lines using the determinant formula. When the
 * crossing lies on both segments, it returns that crossing's ratio along the first segment.
 */
package app.layouter.intersection

import com.quadaro.mindmeister.data.model.layouter.UnitRatio
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve
import app.layouter.line.Segment

class LineLineIntersection {
    fun intersect(line1: Segment, line2: Segment): List<UnitRatio> {
        require(line1.curve is Curve.Linear)
        require(line2.curve is Curve.Linear)

        // Intersection of two lines, each given by two points
        val (x1, y1, x2, y2) = line1.flatten()
        val (x3, y3, x4, y4) = line2.flatten()

        // For (0,0)-(2,2) against (0,2)-(2,0): xNominator = −8, yNominator = −8 and denominator =
        // −8, so the crossing is (1,1).
        val xNominator = (x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)
        val yNominator = (x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)
        val denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4)

        if (denominator == 0F) {
            return emptyList() // parallel or collinear lines
        }

        val intersection = pointOf(xNominator / denominator, yNominator / denominator)
        return if (line1.intersects(intersection) && line2.intersects(intersection)) {
            // projectPoint supplies the ratio along line1; if it returns null, the list is empty.
            listOfNotNull(line1.projectPoint(intersection))
        } else {
            emptyList()
        }
    }
}
