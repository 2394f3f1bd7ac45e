package shape

interface CornerSize {
    /**
     * Converts the corner to pixels; shapeSize matters only for sizes relative to the shape.
     */
    fun toPx(shapeSize: Long, density: a0.d_2): Float
}
