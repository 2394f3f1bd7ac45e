/*
 * Holds a canvas scale, 1.0 by default, and its Theme.
 */
package com.quadaro.mindmeister.data.model

data class Canvas(
    val scale: Double = 1.0,
    val theme: Theme = Theme()
)
