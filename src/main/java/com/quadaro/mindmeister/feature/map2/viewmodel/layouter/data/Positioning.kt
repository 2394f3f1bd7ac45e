/*
 * Lists positions relative to a reference point, with flags that group them into top, bottom and
 * left sides.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data

enum class Positioning {

    Center,
    Right,
    Left,
    TopRight,
    TopLeft,
    BottomRight,
    BottomLeft,
    Down,
    Up;

    /**
     * Center and Right report false for all three flags, since no flag exists for the right side.
     */
    val isBottom: Boolean
        get() = (this == Down) || (this == BottomLeft) || (this == BottomRight)

    val isOnLeft: Boolean
        get() = (this == Left) || (this == TopLeft) || (this == BottomLeft)

    val isTop: Boolean
        get() = (this == Up) || (this == TopLeft) || (this == TopRight)
}
