/*
 * Fixed set of four shape options, picked by constant.
 */
package com.quadaro.mindmeister.data.model

enum class Shape {
    SQUARE,
    ROUNDED,
    PILL,
    CLOUD,
}
