package com.quadaro.mindmeister.utils.image

/**
 * A transformation applied to a loaded image: corners rounded by [RoundedCorners.radius] pixels,
 * or cropped to a circle.
 */
sealed class Transformation {

    data class RoundedCorners(val radius: Int) : Transformation()

    data object CircleCrop : Transformation()
}
