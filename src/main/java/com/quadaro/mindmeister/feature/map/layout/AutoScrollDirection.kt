/*
 * Lists four scroll directions, two horizontal and two vertical.
 */
package com.quadaro.mindmeister.feature.map.layout

enum class AutoScrollDirection {
    LEFT,
    RIGHT,
    UP,
    DOWN
}
