/*
 * Where a line is placed: MIDDLE or BELOW.
 */
package com.quadaro.mindmeister.data.model

enum class LinePosition {
    MIDDLE,
    BELOW
}
