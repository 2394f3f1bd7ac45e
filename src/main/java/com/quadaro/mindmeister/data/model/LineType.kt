/*
 * The line shapes: STRAIGHT segments or ROUNDED ones.
 */
package com.quadaro.mindmeister.data.model

enum class LineType {
    STRAIGHT,
    ROUNDED
}
