/*
 * Derives the corner, edge-midpoint and center points of a Block as extension properties. Each
 * getter builds a new Point from the block's current x, y, width and height, so the result follows
 * any later mutation. Block's edges and toString are built on these.
 */
package app.shapes

import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf

public val Block.topLeft: Point
    get() = pointOf(x = x, y = y)

public val Block.topRight: Point
    get() = pointOf(x = x + width, y = y)

public val Block.bottomLeft: Point
    get() = pointOf(x = x, y = y + height)

public val Block.bottomRight: Point
    get() = pointOf(x = x + width, y = y + height)

public val Block.rightCenter: Point
    get() = pointOf(x = x + width, y = y + height / 2f)

public val Block.leftCenter: Point
    get() = pointOf(x = x, y = y + height / 2f)

public val Block.topCenter: Point
    get() = pointOf(x = x + width / 2f, y = y)

public val Block.bottomCenter: Point
    get() = pointOf(x = x + width / 2f, y = y + height)

/**
 * The center of the block
 */
public val Block.center: Point
    get() = pointOf(x = x + width / 2f, y = y + height / 2f)
