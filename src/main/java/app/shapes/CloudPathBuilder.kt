/*
 * Builds a closed cloud outline as an Android Path from a rectangle. buildCloudPath insets the
 * four corners and calls addBump once per edge, in the order bottom-left, top-left, top-right,
 * bottom-right and back to bottom-left, then closes the path. cloudPathFromRect only unpacks a
 * RectF into it. addBump finds the edge direction in degrees, places a square oval at the first
 * bump, and slides it one bump length along the edge for each arc.
 */
package app.shapes

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object CloudPathBuilder {

    /**
     * Appends a row of arcs ("bumps") to [current] along the segment from [ptCurrent] to [ptNext].
     */
    fun addBump(current: Path, ptCurrent: PointF, ptNext: PointF) {

        var angle = 0f
        if (ptCurrent.x > ptNext.x) {
            angle = 0f
        } else if (ptCurrent.x <= ptNext.x) {
            angle = 180f
        }

        // Edge length. bumps is the length divided by 40 and truncated, so edges under 40 long add
        // no arcs. len spreads the whole length evenly, so 130 gives 3 bumps of about 43.3.
        val bigN =
            sqrt((ptCurrent.x.toDouble() - ptNext.x).pow(2.0) + (ptCurrent.y.toDouble() - ptNext.y).pow(2.0))

        var bumps = (bigN / 40).toInt()
        var len = (bigN / bumps).toFloat()
        var slope = 0.0
        try {
            // This is floating-point division, so a vertical edge gives an infinite slope and atan
            // returns exactly ±90°.
            slope = (ptNext.y.toDouble() - ptCurrent.y) / (ptNext.x.toDouble() - ptCurrent.x)
        } catch (ex: ArithmeticException) {
            slope = 0.0
        }

        var radAngle = atan(slope)
        var degAngle = ((180 * radAngle) / PI).toFloat()

        // Traced for the rectangle edges: the left edge going up gives -90 + 180 = 90. The top
        // edge going right gives 0 + 180 = 180. The right edge going down gives 90 + 180 = 270.
        // The bottom edge going left gives 0 + 0 = 0. Each of these hits an exact-angle branch
        // below.
        degAngle = degAngle + angle


        var diffX = cos(radAngle) * len
        var diffY = sin(radAngle) * len

        var facX = len + 4
        var facY = len + 4


        // The oval's side is len + 4, so neighbouring arcs overlap slightly.
        var c = RectF(0f, 0f, facX.toFloat(), facY.toFloat())

        // Reverses the step so the oval advances toward ptNext; at 0° the x step becomes -len,
        // moving left.
        if (degAngle < 90) {
            diffX *= -1f
            diffY *= -1f
        }

        var radAnglePerp = radAngle + (PI / 2);
        var rx = (cos(radAnglePerp) * len) / 2;
        var ry = (sin(radAnglePerp) * len) / 2;

        var rX = (cos(radAngle) * len) / 2;
        var rY = (sin(radAngle) * len) / 2;

        var len2 = len / 2;

        var offsetLeft = 0f
        var offsetRight = 0f

        // Places the first oval beside ptCurrent. The exact-angle cases offset by half of len
        // across the edge, and the slanted ranges offset by half of len along it.
        if (degAngle == 90f) {
            offsetLeft = (ptCurrent.x - rx).toFloat()
            offsetRight = (ptCurrent.y - ry).toFloat() - len
        } else if (degAngle == 180f) {
            offsetLeft = (ptCurrent.x + rx).toFloat()
            offsetRight = (ptCurrent.y - ry).toFloat()
        } else if (degAngle == 270f) {
            offsetLeft = (ptCurrent.x + rx).toFloat()
            offsetRight = (ptCurrent.y + ry).toFloat()
        } else if (degAngle == 0f) {
            offsetLeft = (ptCurrent.x - rx).toFloat() - len
            offsetRight = (ptCurrent.y - ry).toFloat()
        } else if (degAngle > 0f && degAngle < 90f) {
            offsetLeft = (ptCurrent.x - len2 - rX).toFloat()
            offsetRight = (ptCurrent.y - len2 - rY).toFloat()
        } else if (degAngle > 180f && degAngle < 270f) {
            offsetLeft = (ptCurrent.x - len2 + rX).toFloat()
            offsetRight = (ptCurrent.y - len2 + rY).toFloat()
        } else if (degAngle > 270f || degAngle < 0f) {
            offsetLeft = (ptCurrent.x - len2 - rX).toFloat()
            offsetRight = (ptCurrent.y - len2 - rY).toFloat()
        } else if (degAngle > 90f && degAngle < 180f) {
            offsetLeft = (ptCurrent.x - len2 + rX).toFloat()
            offsetRight = (ptCurrent.y - len2 + rY).toFloat()
        }

        c.offsetTo(offsetLeft.toFloat(), offsetRight.toFloat())

        var beginAt = 25f
        var sweepAngle = 150f

        // Each arc starts 25° past the edge direction and sweeps 150°. arcTo joins it to the
        // previous point with a line before the oval moves one step.
        for (i in 0 until bumps) {
            current.arcTo(c, degAngle + beginAt, sweepAngle);
            c.offset(diffX.toFloat(), diffY.toFloat())
        }
    }

    fun buildCloudPath(left: Float, top: Float, width: Float, height: Float, borderWidth: Float): Path {
        val rect = RectF(left, top, left + width, top + height)

        val path = Path()

        // Corners are inset by borderWidth, after width and height are truncated to whole numbers.
        val bl = PointF(left + borderWidth,rect.height().toInt() + top - borderWidth)
        val tl = PointF(left + borderWidth,top + borderWidth)
        val tr = PointF(rect.width().toInt() + left - borderWidth,top + borderWidth)
        val br = PointF(left + rect.width().toInt() - borderWidth, top + rect.height().toInt() - borderWidth)

        addBump(path, bl, tl)
        addBump(path, tl, tr)
        addBump(path, tr, br)
        addBump(path, br, bl)
        path.close()

        return path
    }

    fun cloudPathFromRect(rect: RectF, borderWidth: Float): Path {
        return buildCloudPath(rect.left, rect.top, rect.width(), rect.height(), borderWidth)
    }
}
