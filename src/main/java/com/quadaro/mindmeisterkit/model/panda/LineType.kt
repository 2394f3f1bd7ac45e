/*
 * Two line types, straight or rounded; Style defaults to ROUNDED.
 */
package com.quadaro.mindmeisterkit.model.panda

enum class LineType {
    STRAIGHT,
    ROUNDED
}
