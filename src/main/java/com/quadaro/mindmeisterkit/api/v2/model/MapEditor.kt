/*
 * Fixed set of two editor values, Turtle and Panda, carrying no extra data.
 */
package com.quadaro.mindmeisterkit.api.v2.model

public enum class MapEditor {
    Turtle,
    Panda
}
