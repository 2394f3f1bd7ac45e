/*
 * Converts framework rectangles and points to and from the app's Block and Point types.
 */
package geometry

import android.graphics.Rect
import android.graphics.RectF
import app.shapes.Block
import com.quadaro.mindmeister.data.model.layouter.Point

/**
 * Width and height come from the Rect, so Rect(2, 3, 12, 8) becomes a Block at (2, 3) sized 10 by
 * 5.
 */
internal fun Rect.toBounds(): Block =
    Block(
        x = left.toFloat(),
        y = top.toFloat(),
        height = height().toFloat(),
        width = width().toFloat()
    )

internal fun RectF.inset(amount: Float) = inset(amount, amount)

/**
 * Insetting by half the stroke width keeps a stroke centred on the edge inside the original
 * rectangle.
 */
internal fun RectF.insetForStroke(width: Float) = inset(width / 2)

internal fun RectF.offsetTo(position: Point) = offsetTo(position.x, position.y)

/**
 * Sets this [android.graphics.Point] to the truncated coordinates of [position].
 */
internal fun android.graphics.Point.setPoint(position: Point) =
    set(position.x.toInt(), position.y.toInt())
