/*
 * Immutable width and height pair with value-based equality and copy.
 */
package com.quadaro.mindmeister.data.model

data class Size(
    val width: Int,
    val height: Int,
)
