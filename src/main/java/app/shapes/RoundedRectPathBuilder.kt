package app.shapes

import android.graphics.Path

object RoundedRectPathBuilder {

    /**
     * Creates a path around the provided rectangle coordinates with rounded corners
     * of defined radiusX and radiusY
     *
     * Negative radii are treated as 0f, and radii larger than half the width/height
     * are limited to half the width/height.
     */
    fun createRoundedRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float
    ): Path {
        val width = right - left
        val height = bottom - top

        // Calculations to ensure that radiusX and radiusY are valid
        val nonNegativeRadiusX = radiusX.coerceAtLeast(0f)
        val nonNegativeRadiusY = radiusY.coerceAtLeast(0f)
        // Capping at half the side keeps the two corner ovals from overlapping. A 100-wide rect
        // asked for radiusX 80 gets 50.
        val radiusX = nonNegativeRadiusX.coerceAtMost(width / 2f)
        val radiusY = nonNegativeRadiusY.coerceAtMost(height / 2f)

        // Calculations to determine widths/heights between corners
        val widthBetweenCorners = width - (2 * radiusX)
        val heightBetweenCorners = height - (2 * radiusY)

        // Drawing path for origin location
        return Path().apply {
            // Starts where the top-right arc begins, at its 0° point.
            moveTo(right, top + radiusY)

            // Negative sweeps run counter-clockwise on screen, so the outline goes top-right,
            // top-left, bottom-left, then bottom-right.
            arcTo(right - (2 * radiusX), top, right, top + (2 * radiusY), 0f, -90f, false)
            // Each arc ends where this straight edge starts, so only the distance between corners
            // is needed.
            rLineTo(-widthBetweenCorners, 0f)
            arcTo(left, top, left + (2 * radiusX), top + (2 * radiusY), 270f, -90f, false)
            rLineTo(0f, heightBetweenCorners)
            arcTo(left, bottom - (2 * radiusY), left + (2 * radiusX), bottom, 180f, -90f, false)
            rLineTo(widthBetweenCorners, 0f)
            arcTo(
                right - (2 * radiusX),
                bottom - (2 * radiusY),
                right,
                bottom,
                90f,
                -90f,
                false
            )
            rLineTo(0f, -heightBetweenCorners)
            close()
        }
    }
}
