/*
 * Maps codes 0–3 to shapes; unknown codes make from return null.
 */
package com.quadaro.mindmeisterkit.model.panda

enum class Shape(val value: Int) {
    SQUARE(0),
    ROUNDED(1),
    PILL(2),
    CLOUD(3);

    companion object {
        fun from(value: Int) = values().find { it.value == value }
    }
}
