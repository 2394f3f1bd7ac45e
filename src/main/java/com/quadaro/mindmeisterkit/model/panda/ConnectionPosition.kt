/*
 * Lists four sides, TOP, RIGHT, BOTTOM and LEFT, for connection positions.
 */
package com.quadaro.mindmeisterkit.model.panda

enum class ConnectionPosition {
    TOP,
    RIGHT,
    BOTTOM,
    LEFT
}
