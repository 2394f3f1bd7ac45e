/*
 * Lists the four sides that a connection position can name.
 */
package com.quadaro.mindmeister.data.model

enum class ConnectionPosition {
    TOP,
    RIGHT,
    BOTTOM,
    LEFT
}
