/*
 * Builds Android Path objects from layout lines. Each segment becomes its own subpath that moves
 * to the segment start and appends a linear, quadratic or cubic curve ending at the segment end.
 * Line.toPath scales the line by the view density first, then merges every segment path into one
 * path.
 */
package geometry

import android.graphics.Path
import android.view.View
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.Line
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve
import com.quadaro.mindmeister.utils.view.density
import app.layouter.line.Segment

/**
 * Returns the same Path so calls can be chained, as toCurvePath does.
 */
internal fun Path.appendCurve(curve: Curve, end: Point): Path {
    when (curve) {
        is Curve.Cubic -> cubicTo(
            curve.cp1.x,
            curve.cp1.y,
            curve.cp2.x,
            curve.cp2.y,
            end.x,
            end.y,
        )

        is Curve.Quadratic -> quadTo(
            curve.cp.x,
            curve.cp.y,
            end.x,
            end.y,
        )

        Curve.Linear -> lineTo(end.x, end.y)
    }
    return this
}

internal fun Segment.toCurvePath(): Path =
    Path().moveTo(start).appendCurve(curve, end)

fun Line.toPath(view: View): Path {
    val scaledLine = scale(view.density)
    val path = Path()
    scaledLine.segments.forEach {
        path.addPath(it.toCurvePath())
    }
    return path
}

/**
 * Starts a new subpath at start, so consecutive calls draw separate strokes rather than one
 * connected polyline.
 */
fun Path.addLine(start: Point, end: Point) {
    moveTo(start.x, start.y)
    lineTo(end.x, end.y)
}

fun Path.moveTo(position: Point): Path {
    moveTo(position.x, position.y)
    return this
}
