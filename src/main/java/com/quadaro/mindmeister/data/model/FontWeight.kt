/*
 * Lists the two weights a font can take: bold or normal.
 */
package com.quadaro.mindmeister.data.model

enum class FontWeight {
    BOLD,
    NORMAL,
}
