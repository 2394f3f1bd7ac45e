/*
 * Maps codes 0 and 1 to line positions; from gives null otherwise.
 */
package com.quadaro.mindmeisterkit.model.panda

enum class LinePosition(val value: Int) {
    MIDDLE(0),
    BELOW(1);

    companion object {
        fun from(value: Int) = values().find { it.value == value }
    }
}
