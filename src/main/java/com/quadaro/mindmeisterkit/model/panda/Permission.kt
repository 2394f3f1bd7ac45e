/*
 * Maps codes 0–2 to access levels; from returns null for unmatched codes.
 */
package com.quadaro.mindmeisterkit.model.panda

enum class Permission(val value: Int) {
    NONE(0),
    READ(1),
    WRITE(2);

    companion object {
        fun from(value: Int) = values().find { it.value == value }
    }
}
