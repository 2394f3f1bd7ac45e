/*
 * The stroke patterns a line can have: solid, dashed or dotted.
 */
package com.quadaro.mindmeister.data.model

enum class LineStyle {
    SOLID,
    DASHED,
    DOTTED
}
