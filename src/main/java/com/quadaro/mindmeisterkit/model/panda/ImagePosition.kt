/*
 * Closed set of image placements, grouped as vertical (Top, Bottom) or horizontal (Left, Right).
 */
package com.quadaro.mindmeisterkit.model.panda

sealed class ImagePosition {
    sealed class Vertical : ImagePosition()
    object Top : Vertical()
    object Bottom : Vertical()

    sealed class Horizontal : ImagePosition()
    object Left : Horizontal()
    object Right : Horizontal()
}
