/*
 * Models an axis-aligned rectangle by its top-left corner and size, with y growing downward, and
 * offers geometry on it: building bounds from points, lines or other blocks, hit and overlap
 * tests, and moving or resizing. Some methods mutate the block in place (translate, the setCenter
 * family, setPosition, subtractOrigin), while others return a new Block (scale, plus, divide,
 * centeredAt, withPadding). Corner and center points come from the extension properties in
 * BlockAnchors. As a data class with var fields, its equals and hashCode follow the current
 * values, so mutating a block used as a hash key changes its hash.
 */
package app.shapes

import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.equalsWithPrecision
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.Line
import app.layouter.line.Segment
import kotlin.math.min

/**
 * Represents a rectangle with variable dimensions [Block.width] and [Block.height], and
 * position defined as the top-left corner.
 *
 * The y axis is assumed to increase from top to bottom.
 *
 * @param x The x-coordinate of the top-left corner of the block.
 * @param y The y-coordinate of the top-left corner of the block.
 * @param width The width of the block.
 * @param height The height of the block.
 */
public data class Block(
    public var x: Float = 0f,
    public var y: Float = 0f,
    public var height: Float = 0f,
    public var width: Float = 0f,
) {
    // Point the block is centred on; NodeView centres the selection block on the node's centre.
    public var pivot: Point
        get() = center
        set(value) = setCenter(value)

    public companion object {
        // The square sits at the origin, so position it afterwards with setPosition or setCenter.
        public fun square(size: Float): Block = Block(height = size, width = size)

        public fun fromOriginAndSize(start: Point, sizeVector: Point): Block =
            Block(x = start.x, y = start.y, width = sizeVector.x, height = sizeVector.y)

        // For an empty list this returns a zero block at the origin. Otherwise it takes the
        // smallest x and y and the largest right and bottom, so the result covers every input
        // block.
        public fun enclosingBlock(blocks: List<Block>): Block =
            if (blocks.isEmpty()) Block()
            else fromPoints(
                start =
                    pointOf(
                        x = blocks.minOf { it.x },
                        y = blocks.minOf { it.y },
                    ),
                end =
                    pointOf(
                        x = blocks.maxOf { it.right },
                        y = blocks.maxOf { it.bottom },
                    )
            )

        // Padding is applied only when the line has two or more points; the empty and single-point
        // cases return a zero-size block without it.
        public fun boundsOfLine(line: Line, padding: Padding? = null): Block {
            val points = line.points
            return if (points.isEmpty()) {
                Block()
            } else if (points.size < 2) {
                // only one point
                Block(x = points[0].x, y = points[0].y, width = 0f, height = 0f)
            } else {
                fromPoints(
                    start =
                        pointOf(
                            x = points.minOf { it.x },
                            y = points.minOf { it.y },
                        ),
                    end =
                        pointOf(
                            x = points.maxOf { it.x },
                            y = points.maxOf { it.y },
                        ),
                    padding = padding
                )
            }
        }

        // x and y take the smaller coordinate of each pair, so the two points may be given in
        // either corner order; the size comes from distanceOnXTo and distanceOnYTo, and padding,
        // when given, is applied last.
        public fun fromPoints(start: Point, end: Point, padding: Padding? = null): Block =
            Block(
                    x = min(start.x, end.x),
                    y = min(start.y, end.y),
                    height = start.distanceOnYTo(end),
                    width = start.distanceOnXTo(end)
                )
                .let { if (padding == null) it else it.withPadding(padding) }
    }

    public val right: Float
        get() = x + width

    public val bottom: Float
        get() = y + height

    public val size: Point
        get() = pointOf(x = width, y = height)

    /**
     * The edges run bottomLeft→topLeft→topRight→bottomRight and back, which is clockwise on screen
     * because y grows downward.
     */
    public val edges: List<Segment>
        get() =
            listOf(
                Segment(start = bottomLeft, end = topLeft),
                Segment(start = topLeft, end = topRight),
                Segment(start = topRight, end = bottomRight),
                Segment(start = bottomRight, end = bottomLeft),
            )

    public fun translate(dx: Float = 0f, dy: Float = 0f) {
        x += dx
        y += dy
    }

    public fun translateUniform(delta: Float) {
        translate(dx = delta, dy = delta)
    }

    /**
     * Depends on the current width, so set the size before centring. For example, width 20 and
     * centerX 50 give x = 40.
     */
    public fun setCenterX(centerX: Float) {
        x = centerX - width / 2.0f
    }

    public fun setCenterY(centerY: Float) {
        y = centerY - height / 2.0f
    }

    public fun setPosition(other: Point) {
        x = other.x
        y = other.y
    }

    /**
     * Scales the position as well as the size, so the block also moves relative to the origin.
     */
    public fun scale(value: Float): Block = copy(x = x * value, y = y * value, height = height * value, width = width * value)

    /**
     * Only the position is summed; the block keeps its own width and height.
     */
    public fun plus(other: Block): Block = copy(x = x + other.x, y = y + other.y)

    public fun setCenterX(point: Point) {
        x = point.x - width / 2.0f
    }

    public fun setCenterX(other: Block) {
        setCenterX(other.center)
    }

    public fun setCenterY(other: Point) {
        y = other.y - height / 2.0f
    }

    public fun setCenterY(other: Block) {
        setCenterY(other.center)
    }

    /**
     * Mutates in place and uses the current width and height; centeredAt gives the same result on
     * a copy and leaves this block unchanged.
     */
    public fun setCenter(point: Point) {
        setCenterX(point)
        setCenterY(point)
    }

    public fun centeredAt(point: Point): Block = copy().apply {
        setCenterX(point.x)
        setCenterY(point.y)
    }

    public fun containsPoint(point: Point): Boolean =
        containsX(point.x) && containsY(point.y)

    /**
     * The comparisons are strict, so blocks whose edges only touch still count as intersecting.
     * For example, with this x = 0 and width 10 (right 10), another block at x = 10 passes the
     * first test.
     */
    public fun intersects(other: Block): Boolean =
        !(other.x > right) &&
            !(other.right < x) &&
            !(other.y > bottom) &&
            !(other.bottom < y)

    public fun containsSegment(segment: Segment): Boolean =
        containsPoint(segment.start) && containsPoint(segment.end)

    /**
     * The range is inclusive, and the equalsWithPrecision checks also accept values that land just
     * outside an edge through float rounding.
     */
    public fun containsX(x: Float): Boolean =
        x.equalsWithPrecision(this.x) ||
            x.equalsWithPrecision(right) ||
            x in this.x..right

    public fun containsY(y: Float): Boolean =
        y.equalsWithPrecision(this.y) ||
            y.equalsWithPrecision(bottom) ||
            y in this.y..bottom

    /**
     * Float division by zero gives Infinity or NaN rather than throwing.
     */
    public fun divide(value: Float): Block {
        return copy(
            x = x / value,
            y = y / value,
            height = height / value,
            width = width / value,
        )
    }

    /**
     * Grows the block outward on each side. For example, x 10, y 10, width 20, height 20 with
     * padding left 2, top 3, right 4, bottom 5 gives x 8, y 7, width 26, height 28.
     */
    public fun withPadding(padding: Padding): Block =
        Block(
            x = x - padding.left,
            y = y - padding.top,
            width = width + padding.left + padding.right,
            height = height + padding.top + padding.bottom,
        )

    public fun withMargin(padding: Padding): Block = withPadding(padding.negate())

    /**
     * Makes this block's position relative to the other block's top-left corner and keeps the
     * size.
     */
    public fun subtractOrigin(other: Block): Unit {
        x -= other.x
        y -= other.y
    }

    override fun toString(): String =
        "Block(" + topLeft + ", " + bottomRight + ", size(w=" + width + ", h=" + height + ")"
}
