/*
 * Three line drawing styles, used by Style for borders and lines.
 */
package com.quadaro.mindmeisterkit.model.panda

enum class LineStyle {
    SOLID,
    DASHED,
    DOTTED
}
