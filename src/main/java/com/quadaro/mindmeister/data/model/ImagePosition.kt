/*
 * The side an image sits on; horizontal means left or right, and vertical means top or bottom.
 */
package com.quadaro.mindmeister.data.model

enum class ImagePosition {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
    ;

    val horizontal: Boolean
        get() = this == LEFT || this == RIGHT

    val vertical: Boolean
        get() = this == TOP || this == BOTTOM
}
